/*
 * Routes a view click to one of several actions, picked by the mode given with the target. The
 * actions are loading an AdPubliAdapter banner that is not yet loaded, clearing a Material text
 * field, toggling a dropdown, or switching password visibility. Every cast sits outside the try
 * blocks, so a target of the wrong type for its mode throws ClassCastException from onClick.
 */
package app.promo;

import logging.ErrorLogger;

import alarm.AdPubliAdapter;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;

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
                    // Clicks while a banner is loaded are ignored, so repeated taps start no extra
                    // loads.
                    if (!adapter.bannerLoaded) {
                        adapter.loadBanner();
                    }
                } catch (Exception e) {
                    ErrorLogger.log("Error_MLGA_AdPubliAdapt:CargarBanner", Log.getStackTraceString(e));
                }
                break;
            case 1:
                ClearTextEndIconDelegate holder = (ClearTextEndIconDelegate) target;
                // With no EditText attached the click does nothing, not even an icon refresh.
                if (holder.editText != null) {
                    Editable editable = holder.editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    holder.refreshIconState();
                }
                break;
            case 2:
                ((DropdownMenuEndIconDelegate) target).showHideDropdown();
                break;
            case 3:
                PasswordToggleEndIconDelegate passwordHolder = (PasswordToggleEndIconDelegate) target;
                if (passwordHolder.editText != null) {
                    // The selection end is read before the transformation method changes and is
                    // reapplied afterwards. A negative value, as when there is no cursor, skips
                    // the restore.
                    int selectionEnd = passwordHolder.editText.getSelectionEnd();
                    // A PasswordTransformationMethod means the text is masked, so it is removed to
                    // reveal the text; any other method, including none, is replaced by masking.
                    if (passwordHolder.editText != null && (passwordHolder.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordHolder.editText.setTransformationMethod(null);
                    } else {
                        passwordHolder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordHolder.editText.setSelection(selectionEnd);
                    }
                    passwordHolder.refreshIconState();
                }
                break;
            default:
                ((MaterialDatePicker) target).J();
                throw null;
        }
    }
}
