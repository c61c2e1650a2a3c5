package com.gardatro.petersburg.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown by a list that has no rows.
 */
public class MEmptyView extends TextView {

    public MEmptyView(Context context) {
        super(context);
        init();
    }

    public MEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText("暂无数据");
        setTextColor(Color.parseColor("#999999"));
        setGravity(Gravity.CENTER);
    }
}
