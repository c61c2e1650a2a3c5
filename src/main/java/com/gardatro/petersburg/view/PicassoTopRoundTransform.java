/*
 * A Picasso Transformation that rounds the bitmap's corners with BitmapFillet, always using a 10dp
 * radius converted to pixels. The two-argument constructor uses corner mode 3, and the
 * three-argument one passes its conner value through.
 */
package com.gardatro.petersburg.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardatro.petersburg.util.BitmapFillet;
import com.gardatro.petersburg.util.DensityUtil;
import com.squareup.picasso.Transformation;

public class PicassoTopRoundTransform implements Transformation {
    private int roundPx;
    private Context mContext;
    private int conner = -1;

    public PicassoTopRoundTransform(Context context, int roundPx) {
        mContext = context;
        this.roundPx = roundPx;
    }

    public PicassoTopRoundTransform(Context context, int roundPx, int conner) {
        mContext = context;
        this.roundPx = roundPx;
        this.conner = conner;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap roundedBitmap = null;
        if (conner == -1) {
            roundedBitmap = BitmapFillet.fillet(source, DensityUtil.dip2px(mContext, 10f), 3);
        } else {
            roundedBitmap = BitmapFillet.fillet(source, DensityUtil.dip2px(mContext, 10f), conner);
        }
        // Picasso expects the input to be recycled when a different bitmap is returned. If fillet
        // returns the same object, it must stay alive.
        if (roundedBitmap != source) {
            source.recycle();
        }
        return roundedBitmap;
    }

    /**
     * Returns the same key for every instance and every conner value.
     */
    @Override
    public String key() {
        return "top";
    }
}
