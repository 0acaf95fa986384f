/*
 * Test helpers that take the app through sign-in to the home page and then wait for its network
 * replies. Robolectric's main looper is paused, so replies posted from Volley or plain threads run
 * only when settle idles the looper. For that reason, every helper that taps or opens a screen
 * settles before its results are read.
 */
package fensaro.xqsmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives the app as a user would, under Robolectric's paused main looper. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper while background work (Volley, threads) delivers, about a second. */
    public static void settle() throws InterruptedException {
        // 60 rounds of idling, each followed by a 15 ms sleep, give background threads about 0.9 s
        // to answer; a reply that takes longer is not delivered before the caller reads.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
    }

    /** Lets delayed posts (FlowFragment's 5 s bus-list read) run, then settles again. */
    public static void settleDelayed() throws InterruptedException {
        settle();
        // idleFor moves the looper's clock ahead by 5 s and runs the posts delayed up to then,
        // which sleeping in real time would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
    }

    /** Volley's network threads now alive; each request queue that is never stopped keeps its own. */
    public static long volleyThreads() {
        // Counts the live threads that are NetworkDispatcher instances, so a test can check that
        // repeated work creates no new request queues.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Fills the sign-in form, taps the button and returns the activity it then starts (or null). */
    public static Intent signIn(Activity login, String server, String user, String password)
            throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_iP)).setText(server);
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        // Returns null when sign-in started no activity, as happens for a refused account.
        return shadowOf(login).getNextStartedActivity();
    }

    /** Signs in on a new sign-in screen and opens the home page it leads to. */
    public static HomeActiivty openHome(String server, String user, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = signIn(login, server, user, password);
        HomeActiivty activity = Robolectric.buildActivity(HomeActiivty.class, home).setup().get();
        settle();
        return activity;
    }

    /** The texts of the TextViews that are on screen, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is hidden itself or through an ancestor, or that lies wholly off screen, is
        // skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
