// Small stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one series renderer per series (or per pie slice), in order.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }
}
