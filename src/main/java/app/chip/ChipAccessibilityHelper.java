/*
 * Exposes a chip to accessibility services as up to two virtual views: id 0 for the chip body and
 * id 1 for its close icon. collectVirtualViewIds decides which ids exist from the chip's current
 * drawable state, and fillVirtualViewNode then fills in the node for each id, so the close-icon
 * node is only offered while that icon is shown and has a listener.
 */
package app.chip;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import java.util.ArrayList;

import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    /**
     * Chip whose state is read; the super constructor gets the second argument as the host view.
     */
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void collectVirtualViewIds(ArrayList virtualViewIds) {
        // Id 0 is reported every time, so the body node exists even when the chip has no drawable.
        virtualViewIds.add(0);
        Rect emptyBounds = Chip.EMPTY_BOUNDS;
        Chip currentChip = chip;
        if (currentChip.hasCloseIcon() && currentChip.chipDrawable != null) {
            ChipDrawable drawable = currentChip.chipDrawable;
            // The close icon is a separate virtual view only when visible and clickable
            if (drawable.closeIconVisible && currentChip.onCloseIconClickListener != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void fillVirtualViewNode(int virtualViewId, AccessibilityNodeInfoCompat node) {
        AccessibilityNodeInfo info = node.unwrap();
        if (virtualViewId == 1) {
            CharSequence emptyText = "";
            Chip currentChip = chip;
            // The close icon's own description wins; otherwise a formatted string resource is
            // filled with the chip text, or with empty text when the chip has none, and trimmed of
            // surrounding whitespace.
            CharSequence closeIconDescription = currentChip.getCloseIconContentDescription();
            if (closeIconDescription != null) {
                info.setContentDescription(closeIconDescription);
            } else {
                CharSequence text = currentChip.getText();
                info.setContentDescription(currentChip.getContext().getString(2131821348, !TextUtils.isEmpty(text) ? text : emptyText).trim());
            }
            // The node takes the close icon's touch rectangle, a click action and the chip's
            // enabled state.
            info.setBoundsInParent(currentChip.getCloseIconTouchBoundsInt());
            node.addAction(AccessibilityActionCompat.ACTION_CLICK);
            info.setEnabled(currentChip.isEnabled());
        } else {
            // Every other id, including 0, gets an empty description and the shared empty bounds.
            info.setContentDescription("");
            info.setBoundsInParent(Chip.EMPTY_BOUNDS);
        }
    }
}
