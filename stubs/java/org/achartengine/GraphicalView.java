// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * A view that draws a line, bar or pie chart plainly. Built by ChartFactory.
 */
public class GraphicalView extends View {
    private static final int LINE = 0, BAR = 1, PIE = 2;

    private final int kind;
    private XYMultipleSeriesDataset xyDataset;
    private CategorySeries pieDataset;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Package-private, so only ChartFactory builds these. AChartEngine's GraphicalView takes a
     * chart object in a public constructor and zooms and pans on touch.
     */
    GraphicalView(Context context, boolean bar, XYMultipleSeriesDataset dataset,
                  XYMultipleSeriesRenderer renderer) {
        super(context);
        kind = bar ? BAR : LINE;
        xyDataset = dataset;
        this.renderer = renderer;
    }

    GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        super(context);
        kind = PIE;
        pieDataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        float margin = paint.getTextSize() * 3;
        if (kind == PIE) {
            drawPie(canvas, margin);
        } else {
            drawXY(canvas, margin);
        }
    }

    private void drawXY(Canvas canvas, float margin) {
        XYMultipleSeriesRenderer xyRenderer = (XYMultipleSeriesRenderer) renderer;
        float left = margin, top = margin, right = getWidth() - margin, bottom = getHeight() - margin;
        int count = xyDataset.getSeriesCount();
        // A y maximum of 0 or less counts as unset, and the y axis always starts at 0.
        // AChartEngine takes any unset y minimum and maximum from the data.
        double yMax = xyRenderer.getYAxisMax();
        for (int s = 0; yMax <= 0 && s < count; s++) {
            // no y max set: fall back to the data max
            XYSeries series = xyDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                yMax = Math.max(yMax, series.getY(i));
            }
        }
        // x is measured from 0 and scaled only by the renderer's x maximum. There is no fallback
        // to the data range, which AChartEngine uses when no x maximum is set.
        float xUnit = (float) ((right - left) / xyRenderer.getXAxisMax());
        float yUnit = (float) ((bottom - top) / (yMax > 0 ? yMax : 1));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Map.Entry<Double, String> label : xyRenderer.getXTextLabels().entrySet()) {
            float x = left + (float) (label.getKey() * xUnit);
            canvas.drawText(label.getValue(), x, bottom + paint.getTextSize() * 1.5f, paint);
        }

        float barWidth = xUnit * 0.6f / count;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < count; s++) {
            XYSeries series = xyDataset.getSeriesAt(s);
            paint.setColor(xyRenderer.getSeriesRendererAt(s).getColor());
            paint.setStyle(Paint.Style.FILL);
            // legend: the series title above the chart
            canvas.drawText(series.getTitle(), left + s * (right - left) / count, top - paint.getTextSize(), paint);
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) * xUnit);
                float y = bottom - (float) (series.getY(i) * yUnit);
                if (kind == BAR) {
                    float barLeft = x - barWidth * count / 2 + s * barWidth;
                    canvas.drawRect(barLeft, y, barLeft + barWidth, bottom, paint);
                } else if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (kind == LINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                canvas.drawPath(path, paint);
            }
        }
    }

    private void drawPie(Canvas canvas, float margin) {
        double total = 0;
        for (int i = 0; i < pieDataset.getItemCount(); i++) {
            total += pieDataset.getValue(i);
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - margin;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        canvas.drawText(pieDataset.getTitle(), cx, paint.getTextSize() * 1.5f, paint);
        float start = -90;
        for (int i = 0; total > 0 && i < pieDataset.getItemCount(); i++) {
            float sweep = (float) (pieDataset.getValue(i) / total * 360);
            paint.setColor(renderer.getSeriesRendererAt(i).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            // category name just outside the middle of its slice
            double mid = Math.toRadians(start + sweep / 2);
            float labelRadius = radius + paint.getTextSize();
            canvas.drawText(pieDataset.getCategory(i), cx + (float) (Math.cos(mid) * labelRadius),
                    cy + (float) (Math.sin(mid) * labelRadius), paint);
            start += sweep;
        }
    }
}
