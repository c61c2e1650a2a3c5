/*
 * A Handler on the main looper reruns tick each second; while time is above 0, tick calls compute
 * and lowers time by one, so after setTime(3) compute runs at once and after 1 and 2 seconds, then
 * end runs at the 3-second tick and time returns to 60.
 */
package com.gardatro.petersburg.login;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared countdown for resending the SMS code: once a second it counts down and calls compute();
 * at 0 it stops, calls end() and is ready again from 60.
 */
public class ComputeTime {
    private static ComputeTime instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TimeListener timeListener;
    private int time = 60;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (time <= 0) {
                time = 60;
                timeListener.end();
            } else {
                timeListener.compute();
                time--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static ComputeTime getInstance() {
        if (instance == null) {
            instance = new ComputeTime();
        }
        return instance;
    }

    /**
     * Must be set before startTime, as tick calls the listener without a null check.
     */
    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void startTime() {
        // Dropping any pending tick first keeps repeated starts to a single countdown.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void endTime() {
        // Stops without resetting time, so a later startTime resumes from the remaining count.
        handler.removeCallbacks(tick);
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public interface TimeListener {
        void end();

        void compute();
    }
}
