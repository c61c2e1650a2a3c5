/*
 * Holds a screen count and a back method whose body is empty.
 */
package com.gardatro.petersburg.util;

import android.app.Activity;

public class UtilBack {
    public static final int SCREEN_NUM = 4;

    public static void backActivity(Activity activity) {
    }
}
