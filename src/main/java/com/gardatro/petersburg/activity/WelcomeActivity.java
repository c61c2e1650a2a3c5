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
 * 欢迎页：预先下载首页推荐（HomeAll）和八个分类的数量（countUrl），然后进入登录页或主页
 */
public class WelcomeActivity extends BaseActivity implements DownUtil.onDownResult {

    private String homeUrl = "https://service.example/WebService.asmx/GetIsTop?cityid=2";
    private String countUrl = "https://gl.travel-guide.example/WebService.asmx/GetCount?cityid=2";
    /**
     * 还没有返回的请求数，为0时进入下一页
     */
    private int waiting = 2;

    /**
     * 解析首页推荐：返回 ds 的第一项；空串或错误的JSON返回 null
     */
    public static HomeAllBean.DsBean getHomeAll(String json) {
        try {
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
            // 没有网络：用缓存的数据继续
            next();
        }
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        if (obj != null && !"".equals(obj)) {
            if (url.equals(homeUrl)) {
                // 只保存能解析的数据，否则保留原来的缓存
                if (getHomeAll((String) obj) != null) {
                    App.putString("HomeAll", (String) obj);
                }
            } else {
                // 线路,景点,酒店,美食,购物,娱乐,交通,节日
                App.putString("countUrl", (String) obj);
            }
        }
        if (--waiting == 0) {
            next();
        }
    }

    private void next() {
        if (App.getInt("login") == 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
