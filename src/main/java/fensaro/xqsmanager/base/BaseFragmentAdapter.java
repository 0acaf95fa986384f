/*
 * Serves a fixed list of fragments to a ViewPager, keeping the list it was given rather than a
 * copy.
 */
package fensaro.xqsmanager.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in list order.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a page only when the fragment manager has no fragment for
		// that position yet.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
