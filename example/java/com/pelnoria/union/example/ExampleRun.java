/*
 * Wraps one Robolectric run of the example game: the constructor clears the shadow log, starts the
 * backend, and builds and sets up GameActivity. After that, await and awaitLog idle the main
 * looper and sleep briefly, over and over, until the wanted result or log line shows up. tap and
 * dialogText walk the views of the latest AlertDialog. Results are consumed in order through the
 * seen cursor, so awaits must follow the order in which results arrive. close stops the backend
 * and must always be called, as the tours do in a finally block.
 */
package com.pelnoria.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnoria.union.android.util.SDKTools;
import com.pelnoria.union.backend.UnionBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the example game under Robolectric: starts the backend stand-in on the port the manifest's
 * TOWER_UNION_BASE_URL names, launches GameActivity, waits for the results it receives and taps
 * the channel's dialogs.
 */
public class ExampleRun {
    public UnionBackend backend;
    public final ActivityController<GameActivity> controller;
    public final GameActivity game;
    /**
     * Index of the first result await has not yet consumed; results before it are never matched
     * again.
     */
    private int seen;

    public ExampleRun(String latestVersion) throws IOException {
        ShadowLog.clear();
        // The backend starts before setup() runs onCreate, where the SDK is initialised, and its
        // download URL uses the same port under /download.
        backend = UnionBackend.start(port(), latestVersion, "http://127.0.0.1:" + port() + "/download");
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    public static int port() {
        // Uri.getPort gives -1 when the configured URL names no port.
        return Uri.parse(SDKTools.getMetaData(RuntimeEnvironment.getApplication(), "TOWER_UNION_BASE_URL")).getPort();
    }

    /**
     * Runs the main looper until the game has received a result starting with prefix after the
     * ones already awaited, and returns it.
     */
    public String await(String prefix) {
        // Wall-clock limit of 15 s; the check comes after a scan, so one last scan still happens
        // past the deadline.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs the runnables the SDK posted to the main looper, which is where
            // GameActivity appends its results.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = seen; i < game.results.size(); i++) {
                if (game.results.get(i).startsWith(prefix)) {
                    // Non-matching results before the match are consumed too: with results [init
                    // 1, login 4 …] and seen 0, await("login") returns index 1 and sets seen to 2,
                    // so a later await("init") can no longer see index 0.
                    seen = i + 1;
                    return game.results.get(i);
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no '" + prefix + "' after " + game.results.subList(0, seen) + " in " + game.results);
            }
            // The sleep gives background request threads time to answer before the next idle.
            pause();
        }
    }

    /**
     * Runs the main looper until a log line of tag containing text appears.
     */
    public String awaitLog(String tag, String text) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass scans every log line of the tag from the start, with no cursor, so a
            // repeat call returns the same earliest match again.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains(text)) {
                    return item.msg;
                }
            }
            pause();
        }
        throw new AssertionError("no log " + tag + ": " + text);
    }

    public void advance(int seconds) {
        // Moves the looper's clock forward by the given seconds, running delayed messages that
        // fall due in that span, such as countdown timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no AlertDialog has been shown; tap and dialogText then fail on getWindow.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps the view showing text in the latest dialog.
     */
    public void tap(String text) {
        for (TextView view : textViews(dialog().getWindow().getDecorView(), new ArrayList<TextView>())) {
            // contentEquals compares against the CharSequence the view holds, which need not be a
            // String; the first visible match in depth-first order is clicked.
            if (text.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no '" + text + "' in the latest dialog");
    }

    /**
     * All the text the latest dialog shows, a line per view.
     */
    public String dialogText() {
        StringBuilder text = new StringBuilder();
        for (TextView view : textViews(dialog().getWindow().getDecorView(), new ArrayList<TextView>())) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        // Only the view's own visibility flag is checked, so a visible child of a hidden group is
        // still collected; Buttons count, since they are TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    public void close() {
        backend.stop();
    }

    private static void pause() {
        try {
            // An interrupt only logs a warning and the wait carries on.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Log.w("ExampleRun", e);
        }
    }
}
