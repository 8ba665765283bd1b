// Stand-in for AppCompat's DropDownListView: a popup's list, which can hide its selection.
package widget;

import android.content.Context;
import android.widget.ListView;

public class DropDownList extends ListView {
    public boolean listSelectionHidden;

    public DropDownList(Context context) { super(context); }

    public void setListSelectionHidden(boolean hidden) { listSelectionHidden = hidden; }
}
