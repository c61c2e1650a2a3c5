/*
 * Loads one scenery item by its id URL and fills a pull-to-zoom page with it. The page has a
 * header with share, map, photo count and two counters, a zoomable picture, and a body with
 * details, a web-rendered introduction and a small map. initViews inflates the page and sizes the
 * header. initData calls loadViewForCode, which builds all three parts, starts the download and
 * installs the parts in the scroll view; a retry row runs it again once the network is back. The
 * parsed bean, the map and its stored camera are shared by the download callback, the click
 * handlers and the lifecycle methods, which forward to the map view.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.gardatro.petersburg.activity.PicActivity;
import com.gardatro.petersburg.activity.ReGeocoderActivity;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.SceneryContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;

import java.util.ArrayList;

/**
 * Shows one scenery item: a zoomable header image, a details body with an embedded map, and "want
 * to go" / "been there" counters. The constructor records the id URL in the arguments, from which
 * a fragment recreated by the system reads it back.
 */
@SuppressLint("ValidFragment")
public class ContentFragment2 extends BaseFragment implements View.OnClickListener, DownUtil.onDownResult {
    //景点id
    private String idUrl;

    /**
     * Root of the inflated page; loadViewForCode and the download callback look up further views
     * from it.
     */
    private View view;

    //webview
    private WebView webView;
    //地图
    private WearMapView mapView;
    //地图
    private AMap aMap;
    private PullToZoomScrollViewEx scrollView;
    //解析出来的对象
    private SceneryContentBean.DsBean bean;
    //地图的精维度
    private String la, lo;
    //缩放级别
    private int lev;
    /**
     * Retry row, shown when neither cache nor download gave data; tapping it rebuilds the page if
     * the network is available.
     */
    private LinearLayout llNet;
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    /**
     * Saved state from initViews, handed to the map view's onCreate each time loadViewForCode
     * builds a new map view.
     */
    private Bundle bundle;

    /**
     * Star images indexed by recommendation level minus one, so a level of 3 picks star_3; levels
     * are expected from 1 to 5.
     */
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    private TextView tvLove, tvGone;
    /**
     * isCheckLove and isCheckGone make sure each counter request is sent once per fragment
     * instance, however often its text is tapped.
     */
    private boolean isMore,isCheckLove,isCheckGone;
    /**
     * Also stores the id URL in the arguments, because initViews reads it from there rather than
     * from the field.
     */
    public ContentFragment2(String idUrl) {
        this.idUrl = idUrl;
        Bundle args = new Bundle();
        args.putString("idUrl", idUrl);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the id URL then comes from the arguments kept
     * from the first instance.
     */
    public ContentFragment2() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //视图都初始化
        idUrl = getArguments().getString("idUrl");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        ButterKnife.bind(this, view);
        // The loading frame stays shown until the download callback reaches TimeDismiss.gone.
        flLoading.setVisibility(View.VISIBLE);
        bundle = savedInstanceState;
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        bundle = savedInstanceState;
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        //头部按屏幕宽度 16:9 显示
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is 9/16 of the screen width: a 1080 pixel wide screen gives 1080 / 16 =
        // 67.5, times 9 = 607.5, cast to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        return view;
    }

    @Override
    protected void initData() {
        //加载视图

        loadViewForCode();
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the retry row stays and only a toast appears; with one the row
                // hides and the whole page is built again.
                if (UtilNet.isNetworkAvailable(getContext())) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(getContext(), "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view exists only after loadViewForCode has run.
        if (mapView != null) {
            mapView.onResume();
            // Moves the camera back to the position stored by the download callback; before data
            // arrives la is null and cameraLocation does nothing.
            cameraLocation(la, lo, lev);
        }
    }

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
        if (mapView != null) {
            // The map stores its own state in the same bundle that later reaches mapView.onCreate
            // through initViews.
            mapView.onSaveInstanceState(outState);
        }
    }


    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Each call builds a fresh header, zoom view, content view and map view, wires their clicks,
     * starts the download that fills them and replaces the scroll view's earlier parts, so the
     * retry path gets new views.
     */
    private void loadViewForCode() {


        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);

        //若需要展示headerview，必须设定
        final View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even before data arrives, only without share content.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_scenic), bean.getWebUrl());
                    // The share image is the fixed upload prefix followed by the bean's picture
                    // file name.
                    dialog.setImageUrl("https://gl.travelguide.example/Upload/scenery/" + bean.getImgPic());
                }
                dialog.show();
            }
        });
        ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // ReGeocoderActivity receives parallel lists in which the same index describes one
                // place; here each list holds just this scenery.
                Intent mapIntent = new Intent(getContext(), ReGeocoderActivity.class);
                ArrayList<String> degrees = new ArrayList<>();
                ArrayList<String> cNames = new ArrayList<>();
                ArrayList<String> eNames = new ArrayList<>();
                ArrayList<String> picUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                picUrl.add("https://gl.travelguide.example/Upload/scenery/" + bean.getImgPic());
                ids.add(bean.getID());

                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl", picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);
                mapIntent.putExtra("type", "scenery");
                getContext().startActivity(mapIntent);
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The count shown is the downloaded value plus one, so a stored 41 shows as 42; it
                // is not read back from the server.
                tvGone.setTextColor(Color.parseColor("#0083cb"));
                tvGone.setText(bean.getBeenTo() + 1 + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if(!isCheckGone){
                    // The result comes back to this fragment's own onDownSucc, which ignores it.
                    // The two counters differ only in the last two arguments: 0, 1 here and 1, 0
                    // for the want-to-go counter.
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 0, 1), ContentFragment2.this);
                    isCheckGone=true;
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
                tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if(!isCheckLove){
                    DownUtil.downJson(SetGoTo.setWantGo(2, bean.getID(), 1, 0), ContentFragment2.this);
                    isCheckLove=true;
                }
            }
        });

        //若需要添加ZoomView，可操作
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);

        // Tapping the zoom picture opens the photo gallery with the id, title, image count and the
        // same upload prefix used for this page's pictures.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多照片Activity
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(getContext(), PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetSceneryImg");
                it.putExtra("picUrl", "https://gl.travelguide.example/Upload/scenery/");
                it.putExtra("imgNum", bean.getImgNum());
                getContext().startActivity(it);
            }
        });
        //若需要添加Content，可操作  contentView会被add进ZoomScrollView内的mContainer布局中
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_scenery, null, false);
        // 初始化地图的信息
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // Must run before the map is used; the saved state from initViews restores the map view
        // after recreation.
        mapView.onCreate(bundle);
        // The new map view gets its own map set up when the data arrives.
        aMap = null;

        webView = (WebView) contentView.findViewById(R.id.webview);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //按钮查看更多
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);


        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看更多Avtivity
                if (bean != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }

            }
        });
//周边
        TextView t1, t2, t3, t4;
        t1 = (TextView) contentView.findViewById(R.id.tv_1);
        t2 = (TextView) contentView.findViewById(R.id.tv_2);
        t3 = (TextView) contentView.findViewById(R.id.tv_3);
        t4 = (TextView) contentView.findViewById(R.id.tv_4);
        // All four labels and their rows share this fragment's onClick, which picks a category by
        // view id.
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        LinearLayout l1, l2, l3, l4;
        l1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
        l2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
        l3 = (LinearLayout) contentView.findViewById(R.id.ll_3);
        l4 = (LinearLayout) contentView.findViewById(R.id.ll_4);
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        // The plain introduction text and picture stay hidden; the introduction is shown in the
        // web view instead.
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        final TextView tvPrice = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        final ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        //在线订票
        View tv_reserve = contentView.findViewById(R.id.tv_reserve);
        tv_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // An empty booking address hides the button on tap, as the download callback does
                // when data loads; otherwise the address is opened as a URI by whatever app
                // handles ACTION_VIEW.
                if (bean.getDAddress() == null || bean.getDAddress().equals("")) {
                    contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);

                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDAddress())));
                }

            }
        });

        // Cached text is parsed first and replaced only when the response is non-null and differs
        // from it. With an empty cache and a response, the response is parsed and stored; with a
        // null response, the cache alone fills the page.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                //如果有缓存 那么直接拿出来解析
                if (!App.getString(url).equals("")) {
                    // Only the first item of the parsed list is shown.
                    bean = UtilJson.getSceneryContent(App.getString(url)).get(0);
                }

                //如果代表有新数据 那么存起来 解析
                if (obj != null && !App.getString(url).equals(obj)) {

                    bean = UtilJson.getSceneryContent((String) obj).get(0);

                    // Stored under the same URL key, so the next load can fill the page from the
                    // cache.
                    App.putString(url, (String) obj);
                }
                // The page was left before the answer came: its views are gone.
                if (getContext() == null) {
                    return;
                }
                // Still null when neither cache nor response gave data, so the retry row is shown
                // instead.
                if (bean == null) {

                    llNet.setVisibility(View.VISIBLE);
                } else {
                    if (bean.getDAddress() == null || bean.getDAddress().equals("")) {
                        contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);

                    }

                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());

                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvRegion.setText(bean.getAreaName());
                    tvType.setText(bean.getType());
                    // Only the HTML before the first <img tag is rendered, so "<p>A</p><img
                    // src=x>" becomes "<p>A</p>"; the full text reaches LookMoreActivity through
                    // the more button.
                    webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    if (bean.getPrice() == null || bean.getPrice().equals("")) {

                        // Both the price row and its separator are hidden, looked up from the page
                        // root.
                        view.findViewById(R.id.ll_price).setVisibility(View.GONE);
                        view.findViewById(R.id.view_price).setVisibility(View.GONE);
                    } else {
                        tvPrice.setText(bean.getPrice());
                    }
                    tvTraffic.setText(bean.getTraffic());
                    // The header picture goes into the zoom image, with the same default drawable
                    // while loading and on error.
                    Glide.with(getContext()).load("https://gl.travelguide.example/Upload/scenery/" + bean.getImgPic()).placeholder(R.drawable.mrp1).error(R.drawable.mrp1).into(iv);

                    tvAddress.setText(bean.getAddress());
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");
                    //地图的视角移到坐标
                    if (bean.getLAL() == null || bean.getLAL().equals("")) {
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                    } else {
                        //   地图的显示
                        if (aMap == null) {
                            aMap = mapView.getMap();
//      显示实时路况
                            aMap.setTrafficEnabled(true);
                            // Gestures and zoom buttons are off, so the small map only displays
                            // the place.
                            aMap.getUiSettings().setAllGesturesEnabled(false);
                            aMap.getUiSettings().setZoomControlsEnabled(false);
                            //地图的设立
                            String[] degree = new String[2];
                            int level = 16;
                            if (!bean.getLAL().equals("")) {
                                ImageView iv = new ImageView(getContext());
                                iv.setImageResource(R.drawable.red_marker);
                                // The marker icon is drawn from an image view of 20 by 32 dp.
                                iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 32)));
                                // LAL holds latitude then longitude separated by a comma, so
                                // "12.5,34.25" puts the marker at latitude 12.5, longitude 34.25.
                                degree = bean.getLAL().split(",");
                                aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(iv)));
                            } else {
                                level = 12;
                                degree[0] = "55.755826";
                                degree[1] = "37.6173";
                                contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                                contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                            }

                            //显示海外地图
                            MapsInitializer.loadWorldGridMap(true);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1])), level));
                            // Stored so onResume can move the camera back to the same place and
                            // zoom.
                            la = degree[0];
                            lo = degree[1];
                            lev = level;
                        }
                    }

                }
                // Reached on every path except the early return for a detached fragment, whether
                // or not data arrived.
                TimeDismiss.gone(flLoading);

            }
        });

        // The three parts are installed right away, before the download callback fills them.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Receives the results of the two counter requests, which are not used.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Skips the move while the map is not set up or no latitude is stored; la and lo are parsed as
     * decimal degrees.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap != null && la != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la), Double.parseDouble(lo)), level));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens AroundActivity with the coordinates and a category id chosen by which label or row
        // was tapped.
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
                // The third entry sends 4 and the fourth sends 3, while the first two send their
                // own position.
                it.putExtra("typeid", 4);

                break;
            case R.id.tv_4:
            case R.id.ll_4:
                it.putExtra("typeid", 3);

                break;
            default:
                break;
        }
        if (it != null) {

            startActivity(it);
        }
    }

}
