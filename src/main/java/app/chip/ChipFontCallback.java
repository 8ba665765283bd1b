package app.chip;

import android.graphics.Typeface;

import com.google.android.gms.internal.measurement.H1_2;
import com.google.android.material.chip.Chip;

import textlayout.TextDelegate;
import textlayout.TextSizeHelper;

public final class ChipFontCallback extends H1_2 {

    public final int kind;

    public final Object target;

    public ChipFontCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void m(int reason) {
        switch (kind) {
            case 0:
                break;
            default:
                TextSizeHelper textHelper = (TextSizeHelper) target;
                textHelper.textWidthDirty = true;
                TextDelegate delegate = (TextDelegate) textHelper.delegateRef.get();
                if (delegate != null) {
                    ChipFaceDrawable drawable = (ChipFaceDrawable) delegate;
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                }
                break;
        }
    }

    @Override
    public final void n(Typeface typeface, boolean isOldFont) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipFaceDrawable chipDrawable = chip.z;
                chip.setText(chipDrawable.textVisible ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                if (!isOldFont) {
                    TextSizeHelper sizeHelper = (TextSizeHelper) target;
                    sizeHelper.textWidthDirty = true;
                    TextDelegate textDelegate = (TextDelegate) sizeHelper.delegateRef.get();
                    if (textDelegate != null) {
                        ChipFaceDrawable faceDrawable = (ChipFaceDrawable) textDelegate;
                        faceDrawable.onTextSizeChange();
                        faceDrawable.invalidateSelf();
                    }
                }
                break;
        }
    }

    private final void refreshState(int reason) {
    }
}
