/*
 * Connects CarTrendFragmentNew's fields to the views in its layout for ButterKnife. inject looks
 * up each id in source through the finder and casts the view to the field's type, and reset sets
 * the same nine fields back to null. The fragment's ButterKnife.inject and ButterKnife.reset calls
 * end up here.
 */
package fensaro.xqsmanager.home.statistic;

import android.view.View;

import butterknife.ButterKnife;

import fensaro.xqsmanager.R;

public class CarTrendFragmentNew$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final fensaro.xqsmanager.home.statistic.CarTrendFragmentNew target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, so the layout passed in must
		// contain all nine ids; the quoted text names the field in that failure.
		view = finder.findRequiredView(source, R.id.btn_return, "field 'btnReturn'");
		target.btnReturn = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.btn_set, "field 'btnSet'");
		target.btnSet = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.tv_currTime, "field 'tvCurrTime'");
		target.tvCurrTime = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.layout_admin, "field 'layoutAdmin'");
		target.layoutAdmin = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
		target.menu = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.ll_guest, "field 'llGuest'");
		target.llGuest = (android.widget.LinearLayout) view;
		view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
		target.listView1 = (android.widget.ListView) view;
		view = finder.findRequiredView(source, R.id.refresh_trend, "field 'refreshTrend'");
		target.refreshTrend = (fensaro.xqsmanager.view.RefreshableView) view;
	}

	/**
	 * Runs from the fragment's onDestroyView, so the fragment holds no views after they are torn
	 * down.
	 */
	public static void reset(fensaro.xqsmanager.home.statistic.CarTrendFragmentNew target) {
		target.btnReturn = null;
		target.btnSet = null;
		target.tvTitle = null;
		target.tvCurrTime = null;
		target.layoutAdmin = null;
		target.menu = null;
		target.llGuest = null;
		target.listView1 = null;
		target.refreshTrend = null;
	}
}
