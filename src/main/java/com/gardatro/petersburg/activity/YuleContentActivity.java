/*
 * Shows the detail screen for one entertainment venue. onCreate reads the "shopurl" extra, and
 * loadViewForCode builds a pull-to-zoom scroll view from three inflated layouts: header, zoom
 * image and content. It then downloads the venue JSON through DownUtil, and the download callback
 * fills the shared bean field, checking the App cache first and then any fresh response. The click
 * handlers for share, want-to-go, been-there, photos and "more" all read that same bean and check
 * it for null. If no data arrives, the ll_net panel appears, and tapping it rebuilds the whole
 * view once the network is available.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.YuleContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

public class YuleContentActivity extends Activity implements DownUtil.onDownResult{

    //是否想去
    private boolean isCheckLove;
    //是否去过
    private boolean isCheckGone;
    //是否加载更多
    private boolean isMore = true;
    //webview
    private WebView webView;

    //内容详情
    private YuleContentBean.DsBean bean;
    private List<LineContentBean.DsBean.DayBean> data;
    /**
     * Alias of this activity, used by the toast and by the "more" button to start
     * LookMoreActivity.
     */
    private Context mContext = this;

    private SystemBarTintManager tintManager;
    /**
     * Network-retry panel: the download callback shows it when no bean could be loaded, and its
     * click handler hides it again before rebuilding.
     */
    private LinearLayout llNet;
    private PullToZoomScrollViewEx scrollView;
    /**
     * Venue URL taken from the "shopurl" intent extra; it is both the download address and the key
     * under which the response is cached in App.
     */
    private String idUrl;

    /**
     * Star images indexed by recommend level minus one, so a level of 3 shows star_3; the callback
     * uses only levels 1 to 5.
     */
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};

    /**
     * The layout must be set before the view lookups below, and idUrl must be read before
     * loadViewForCode because the download uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);

        // Pads the content bottom by the navigation bar height, so that the translucent navigation
        // set later in onCreate does not cover the scroll content.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));

        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilNet.isNetworkAvailable(YuleContentActivity.this)) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        idUrl = getIntent().getStringExtra("shopurl");
        loadViewForCode();

        // The field is assigned only after loadViewForCode has run; that method looks the view up
        // itself, so it does not depend on this field.
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

        // 获取屏幕信息
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Keeps the header at 16:9 of the screen width; a 1080-pixel-wide screen gives 9 × 67.5 =
        // 607.5, truncated to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        // The translucent window flags exist only from KitKat on, so older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        // Because the status bar is translucent, content would draw behind it; the tint manager
        // paints statusbar_bg there instead.
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);//通知栏所需颜色
    }

    /**
     * Sets or clears the translucent status and navigation flags together, then writes the
     * attributes back to the window; onCreate only passes true.
     */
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
     * 初始化PullToZoomScrollViewEx
     */
    private void loadViewForCode() {
        // Each call inflates fresh header, zoom and content views and installs them on the scroll
        // view, so a retry from ll_net replaces everything built before.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is always shown; share text and image are set only when bean has
                // loaded.
                ShareBottomDialog dialog = new ShareBottomDialog(YuleContentActivity.this, findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(),
                            getString(R.string.share_content_entertainment, bean.getCTitle()),
                            bean.getWebUrl());
                    dialog.setImageUrl("https://gl.city-guide.example/Upload/play/" + bean.getImgPic());
                }
                dialog.show();
            }
        });

        //想去及去过
        final TextView tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvThink = (TextView) headView.findViewById(R.id.tv_xinw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The label shows the loaded count plus one on every tap, but the request is sent
                // only once per activity instance because isCheckLove stays true, even across
                // retries.
                tvThink.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvThink.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The reply goes to this activity's own empty onDownSucc, so its result is
                    // ignored; the been-there handler below sends the same call with the last two
                    // arguments swapped.
                    DownUtil.downJson(SetGoTo.setWantGo(7, bean.getID(), 1, 0), YuleContentActivity.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(7, bean.getID(), 0, 1), YuleContentActivity.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        final ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The picture screen receives the venue id, title, image kind, image base URL and
                // photo count, and it opens only after bean has loaded.
                Intent it = new Intent(YuleContentActivity.this, PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetPlayImg");
                it.putExtra("picUrl", "https://gl.city-guide.example/Upload/play/");
                it.putExtra("imgNum", bean.getImgNum());
                startActivity(it);
            }
        });

        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_yule, null, false);
        contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_price).setVisibility(View.GONE);
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });

        // The shared scroll_yule layout is relabelled with the entertainment-type caption.
        TextView tvYuleType = (TextView) contentView.findViewById(R.id.tv_type);
        tvYuleType.setText("娱乐类型");

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        final ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);
        // The callback uses idUrl as the cache key, and get(0) keeps only the first venue of the
        // parsed list.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A cached response is parsed first, so the fields can fill from the cache even
                // when the download brings nothing new.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getYuleContent(App.getString(url)).get(0);
                }
                // A non-null response that differs from the cache replaces bean and refreshes the
                // cache; an identical response skips the reparse.
                if (obj != null) {
                    if (!App.getString(url).equals(obj)) {
                        bean = UtilJson.getYuleContent((String) obj).get(0);
                        App.putString(url, (String) obj);
                    }
                }

                // If neither the cache nor the download produced a bean, the retry panel is shown
                // instead of the fields.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // Recommend values outside 1 to 5 leave the star image as it is in the layout,
                    // which also avoids indexing past resId.
                    if (bean.getRecommend() > 0 && bean.getRecommend() < 6)
                        imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvRegion.setText(bean.getAddress());
                    tvType.setText(bean.getTypeName());
                    // Only the introduction text before its first "<img" is counted. If that part
                    // exceeds 300 characters, the first 150 characters of the full introduction
                    // plus "..." are loaded; for example, a 400-character lead shows characters 0
                    // to 149. The full text is reachable through btnMore.
                    if (bean.getIntroduce().split("<img")[0].length() > 300) {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150) + "...", "text/html", "UTF-8", "");
                    } else {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    }

                    tvTime.setText(bean.getSEDate());
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());
                    // The zoom header image is loaded by Glide from the play upload folder joined
                    // with the bean's image name.
                    Glide.with(YuleContentActivity.this)
                            .load("https://gl.city-guide.example/Upload/play/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvThink.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");
                }
            }
        });

        // The views are attached after the download has been started; the callback writes into
        // these same view objects whenever it fires.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Receives the responses of the want-to-go and been-there requests, which this screen does not
     * process.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
    }

}
