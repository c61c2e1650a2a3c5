package com.gardatro.petersburg.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class VolleyImageCache implements ImageLoader.ImageCache {
    private final static String TAG = "VolleyImageCache";
    private LruCache<String, Bitmap> mCache;
    private DiskLruCache mDiskLruCache;

    /**
     * 使用内存缓存和文件缓存。内存缓存已封装未LruCash
     * @param context
     */
    public VolleyImageCache(Context context) {
        int maxSize =10 * 1024 * 1024;//缓存空间 10M
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes are counted in bytes so the 10M limit applies to pixel memory, not to the
                // number of entries.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        //文件缓存
        try {
            // If opening fails, mDiskLruCache stays null; the later disk reads and writes then
            // throw inside their catch blocks, so only the memory cache works.
            mDiskLruCache = DiskLruCache.open(getDiskCacheDir(context.getApplicationContext(),"imgCash"),getAppVersion(context),1,maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        if (mCache.get(url) != null) {
            bitmap = mCache.get(url);
        } else {
            // Disk keys are the MD5 of the URL, while the memory cache uses the raw URL.
            String key = MD5Utils.md5String(url);
            // The snapshot holds the entry's open file and is closed when the block ends.
            try (DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key)) {// 获取到缓存数据
                if (snapshot != null) {
                    bitmap = BitmapFactory.decodeStream(snapshot.getInputStream(0));
                    // A disk hit is copied into memory so the next lookup skips decoding.
                    mCache.put(url, bitmap);// 将图片存入到内存中
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
        //写入磁盘缓存
        String key = MD5Utils.md5String(url);
        // An existing disk entry is never overwritten; only the first bitmap for a key is
        // written. The snapshot of an existing entry is closed when the block ends.
        try (DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key)) {
            if (snapshot == null) {
                DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    // If compression fails the edit is aborted, so no partial file becomes a
                    // cache entry and the key can be written later.
                    if (written) {
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                }
                // 同步缓存日志
                mDiskLruCache.flush();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取本地文件目录
     * @param context
     * @param uniqueName
     * @return
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        final String cachePath;
        // External cache is used when mounted or not removable; getExternalCacheDir can still
        // return null here, which would throw.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取当前应用程序的版本号。
     */
    private int getAppVersion(Context context) {
        // Falls back to 1 if the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }
}
