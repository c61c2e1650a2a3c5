/*
 * Shows one hotel's details in a pull-to-zoom scroll view: a zoomable photo header, an action
 * header, and a content area with an HTML introduction, facts and an embedded map. onCreate reads
 * the JSON address from the "sceneryurl" extra and calls loadViewForCode. That method inflates the
 * three views, starts the download and attaches the views to the scroll view. The download
 * callback fills the shared bean field and every view from it. The tap handlers read bean and do
 * nothing useful until it is set. Activity lifecycle calls are forwarded to the map view, and
 * onResume re-aims the camera with la, lo and lev, which the callback saves.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.gardatro.petersburg.bean.HotelContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class HotelContentActivity extends Activity implements View.OnClickListener {
    private Context mContext = this;
    private PullToZoomScrollViewEx scrollView;
    /**
     * Injected by ButterKnife.bind in onCreate; this is the overlay shown while the hotel data
     * loads.
     */
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    /**
     * Address taken from the "sceneryurl" extra; it is also the key under which App caches the
     * downloaded text.
     */
    private String idUrl;

    private AMap aMap;
    private SystemBarTintManager tintManager;
    /**
     * Saved state from onCreate, kept so loadViewForCode can pass it to mapView.onCreate, on a
     * retry as well.
     */
    private Bundle bundle;

    /**
     * Retry panel, shown when no hotel data could be had; tapping it rebuilds the page only when
     * the network is up.
     */
    private LinearLayout llNet;
    private boolean isMore = true;
    /**
     * Hotel record set by the download callback and read by every tap handler; it is null until
     * the callback has parsed data.
     */
    private HotelContentBean.DsBean bean;
    /**
     * Star images indexed by the recommend value minus one, so recommend 1 gives star_1 and
     * recommend 5 gives star_5.
     */
    private int[] resId = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    /**
     * Camera target and zoom stored when the map is first aimed; la stays null until then, so
     * cameraLocation skips on earlier resumes.
     */
    private String la;
    private String lo;
    private int lev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // Must follow setContentView, because the generated binder looks up fl_introduct in the
        // inflated layout.
        ButterKnife.bind(this);
        // Bottom padding equal to the navigation bar height keeps content above that bar, which
        // setTranslucentStatus below makes translucent.
        this.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0,0,0, UtilState.getNavigationBarHeight(this));
        bundle = savedInstanceState;
        // The overlay stays up until the download callback dismisses it, whether that run succeeds
        // or fails.
        flLoading.setVisibility(View.VISIBLE);
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry re-runs the whole build: it inflates fresh header, zoom and content
                // views and starts a new download.
                if(UtilNet.isNetworkAvailable(HotelContentActivity.this)) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(mContext,"亲，你的手机网络不太顺畅喔~",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Must be read before loadViewForCode, which downloads from this address.
        idUrl = getIntent().getStringExtra("sceneryurl");
        loadViewForCode();
        // loadViewForCode looks up the scroll view itself, so this field can be assigned after
        // that call.
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth  = dm.widthPixels;

        // Header height is 9/16 of the screen width, truncated to an int; a 1080-pixel-wide screen
        // gives 1080 × 0.5625 = 607.5, so 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (screenWidth * (9.0f / 16.0f)));
        scrollView.setHeaderLayoutParams(headerParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            setTranslucentStatus(true);
        }
        // The tint manager colours the area behind the translucent status bar with statusbar_bg
        // instead of letting the content show through.
        tintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
    }


    /**
     * 设置状态栏透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
            //导航栏也透明
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else {
            // Clearing ANDs with the complement, so window flags other than these two keep their
            // values.
            winParams.flags &= ~bits;
            winParams.flags &=  ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        // The changed flags take effect only once the attributes are written back to the window.
        win.setAttributes(winParams);
    }


    /**
     * Builds the page. It inflates the header, zoom and content views, wires their taps and starts
     * the download whose callback fills them. It then hands all three views to the scroll view.
     * The callback's lookups by id go through contentView, which it captures.
     */
    private void loadViewForCode() {
        final PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(HotelContentActivity.this).inflate(R.layout.view_scenery_content, null, false);
        ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mapIntent = new Intent(HotelContentActivity.this, ReGeocoderActivity.class);
                // Each list gets exactly one entry, this hotel, so the parallel extras line up at
                // index 0; "type" is set to "hotel".
                ArrayList<String> degrees = new ArrayList<>();
                ArrayList<String> cNames = new ArrayList<>();
                ArrayList<String> eNames = new ArrayList<>();
                ArrayList<String> picUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                // bean is still null if this is tapped before the download fills it: nothing opens.
                if (bean == null) {
                    return;
                }
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                // Picture URL is the fixed hotel upload path followed by imgPic; the same pattern
                // is used for sharing and for the zoom header.
                picUrl.add("https://images.example/Upload/hotel/"+bean.getImgPic());
                ids.add(bean.getID());

                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl", picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);
                mapIntent.putExtra("type", "hotel");
                startActivity(mapIntent);
            }
        });
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens even while bean is null, but then without share text or image.
                ShareBottomDialog dialog = new ShareBottomDialog(HotelContentActivity.this, findViewById(R.id.rl_content));
                if(bean!=null) {
                    dialog.setShareContent(bean.getCTitle(),getString(R.string.share_content_hotel), bean.getWebUrl());
                    dialog.setImageUrl("https://images.example/Upload/hotel/" + bean.getImgPic());
                }
                dialog.show();
            }
        });
        final TextView tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        final TextView tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);

        View zoomView = LayoutInflater.from(this)
                .inflate(R.layout.list_head_zoom_view, null, false);
        final ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        // Tapping the photo header opens PicActivity with the hotel id, name, the GetHotelImg
        // type, the image base path and the photo count.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(HotelContentActivity.this,PicActivity.class);
                // Same as the map tap: nothing opens before the download has filled bean.
                if (bean == null) {
                    return;
                }
                it.putExtra("id",bean.getID());
                it.putExtra("name",bean.getCTitle());
                it.putExtra("type","GetHotelImg");
                it.putExtra("picUrl","https://images.example/Upload/hotel/");
                it.putExtra("imgNum",bean.getImgNum());
                startActivity(it);
            }
        });

        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_hotel, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is on and text decodes as UTF-8 for the introduction HTML that the download
        // callback loads.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full introduce text goes to LookMoreActivity, while the page shows a
                // shortened version.
                if (bean != null) {
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });

        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // Must run before the callback calls getMap; it receives the activity's saved state.
        mapView.onCreate(bundle);

        LinearLayout l1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
        LinearLayout l2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
        LinearLayout l3 = (LinearLayout) contentView.findViewById(R.id.ll_3);
        LinearLayout l4 = (LinearLayout) contentView.findViewById(R.id.ll_4);
        // The four nearby tiles share the activity's onClick, which chooses a type id from the
        // tapped view's id.
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);

        TextView tvStar = (TextView) contentView.findViewById(R.id.tv_type);
        tvStar.setText("酒店类型");
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_hotel_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_hotel_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_hotel_index);

        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_hotel_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_hotel_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_hotel_introduct);
        // The introduction is shown through the web view instead, so this text view and ivPic stay
        // hidden.
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_hotel_time);
        final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_hotel_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_hotel_traffic);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_hotel_address);
        final ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_hotel_pic);
        ivPic.setVisibility(View.GONE);
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // Text cached under the URL key, if present, gives a first bean; get(0) takes the
                // first hotel of the parsed list.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getHotelContent(App.getString(url)).get(0);
                }
                // A download that differs from the cache replaces the bean and overwrites the
                // cache, while one equal to the cache keeps the cached bean. For example, an empty
                // cache plus a download parses and stores the download, and a cache plus a null
                // download keeps the cached hotel.
                if (obj != null) {
                    if (!App.getString(url).equals(obj)) {
                        bean = UtilJson.getHotelContent((String) obj).get(0);
                        App.putString(url, (String) obj);
                    }
                }
                // Stays null only when there was neither a cache nor a download. In that case the
                // loading overlay is dismissed and the retry panel is shown.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                    TimeDismiss.gone(flLoading);
                    return;
                }
                tvTitle.setText(bean.getCTitle());
                tvTheme.setText(bean.getETitle());
                L.d("bean.getRecommend",bean.getRecommend());
                // A recommend value of 3 reads resId[2], which is star_3.
                L.d("resid",resId[bean.getRecommend()-1]);
                imageView.setImageResource(resId[bean.getRecommend()-1]);
                tvRegion.setText(bean.getAreaName());
                tvType.setText(bean.getStarName());
                // Only the text before the first "<img" tag is measured. If it is longer than 300
                // characters, the first 150 characters of the whole introduction plus "..." are
                // shown; otherwise that part before the tag is shown in full. For example, 420
                // characters before the tag give 150 characters and the ellipsis.
                if(bean.getIntroduce().split("<img")[0].length() >300)
                    webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150) + "...",
                        "text/html", "UTF-8", "");
                else
                    webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0],
                            "text/html", "UTF-8", "");
                tvTime.setText(bean.getPTime());
                // An empty price hides the ll_price row and the view_price view instead of showing
                // a blank value.
                if(!bean.getPrice().equals("")) {
                    tvPrice.setText("" + bean.getPrice());
                }else{
                    contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
                    contentView.findViewById(R.id.view_price).setVisibility(View.GONE);
                }
                tvTraffic.setText(bean.getTraffic());
                tvAddress.setText(bean.getAddress());
                Glide.with(App.context).load("https://images.example/Upload/hotel/" + bean.getImgPic()).into(iv);
                // The photo, want-to-go and been-there counts are shown as numbers followed by
                // fixed Chinese labels.
                tvPic.setText(bean.getImgNum() + "张照片");
                tvLove.setText(bean.getLoveTo() + "人想去");
                tvGone.setText(bean.getBeenTo() + "人去过");
                // The overlay is dismissed only after every text field and the zoom image request
                // are set up.
                TimeDismiss.gone(flLoading);

                // A non-empty LAL string of the form "lat,lng" places the marker and the camera;
                // without it, the map button and the map view are hidden.
                if (bean.getLAL() != null && !bean.getLAL().equals("")) {
                    // Set up once only; aMap stays non-null afterwards, so later callbacks add no
                    // second marker and do not re-aim the camera.
                    if (aMap == null) {
                        aMap = mapView.getMap();
                        aMap.setTrafficEnabled(true);
                        //不可手动移动坐标
                        aMap.getUiSettings().setAllGesturesEnabled(false);
                        aMap.getUiSettings().setZoomControlsEnabled(false);
                        int level = 16;//地图缩放级别,值越大地图窗口越来越小
                        // Fallback pair, replaced by the parts of LAL when LAL is present.
                        String[] degree = {"59.9342802", "30.3350986"};
                        if (!bean.getLAL().equals("")) {
                            ImageView iv = new ImageView(mContext);
                            iv.setImageResource(R.drawable.red_marker);
                            // The marker view is 20 by 32 dp, converted to pixels by DensityUtil
                            // before BitmapDescriptorFactory turns it into the icon.
                            iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 32)));
                            // Index 0 becomes the latitude and index 1 the longitude; for example,
                            // "12.5,45.25" gives LatLng(12.5, 45.25).
                            degree = bean.getLAL().split(",");
                            aMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1])))
                                    .icon(BitmapDescriptorFactory
                                            .fromView(iv)));
                        } else {
                            level = 12;
                            degree[0] = "59.9342802";
                            degree[1] = "30.3350986";
                            contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                            contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                        }
                        // Stored so onResume can re-aim the camera at the same place and zoom.
                        la = degree[0];
                        lo = degree[1];
                        lev = level;
                        MapsInitializer.loadWorldGridMap(true);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]),
                                Double.parseDouble(degree[1])), level));
                    }
                } else {
                    ivMap.setVisibility(View.GONE);
                    mapView.setVisibility(View.GONE);
                }

            }
        });

        // The three views are attached here whether or not the download callback has already run.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Re-aims the camera at la and lo with the given zoom. It does nothing while aMap is unset or
     * la is null, for example on the first resume before the callback.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap != null && la != null) {
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(Double.parseDouble(la), Double.parseDouble(lo)), level));
        }
    }

    private WebView webView;

    /**
     * Replaced on each loadViewForCode run; the lifecycle methods below forward their calls to
     * whichever instance is current.
     */
    private WearMapView mapView;

    @Override
    public void onClick(View v) {
        // Opens AroundActivity with the hotel's LAL and a type id: ll_1 gives 1, ll_2 gives 2,
        // ll_3 gives 4 and ll_4 gives 3.
        Intent it = new Intent(this,AroundActivity.class);
        // Nothing opens before the download has filled bean.
        if (bean == null) {
            return;
        }
        it.putExtra("jingwei",bean.getLAL());
        switch (v.getId()){
            case R.id.ll_1:
                it.putExtra("typeid",1);
                break;
            case R.id.ll_2:
                it.putExtra("typeid",2);
                break;
            case R.id.ll_3:
                it.putExtra("typeid",4);
                break;
            case R.id.ll_4:
                it.putExtra("typeid",3);
                break;
            default:
                break;
        }

        if(it!=null) {
            startActivity(it);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is assigned synchronously by the loadViewForCode call in onCreate, so it exists
        // by the first resume.
        mapView.onResume();
        cameraLocation(la, lo, lev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved into the same bundle that a recreated activity passes on to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
