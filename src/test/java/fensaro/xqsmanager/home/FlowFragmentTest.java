/*
 * Tests the home pages built by FlowFragment: visitors, sales and vehicles. putHomeData writes
 * every JSON reply these pages request to the test back end, and openHome signs in and opens
 * HomeActiivty. Each test then reads texts from a fragment's view, taken from the home pager's
 * adapter or, for the vehicle page, from a fragment added directly.
 */
package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.home.entry.EntryDetailActivity;
import fensaro.xqsmanager.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlowFragmentTest {
    /**
     * %s is the free-place count of the first lot and is filled in per test; an empty string there
     * hides both parking rows, as the last test checks.
     */
    static final String CAR_DAY = "{'FindCarForRCDayResult':{'inCount':120,'outCount':80,'response':true,"
            + "'parkingcarnums':[{'parkingName':'东门','freeParkingPlot':'%s','sumParkingPlot':'400'},"
            + "{'parkingName':'西门','freeParkingPlot':'58','sumParkingPlot':'250'}]}}";
    /**
     * The four comfort-level TextViews, indexed by the feeling value 0 to 3.
     */
    private static final int[] LEVELS = {R.id.tv_flow01_com01, R.id.tv_flow01_com02, R.id.tv_flow01_com03,
            R.id.tv_flow01_com04};

    private static final String BUS_LIST = "/XQS_HOST/CarDispatchStat.svc/rest/GetTodayCarPassenger";

    @Rule
    public TestBackend backend = new TestBackend();

    /** Serves the data of all three home pages; feeling is the visitor page's comfort level. */
    static void putHomeData(TestBackend backend, int feeling, String carDay) throws IOException {
        String rest = "/ZZS200_ThirdPartySale/TicketStatService.svc/rest/";
        // The visitor page is expected to show the month total 1000 as "0.10" with the
        // ten-thousand unit, and the year total 999 as "999" with the plain unit.
        backend.put(rest + "GetCustomersNum", "{'GetCustomersNumResult':{'allnum':12860,'currnum':3420,'feeling':"
                + feeling + ",'prepare':[{'torrow':15000,'houtian':16800}],'totals':[{'month':1000,'year':999}]}}");
        // Here month and year are strings. The sales page is expected to show 999.5 as "0.10" with
        // the ten-thousand unit and 999 as "999" with the plain unit.
        backend.put(rest + "GetTicketSale", "{'GetTicketSaleResult':{'money':'386520','groupTotals':'98000',"
                + "'groupTicketNum':'1250','totals':[{'month':'999.5','year':'999'}]}}");
        backend.put(rest + "GetTicketNumForChannel", "{'GetTicketNumForChannelResult':{'rank':["
                + "{'name':'窗口','num':'5320'},{'name':'网络','num':'4180'}]}}");
        // Of these three entries, the visitor page is expected to list only 环湖线 and 古镇线; the 上山乘客
        // entry does not appear in its bus list.
        backend.put(BUS_LIST, "{'GetTodayCarPassengerResult':["
                + "{'projectJsonName':'环湖线','passengerNum':1860},{'projectJsonName':'上山乘客','passengerNum':2430},"
                + "{'projectJsonName':'古镇线','passengerNum':970}]}");
        backend.put("/XQS_HOST/BaseBusinessConfig.svc/rest/FindCarForRCDay", carDay);
    }

    static View page(HomeActiivty home, int index) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_home);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The texts of all TextViews under view, on screen or scrolled away. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Unlike AppDriver.visibleTexts, this keeps empty texts and views that are hidden or
        // scrolled away, so every row of a list is included.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private HomeActiivty openHome(int feeling) throws Exception {
        putHomeData(backend, feeling, String.format(CAR_DAY, "126"));
        return AppDriver.openHome(backend.address(), "admin", "123456");
    }

    private String opened(Activity activity, View page, int id) {
        page.findViewById(id).performClick();
        // Reads the activity that the click started. A click that starts nothing gives null here,
        // and the call on it throws, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void visitorPageShowsTheDayAndOpensItsEntries() throws Exception {
        HomeActiivty home = openHome(1);
        // settleDelayed is needed because the bus list is read about 5 s after the page loads.
        AppDriver.settleDelayed();
        View page = page(home, 0);

        assertEquals(Arrays.asList("12860", "3420", "15000", "16800", "0.10", "万人次", "999", "人次"),
                Arrays.asList(text(page, R.id.tv_flow01_peoples), text(page, R.id.tv_flow01_currpeoples),
                        text(page, R.id.tv_flow01_pre01), text(page, R.id.tv_flow01_pre02),
                        text(page, R.id.tv_flow01_month), text(page, R.id.tv_flow01_month_unit),
                        text(page, R.id.tv_flow01_year), text(page, R.id.tv_flow01_year_unit)));
        assertEquals(Arrays.asList("环湖线", "1860", "古镇线", "970"),
                texts(page.findViewById(R.id.lv_flow01_bus)));
        assertEquals(EntryActivity.class.getName(), opened(home, page, R.id.ll_entry));
        assertEquals(EntryDetailActivity.class.getName(), opened(home, page, R.id.ll_comfortable));
        assertEquals(ShowTourBus.class.getName(), opened(home, page, R.id.rl_runbus));
    }

    @Test
    public void failedBusListIsReportedAsAFailedLoad() throws Exception {
        putHomeData(backend, 1, String.format(CAR_DAY, "126"));
        // With the bus-list file removed, the back end answers 404 for it, and the page must
        // report that with a toast.
        backend.remove(BUS_LIST);
        AppDriver.openHome(backend.address(), "admin", "123456");
        // Toasts raised during sign-in are cleared, so the assertion sees only a toast raised
        // after the delayed read.
        ShadowToast.reset();
        AppDriver.settleDelayed();

        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comfortLevelHighlightsOnlyTheLevelGivenAlsoAfterARefresh() throws Exception {
        HomeActiivty home = openHome(2);
        FlowFragment visitors = (FlowFragment) ((FragmentPagerAdapter) ((ViewPager) home.findViewById(
                R.id.viewpager_home)).getAdapter()).getItem(0);
        // Each pull-to-refresh changes the level shown: 2, then 0, 3 and 1, and starts no threads.
        long threads = AppDriver.volleyThreads();
        // Feeling 2 was served before the home page opened, so the first round only checks. Each
        // later round writes the new value and calls onRefresh directly, with no view, as a pull
        // would.
        for (int feeling : new int[] {2, 0, 3, 1}) {
            if (feeling != 2) {
                putHomeData(backend, feeling, String.format(CAR_DAY, "126"));
                visitors.onRefresh(null);
                AppDriver.settle();
            }
            View page = visitors.getView();
            for (int level = 0; level < 4; level++) {
                TextView view = (TextView) page.findViewById(LEVELS[level]);
                if (level == feeling) {
                    // The selected level has opaque white text and the icon_popup2 background.
                    // Every other level has 0xFF8A8A8A grey text and no background, so a refresh
                    // must also clear the previous highlight.
                    assertEquals(0xFFFFFFFF, view.getCurrentTextColor());
                    assertEquals(R.drawable.icon_popup2, shadowOf(view.getBackground()).getCreatedFromResId());
                } else {
                    assertEquals("feeling " + feeling, 0xFF8A8A8A, view.getCurrentTextColor());
                    assertNull(view.getBackground());
                }
            }
        }
        // Equal thread counts show that the refreshes reused an existing request queue instead of
        // creating one per load.
        assertEquals(threads, AppDriver.volleyThreads());
    }

    @Test
    public void salesPageShowsFiguresAndChannelRanking() throws Exception {
        HomeActiivty home = openHome(1);
        View page = page(home, 1);

        assertEquals(Arrays.asList("386520", "98000", "1250", "0.10", "万元", "999", "元"),
                Arrays.asList(text(page, R.id.tv_flow02_sales), text(page, R.id.tv_flow02_teamsales),
                        text(page, R.id.tv_flow02_teamsum), text(page, R.id.tv_flow02_month),
                        text(page, R.id.tv_flow02_month_unit), text(page, R.id.tv_flow02_year),
                        text(page, R.id.tv_flow02_year_unit)));
        // The ranking rows are numbered from 1, in the order of the reply.
        assertEquals(Arrays.asList("1", "窗口", "5320", "2", "网络", "4180"),
                texts(page.findViewById(R.id.ll_item)));
    }

    private View vehiclePage(String freeOnFirstLot) throws Exception {
        putHomeData(backend, 1, String.format(CAR_DAY, freeOnFirstLot));
        HomeActiivty home = AppDriver.openHome(backend.address(), "admin", "123456");
        // The vehicle page is built directly with type 3 and the car-day URL, then added over the
        // activity content. commitNow attaches it at once, so settle can deliver its reply.
        Fragment page = FlowFragment.getInstance(3, Constants.SERVER_PATH + Constants.FindCarForRCDay);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.settle();
        return page.getView();
    }

    @Test
    public void vehiclePageShowsCountsAndBothParkingLots() throws Exception {
        View page = vehiclePage("126");

        // 200 is inCount 120 plus outCount 80. Each lot row then shows its name, free places and
        // total places, for example 东门 with 126 of 400.
        assertEquals(Arrays.asList("120", "80", "200", "东门", "126", "400", "西门", "58", "250"),
                AppDriver.visibleTexts(page));
        // The loading dialog must be closed once the reply has been shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyFreeSpacesOnTheFirstLotHideBothParkingRows() throws Exception {
        // An empty free count for the first lot hides the ll and v views of both lots, not only
        // its own.
        View page = vehiclePage("");

        for (int id : new int[] {R.id.ll_flow_park01, R.id.v_flow_park01, R.id.ll_flow_park02, R.id.v_flow_park02}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        // The total, 120 + 80 = 200, is still shown while the lot rows are hidden.
        assertEquals("200", text(page, R.id.tv_flow03_sum));
    }
}
