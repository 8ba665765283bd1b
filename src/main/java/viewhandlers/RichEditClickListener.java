package viewhandlers;

import android.view.View;

import jam.RichEditText.RichEditText;

/** Click on a RichEditText (kind 1): a media item at the caret is handed to its image listener. */
public final class RichEditClickListener implements View.OnClickListener {
    public final RichEditText editor;
    public final int kind;

    public RichEditClickListener(RichEditText editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        editor.notifyImageClicked();
    }
}
