// Stand-in for Material's clear-text end icon: its field, and whether the clear icon shows (only while the focused
// field holds text).
package textfield;

import android.widget.EditText;

public class TextFieldHolder {
    public EditText editText;
    public boolean iconVisible;

    public TextFieldHolder(EditText editText) { this.editText = editText; }

    public void setIconVisible(boolean visible) { iconVisible = visible; }

    public void updateState() { setIconVisible(editText.hasFocus() && editText.length() > 0); }
}
