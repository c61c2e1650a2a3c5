/*
 * Shows one restaurant's detail screen: a pull-to-zoom scroll view with a photo header, a row of
 * actions, and a content section with rating, intro preview, facts and a small map. onCreate reads
 * the detail URL from the launching intent and calls loadViewForCode. That method inflates the
 * three parts, wires their clicks and starts one JSON download, whose callback fills the shared
 * bean field and the views. Most click handlers read bean and do nothing until it is set, so those
 * taps are dropped before the reply arrives. The map view follows the activity's lifecycle
 * callbacks, and onResume re-centres it on the la, lo and lev values stored by the first
 * successful load.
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
import com.amap.api.maps.WearMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.DiningContentBean;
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

/**
 * Acts as click listener for the eight nearby-type filter views, and as the download callback for
 * the want-go and been-there submissions, whose replies the empty onDownSucc ignores.
 */
public class DiningContentActivity extends Activity implements View.OnClickListener,DownUtil.onDownResult{
    /**
     * The initialiser runs during construction, so this holds the activity itself and serves as
     * the Context inside anonymous listeners.
     */
    private Context mContext = this;
    private PullToZoomScrollViewEx scrollView;
    private String idUrl;
    /**
     * Star images indexed by recommend minus one, so a recommend value of 1 selects star_1 and 5
     * selects star_5; values outside 1 to 5 have no entry.
     */
    private int[] resId = {R.drawable.star_1,R.drawable.star_2,R.drawable.star_3,R.drawable.star_4,R.drawable.star_5};
    private String introduct;
    private WearMapView mapView;
    private AMap aMap;
    /**
     * Saved instance state from onCreate, kept so loadViewForCode can hand it to the map view's
     * own onCreate.
     */
    private Bundle bundle;
    /**
     * Camera centre as latitude and longitude strings, set together with lev by the first detail
     * load; both stay null until then, which makes cameraLocation skip.
     */
    private String la,lo;
    /**
     * Zoom level that goes with la and lo, 16 for a restaurant that has coordinates.
     */
    private int lev;
    private SystemBarTintManager tintManager;
    /**
     * Parsed detail record, null until the download callback fills it.
     */
    private DiningContentBean.DsBean bean;
    private TextView tvLove,tvGone;
    /**
     * Each flag is set by the first want-go or been-there submission, so later taps only repaint
     * the label.
     */
    private boolean isCheckLove,isCheckGone;
    private boolean isMore=true;
    private WebView webView;
    /**
     * Layout shown when no detail could be parsed; tapping it retries the whole load if the
     * network is up.
     */
    private LinearLayout llNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be stored before loadViewForCode runs, since that call passes it to
        // mapView.onCreate.
        bundle = savedInstanceState;
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        //适配底部虚拟按键栏
        View decorView = getWindow().getDecorView();
        View content = decorView.findViewById (android.R.id.content); // 获取根元素
        // Keeps the last content clear of the navigation bar, which becomes translucent on KitKat
        // and later through setTranslucentStatus.
        content.setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this)); // 当设置为全屏时，设置手机根元素的padding属性
        //网络为0布局
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry rebuilds every part of the screen and starts a fresh download, replacing
                // the header, zoom and content views in the scroll view.
                if (UtilNet.isNetworkAvailable(DiningContentActivity.this)){
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                }else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Detail URL from the caller; it is both the download address and the key of the cached
        // reply.
        idUrl = getIntent().getStringExtra("restauranturl");
        // Runs before scrollView is assigned below; loadViewForCode looks the view up itself.
        loadViewForCode();
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is nine sixteenths of the screen width: for a 1080-pixel screen, 1080 /
        // 16.0 = 67.5, times 9 = 607.5, cast down to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Tints the area behind the translucent status bar with the statusbar_bg colour.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);
    }

    /**
     * Adds or clears the translucent status and navigation window flags together and applies them
     * in one setAttributes call.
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
     * Inflates the head, zoom and content views, wires their listeners, starts the detail
     * download, then installs the three views in the scroll view; the download callback fills them
     * later.
     */
    private void loadViewForCode() {
        final PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        //地图
        final ImageView ivMap = (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean==null){
                    return;
                }
                Intent mapIntent = new Intent(DiningContentActivity.this, ReGeocoderActivity.class);
                ArrayList<String> degrees = new ArrayList<String>();
                ArrayList<String> cNames = new ArrayList<String>();
                ArrayList<String> eNames = new ArrayList<String>();
                ArrayList<String> picUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                // Each list holds a single entry for this restaurant; degrees carries the raw
                // latitude,longitude text from LAL.
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                // Image path is the restaurant upload folder plus the ImgPic file name, the same
                // prefix used for the share image, the zoom photo and the gallery.
                picUrl.add("https://guide.example/Upload/restaurant/"+bean.getImgPic());
                ids.add(bean.getID());
                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl", picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);
                mapIntent.putExtra("type", "resturant");
                startActivity(mapIntent);
            }
        });
        //分享
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog still opens when bean is null, only without title, text, link or
                // image.
                ShareBottomDialog dialog = new ShareBottomDialog(DiningContentActivity.this,findViewById(R.id.rl_content));
                if (bean!=null){
                    dialog.setShareContent(bean.getCTitle(),getString(R.string.share_content_dining),bean.getWebUrl());
                    dialog.setImageUrl("https://guide.example/Upload/restaurant/"+(bean.getImgPic()));
                }
                dialog.show();
            }
        });
        //喜欢去，走过
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean==null){
                    return;
                }
                // The label shows the loaded count plus one on every tap; with loveTo 12 each tap
                // shows 13, never 14, since bean itself is not changed.
                tvLove.setText(""+(bean.getLoveTo()+1)+"人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove){//判断第一次点击后不再重复提交
                    // The want-go submission sends 1 and 0 as the last two values; the been-there
                    // one below sends 0 and 1.
                    DownUtil.downJson(SetGoTo.setWantGo(6,bean.getID(),1,0),DiningContentActivity.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean==null){
                    return;
                }
                tvGone.setText(""+(bean.getBeenTo()+1)+"人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone){//判断第一次点击后不再重复提交
                    DownUtil.downJson(SetGoTo.setWantGo(6,bean.getID(),0,1),DiningContentActivity.this);
                    isCheckGone = true;
                }
            }
        });

        // The zoom header holds the large restaurant photo; tapping anywhere on it opens the photo
        // gallery for this restaurant.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        final ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        //整个布局点击跳转
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean==null){
                    return;
                }
                // The gallery gets the restaurant id, name, image count, the GetRFoodImg type and
                // the restaurant image folder path.
                Intent it = new Intent(DiningContentActivity.this, PicActivity2.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetRFoodImg");
                it.putExtra("picUrl", "https://guide.example/Upload/restaurant/");
                it.putExtra("did", 0);
                it.putExtra("imgNum", bean.getImgNum());
                startActivity(it);
            }
        });

        // The content layout uses scenery ids; the lines below relabel price and type for a
        // restaurant and hide the plain intro text, the extra picture and the reserve button.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_scenery, null, false);
        TextView tvP = (TextView) contentView.findViewById(R.id.tv_price);
        tvP.setText("人均消费");
        //简介
        webView = (WebView) contentView.findViewById(R.id.webview);
        // JavaScript is enabled for the intro HTML, which the download callback loads with
        // loadDataWithBaseURL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean!=null){
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });
        //地图
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // The map view gets onCreate before its map is used, with the activity's saved state
        // passed through.
        mapView.onCreate(bundle);
        //周边类型筛选
        TextView t1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView t2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView t3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView t4 = (TextView) contentView.findViewById(R.id.tv_4);
        // All eight filter views route to this activity's onClick, which maps each one to a type
        // id.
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

        TextView tvT = (TextView) contentView.findViewById(R.id.tv_type);
        tvT.setText("餐厅类型");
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
        contentView.findViewById(R.id.tv_reserve).setVisibility(View.GONE);
        // Uses its own callback rather than this, so the detail reply is handled here while
        // want-go replies go to the empty onDownSucc.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A cached reply for this URL is parsed first, so the screen can fill even when
                // the fresh result is null.
                if (!App.getString(url).equals("")){
                    bean = UtilJson.getDiningContent(App.getString(url)).get(0);
                }
                // The fresh reply is parsed and cached only when it differs from the cache; an
                // identical reply keeps the bean parsed from the cache.
                if (obj!=null&&!App.getString(url).equals(obj)){//去掉重复赋值
                    bean = UtilJson.getDiningContent((String)obj).get(0);
                    App.putString(url,(String)obj);
                }
                // The screen was left (destroyed) before the reply: nothing more to fill, and Glide
                // takes no load for a destroyed activity. The reply is cached above all the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                if (bean==null){
                    llNet.setVisibility(View.VISIBLE);
                }else{
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // Needs recommend between 1 and 5; see resId.
                    imageView.setImageResource(resId[bean.getRecommend()-1]);
                    tvRegion.setText(bean.getAreaName());
                    tvType.setText(bean.getCuisine());

                    // The intro preview is built from the HTML. If the text before the first image
                    // is longer than 50 characters, that text is used as is. Otherwise the text
                    // after the first ".jpg\"/>" is taken and cut to its first third; an intro
                    // without that tag shows the text before its image as is.
                    if (bean.getIntroduce().contains("<img")){
                        String html = bean.getIntroduce().split("<img")[0];
                        if (html.length()>50){
                            introduct = html;
                        }else{
                            String keyword=".jpg\"/>";
                            String[] parts = bean.getIntroduce().split(keyword);
                            // Example: if the text before the first image is 20 characters and the
                            // text after the first tag is 60 characters, the preview is the first
                            // 20 of those 60.
                            introduct = parts.length>1 ? parts[1].substring(0,parts[1].length()/3) : html;
                        }
                    }else{
                        // With no image, an intro of 90 characters is cut to its first 30.
                        introduct = bean.getIntroduce().substring(0,bean.getIntroduce().length()/3);
                    }
                    // Renders the preview as UTF-8 HTML with empty base and history URLs.
                    webView.loadDataWithBaseURL("", introduct, "text/html", "UTF-8", "");
                    tvTime.setText(bean.getSEDate());
                    tvPrice.setText(""+bean.getPrice());
                    tvTraffic.setText(bean.getTraffic());
                    tvAddress.setText(bean.getAddress());
                    //图片
                    Glide.with(DiningContentActivity.this).load("https://guide.example/Upload/restaurant/"+(bean.getImgPic())).into(iv);
                    // The photo count and both counters come from the loaded record; later taps on
                    // the counters build on these same values.
                    tvPic.setText(bean.getImgNum()+"张照片");
                    tvLove.setText(""+bean.getLoveTo()+"人想去");
                    tvGone.setText(""+bean.getBeenTo()+"人去过");
                    //定位
                    if(bean.getLAL()!=null&&!bean.getLAL().equals("")){
                        // The map is set up once per activity, so a later callback keeps the first
                        // marker and camera.
                        if(aMap==null){
                            aMap = mapView.getMap();
                            aMap.setTrafficEnabled(true);
                            // Gestures and zoom buttons are off, so the inline map is a fixed
                            // preview; the header map button opens the full map screen.
                            aMap.getUiSettings().setAllGesturesEnabled(false);
                            aMap.getUiSettings().setZoomControlsEnabled(false);
                            String[] degree = new String[2];
                            int level = 16;
                            if(!bean.getLAL().equals("")){
                                ImageView iv = new ImageView(mContext);
                                iv.setImageResource(R.drawable.red_marker);
                                // The marker view is 20 by 32 dp, converted to pixels for the
                                // current density.
                                iv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(mContext,20),DensityUtil.dip2px(mContext,32)));
                                // LAL is read as "latitude,longitude": the first part is parsed as
                                // latitude and the second as longitude.
                                degree = bean.getLAL().split(",");
                                aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]),Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(iv)));
                            }else{//如果没定位，使用默认坐标
                                degree[0] =  "59.9342802";
                                degree[1] = "30.3350986";
                                level = 12;
                                contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                                contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                            }
                            MapsInitializer.loadWorldGridMap(true);
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]),Double.parseDouble(degree[1])), level));
                            // Stored so onResume can re-centre the camera when the activity comes
                            // back.
                            la = degree[0];
                            lo = degree[1];
                            lev = level;
                        }
                    }else{
                        // Without coordinates, both the header map button and the inline map are
                        // hidden.
                        ivMap.setVisibility(View.GONE);
                        mapView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The scroll view gets the views at once; the download fills them whenever it returns.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * 设置中心点和缩放比例
     */
    public void cameraLocation(String la,String lo,int level) {
        // Leaves the camera alone before the first load, while aMap or la is still null; la and lo
        // are set together, so checking la covers both.
        MapsInitializer.loadWorldGridMap(true);
        if(aMap!=null&&la!=null){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la),Double.parseDouble(lo)), level));
        }
    }

    /**
     * Receives the replies of the want-go and been-there submissions, which need no handling here.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Opens the nearby search centred on this restaurant's coordinates, with a type id chosen by
     * which filter view was tapped; taps before the detail loads are dropped.
     */
    @Override
    public void onClick(View v) {
        //点击周边类型筛选的跳转
        if (bean==null){
            return;
        }
        Intent it = new Intent(this, AroundActivity.class);
        it.putExtra("jingwei",bean.getLAL());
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
                // The third filter sends type id 4 and the fourth sends 3, so the ids do not
                // follow the view order.
                it.putExtra("typeid",4);
                break;
            case R.id.tv_4:
            case R.id.ll_4:
                it.putExtra("typeid",3);
                break;
        }
        if (it!=null){
            startActivity(it);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Map view lifecycle calls mirror the activity's; onPause, onSaveInstanceState and
        // onDestroy below do the same.
        mapView.onResume();
        // Re-centres on the stored point at its zoom level.
        cameraLocation(la,lo,lev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its state in the bundle that comes back to onCreate and reaches
        // mapView.onCreate through bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view together with the activity.
        mapView.onDestroy();
    }
}
