package app.promo;

import textfield.ActionTarget;
import textfield.PasswordFieldHolder;
import textfield.TextFieldHolder;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.google.android.material.datepicker.m_2;

/**
 * The mode picks the action, and target must be of the type that mode casts to, or the cast throws
 * ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AdPubliAdapter adapter = (AdPubliAdapter) target;
                try {
                    // Skips the load while a banner is already loaded.
                    if (!adapter.bannerLoaded) {
                        adapter.loadBanner();
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_MLGA_AdPubliAdapt:CargarBanner", Log.getStackTraceString(e));
                }
                break;
            case 1:
                TextFieldHolder holder = (TextFieldHolder) target;
                if (holder.editText != null) {
                    Editable editable = holder.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    holder.updateState();
                }
                break;
            case 2:
                ((ActionTarget) target).performAction();
                break;
            case 3:
                PasswordFieldHolder passwordHolder = (PasswordFieldHolder) target;
                if (passwordHolder.passwordField != null) {
                    // Changing the transformation can move the cursor, so its position is taken
                    // first and put back afterwards.
                    int selectionEnd = passwordHolder.passwordField.getSelectionEnd();
                    // Masked text becomes plain; anything else becomes masked.
                    if (passwordHolder.passwordField != null && (passwordHolder.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHolder.passwordField.setTransformationMethod(null);
                    } else {
                        passwordHolder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative value means there is no selection, so nothing is restored.
                    if (selectionEnd >= 0) {
                        passwordHolder.passwordField.setSelection(selectionEnd);
                    }
                    passwordHolder.updateState();
                }
                break;
            default:
                ((m_2) target).J();
                throw null;
        }
    }
}
