/*
 * Report page with four statistics tabs. The top_group layout is inflated into the title_bar view,
 * and its radio group and pager are then kept in step in both directions.
 */
package fensaro.xqsmanager.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.home.statistic.ChannelFragment;
import fensaro.xqsmanager.home.statistic.GoldFragment;
import fensaro.xqsmanager.home.statistic.OriginFragment;
import fensaro.xqsmanager.home.statistic.SalesFragment;
import fensaro.xqsmanager.util.Constants;

import java.util.ArrayList;

/**
 * Report page (menu index 1): sales, channel, origin and holiday statistics, one tab each.
 */
public class FootfallActivity extends ReportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// rg_statistic and viewpager_footfall are looked up after this inflation, so they must
		// come from this layout or from the page's own.
		getLayoutInflater().inflate(R.layout.top_group, (ViewGroup) findViewById(R.id.title_bar));
		final RadioGroup rg = (RadioGroup) findViewById(R.id.rg_statistic);
		final ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager_footfall);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new SalesFragment());
		// Fragment order sets tab order: index 0 SalesFragment, 1 ChannelFragment, 2
		// OriginFragment, 3 GoldFragment; the channel fragment takes the shared colour table.
		fragments.add(ChannelFragment.getInstance(Constants.colors));
		fragments.add(new OriginFragment());
		fragments.add(new GoldFragment());
		viewpager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
		// Tabs and pages share their order.
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg.getChildAt(position)).setChecked(true);
			}
		});
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked id to its position among the group's children, e.g. the third
				// button gives 2 and shows the third page.
				viewpager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
	}
}
