// Stand-in for AppCompat's ListPopupWindow: its list, once shown.
package widget;

public class ListPopup {
    public DropDownList dropDownList;
}
