/*
 * Signs in against a TestBackend rule that starts a fresh back end for each test. A good account
 * must open HomeActiivty, set Constants.SERVER_PATH from the typed address, keep the login result
 * with the user's seven menus and cache the raw menu JSON. Bad input must show a toast and start
 * nothing.
 */
package fensaro.xqsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import fensaro.xqsmanager.util.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.rtspplayer.sample.util.CacheHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void goodAccountOpensTheHomePageWithTheUsersMenus() throws Exception {
        LoginActivity login = login();
        Intent next = AppDriver.signIn(login, backend.address(), "admin", "123456");

        assertEquals(HomeActiivty.class.getName(), next.getComponent().getClassName());
        assertEquals("http://" + backend.address(), Constants.SERVER_PATH);
        // 7 is the number of entries in TestBackend.ALL_MENUS, the admin user's menu list.
        assertEquals(7, ExitApplication.getInstance().GetLoginResult().getMenuList().size());
        final String[] cached = new String[1];
        CacheHelper.init(login).getJson("list", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                cached[0] = (String) msg.obj;
            }
        });
        // CacheHelper answers through the handler, so the main looper must run before cached[0] is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached[0].contains("\"menuUrl\":\"monitored/passagers\""));
        // The form is kept for the next start.
        assertEquals("admin", ((EditText) login().findViewById(R.id.et_login_user)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(AppDriver.signIn(login(), backend.address(), "admin", "654321"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ExitApplication.getInstance().GetLoginResult());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        // An empty password is refused when the form is checked, with a different message from the
        // one for a wrong password.
        assertNull(AppDriver.signIn(login(), backend.address(), "admin", ""));
        assertEquals("请输入服务器地址、用户名和密码", ShadowToast.getTextOfLatestToast());
    }
}
