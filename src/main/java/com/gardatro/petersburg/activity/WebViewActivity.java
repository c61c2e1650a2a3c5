/*
 * Shows one travel-guide article as HTML in a WebView, chosen by the position extra appended to
 * the service URL. onCreate configures the WebView and requests the JSON. The callback parses a
 * cached App copy first and lets a differing fresh response replace it and refresh the cache. It
 * then either loads the introduction or reveals the ll_net panel. Tapping ll_net repeats the
 * request using only the network result.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.GooglveBean;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilHtml;
import com.gardatro.petersburg.util.UtilState;

/**
 * 攻略详情
 */

public class WebViewActivity extends Activity {
    private TextView tv;
    private WebView webView;
    private String name;
    private LinearLayout llNet;
    private FrameLayout fl;
    private GooglveBean.DsBean bean;
    private int position;
    private int cityid;
    private String url="https://guide-service.example/WebService.asmx/GetRFood2?cityid=1&did=4&id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        cityid=getIntent().getIntExtra("cityid",1);
        // The extra is read but replaced by 2 before the URL is built, so every request here uses
        // city 2.
        cityid=2;
        url="https://guide-service.example/WebService.asmx/GetRFood2?cityid="+cityid+"&did=4&id=";
        llNet= (LinearLayout) findViewById(R.id.ll_net);
        fl= (FrameLayout) findViewById(R.id.fl_introduct);
        UtilState.setStateColor(this);
        // Defaults to article 1 when no position is passed; a missing name falls back to a generic
        // title below.
        position = getIntent().getIntExtra("position", 1);
        name = getIntent().getStringExtra("name");
        tv = (TextView) findViewById(R.id.tv_circuitTitle);
        webView = (WebView) findViewById(R.id.webview);
        if (name != null) {
            tv.setText(name);
        } else {
            tv.setText("攻略");
        }
        WebSettings settings= webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        DownUtil.downJson(url + position, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (!App.getString(url).equals("")){
                    bean=GooglveBean.getGooglve(App.getString(url)).get(0);
                }
                // A response that matches the cached text leaves the cache-parsed bean in place.
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = GooglveBean.getGooglve((String) obj).get(0);
                    App.putString(url, (String) obj);

                }
                if (bean != null) {
                    webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(bean.getIntroduce()), "text/html", "UTF-8", "");
                }else {
                    llNet.setVisibility(View.VISIBLE);
                }
                // Called on both the success and failure paths of the first load.
                TimeDismiss.gone(fl);
            }
        });

        initListener();
    }

    /**
     * Wires the retry panel; this must run in onCreate so a failed first load can be retried.
     */
    private void initListener() {
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownUtil.downJson(url + position, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // Unlike the first load, the retry ignores the cache, and a null response
                        // leaves bean as it was, so a still-null bean shows the failure toast.
                        if (obj!=null){
                            bean=GooglveBean.getGooglve((String)obj).get(0);
                            App.putString(url,(String)obj);
                        }
                        if (bean != null) {
                          webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(bean.getIntroduce()), "text/html", "UTF-8", "");
                            llNet.setVisibility(View.GONE);
                        }else {
                            Toast.makeText(WebViewActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returning true keeps a WebView using this client from loading any link it is handed.
     */
    class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

}
