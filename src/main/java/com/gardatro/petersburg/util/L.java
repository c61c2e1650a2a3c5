/*
 * Debug logging shortcuts that write every message under one fixed tag. The two-argument forms put
 * their own label first, so d("Main", "start") logs "Main :: start".
 */
package com.gardatro.petersburg.util;

import android.util.Log;

public class L {
    public static final String TAG = "hualong";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(int msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String TAG2, String msg) {
        Log.d(TAG, TAG2 + " :: " + msg);
    }

    public static void d(String TAG2, int msg) {
        Log.d(TAG, TAG2 + " :: " + String.valueOf(msg));
    }
}
