// Stand-in for Material's PasswordToggleEndIconDelegate: its field, and whether the password shows in plain text.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;
    public boolean shown;

    public PasswordToggleEndIconDelegate(EditText editText) { this.editText = editText; }

    public void refreshIconState() { shown = !(editText.getTransformationMethod() instanceof PasswordTransformationMethod); }
}
