/*
 * A two-level in-memory image cache for ImageView loads: a size-bounded LRU cache of bitmaps,
 * backed by a map of soft references that receives whatever the LRU evicts. setUrl checks both
 * levels first. Only on a miss does it ask Glide to fetch and round the image, and it then stores
 * the result in the LRU. All state is static, shared by every caller and not guarded by locks.
 */
package com.gardatro.petersburg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.view.GlideCoustomRoundTransform;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class UtilCache {
    private static RequestQueue mQueue;
    /**
     * Capacity is 10485760 (10 * 1024 * 1024) bytes of bitmap pixels.
     */
    private static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(10485760) {

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts pixel bytes so the capacity is a byte budget. For example, a 100x100
            // ARGB_8888 bitmap has 400 row bytes and counts 400 * 100 = 40000.
            return value.getRowBytes() * value.getHeight();
        }

        // Evicted bitmaps move to the soft-reference cache
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // Entries replaced by put or removed directly have evicted false and are dropped
            // rather than moved.
            if (evicted) {
                UtilCache.softCache.put(key, new SoftReference<>(oldValue));
            }
        }
    };
    /**
     * Soft references let the garbage collector reclaim these bitmaps under memory pressure. The
     * map keeps a key even after its bitmap is cleared.
     */
    private static Map<String, SoftReference<Bitmap>> softCache = new HashMap();

    public static void setUrl(final Context context, final ImageView iv, final String url) {
        // One request queue is created on the first call and kept. Images here are loaded through
        // Glide, not this queue.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        Bitmap bitmap = getCache(url);
        if (bitmap == null) {
            // Rounded with a 10 dp radius. The result goes to a custom target that sets it on iv
            // and caches it under url.
            Glide.with(context).load(url).asBitmap().transform(new BitmapTransformation[]{new GlideCoustomRoundTransform(context, DensityUtil.dip2px(context, 10.0f), 3)}).placeholder(R.mipmap.qq).error(R.mipmap.sina).into(new SimpleTarget<Bitmap>() {
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        iv.setImageBitmap(resource);
                        UtilCache.setLruCache(url, resource);
                    }
                }
            });
        } else {
            iv.setImageBitmap(bitmap);
        }
    }

    private static void setLruCache(String url, Bitmap bitmap) {
        if (bitmap != null) {
            lruCache.put(url, bitmap);
        }
    }

    private static Bitmap getCache(String url) {
        Bitmap bitmap = lruCache.get(url);
        // Returns at once on an LRU hit, and returns null when neither level knows the URL.
        if (bitmap != null || !softCache.containsKey(url)) {
            return bitmap;
        }
        SoftReference<Bitmap> soft = softCache.get(url);
        Bitmap softBitmap = soft.get();
        // A live soft-referenced bitmap is promoted back into the LRU and its soft entry dropped.
        // A cleared one makes the method return null and leaves the key in the map, so the image
        // is fetched again.
        if (softBitmap != null) {
            lruCache.put(url, softBitmap);
            softCache.remove(url);
        }
        return softBitmap;
    }
}
