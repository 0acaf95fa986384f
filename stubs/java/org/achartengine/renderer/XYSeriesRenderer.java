// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

/**
 * Drawing settings of one series in a line or bar chart.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
}
