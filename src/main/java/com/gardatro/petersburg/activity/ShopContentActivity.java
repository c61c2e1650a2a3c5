/*
 * Shows the detail page of one shop, built from JSON downloaded from the URL passed in the
 * "shopurl" extra. onCreate sizes the zoom header, sets up the tinted status bar and calls
 * loadViewForCode. loadViewForCode inflates the header, zoom and content views, wires their click
 * handlers and starts the download; the download callback fills the shared bean field and the
 * views. The click handlers that use shop data do nothing until bean is set, and tapping the retry
 * view llNet runs loadViewForCode again. The map appears only for shops with coordinates; its
 * centre and zoom are kept in la, lo and lev so onResume can re-centre it, and mapView receives
 * each lifecycle call.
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.WearMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.ShopContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class ShopContentActivity extends Activity implements View.OnClickListener, DownUtil.onDownResult {

    /**
     * Activity context for toasts, intents and views created inside listeners and callbacks, where
     * "this" would be the anonymous class.
     */
    private Context mContext = ShopContentActivity.this;
    /**
     * Assigned in onCreate after the first loadViewForCode call, which looks up its own local copy
     * of the same view, so that order does not matter there.
     */
    private PullToZoomScrollViewEx scrollView;
    /**
     * Read once from the intent; each loadViewForCode call downloads it again.
     */
    private String idUrl;
    /**
     * Shop record taken from the first element of the parsed reply; null until a stored copy or a
     * download yields one, and the handlers that use it check for null first.
     */
    private ShopContentBean.DsBean bean;
    private boolean isMore = true;
    /**
     * Star drawables for recommend levels 1 to 5: level n shows resId[n - 1], so a value of 3
     * shows star_3.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3,
            R.drawable.star_4, R.drawable.star_5};
    private List<LineContentBean.DsBean.DayBean> data;
    /**
     * Retry view shown when the download ends without a record; tapping it reloads only when a
     * network is available.
     */
    private LinearLayout llNet;
    private TextView tvLove, tvGone;
    /**
     * Set by the first want-go or been-to request, so each request is sent once per activity
     * instance however often the label is tapped.
     */
    private boolean isCheckLove, isCheckGone;
    /**
     * Camera zoom, latitude and longitude stored by the download callback and replayed through
     * cameraLocation in onResume; la stays null until the map has been placed.
     */
    private int lev;
    /**
     * State received by onCreate, handed to mapView.onCreate on every loadViewForCode call.
     */
    private Bundle bundle;
    private String la;
    private String lo;

    private SystemBarTintManager tintManager;
    private WebView webView;
    private WearMapView mapView;
    private AMap aMap;
    /**
     * Introduction HTML shown in the web view, cut down from the full text that LookMoreActivity
     * receives.
     */
    private String introduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // Pads the content root at the bottom by the navigation bar height that UtilState reports,
        // because setTranslucentStatus also makes the navigation bar translucent.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));
        // Kept for the map view, which is created inside loadViewForCode rather than here.
        bundle = savedInstanceState;
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Otherwise a short toast reports the poor connection and the retry view stays
                // visible.
                if (UtilNet.isNetworkAvailable(mContext)) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Read before loadViewForCode, which starts downloading from it straight away.
        idUrl = getIntent().getStringExtra("shopurl");
        loadViewForCode();
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // header keeps a 16:9 aspect ratio
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        // Example: a 1080-pixel-wide screen gives 9 * 67.5 = 607.5, cast down to a 607-pixel-high
        // header.
        scrollView.setHeaderLayoutParams(headerParams);

        // The translucent flags exist from KITKAT on; the tint manager below then paints the
        // status bar area with statusbar_bg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);

    }

    /**
     * Sets or clears the translucent status and translucent navigation flags together, then writes
     * the attributes back so the window applies them.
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
     * Builds a fresh header, zoom and content view on each call (once from onCreate, again after
     * each retry with a network), wires their listeners and starts the download whose callback
     * fills them. The new views replace the old ones in scrollView, and the mapView and webView
     * fields then point at the new instances.
     */
    private void loadViewForCode() {


        final PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        final ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        // Opens ReGeocoderActivity for this shop alone, with the "type" extra set to "shop".
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(ShopContentActivity.this, ReGeocoderActivity.class);
                ArrayList<String> degrees = new ArrayList<String>();
                ArrayList<String> cNames = new ArrayList<String>();
                ArrayList<String> eNames = new ArrayList<String>();
                ArrayList<String> picUrl = new ArrayList<String>();
                ArrayList<Integer> ids = new ArrayList<Integer>();
                // The receiver takes parallel lists, and here each list holds just this one shop.
                // Nothing opens before the download has filled bean.
                if (bean == null) {
                    return;
                }
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                picUrl.add("https://gl.russia-online.cn/Upload/shop/" + bean.getImgPic());
                ids.add(bean.getID());
                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl", picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);
                mapIntent.putExtra("type", "shop");
                startActivity(mapIntent);
            }
        });
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog still opens before the download, just without a title, link or image
                // set.
                ShareBottomDialog dialog = new ShareBottomDialog(ShopContentActivity.this, findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_shop), bean.getWebUrl());
                    dialog.setImageUrl("https://gl.russia-online.cn/Upload/shop/" + bean.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // For a numeric count, the addition runs before the text is appended, so 12 shows
                // "13人想去". The label and icon change on every tap while the request below goes out
                // once; its reply comes to this activity's own onDownSucc.
                tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 1, 0), ShopContentActivity.this);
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
                // Works like the want-go label, but counts been-to: the request sets the last flag
                // instead of the third.
                tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 0, 1), ShopContentActivity.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        // Opens PicActivity with the shop id, name and image count, plus the base path that image
        // names are joined to.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(ShopContentActivity.this, PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetShopImg");
                it.putExtra("picUrl", "https://gl.russia-online.cn/Upload/shop/");
                it.putExtra("imgNum", bean.getImgNum());
                startActivity(it);
            }
        });

        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_scenery, null, false);
        // The shop page has no price, so the price row and its divider are hidden; the intro text
        // view and picture are hidden as well because the introduction goes into the web view.
        contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_price).setVisibility(View.GONE);
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // LookMoreActivity gets the full, untrimmed introduction.
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });

        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // Must run before the map is used; bundle is the state onCreate received, null on a first
        // start.
        mapView.onCreate(bundle);

        webView = (WebView) contentView.findViewById(R.id.webview);
        // JavaScript on and UTF-8 default encoding for the introduction HTML loaded as a string,
        // with narrow columns so text wraps to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        TextView t1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView t2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView t3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView t4 = (TextView) contentView.findViewById(R.id.tv_4);
        // The four labels and four rows share the activity's onClick, which maps each one to a
        // typeid for AroundActivity.
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        LinearLayout l1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
        LinearLayout l2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
        LinearLayout l3 = (LinearLayout) contentView.findViewById(R.id.ll_3);
        LinearLayout l4 = (LinearLayout) contentView.findViewById(R.id.ll_4);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);

        TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
        tvType.setText("购物类型");
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType2 = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);

        // The callback fills the views captured above, which are final so the anonymous class can
        // reach them.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // The string stored under this URL is parsed first, so a previously saved reply
                // fills bean even when this download brings nothing; an empty stored string is
                // skipped.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getShopContent(App.getString(url)).get(0);
                }
                // A new reply that differs from the stored one replaces bean and overwrites the
                // stored copy; an identical reply is not parsed again. With neither, bean keeps
                // what it held, and if that is null the retry view appears.
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = UtilJson.getShopContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // The screen was left (destroyed) before the reply: nothing more to fill, and Glide
                // takes no load for a destroyed activity. The reply is cached above all the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // getRecommend must be 1 to 5 to index resId; any other value throws
                    // ArrayIndexOutOfBoundsException.
                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvRegion.setText(bean.getAreaName());
                    tvType2.setText(bean.getTypeName());
                    // Example: text with an image tag keeps only what precedes the first "<img"; a
                    // 350-character text without one becomes its first 200 characters plus "...";
                    // a 300-character text is kept whole.
                    if (bean.getIntroduce().contains("<img")) {
                        introduct = bean.getIntroduce().split("<img")[0];
                    } else {
                        if (bean.getIntroduce().length() > 300) {
                            introduct = bean.getIntroduce().substring(0, 200) + "...";
                        } else {
                            introduct = bean.getIntroduce();
                        }
                    }
                    // Empty base and history URLs; the HTML is rendered from the string rather
                    // than fetched.
                    webView.loadDataWithBaseURL("", introduct, "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());
                    L.d("shop :: " + "https://gl.russia-online.cn/Upload/shop/" + bean.getImgPic());
                    // iv is the zoom view's image from the outer method, so the cover fills the
                    // stretchable header.
                    Glide.with(ShopContentActivity.this).load("https://gl.russia-online.cn/Upload/shop/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");

                    // A shop without coordinates loses both the map button and the map.
                    if (bean.getLAL() == null || bean.getLAL().equals("")) {
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                    } else {

                        // Runs only while aMap is null, so a later callback leaves the first
                        // camera position and marker in place.
                        if (aMap == null) {
                            aMap = mapView.getMap();
                            aMap.setTrafficEnabled(true);
                            UiSettings uiSettings = aMap.getUiSettings();
                            // A static preview: with gestures and zoom controls off, the camera
                            // moves only through code.
                            uiSettings.setAllGesturesEnabled(false);
                            uiSettings.setZoomControlsEnabled(false);

                            int level = 16;
                            // falls back to the city centre when no coordinates are given
                            String[] degree = {"59.9342802", "30.3350986"};
                            if (!bean.getLAL().equals("")) {
                                ImageView iv = new ImageView(mContext);
                                iv.setImageResource(R.drawable.red_marker);
                                // The marker icon is this image view, sized 20 by 32 dp in pixels
                                // by DensityUtil and drawn into a bitmap by
                                // BitmapDescriptorFactory.fromView.
                                iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 32)));
                                // getLAL holds "latitude,longitude": index 0 becomes the latitude
                                // and index 1 the longitude; a value without a comma or with a
                                // non-number throws when parsed.
                                degree = bean.getLAL().split(",");
                                aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]),
                                        Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(iv)));
                            } else {
                                level = 12;
                                contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                                contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                            }
                            MapsInitializer.loadWorldGridMap(true);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]),
                                    Double.parseDouble(degree[1])), level));

                            // Kept so onResume can re-centre the camera when the activity comes
                            // back to the foreground.
                            la = degree[0];
                            lo = degree[1];
                            lev = level;
                        }

                    }
                }
            }
        });

        // The views are attached right after the download starts, before the callback has filled
        // them.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

    }

    /**
     * Re-centres on the saved point at the saved zoom; does nothing before the map exists or while
     * la is null, which holds until the download callback has placed the map. lo is set in the
     * same step as la, so it is parsed without its own check.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap != null) {
            if (la != null)
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la),
                        Double.parseDouble(lo)), level));
        }
    }

    /**
     * Opens AroundActivity with the shop's raw coordinate string as "jingwei" and a typeid chosen
     * by the tapped view; each label and its row send the same value.
     */
    @Override
    public void onClick(View v) {
        // The typeid values do not follow the view order: ll_3 sends 4 and ll_4 sends 3. Nothing
        // opens before the download has filled bean.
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
        if (it != null)
            startActivity(it);
    }

    /**
     * Receives the replies to the want-go and been-to requests sent with this activity as
     * listener; they are not read.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs each activity lifecycle call forwarded to it; after resuming, the
        // camera moves back to the saved spot.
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
        // Lets the map store its own state in the bundle that a recreated activity hands to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
