package com.gardatro.petersburg;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.activity.App;

import java.lang.reflect.Method;

/**
 * The app's Application as each test gets it, less Glide's process-wide engine of the test before: its loads
 * that were still waiting for the main looper when that test ended would hold every later load of the same image.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // Glide is torn down before super.onCreate(), so any Glide use from here on builds a fresh
        // engine for this test.
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Without tearDown the old engine would stay, so the test stops here.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
