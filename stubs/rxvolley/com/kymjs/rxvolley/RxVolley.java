// Stand-in for RxVolley: a small working replacement written for this app, with only the members the app calls.
// Builder.doTask() hands a GET request to Volley (com.android.volley) and reports the result to the
// HttpCallback on the main thread.
package com.kymjs.rxvolley;

import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.http.VolleyError;

import java.io.UnsupportedEncodingException;

public class RxVolley {
    private static RequestQueue sQueue;
    private static Looper sQueueLooper;

    /** One queue, needing no Context; made again if the main looper was replaced (as between test runs). */
    private static synchronized RequestQueue queue() {
        if (sQueue == null || sQueueLooper != Looper.getMainLooper()) {
            // The queue uses NoCache, so the shouldCache flag set on each request has no effect:
            // no response is ever stored or served from a cache. RxVolley's own default queue
            // keeps a disk cache for GET requests.
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueueLooper = Looper.getMainLooper();
            sQueue.start();
        }
        return sQueue;
    }

    public static class Builder {
        private String url;
        private boolean shouldCache = true;
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder shouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public void doTask() {
            final HttpCallback cb = callback == null ? new HttpCallback() : callback;
            Request<String> request = new Request<String>(Request.Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(com.android.volley.VolleyError error) {
                    cb.onFailure(new VolleyError(error));
                    cb.onFinish();
                }
            }) {
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    try {
                        return Response.success(new String(response.data, "UTF-8"),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new com.android.volley.VolleyError(e));
                    }
                }

                @Override
                protected void deliverResponse(String body) {
                    cb.onSuccess(body);
                    cb.onFinish();
                }
            };
            request.setShouldCache(shouldCache);
            queue().add(request);
        }
    }
}
