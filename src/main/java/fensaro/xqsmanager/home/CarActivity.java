package fensaro.xqsmanager.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.statistic.CarTrendFragmentNew;

/**
 * Report page (menu index 2): the day, month and year car-flow charts, whose fragment brings its own
 * title bar; the page wires that bar once the fragment's view exists.
 */
public class CarActivity extends ReportActivity {
	private Fragment fragment = new CarTrendFragmentNew();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.layout_admin).setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().add(R.id.title_bar, fragment).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initTitleBar(fragment.getView());
	}
}
