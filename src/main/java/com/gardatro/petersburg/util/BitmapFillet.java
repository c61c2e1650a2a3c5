package com.gardatro.petersburg.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class BitmapFillet {
    /**
     * Corner bits for fillet: 3 = the two top corners, 15 = all four.
     */
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 4;
    private static final int BOTTOM_RIGHT = 8;

    /**
     * A new bitmap with the flagged corners rounded by radius pixels; the others stay square.
     */
    public static Bitmap fillet(Bitmap bitmap, int radius, int cornerFlag) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Square off each corner that is not flagged.
        if ((cornerFlag & TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((cornerFlag & TOP_RIGHT) == 0) {
            canvas.drawRect(w - radius, 0, w, radius, paint);
        }
        if ((cornerFlag & BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, h - radius, radius, h, paint);
        }
        if ((cornerFlag & BOTTOM_RIGHT) == 0) {
            canvas.drawRect(w - radius, h - radius, w, h, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
