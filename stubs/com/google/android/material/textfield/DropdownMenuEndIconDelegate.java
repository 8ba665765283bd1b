// Stand-in for Material's DropdownMenuEndIconDelegate: showHideDropdown opens or closes its field's dropdown;
// isEndIconChecked mirrors it.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class DropdownMenuEndIconDelegate {
    public final AutoCompleteTextView autoCompleteTextView;
    public boolean isEndIconChecked;
    public boolean dropdownPopupDirty;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView autoCompleteTextView) { this.autoCompleteTextView = autoCompleteTextView; }

    public void setEndIconChecked(boolean checked) { isEndIconChecked = checked; }

    /**
     * Ignores dropdownPopupDirty and requests no focus before showing, unlike Material's, which
     * does both.
     */
    public void showHideDropdown() {
        if (autoCompleteTextView.isPopupShowing()) autoCompleteTextView.dismissDropDown();
        else autoCompleteTextView.showDropDown();
        setEndIconChecked(autoCompleteTextView.isPopupShowing());
    }
}
