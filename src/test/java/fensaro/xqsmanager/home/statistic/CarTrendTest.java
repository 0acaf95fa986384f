package fensaro.xqsmanager.home.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.util.Constants;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarTrendTest {
    private static final String REST = "/XQS_Host/TicketStatConfig.svc/REST/Get";
    private static final String TREND = "{'cgs':['08时','10时','12时'],'seriesData':[{'name':'入园车辆','data':[120,260,210]}]}";

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setServer() {
        Constants.SERVER_PATH = "http://" + backend.address();
    }

    private Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookChartActivity.class)
                .putExtra("title", "车流量走势").putExtra("index", 3);
        Activity activity = Robolectric.buildActivity(LookChartActivity.class, intent).setup().get();
        AppDriver.settle();
        return activity;
    }

    private void putTrend(String period, String key, String result) throws Exception {
        backend.put(REST + period + "CarParkStatistics", "{'Get" + key + "CarParkStatisticsResult':" + result + "}");
    }

    @Test
    public void lookChartDrawsTheDayTrendAndHidesTheOtherPeriods() throws Exception {
        putTrend("Day", "Day", TREND);
        Activity page = open();

        ViewGroup day = (ViewGroup) page.findViewById(R.id.layout_trend_day);
        assertEquals(View.VISIBLE, day.getVisibility());
        assertTrue(day.getChildAt(0) instanceof GraphicalView);
        for (int id : new int[] {R.id.layout_trend_month, R.id.layout_trend_year, R.id.layout_trend_year_slow}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
    }

    @Test
    public void lookChartReportsNotFoundAndMissingResultAsFailure() throws Exception {
        // Nothing served yet (404).
        ViewGroup day = (ViewGroup) open().findViewById(R.id.layout_trend_day);
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
        // A result under another key, then one without categories.
        putTrend("Day", "Month", TREND);
        ViewGroup other = (ViewGroup) open().findViewById(R.id.layout_trend_day);
        putTrend("Day", "Day", "{'seriesData':[]}");
        ViewGroup noCgs = (ViewGroup) open().findViewById(R.id.layout_trend_day);

        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, day.getChildCount() + other.getChildCount() + noCgs.getChildCount());
    }
}
