/*
 * Main page with two swipeable tabs, home and monitoring, kept in step with a radio group, plus a
 * third radio button that opens the report pages instead of switching tabs. Views are bound by
 * AnnotateUtil after the layout is set. The pager and the radio group then drive each other:
 * swiping checks the matching button, and checking a button moves the pager.
 */
package fensaro.xqsmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import fensaro.xqsmanager.annotation.AnnotateUtil;
import fensaro.xqsmanager.annotation.BindView;
import fensaro.xqsmanager.base.BaseFragmentAdapter;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.HomeFragment;
import fensaro.xqsmanager.home.MonitorFragment;
import fensaro.xqsmanager.home.ReportActivity;
import fensaro.xqsmanager.util.ProgressDlgUtil;

import java.util.ArrayList;

/**
 * Main page: tabs for the home page and the monitoring menu; the report tab opens the report pages.
 */
public class HomeActiivty extends ActivityEx implements RadioGroup.OnCheckedChangeListener {
	@BindView(id = R.id.viewpager_main)
	private ViewPager mViewpager;
	@BindView(id = R.id.rg_main)
	private RadioGroup rg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must follow setContentView, since binding looks the ids up in the window's views; before
		// that both fields would be null.
		AnnotateUtil.initBindView(this);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new MonitorFragment());
		mViewpager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
		// Button index must match page index: page 0 checks the first child, page 1 the second.
		// The checked button's listener then asks for the page the pager already shows, which ends
		// the round trip.
		mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg.getChildAt(position)).setChecked(true);
			}
		});
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rg_main_home:
			mViewpager.setCurrentItem(0);
			break;
		case R.id.rg_main_map:
			mViewpager.setCurrentItem(1);
			break;
		case R.id.rg_main_statement:
			Intent intent = new Intent(this, FootfallActivity.class);
			intent.putExtra("title", ReportActivity.TITLES[1]);
			intent.putExtra("index", 1);
			startActivity(intent);
			// The tab of the page still shown is checked again, so the report tab opens the
			// reports on every tap.
			((RadioButton) rg.getChildAt(mViewpager.getCurrentItem())).setChecked(true);
			break;
		}
	}

	public void showProgressDialog(String msg) {
		ProgressDlgUtil.showProgressDlg(msg, this);
	}

	public void closeProgressDialog() {
		ProgressDlgUtil.stopProgressDlg();
	}
}
