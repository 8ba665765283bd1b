package richtext;

import pelmeria.RalraBex.R;

/** Styleable attribute sets read by the rich-text views (res/values/attrs_editor.xml). */
public final class StyleableAttrs {
    public static final int[] RICH_EDIT_TEXT = R.styleable.RichEditText;
}
