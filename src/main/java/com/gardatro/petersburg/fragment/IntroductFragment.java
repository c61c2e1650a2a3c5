/*
 * Shows the city introduction in a WebView, first from the text App saved under the key introduct
 * and then from a fresh download. Downloaded text is shown and saved only when it is non-null and
 * differs from the saved copy, so an unchanged page is not loaded a second time.
 * IntroductFragment2 reads and writes the same key.
 */
package com.gardatro.petersburg.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilHtml;

public class IntroductFragment extends Fragment{
    private View view;
    private WebView webView;
    private String introductUrl="https://guide.travelapp.example/WebService.asmx/GetIntroduce?cityid=1";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.fragment_introduct,null);
        webView=(WebView)view.findViewById(R.id.webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A saved copy is shown at once, before the download below returns.
        if (! App.getString("introduct").equals("")){
            webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(App.getString("introduct")),"text/html", "UTF-8","");
        }
        DownUtil.downJson(introductUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if ( obj!=null && !App.getString("introduct").equals(obj) ){
                    webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent((String)obj),"text/html", "UTF-8","");
                    App.putString("introduct",(String)obj);
                }
            }
        });

        return view;
    }
}
