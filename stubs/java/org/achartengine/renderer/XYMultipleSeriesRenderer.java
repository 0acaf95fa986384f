// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

import java.util.Map;
import java.util.TreeMap;

/**
 * Renderer of a line or bar chart: axis maxima and the text labels shown under the x axis.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private double xAxisMax;
    private double yAxisMax;
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    /** Shows text under the x axis at position x. */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** Label positions mapped to their texts, ordered by position. */
    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }
}
