/*
 * Draws side-by-side horizontal segments inside the padding, each as wide as its share of the sum
 * of the values. setValues keeps the given array and invalidates the view so that it redraws.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import fensaro.xqsmanager.R;

/**
 * One horizontal bar split in proportion to its values: the first part (free places) in green,
 * the second (places in use) in red.
 */
public class ParkProgressView extends View {

    private float[] values;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ParkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values in bar order, e.g. {free, used}. */
    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null) {
            return;
        }
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        // When values is null or their sum is zero or less, nothing is drawn; this also avoids
        // dividing by zero below.
        if (sum <= 0) {
            return;
        }
        int[] colors = new int[]{getResources().getColor(R.color.green),
                getResources().getColor(R.color.red)};
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < values.length; i++) {
            // For example, values {126, 274} on a 400-pixel bar give segments of 126 and 274
            // pixels, each starting where the one before ended.
            float partWidth = width * values[i] / sum;
            // The colours cycle by index, green then red, so a third value would be drawn green
            // again.
            paint.setColor(colors[i % colors.length]);
            canvas.drawRect(left, top, left + partWidth, bottom, paint);
            left += partWidth;
        }
    }
}
