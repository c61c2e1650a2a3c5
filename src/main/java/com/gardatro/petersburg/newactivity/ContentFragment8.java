/*
 * Shows a detail page for one item, identified by an id and a header image resource, inside a
 * pull-to-zoom scroll view. initViews reads both values back from the arguments and sizes the
 * header, then initData builds the header, zoom and content views through loadViewForCode and
 * downloads JSON from url plus id. The download callback prefers a changed response over the copy
 * stored under the same url key, then fills the counters, star image and WebView from the parsed
 * ds, or shows the retry panel llNet when nothing parsed. Tapping llNet rebuilds the views and
 * repeats the download when the network is up.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.bean.TrafficContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilImge;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.widget.TouchImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

@SuppressLint("ValidFragment")
public class ContentFragment8 extends BaseFragment implements DownUtil.onDownResult {
    /**
     * Appended to url for the download; it also decides whether the map section appears, which
     * happens only when it equals 9.
     */
    private int id;
    /**
     * Drawable resource id that Glide loads into the zoom header image.
     */
    private int pic;
    private WebView webView;
    private PullToZoomScrollViewEx scrollView;
    private View view;
    private TextView tvIntroduct;
    private TextView tvLove, tvGone, tvWay, tvTitle;
    private LinearLayout llNet;
    /**
     * First record of the parsed download; null until a callback parses one, so every click
     * handler checks it before use.
     */
    private TrafficContentBean.DsBean ds;
    private TrafficBean.DsBean bean = new TrafficBean.DsBean();
    private String url = "https://api.travelguide.example/WebService.asmx/GetRFood?did=2&id=";
    private Button btnMore;
    private SystemBarTintManager tintManager;
    private ImageView imageView;
    /**
     * Indexed by the recommend value minus one, so a rating of 1 to 5 selects star_1 to star_5;
     * any other rating falls outside the array.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    /**
     * Per-instance flags so each counter request is sent at most once; they are fields, so they
     * survive loadViewForCode rebuilding the views.
     */
    private boolean isCheckLove, isCheckGone;

    /**
     * The values go into the arguments Bundle as well as the fields, because initViews reads them
     * back from the arguments.
     */
    public ContentFragment8(int id, int pic) {
        this.id = id;
        this.pic = pic;
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("pic", pic);
        setArguments(args);
    }

    /**
     * Used when the framework re-creates the fragment; initViews then depends on arguments that
     * were saved earlier through the other constructor.
     */
    public ContentFragment8() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getInt("id");
        pic = getArguments().getInt("pic");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        // Binding must come before the next line, since flLoading is assigned only by the binder.
        ButterKnife.bind(this, view);
        flLoading.setVisibility(View.VISIBLE);
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is 9/16 of the width: a 1080-pixel screen gives 1080/16 = 67.5, times 9 =
        // 607.5, truncated to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        return view;
    }

    @Override
    protected void initData() {
        // Views are built before the download starts, so the callback has tvLove, imageView and
        // webView to fill.
        loadViewForCode();
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the tap only shows a toast and the retry panel stays visible.
                if (UtilNet.isNetworkAvailable(getContext())) {
                    llNet.setVisibility(View.GONE);
                    // Rebuilding replaces the scroll view's header, zoom and content views and
                    // points the view fields at the new instances before the new callback writes
                    // to them.
                    loadViewForCode();
                    // Handled like the first download below, except that the loading overlay is
                    // not dismissed here.
                    DownUtil.downJson(url + id, new DownUtil.onDownResult() {
                        @Override
                        public void onDownSucc(String url, Object msg) {
                            if (!App.getString(url).equals("")) {
                                ds = TrafficContentBean.getTraffic(App.getString(url)).get(0);
                            }

                            if (msg != null) {
                                if (!App.getString(url).equals((String) msg)) {
                                    ds = TrafficContentBean.getTraffic((String) msg).get(0);
                                    App.putString(url, (String) msg);
                                }
                            }

                            if (ds == null) {
                                llNet.setVisibility(View.VISIBLE);
                            } else {
                                tvLove.setText(ds.getLoveTo() + "人想坐");
                                tvGone.setText(ds.getBeenTo() + "人坐过");
                                tvWay.setText(ds.getWay() + "张照片");
                                tvTitle.setText(ds.getWayName());
                                imageView.setImageResource(resId[ds.getRecommend() - 1]);
                                if (ds.getIntroduce().length() > 300) {
                                    initWebView(ds.getIntroduce().substring(0, 200) + "...");
                                } else {
                                    initWebView(ds.getIntroduce());
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        DownUtil.downJson(url + id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object msg) {
                // The copy stored for this url is parsed first, so the page can fill even when msg
                // is null.
                if (!App.getString(url).equals("")) {
                    ds = TrafficContentBean.getTraffic(App.getString(url)).get(0);
                }

                // A non-null msg that differs from the stored copy replaces ds and overwrites the
                // store; an identical msg keeps the ds already parsed from the stored copy.
                if (msg != null) {
                    if (!App.getString(url).equals((String) msg)) {
                        ds = TrafficContentBean.getTraffic((String) msg).get(0);
                        App.putString(url, (String) msg);
                    }
                }

                // ds stays null only when nothing usable was parsed from either source, and then
                // the retry panel appears.
                if (ds == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvLove.setText(ds.getLoveTo() + "人想坐");
                    tvGone.setText(ds.getBeenTo() + "人坐过");
                    tvWay.setText(ds.getWay() + "张照片");
                    tvTitle.setText(ds.getWayName());
                    imageView.setImageResource(resId[ds.getRecommend() - 1]);
                    // Text over 300 characters is cut to its first 200 plus an ellipsis, so 350
                    // characters become 203, while 250 characters are shown whole; btnMore opens
                    // the full text.
                    if (ds.getIntroduce().length() > 300) {
                        initWebView(ds.getIntroduce().substring(0, 200) + "...");
                    } else {
                        initWebView(ds.getIntroduce());
                    }
                }
                // The loading overlay is dismissed whether or not data arrived.
                TimeDismiss.gone(flLoading);
            }
        });
    }

    private void initWebView(String msg) {
        // The string is rendered as HTML with JavaScript enabled and narrow-column layout, so the
        // page wraps to the view's width.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 加载HTML页面
        webView.loadDataWithBaseURL("", msg, "text/html", "UTF-8", "");
    }

    /**
     * Sends each link the page tries to open to an external ACTION_VIEW activity and returns true,
     * so the WebView itself does not load it.
     */
    class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * The fragment is passed as the callback for the counter requests in loadViewForCode, and
     * their results are ignored.
     */
    @Override
    public void onDownSucc(String url, Object msg) {

    }

    /**
     * Inflates fresh header, zoom and content views on each call, re-assigns the view fields to
     * them and installs them in the scroll view; it runs on the first load and on every retry.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        final ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even before data arrives, but the share text is set only once
                // ds exists.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if (ds != null) {
                    dialog.setShareContent(ds.getWayName(),
                            getString(R.string.share_content_traffic, ds.getWayName()), ds.getWebUrl());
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
                // This tap does nothing until data has loaded; the shown count is the loaded count
                // plus one and does not grow on repeat taps.
                if (ds == null) {
                    return;
                }
                tvLove.setText(ds.getLoveTo() + 1 + "人想坐");
                Drawable icon = getResources().getDrawable(
                        R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(),
                        icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // Only the first tap sends the request; its trailing flags are 1, 0 here and
                    // 0, 1 in the tvGone handler.
                    DownUtil.downJson(SetGoTo.setWantGo(8, ds.getID(), 1, 0), ContentFragment8.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the tvLove handler: nothing happens before data loads, and the
                // shown count is the loaded count plus one.
                if (ds == null) {
                    return;
                }
                tvGone.setText(ds.getBeenTo() + 1 + "人坐过");
                Drawable icon = getResources().getDrawable(
                        R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(),
                        icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                // isCheckGone persists across view rebuilds, so a retry does not resend this
                // request.
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(8, ds.getID(), 0, 1), ContentFragment8.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_traffic, null, false);
        btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LookMoreActivity with the full, untrimmed introduction; taps before data
                // loads do nothing.
                if (ds != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", ds.getWayName());
                    it.putExtra("introduct", ds.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        // The plain text view is hidden because the introduction is shown in webView instead.
        tvIntroduct.setVisibility(View.GONE);
        webView = (WebView) contentView.findViewById(R.id.webview_traffic);
        Glide.with(getContext()).load(pic).into(iv);
        // Only item 9 shows the zoomable map inside the content view.
        if (id == 9) {
            final TouchImageView tiv = (TouchImageView) contentView.findViewById(R.id.tiv_map);
            tiv.setImageBitmap(UtilImge.readBitMap(getContext(), R.mipmap.map));
            tiv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = tiv.getLayoutParams();
            // Map width is the screen width less 20dp, and height keeps a 2761:3510 proportion:
            // 1040 pixels wide gives 1040*3510/2761 = 1322 after integer division.
            int width = UtilScreen.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20);
            params.width = width;
            params.height = width * 3510 / 2761;
            final ScrollView sv = scrollView.getPullRootView();
            // keep the outer scroll view from stealing touches while the map is being dragged
            tiv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Interception is allowed again only on ACTION_UP; returning false leaves
                    // every event for the map's own touch handling.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        sv.requestDisallowInterceptTouchEvent(false);
                    } else {
                        sv.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
            });
        }


        // The three views are installed only after all lookups and listeners are set up, replacing
        // any from an earlier call.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

}
