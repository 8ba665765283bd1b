// Stand-in for Material's password toggle end icon: its field, and whether the password shows in plain text.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class PasswordFieldHolder {
    public EditText passwordField;
    public boolean shown;

    public PasswordFieldHolder(EditText passwordField) { this.passwordField = passwordField; }

    public void updateState() { shown = !(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod); }
}
