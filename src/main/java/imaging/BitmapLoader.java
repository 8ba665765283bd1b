package imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Draws a drawable into a bitmap: loadDrawable keeps the drawable and puts its picture, at its
 * own size times scale, in bitmap; an opaque loader paints a white background under it first.
 */
public final class BitmapLoader {
    public final int scale;
    public final boolean opaque;
    public Object bitmap;
    public Drawable drawable;

    public BitmapLoader(int scale, boolean opaque) {
        this.scale = scale;
        this.opaque = opaque;
    }

    public void loadDrawable(Drawable d) {
        drawable = d;
        int w = Math.max(1, d.getIntrinsicWidth() * scale), h = Math.max(1, d.getIntrinsicHeight() * scale);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        if (opaque) canvas.drawColor(Color.WHITE);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        bitmap = b;
    }
}
