/*
 * Checks the four pages of the ticket-statistics screen: the sales trend charts, the two share
 * pies and the holiday bars, including unit labels, scaled values, refreshes and failures. tab()
 * builds FootfallActivity once per test, clicks a tab, settles and returns the pager's fragment
 * for that tab. points() builds the JSON arrays that the backend serves, and value() reads the
 * first scaled value back from a page's double[] field. Each series is scaled by a unit chosen
 * from its largest total.
 */
package fensaro.xqsmanager.home.statistic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.util.Constants;
import fensaro.xqsmanager.view.RefreshableView;

import java.util.Locale;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FootfallPagesTest {
    private static final String REST = "/ZZS200_ThirdPartySale/TicketStatService.svc/rest/";
    /**
     * Tab buttons in pager order, so TABS[i] selects the fragment at pager index i.
     */
    private static final int[] TABS = {R.id.rb_statistic_sales, R.id.rb_statistic_channel,
            R.id.rb_statistic_origin, R.id.rb_statistic_golden};

    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Null at the start of each test, since JUnit creates a new instance for each test method;
     * tab() fills it on first use.
     */
    private FootfallActivity activity;

    @Before
    public void setServer() {
        Constants.SERVER_PATH = "http://" + backend.address();
    }

    private Fragment tab(int index) throws Exception {
        if (activity == null) {
            activity = Robolectric.buildActivity(FootfallActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    FootfallActivity.class).putExtra("title", "票务统计").putExtra("index", 1)).setup().get();
        }
        // The activity is built once and reused, so later calls only switch tabs.
        activity.findViewById(TABS[index]).performClick();
        AppDriver.settle();
        return ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_footfall)).getAdapter())
                .getItem(index);
    }

    /**
     * For example, points("120", "999") gives
     * [{'statisDate':'d0','totals':'120'},{'statisDate':'d1','totals':'999'}], with the totals
     * served as strings.
     */
    private static String points(String... totals) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < totals.length; i++) {
            json.append(i == 0 ? "" : ",").append("{'statisDate':'d").append(i)
                    .append("','totals':'").append(totals[i]).append("'}");
        }
        return json.append("]").toString();
    }

    /**
     * Calls the page's own refresh and then settles before anything is read.
     */
    private static void refresh(Fragment page) throws InterruptedException {
        ((RefreshableView.RefreshListener) page).onRefresh(null);
        AppDriver.settle();
    }

    private static int charts(Fragment page, int container) {
        return ((ViewGroup) page.getView().findViewById(container)).getChildCount();
    }

    private static boolean hasChart(Fragment page, int container) {
        return ((ViewGroup) page.getView().findViewById(container)).getChildAt(0) instanceof GraphicalView;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static double value(Fragment page, String field) {
        // Reads only element 0, which is the value scaled from the first total.
        return ReflectionHelpers.<double[]>getField(page, field)[0];
    }

    /**
     * Serves source shares of 62.5% and 37.5% and channel shares of 80% and 20.25%; message
     * becomes the responseMsg.
     */
    private void putShares(String message) throws Exception {
        backend.put(REST + "Getticketchannel", "{'GetticketchannelResult':{'responseMsg':'" + message + "',"
                + "'source':[{'type':'省内','percent':'62.5%'},{'type':'省外','percent':'37.5%'}],"
                + "'channel':[{'type':'窗口','percent':'80%'},{'type':'网络','percent':'20.25%'}]}}");
    }

    @Test
    public void channelAndOriginPagesDrawPiesOfTheSourceAndChannelShares() throws Exception {
        putShares("获取成功");

        Fragment channel = tab(1);
        assertTrue(hasChart(channel, R.id.ll_channel));
        // The channel tab draws the source shares as a pie, with the percent sign dropped: 62.5
        // and 37.5.
        assertArrayEquals(new double[] {62.5, 37.5}, ReflectionHelpers.getField(channel, "values"), 0);
        Fragment origin = tab(2);
        assertTrue(hasChart(origin, R.id.ll_channel));
        // The origin tab draws the channel shares, and 20.25 keeps both decimals.
        assertArrayEquals(new double[] {80, 20.25}, ReflectionHelpers.getField(origin, "values"), 0);
        // A refresh replaces each pie and starts no threads.
        long threads = AppDriver.volleyThreads();
        refresh(channel);
        refresh(origin);
        // The product is 1 only when each container holds exactly one chart.
        assertEquals(1, charts(channel, R.id.ll_channel) * charts(origin, R.id.ll_channel));
        assertEquals(threads, AppDriver.volleyThreads());
    }

    @Test
    public void sharesWithAnyOtherMessageToastAndDrawNoPie() throws Exception {
        // Any responseMsg other than the one served in the previous test is treated as a failure.
        putShares("获取失败");

        Fragment channel = tab(1);
        Fragment origin = tab(2);
        assertFalse(hasChart(channel, R.id.ll_channel));
        assertFalse(hasChart(origin, R.id.ll_channel));
        // One toast per loaded page: sales and gold have no data here and toast too.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void salesTrendsPickTheirUnitFromTheLargestTotal() throws Exception {
        backend.put(REST + "Getticketsaletrend", "{'GetticketsaletrendResult':{'responseMsg':'获取成功',"
                + "'sevenDays':" + points("120", "999") + ",'sevenWeeks':" + points("1500", "9999")
                + ",'year':" + points("25000", "99999") + ",'years':" + points("50000", "100000") + "}}");

        // Each of the four series sets its own unit from its largest total.
        Fragment sales = tab(0);
        String[] units = {"单位：元", "单位：千元", "单位：万元", "单位：十万"};
        int[] labels = {R.id.tv_sales_unit01, R.id.tv_sales_unit02, R.id.tv_sales_unit03, R.id.tv_sales_unit04};
        int[] charts = {R.id.layout_chart_day, R.id.layout_chart_month, R.id.layout_chart_year,
                R.id.layout_chart_year_slow};
        refresh(sales);
        for (int i = 0; i < 4; i++) {
            assertEquals(units[i], text(sales, labels[i]));
            assertEquals(1, charts(sales, charts[i]));
            assertTrue(hasChart(sales, charts[i]));
        }
        // Trace: the largest totals 999, 9999, 99999 and 100000 pick units of one, a thousand, ten
        // thousand and a hundred thousand. The first totals therefore become 120, 1500/1000 = 1.5,
        // 25000/10000 = 2.5 and 50000/100000 = 0.5.
        assertEquals(120, value(sales, "value01"), 0);
        assertEquals(1.5, value(sales, "value02"), 0);
        assertEquals(2.5, value(sales, "value03"), 0);
        assertEquals(0.5, value(sales, "value04"), 0);
    }

    @Test
    public void holidayBarsPickTheirUnitFromTheLargestTotalOnLoadAndRefresh() throws Exception {
        backend.put(REST + "GetData", "{'GetDataResult':{'responseMsg':'获取成功',"
                + "'yuandan':" + points("120", "999") + ",'guoqing':" + points("1500", "9999") + "}}");

        // Loading alone, without a refresh, already sets the units: 999 picks the plain unit and
        // 9999 picks thousands, so 1500 becomes 1.5.
        Fragment gold = tab(3);
        assertEquals("单位：人", text(gold, R.id.tv_unit05));
        assertEquals("单位：千人", text(gold, R.id.tv_unit06));
        assertTrue(hasChart(gold, R.id.layout_gold_yuandan));
        assertTrue(hasChart(gold, R.id.layout_gold_guoqing));
        assertEquals(1.5, value(gold, "value02"), 0);

        backend.put(REST + "GetData", "{'GetDataResult':{'responseMsg':'获取成功',"
                + "'yuandan':" + points("25000", "99999") + ",'guoqing':" + points("50000", "100000") + "}}");
        long threads = AppDriver.volleyThreads();
        // The refresh uses the new data: 99999 picks ten thousands, giving 25000/10000 = 2.5, and
        // 100000 picks hundred thousands, giving 50000/100000 = 0.5.
        refresh(gold);
        assertEquals(threads, AppDriver.volleyThreads());
        assertEquals("单位：万人", text(gold, R.id.tv_unit05));
        assertEquals("单位：十万", text(gold, R.id.tv_unit06));
        assertEquals(2.5, value(gold, "value01"), 0);
        assertEquals(0.5, value(gold, "value02"), 0);
        // The new bars replace the old ones.
        assertEquals(1, charts(gold, R.id.layout_gold_guoqing));
    }

    @Test
    public void salesAndHolidayValuesAreScaledAlsoWhereTheDecimalMarkIsAComma() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so the scaled values must come out the
        // same under a default locale whose number format differs.
        Locale.setDefault(Locale.GERMANY);
        try {
            backend.put(REST + "Getticketsaletrend", "{'GetticketsaletrendResult':{'responseMsg':'获取成功',"
                    + "'sevenDays':[],'sevenWeeks':" + points("1500") + ",'year':[],'years':[]}}");
            backend.put(REST + "GetData", "{'GetDataResult':{'responseMsg':'获取成功',"
                    + "'yuandan':[],'guoqing':" + points("1500") + "}}");
            // Both pages turn 1500 into 1.5 under this locale, through the same activity built on
            // the first tab() call.
            assertEquals(1.5, value(tab(0), "value02"), 0);
            assertEquals(1.5, value(tab(3), "value02"), 0);
        } finally {
            // Restored so that later tests run under the original locale.
            Locale.setDefault(locale);
        }
    }
}
