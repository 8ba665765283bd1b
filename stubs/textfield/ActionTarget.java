// Stand-in for Material's dropdown end icon: performAction opens or closes its field's dropdown; expanded mirrors it.
package textfield;

import android.widget.AutoCompleteTextView;

public class ActionTarget {
    public final AutoCompleteTextView autoCompleteView;
    public boolean expanded;
    public boolean popupShown;

    public ActionTarget(AutoCompleteTextView autoCompleteView) { this.autoCompleteView = autoCompleteView; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public void performAction() {
        if (autoCompleteView.isPopupShowing()) autoCompleteView.dismissDropDown();
        else autoCompleteView.showDropDown();
        setExpanded(autoCompleteView.isPopupShowing());
    }
}
