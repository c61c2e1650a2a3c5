/*
 * Shows the introduction screen on top of BaseFragment. initViews only finds the WebView, the
 * spinner, the retry layout and the frame; initData then uses all of them. It wires up the retry
 * tap, shows any copy saved under the key introduct and starts a download. The first download
 * either shows and saves a changed page and stops the spinner, or reveals the retry layout when
 * nothing is saved at all. Tapping that layout downloads again and hides it on success, or shows a
 * short failure toast. IntroductFragment uses the same saved key.
 */
package com.gardatro.petersburg.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilHtml;
import com.victor.loading.rotate.RotateLoading;

public class IntroductFragment2 extends BaseFragment {
    private View view;
    private WebView webView;
    private RotateLoading rotateLoading;
    private String introductUrl="https://guide.travelapp.example/WebService.asmx/GetIntroduce?cityid=2";
    private ProgressDialog dialog;
    private LinearLayout llNet;  //加载失败时点击重新加载
    private FrameLayout fl;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_introduct2,null);
        webView=(WebView)view.findViewById(R.id.webview);
        rotateLoading=(RotateLoading)view.findViewById(R.id.rotateloading);
        llNet= (LinearLayout) view.findViewById(R.id.ll_net);
        fl= (FrameLayout) view.findViewById(R.id.fl_introduct);
        return view;
    }

    @Override
    protected void initData() {
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownUtil.downJson(introductUrl, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A retry shows and saves any non-null body without comparing it to the
                        // saved copy.
                        if (obj!=null){
                            webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent((String)obj),"text/html", "UTF-8","");
                            App.putString("introduct",(String)obj);
                            llNet.setVisibility(View.GONE);
                        }else {
                            Toast.makeText(getContext(),"加载失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        rotateLoading.start();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (! App.getString("introduct").equals("")){
            webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(App.getString("introduct")),"text/html", "UTF-8","");
        }
        DownUtil.downJson(introductUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A changed body is shown, saved, and stops the spinner. A null or unchanged body
                // leaves the cached page in place. With no usable body and nothing saved, llNet is
                // shown so the user can retry.
                if ( obj!=null && !App.getString("introduct").equals(obj) ){
                    webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent((String)obj),"text/html", "UTF-8","");
                    App.putString("introduct",(String)obj);
                    rotateLoading.stop();
                }else if (App.getString("introduct").equals("")){
                    llNet.setVisibility(View.VISIBLE);
                }
                // Runs after the branches above, whatever the outcome.
                TimeDismiss.gone(fl);
            }
        });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
