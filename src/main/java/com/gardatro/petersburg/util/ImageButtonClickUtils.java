/*
 * Gives views pressed feedback in three ways: a translucent dark tint on an ImageButton while it
 * is touched, a swap between two background resources during a touch, or marking one item of a
 * group as selected by its background. Both touch listeners return false on every action, so the
 * view's own click handling still runs.
 */
package com.gardatro.petersburg.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

public class ImageButtonClickUtils {
    private ImageButtonClickUtils() {
    }

    /**
     * The view must be an ImageButton; otherwise the cast in the listener throws at the first
     * touch.
     */
    public static void setClickState(View imgbtn) {
        imgbtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Darken on press and clear on release or cancel. Every branch returns false, so
                // click listeners still get the event.
                if (action == MotionEvent.ACTION_DOWN) {
                    ((ImageButton) v).setColorFilter(Color.parseColor("#50000000"));
                    return false;
                } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return false;
                } else {
                    ((ImageButton) v).clearColorFilter();
                    return false;
                }
            }
        });
    }

    /**
     * The three lists are read by the same index, so normalpics and presspics need at least as
     * many entries as imgbtns. Example: pos 1 with three views gives views 0 and 2 their normal
     * picture and view 1 its pressed one. A pos outside the range leaves every view normal.
     */
    public static void setClickState(List<View> imgbtns, List<Integer> normalpics, List<Integer> presspics, int pos) {
        int pic;
        for (int i = 0; i < imgbtns.size(); i++) {
            if (i == pos) {
                pic = presspics.get(i).intValue();
            } else {
                pic = normalpics.get(i).intValue();
            }
            imgbtns.get(i).setBackgroundResource(pic);
        }
    }

    /**
     * setOnTouchListener replaces any earlier listener, so this and the tint overload cannot both
     * act on the same view.
     */
    public static void setClickState(final View imgbtn, final int normalpic, final int presspic) {
        imgbtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // Down and move both show the pressed picture. Only up restores the normal
                    // one, so a cancelled gesture stays in the pressed state.
                    case MotionEvent.ACTION_DOWN:
                        imgbtn.setBackgroundResource(presspic);
                        return false;
                    case MotionEvent.ACTION_UP:
                        imgbtn.setBackgroundResource(normalpic);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        imgbtn.setBackgroundResource(presspic);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
