/*
 * Shows a hotel detail page inside a pull-to-zoom scroll view. initViews inflates the root and
 * sizes the header, then initData calls loadViewForCode, which builds the header, zoom and content
 * views, wires their taps and downloads the detail JSON for idUrl. The download callback parses
 * the first DsBean, preferring the copy cached in App under the URL and replacing it when a
 * different response arrives, then fills the text fields, the web view and the map. Every tap
 * handler reads the shared bean field and skips its work or its extras until the callback has set
 * it. The fragment forwards its lifecycle calls to the current map view, and la, lo and lev keep
 * the camera target so onResume can aim the map again.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.gardatro.petersburg.bean.HotelContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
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
 * Takes the detail URL through its constructor, which records it in the arguments for a fragment
 * that the system recreates; the lint check for fragment constructors is suppressed here.
 */
@SuppressLint("ValidFragment")
public class ContentFragment3 extends BaseFragment implements View.OnClickListener,DownUtil.onDownResult{

    /**
     * Loading overlay filled in by ContentFragment3$$ViewBinder, made visible in initViews and
     * passed to TimeDismiss.gone when the download callback finishes.
     */
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    /**
     * Every loadViewForCode call replaces this with a new map view, and the lifecycle overrides
     * forward to whichever one is current, skipping it while it is still null.
     */
    private WearMapView mapView;
    /**
     * savedInstanceState from initViews, handed to mapView.onCreate in loadViewForCode.
     */
    private Bundle bundle;
    /**
     * Root layout from initViews, in which loadViewForCode finds the scroll view and the share
     * dialog finds rl_content.
     */
    private View view;
    private WebView webView;
    private boolean isCheckLove,isCheckGone;
    private AMap aMap;
    private LinearLayout llNet;
    private TextView tvLove,tvGone;
    /**
     * Set only by the download callback and read by every tap handler.
     */
    private HotelContentBean.DsBean bean;
    private PullToZoomScrollViewEx scrollView;
    private String idUrl;
    /**
     * Indexed by getRecommend() minus one, so a recommend value of 3 selects star_3.
     */
    private int[] resId={R.drawable.star_1,R.drawable.star_2,R.drawable.star_3,R.drawable.star_4,R.drawable.star_5};
    private SystemBarTintManager tintManager;

    /**
     * Puts idUrl in the arguments as well as the field, because initViews reads it back from the
     * arguments only.
     */
    public ContentFragment3(String idUrl) {
        this.idUrl=idUrl;
        Bundle args=new Bundle();
        args.putString("idUrl",idUrl);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment, in which case idUrl comes from the arguments
     * restored with it.
     */
    public ContentFragment3() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is non-null only if setArguments ran, as it does in the one-argument
        // constructor.
        idUrl=getArguments().getString("idUrl");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        // Must run before flLoading is used on the next line, because the field stays null until
        // the binder fills it.
        ButterKnife.bind(this, view);
        flLoading.setVisibility(View.VISIBLE);
        bundle=savedInstanceState;
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        bundle=savedInstanceState;
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        //设置顶部高度
        DisplayMetrics displayMetrics = new  DisplayMetrics();
        ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is 9/16 of the screen width: a 1080-pixel-wide screen gives 9 × 67.5 =
        // 607.5, which the cast truncates to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        return view;
    }

    @Override
    protected void initData() {
            // Runs once here, and again on each retry tap that finds the network available.
            loadViewForCode();
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a failed check the retry row stays visible and only a toast is shown.
                if(UtilNet.isNetworkAvailable(getContext())){
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                }else{
                    Toast.makeText(getContext(),"亲，你的手机网络不太顺畅喔~",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mapView!=null){
            mapView.onResume();
            // Before the first load sets la, cameraLocation only loads the world grid map and does
            // not move the camera.
            cameraLocation(la,lo,lev);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView!=null){
        // Saves the map view's state into the same bundle the fragment saves into.
        mapView.onSaveInstanceState(outState);}
    }

    /**
     * Each call inflates new header, zoom and content views and a new map view, starts the
     * download whose callback fills them, and then installs the three views in the scroll view,
     * replacing those of any earlier call.
     */
    private void loadViewForCode() {
        // Looks the scroll view up again from the root; this local hides the scrollView field.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
            //地图
        ImageView ivMap= (ImageView) headView.findViewById(R.id.iv_map);
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean==null){
                    return;
                }
                // The map screen gets this one hotel as parallel single-entry lists of coordinate,
                // names, picture URL and id, tagged with type "hotel".
                Intent mapIntent = new Intent(getContext(), ReGeocoderActivity.class);
                ArrayList<String> degrees = new ArrayList<String>();
                ArrayList<String> cNames = new ArrayList<String>();
                ArrayList<String> eNames = new ArrayList<String>();
                ArrayList<String> picUrl = new ArrayList<String>();
                ArrayList<Integer> ids = new ArrayList<Integer>();
                degrees.add(bean.getLAL());
                cNames.add(bean.getCTitle());
                eNames.add(bean.getETitle());
                picUrl.add("https://img.hotelguide.example/Upload/hotel/" + bean.getImgPic());
                ids.add(bean.getID());
                mapIntent.putStringArrayListExtra("degrees", degrees);
                mapIntent.putStringArrayListExtra("cNames", cNames);
                mapIntent.putStringArrayListExtra("eNames", eNames);
                mapIntent.putStringArrayListExtra("picUrl",picUrl);
                mapIntent.putIntegerArrayListExtra("ids", ids);
                mapIntent.putExtra("type", "hotel");
                getContext().startActivity(mapIntent);
            }
        });
        //分享
        ImageView ivShare= (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built even when bean is null; the dialog is then shown without share content or
                // an image URL.
                final ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if(bean!=null){
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_hotel), bean.getWebUrl());
                    dialog.setImageUrl("https://img.hotelguide.example/Upload/hotel/" + bean.getImgPic());
                }
                dialog.show();
            }
        });

        final TextView tvLove= (TextView) headView.findViewById(R.id.tv_xinw);
        final TextView tvGone= (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic= (TextView) headView.findViewById(R.id.tv_scenery_pic);
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        final ImageView iv= (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean==null){
                    return;
                }
                // Passes the image base URL and count rather than a list, together with the hotel
                // id and type GetHotelImg.
                Intent it=new Intent(getContext(),PicActivity.class);
                it.putExtra("id",bean.getID());
                it.putExtra("name",bean.getCTitle());
                it.putExtra("type", "GetHotelImg");
                it.putExtra("picUrl", "https://img.hotelguide.example/Upload/hotel/");
                it.putExtra("imgNum", bean.getImgNum());
                getContext().startActivity(it);

            }
        });
        //详情界面
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_hotel, null, false);
        webView=(WebView) contentView.findViewById(R.id.webview);
        // These settings are applied before the callback loads the introduction HTML into this web
        // view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean!=null){
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        //地图
        mapView = (WearMapView) contentView.findViewById(R.id.mapview_content);
        mapView.setVisibility(View.VISIBLE);
        // onCreate has to run on the new map view before the callback calls getMap on it, and it
        // receives the state saved in initViews.
        mapView.onCreate(bundle);
        // The new map view gets its own map set up when the data arrives.
        aMap = null;
        //周边
        LinearLayout l1 = (LinearLayout) contentView.findViewById(R.id.ll_1);
        LinearLayout l2 = (LinearLayout) contentView.findViewById(R.id.ll_2);
        LinearLayout l3 = (LinearLayout) contentView.findViewById(R.id.ll_3);
        LinearLayout l4 = (LinearLayout) contentView.findViewById(R.id.ll_4);
        // All four rows share this fragment's onClick, which tells them apart by view id.
        l1.setOnClickListener(this);
        l2.setOnClickListener(this);
        l3.setOnClickListener(this);
        l4.setOnClickListener(this);
        //初始化数据
        TextView tvType= (TextView) contentView.findViewById(R.id.tv_type);
        tvType.setText("酒店类型");
        final TextView tvTitle= (TextView) contentView.findViewById(R.id.tv_hotel_title);
        final TextView tvTheme= (TextView) contentView.findViewById(R.id.tv_hotel_etitle);
        final ImageView imageView= (ImageView) contentView.findViewById(R.id.iv_hotel_index);
        final TextView tvArea= (TextView) contentView.findViewById(R.id.tv_hotel_region);
        final TextView tvBoottype= (TextView) contentView.findViewById(R.id.tv_hotel_type);
        final TextView tvIntroduct= (TextView) contentView.findViewById(R.id.tv_hotel_introduct);
        tvIntroduct.setVisibility(View.GONE);
        final TextView tvTime= (TextView) contentView.findViewById(R.id.tv_hotel_time);
        final TextView tvPrice= (TextView) contentView.findViewById(R.id.tv_hotel_price);
        final TextView tvTraffic= (TextView) contentView.findViewById(R.id.tv_hotel_traffic);
        final TextView tvAddress= (TextView) contentView.findViewById(R.id.tv_hotel_address);
        final ImageView ivPic= (ImageView) contentView.findViewById(R.id.iv_hotel_pic);
        ivPic.setVisibility(View.GONE);

        // Fills the views made above, which the callback holds through its final locals and
        // fields.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {

                // The cached JSON for this URL is parsed first, so a cached copy fills the page
                // even when obj is null.
                if(!App.getString(url).equals("")){
                    bean=UtilJson.getHotelContent(App.getString(url)).get(0);
                }
                // A response that differs from the cache replaces bean and is written back under
                // the URL, while an identical one leaves both as they are.
                if(obj!=null&&!App.getString(url).equals(obj)){
                    //持有最新数据
                    bean=UtilJson.getHotelContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // The page was left before the answer came: its views are gone.
                if(getContext()==null){
                    return;
                }
                // bean is still null only when neither the cache nor the response produced one,
                // and then the retry row appears and the fields stay empty.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                tvTitle.setText(bean.getCTitle());
                tvTheme.setText(bean.getETitle());
                L.d("bean.getRecommend", bean.getRecommend());
                L.d("resid",resId[bean.getRecommend()-1]);
                imageView.setImageResource(resId[bean.getRecommend()-1]);
                tvArea.setText(bean.getAreaName());
                tvBoottype.setText(bean.getStarName());
                //取<img之前的文字，超过300字符则只显示前150字符
                if(bean.getIntroduce().split("<img")[0].length()>300){
                    webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150) + "...", "text/html", "UTF-8", "");
                }else{
                    webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                }
                tvTime.setText(bean.getPTime());
                // An empty price hides both the price row and the view_price view instead of
                // showing an empty value.
                if (!bean.getPrice().equals("")) {
                    tvPrice.setText(bean.getPrice() + "");
                }else{
                    contentView.findViewById(R.id.ll_price).setVisibility(View.GONE);
                    contentView.findViewById(R.id.view_price).setVisibility(View.GONE);
                }
                tvTraffic.setText(bean.getTraffic());
                tvAddress.setText(bean.getAddress());
                Glide.with(App.context).load("https://img.hotelguide.example/Upload/hotel/" + bean.getImgPic()).into(iv);
                tvPic.setText(bean.getImgNum() + "张照片");
                tvLove.setText(bean.getLoveTo() + "人想去");
                tvGone.setText(bean.getBeenTo() + "人去过");
                // Without a coordinate string, both the map icon in the header and the map view
                // are hidden.
                if(bean.getLAL()==null||bean.getLAL().equals("")){
                    ivMap.setVisibility(View.GONE);
                    mapView.setVisibility(View.GONE);
                }else{
             // The map is configured only once per map view; a later load into the same view leaves
             // the existing markers and camera alone.
             if (aMap == null) {
                 aMap = mapView.getMap();
                 aMap.setTrafficEnabled(true);
                 aMap.getUiSettings().setAllGesturesEnabled(false);
                 aMap.getUiSettings().setZoomControlsEnabled(false);
                //取得经纬
                int level = 16;
                String[] degree = new String[2];
                if (!bean.getLAL().equals("")) {
                    ImageView image = new ImageView(getContext());
                    image.setImageResource(R.drawable.red_marker);
                    // The marker icon is drawn from an ImageView sized 20 × 32 dp.
                    image.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 20), DensityUtil.dip2px(getContext(), 32)));
                    // The coordinate string is split on a comma, latitude first, so "31.2,121.5"
                    // gives LatLng(31.2, 121.5).
                    degree = bean.getLAL().split(",");
                    aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1]))).icon(BitmapDescriptorFactory.fromView(image)));
                } else {
                    level = 12;
                    degree[0] = "59.9342802";
                    degree[1] = "30.3350986";
                    contentView.findViewById(R.id.tv_around).setVisibility(View.GONE);
                    contentView.findViewById(R.id.ll_around).setVisibility(View.GONE);
                }
                // Kept as strings so that onResume can aim the camera at the same place through
                // cameraLocation.
                la = degree[0];
                lo = degree[1];
                lev = level;
                 MapsInitializer.loadWorldGridMap(true);
                 aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(degree[0]), Double.parseDouble(degree[1])), level));}
                }
                }
                // Runs on every path that passes the context check, including when bean is null,
                // so the overlay is hidden either way.
                TimeDismiss.gone(flLoading);
            }
        });
        // Installs the views right after starting the download, while the callback may still be
        // filling them.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Camera target saved by the download callback: latitude and longitude as strings, parsed on
     * each use, and the zoom level.
     */
    private String la,lo;
    private int lev;
    /**
     * Moves the camera only when a map has been set up and a latitude is stored; lo is always set
     * together with la.
     */
    public void cameraLocation(String la,String lo, int level) {
        MapsInitializer.loadWorldGridMap(true);
        if(aMap!=null&&la!=null){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(la), Double.parseDouble(lo)), level));
        }
    }


    @Override
    public void onDownSucc(String url, Object obj) {

    }

    @Override
    protected void setDefaultFragmentTitle(String string) {

    }

    @Override
    public void onClick(View v) {
        // Passes the raw coordinate string; a tap before bean has loaded does nothing.
        if(bean==null){
            return;
        }
        Intent it=new Intent(getContext(),AroundActivity.class);
        it.putExtra("jingwei",bean.getLAL());
        // Row-to-type mapping: ll_1 sends 1, ll_2 sends 2, ll_3 sends 4 and ll_4 sends 3, and any
        // other id sends no typeid.
        switch (v.getId()) {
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
        }
        if(it!=null){
            startActivity(it);
        }
    }
}
