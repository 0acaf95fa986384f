/*
 * Asserts nothing. It starts BackendServer on a free port (port 0) over the stubs/backend/data
 * folder, opens the home page as admin, waits out the delayed loads and prints the visible texts.
 * The finally block stops the server even if a step throws.
 */
package fensaro.xqsmanager;

import backend.BackendServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app in Robolectric against the stand-in back end with the
 * sample data, signs in with the sample user and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0, new File("stubs/backend/data"));
        try {
            System.out.println("back end on 127.0.0.1:" + server.getPort());
            HomeActiivty activity = AppDriver.openHome("127.0.0.1:" + server.getPort(), "admin", "123456");
            AppDriver.settleDelayed();
            System.out.println("home screen:");
            for (String text : AppDriver.visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
