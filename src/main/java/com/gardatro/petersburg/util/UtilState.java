package com.gardatro.petersburg.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import com.gardatro.petersburg.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class UtilState {

    public static void setStateColor(Activity activity) {
        setStateColor(activity, R.color.statusbar_bg);
    }

    /**
     * On API 19+ the status bar is made translucent and tinted with the colour; the content view
     * is padded by the bar's height so it starts below the bar.
     */
    public static void setStateColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.findViewById(android.R.id.content).setPadding(0, getStatusBarHeight(activity), 0, 0);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorRes);
        }
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 0 when the device shows no navigation bar.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (show == 0 || !res.getBoolean(show)) {
            return 0;
        }
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
