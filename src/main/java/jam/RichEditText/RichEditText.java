/*
 * An EditText subclass for rich text that keeps an undo history of HTML snapshots, adds and trims
 * style, underline, strikethrough, bullet and list spans, inserts images through Html.fromHtml,
 * and draws ruled lines under rows, leaving extra room for images. The view is its own
 * TextWatcher: beforeTextChanged stores the HTML before an edit in previousHtml, and
 * afterTextChanged compares it with the new HTML and pushes both into a history that becomes a
 * ring buffer once it holds historySize entries. onDraw fills the image tables in a fixed order:
 * placeholder positions first, then URLs parsed from the HTML, then heights looked up by URL.
 * notifyImageClicked reads those same tables. The watcher is registered only while the view is
 * attached to a window, so history is recorded only then.
 */
package jam.RichEditText;

import viewhandlers.RichEditClickListener;

import contenthandlers.CommitContentListener;

import richtext.HtmlImageGetter;
import listeners.ImageTapListener;
import listener.KeyPreImeListener;
import richtext.SpanRange;
import richtext.StyleableAttrs;

import com.bumptech.glide.RequestManager;

import htmltags.HtmlTagHandler;

import liststyles.ListSpan;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import logging.ErrorLogger;

import arrays.ArrayGrow;

import androidx.appcompat.widget.AppCompatEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Assigned 0 in the static block at the end of the class.
     */
    public static final int DEFAULT_FLAGS;
    // CONFIG
    public Context context = null;
    /**
     * Color for new ListSpans; 0 means applyListSpans keeps the span's own default.
     */
    public int listColor = 0;
    /**
     * Indent for new ListSpans; 0 means applyListSpans falls back to 3.
     */
    public int listIndent = 0;
    /**
     * Spacing for new ListSpans; 0 means applyListSpans falls back to 2.
     */
    public int listSpacing = 0;
    public boolean historyEnabled;
    /**
     * While true, snapshotHtml and recordHistory do nothing, so edits leave no history entries.
     */
    public boolean historyLocked;
    /**
     * Capacity of history; once the list reaches this size, pushHistory overwrites slots in a ring
     * instead of appending.
     */
    public int historySize;
    /**
     * HTML strings, one per recorded state, indexed by historyCursor, historyTail and
     * historyOldest.
     */
    public final LinkedList history;
    /**
     * Index of the entry written last by pushHistory; -1 only briefly, inside recordHistory's
     * first push.
     */
    public int historyCursor;
    /**
     * Index of the newest entry; pushHistory overwrites the slot after the cursor whenever the
     * cursor and tail differ.
     */
    public int historyTail;
    /**
     * Ring index that pushHistory advances only when cursor, tail and oldest all point at the same
     * slot of a full history.
     */
    public int historyOldest;
    /**
     * Receives the URL of the image next to the caret from notifyImageClicked.
     */
    public ImageTapListener imageListener;
    public String imageFolder;
    public String gifFolder;
    public String videoFolder;
    public String audioFolder;
    // SMART HISTORY
    public boolean skipHistory;
    /**
     * Caret offset that recordHistory restores after an image insert; 0 means no insert is
     * pending.
     */
    public int insertCursor;
    /**
     * Inserts recorded since insertImage started; beforeTextChanged sets skipHistory only after
     * more than one.
     */
    public int insertsSinceSnapshot;
    /**
     * 1 while an image insert run is active, set by insertImage and reset to 0 by recordHistory.
     */
    public int editMode;
    /**
     * Refreshed from getLineHeight on each drawing pass of onDraw and passed to HtmlImageGetter.
     */
    public float lineHeight;
    /**
     * topOffset plus one line height, recomputed in onDraw, and the vertical offset handed to each
     * HtmlImageGetter.
     */
    public float imageOffset;
    /**
     * When false, onDraw draws nothing of its own and only refreshes imagePositions and imageUrls.
     */
    public boolean drawImages;
    /**
     * Y position where the first ruled line starts, before a line height is added.
     */
    public float topOffset;
    /**
     * Number of valid entries in imagePositions, one per U+FFFC placeholder in the text.
     */
    public int imageSpanCount;
    /**
     * Number of valid entries in imageUrls and imageHeights.
     */
    public int imageUrlCount;
    /**
     * URL to height map, created on first use by putImageHeight or loadImageHeights.
     */
    public HashMap imageHeightsByUrl;
    /**
     * Text offsets of image placeholders in document order; onDraw matches them to layout lines.
     */
    public int[] imagePositions;
    public String[] imageUrls;
    public int[] imageHeights;
    /**
     * True when the current onDraw pass rebuilt the URL list, forcing loadImageHeights to run
     * again.
     */
    public boolean layoutChanged;
    /**
     * True only when the last loadImageHeights call found a non-zero height for every URL.
     */
    public boolean imagesLoaded;
    /**
     * HTML after an edit, compared by recordHistory against previousHtml.
     */
    public StringBuilder currentHtml;
    public StringBuilder previousHtml;
    /**
     * Glide request manager for this view's context, passed to each HtmlImageGetter and cleared in
     * clearUndoHistory.
     */
    public RequestManager imageLoader;
    public KeyPreImeListener keyPreImeListener;

    /**
     * Passes 0 as defStyleAttr, so only the XML attributes and the theme shape the view.
     */
    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        
        this.historyEnabled = true;
        this.historyLocked = false;
        this.historySize = 100;
        this.history = new LinkedList();
        this.historyCursor = 0;
        this.historyTail = 0;
        this.historyOldest = 0;
        this.imageListener = null;
        this.imageFolder = "";
        this.gifFolder = "";
        this.videoFolder = "";
        this.audioFolder = "";
        this.skipHistory = false;
        this.insertCursor = 0;
        this.insertsSinceSnapshot = 0;
        this.editMode = 0;
        // Read from the base view here and again on each drawing pass, where text size may have
        // changed.
        this.lineHeight = this.getLineHeight();
        this.imageOffset = 0.0f;
        this.drawImages = false;
        this.topOffset = 0.0f;
        this.imageSpanCount = 0;
        this.imageUrlCount = 0;
        this.imageHeightsByUrl = null;
        this.imagePositions = new int[10];
        this.imageUrls = new String[10];
        this.imageHeights = new int[10];
        this.layoutChanged = false;
        this.imagesLoaded = false;

        this.context = context;
        keyPreImeListener = null;
        try {this.imageLoader=Glide.with(context);
            // Reads the view's XML attributes; the indexes below are positions in
            // StyleableAttrs.RICH_EDIT_TEXT.
            TypedArray ta=context.obtainStyledAttributes(attrs, StyleableAttrs.RICH_EDIT_TEXT);
            // list span attributes
            listColor = ta.getColor(7, 0);
            listIndent = ta.getDimensionPixelSize(9, 0);
            listSpacing = ta.getDimensionPixelSize(8, 0);

            // attributes read but not used
            ta.getColor(5, 0);
            ta.getBoolean(6, true);
            ta.getColor(1, 0);
            ta.getDimensionPixelSize(2, 0);
            ta.getDimensionPixelSize(0, 0);


            // history
            this.historyEnabled = ta.getBoolean(3, true);
            this.historySize = ta.getInt(4, 100);
            // Recycled before the size check, so the typed array is released even when that check
            // throws.
            ta.recycle();


            // Thrown inside the try, so the catch below logs it, construction still completes, and
            // the click listener on the next line is not set.
            if (historyEnabled && (historySize <= 0)) throw new IllegalArgumentException("historySize must > 0");
            this.setOnClickListener(new RichEditClickListener(this, 1));
        }
        catch(Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->init",Log.getStackTraceString(e));}
    }

    /**
     * Stores a value for a URL, creating the map the first time. loadImageHeights reads these
     * values into imageHeights.
     */
    public static void putImageHeight(RichEditText richEditText,String url, int height){try {
        if(richEditText.imageHeightsByUrl == null){try {richEditText.imageHeightsByUrl=new HashMap();
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:IniHashMap_ListaUnicaNombObjAlt",Log.getStackTraceString(e));}}
        // A height of 0 stored here counts as missing in loadImageHeights, which then keeps
        // imagesLoaded false and is called again on the next draw.
        if(richEditText.imageHeightsByUrl!=null)richEditText.imageHeightsByUrl.put(url, height);
    }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->InsertParam_ListaUnicaNombObjAlt",Log.getStackTraceString(e));}}


    /**
     * Runs after every text change while attached, turning the snapshot taken in beforeTextChanged
     * into history entries.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        this.recordHistory();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // During an image insert run (editMode 1), once more than one insert was recorded, a
        // change anywhere but offset 0 marks the next recordHistory call to end the run instead of
        // moving the caret.
        if ((this.editMode == 1) && (this.insertsSinceSnapshot > 1) && (start != 0)) {
            this.skipHistory = true;
        }
        // Must run before the text changes so previousHtml holds the old HTML that
        // afterTextChanged compares against.
        this.snapshotHtml();
    }

    /**
     * Copies heights for imageUrls[0..imageUrlCount) from the URL map into imageHeights. A URL
     * with no entry or a 0 height keeps its old slot value and clears imagesLoaded; for example,
     * three URLs with heights stored for only two end with imagesLoaded false, so onDraw calls
     * this again on the next pass.
     */
    public final void loadImageHeights(){
        try {this.imagesLoaded = true;
        int height = 0;
        for (int i = 0; i < this.imageUrlCount; i++) {
            String url = this.imageUrls[i];
            height = 0;
            try {if(this.imageHeightsByUrl == null){try {this.imageHeightsByUrl=new HashMap();
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:IniHashMap_ListaUnicaNombObjAlt",Log.getStackTraceString(e));}}
            if((this.imageHeightsByUrl!=null)&&(this.imageHeightsByUrl.containsKey(url))) height = (Integer)this.imageHeightsByUrl.get(url);
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ObtAlt_ListaUnicaNombObjAlt",Log.getStackTraceString(e));}
            if (height != 0) this.imageHeights[i] = height;
            else this.imagesLoaded = false;
        }
    }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->AsigAltObtGraficInsertEtTR",Log.getStackTraceString(e));this.imagesLoaded = false;}}

    /**
     * Removes StyleSpans of exactly the given style (0 to 3, the StyleSpan styles normal, bold,
     * italic and bold-italic) that overlap start..end, then re-adds the parts lying outside. For a
     * bold span over 2..10 and a clear of 4..6, the span is removed and bold is re-applied to 2..4
     * and 6..10. A bold-italic span is left alone when bold is cleared, since only equal style
     * values match.
     */
    public final void clearStyleSpans(int flag, int start, int end) {
        if ((flag == 0 || flag == 1 || flag == 2 || flag == 3) && start < end){
            try{Editable editable = this.getEditableText();
                StyleSpan[] allSpans = editable.getSpans(start, end, StyleSpan.class);
                ArrayList rangesToReapply = new ArrayList();
                int spanCount = allSpans.length;

                for(int j = 0; j < spanCount; ++j) {
                    StyleSpan span = allSpans[j];
                    if (span.getStyle() == flag) {
                        // Ranges are saved before removal because getSpanStart and getSpanEnd
                        // return -1 once a span is gone.
                        rangesToReapply.add(new SpanRange(editable.getSpanStart(span), editable.getSpanEnd(span)));
                        editable.removeSpan(span);
                    }
                }

                SpanRange range;
                for(Iterator iterator = rangesToReapply.iterator(); iterator.hasNext(); range = null) {
                    range = (SpanRange)iterator.next();
                    if (range.start < range.end) {
                        if (range.start < start) {
                            this.applyStyleSpan(flag, range.start, start);
                        }
                        if (range.end > end) {
                            this.applyStyleSpan(flag, end, range.end);
                        }
                    }
                }
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->EstiloInvalido",Log.getStackTraceString(e));}}
    }


    /**
     * Adds one StyleSpan; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge unstyled, and
     * touching spans are not merged.
     */
    public final void applyStyleSpan(int flag, int start, int end) {
        if ((flag == 0 || flag == 1 || flag == 2 || flag == 3) && start < end){
            try{StyleSpan span = new StyleSpan(flag);
                Editable editable = this.getEditableText();
                editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->EstiloValido",Log.getStackTraceString(e));}}
    }

    /**
     * Stores one HTML string after the cursor. Below capacity it appends, unless the cursor and
     * tail differ or the cursor sits before the last element, in which case it overwrites the slot
     * after the cursor. With five entries and cursor and tail both at 2, the second test holds,
     * slot 3 is replaced, cursor and tail become 3, and slot 4 stays in the list.
     */
    public final void pushHistory(String html) {
        LinkedList hist = this.history;
        try{
            if (hist.size() < this.historySize) {
                // A cursor of -1, set by recordHistory's first push, fails the last test, so the
                // second push of that call appends.
                if ((this.historyCursor != this.historyTail) || ((this.historyCursor != hist.size() - 1) && (hist.size() != 0) && (this.historyCursor != -1))) {
                    ++this.historyCursor;
                    this.historyTail = this.historyCursor;
                    hist.set(this.historyCursor, html);
                } else {
                    hist.add(html);
                    this.historyCursor = this.historyTail = (hist.size() - 1);
                }
            } else {
                // history is full: wrap around as a ring buffer
                if (this.historyCursor == this.historyTail) {
                    // Only when cursor, tail and oldest share a slot does oldest advance, and
                    // cursor and tail move with it.
                    if (this.historyCursor == this.historyOldest) {
                        if (this.historyCursor == this.historySize - 1) {
                            this.historyCursor = this.historyTail = this.historyOldest = 0;
                        } else {
                            this.historyCursor = this.historyTail = ++this.historyOldest;
                        }
                    } else if (this.historyCursor == this.historySize - 1) {
                        this.historyCursor = this.historyTail = 0;
                    } else {
                        this.historyCursor = this.historyTail = this.historyCursor + 1;
                    }
                } else if (this.historyCursor == this.historySize - 1) {
                    this.historyCursor = this.historyTail = 0;
                } else {
                    this.historyCursor = this.historyTail = this.historyCursor + 1;
                }
                // Indexes stay below historySize, which the list size has already reached, so set
                // replaces an existing slot.
                hist.set(this.historyCursor, html);
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->GuardarCambHistorial",Log.getStackTraceString(e));}
    }

    /**
     * Inserts a non-breaking space, the image and another non-breaking space at the selection
     * start. Html.fromHtml turns the img tag into a U+FFFC placeholder that the image getter
     * fills. editMode and insertCursor are set first because the insert fires the text watcher
     * synchronously while attached, and recordHistory then places the caret at insertCursor; with
     * the selection at 5 it goes to 6, just after the leading space.
     */
    public final void insertImage(String src) {
        try{this.editMode = 1;
        int start = this.getSelectionStart();
        this.insertCursor = start + 1;
        HtmlImageGetter imageGetter =
                new HtmlImageGetter(this, this, this.imageLoader, this.lineHeight, this.imageOffset, 0);
        // src is placed into the attribute as given, with no escaping.
        this.getEditableText()
                .insert(start, Html.fromHtml("&nbsp;" + "<img src=\"" + src + "\">" + "&nbsp;", Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH, imageGetter, new HtmlTagHandler()));
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->InsertImg",Log.getStackTraceString(e));}}

    /**
     * Cancels Glide requests tied to this view, empties the history list and resets the URL tables
     * to fresh arrays of 10; imageSpanCount is left for collectImagePositions to recompute.
     */
    public final void clearUndoHistory() {
        if (this.imageLoader != null) {
            this.imageLoader.clear(this);
        }

        try {
            if (this.history != null){
                this.history.clear();
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->LimpiarHistorial",Log.getStackTraceString(e));}

        try {
            this.imageUrlCount = 0;
            this.imagePositions = new int[10];
            this.imageUrls = new String[10];
            this.imageHeights = new int[10];
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->LimListObjImg",Log.getStackTraceString(e));}

    }

    /**
     * For each line carrying a BulletSpan, finds its character range by adding each earlier line's
     * length plus one for its newline. The line is kept only when the selection lies inside it or
     * it lies inside the selection, and then every BulletSpan touching it is removed. With a line
     * at 10..20, selections 12..15 and 0..30 keep it, while 15..25 fails both tests and the range
     * is zeroed so nothing is removed.
     */
    public final void clearBulletLines() {
        try{String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");

            for(int i = 0; i < lines.length; ++i) {
                if (this.isListLine(i)) {
                    int lineStart = 0;

                    for(int lineEnd = 0; lineEnd < i; ++lineEnd) {
                        lineStart += lines[lineEnd].length() + 1;
                    }

                    int lineStop = lineStart + lines[i].length();

                    if (lineStart < lineStop) {
                        // True when the selection is not contained in the line.
                        if ((lineStart > this.getSelectionStart()) || (this.getSelectionEnd() > lineStop)) {
                            // True when the line is not contained in the selection; with the test
                            // above, a partial overlap ends here.
                            if ((this.getSelectionStart() > lineStart) || (lineStop > this.getSelectionEnd())) {
                                lineStop = 0;
                                lineStart = 0;
                            }
                        }
                        if(lineStart < lineStop){
                            //linea
                            BulletSpan[] spans = this.getEditableText().getSpans(lineStart, lineStop, BulletSpan.class);
                            int spanCount = spans.length;

                            for(int k = 0; k < spanCount; ++k) {
                                BulletSpan span = spans[k];
                                this.getEditableText().removeSpan(span);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ListaInvalida",Log.getStackTraceString(e));}}

    /**
     * Adds a ListSpan to each non-empty line that has no BulletSpan and that the selection
     * contains or lies within, using the same containment rule as clearBulletLines. Each new span
     * starts at 0, 3 and 2 for color, indent and spacing, and every non-zero configured value
     * replaces its default.
     */
    public final void applyListSpans() {
        try {
            String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");

            for(int i = 0; i < lines.length; ++i) {
                if (!this.isListLine(i)) {
                    int lineStart = 0;

                    for(int lineEnd = 0; lineEnd < i; ++lineEnd) {
                        lineStart += lines[lineEnd].length() + 1;
                    }

                    int lineStop = lineStart + lines[i].length();

                    if (lineStart < lineStop) {
                        if ((lineStart > this.getSelectionStart()) || (this.getSelectionEnd() > lineStop)) {
                            if ((this.getSelectionStart() > lineStart) || (lineStop > this.getSelectionEnd())) {
                                lineStop = 0;
                                lineStart = 0;
                            }
                        }
                        if(lineStart < lineStop) {
                            int color = this.listColor;
                            int indent = this.listIndent;
                            int spacing = this.listSpacing;
                            ListSpan span = new ListSpan();
                            span.listColor = 0;
                            span.listIndent = 3;
                            span.listSpacing = 2;
                            if (color != 0)
                                span.listColor = color;
                            if (indent != 0)
                                span.listIndent = indent;
                            if (spacing != 0)
                                span.listSpacing = spacing;
                            // A paragraph span, taking the line's newline, is what Html.toHtml writes as a list item.
                            this.getEditableText().setSpan(span, lineStart, Math.min(lineStop + 1, this.getEditableText().length()), Spanned.SPAN_PARAGRAPH);
                        }
                    }
                }
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ListaValida",Log.getStackTraceString(e));}}


    /**
     * Rebuilds imagePositions from the text; the loop header resets imageSpanCount to 0 before
     * counting.
     */
    public final void collectImagePositions() {
        // each image is an object replacement character (U+FFFC) in the text
        try {String str = this.getEditableText().toString();
            int pos = str.indexOf('\ufffc');
            for(this.imageSpanCount = 0; pos != -1; pos = str.indexOf('\ufffc', pos + 1)) {
                if (this.imageSpanCount >= this.imagePositions.length) {
                    // When the array is full, ArrayGrow is asked for one 10 slots longer, so an
                    // 11th placeholder moves the array from 10 to 20 entries.
                    this.imagePositions = ArrayGrow.copyInts(this.imagePositions, this.imagePositions.length + 10);
                    }
                this.imagePositions[this.imageSpanCount] = pos;
                ++this.imageSpanCount;
            }
        } catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ObtListObjGraficEtTR",Log.getStackTraceString(e));}
    }


    /**
     * Rebuilds imageUrls from the HTML form of the text, taking each quoted value after "src=" in
     * order, so the i-th URL pairs with the i-th placeholder in imagePositions. For <img
     * src="a.png">, ind1 is five characters past the match, at the a, ind2 is the closing quote,
     * and "a.png" is stored. The search resumes from that quote.
     */
    public final void collectImageUrls() {
        // URL and height arrays are sized by the placeholder count from collectImagePositions,
        // which must run first.
        try{if (this.imageSpanCount>=this.imageUrls.length) {
            this.imageUrls = ArrayGrow.copyStrings(this.imageSpanCount + 10, this.imageUrls);
            this.imageHeights = ArrayGrow.copyInts(this.imageHeights, this.imageSpanCount + 10);
        }
        this.imageUrlCount = 0;
        int i = 0;
        do {
            i = Html.toHtml(this.getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL).indexOf("src=", i);
            if (i != -1) {

                String html = Html.toHtml(this.getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
                int ind1 = i + 5;
                int ind2 = html.indexOf("\"", ind1);
                if ((ind2 != -1) && (i < ind2)) {
                    this.imageUrls[this.imageUrlCount] = Html.toHtml(this.getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL).substring(ind1, ind2);
                    ++this.imageUrlCount;
                    i = ind2;
                }
            }
        } while (i != -1);
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ObtListObjGraficInsertEtTR",Log.getStackTraceString(e));}}

    /**
     * Runs after each change and compares the new HTML with the snapshot; equal HTML records
     * nothing. On the first change it also pushes the pre-change HTML, so the list starts with the
     * text before any edit followed by the text after it.
     */
    public final void recordHistory() {
        try {if (this.historyEnabled && !this.historyLocked){
            this.currentHtml = new StringBuilder(this.getHtml());
            if (!this.currentHtml.toString().equals(this.previousHtml.toString())) {
                if (this.history.size() == 0) {
                    this.pushHistory(this.previousHtml.toString());
                    this.historyTail=--this.historyCursor;
                }
                this.pushHistory(this.currentHtml.toString());
                // Only an image insert sets insertCursor; then the caret is moved back to it, or,
                // when beforeTextChanged flagged the change, the whole insert state is reset.
                if (this.insertCursor != 0) {
                    if (!this.skipHistory) {
                        ++this.insertsSinceSnapshot;
                        this.setSelection(this.insertCursor);
                    }else {
                        this.insertCursor = 0;
                        this.insertsSinceSnapshot = 0;
                        this.editMode = 0;
                        this.skipHistory = false;
                    }
                }
            }
        }
        }catch(Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->PosProcHisto",Log.getStackTraceString(e));}
    }

    /**
     * Puts the caret before the last character, for example at 7 for 8 characters; empty text puts
     * it at 0, and any failure also falls back to 0.
     */
    public final void moveCursorToEnd() {
        try{if (this.getEditableText().length() > 0) {
            this.setSelection(this.getEditableText().length() - 1);
        } else {
            this.setSelection(this.getEditableText().length());
        }
        }catch (Exception e){
            this.setSelection(0);
        }
    }

    /**
     * Snapshot consumed by recordHistory; it relies on beforeTextChanged running first for the
     * same edit.
     */
    public final void snapshotHtml() {
        try {if (this.historyEnabled && !this.historyLocked){
            this.previousHtml = new StringBuilder(this.getHtml());
        }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->PreProcHisto",Log.getStackTraceString(e));}
    }


    /**
     * Paired with onDetachedFromWindow, so the view watches itself only while attached and history
     * is not recorded while detached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.addTextChangedListener(this);
    }

    /**
     * Announces PNG, JPEG, WebP and GIF to the keyboard and wraps the connection so committed
     * content goes to CommitContentListener with the same type list; a failure is logged and null
     * is returned.
     */
    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        try{String[] mimeTypes2 =
                new String[]{"image/png", "image/jpeg", "image/webp", "image/gif"};
            InputConnection ic = super.onCreateInputConnection(outAttrs);
            EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes2);
            return InputConnectionCompat.createWrapper(ic, outAttrs,
                    new CommitContentListener(this, 11, mimeTypes2));
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->onCreateInputConnection",Log.getStackTraceString(e));return null;}
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.removeTextChangedListener(this);
    }


    /**
     * Draws one horizontal line per row, from x 15 to width-30. Rows without an image move down
     * one line height. A row holding an image moves down by lineHeight*16.73/66 plus the image
     * height, plus the extra height of any taller image on the same row. With topOffset 0,
     * lineHeight 66 and a 200 pixel image on row 0, row 0's line lands at 216.73 and row 1's at
     * 282.73.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint;
        int count;
        int width;
        int heightEditText;
        float hG;
        boolean isRowWithGraph;
        float tempOffsetY;
        int nextRowGraph;
        int nextGraph;
        int graphCount;
        try{
        // In this mode placeholders and URLs are still refreshed so notifyImageClicked keeps
        // working, but nothing is drawn and heights are not loaded.
        if (!this.drawImages) {
            collectImagePositions();
            if ((this.imageSpanCount > 0) && (this.imageSpanCount != this.imageUrlCount)) collectImageUrls();
            return;
        } else {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(this.getResources().getColor(2131034209, context.getTheme()));
            paint.setStyle(Paint.Style.FILL);
            count = this.getLineCount();
            heightEditText = this.getMeasuredHeight();
            width = this.getMeasuredWidth();
            this.lineHeight = (float)this.getLineHeight();
            // At least height/lineHeight+1 rows are drawn so lines fill the view below short text;
            // a 600 pixel view with 50 pixel lines gets at least 13.
            hG = (float)heightEditText / this.lineHeight;
            hG = hG + 1.0F;
            if (count < hG) {
                count = (int)hG;
            }

            this.imageOffset = this.topOffset + this.lineHeight;
            // hG starts at topOffset; without images the first line falls at topOffset plus one
            // line height.
            hG = this.imageOffset - this.lineHeight;
            isRowWithGraph = false;// espacio extra salto
            nextRowGraph = -1;// no hay fila con grafico
            nextGraph = 0;// primer indice
            collectImagePositions();
            // URLs are re-parsed only when their count no longer matches the placeholder count,
            // and layoutChanged then forces heights to be reloaded.
            if (this.imageSpanCount > 0 && this.imageSpanCount != this.imageUrlCount) {
                collectImageUrls();
                this.layoutChanged = true;
            } else {
                this.layoutChanged = false;
            }

        }
        if (this.layoutChanged || !this.imagesLoaded) {
            this.loadImageHeights();
        }
        // Working copy of the image count; set to -1 once the last image has been placed, which
        // stops image handling for later rows.
        graphCount = this.imageSpanCount;


        for(int lineNum= 0;lineNum < count; ++lineNum) {
            tempOffsetY = 0.0F;
            graphRow: {
                try {
                    // Without images or URLs every row is a plain row.
                    if ((graphCount <= 0) || (this.imageUrlCount <= 0)) break graphRow;
                    // Finds the first row whose end offset reaches the next image's placeholder;
                    // the result is kept in nextRowGraph until that row is drawn.
                    if ((nextRowGraph == -1)) for(int i = lineNum; i < count; ++i) {
                            if ((this.imagePositions[nextGraph] <= this.getLayout().getLineEnd(i))) {
                                nextRowGraph = i;
                                break;
                            }
                        }
                    // Rows before the image's row, and any row when the search failed, fall
                    // through as plain rows.
                    if (lineNum != nextRowGraph) break graphRow;
                } catch (Exception e) {
                    break graphRow;
                }

                int nextGraphAnt;
                try {
                    // Altura del grafico mas la diferencia en pixels entre dibujar linea o no
                    hG = (float) (this.lineHeight * 16.73 / 66.0 + this.imageHeights[nextGraph] + hG);
                    nextGraphAnt = nextGraph;
                    nextRowGraph = -1;
                } catch (Exception e) {
                    nextRowGraph = -1;
                    break graphRow;
                }
                while (true) {
                    // Later images are checked one by one; those on the same row add only the
                    // amount by which they exceed the tallest image already counted there.
                    if (++nextGraph < graphCount) {
                        if (nextRowGraph == -1) {
                            for (int i = lineNum; i < count; ++i) {
                                isRowWithGraph = true;
                                int position;
                                int lineEnd;
                                try {
                                    position = this.imagePositions[nextGraph];
                                    lineEnd = this.getLayout().getLineEnd(i);
                                } catch (Exception e) {
                                    break graphRow;
                                }
                                if (position <= lineEnd) {
                                    nextRowGraph = i;
                                    break;
                                }
                            }
                        }

                        // nextRowGraph now holds the row of image nextGraph; a different row ends
                        // this row's work and keeps that row for a later pass.
                        if (lineNum==nextRowGraph) {
                            isRowWithGraph = true;
                            try {
                                // Si el tamano del gráfico actual es mayor que el anterior se usa
                                if ((this.imageHeights[nextGraph] > this.imageHeights[nextGraphAnt])) {
                                    hG+=(float)(this.imageHeights[nextGraph] - this.imageHeights[nextGraphAnt]);

                                    nextGraphAnt = nextGraph;
                                }
                                nextRowGraph = -1;
                            } catch (Exception e) {
                                break;
                            }
                        }else {
                            isRowWithGraph = true;
                            break graphRow;
                        }
                    } else {
                        // no quedan graficos
                        graphCount = -1;
                        isRowWithGraph = true;
                        break graphRow;
                    }
                }
                nextRowGraph = -1;
            }

            // Si no es fila con grafico se avanza una linea
            if (!isRowWithGraph) {
                tempOffsetY = tempOffsetY + this.lineHeight;
            } else {
                isRowWithGraph = false;
            }

            // Dibujo
            float hGFinal=hG + tempOffsetY;
            canvas.drawLine(
                    15.0F, hGFinal, (float)(width - 30), hGFinal, paint);
            hG += tempOffsetY;
            canvas.save();

        }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->onDraw",Log.getStackTraceString(e));}
    }


    /**
     * Notifies the listener for every key event before the input method sees it and returns false,
     * leaving the event unconsumed.
     */
    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (this.keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme();
        }

        return false;
    }


    public void setOnKeyPreImeListener(KeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }


    /**
     * Required by TextWatcher; all work happens in beforeTextChanged and afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Removes every UnderlineSpan overlapping start..end and re-adds underline only outside that
     * range; an underline over 0..8 cleared at 3..5 becomes 0..3 and 5..8.
     */
    public final void clearUnderline(int start, int end) {
        if (start < end) {
            try{Editable editable = this.getEditableText();
                UnderlineSpan[] allSpans = editable.getSpans(start, end, UnderlineSpan.class);
                ArrayList rangesToReapply = new ArrayList();
                int spanCount = allSpans.length;

                for(int j = 0; j < spanCount; ++j) {
                    UnderlineSpan span = allSpans[j];
                    rangesToReapply.add(new SpanRange(editable.getSpanStart(span), editable.getSpanEnd(span)));
                    editable.removeSpan(span);
                }

                SpanRange range;
                for(Iterator iterator = rangesToReapply.iterator(); iterator.hasNext(); range = null) {
                    range = (SpanRange)iterator.next();
                    if (range.start < range.end) {
                        if (range.start < start) {
                            this.underlineRange(range.start, start);
                        }

                        if (range.end > end) {
                            this.underlineRange(end, range.end);
                        }
                    }
                }

            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->SubrayadoInvalido",Log.getStackTraceString(e));}}

    }


    /**
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge unformatted.
     */
    public final void underlineRange(int start, int end) {
        if (start < end){
            try{UnderlineSpan span = new UnderlineSpan();
                this.getEditableText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->SubrayadoValido",Log.getStackTraceString(e));}}

    }

    /**
     * Same trimming as clearUnderline, applied to StrikethroughSpans through strikeRange.
     */
    public final void clearStrikethrough(int start, int end) {
        if (start < end) {try{Editable editable = this.getEditableText();
            StrikethroughSpan[] allSpans = editable.getSpans(start, end, StrikethroughSpan.class);
            ArrayList rangesToReapply = new ArrayList();
            int spanCount = allSpans.length;

            for(int j = 0; j < spanCount; ++j) {
                StrikethroughSpan span = allSpans[j];
                rangesToReapply.add(new SpanRange(editable.getSpanStart(span), editable.getSpanEnd(span)));
                editable.removeSpan(span);
            }

            SpanRange range;
            for(Iterator iterator = rangesToReapply.iterator(); iterator.hasNext(); range = null) {
                range = (SpanRange)iterator.next();
                if (range.start < range.end) {
                    if (range.start < start) {
                        this.strikeRange(range.start, start);
                    }
                    if (range.end > end) {
                        this.strikeRange(end, range.end);
                    }
                }
            }

        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->TachadoInvalido",Log.getStackTraceString(e));}}
    }

    public final void strikeRange(int start, int end) {
        if (start < end) {
            try{StrikethroughSpan span = new StrikethroughSpan();
                this.getEditableText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->TachadoValido",Log.getStackTraceString(e));}}
    }

    public void setMyOnListener(ImageTapListener listener) {
        this.imageListener = listener;
    }

    /**
     * Finds the image whose placeholder sits at the caret or just before it, so a caret on either
     * side of the image selects it; with an image at 4, a caret at 4 or 5 matches. A caret at 0
     * skips the search. The URL with the same index is passed to the listener.
     */
    public final void notifyImageClicked() {
        int selectedGraph=-1;
        try {//Se obtiene el objeto gráfico seleccionado por el usuario
            if ((this.imageSpanCount > 0)&&(this.getSelectionStart()>0)) for(int nextGraph = 0; nextGraph < this.imageSpanCount; ++nextGraph) {
                    if ((this.imagePositions[nextGraph] == this.getSelectionStart())||(this.imagePositions[nextGraph] == this.getSelectionStart()-1)) {
                        selectedGraph = nextGraph;break;}}
        }catch (Exception e){
            ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ObtObjGraficSelecUsu",Log.getStackTraceString(e));
        }

        try {
            if ((selectedGraph != -1)) this.imageListener.onFileSelected(this.imageUrls[selectedGraph]);else this.imageListener.getClass();
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->VerifObjGraficSelecUsu_ListenerClickEditText",Log.getStackTraceString(e));}
    }

    public final boolean isQuoteLine(int line) {
        try{String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");
            if (line >= 0 && line < lines.length) {
                int lineStart = 0;

                for(int lineEnd = 0; lineEnd < line; ++lineEnd) {
                    lineStart += lines[lineEnd].length() + 1;
                }

                int lineStop = lineStart + lines[line].length();
                if (lineStart >= lineStop) return false;
                if (this.getEditableText().getSpans(lineStart, lineStop, QuoteSpan.class).length > 0) return true;
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containComentario 2",Log.getStackTraceString(e));}
        return false;
    }

    /**
     * Same line lookup as isQuoteLine, testing for BulletSpans instead of quotes.
     */
    public final boolean isListLine(int line) {
        try{String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");
            if (line >= 0 && line < lines.length) {
                int lineStart = 0;

                for(int lineEnd = 0; lineEnd < line; ++lineEnd) {
                    lineStart += lines[lineEnd].length() + 1;
                }

                int lineStop = lineStart + lines[line].length();
                if (lineStart >= lineStop) return false;
                BulletSpan[] spans = this.getEditableText().getSpans(lineStart, lineStop, BulletSpan.class);
                if (spans.length > 0) return true;
            }
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containLista 2",Log.getStackTraceString(e));}
        return false;
    }


    /**
     * For a caret, true only when the first StyleSpan found on each side of it has the style, and
     * false at either end of the text. For a range, it collects every character covered by a span
     * of that style and compares that with the whole range; "hello" with bold on 0..3 yields
     * "hel", so the check fails. Styles outside 0..3 or a start after end give false.
     */
    public final boolean hasStyleInRange(int flag, int start, int end) {
        try{if ((flag == 0 || flag == 1 || flag == 2 || flag == 3) && start <= end) {
            if (start == end) {
                int startPrev = start - 1;
                if (startPrev < 0) return false;
                int endNext = start + 1;
                if (endNext > this.getEditableText().length()) return false;

                StyleSpan[] spansPrev = this.getEditableText().getSpans(startPrev, start, StyleSpan.class);
                StyleSpan[] spansNext = this.getEditableText().getSpans(start, endNext, StyleSpan.class);
                if ((spansPrev.length > 0) && (spansNext.length > 0))
                    if ((spansPrev[0].getStyle() == flag) && (spansNext[0].getStyle() == flag))
                        return true;
                return false;
            } else {
                StringBuilder styledText = new StringBuilder();

                int next;
                for(int i = start; i < end; i = next) {
                    Spanned spanned = this.getEditableText();

                    next = i + 1;
                    StyleSpan[] spans = spanned.getSpans(i, next, StyleSpan.class);
                    int spanCount = spans.length;

                    for(int j = 0; j < spanCount; ++j) {
                        StyleSpan span = spans[j];
                        if (span.getStyle() == flag) {
                            styledText.append(this.getEditableText().subSequence(i, next).toString());
                            break;
                        }
                    }
                }

                return this.getEditableText().subSequence(start, end).toString().equals(styledText.toString());
            }
        }
        }catch (Exception e ) { ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containStyle" ,Log.getStackTraceString(e)); }
        return false;
    }


    /**
     * Tests the selection for a format: 1 and 2 check StyleSpan styles 1 and 2, 3 underline, 4
     * strikethrough, 5 bullet lines, 6 quote lines, 7 URLSpans; any other code gives false.
     */
    public final boolean hasFormat(int format) {
        switch(format) {
            case 1:
                return this.hasStyleInRange(1, this.getSelectionStart(), this.getSelectionEnd());
            case 2:
                return this.hasStyleInRange(2, this.getSelectionStart(), this.getSelectionEnd());
            case 3:
                try {
                    int start = this.getSelectionStart();
                    int end = this.getSelectionEnd();
                    if (start > end) return false;
                    // A caret counts as underlined when an UnderlineSpan touches each side of it,
                    // even if the two spans differ.
                    if (start == end) {
                        int startPrev = start - 1;
                        if (startPrev < 0) return false;
                        int endNext = start + 1;
                        if (endNext > this.getEditableText().length()) return false;
                        UnderlineSpan[] spansPrev = this.getEditableText().getSpans(startPrev, start, UnderlineSpan.class);
                        UnderlineSpan[] spansNext = this.getEditableText().getSpans(start, endNext, UnderlineSpan.class);
                        if ((spansPrev.length > 0) && (spansNext.length > 0))
                            return true;
                        return false;
                    } else {
                        StringBuilder styledText = new StringBuilder();

                        int next;
                        for(int i = start; i < end; i = next) {
                            Spanned spanned = this.getEditableText();

                            next = i + 1;
                            String txt = spanned.getSpans(i, next, UnderlineSpan.class).length > 0 ? this.getEditableText().subSequence(i, next).toString() : null;
                            if (txt != null) styledText.append(txt);
                        }

                        return this.getEditableText().subSequence(start, end).toString().equals(styledText.toString());
                    }
                } catch (Exception e) { ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containSubrayado", Log.getStackTraceString(e)); }
                return false;
            case 4:
                try {
                    int start = this.getSelectionStart();int end = this.getSelectionEnd();
                    // A selection whose start is after its end returns false.
                    if (start > end) return false;
                    if (start == end) {
                        int startPrev = start - 1;
                        if (startPrev < 0) return false;
                        int endNext = start + 1;
                        if (endNext > this.getEditableText().length()) return false;
                        StrikethroughSpan[] spansPrev = this.getEditableText().getSpans(startPrev, start, StrikethroughSpan.class);
                        StrikethroughSpan[] spansNext = this.getEditableText().getSpans(start, endNext, StrikethroughSpan.class);
                        if ((spansPrev.length > 0) && (spansNext.length > 0))
                            return true;
                        return false;
                    } else {
                        StringBuilder styledText = new StringBuilder();

                        int next;
                        for(int i = start; i < end; i = next) {
                            Spanned spanned = this.getEditableText();

                            next = i + 1;
                            String txt = spanned.getSpans(i, next, StrikethroughSpan.class).length > 0 ? this.getEditableText().subSequence(i, next).toString() : null;
                            if (txt != null) styledText.append(txt);
                        }

                        return this.getEditableText().subSequence(start, end).toString().equals(styledText.toString());
                    }
                } catch (Exception e) {ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containTachado" , Log.getStackTraceString(e)); }
                return false;
            case 5:
                try {
                    String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");
                    ArrayList listLineIndices = new ArrayList();

                    int lineIndex;
                    for(lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
                        int lineStart = 0;

                        int lineEnd;
                        for(lineEnd = 0; lineEnd < lineIndex; ++lineEnd) {
                            lineStart += lines[lineEnd].length() + 1;
                        }

                        lineEnd = lineStart + lines[lineIndex].length();
                        if (lineStart < lineEnd) {
                            // A line is collected when it contains the selection or the selection
                            // contains it; partly covered lines are skipped. With no line
                            // collected, as in empty text, the result is true.
                            if (lineStart <= this.getSelectionStart() && this.getSelectionEnd() <= lineEnd)
                                listLineIndices.add(lineIndex);
                            else if (this.getSelectionStart() <= lineStart && lineEnd <= this.getSelectionEnd())
                                listLineIndices.add(lineIndex);
                        }
                    }
                    for(Object lineIndexObj : listLineIndices) if (!this.isListLine((int) lineIndexObj))
                                return false;
                    return true;

                } catch (Exception e) {ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containLista" ,Log.getStackTraceString(e));}
                return false;

            case 6:
                try {
                    String[] lines = TextUtils.split(this.getEditableText().toString(), "\n");
                    ArrayList listLineIndices = new ArrayList();
                    int lineIndex;

                    for(lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
                        int lineStart = 0;

                        for(int lineEnd = 0; lineEnd < lineIndex; ++lineEnd) {
                            lineStart += lines[lineEnd].length() + 1;
                        }

                        int lineEndx = lineStart + lines[lineIndex].length();
                        if (lineStart < lineEndx) {
                            if (lineStart <= this.getSelectionStart() && this.getSelectionEnd() <= lineEndx)
                                listLineIndices.add(lineIndex);
                            else if (this.getSelectionStart() <= lineStart && lineEndx <= this.getSelectionEnd())
                                listLineIndices.add(lineIndex);
                        }
                    }
                    // Same line collection as case 5, requiring every collected line to carry a
                    // QuoteSpan.
                    for(Object lineIndex2 : listLineIndices) if (!this.isQuoteLine((int)lineIndex2)) return false;
                    return true;
                } catch (Exception e) {ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containComentario",Log.getStackTraceString(e));}
                return false;

            case 7:
                try {
                    int start = this.getSelectionStart();
                    int end = this.getSelectionEnd();
                    if (start > end) return false;
                    // Same caret and range tests as underline, applied to URLSpans.
                    if (start == end) {
                        int startPrev = start - 1;
                        if (startPrev < 0) return false;
                        int endNext = start + 1;
                        if (endNext > this.getEditableText().length()) return false;
                        URLSpan[] spansPrev = this.getEditableText().getSpans(startPrev, start, URLSpan.class);
                        URLSpan[] spansNext = this.getEditableText().getSpans(start, endNext, URLSpan.class);
                        if ((spansPrev.length > 0) && (spansNext.length > 0))
                            return true;

                        return false;
                    } else {
                        StringBuilder styledText = new StringBuilder();

                        String txt = null;
                        int next;
                        for(int i = start; i < end; i = next) {
                            Spanned spanned = this.getEditableText();

                            next = i + 1;
                            txt = spanned.getSpans(i, next, URLSpan.class).length > 0 ? this.getEditableText().subSequence(i, next).toString() : null;
                            if (txt != null) styledText.append(txt);
                            txt = null;
                        }

                        return this.getEditableText().subSequence(start, end).toString().equals(styledText.toString());
                    }
                }catch (Exception e) {ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->containLink",Log.getStackTraceString(e));}
                return false;

            default:
                return false;
        }
    }

    /**
     * Strips trailing "<br>" plus newline runs, parses the rest in compact mode with an image
     * getter, and replaces the content. setText fires the text watcher, so while attached the load
     * is recorded like any edit.
     */
    public final void setHtmlText(String htmlString) {
        try {SpannableStringBuilder richText = new SpannableStringBuilder();
            HtmlImageGetter imageGetter =
                    new HtmlImageGetter(this, this, this.imageLoader, this.lineHeight, this.imageOffset, 1);
            try {
                // drop trailing line breaks
                Pattern patternUrl = Pattern.compile("(<br>\\n)*$");
                Matcher matcherUrl = patternUrl.matcher(htmlString);
                matcherUrl.find();
                htmlString=htmlString.substring(0,matcherUrl.start(0));
            }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->ElimEspFinalCadena",Log.getStackTraceString(e));}
            // Compact mode: each block (paragraph, list item, quote) ends in one line break, as getHtml writes it.
            richText.append(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT, imageGetter, new HtmlTagHandler()));
            this.setText(richText);
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->fromHtml",Log.getStackTraceString(e));}}

    /**
     * Each line becomes its own paragraph in the output; on failure the plain text is returned, so
     * history may then hold text without markup.
     */
    public final String getHtml() {
        try {return Html.toHtml(this.getEditableText(), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }catch (Exception e){ErrorLogger.log("Error_MyLibRichEdittext:RichEditText->toHtml",Log.getStackTraceString(e));return getEditableText().toString();}
    }

    static {
        // Holds no other value anywhere in the class.
        DEFAULT_FLAGS = 0;
    }
}
