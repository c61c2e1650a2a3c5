/*
 * Version and sizing helpers. They read the app's version code and derive a corner radius and a
 * banner width and height, with different results on KitKat and later than on earlier releases.
 * getHeight takes a width such as the one getWidth returns.
 */
package com.gardatro.petersburg.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UtilAuto {
    public static final int close = 300;
    public static final int login = 1;
    public static final int time = 50;

    /**
     * Returns 0 when the package is not found.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no extra package details; only versionCode is read on success.
            packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            String versionName = packInfo.versionName;
        }
        return versionCode;
    }

    public static int getConner() {
        int corner;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            corner = 10;
        } else {
            corner = 0;
        }
        return corner;
    }

    public static int getWidth(Context activity) {
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            width = (UtilScreen.getScreenWidth(activity) - UtilScreen.dp2px(activity, 40));
        } else {
            // Before KitKat the width is three quarters of the screen width minus 40 dp. For
            // example, on a 1080 px screen at density 3, 40 dp is 120 px, giving (1080 - 120) * 3
            // / 4 = 720.
            width = ((UtilScreen.getScreenWidth(activity) - UtilScreen.dp2px(activity, 40)) * 3) / 4;
        }
        return width;
    }

    public static int getHeight(int width) {
        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Keeps a 1152:648, that is 16:9, ratio, so width 960 gives 540. The older branch is
            // three quarters of that, since 4608 = 1152 * 4, so width 960 gives 405.
            height = (width * 648) / 1152;
        } else {
            height = (width * 648 * 3) / 4608;
        }
        return height;
    }
}
