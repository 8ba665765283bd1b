/*
 * Draws a list line's bullet as a filled circle, reserving its diameter plus the gap as margin,
 * and centres it between the line's top and bottom.
 */
package liststyles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

/** Bullet of a list line: a dot of radius listIndent, listSpacing before the text, in listColor (0 keeps the text colour). */
public final class ListSpan extends BulletSpan {
    public int listColor;
    public int listIndent;
    public int listSpacing;

    @Override
    public int getLeadingMargin(boolean first) {
        // With listIndent 6 and listSpacing 8, the margin is 2*6+8 = 20 pixels.
        return 2 * listIndent + listSpacing;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span begins gets a dot; wrapped lines keep the margin blank.
        if (((Spanned) text).getSpanStart(this) != start) return;
        Paint.Style style = p.getStyle();
        int color = p.getColor();
        if (listColor != 0) p.setColor(listColor);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle(x + dir * listIndent, (top + bottom) / 2.0f, listIndent, p);
        p.setColor(color);
        p.setStyle(style);
    }
}
