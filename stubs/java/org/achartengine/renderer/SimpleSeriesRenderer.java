// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

/**
 * Drawing settings of one series (or one pie slice): its colour.
 */
public class SimpleSeriesRenderer {
    /**
     * Starts at 0, a transparent colour, whereas AChartEngine starts at blue.
     */
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
