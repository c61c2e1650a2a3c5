/*
 * Shows one holiday's detail screen: a pull-to-zoom scroll view with a header image, like and
 * photo counts, a title, an HTML introduction in a WebView, a date, and a grid of related
 * holidays. onCreate builds the views through loadViewForCode, then downloads the holiday's JSON
 * by id. The reply handler fills the views from the shared field ds, and on each reply it prefers
 * fresh server text over the copy cached in App under the request URL. When no content is
 * available, a network panel appears, and tapping it rebuilds the views and repeats the download.
 * The like, zoom and "more" taps read ds and do nothing until it has loaded.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.HolidayGvContentAdapter;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.bean.HolidayContentBean;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilHtml;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.MyGridView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DownUtil.onDownResult so the activity itself can be passed as the callback for the
 * like request, whose reply is ignored.
 */
public class HolidayContentActivity extends Activity implements DownUtil.onDownResult {

    private PullToZoomScrollViewEx scrollView;
    private TextView tvLove, tvPic, tvTitle, tvIntroduct, tvTime;
    private WebView webView;
    /**
     * Detail request base: the holiday id is appended, so id 7 ends the URL with "&id=7".
     */
    private String url = "https://guide-service.example/WebService.asmx/GetRFood?did=3&id=";
    private ImageView iv;
    /**
     * Current holiday content. It stays null until a reply or the cache yields data, and every tap
     * handler and the fill code read it.
     */
    private HolidayContentBean.DsBean ds;
    private int id;
    private LinearLayout llNet;
    private boolean isCheckLove;
    private MyGridView gv;
    private Context mContext = this;
    private List<HolidayBean.DsBean> holidayData;
    private boolean isMore = true;
    private Intent it;
    private List<LineContentBean.DsBean.DayBean> data;
    private String idUrl;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // Pads the content's bottom by the navigation bar height, because setTranslucentStatus
        // later makes the navigation bar translucent and content would otherwise sit behind it.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry only proceeds when the device reports a network. Otherwise the panel
                // stays and a toast is shown.
                if (UtilNet.isNetworkAvailable(HolidayContentActivity.this)) {
                    llNet.setVisibility(View.GONE);
                    // Re-inflates the header, zoom and content views and points tvLove, iv,
                    // webView and the rest at the new views. This must run before the reply writes
                    // into them. It also re-requests the related-holiday list.
                    loadViewForCode();
                    DownUtil.downJson(url + id, new DownUtil.onDownResult() {
                        @Override
                        public void onDownSucc(String url, Object obj) {
                            // The cached text is parsed first, so ds can be filled even when the
                            // reply is null. A non-null reply that differs from the cache then
                            // replaces ds and updates the cache. With an empty cache and a null
                            // reply, ds keeps its earlier value, which is null on first use, and
                            // the panel is shown.
                            if (!App.getString(url).equals("")) {
                                ds = HolidayContentBean.getHolidayContent(App.getString(url)).get(0);
                            }
                            if (obj != null) {
                                if (!App.getString(url).equals(obj)) {
                                    ds = HolidayContentBean.getHolidayContent((String) obj).get(0);
                                    App.putString(url, (String) obj);
                                }
                            }
                            // The screen was left (destroyed) before the reply: nothing more to
                            // fill, and Glide takes no load for a destroyed activity. The reply is
                            // cached above all the same.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                                return;
                            }
                            if (ds == null) {
                                llNet.setVisibility(View.VISIBLE);
                            } else {
                                tvLove.setText(ds.getLoveTo() + "人喜欢");
                                tvPic.setText(ds.getImgNum() + "张照片");
                                tvTitle.setText(ds.getTitle());
                                Glide.with(HolidayContentActivity.this)
                                        .load("https://guide-service.example/Upload/holiday/" + ds.getImgPic())
                                        .into(iv);
                                // Only the introduction text before the first "<img" is shown
                                // here, so "Intro<img src=x>More" displays just "Intro". The full
                                // text goes to LookMoreActivity.
                                webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(ds.getIntroduce().split("<img")[0]),
                                        "text/html", "UTF-8", "");
                                tvTime.setText(ds.getSEDate());
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Without an "id" extra, holiday 1 is requested.
        id = getIntent().getIntExtra("id", 1);
        idUrl = getIntent().getStringExtra("sceneryurl");
        loadViewForCode();
        // First load. It uses the same cache-then-reply merge as the retry path, but with no
        // destroyed check.
        DownUtil.downJson(url + id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (!App.getString(url).equals("")) {
                    ds = HolidayContentBean.getHolidayContent(App.getString(url)).get(0);
                }
                if (obj != null) {
                    if (!App.getString(url).equals(obj)) {
                        ds = HolidayContentBean.getHolidayContent((String) obj).get(0);
                        App.putString(url, (String) obj);
                    }
                }
                if (ds == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvLove.setText(ds.getLoveTo() + "人喜欢");
                    tvPic.setText(ds.getImgNum() + "张照片");
                    tvTitle.setText(ds.getTitle());
                    // Glide is bound to App.context here rather than to the activity, unlike the
                    // retry path.
                    Glide.with(App.context).load("https://guide-service.example/Upload/holiday/" + ds.getImgPic()).into(iv);
                    webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(ds.getIntroduce().split("<img")[0]),
                            "text/html", "UTF-8", "");
                    tvTime.setText(ds.getSEDate());
                }
            }
        });

        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The header is 16:9, with height equal to 9/16 of the screen width. For 1080 px the
        // height is 607.5, which truncates to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        // The translucent window flags exist only from API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);

        }

        // Colors the area behind the now-translucent status bar with statusbar_bg.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

        } else {
            winParams.flags &= ~bits;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        win.setAttributes(winParams);
    }

    /**
     * Builds the three parts the pull-to-zoom view needs and wires their taps. It runs from
     * onCreate and on every retry, each time replacing the views held in fields.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        // The map icon and the second counter are hidden on this screen.
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens even while ds is null, but in that case no title, text,
                // link or image is set on it.
                ShareBottomDialog dialog = new ShareBottomDialog(HolidayContentActivity.this,
                        findViewById(R.id.rl_content));
                if (ds != null) {
                    dialog.setShareContent(ds.getTitle(), getString(R.string.share_content_holiday, ds.getTitle()), ds.getWebUrl());
                    dialog.setImageUrl("https://guide-service.example/Upload/holiday/" + ds.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        TextView tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        tvGone.setVisibility(View.GONE);

        tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvLove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is raised by one on every tap but sent to the server only once per
                // activity, guarded by isCheckLove. Before ds has loaded the tap does nothing.
                if (ds == null) {
                    return;
                }
                // The text always shows the loaded count plus one, so repeated taps keep showing
                // the same number, for example 12 becomes 13 on every tap.
                tvLove.setText((ds.getLoveTo() + 1) + "人喜欢");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The reply goes to this activity's empty onDownSucc, so the count shown is
                    // never refreshed from the server.
                    DownUtil.downJson(SetGoTo.setWantGo(9, ds.getID(), 1, 0), HolidayContentActivity.this);
                    isCheckLove = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(HolidayContentActivity.this, PicActivity2.class);
                // The zoom image opens the gallery using fields of ds, so a tap before content
                // loads does nothing.
                if (ds == null) {
                    return;
                }
                it.putExtra("id", ds.getID());
                it.putExtra("name", ds.getTitle());
                // These extras tell the gallery which image endpoint and image base URL to use. A
                // did of 3 matches the did=3 in the detail URL.
                it.putExtra("type", "GetRFoodImg");
                it.putExtra("picUrl", "https://guide-service.example/Upload/holiday/");
                it.putExtra("did", 3);
                it.putExtra("imgNum", ds.getImgNum());
                startActivity(it);
            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_holiday_content, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // NARROW_COLUMNS makes the WebView fit text columns to the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ds != null) {
                    // The "more" screen receives the full introduction, including the image markup
                    // cut from the WebView.
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", ds.getTitle());
                    it.putExtra("introduct", ds.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });
        tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        tvTime = (TextView) contentView.findViewById(R.id.tv_holiday_tiem);

        //相关节日
        gv = (MyGridView) contentView.findViewById(R.id.gv_holiday);
        // Without this, the grid inside the scroll view could take focus and pull the scroll
        // position down to itself.
        gv.setFocusable(false);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this screen for the tapped holiday and finishes the
                // current one, so the back stack does not grow as the user browses related items.
                it = new Intent(HolidayContentActivity.this, HolidayContentActivity.class);
                it.putExtra("id", holidayData.get(position).getID());
                startActivity(it);
                finish();
            }
        });

        //请求假日节日
        DownUtil.downJson("https://guide-service.example/WebService.asmx/GetRFoodList?cityid=2&did=3&typeid=0&pagesize=10&pageindex=1&sort=0",
                new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        if (obj != null) {
                            holidayData = UtilJson.getHolidayAll((String) obj);
                        }
                        // A null reply, or a parse that yields null, leaves an empty list, so the
                        // grid always gets an adapter. The current id is passed to the adapter
                        // too.
                        if (holidayData == null) {
                            holidayData = new ArrayList<HolidayBean.DsBean>();
                        }
                        gv.setAdapter(new HolidayGvContentAdapter(mContext, holidayData, id));
                    }
                }
        );

        // The scroll view receives the header, zoom and content views in that order.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

    }

    /**
     * Receives the like request's reply, which is ignored.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }



}
