// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Creates chart views from a dataset and its renderer.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    /**
     * There is no check here that the dataset and renderer are non-null and have equal series
     * counts. AChartEngine throws IllegalArgumentException in that case.
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, false, dataset, renderer);
    }

    /** Only BarChart.Type.DEFAULT exists, so the type does not change the drawing. */
    public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
                                                XYMultipleSeriesRenderer renderer, BarChart.Type type) {
        return new GraphicalView(context, true, dataset, renderer);
    }

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
                                                DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
