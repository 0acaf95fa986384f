/*
 * Checks that the home screen's statistic tabs move the pager only when the logged-in user's menu
 * grants allow it, and that other taps are refused with a toast. Each test keeps or replaces the
 * backend's user list, logs in through open(), then clicks tab buttons with tap() and reads back
 * the pager index. Toasts raised during login are cleared first, so only tab refusals are counted.
 */
package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private HomeActiivty home;

    /**
     * Toasts from logging in are cleared here, so that later checks on the latest toast see only
     * what a tab tap raised.
     */
    private void open(String user, String password) throws InterruptedException {
        home = AppDriver.openHome(backend.address(), user, password);
        ShadowToast.reset();
    }

    private int tap(int button) {
        home.findViewById(button).performClick();
        // Returns the pager index after the click, so a refused tap shows up as the index staying
        // where it was.
        return ((ViewPager) home.findViewById(R.id.viewpager_home)).getCurrentItem();
    }

    @Test
    public void grantedTabsOpenTheirPages() throws Exception {
        // With admin, every tab moves the pager and no toast appears; sales goes back to index 0
        // after the pager was on 2.
        open("admin", "123456");

        assertEquals(1, tap(R.id.rb_statistic_channel));
        assertEquals(2, tap(R.id.rb_statistic_origin));
        assertEquals(0, tap(R.id.rb_statistic_sales));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsWhoseUrlIsNotGrantedAreRefused() throws Exception {
        // Replaces the user list with one clerk whose only grant has the url operative/sales.
        backend.put("/users", "[{'userName':'clerk','password':'1','menuList':"
                + "[{'menuName':'客流量','menuUrl':'operative/sales'}]}]");
        open("clerk", "1");

        // Origin is refused: the pager stays on 0 and the refusal toast is shown.
        assertEquals(0, tap(R.id.rb_statistic_origin));
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
        // Channel is not refused with this grant and moves the pager to 1.
        assertEquals(1, tap(R.id.rb_statistic_channel));
        // Clears the toast from the origin refusal, so the next check proves that the sales tap
        // raised its own toast.
        ShadowToast.reset();
        // Sales is refused too, and the pager stays on 1 instead of going back to 0.
        assertEquals(1, tap(R.id.rb_statistic_sales));
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
    }
}
