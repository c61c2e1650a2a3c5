/*
 * Runs a blocking HTTP fetch for JSON text or a bitmap on a new thread and hands the result back
 * through onDownResult on the thread that owns the shared static handler.
 */
package com.gardatro.petersburg.util;

import android.graphics.Bitmap;
import android.os.Handler;

public class DownUtil {
    /**
     * Created when the class is first loaded, so it binds to that thread's looper, and every
     * callback is posted to that thread.
     */
    private static Handler handler = new Handler();

    public interface onDownResult {
        void onDownSucc(String url, Object obj);
    }

    /**
     * Each call starts its own thread, with no pooling or cancellation, so the callback runs even
     * after the caller no longer needs it.
     */
    public static void downJson(final String url, final onDownResult onDownResult) {
        new Thread(new Runnable() {

            public void run() {
                final String result = HttpUtil.getResultFromUrl(url);
                DownUtil.handler.post(new Runnable() {

                    public void run() {
                        onDownResult.onDownSucc(url, result);
                    }
                });
            }
        }).start();
    }

    public static void downBitmap(final String url, final onDownResult onDownResult) {
        new Thread(new Runnable() {

            public void run() {
                final Bitmap bitmap = HttpUtil.getBitmapFromUrl(url);
                DownUtil.handler.post(new Runnable() {

                    public void run() {
                        onDownResult.onDownSucc(url, bitmap);
                    }
                });
            }
        }).start();
    }
}
