/*
 * Report page that puts the car-flow trend fragment into the view with id title_bar.
 */
package fensaro.xqsmanager.Chart;

import android.os.Bundle;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.ReportActivity;
import fensaro.xqsmanager.home.statistic.CarTrendFragment;

/**
 * Report page (menu index 3): the car-flow trend below the title bar.
 */
public class LookChartActivity extends ReportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored page already gets the fragment back from the fragment manager, so it is only
		// added on a fresh start; adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.title_bar, new CarTrendFragment()).commit();
		}
	}
}
