package com.gardatro.petersburg.activity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: holds the app-wide context and the key-value store behind every cached
 * response (keyed by request URL) and setting.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        // Every static accessor below reads context through sp(), so none may run before this
        // assignment, or sp() throws a NullPointerException.
        context = this;
        super.onCreate();
    }

    public static Context getApplication() {
        return context;
    }

    private static SharedPreferences sp() {
        return context.getSharedPreferences("petersburg", Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        // 0 when the key has no value.
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
