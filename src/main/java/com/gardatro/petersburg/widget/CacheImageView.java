/*
 * Shows images loaded by URL. Bitmaps are looked up first in an LRU memory cache shared by every
 * instance, then in a soft-reference map, then through ImageUtil.getImage, and are downloaded with
 * DownUtil only when all three miss. setUrl tags the view with the requested URL. onDownSucc draws
 * the downloaded bitmap only if the tag still matches, so a view reused for another URL keeps its
 * newer image. Downloaded bitmaps are cached and passed to ImageUtil.saveImage.
 */
package com.gardatro.petersburg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.GetCircleUtil;
import com.gardatro.petersburg.util.ImageUtil;
import com.gardatro.petersburg.util.UtilImge;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class CacheImageView extends ImageView implements
		DownUtil.onDownResult {
	/**
	 * Shared by all instances. sizeOf counts each bitmap's bytes, so the limit caps memory at 2 MB.
	 */
	private static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
			1024 * 1024 * 2) {
		// Only true evictions are kept, as soft references the garbage collector may clear.
		// Explicit removals and replacements by put are dropped.
		protected void entryRemoved(boolean evicted, String key,
				Bitmap oldValue, Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if (evicted)
				softCache.put(key, new SoftReference<Bitmap>(oldValue));
		}

		// Each entry costs its pixel bytes. A 100×100 ARGB_8888 bitmap has 400 row bytes × 100
		// rows = 40,000 bytes, so about 52 of them fill the 2,097,152-byte limit.
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/**
	 * Holds bitmaps evicted from lruCache, keyed by URL. getCache moves an entry back into
	 * lruCache when its referent is still alive.
	 */
	private static Map<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();
	private boolean isRound = false;// 是否显示为圆形
	private boolean isRoundCorner = false;
	private int model = 0;
	private int defalutImage;
	/**
	 * Corner radius passed to toRoundCorner, applied to the 250×250 scaled copy.
	 */
	private int roundPixels = 50;

	public CacheImageView(Context context) {
		super(context);
		// Only this constructor forces CENTER_CROP. The XML constructor leaves the scale type to
		// the layout attributes.
		this.setScaleType(ScaleType.CENTER_CROP);
	}

	public CacheImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttr(attrs);
	}

	public void setRound(boolean isRound) {
		this.isRound = isRound;
	}

	public void setRoundCorner(boolean isRoundCorner) {
		this.isRoundCorner = isRoundCorner;
	}

	public void setDefalutImage(int id) {
		this.defalutImage = id;
	}

	private void parseAttr(AttributeSet attrs) {
		TypedArray ta = getResources().obtainAttributes(attrs,
				R.styleable.imageattr);
		defalutImage = ta.getResourceId(R.styleable.imageattr_defaultImage, 0);
	}

	public void setUrl(String url) {
		// The placeholder is set first, so on a cache miss it stays visible until the download
		// lands.
		if (defalutImage != 0)
			setImageResource(defalutImage);
		if (url != null) {
			Bitmap bitmap = getCache(url);
			// The tag must be set before downloading, because onDownSucc compares it to decide
			// whether this view still wants the result.
			this.setTag(url);
			if (bitmap != null) {
				if (isRound) {
					setImageBitmap(GetCircleUtil.toRoundBitmap(bitmap));
				} else if (isRoundCorner) {
					// The bitmap is scaled to a fixed 250×250 without filtering, so roundPixels
					// gives the same corner size whatever the source dimensions.
					Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 250, 250,
							false);
					setImageBitmap(UtilImge.toRoundCorner(bmp, roundPixels));
				} else
					setImageBitmap(bitmap);
			} else {
				DownUtil.downBitmap(url, this);
			}
		}
	}

	@Override
	public void onDownSucc(String url, Object obj) {
		if (obj != null) {
			if (isRoundCorner) {
				Bitmap bmp = Bitmap.createScaledBitmap((Bitmap) obj, 250, 250,
						false);
				// The bitmap is drawn only while this URL is still the view's current request.
				if (url.equals(getTag()))
					setImageBitmap(UtilImge.toRoundCorner(bmp, roundPixels));
				setLruCache(url, UtilImge.toRoundCorner(bmp, roundPixels));
			} else {
				if (url.equals(getTag()))
					setImageBitmap(isRound ? GetCircleUtil.toRoundBitmap((Bitmap) obj) : (Bitmap) obj);
			}
			setLruCache(url, (Bitmap) obj);
		}
	}

	/**
	 * Null bitmaps are ignored. Non-null ones go into lruCache and are also handed to
	 * ImageUtil.saveImage.
	 */
	private static void setLruCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			lruCache.put(url, bitmap);
			ImageUtil.saveImage(url, bitmap);
		}
	}

	/**
	 * The caches are checked in order: lruCache, then softCache, then ImageUtil.getImage. A hit at
	 * either later level is promoted into lruCache, and a promoted soft entry is removed from the
	 * map. The method returns null when all three miss.
	 */
	private static Bitmap getCache(String url) {
		Bitmap bitmap = lruCache.get(url);
		if (bitmap == null) {
			if (softCache.containsKey(url)) {
				bitmap = softCache.get(url).get();
				if (bitmap != null) {
					lruCache.put(url, bitmap);
					softCache.remove(url);
				}
			}
		}
		if (bitmap == null) {
			bitmap = ImageUtil.getImage(url);
			if (bitmap != null) {
				lruCache.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
