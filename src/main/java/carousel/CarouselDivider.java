package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import colors.ColorMath;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.KeylineState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws one line per entry in items along an edge taken from the layout manager's orientationHelper bounds.
 */
public final class CarouselDivider extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public List items = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDivider() {
        // onDraw replaces this width with the dimension resource every time it runs.
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        float dimension = recyclerView.getResources().getDimension(2131099887);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        for (KeylineState.Keyline line : (List<KeylineState.Keyline>) items) {
            ThreadLocal threadLocal = ColorMath.tempValues;
            // Blend of the two divider colors with a fraction of zero.
            float inverse = 1.0f - 0.0f;
            float alpha = Color.alpha(-65281) * inverse + Color.alpha(-16776961) * 0.0f;
            float red = Color.red(-65281) * inverse + Color.red(-16776961) * 0.0f;
            float green = Color.green(-65281) * inverse + Color.green(-16776961) * 0.0f;
            float blue = Color.blue(-65281) * inverse + Color.blue(-16776961) * 0.0f;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

            // When isHorizontal() holds, the line is vertical at x = 0 from getParentTop() to
            // getParentBottom(). Otherwise it is horizontal at y = 0 from getParentLeft() to getParentRight().
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal())
            {
                canvas.drawLine(0, // startX
                    ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentTop(), // startY
                    0, // stopX
                    ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentBottom(), // stopY
                    paint);
            }
            else
            {
                canvas.drawLine(
                    ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentLeft(), // startX
                    0, // startY
                    ((CarouselLayoutManager) recyclerView.getLayoutManager()).orientationHelper.getParentRight(), // stopX
                    0, // stopY
                    paint);
            }
        }
    }
}
