/*
 * Checks the menu shared by the six report pages. From every page, each menu row either opens the
 * matching page with its title and index, or, for the page's own row, starts nothing and leaves
 * the popup open. PAGES lists the pages in the order of the menu rows and of
 * ReportActivity.TITLES, so index i names the same page in all three.
 */
package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest {
    private static final Class<?>[] PAGES = { GuestActivity.class, FootfallActivity.class, CarActivity.class,
        LookChartActivity.class, LookTouristFromWhereInfo.class, RunbusDisbritued.class };

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    @SuppressWarnings("unchecked")
    public void eachReportPageMenuOpensEveryOtherPage() {
        // Points the pages' requests at the test backend before any page is built.
        Constants.SERVER_PATH = "http://" + backend.address();
        for (int from = 0; from < PAGES.length; from++) {
            // Each page is started with its own title and index extras, so from is the page's own
            // slot in the menu.
            Intent start = new Intent().putExtra("title", ReportActivity.TITLES[from]).putExtra("index", from);
            Activity page = Robolectric.buildActivity((Class<Activity>) PAGES[from], start).setup().get();
            for (int to = 0; to < PAGES.length; to++) {
                // The menu is opened again for every target row, so the latest popup is always the
                // one just shown.
                page.findViewById(R.id.menu).performClick();
                PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
                ((ListView) menu.getContentView().findViewById(R.id.lv_pop)).performItemClick(null, to, to);
                Intent next = shadowOf(page).getNextStartedActivity();
                // Labels a failure with the pair being checked, for example "2->4" for tapping row
                // 4 on CarActivity.
                String pair = from + "->" + to;
                // Tapping the page's own row starts nothing and keeps the popup showing, so the
                // popup is dismissed by hand before the next round.
                if (to == from) {
                    assertNull(pair, next);
                    assertTrue(pair, menu.isShowing());
                    menu.dismiss();
                } else {
                    // Every other row starts the target page with TITLES[to] and index to; the
                    // default of -1 makes a missing index extra fail.
                    assertEquals(pair, PAGES[to].getName(), next.getComponent().getClassName());
                    assertEquals(pair, ReportActivity.TITLES[to], next.getStringExtra("title"));
                    assertEquals(pair, to, next.getIntExtra("index", -1));
                }
            }
        }
    }
}
