/*
 * Shows the detail page of one restaurant inside a pull-to-zoom scroll view. initViews inflates
 * the page and sizes the header, then initData calls loadViewForCode, which builds the header,
 * zoom and content views, wires their taps and starts downloading the JSON at idUrl. The download
 * callback fills the views from the parsed DiningContentBean, caching the text in App under the
 * URL, and places a marker and camera on the embedded map. Most tap handlers act only once that
 * bean exists; they open other activities or send want-to-go and been-there requests. The
 * lifecycle callbacks forward to the map view and re-aim its camera on resume.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.WearMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.AroundActivity;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.activity.PicActivity2;
import com.gardatro.petersburg.activity.ReGeocoderActivity;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.DiningContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 详情页（餐厅）
 */
@SuppressLint("ValidFragment")
public class ContentFragment4 extends BaseFragment implements View.OnClickListener, DownUtil.onDownResult {
    /**
     * Loading overlay, bound by ButterKnife in initViews, made visible there and passed to
     * TimeDismiss.gone when the download callback finishes.
     */
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    private View view;
    private Bundle bundle;
    private LinearLayout llNet;
    private PullToZoomScrollViewEx scrollView;
    private boolean isMore = true;
    private WearMapView mapView;
    /**
     * Star drawables indexed by the recommend rating minus one: a rating of 1 picks star_1 and 5
     * picks star_5.
     */
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    private SystemBarTintManager tintManager;
    /**
     * Restaurant parsed from the download and null until the callback sets it; every tap handler
     * except the share icon returns without acting while it is null.
     */
    private DiningContentBean.DsBean bean;
    /**
     * Non-null only after the download callback has placed the marker; cameraLocation skips the
     * camera move while it is null.
     */
    private AMap aMap;
    private String idUrl;
    /**
     * Trimmed HTML of the introduction that the download callback loads into the web view.
     */
    private String introduct;
    private WebView webView;

    /**
     * The URL given here is the only source of the restaurant data. It is used both as the
     * download address and as the cache key in App, and kept in the arguments for a fragment that
     * the system recreates.
     */
    public ContentFragment4(String idUrl) {
        this.idUrl = idUrl;
        Bundle args = new Bundle();
        args.putString("idUrl", idUrl);
        setArguments(args);
    }

    /**
     * No-argument constructor for when the system recreates the fragment; initViews then reads
     * idUrl back from the restored arguments.
     */
    public ContentFragment4() {
    }

    /**
     * Latitude and longitude strings and zoom level of the camera move made in the download
     * callback, reused by onResume; la stays null until then.
     */
    private String la;
    private String lo;
    private int lev;


    /**
     * Empty: this page sets no title.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }


    /**
     * Inflates the page, binds views, shows the loading overlay and gives the zoom header a 16:9
     * shape; idUrl is read from the arguments, not taken from the field, because the field is
     * unset after recreation through the no-arg constructor.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        idUrl = getArguments().getString("idUrl");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        ButterKnife.bind(this, view);
        flLoading.setVisibility(View.VISIBLE);

        // The saved state is kept so loadViewForCode can pass it to the map view's onCreate later.
        bundle = savedInstanceState;
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        bundle = savedInstanceState;
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        // The activity window's display width is measured so the header can span the full screen
        // width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is nine sixteenths of the width, truncated: 1080 pixels wide gives 607.5,
        // stored as 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        return view;
    }


    /**
     * Starts the first load and turns the network-error bar into a retry button.
     */
    @Override
    protected void initData() {
        loadViewForCode();
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs only while a network is available; it hides the bar and rebuilds
                // the whole page with a fresh download, otherwise only a toast is shown.
                if (UtilNet.isNetworkAvailable(getContext())) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(getContext(), "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Besides resuming the map view, re-aims the camera at the stored position; before the data
     * has arrived la is null and cameraLocation moves nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            cameraLocation(la, lo, lev);
        }

    }

    /**
     * The map view gets each lifecycle step here and in onResume, onDestroy and
     * onSaveInstanceState, guarded because it exists only after loadViewForCode has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view add its own state to the fragment's saved state, which a later map
        // view receives through bundle.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Receives the replies to the want-to-go and been-there requests that use this fragment as
     * listener; their results are not read.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Builds a new header, zoom and content view each time it runs, wires their taps, starts the
     * download and installs the three views in the scroll view; the retry bar calls it again.
     */
    private void loadViewForCode() {
        com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx scrollView = (com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        //回到地图页面
        ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        // Opens the map screen with this one restaurant, passed as one-element lists of
        // coordinates, names, picture URL and id.
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(getContext(), ReGeocoderActivity.class);
                ArrayList<String> degrees = new ArrayList<>();
                ArrayList<String> cNames = new ArrayList<>();
                ArrayList<String> eNames = new ArrayList<>();
                ArrayList<String> picUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                // The image file name from the bean is appended to the restaurant upload folder to
                // form a full picture URL.
                picUrl.add("https://media.example/Upload/restaurant/" + bean.getImgPic());
                ids.add(bean.getID());
                it.putStringArrayListExtra("degrees",degrees);
                it.putStringArrayListExtra("cNames",cNames);
                it.putStringArrayListExtra("eNames",eNames);
                it.putStringArrayListExtra("picUrl",picUrl);
                it.putIntegerArrayListExtra("ids",ids);
                it.putExtra("type", "resturant");
                getContext().startActivity(it);
            }
        });

        //分享图标
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even without data; title, text, link and picture are filled in
                // only once the bean exists.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                //填充分享信息
                if(bean != null){
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_dining), bean.getWebUrl());
                    dialog.setImageUrl("https://media.example/Upload/restaurant/"+bean.getImgPic());
                }
                dialog.show();
            }
        });
        // Kept in fields so both their own handlers and the download callback can update them.
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // Each tap shows the downloaded count plus one, so repeated taps do not keep
                // raising it: with 12 downloaded every tap shows 13.
                tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                // The want-to-go request is sent only on the first tap; the flag is a field and is
                // not reset when the page is rebuilt.
                if (!isCheckLove) {
                    DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 1, 0), ContentFragment4.this);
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
                // Same single-send rule for the been-there request, which differs only in the last
                // two flags passed to SetGoTo.setWantGo.
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(6, bean.getID(), 0, 1), ContentFragment4.this);
                    isCheckGone = true;
                }
            }
        });
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        // Tapping the zoom header opens the picture gallery for this restaurant, with the upload
        // folder as base path and imgNum passed along.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(getContext(), PicActivity2.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetRFoodImg");
                it.putExtra("picUrl", "https://media.example/Upload/restaurant/");
                it.putExtra("did", 0);
                it.putExtra("imgNum", bean.getImgNum());

                getContext().startActivity(it);
            }
        });
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_scenery, null, false);
        TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        tvPrice.setText("人均消费");
        webView= (WebView) contentView.findViewById(R.id.webview);
        // The introduction arrives as an HTML string and is rendered with JavaScript enabled,
        // UTF-8 text and the narrow-column layout.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button passes the full, untrimmed introduction to LookMoreActivity.
                if (bean != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        // A new map view is created on every build, so it receives onCreate with the saved state
        // before any other lifecycle call this fragment forwards.
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        mapView.onCreate(bundle);
        // The new map view gets its own map set up when the data arrives.
        aMap = null;
        //周边
        final TextView t1 = (TextView) contentView.findViewById(R.id.tv_1);
        final TextView t2 = (TextView) contentView.findViewById(R.id.tv_2);
        final TextView t3 = (TextView) contentView.findViewById(R.id.tv_3);
        final TextView t4 = (TextView) contentView.findViewById(R.id.tv_4);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        final LinearLayout l1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
        final LinearLayout l2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
        final LinearLayout l3 = (LinearLayout) contentView.findViewById(R.id.ll_3);
        final LinearLayout l4 = (LinearLayout) contentView.findViewById(R.id.ll_4);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);

        // The shared scenery layout is relabelled for a restaurant: price and type captions are
        // set here, and the introduction text, picture and reserve views are hidden.
        TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
        tvType.setText("餐厅类型");
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);

        TextView tvType2 = (TextView) contentView.findViewById(R.id.tv_scenery_type);

        TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        TextView tvPrice2 = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);

        // Inside the callback the text cached in App under the URL is parsed first when not empty;
        // a non-null obj that differs from the cache is then parsed instead and written back, so
        // an unchanged reply is not parsed twice.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (!App.getString(url).equals("")) {
                    // Only the first element of the parsed list is used.
                    bean = UtilJson.getDiningContent(App.getString(url)).get(0);
                }
                if (obj != null) {
                    // The new text is written to App before the context check, so it is cached
                    // even when the page was already left.
                    if (!App.getString(url).equals(obj)) {
                        bean = UtilJson.getDiningContent((String) obj).get(0);
                        App.putString(url,(String)obj);
                    }
                }
                // The page was left before the answer came: its views are gone.
                if (getContext() == null) {
                    return;
                }
                // Neither cache nor reply gave data, so the network-error bar is shown for a
                // retry; the loading overlay is still passed to TimeDismiss below.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    if (bean.getWebUrl() == null || bean.getWebUrl().equals("")) {
                        contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);
                    }
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // The recommend value selects a star image: 4 picks resId[3], star_4.
                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvRegion.setText(bean.getAreaName());
                    tvType2.setText(bean.getCuisine());
                    // Only part of the introduction is shown. If the text before the first image
                    // is longer than 50 characters, or no text follows a first ".jpg\"/>", that
                    // text is used. Otherwise the text after the first ".jpg\"/>" is used, keeping
                    // its first third, for example 90 characters gives 30.
                    if (bean.getIntroduce().contains("<img")) {
                        String html = bean.getIntroduce().split("<img")[0];
                        if (html.length() > 50 || bean.getIntroduce().split(".jpg\"/>").length < 2) {
                            introduct = html;
                        } else {
                            html = bean.getIntroduce().split(".jpg\"/>")[1];
                            introduct = html.substring(0, html.length() / 3);
                        }
                    } else {
                        // Without any <img tag the first third of the whole introduction is shown,
                        // for example 300 characters give 100.
                        introduct = bean.getIntroduce().substring(0, bean.getIntroduce().length() / 3);
                    }
                    // Empty base and history URLs; the trimmed HTML goes into the web view as
                    // text/html in UTF-8.
                    webView.loadDataWithBaseURL("", introduct, "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    tvPrice2.setText(bean.getPrice() + "");
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());
                    // The restaurant picture loads into the zoom header's image view.
                    Glide.with(getContext()).load("https://media.example/Upload/restaurant/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");
                    //创建点标记
                    if (bean.getLAL() == null || bean.getLAL().equals("")) {
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                    } else {
                        // The map is set up only once per map view, so later callbacks do not add
                        // duplicate markers.
                        if (aMap == null) {
                            aMap = mapView.getMap();
                            aMap.setTrafficEnabled(true);
                            aMap.getUiSettings().setAllGesturesEnabled(false);
                            aMap.getUiSettings().setZoomControlsEnabled(false);
                            // Zoom 16 centres on the restaurant's marker; the else branch uses
                            // fixed fallback coordinates with zoom 12 and hides the nearby
                            // section.
                            int level = 16;
                            String[] degree = new String[2];
                            if (!bean.getLAL().equals("")) {
                                // The marker icon is a 20 by 32 dp image view rendered into a
                                // bitmap descriptor.
                                ImageView iv1 = new ImageView(getContext());
                                iv1.setImageResource(R.drawable.red_marker);
                                iv1.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 32)));
                                // LAL holds latitude then longitude separated by a comma:
                                // "12.5,45.25" becomes LatLng(12.5, 45.25).
                                degree = bean.getLAL().split(",");
                                aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(iv1)));

                            } else {
                                degree[0] = "59.9342802";
                                degree[1] = "30.3350986";
                                level = 12;
                                contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                                contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                            }
                            // Calls loadWorldGridMap(true) before the camera moves, as
                            // cameraLocation also does.
                            MapsInitializer.loadWorldGridMap(true);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1])), level));
                            // The position and zoom are kept so onResume can move the camera back
                            // to them.
                            la = degree[0];
                            lo = degree[1];
                            lev = level;
                        }
                    }
                }
                // Runs whenever the page is still attached, with or without data, so the loading
                // overlay is handled on failure too.
                TimeDismiss.gone(flLoading);
            }
        });

        // The views are installed right away while the download runs; the callback fills them in
        // later.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }


    /**
     * Moves the camera to la, lo at the given zoom, skipped while the map is not set up or no
     * latitude was stored; both strings must parse as doubles.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap != null && la != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la), Double.parseDouble(lo)), level));
        }
    }


    /**
     * Maps the tapped nearby view to a typeid for AroundActivity, together with the restaurant's
     * coordinates: item 1 gives 1, item 2 gives 2, item 3 gives 4 and item 4 gives 3.
     */
    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        Intent it = new Intent(getContext(), AroundActivity.class);
        it.putExtra("jingwei", bean.getLAL());
        switch (v.getId()) {
            case R.id.tv_1:
            case R.id.ll_1:
                it.putExtra("typeid", 1);
                break;
            case R.id.tv_2:
            case R.id.ll_2:
                it.putExtra("typeid", 2);
                break;
            case R.id.tv_3:
            case R.id.ll_3:
                it.putExtra("typeid", 4);
                break;
            case R.id.tv_4:
            case R.id.ll_4:
                it.putExtra("typeid", 3);
                break;
        }
        if (it != null) {
            startActivity(it);
        }
    }

    /**
     * Set on the first want-to-go or been-there tap so each request goes out once per fragment.
     */
    private boolean isCheckLove, isCheckGone;
    private TextView tvLove, tvGone;

}
