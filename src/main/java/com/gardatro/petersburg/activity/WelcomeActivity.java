package com.gardatro.petersburg.activity;

import android.content.Intent;
import android.os.Bundle;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.login.LoginActivity;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilNet;
import com.google.gson.Gson;

/**
 * Launcher: fetches the home lists ("HomeAll") and the eight category counts ("countUrl"), then opens
 * the login screen, or the main screen once the user has logged in.
 */
public class WelcomeActivity extends BaseActivity implements DownUtil.onDownResult {

    private String homeUrl = "https://service.example/WebService.asmx/GetIsTop?cityid=2";
    private String countUrl = "https://gl.travel-guide.example/WebService.asmx/GetCount?cityid=2";
    /**
     * Requests still unanswered; at 0 the next screen opens.
     */
    private int waiting = 2;

    /**
     * The first ds entry of the home lists, or null for "" or bad JSON.
     */
    public static HomeAllBean.DsBean getHomeAll(String json) {
        try {
            // An empty ds list makes get(0) throw. That exception is caught like bad JSON, and
            // null is returned.
            return new Gson().fromJson(json, HomeAllBean.class).getDs().get(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (UtilNet.isNetworkAvailable(this)) {
            DownUtil.downJson(homeUrl, this);
            DownUtil.downJson(countUrl, this);
        } else {
            // No network: go on with what is cached.
            next();
        }
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // A null or empty reply keeps the cached value but still counts toward waiting.
        if (obj != null && !"".equals(obj)) {
            if (url.equals(homeUrl)) {
                // Only a reply that parses replaces the cached copy.
                if (getHomeAll((String) obj) != null) {
                    App.putString("HomeAll", (String) obj);
                }
            } else {
                // routes, sights, hotels, food, shops, entertainment, transport, festivals
                App.putString("countUrl", (String) obj);
            }
        }
        // Each of the two replies decrements the counter, so next() runs once, after both have
        // answered.
        if (--waiting == 0) {
            next();
        }
    }

    private void next() {
        // The "login" value must be exactly 1. Any other stored value opens the login screen.
        if (App.getInt("login") == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
