package com.gardatro.petersburg.processbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows the state of the work it started: progress 0 is the normal button, 1 to 99
 * shows it busy (and not clickable), 100 shows it done.
 */
public class ActionProcessButton extends Button {
    private CharSequence normalText;

    public ActionProcessButton(Context context) {
        super(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // The text is captured on the first call, so text set later is not restored by progress 0.
        if (normalText == null) {
            normalText = getText();
        }
        // Below 0 counts as 0 and above 100 as done. For example, 50 shows the button busy and
        // disabled.
        if (progress <= 0) {
            setText(normalText);
            setEnabled(true);
        } else if (progress < 100) {
            setText("加载中...");
            setEnabled(false);
        } else {
            setText("加载完成");
            setEnabled(true);
        }
    }
}
