/*
 * Hides a view one second after gone is called. A new Timer waits DELAY milliseconds on its own
 * thread, then posts the change through mHandler, so it runs on that handler's thread rather than
 * the timer's.
 */
package com.gardatro.petersburg.login;

import android.os.Handler;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class TimeDismiss {
    private static final int DELAY = 1000;
    private static Handler mHandler = new Handler();

    public static void gone(final View view) {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
            }
        }, DELAY);
    }
}
