/*
 * Shows the detail screen for one traffic entry: a zoomable header image, a header strip with
 * share, want-to and been-to counters, and a body with title, star rating and an HTML description.
 * onCreate reads the entry id and picture from the Intent and builds the views through
 * loadViewForCode. It then requests the entry's JSON with the id appended to url. The callback
 * prefers a differing fresh response over the copy cached in App and fills the views from the
 * shared ds field. The counters and the more button ignore taps until ds is loaded. When no data
 * is available the ll_net panel appears, and tapping it rebuilds the views and repeats the request
 * if the network is up.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.bean.TrafficContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilImge;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.TouchImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

public class TrafficContentActivity extends Activity implements DownUtil.onDownResult {
    private PullToZoomScrollViewEx scrollView;
    private TextView tvLove;
    private TextView tvGone;
    private TextView tvWay;
    private TextView tvTitle;
    private TextView tvIntroduct;
    private Button btnMore;
    private ImageView imageView;
    private WebView webView;
    private LinearLayout llNet;
    private int id;
    private String idUrl;
    private TrafficBean.DsBean bean = new TrafficBean.DsBean();
    /**
     * Base endpoint; the entry id is appended as the last query value, so id 9 requests ...&id=9,
     * and the callback keys its App cache by the url it is handed.
     */
    private String url = "https://guide-service.example/WebService.asmx/GetRFood?did=2&id=";
    private Context mContext = this;
    private boolean isMore = true;
    private SystemBarTintManager tintManager;
    private int height;
    /**
     * Each of these two flags is set after the first tap on its counter, so each counter request
     * is sent at most once per activity instance, even across retries.
     */
    private boolean isCheckLove;
    private boolean isCheckGone;
    private int pic;
    /**
     * Loaded entry shared by the download callbacks and every click handler; it stays null until a
     * cached or fresh response parses, and a retry does not clear it.
     */
    private TrafficContentBean.DsBean ds;
    /**
     * Star images indexed by rating minus one, so ratings 1 to 5 pick star_1 to star_5; for
     * example, rating 4 gives index 3, which is star_4.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4,
            R.drawable.star_5};
    private ProgressDialog progressDialog;
    private List<LineContentBean.DsBean.DayBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // The translucent navigation flag set below lets content draw under the navigation bar, so
        // the content root is padded at the bottom by UtilState.getNavigationBarHeight.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState
                .getNavigationBarHeight(this));
        progressDialog = new ProgressDialog(this);
        // A maximum of 100 matches the 0 to 100 progress that WebChromeClient reports in
        // initWebView.
        progressDialog.setMax(100);
        progressDialog.setTitle("正在加载中");
        llNet= (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry rebuilds the header and content views before requesting again, so the
                // fields the callback writes to point at the freshly inflated views.
                if (UtilNet.isNetworkAvailable(TrafficContentActivity.this)){
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                // Same handling as the first load in onCreate: the cached copy first, then the
                // fresh response if it differs.
                DownUtil.downJson(url+id, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A non-empty cached copy is parsed first, so the screen can still fill
                        // when the request returns null.
                        if (!App.getString(url).equals("")) {
                            ds = TrafficContentBean.getTraffic(App.getString(url)).get(0);
                        }
                        // A fresh response replaces ds and the cache only when it differs from the
                        // cached text; an equal response keeps the parse from the cache.
                        if (obj != null && !App.getString(url).equals(obj)) {
                            ds = TrafficContentBean.getTraffic((String) obj).get(0);
                            App.putString(url, (String) obj);
                        }
                        // A null ds means neither the cache nor the response (nor an earlier load)
                        // gave data, so the retry panel is shown.
                        if (ds == null) {
                            llNet.setVisibility(View.VISIBLE);

                        } else {
                            tvLove.setText(ds.getLoveTo() + "人想坐");
                            tvGone.setText(ds.getBeenTo() + "人坐过");
                            tvWay.setText(ds.getWay() + "张照片");
                            tvTitle.setText(ds.getWayName());
                            imageView.setImageResource(resId[ds.getRecommend() - 1]);
                            // Descriptions over 300 characters are cut to their first 200 plus an
                            // ellipsis, so 350 characters show 203; 300 or fewer show in full, and
                            // btnMore still opens the whole text.
                            if (ds.getIntroduce().length() > 300) {
                                initWebView(ds.getIntroduce().substring(0, 200) + "...");
                            } else {
                                initWebView(ds.getIntroduce());

                            }
                        }

                    }
                });
                }else {
                    // Without a network the panel stays visible and only a toast is shown.
                    Toast.makeText(mContext,"亲，你的手机网络不太顺畅喔~",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Defaults when the extras are missing: id 7, and the mrp1 drawable for the zoom image.
        id = getIntent().getIntExtra("id", 7);
        bean = (TrafficBean.DsBean) getIntent().getSerializableExtra("traffic_object");
        idUrl = getIntent().getStringExtra("sceneryurl");
        pic = getIntent().getIntExtra("traffic_pic", R.drawable.mrp1);
        // The views must exist before the request, because the callback writes straight into
        // tvLove, tvTitle, imageView and webView.
        loadViewForCode();
        DownUtil.downJson(url+id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A cached copy is parsed first; a fresh response that differs overrides it and is
                // written back to the cache.
                if (!App.getString(url).equals("")) {
                    ds = TrafficContentBean.getTraffic(App.getString(url)).get(0);
                }
                if (obj != null && !App.getString(url).equals(obj)) {
                    ds = TrafficContentBean.getTraffic((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // Still null after both sources means there is nothing to show, so the retry panel
                // appears.
                if (ds == null) {
                    llNet.setVisibility(View.VISIBLE);

                } else {
                    tvLove.setText(ds.getLoveTo() + "人想坐");
                    tvGone.setText(ds.getBeenTo() + "人坐过");
                    tvWay.setText(ds.getWay() + "张照片");
                    tvTitle.setText(ds.getWayName());
                    // Rating r selects resId[r - 1]; for example, rating 5 gives star_5.
                    imageView.setImageResource(resId[ds.getRecommend() - 1]);
                    // Over 300 characters shows the first 200 plus an ellipsis; otherwise the full
                    // description goes to the web view.
                    if (ds.getIntroduce().length() > 300) {
                        initWebView(ds.getIntroduce().substring(0, 200) + "...");
                    } else {
                        initWebView(ds.getIntroduce());

                    }
                }

            }
        });
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The header is sized to a 16:9 box across the screen width; for example, 1080 px wide
        // gives 9 × 67.5 = 607.5, cast to 607 px high.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F *
                (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        // The translucent window flags exist only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Paints statusbar_bg behind the translucent status bar so it keeps a solid colour.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
    }

    /**
     * Sets both the translucent status and translucent navigation flags when on is true and clears
     * both when it is false, then writes the attributes back to the window so the change takes
     * effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (on) {
            winParams.flags |= bits;
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~bits;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    /**
     * Inflates and wires the three pieces PullToZoomScrollViewEx needs (header, zoom image and
     * scrolling content) and stores the text and image views in fields for the download callbacks.
     * Each call inflates new views and replaces the earlier ones in the scroll view.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBottomDialog dialog = new ShareBottomDialog(TrafficContentActivity.this, findViewById(R.id
                        .rl_content));
                // Without a loaded entry the dialog still opens, but no share content is set on
                // it.
                if (ds != null) {
                    dialog.setShareContent(ds.getWayName(), getString(R.string.share_content_traffic, ds.getWayName
                            ()), ds.getWebUrl());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        tvWay = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvWay.setVisibility(View.INVISIBLE);
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ds == null) {
                    return;
                }
                // The label is set from ds each time, so repeated taps redraw the same text, while
                // isCheckLove lets only the first tap send the request.
                tvLove.setText(ds.getLoveTo() + 1 + "人想坐");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // Both counters send the same request and differ only in the last two flags:
                    // 1,0 here and 0,1 for been-to. The activity itself receives the result and
                    // ignores it.
                    DownUtil.downJson(SetGoTo.setWantGo(8, ds.getID(), 1, 0), TrafficContentActivity.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ds == null) {
                    return;
                }
                tvGone.setText(ds.getBeenTo() + 1 + "人坐过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(8, ds.getID(), 0, 1), TrafficContentActivity.this);
                    isCheckGone = true;
                }
            }
        });
        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_traffic, null, false);
        btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full, untruncated introduction, not the shortened text shown in the
                // web view.
                if (ds != null) {
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", ds.getWayName());
                    it.putExtra("introduct", ds.getIntroduce());
                    mContext.startActivity(it);

                }
            }
        });
        tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        // The plain text view is hidden because the description is rendered in webView instead.
        tvIntroduct.setVisibility(View.GONE);
        webView = (WebView) contentView.findViewById(R.id.webview_traffic);
        Glide.with(this).load(pic).into(iv);
        // Entry 9 also shows a pannable map image inside the content area.
        if (id == 9) {
            TouchImageView tiv = (TouchImageView) contentView.findViewById(R.id.tiv_map);
            tiv.setImageBitmap(UtilImge.readBitMap(this, R.mipmap.map));
            tiv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = tiv.getLayoutParams();
            // The map spans the screen width minus 20 dp, and its height keeps the 2761:3510 ratio
            // with integer division; for example, a width of 1000 gives 3510000 / 2761 = 1271.
            int width = UtilScreen.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
            params.width = width;
            params.height = width * 3510 / 2761;
            final ScrollView sv = scrollView.getPullRootView();
            // While a finger is down the scroll view is told not to intercept, so drags go to the
            // map; releasing on ACTION_UP gives scrolling back.
            tiv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        sv.requestDisallowInterceptTouchEvent(false);
                    } else {
                        sv.requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning false lets TouchImageView still run its own touch handling.
                    return false;
                }
            });
        }
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Renders the description HTML with JavaScript on and an empty base URL, sends link taps
     * through MWebViewClient and reports load progress to progressDialog, dismissing it at 100.
     */
    private void initWebView(String htmlContent) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadDataWithBaseURL("", htmlContent, "text/html", "UTF-8", "");
        webView.setWebViewClient(new MWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressDialog.setProgress(newProgress);
                if (newProgress == 100) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link in the description opens in an outside app, and the web view itself never
            // navigates away. A link no app takes (an in-page anchor, a relative link) does nothing.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }
    }

    /**
     * Result of the want-to and been-to counter requests; nothing is done with it.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the web view has history, the back key is consumed here; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
