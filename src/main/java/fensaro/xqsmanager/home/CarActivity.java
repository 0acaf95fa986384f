/*
 * Hides layout_admin, shows CarTrendFragmentNew in the title_bar container, and points
 * initTitleBar at that fragment's view.
 */
package fensaro.xqsmanager.home;

import android.os.Bundle;
import android.view.View;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.statistic.CarTrendFragmentNew;

/**
 * Report page (menu index 2): the day, month and year car-flow charts, whose fragment brings its own
 * title bar; the page wires that bar once the fragment's view exists.
 */
public class CarActivity extends ReportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.layout_admin).setVisibility(View.GONE);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.title_bar, new CarTrendFragmentNew()).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// After super.onStart the committed fragment has its view, which does not exist yet in
		// onCreate; this reruns on every start, setting the same title and listener again.
		initTitleBar(getSupportFragmentManager().findFragmentById(R.id.title_bar).getView());
	}
}
