/*
 * Caches bitmaps as files in an images folder, named after the package, on external storage, keyed
 * either by a resource id or by the hash code of a URL. Every save and load first checks that
 * storage is mounted. Loads return null when it is not mounted or when the file is absent.
 */
package com.gardatro.petersburg.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.gardatro.petersburg.activity.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * Built once when the class loads, so App.context must be set before any member here is first
     * used.
     */
    private static final String IMA_PATH = (Environment.getExternalStorageDirectory() + "/" + App.context.getPackageName() + "/images");

    /**
     * Gives the same path that saveImage(int, ...) writes to, but builds the string itself rather
     * than from IMA_PATH.
     */
    public static String getImgPath(int resource) {
        return Environment.getExternalStorageDirectory() + "/" + App.context.getPackageName() + "/images/" + resource;
    }

    /**
     * Two URLs with the same hashCode map to the same file, and the hash can be negative, giving
     * names such as -123.
     */
    public static String getImgPath(String url) {
        return new File(IMA_PATH, "" + url.hashCode()).getAbsolutePath();
    }

    private static boolean isMounted() {
        // Read-only media report a different state, so every save and load is skipped for them.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static void saveImage(String url, Bitmap bmp) {
        if (isMounted()) {
            File dir = new File(IMA_PATH);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; if the folder still is missing, the stream
                // constructor throws and the catch below handles it.
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, "" + url.hashCode()))) {
                // Saved as JPEG at quality 100 under the URL hash, with no file extension. The
                // output stream is closed when the block ends.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveImage(int resource, Bitmap bmp) {
        if (isMounted()) {
            File dir = new File(IMA_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Resource files use the plain id as their name in the same folder as URL-hash files,
            // so an id equal to some URL's hash shares its file.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "" + resource))) {
                // PNG is lossless, so the quality value of 90 is ignored by the compressor.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getImage(int resource) {
        if (!isMounted()) {
            return null;
        }
        File file = new File(IMA_PATH, "" + resource);
        if (file.exists()) {
            // decodeFile returns null when the file is not a decodable image, so callers get null
            // in that case as well.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public static Bitmap getImage(String url) {
        if (!isMounted()) {
            return null;
        }
        File file = new File(IMA_PATH, "" + url.hashCode());
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }
}
