package com.gardatro.petersburg.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

public class ImageButtonClickUtils {
    private ImageButtonClickUtils() {
    }

    public static void setClickState(View imgbtn) {
        imgbtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // MotionEvent action values: 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is ACTION_CANCEL.
                // Darken on press and clear on release or cancel. Every branch returns false, so
                // click listeners still get the event.
                if (action == 0) {
                    ((ImageButton) v).setColorFilter(Color.parseColor("#50000000"));
                    return false;
                } else if (action != 1 && action != 3) {
                    return false;
                } else {
                    ((ImageButton) v).clearColorFilter();
                    return false;
                }
            }
        });
    }

    /**
     * All three lists are indexed by the same position. Both picture lists must be at least as
     * long as imgbtns. If pos is outside the range, every view shows its normal picture.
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

    public static void setClickState(final View imgbtn, final int normalpic, final int presspic) {
        imgbtn.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // 0 is down and 2 is move, both showing the pressed picture. Only 1 (up)
                    // restores the normal one, so a cancelled gesture stays in the pressed state.
                    case 0:
                        imgbtn.setBackgroundResource(presspic);
                        return false;
                    case 1:
                        imgbtn.setBackgroundResource(normalpic);
                        return false;
                    case 2:
                        imgbtn.setBackgroundResource(presspic);
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
