// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series drawn together in one line or bar chart.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> series = new ArrayList<XYSeries>();

    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
