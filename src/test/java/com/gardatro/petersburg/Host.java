package com.gardatro.petersburg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: runs the main looper and starts the screens the app asks for. */
public final class Host {

    private Host() {
    }

    /** Advances the main looper and its clock until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper's clock. The condition is checked before
        // each step, so one that already holds returns true without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Lets the app run for the given time: worker threads answer, delayed messages fire. */
    public static void run(long millis) {
        // Each step sleeps at least 10 ms, so at most about millis / 10 steps run, each moving the
        // looper clock 10 ms. The app's clock therefore advances roughly as much as real time;
        // zero or less runs nothing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * One step runs the main-looper messages due within the next 10 ms of its clock, then sleeps
     * 10 ms of real time so background threads can progress and post their results. An interrupt
     * ends the test as an IllegalStateException.
     */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app started (from any activity), or null. */
    public static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each started screen is seen once and a
        // later call gives the following one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts and resumes the screen an intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name an explicit component whose class is on the test classpath.
            // setup() takes the activity through create, start and resume.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app starts a screen, then starts it. */
    public static <T extends Activity> T follow() {
        // A one-element array lets the lambda keep the intent it took, since taking it also
        // removes it.
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = nextStarted()) != null)) {
            throw new AssertionError("no screen was started");
        }
        return start(next[0]);
    }

    /** The texts shown on screen under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not shown, because it or a parent is hidden, is skipped along with all
        // its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and a parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** From now on records every URL the app requests (HttpURLConnection asks the cookie handler before each one). */
    public static List<String> logRequests() {
        // Synchronized because the handler runs on the app's network threads while the test reads
        // the list.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        // The default cookie handler is global to the JVM and stays until it is replaced, by a
        // later call here or by setDefault(null).
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                log.add(uri.toString());
                // No cookies are added, so the request goes ahead unchanged.
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        return log;
    }

    /** From now on every request fails, as without a network. */
    public static void failRequests() {
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                throw new IOException("no network");
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
    }

    /** Holds each request whose URL contains part until the latch is counted down (a minute at most), as a slow network. */
    public static CountDownLatch hold(String part) {
        CountDownLatch latch = new CountDownLatch(1);
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                try {
                    // An empty part matches every URL. If the wait times out the request just goes
                    // on; an interrupt fails it as an I/O error.
                    if (uri.toString().contains(part)) {
                        latch.await(60, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        return latch;
    }

    /** A finger dragged on the view from height y to height y (down at a list's top refreshes, up at its end loads more). */
    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and x = 100. The move jumps straight to the target
        // height at t + 50, and the finger lifts there at t + 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Volley's network threads now running (each request queue that is not stopped has four). */
    public static long volleyThreads() {
        // Counts threads across the whole JVM, so the queues of any screen still running count
        // too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** The first text view under a view (itself included) that reads the text, or null. */
    public static View withText(View view, String text) {
        // Matches the whole text exactly. Unlike texts, visibility is not checked, and the first
        // match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
