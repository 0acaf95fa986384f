/*
 * Robolectric tests for the camera list screen, run against a TestBackend rule whose responses
 * each test sets with put. The helper open stores the backend URL in the shared preference
 * terribleUrl, builds and sets up VideoLIstActivity, and calls AppDriver.settle() before the test
 * inspects the screen. One test checks that the camera names are shown and that tapping a row
 * starts RTSPPlayerActivity with that row's stream. The other checks that several kinds of bad
 * answer all end in the same failure toast.
 */
package fensaro.xqsmanager.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import fensaro.xqsmanager.AppDriver;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.TestBackend;
import fensaro.xqsmanager.util.SharedPreferencesUtils;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.rtspplayer.sample.activity.RTSPPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoLIstActivityTest {
    private static final String LIST = "/SOAS_Host/ConfigurationService.svc/rest/GetDicItems";

    @Rule
    public TestBackend backend = new TestBackend();

    private VideoLIstActivity open(String path) throws InterruptedException {
        // The URL is stored before buildActivity because setup() creates the activity at once, and
        // the catalogkey query is added to every path, the unserved one included.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "terribleUrl",
                "http://" + backend.address() + path + "?catalogkey=RTSPURLS");
        VideoLIstActivity activity = Robolectric.buildActivity(VideoLIstActivity.class).setup().get();
        AppDriver.settle();
        return activity;
    }

    @Test
    public void camerasAreListedAndATapPlaysItsStream() throws Exception {
        backend.put(LIST, "{'GetDicItemsResult':[{'configName':'东门入口','configValue':'rtsp://10.0.0.1/cam1'},"
                + "{'configName':'观景台','configValue':'rtsp://10.0.0.1/cam2'}]}");
        VideoLIstActivity activity = open(LIST);

        assertTrue(AppDriver.visibleTexts(activity.getWindow().getDecorView())
                .containsAll(Arrays.asList("东门入口", "观景台")));
        ((ListView) activity.findViewById(R.id.VideoList)).getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTSPPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://10.0.0.1/cam2", play.getStringExtra("url"));
    }

    @Test
    public void emptyOrMissingListIsReported() throws Exception {
        backend.put(LIST, "{'GetDicItemsResult':[]}");
        open(LIST);
        assertEquals("获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());

        // Cleared so that the next assertion sees only a toast raised by this open and not the one
        // left over from above.
        ShadowToast.reset();
        open("/SOAS_Host/missing");
        assertEquals("获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());

        // An empty body and a body that is no JSON.
        for (String body : new String[] {"", "<html>"}) {
            backend.put(LIST, body);
            ShadowToast.reset();
            open(LIST);
            assertEquals("获取失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        }
    }
}
