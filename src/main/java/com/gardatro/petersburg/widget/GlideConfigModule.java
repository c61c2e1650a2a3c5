/*
 * Configures Glide through its GlideModule hook. It sets an 80 MB disk cache in the app's internal
 * cache folder "glide_cache", an 80 MB memory cache and an 80 MB bitmap pool. registerComponents
 * adds nothing.
 */
package com.gardatro.petersburg.widget;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class GlideConfigModule implements GlideModule {
	
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", 1024 * 1024 * 80));
		builder.setMemoryCache(new LruResourceCache(1024 * 1024 * 80));
		builder.setBitmapPool(new LruBitmapPool(1024 * 1024 * 80));
		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves decoded bitmap
		// memory at the cost of colour depth.
		builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
	}

	@Override
	public void registerComponents(Context context, Glide glide) {

	}

}
