/*
 * Robolectric tests of the date formatters in StringUtils and of the update-check URL that
 * Constants.getApkUrl builds.
 */
package fensaro.xqsmanager.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    @Test
    public void datesAreFormattedInTheDefaultTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        // A fixed zone makes the expected strings independent of the machine that runs the test.
        // The finally block restores the old default so that other tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            long time = 1514777709000L; // 2018-01-01 03:35:09 UTC, 2017-12-31 22:35:09 in New York
            assertEquals("2017-12-31", StringUtils.dateFotmat(time));
            assertEquals("2017-12", StringUtils.dateFotmat02(time));
            assertEquals("2017-12-31 22:35:09", StringUtils.dateFotmat03(time));
            assertEquals("22:35:09", StringUtils.dateFotmat04(time));
            assertEquals("22:35", StringUtils.dateFotmat05(time));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void updateUrlCarriesTheEncodedAppNameAndVersion() {
        // The app name is URL-encoded as UTF-8 bytes, with the space becoming '+', and the version
        // is added as a plain number.
        assertEquals("http://updates.example/admin/admin/version/getApk/checkVersion.jhtml"
                + "?appName=%E6%99%AF%E5%8C%BA+%E7%AE%A1%E7%90%86&appVersion=3", Constants.getApkUrl("景区 管理", 3));
    }
}
