package com.gardatro.petersburg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class UtilImge {

    /**
     * Decodes a bitmap resource (a PNG/JPG, not an XML drawable) at its stored size.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * A copy of the bitmap with all four corners rounded by pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        return BitmapFillet.fillet(bitmap, pixels, 15);
    }
}
