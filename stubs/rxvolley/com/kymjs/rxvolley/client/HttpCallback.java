// Stand-in for RxVolley's HttpCallback: a small working replacement written for this app, with only the members
// the app overrides. Every method runs on the main thread; onFinish follows onSuccess or onFailure.
package com.kymjs.rxvolley.client;

import com.kymjs.rxvolley.http.VolleyError;

public class HttpCallback {

    /** The response body, decoded as UTF-8. */
    public void onSuccess(String t) {
    }

    public void onFailure(VolleyError error) {
    }

    public void onFinish() {
    }
}
