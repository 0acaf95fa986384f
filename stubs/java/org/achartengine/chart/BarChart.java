// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.chart;

/**
 * Bar chart options; only the bar type is needed here.
 */
public class BarChart {

    /** How the bars of several series are placed. */
    public enum Type {
        /**
         * AChartEngine also offers STACKED.
         */
        DEFAULT
    }
}
