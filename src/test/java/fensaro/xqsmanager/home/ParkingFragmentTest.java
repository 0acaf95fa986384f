package fensaro.xqsmanager.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingFragmentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private View openParkingPage(String carDay) throws Exception {
        FlowFragmentTest.putHomeData(backend, 1, carDay);
        return FlowFragmentTest.page(AppDriver.openHome(backend.address(), "admin", "123456"), 2);
    }

    @Test
    public void parkingPageShowsTodaysCountsAndOneRowPerCarPark() throws Exception {
        backend.put("/XQS_Host/TicketStatConfig.svc/REST/GetUsingCarParkStatistics",
                "{'GetUsingCarParkStatisticsResult':{'cgs':['东门','西门'],"
                + "'seriesData':[{'data':[274,192]},{'data':[126,58]}]}}");
        View page = openParkingPage(String.format(FlowFragmentTest.CAR_DAY, "126"));

        assertEquals("120", FlowFragmentTest.text(page, R.id.tv_flow03_cars));
        assertEquals("80", FlowFragmentTest.text(page, R.id.tv_flow03_currrest));
        // Per row: name, cars in use, free spaces, cars in use again (beside the bar).
        assertEquals(Arrays.asList("东门", "274", "126", "274", "西门", "192", "58", "192"),
                FlowFragmentTest.texts(page.findViewById(R.id.ll_park_state)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void unconfirmedCountsAndFailedCarParkRequestAreNotShown() throws Exception {
        View page = openParkingPage("{'FindCarForRCDayResult':{'inCount':120,'outCount':80,'response':false}}");

        assertEquals("暂时没有数据，稍后再来", ShadowToast.getTextOfLatestToast());
        assertEquals("", FlowFragmentTest.text(page, R.id.tv_flow03_cars));
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.ll_park_state)).getChildCount());
    }
}
