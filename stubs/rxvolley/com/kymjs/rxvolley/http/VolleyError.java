// Stand-in for RxVolley's VolleyError: a small working replacement written for this app. The failure handed to
// HttpCallback.onFailure; it carries Volley's own error as its cause.
package com.kymjs.rxvolley.http;

public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
