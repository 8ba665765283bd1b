// Stand-in for Material's ClearTextEndIconDelegate: its field, and whether the clear icon shows (only while the
// focused field holds text).
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;
    public boolean iconVisible;

    public ClearTextEndIconDelegate(EditText editText) { this.editText = editText; }

    public void animateIcon(boolean show) { iconVisible = show; }

    public void refreshIconState() { animateIcon(editText.hasFocus() && editText.length() > 0); }
}
