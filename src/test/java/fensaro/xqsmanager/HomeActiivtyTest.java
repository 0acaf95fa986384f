/*
 * Checks the home activity without any back end. It checks the title, the three-page home pager
 * and the bottom radio tabs. The map tab moves the main pager to page 1. The report tab opens
 * FootfallActivity with the title and index of menu entry 1.
 */
package fensaro.xqsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActiivtyTest {

    @Test
    public void homePageShowsItsThreeStatisticPages() {
        HomeActiivty activity = Robolectric.buildActivity(HomeActiivty.class).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.home), title.getText().toString());
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager_home);
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void tabsSwitchPagesAndTheReportTabOpensTheReportPages() {
        HomeActiivty activity = Robolectric.buildActivity(HomeActiivty.class).setup().get();
        ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager_main);

        ((RadioButton) activity.findViewById(R.id.rg_main_map)).setChecked(true);
        // Checking the map tab switches the main pager to its second page.
        assertEquals(1, pages.getCurrentItem());
        ((RadioButton) activity.findViewById(R.id.rg_main_statement)).setChecked(true);

        Intent reports = shadowOf(activity).getNextStartedActivity();
        assertEquals(FootfallActivity.class.getName(), reports.getComponent().getClassName());
        assertEquals(ReportActivity.TITLES[1], reports.getStringExtra("title"));
        // The index extra is what ReportActivity reads to mark the current entry when its menu is
        // opened.
        assertEquals(1, reports.getIntExtra("index", -1));
        // The tab of the page still shown is checked again, so the report tab works on the next tap.
        assertTrue(((RadioButton) activity.findViewById(R.id.rg_main_map)).isChecked());
        // Turning the pager back to page 0 must check the home tab, so the tabs follow the pager
        // as well as drive it.
        pages.setCurrentItem(0);
        assertTrue(((RadioButton) activity.findViewById(R.id.rg_main_home)).isChecked());
    }
}
