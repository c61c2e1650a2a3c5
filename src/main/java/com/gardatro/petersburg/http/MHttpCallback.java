/*
 * HttpCallback that passes failures to onSuccess with null, so a subclass treats a null body as
 * the failed case.
 */
package com.gardatro.petersburg.http;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.http.VolleyError;

public class MHttpCallback extends HttpCallback {
    @Override
    public void onFailure(VolleyError error) {
        onSuccess(null);
    }
}
