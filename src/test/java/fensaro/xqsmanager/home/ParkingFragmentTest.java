/*
 * Checks the home screen's parking page: today's car counts, one row per car park from the
 * car-park statistics result, pull-to-refresh, and what stays hidden when data is missing.
 * openParkingPage() serves the day counts through FlowFragmentTest.putHomeData, logs in as admin
 * and returns page 2 through FlowFragmentTest.page. Each test puts its car-park result on the
 * backend before calling it. pull() drags the refresh header with raw touch events and returns the
 * header text once the app has settled.
 */
package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingFragmentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * carDay is the day-count result that the backend serves; the page is taken from the home
     * screen after logging in.
     */
    private View openParkingPage(String carDay) throws Exception {
        FlowFragmentTest.putHomeData(backend, 1, carDay);
        return FlowFragmentTest.page(AppDriver.openHome(backend.address(), "admin", "123456"), 2);
    }

    @Test
    public void parkingPageShowsTodaysCountsAndOneRowPerCarPark() throws Exception {
        // Two car parks: cgs names them, and the two seriesData entries hold cars in use (274,
        // 192) and free spaces (126, 58) in the same order.
        backend.put("/XQS_Host/TicketStatConfig.svc/REST/GetUsingCarParkStatistics",
                "{'GetUsingCarParkStatisticsResult':{'cgs':['东门','西门'],"
                + "'seriesData':[{'data':[274,192]},{'data':[126,58]}]}}");
        // The two count labels are filled from the day result built with FlowFragmentTest.CAR_DAY,
        // with 126 put into its format slot.
        View page = openParkingPage(String.format(FlowFragmentTest.CAR_DAY, "126"));

        assertEquals("120", FlowFragmentTest.text(page, R.id.tv_flow03_cars));
        assertEquals("80", FlowFragmentTest.text(page, R.id.tv_flow03_currrest));
        // Per row: name, cars in use, free spaces, cars in use again (beside the bar).
        assertEquals(Arrays.asList("东门", "274", "126", "274", "西门", "192", "58", "192"),
                FlowFragmentTest.texts(page.findViewById(R.id.ll_park_state)));
        // The title row is shown here, while the last test expects it to be gone when loading
        // failed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_title).getVisibility());
    }

    /** Pulls the page's header fully down and lets go; returns the header's text afterwards. */
    private static String pull(View page) throws InterruptedException {
        View root = page.findViewById(R.id.refresh_root);
        // DOWN at y 0, then MOVE and UP at y 1000, make one long downward drag followed by a
        // release.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            root.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
        }
        AppDriver.settle();
        // The header is expected to be back on its idle text, which shows the refresh has ended.
        return ((TextView) page.findViewById(R.id.head_tipsTextView)).getText().toString();
    }

    @Test
    public void pullToRefreshReloadsWithoutNewThreadsAndEndsAlsoOffline() throws Exception {
        backend.put("/XQS_Host/TicketStatConfig.svc/REST/GetUsingCarParkStatistics",
                "{'GetUsingCarParkStatisticsResult':{'cgs':['东门'],'seriesData':[{'data':[274]},{'data':[126]}]}}");
        View page = openParkingPage(String.format(FlowFragmentTest.CAR_DAY, "126"));
        // The thread count is taken after the first load, so the pull can be shown to start no new
        // threads.
        long threads = AppDriver.volleyThreads();

        assertEquals("下拉刷新", pull(page));
        assertEquals(threads, AppDriver.volleyThreads());
        // Clearing the active network makes the next pull run offline. The header must still
        // return to its idle text, and the network error toast must appear.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("下拉刷新", pull(page));
        assertEquals("网络开小差啦，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unconfirmedCountsAndFailedCarParkRequestAreNotShown() throws Exception {
        // response false marks the counts as not confirmed even though inCount and outCount are
        // present. No car-park result is put on the backend, so that request fails.
        View page = openParkingPage("{'FindCarForRCDayResult':{'inCount':120,'outCount':80,'response':false}}");

        // Only a no-data toast is shown: the cars label stays empty, the title row is gone and no
        // car-park rows are added.
        assertEquals("暂时没有数据，稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals("", FlowFragmentTest.text(page, R.id.tv_flow03_cars));
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ll_park_state)).getChildCount());
    }
}
