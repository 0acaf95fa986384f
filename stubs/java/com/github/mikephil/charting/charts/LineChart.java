// Small stand-in for the MPAndroidChart library, written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/**
 * Draws each data set as a polyline with a circle on every point, scaled to fit the view.
 * The y range always includes 0.
 */
public class LineChart extends View {
    private LineData data;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the data; call invalidate() to redraw. */
    public void setData(LineData data) {
        this.data = data;
    }

    /**
     * Only lines, circles, legend labels and value texts are drawn here. MPAndroidChart's
     * LineChart also draws axes, a grid and a description, and handles touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart's LineChart, which shows a
        // no-data message.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0, yMax = 0;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return; // no entries
        }
        float margin = 16 * density;
        float top = margin + paint.getTextSize(); // room for the legend
        float width = getWidth() - 2 * margin, height = getHeight() - margin - top;
        float xScale = xMax > xMin ? width / (xMax - xMin) : 0;
        float yScale = yMax > yMin ? height / (yMax - yMin) : 0;

        int n = data.getDataSets().size();
        for (int k = 0; k < n; k++) {
            ILineDataSet set = data.getDataSets().get(k);
            int count = set.getEntries().size();
            float[] xs = new float[count], ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntries().get(i);
                xs[i] = margin + (e.getX() - xMin) * xScale;
                ys[i] = getHeight() - margin - (e.getY() - yMin) * yScale;
            }
            // legend: the label in the line colour, data sets side by side
            paint.setColor(set.getColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), margin + k * width / n, paint.getTextSize(), paint);
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int i = 1; i < count; i++) {
                canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
            }
            float radius = set.getCircleRadius() * density;
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor());
                    canvas.drawText(valueFormat.format(set.getEntries().get(i).getY()), xs[i], ys[i] - 2 * radius, paint);
                }
            }
        }
    }
}
