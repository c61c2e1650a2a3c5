/*
 * Shows a shop detail page inside a pull-to-zoom scroll view: loadViewForCode inflates the header,
 * zoom image and content sections and downloads the shop JSON from the id url passed to the
 * constructor. The download callback turns the cached or fresh response into bean, fills the text
 * views, loads a shortened introduction into a WebView and sets up a static map with a marker.
 * Click handlers read bean and, except for the share button, do nothing until it is set; they open
 * map, gallery, full-text and nearby screens or send want-to-go and been-there requests. The
 * fragment forwards its resume, pause, destroy and save-state calls to the map view, and a retry
 * bar runs loadViewForCode again once the network is available.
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
import com.gardatro.petersburg.activity.PicActivity;
import com.gardatro.petersburg.activity.ReGeocoderActivity;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.ShopContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DensityUtil;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

/**
 * Carries a constructor argument, which the constructor records in the arguments so that the
 * system can recreate this fragment with its id; the lint check is suppressed for that reason.
 */
@SuppressLint("ValidFragment")
public class ContentFragment6 extends BaseFragment implements View.OnClickListener, DownUtil.onDownResult {

    /**
     * Loading overlay bound by the generated ViewBinder; it is made visible in initViews and
     * passed to TimeDismiss.gone after every download answer.
     */
    @Bind(R.id.fl_introduct) FrameLayout flLoading;

    private WearMapView mapView;
    private WebView webView;
    /**
     * savedInstanceState from initViews, kept so that loadViewForCode can hand it to
     * mapView.onCreate.
     */
    private Bundle bundle;
    private TextView tvLove, tvGone;
    /**
     * isCheckLove and isCheckGone make sure each request goes out at most once per fragment
     * instance; a reload does not reset them.
     */
    private boolean isMore = true, isCheckLove, isCheckGone;
    private LinearLayout llNet;
    private PullToZoomScrollViewEx scrollView;
    private ShopContentBean.DsBean bean;
    private String introduct;
    //数字1-5对应星级图片
    private int[] resId = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    //系统状态栏设置
    private SystemBarTintManager tintManager;
    /**
     * Map controller of the current map view; it stays null until data with coordinates arrives,
     * and it guards against adding a second marker.
     */
    private AMap aMap;
    /**
     * Last camera target and zoom level, stored so that onResume can re-center the map; la stays
     * null until the map has been set up.
     */
    private String la, lo;
    private int lev;
    private String idUrl;
    private View view;


    public ContentFragment6(String idUrl) {
        this.idUrl = idUrl;
        Bundle args = new Bundle();
        args.putString("idUrl", idUrl);
        setArguments(args);
    }

    /**
     * initViews reads the id from the arguments, so this constructor only works where the
     * framework restores the saved arguments on re-creation.
     */
    public ContentFragment6() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is taken from the arguments rather than the field, because the field is empty
        // after re-creation through the no-argument constructor.
        idUrl = getArguments().getString("idUrl");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        // Must be set before initData runs, because loadViewForCode passes it to mapView.onCreate.
        bundle=savedInstanceState;
        ButterKnife.bind(this, view);
        flLoading.setVisibility(View.VISIBLE);
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        bundle=savedInstanceState;
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        /**
         * 设置Header的大小，根据屏幕的宽度及头布局的宽高比设置高度
         */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The header height is 9/16 of the screen width; for example, a width of 1080 gives 1080 /
        // 16 × 9 = 607.5, which is cut to 607 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        return view;
    }

    @Override
    protected void initData() {
        // First load; the retry bar below runs the same method again, which rebuilds every section
        // and starts a new download.
        loadViewForCode();
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (mapView != null) {
            mapView.onResume();
            // Re-centers on the stored target; before the data arrives, la is null and
            // cameraLocation does nothing.
            cameraLocation(la, lo, lev);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null){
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
            // Lets the map view write its own state into the bundle that comes back as
            // savedInstanceState.
            mapView.onSaveInstanceState(outState);
        }

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Builds new header, zoom and content views on each call, starts the download whose callback
     * fills them, and then replaces all three sections of the scroll view. Because each call
     * creates a new map view, aMap is cleared so that the callback sets up the new one.
     */
    private void loadViewForCode() {

        // Local copy shadowing the field; both come from the same layout id in view.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the map before data arrives does nothing.
                if (bean == null) {
                    return;
                }
                Intent mapIntent=new Intent(getContext(),ReGeocoderActivity.class);
                ArrayList<String> degrees=new ArrayList<>();
                ArrayList<String> cNames=new ArrayList<>();
                ArrayList<String> eNames=new ArrayList<>();
                ArrayList<String> picUrl=new ArrayList<>();
                ArrayList<Integer> ids=new ArrayList<>();
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                // Image URLs are the fixed upload folder followed by the file name from the bean.
                picUrl.add("https://images.example/Upload/shop/"+bean.getImgPic());
                ids.add(bean.getID());
                mapIntent.putStringArrayListExtra("degrees",degrees);
                mapIntent.putStringArrayListExtra("cNames",cNames);
                mapIntent.putStringArrayListExtra("eNames",eNames);
                mapIntent.putStringArrayListExtra("picUrl",picUrl);
                mapIntent.putIntegerArrayListExtra("ids",ids);
                mapIntent.putExtra("type","shop");
                getContext().startActivity(mapIntent);

            }
        });
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is anchored on rl_content; without data it is still shown, just
                // without share content.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_shop), bean.getWebUrl());
                    dialog.setImageUrl("https://images.example/Upload/shop/" + bean.getImgPic());

                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);

        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The count shown is the server value plus one on every tap, for example 12
                // becomes "13人想去", but the request is sent only on the first tap.
                tvLove.setText(bean.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                // setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
                // intrinsic minimum size is used.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The last two arguments are 1, 0 here and 0, 1 for the been-there tap; the
                    // answer goes to this fragment's empty onDownSucc.
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 1, 0), ContentFragment6.this);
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
                    DownUtil.downJson(SetGoTo.setWantGo(4, bean.getID(), 0, 1), ContentFragment6.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                Intent it = new Intent(getContext(), PicActivity.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetShopImg");
                // Only the folder prefix is passed; together with the id and imgNum it lets
                // PicActivity list the shop's images.
                it.putExtra("picUrl", "https://images.example/Upload/shop/");
                it.putExtra("imgNum", bean.getImgNum());
                getContext().startActivity(it);
            }
        });


        // The content layout holds rows that this page does not use, so the price row and its
        // divider are hidden.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_scenery, null, false);
        //课隐藏票价信息
        contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_price).setVisibility(View.GONE);

        //点击查看全部介绍按钮
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        //加载景点位置
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // The map view must receive onCreate before its map can be used; the lifecycle methods
        // above forward the later events.
        mapView.onCreate(bundle);
        // The new map view gets its own map set up when the data arrives.
        aMap = null;
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //周围花费栏初始化
        TextView t1=(TextView) contentView.findViewById(R.id.tv_1);
        TextView t2=(TextView) contentView.findViewById(R.id.tv_2);
        TextView t3=(TextView) contentView.findViewById(R.id.tv_3);
        TextView t4=(TextView) contentView.findViewById(R.id.tv_4);
        // All eight tv_/ll_ views go to this fragment's onClick, which maps each pair to one
        // category id.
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

        TextView ts=(TextView) contentView.findViewById(R.id.tv_type);
        ts.setText("购物类型");

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_scenery_region);
        final TextView tvType = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        final TextView tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime = (TextView) contentView.findViewById(R.id.tv_scenery_time);
        // This local view shadows the field view from here down; the share listener above still
        // uses the field.
        final TextView view = (TextView) contentView.findViewById(R.id.tv_scenery_price);
        final TextView tvTraffic = (TextView) contentView.findViewById(R.id.tv_scenery_traffic);
        final TextView tvAddress = (TextView) contentView.findViewById(R.id.tv_scenery_address);
        final ImageView ivPic = (ImageView) contentView.findViewById(R.id.iv_scenery_pic);
        ivPic.setVisibility(View.GONE);

        // The callback uses the final views from this call, so an answer that arrives after a
        // later reload fills the views that were replaced.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A cached string stored under the url is parsed first, and only the first record
                // of the result is used.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getShopContent(App.getString(url)).get(0);
                }
                // A response that differs from the cache replaces bean and updates the cache; when
                // it is equal, the cached parse stays.
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = UtilJson.getShopContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // The page was left before the answer came: its views are gone.
                if (getContext() == null) {
                    return;
                }
                if (bean == null) {
                    // Neither the cache nor the response gave data, so the retry bar is shown; its
                    // click handler in initData reloads the page.
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // getRecommend picks the star picture by position, for example 3 gives index
                    // 2, which is star_3.
                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvRegion.setText(bean.getAreaName());
                    tvType.setText(bean.getTypeName());
                    // With an image tag, only the text before the first "<img" is kept; otherwise
                    // text longer than 300 characters is cut to its first 200 plus "...", for
                    // example 350 characters become 200 plus "...".
                    if (bean.getIntroduce().contains("<img")) {
                        introduct = bean.getIntroduce().split("<img")[0];
                    } else {
                        if (bean.getIntroduce().length() > 300) {
                            introduct = bean.getIntroduce().substring(0, 200) + "...";
                        } else {
                            introduct = bean.getIntroduce();
                        }
                    }
                    // Loads the shortened HTML with an empty base URL; the full text is opened
                    // only through btnMore.
                    webView.loadDataWithBaseURL("", introduct, "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());
                    L.d("shop :: https://images.example/Upload/shop/" + bean.getImgPic());
                    // The hero picture goes into the zoom view's image, the part that stretches
                    // when the page is pulled down.
                    Glide.with(getContext()).load("https://images.example/Upload/shop/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想去");
                    tvGone.setText(bean.getBeenTo() + "人去过");
                    // LAL is a "lat,lng" string, for example "31.2,121.4" gives latitude 31.2 and
                    // longitude 121.4 after the split on the comma.
                    if (bean.getLAL() != null && !bean.getLAL().equals("")) {
                        // Set up only once per map view, so a later answer for the same view does not
                        // add another marker.
                        if (aMap == null) {
                            aMap = mapView.getMap();
                            aMap.setTrafficEnabled(true);//显示实时路况图层，aMap是地图控制器对象。
                            // Gestures and zoom buttons are switched off, so the map serves as a
                            // fixed preview, and tapping ivMap opens the full map screen.
                            aMap.getUiSettings().setAllGesturesEnabled(false);
                            aMap.getUiSettings().setZoomControlsEnabled(false);

                            int level = 16;
                            String[] degree = new String[2];
                            if (!bean.getLAL().equals("")) {
                                ImageView iv1 = new ImageView(getContext());
                                iv1.setImageResource(R.drawable.red_marker);
                                // The marker picture is given a size of 20 × 32 dp, converted to
                                // pixels, before it is turned into a bitmap icon.
                                iv1.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 20.0F), DensityUtil.dip2px(getContext(), 32.0F)));
                                degree = bean.getLAL().split(",");
                                aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]),
                                        Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(iv1)));
                            } else {
                                level = 12;
                                degree[0] = "59.9342802";
                                degree[1] = "30.3350986";
                                contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                                contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                            }
                            MapsInitializer.loadWorldGridMap(true);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]),
                                    Double.parseDouble(degree[1])), level));
                            // Stored for onResume, which moves the camera back to this point and
                            // level.
                            la = degree[0];
                            lo = degree[1];
                            lev = level;
                        }

                    } else {
                        // Without coordinates, the map icon and the map view are both hidden, and
                        // aMap stays null.
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                    }
                }
                // Called on every answer, with or without data, so the loading overlay is handed
                // over in both cases.
                TimeDismiss.gone(flLoading);

            }
        });


        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

    }

    /**
     * Does nothing until the map has been set up and a target is known; la and lo are set
     * together, so a non-null la also means lo is set.
     */
    public void cameraLocation(String la, String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if (aMap != null && la != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la),
                    Double.parseDouble(lo)), level));
        }

    }

    /**
     * Opens AroundActivity with the shop's "lat,lng" string and a category id chosen by which row
     * was tapped.
     */
    @Override
    public void onClick(View v) {
        // bean.getLAL() is read before the switch, so a tap before data arrives does nothing.
        if (bean == null) {
            return;
        }
        Intent it=new Intent(getContext(),AroundActivity.class);
        it.putExtra("jingwei",bean.getLAL());
        // Row 1 sends 1, row 2 sends 2, row 3 sends 4 and row 4 sends 3; the text and the layout
        // of each row send the same value.
        switch (v.getId()){
            case R.id.tv_1:
            case R.id.ll_1:
                it.putExtra("typeid",1);
                break;
            case R.id.tv_2:
            case R.id.ll_2:
                it.putExtra("typeid",2);
                break;
            case R.id.tv_3:
            case R.id.ll_3:
                it.putExtra("typeid",4);
                break;
            case R.id.tv_4:
            case R.id.ll_4:
                it.putExtra("typeid",3);
                break;
            default:
                break;

        }
        if (it!=null){
            startActivity(it);
        }
    }
}
