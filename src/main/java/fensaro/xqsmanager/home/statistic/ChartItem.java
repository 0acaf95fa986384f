/*
 * Base class for the rows of a chart list. A subclass receives its LineData when it is built, and
 * in getView binds that data into a row view that it inflates or reuses.
 */
package fensaro.xqsmanager.home.statistic;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.LineData;

/**
 * One row of the chart list: holds the chart data and builds its own row view.
 */
public abstract class ChartItem {
    protected LineData mChartData;

    public ChartItem(LineData cd) {
        this.mChartData = cd;
    }

    /**
     * Returns the row view for this item, reusing convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, Context c);
}
