/*
 * Static helpers that send GET requests through RxVolley with response caching turned off.
 */
package com.gardatro.petersburg.http;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;

public class MRxVolley {

    /**
     * A null url sends nothing, so the callback is never called in that case.
     */
    public static void get(String url, HttpCallback callback) {
        if (url != null) {
            new RxVolley.Builder().url(url).shouldCache(false).callback(callback).doTask();
        }
    }

    /**
     * An MHttpCallback argument picks this more specific overload, which builds the request
     * without the url test above.
     */
    public static void get(String url, MHttpCallback callback) {
        new RxVolley.Builder().url(url).shouldCache(false).callback(callback).doTask();
    }
}
