// Stand-in for FlycoDialog's BottomBaseDialog: a small working replacement written for this app, with only the
// members the app calls. A full-width dialog at the bottom of the screen, behind a dimmed background.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context, true);
    }

    /** animateView is the caller's view behind the dialog; this stand-in leaves it as it is. */
    public BottomBaseDialog(Context context, View animateView) {
        super(context, true);
    }

    @Override
    protected void placeWindow(Window window, View content) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
