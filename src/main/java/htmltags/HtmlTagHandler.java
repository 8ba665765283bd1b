package htmltags;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Tag handler for RichEditText's HTML. Every tag that getHtml writes (b, i, u, strike spans, ul/li,
 * blockquote, img) is parsed by Html itself; any other tag is dropped and its text kept.
 */
public final class HtmlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {}
}
