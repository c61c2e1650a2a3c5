/*
 * Holds one shared Volley request queue for the app. Callers get it through getInstance and hand
 * requests to sendRequest, which only enqueues them. Volley then runs them on its own threads and
 * delivers results to each request's listeners.
 */
package com.gardatro.petersburg.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * volley 封装的工具类
 */
public class VolleyHttpUtil {

    private RequestQueue queue;
    private static VolleyHttpUtil mInstance;

    /**
     * 单例模式
     *
     * @return VolleyHttpUtil
     */
    public static VolleyHttpUtil getInstance(Context context) {

        // Double-checked locking creates the instance once, and later calls ignore their context.
        if (null == mInstance) {
            synchronized (VolleyHttpUtil.class) {
                if (null == mInstance) {
                    mInstance = new VolleyHttpUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 私有构造，创建请求队列
     */
    private VolleyHttpUtil(Context context) {
        queue = Volley.newRequestQueue(context);
    }

    /**
     * 发送网络请求
     *
     * @param request
     * @return void
     */
    public void sendRequest(Request request) {
        queue.add(request);
    }
}
