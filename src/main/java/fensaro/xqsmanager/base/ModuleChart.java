/*
 * Turns fixed arrays of titles, x labels, values and colours into AChartEngine datasets and
 * renderers. The line and bar getters share one private builder each, so both chart kinds get
 * identical data and styling. The pie builders take their own values and colours as arguments.
 */
package fensaro.xqsmanager.base;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Builds the datasets and renderers handed to ChartFactory. Line and bar charts use the same
 * data: one series per title, with the point (k + 1, values[k]) for x label k. Pie charts only
 * use the titles, through the category methods.
 */
public class ModuleChart {
	private String[] titles;
	private String[] xLabels;
	private double[] values;
	private double xMax;
	private int[] colors;

	/**
	 * The context is part of the callers' signature; the builders do not need it.
	 */
	public ModuleChart(Context context, String[] titles, String[] xLabels, double[] values,
			double xMax, int[] colors) {
		this.titles = titles;
		this.xLabels = xLabels;
		this.values = values;
		this.xMax = xMax;
		this.colors = colors;
	}

	public XYMultipleSeriesDataset getLineDataset() {
		return buildXYDataset();
	}

	public XYMultipleSeriesDataset getBarDataset() {
		return buildXYDataset();
	}

	public XYMultipleSeriesRenderer getLineRenderer(double yMax) {
		return buildXYRenderer(yMax);
	}

	public XYMultipleSeriesRenderer getBarRenderer(double yMax) {
		return buildXYRenderer(yMax);
	}

	/**
	 * One slice per title, titles[i] with values[i].
	 */
	public CategorySeries buildCategoryDataset(String title, double[] values) {
		CategorySeries series = new CategorySeries(title);
		// Loops over the field titles but reads the values argument, so that array needs at least
		// titles.length entries; the title argument only names the series.
		for (int i = 0; i < titles.length; i++) {
			series.add(titles[i], values[i]);
		}
		return series;
	}

	/**
	 * One slice renderer per colour, in order.
	 */
	public DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	private XYMultipleSeriesDataset buildXYDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (String title : titles) {
			XYSeries series = new XYSeries(title);
			// Example: xLabels {"Mon","Tue"} and values {5, 8} give each series the points (1, 5)
			// and (2, 8); a values array shorter than xLabels throws
			// ArrayIndexOutOfBoundsException.
			for (int k = 0; k < xLabels.length; k++) {
				series.add(k + 1, values[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	private XYMultipleSeriesRenderer buildXYRenderer(double yMax) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < titles.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			// colors[i] styles the series for titles[i], so colors needs an entry per title.
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
		}
		for (int k = 0; k < xLabels.length; k++) {
			// Labels sit at x = k + 1 to match the dataset's points, so the first label is at x =
			// 1, not 0.
			renderer.addXTextLabel(k + 1, xLabels[k]);
		}
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMax(yMax);
		return renderer;
	}
}
