package com.gardatro.petersburg.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gardatro.petersburg.util.BitmapFillet;

/**
 * Glide transformation that rounds the corners chosen by conner (the BitmapFillet corner flags,
 * 3 = the top two) with a radius in pixels.
 */
public class GlideCoustomRoundTransform extends BitmapTransformation {
    private int roundPx;
    private int conner;

    public GlideCoustomRoundTransform(Context context, int roundPx, int conner) {
        super(context);
        this.roundPx = roundPx;
        this.conner = conner;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapFillet.fillet(toTransform, roundPx, conner);
    }

    @Override
    public String getId() {
        return "GlideCoustomRoundTransform" + roundPx + "_" + conner;
    }
}
