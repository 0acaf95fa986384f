/*
 * Adds a menu button to the shared title bar of every report page. Each tap builds a fresh list of
 * title and image maps from two parallel arrays. It passes that list to PopUtils with the "index"
 * extra of the intent that opened the page. A missing extra counts as 0, the first menu entry.
 */
package fensaro.xqsmanager.home;

import android.view.View;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TitleActivity;
import fensaro.xqsmanager.util.PopUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A report page: its title bar also has a menu button that opens the report menu (PopUtils) at the
 * page's own "index", so every report page reaches every other.
 */
public class ReportActivity extends TitleActivity {
	/**
	 * Menu titles in PopUtils' order: 0 Guest, 1 Footfall, 2 Car, 3 LookChart,
	 * 4 LookTouristFromWhereInfo, 5 RunbusDisbritued.
	 */
	public static final String[] TITLES = new String[] { "游客统计", "票务统计", "车流量统计", "车流量走势", "游客来源", "观光车分布" };
	/**
	 * Parallel to TITLES: entry i of both arrays makes menu row i, so both must keep the same
	 * length and order. If IMAGES were shorter, getMenuList would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] IMAGES = new int[] { R.drawable.report_icon01, R.drawable.report_icon02,
			R.drawable.report_icon03, R.drawable.report_icon04, R.drawable.report_icon05, R.drawable.icon_bus };

	@Override
	protected void initTitleBar(View bar) {
		super.initTitleBar(bar);
		View menu = bar.findViewById(R.id.menu);
		menu.setVisibility(View.VISIBLE);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PopUtils(ReportActivity.this, getMenuList()).showWindow(v, getIntent().getIntExtra("index", 0));
			}
		});
	}

	private static List<Map<String, Object>> getMenuList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < TITLES.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", TITLES[i]);
			map.put("image", IMAGES[i]);
			list.add(map);
		}
		return list;
	}
}
