package richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import files.FileTypeDetector;

import jam.RichEditText.RichEditText;

import java.io.File;

import pelmeria.RalraBex.R;

/**
 * Shows the media of a note inline: each img src is a file path, loaded by the image loader into the
 * drawable returned here (an audio file shows ic_musica, a video without a frame
 * ic_notification_video_48, an unreadable image ic_cancel). Until it loads, the item is a blank
 * square one line high. The height it takes is stored with RichEditText.putImageHeight for the
 * ruled lines.
 */
public final class HtmlImageGetter implements Html.ImageGetter {
    public final RichEditText editor;
    public final TextView view;
    public final RequestManager loader;
    public final float lineHeight;

    public HtmlImageGetter(RichEditText editor, TextView view, RequestManager loader, float lineHeight, float imageOffset, int mode) {
        this.editor = editor;
        this.view = view;
        this.loader = loader;
        this.lineHeight = lineHeight;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final MediaDrawable media = new MediaDrawable();
        int size = Math.max(1, (int) lineHeight);
        media.setBounds(0, 0, size, size);
        int type = FileTypeDetector.detectType(source);
        int icon = (type >= 12 && type <= 17) ? R.drawable.ic_musica
                : (type >= 18 && type <= 25) ? R.drawable.ic_notification_video_48 : R.drawable.ic_cancel;
        if (loader != null) loader.load(new File(source)).error(icon).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                show(media, resource, source);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorDrawable != null) show(media, errorDrawable, source);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
        return media;
    }

    /** Sizes the loaded drawable to fit the ruled width and lays out again the spans that show it. */
    public void show(MediaDrawable media, Drawable drawable, String source) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        int maxWidth = view.getWidth() - 45;
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        drawable.setBounds(0, 0, width, height);
        media.drawable = drawable;
        media.setBounds(0, 0, width, height);
        RichEditText.putImageHeight(editor, source, height);
        Editable text = editor.getEditableText();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            if (span.getDrawable() != media) continue;
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(span, start, end, flags);
        }
        editor.invalidate();
    }

    /** Holds the place of a media item until its drawable is loaded. */
    public static final class MediaDrawable extends Drawable {
        public Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {}

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
