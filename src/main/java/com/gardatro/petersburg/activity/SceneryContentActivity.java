/*
 * Shows the detail page for one scenic spot whose JSON address comes in the "sceneryurl" intent
 * extra. onCreate pads the content for the navigation bar, then loadViewForCode inflates the
 * header, zoom image and scroll content, wires their click handlers and starts the download. The
 * reply fills the shared bean field, which every handler checks before acting. When the spot has
 * coordinates, the reply also sets up the embedded map and keeps la, lo and lev so onResume can
 * re-center it. A tap on the network bar retries by rebuilding all sections, and the map view gets
 * each lifecycle call forwarded.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.WearMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.SceneryContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情
 */
public class SceneryContentActivity extends Activity implements View.OnClickListener, DownUtil.onDownResult {
    /**
     * Created lazily from mapView on the first reply that carries coordinates; stays null until
     * then, which cameraLocation checks before any camera move.
     */
    private AMap aMap;
    private SystemBarTintManager tintManager;
    private PullToZoomScrollViewEx scrollView;
    private WearMapView mapView;
    /**
     * Parsed spot data, null until the cache or a download yields it; every click handler returns
     * early or skips its content while it is null.
     */
    private SceneryContentBean.DsBean bean;
    private TextView tvGone, tvLove;
    private List<LineContentBean.DsBean.DayBean> data;
    private String idUrl;
    private Bundle bundle;
    /**
     * Latitude and longitude strings plus zoom level of the last camera move, replayed by onResume
     * through cameraLocation; la stays null until a reply with coordinates arrives.
     */
    private String la, lo;
    private int lev;
    /**
     * Set after the first "gone" or "want" request, so repeated taps still update the label but
     * send the request only once per activity instance.
     */
    private boolean isCheckGone;
    private boolean isCheckLove;
    private boolean isMore;
    private LinearLayout llNet;
    /**
     * Same instance as this, used where an inner listener needs a Context.
     */
    private Context mContext = SceneryContentActivity.this;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // Bottom padding equal to the navigation bar height keeps the content above that bar,
        // which setTranslucentStatus makes translucent.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));

        // Kept so the map view created in loadViewForCode, on the first run or on a retry, can
        // restore its state; it is null on a fresh start.
        bundle = savedInstanceState;

        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is up; loadViewForCode then re-inflates and
                // re-attaches every section and downloads again.
                if (UtilNet.isNetworkAvailable(SceneryContentActivity.this)) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bundle = savedInstanceState;
        idUrl = getIntent().getStringExtra("sceneryurl");
        // The reply handler fills views captured inside loadViewForCode, so sizing the header
        // afterwards does not affect the data path.
        loadViewForCode();

        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        // 设置头部尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is nine sixteenths of the screen width, e.g. a 1080 px wide screen gives
        // (int)(9 × 67.5) = 607 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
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
     * 加载数据
     */
    private void loadViewForCode() {
        final ImageView ivMap;

        // Looked up here because onCreate calls this method before assigning scrollView itself,
        // and the retry handler calls it again later.
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even before the data arrives, then without share text, link or
                // image.
                ShareBottomDialog dialog = new ShareBottomDialog(SceneryContentActivity.this, findViewById(R.id.rl_content));

                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_scenic), bean.getWebUrl());
                    dialog.setImageUrl("https://gl.scenic-guide.example/Upload/scenery/" + bean.getImgPic());
                }

                dialog.show();
            }
        });
        ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(SceneryContentActivity.this, ReGeocoderActivity.class);
                // ReGeocoderActivity receives parallel lists; this page fills each with exactly
                // one entry describing the current spot, and "type" marks them as scenery.
                ArrayList<String> degrees = new ArrayList<>();
                ArrayList<String> cNames = new ArrayList<>();
                ArrayList<String> eNames = new ArrayList<>();
                ArrayList<String> picUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();

                // Nothing opens before the download has filled bean.
                if (bean == null) {
                    return;
                }
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                picUrl.add("https://gl.scenic-guide.example/Upload/scenery/" + bean.getImgPic());
                ids.add(bean.getID());

                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl", picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);

                mapIntent.putExtra("type", "scenery");
                startActivity(mapIntent);
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);

        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                tvGone.setTextColor(Color.parseColor("#0083cb"));
                // Shows the stored count plus one on every tap, so the label never rises by more
                // than one however often it is tapped.
                tvGone.setText((bean.getBeenTo() + 1) + "人去过");

                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    // The "want" handler below sends the same call with the last two arguments
                    // swapped.
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 0, 1), SceneryContentActivity.this);
                    isCheckGone = true;
                }

            }
        });

        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                tvLove.setTextColor(Color.parseColor("#0083cb"));
                tvLove.setText((bean.getLoveTo() + 1) + "人想去");

                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 1, 0), SceneryContentActivity.this);
                    isCheckLove = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        final ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        // Tapping the zoom header opens the photo gallery, passing the image base path and the
        // image count so PicActivity can list the spot's pictures.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(SceneryContentActivity.this, PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetSceneryImg");
                it.putExtra("picUrl", "https://gl.scenic-guide.example/Upload/scenery/");
                it.putExtra("imgNum", bean.getImgNum());
                startActivity(it);
            }
        });
        final View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_scenery, null, false);
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // Passes the saved bundle so the map view can restore its state; it is null on a fresh
        // start.
        mapView.onCreate(bundle);

        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent it = new Intent(SceneryContentActivity.this, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });

        TextView t1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView t2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView t3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView t4 = (TextView) contentView.findViewById(R.id.tv_4);
        // All eight category entries route to this activity's onClick, which chooses the category
        // id from the clicked view's id.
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

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        // The plain intro text and picture are hidden; the intro is shown in the web view instead.
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);

        contentView.findViewById(R.id.tv_reserve).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // An empty booking address hides the booking button on the first tap instead of
                // opening anything; otherwise the address opens through ACTION_VIEW.
                if (bean.getDAddress() == null || bean.getDAddress().equals("")) {
                    contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDAddress())));
                }
            }
        });

        // The reply handler runs without a separate failure path: it fills the page from whatever
        // the cache and the reply provide.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // Any cached copy for this address is parsed first, so the page can still fill
                // from the cache when obj is null.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getSceneryContent(App.getString(url)).get(0);
                }
                // Only a fresh reply that differs from the cached text replaces bean and is
                // written back to the cache; an identical reply changes nothing.
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = UtilJson.getSceneryContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }

                // The screen was left (destroyed) before the reply: nothing more to fill, and Glide
                // takes no load for a destroyed activity. The reply is cached above all the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                // Neither the cache nor the reply gave data, so the retry bar becomes visible.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // The recommend value indexes resId, e.g. 3 selects star_3.
                    imageView.setImageResource(resId[bean.getRecommend()]);
                    tvRegion.setText(bean.getAreaName());
                    tvType.setText(bean.getType());
                    // Only the HTML before the first "<img" is shown, e.g. "text<img src=x>more"
                    // gives "text"; the full intro opens in LookMoreActivity.
                    webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    // An empty price hides both the price row and its divider view.
                    if (bean.getPrice() == null || bean.getPrice().equals("")) {
                        findViewById(R.id.ll_price).setVisibility(View.GONE);
                        findViewById(R.id.view_price).setVisibility(View.GONE);
                    } else {
                        tvPrice.setText(bean.getPrice());
                    }
                    tvTraffic.setText(bean.getTraffic());
                    Glide.with(SceneryContentActivity.this).load("https://gl.scenic-guide.example/Upload/scenery/" + bean.getImgPic())
                            .placeholder(R.drawable.mrp1).error(R.drawable.mrp1).into(iv);
                    tvAddress.setText(bean.getAddress());
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");

                    String[] d;
                    int level;
                    // Without coordinates, both the map button and the map view are hidden and
                    // setup ends here, so la stays null.
                    if (bean.getLAL() == null || bean.getLAL().equals("")) {
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                        return;
                    }
                    // The map is set up once; traffic is shown, but gestures and zoom buttons are
                    // off, so the map is a still preview of the spot.
                    if (aMap == null) {
                        aMap = mapView.getMap();
                        aMap.setTrafficEnabled(true);
                        aMap.getUiSettings().setAllGesturesEnabled(false);
                        aMap.getUiSettings().setZoomControlsEnabled(false);

                        level = 16;
                        d = new String[2];
                        if (!bean.getLAL().equals("")) {
                            ImageView iv = new ImageView(mContext);
                            iv.setImageResource(R.drawable.red_marker);
                            // The marker icon is a 20 × 32 dp image view turned into a bitmap by
                            // BitmapDescriptorFactory.fromView.
                            iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 32)));
                            // LAL holds "latitude,longitude", e.g. "12.5,45.25" splits into d[0] =
                            // "12.5" and d[1] = "45.25" and puts the marker at LatLng(12.5,
                            // 45.25).
                            d = bean.getLAL().split(",");
                            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(d[0]), Double.parseDouble(d[1])))
                                    .icon(BitmapDescriptorFactory.fromView(iv)));
                        } else {
                            level = 12;
                            d[0] = "55.755826";
                            d[1] = "37.6173";
                            contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                            contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                        }

                        MapsInitializer.loadWorldGridMap(true);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
                                .parseDouble(d[0]), Double.parseDouble(d[1])), level));

                        // Saved so that onResume can move the camera back to this spot and zoom.
                        la = d[0];
                        lo = d[1];
                        lev = level;
                    }

                }
            }
        });

        // Sections are attached after the download starts; the reply fills them through the final
        // locals captured above.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Moves the camera to the given point and zoom; it returns before the map exists and skips the
     * move while la is null.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap == null) {
            return;
        }
        if (la != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double
                    .parseDouble(la), Double.parseDouble(lo)), level));
        }
    }

    /**
     * Indexed by the spot's recommend value: 0 and 1 both show star_1, and only values 0 to 5 have
     * an entry.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_1, R.drawable.star_2, R.drawable.star_3
            , R.drawable.star_4, R.drawable.star_5};

    /**
     * Interface callback for the "gone" and "want" requests, which pass this activity as listener;
     * their replies are not read.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Opens the nearby-places page for the spot's coordinates; tv_3 and ll_3 send type 4, while
     * tv_4 and ll_4 send type 3.
     */
    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        Intent it = new Intent(this, AroundActivity.class);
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

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each lifecycle call forwarded; resuming also re-centers the camera
        // from la, lo and lev.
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
        // Lets the map view store its state in the bundle that a later onCreate passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

}
