/*
 * Robolectric test of DownloadServer, which turns a downloadAction broadcast into a
 * DownloadManager request and answers the outcome of the download with an InstallAction broadcast.
 * The service is created and started, and then requests and completion notices are sent as app
 * broadcasts. After each send the main looper is idled so that registered receivers run. The
 * request id is read from the service's private downloadId field, and completion notices are sent
 * with it.
 */
package fensaro.xqsmanager.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import fensaro.xqsmanager.util.Constants;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records broadcasts cumulatively, so the sizes and indexes below count every
     * InstallAction answer since the test began, not only the latest one.
     */
    private List<Intent> answers() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        sent.removeIf(i -> !Constants.InstallAction.equals(i.getAction()));
        return sent;
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    @Test
    public void requestedDownloadIsEnqueuedAndItsOutcomeAnswered() {
        ServiceController<DownloadServer> controller = Robolectric.buildService(DownloadServer.class).create().startCommand(0, 1);
        DownloadServer service = controller.get();
        Bundle info = new Bundle();
        info.putString("downloadUrl", "http://updates.example/app.apk");
        info.putString("filepath", "/sdcard/app.apk");
        app.sendBroadcast(new Intent(Constants.downloadAction).putExtra("downloadInfo", info));
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        long id = ReflectionHelpers.getField(service, "downloadId");
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals("http://updates.example/app.apk", shadowOf(request).getUri().toString());
        assertEquals("file:///sdcard/app.apk", shadowOf(request).getDestination().toString());

        // An id that the service did not enqueue must get no answer.
        complete(id + 1);
        assertEquals(0, answers().size());
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        complete(id);
        // A failed download is answered with msg "false". The successful one that follows becomes
        // the second recorded answer, at index 1.
        assertEquals("false", answers().get(0).getStringExtra("msg"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);
        assertEquals("OK", answers().get(1).getStringExtra("msg"));

        // a second download is answered once, and nothing is answered after the service stops
        app.sendBroadcast(new Intent(Constants.downloadAction).putExtra("downloadInfo", info));
        shadowOf(Looper.getMainLooper()).idle();
        // Read again after the second request, because the completion notice must now carry that
        // request's id.
        long next = ReflectionHelpers.getField(service, "downloadId");
        shadowOf(shadowOf(manager).getRequest(next)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(next);
        // Two earlier answers plus one for the second download.
        assertEquals(3, answers().size());
        controller.destroy();
        // After destroy the same completion notice must add no answer, so the count stays at 3.
        complete(next);
        assertEquals(3, answers().size());
    }
}
