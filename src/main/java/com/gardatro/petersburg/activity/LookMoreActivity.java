/*
 * Shows a title and an HTML body that arrive as the Intent extras "name" and "introduct" in a
 * WebView. Without a name, a fixed default title is shown. Without a body, a short placeholder
 * text is loaded and the fl_introduct frame stays visible; otherwise the body is wrapped by
 * UtilHtml.getHtmlContent and the frame is hidden.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.util.UtilHtml;
import com.gardatro.petersburg.util.UtilState;

public class LookMoreActivity extends Activity
{
    private WebView webView;
    private FrameLayout fl;
    private TextView tv;
    private String name;
    private String introduct;
    private Intent it;
    private LinearLayout llNet;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_web);
        UtilState.setStateColor(this);
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        fl = (FrameLayout) findViewById(R.id.fl_introduct);
        tv = (TextView)findViewById(R.id.tv_circuitTitle);
        webView = (WebView)findViewById(R.id.webview);

        it = getIntent();
        name = it.getStringExtra("name");
        introduct = it.getStringExtra("introduct");
        if (name != null)
        {
            tv.setText(name);
        }else
        {
            tv.setText("莫斯科旅游攻略");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8"); //设置字符编码
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//将显示的内容调整到适合显示
        if (introduct != null)
        {
            // The empty base and history URLs, together with the explicit UTF-8 encoding, make the
            // WebView render the wrapped HTML string directly as data.
            webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(introduct), "text/html", "UTF-8", "");
            fl.setVisibility(View.GONE);
        } else
        {
            webView.loadDataWithBaseURL("", "没有更多了", "text/html", "UTF-8", "");
        }
    }

    private void initListener()
    {
    }

    class MWebViewClient extends WebViewClient
    {
        /**
         * Returning true tells the WebView not to load the clicked URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return true;
        }
    }


}
