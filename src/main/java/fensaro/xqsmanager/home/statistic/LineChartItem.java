/*
 * Binds one LineData into a list row that holds a title and a LineChart, using the holder pattern.
 * The first call for a row inflates list_item_linechart and caches its two views in a ViewHolder
 * set as the tag; later calls reuse them.
 */
package fensaro.xqsmanager.home.statistic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import fensaro.xqsmanager.R;

/**
 * A row with a period title and a line chart. The type picks the title: 0 day, 1 month, 2 year.
 */
public class LineChartItem extends ChartItem {
    private static final String[] TITLES = {"当天走势", "当月走势", "当年走势"};

    private String mTitle;

    /**
     * The context is part of the caller's signature; the row is inflated with the one given to
     * getView.
     */
    public LineChartItem(LineData cd, Context c, int type) {
        super(cd);
        // type must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException here, in
        // the constructor.
        mTitle = TITLES[type];
    }

    @Override
    public View getView(int position, View convertView, Context c) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_linechart, null);
            holder = new ViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_timeText);
            holder.chart = (LineChart) convertView.findViewById(R.id.chart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.timeText.setText(mTitle);
        holder.chart.setData(mChartData);
        // invalidate makes a reused chart redraw with this item's data instead of keeping the plot
        // of the row it showed before.
        holder.chart.invalidate();
        return convertView;
    }

    private static class ViewHolder {
        TextView timeText;
        LineChart chart;
    }
}
