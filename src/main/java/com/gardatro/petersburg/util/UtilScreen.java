package com.gardatro.petersburg.util;

import android.content.Context;
import android.view.View;

public class UtilScreen {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    /**
     * Measures the view at its natural size, so getMeasuredWidth/getMeasuredHeight can be read
     * before the layout pass.
     */
    public static void getViewSzie(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
