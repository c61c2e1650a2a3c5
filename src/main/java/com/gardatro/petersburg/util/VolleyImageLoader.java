/*
 * Keeps one Volley request queue and one ImageLoader backed by VolleyImageCache, so every image
 * request shares the same memory and disk bitmap caches. loadImage and stopImageLoader start and
 * stop the queue through the isStop flag. get and getImageListener pass straight through to the
 * ImageLoader.
 */
package com.gardatro.petersburg.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

public class VolleyImageLoader {

    private RequestQueue queue;
    private ImageLoader loader;
    private static VolleyImageLoader volleyImageLoaderInstance;

    /**
     * True until loadImage starts the queue and again after stopImageLoader, so start and stop are
     * not repeated.
     */
    private Boolean isStop = true;

    public ImageLoader getLoader(){
        return loader;
    }

    /**
     * 私有构造，用于单例模式
     */
    private VolleyImageLoader(Context context){
        queue = Volley.newRequestQueue(context);
        loader = new ImageLoader(queue, new VolleyImageCache(context));
    }

    /**
     * Double-checked locking builds the instance once, and only the first call's context is used.
     */
    public static VolleyImageLoader getInstance(Context context){

        if(volleyImageLoaderInstance == null){
            synchronized (VolleyImageLoader.class){
                if (volleyImageLoaderInstance == null)
                    volleyImageLoaderInstance = new VolleyImageLoader(context);
            }
        }

        return volleyImageLoaderInstance;
    }

    public void loadImage(String url, NetworkImageView iv){

        if(isStop){
            queue.start();
            isStop = false;
        }
        iv.setImageUrl(url, loader);
    }

    /**
     * 使用ImageLoader加载网络图片
     * @param url
     * @param listener
     * @return
     */
    public ImageLoader.ImageContainer get(String url, ImageLoader.ImageListener listener) {
        // Does not look at isStop, so after stopImageLoader these requests wait until loadImage
        // starts the queue again.
        return loader.get(url, listener);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Clears the cache held by the request queue. The bitmap caches inside VolleyImageCache
        // are separate objects and are not touched here.
        queue.getCache().clear();
    }

    /**
     * 暂停图片的加载
     */
    public void stopImageLoader(){
        if(!isStop){
            queue.stop();
            isStop = true;
        }

    }

    public ImageLoader.ImageListener getImageListener(ImageView memberImg, int defultResId, int errorResId) {
        return ImageLoader.getImageListener(memberImg, defultResId, errorResId);
    }
}
