/*
 * Checks the car-flow trend charts on LookChartActivity, which has one layout per period, and on
 * CarActivity, which has a list with one chart row per period. The tests cover refresh, failed or
 * malformed results, and recreation of the page. putTrend() serves a result at a path built from
 * one period name and wraps it under a key built from a second name, so passing two different
 * names gives a result stored under the wrong key. open() starts a page with title and index
 * extras and settles before the test reads any views.
 */
package fensaro.xqsmanager.home.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.home.CarActivity;
import fensaro.xqsmanager.home.ReportActivity;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTrendTest {
    /**
     * Prefix of every period request; the full path is REST + period + "CarParkStatistics".
     */
    private static final String REST = "/XQS_Host/TicketStatConfig.svc/REST/Get";
    /**
     * Three hourly categories and one series of three values, enough for one drawable chart.
     */
    private static final String TREND = "{'cgs':['08时','10时','12时'],'seriesData':[{'name':'入园车辆','data':[120,260,210]}]}";

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setServer() {
        // Set before each test, so the pages send their requests to this test's backend.
        Constants.SERVER_PATH = "http://" + backend.address();
    }

    private <T extends Activity> T open(Class<T> page, String title, int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page)
                .putExtra("title", title).putExtra("index", index);
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private Activity open() throws Exception {
        // Index 3 is LookChartActivity's slot in the report menu's page order.
        return open(LookChartActivity.class, "车流量走势", 3);
    }

    private void putTrend(String period, String key, String result) throws Exception {
        // For example, putTrend("Day", "Month", TREND) serves GetDayCarParkStatistics with the
        // result under GetMonthCarParkStatisticsResult.
        backend.put(REST + period + "CarParkStatistics", "{'Get" + key + "CarParkStatisticsResult':" + result + "}");
    }

    @Test
    public void lookChartDrawsTheDayTrendAndHidesTheOtherPeriods() throws Exception {
        putTrend("Day", "Day", TREND);
        Activity page = open();

        ViewGroup day = (ViewGroup) page.findViewById(R.id.layout_trend_day);
        assertEquals(View.VISIBLE, day.getVisibility());
        assertTrue(day.getChildAt(0) instanceof GraphicalView);
        // Only the day request was served, and the month, year and slow-year layouts stay hidden.
        for (int id : new int[] {R.id.layout_trend_month, R.id.layout_trend_year, R.id.layout_trend_year_slow}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        // A refresh replaces the chart.
        ((RefreshableView.RefreshListener) ((ReportActivity) page).getSupportFragmentManager().getFragments().get(0))
                .onRefresh(null);
        AppDriver.settle();
        // There is still one child after the refresh: the new chart replaced the old one instead
        // of being added next to it.
        assertEquals(1, day.getChildCount());
    }

    @Test
    public void lookChartReportsNotFoundAndMissingResultAsFailure() throws Exception {
        // Nothing served yet (404).
        ViewGroup day = (ViewGroup) open().findViewById(R.id.layout_trend_day);
        // The first page got a 404 and toasts the network failure.
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
        // A result under another key, then one without categories.
        putTrend("Day", "Month", TREND);
        ViewGroup other = (ViewGroup) open().findViewById(R.id.layout_trend_day);
        putTrend("Day", "Day", "{'seriesData':[]}");
        ViewGroup noCgs = (ViewGroup) open().findViewById(R.id.layout_trend_day);
        putTrend("Day", "Day", "{'cgs':['08时']}");
        ViewGroup noSeries = (ViewGroup) open().findViewById(R.id.layout_trend_day);

        // Each of the four opens builds its own activity, each one toasts once, and none of them
        // adds a chart.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(0, day.getChildCount() + other.getChildCount() + noCgs.getChildCount() + noSeries.getChildCount());
    }

    @Test
    public void carPageAddsOneChartRowPerPeriodAndWiresItsTitleBar() throws Exception {
        putTrend("Day", "Day", TREND);
        putTrend("Month", "Month", TREND);
        putTrend("Year", "Year", TREND);
        CarActivity page = open(CarActivity.class, "车流量统计", 2);

        // The trend fragment is the first fragment, and its view holds both the title bar and the
        // list.
        CarTrendFragmentNew trend = (CarTrendFragmentNew) page.getSupportFragmentManager().getFragments().get(0);
        View bar = trend.getView();
        ListView rows = (ListView) bar.findViewById(R.id.listView1);
        assertEquals(3, rows.getAdapter().getCount());
        Set<String> titles = new HashSet<>();
        // The rows are built through the adapter. Their order is not checked; the check is only
        // that all three period titles appear.
        for (int i = 0; i < 3; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertTrue(row.findViewById(R.id.chart) instanceof LineChart);
            titles.add(((TextView) row.findViewById(R.id.tv_timeText)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("当天走势", "当月走势", "当年走势")), titles);
        // A refresh builds the rows again instead of adding three more.
        trend.onRefresh(null);
        AppDriver.settle();
        // There are three rows after the refresh, not six.
        assertEquals(3, rows.getAdapter().getCount());

        // The title bar shows the title extra passed to open(), and its menu button opens the
        // report popup.
        assertEquals("车流量统计", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        bar.findViewById(R.id.menu).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void bothPagesKeepOneTrendFragmentAfterARotation() throws Exception {
        putTrend("Day", "Day", TREND);
        ReportActivity activity = null;
        for (Class<? extends ReportActivity> page : Arrays.asList(LookChartActivity.class, CarActivity.class)) {
            // Built without extras, because only the fragment count after recreate() is checked.
            ActivityController<? extends ReportActivity> controller = Robolectric.buildActivity(page).setup();
            AppDriver.settle();
            // A refresh still running when the page goes ends with it.
            ((RefreshableView.RefreshListener) controller.get().getSupportFragmentManager().getFragments().get(0))
                    .onRefresh(null);
            // recreate() stands for a rotation. settleDelayed() lets the refresh that was started
            // before it run out, and only one fragment may remain afterwards.
            activity = controller.recreate().get();
            AppDriver.settleDelayed();
            assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        }
        // The car page wires the title bar of the fragment that was restored.
        View bar = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // After the loop, activity is the recreated CarActivity; a visible menu button shows that
        // the restored fragment's title bar was wired.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void carPageToastsForEachFailedPeriodAndKeepsTheOthers() throws Exception {
        // Only Day is served correctly: Year's result is under the Day key and Month is not served
        // at all, so two of the three periods fail.
        putTrend("Day", "Day", TREND);
        putTrend("Year", "Day", TREND);
        CarActivity page = open(CarActivity.class, "车流量统计", 2);

        ListView rows = (ListView) page.findViewById(R.id.listView1);
        // One row is kept for the day, and one toast is shown for each failed period.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
        // A year with categories but no series fails the same way on a refresh.
        putTrend("Year", "Year", "{'cgs':['2026']}");
        ((CarTrendFragmentNew) page.getSupportFragmentManager().getFragments().get(0)).onRefresh(null);
        AppDriver.settle();
        assertEquals(1, rows.getAdapter().getCount());
        // The refresh fails month and year again and adds two toasts, four in all, while the day
        // row stays.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
