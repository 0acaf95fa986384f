/*
 * Checks the rows of the home screen's monitoring list: each row starts its own activity when the
 * logged-in user's menu grants allow it, and otherwise nothing starts and a refusal toast appears.
 * open() logs in, moves the main pager to item 1, waits with AppDriver.settle() and clears toasts.
 * tapRow() clicks a row and returns the activity it started, or null if it started none.
 * assertRefused() combines the null check with the toast check.
 */
package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.play.VideoLIstActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private HomeActiivty home;

    private void open(String user, String password) throws InterruptedException {
        home = AppDriver.openHome(backend.address(), user, password);
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(1);
        // After the main pager moves to item 1, the app is settled before any row is tapped, and
        // toasts are then reset so that only row refusals are counted.
        AppDriver.settle();
        ShadowToast.reset();
    }

    /**
     * Clicks the row at position, passing the position as the row id too, and returns the next
     * started intent. Each call consumes that intent, and the result is null when the tap started
     * nothing.
     */
    private Intent tapRow(int position) {
        ((ListView) home.findViewById(R.id.lv_state)).performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertRefused(int position) {
        // The reset comes first, so a toast left from an earlier tap cannot satisfy the check.
        ShadowToast.reset();
        assertNull(tapRow(position));
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRowOpensItsMonitoringPage() throws Exception {
        // Rows 1 to 4 are checked, and row 2 must also carry the title extra.
        open("admin", "123456");

        assertEquals(VideoLIstActivity.class.getName(), tapRow(1).getComponent().getClassName());
        Intent bus = tapRow(2);
        assertEquals(ShowTourBus.class.getName(), bus.getComponent().getClassName());
        assertEquals("观光车监控", bus.getStringExtra("title"));
        assertEquals(CurrentBus.class.getName(), tapRow(3).getComponent().getClassName());
        assertEquals(PassengerFlowHeatMap.class.getName(), tapRow(4).getComponent().getClassName());
    }

    @Test
    public void rowsAreRefusedWithoutTheirGrantAndTheInParkRowGoesByMenuName() throws Exception {
        // User a holds only the menu named '在园车流量监控' with url monitored/cars; user b holds only a
        // menu named '在园' with url monitored/in.
        backend.put("/users", "[{'userName':'a','password':'1','menuList':[{'menuName':'在园车流量监控','menuUrl':'monitored/cars'}]},"
                + "{'userName':'b','password':'1','menuList':[{'menuName':'在园','menuUrl':'monitored/in'}]}]");
        open("a", "1");
        // For user a, rows 1 and 4 are refused while rows 2 and 3 open.
        assertRefused(1);
        assertEquals(ShowTourBus.class.getName(), tapRow(2).getComponent().getClassName());
        assertEquals(CurrentBus.class.getName(), tapRow(3).getComponent().getClassName());
        assertRefused(4);

        // Logging in as b replaces home. Row 3 is refused for b although a could open it with a
        // different menu name, so this row is decided by the menu name.
        open("b", "1");
        assertRefused(3);
    }
}
