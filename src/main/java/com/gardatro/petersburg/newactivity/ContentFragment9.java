/*
 * Shows one item's detail screen inside a pull-to-zoom scroll view: a header with share and like
 * controls, a zoomable picture, and a content area with title, dates, an HTML introduction and a
 * grid of related items. initViews inflates the layout, reads the item id from the arguments and
 * sizes the header. initData then builds the three sections through loadViewForCode and downloads
 * the item JSON. Each result is weighed against a copy cached in App under the callback's url, and
 * a retry panel appears when neither yields an item. The field ds holds the shown item, and most
 * click handlers check it before use.
 */
package com.gardatro.petersburg.newactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.HolidayContentActivity;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.activity.PicActivity2;
import com.gardatro.petersburg.adapter.HolidayGvContentAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.bean.HolidayContentBean;
import com.gardatro.petersburg.common.P;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilHtml;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.widget.MyGridView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing one item's detail, fetched as JSON by id. The constructor records the id in the
 * arguments, from which a fragment re-created by the system reads it back.
 */
@SuppressLint("ValidFragment")
public class ContentFragment9 extends BaseFragment implements DownUtil.onDownResult{

    private View view;
    private PullToZoomScrollViewEx scrollView;
    private WebView webView;

    private ImageView iv;
    private TextView tvTitle;
    private TextView tvIntroduct;
    private TextView tvGone;
    private TextView tvLove;
    private TextView tvPic;
    private TextView tvTime;
    private MyGridView gv;
    /**
     * Item currently on screen; it stays null until a load yields one.
     */
    private HolidayContentBean.DsBean ds;

    /**
     * Base request for the item; the numeric id is appended at each call.
     */
    private String url = "https://data.tourguide.example/WebService.asmx/GetRFood?did=3&id=";
    private Intent it;
    private List<HolidayBean.DsBean> holidayData;

    private LinearLayout llNet;
    /**
     * Set after the first like request, so later taps send no further request.
     */
    private boolean isCheckLove;
    private boolean isCheckGone;
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    private boolean isMore = true;
    private SystemBarTintManager tintManager;

    /**
     * Item id, set by the constructor and read back from the arguments in initViews.
     */
    private int id;
    private int[] resId = {R.drawable.star_1,R.drawable.star_2,R.drawable.star_3,R.drawable.star_4,R.drawable.star_5};

    /**
     * Stores the id both in the field and in the arguments bundle; a fragment re-created by the
     * system through the empty constructor has only the bundle.
     */
    public ContentFragment9(int id){
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    public ContentFragment9(){
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the arguments rather than trusting the field, so a re-created fragment still
        // gets its id.
        id = getArguments().getInt("id");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        ButterKnife.bind(this, view);
        // The loading cover starts visible and is hidden by the first download's callback through
        // TimeDismiss.
        flLoading.setVisibility(View.VISIBLE);
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        /*动态修改顶部图片的区域*/
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Header height is 9/16 of the screen width: 1080 px wide gives 9 × 67.5 = 607.5, cast
        // down to 607 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
        return view;
    }

    @Override
    protected void initData() {

        // Builds the views before any download starts, so the fields the callback writes into
        // already exist.
        loadViewForCode();

        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: it rebuilds every view and fetches again.
                if (UtilNet.isNetworkAvailable(getContext())) {
                    // Hides the retry panel, then rebuilds all three sections, which also repoints
                    // the view fields, before downloading again.
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                    DownUtil.downJson(url + id, new DownUtil.onDownResult() {
                        @Override
                        public void onDownSucc(String url,Object obj) {
                            if (!App.getString(url).equals("")) {
                                ds = HolidayContentBean.getHolidayContent(App.getString(url)).get(0);
                            }
                            if (obj != null) {
                                if (!App.getString(url).equals(obj)){
                                    ds = HolidayContentBean.getHolidayContent((String) obj).get(0);
                                    App.putString(url,(String) obj);
                                }
                            }
                            if (ds == null) {
                                llNet.setVisibility(View.VISIBLE);
                            } else {
                                tvLove.setText(ds.getLoveTo() + "人喜欢");
                                tvPic.setText(ds.getImgNum() + "张照片");
                                tvTitle.setText(ds.getTitle());
                                Glide.with(getContext()).load("https://data.tourguide.example/Upload/holiday/" + ds.getImgPic()).into(iv);
                                webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(ds.getIntroduce().split("<img")[0]), "text/html", "UTF-8", "");
                                tvTime.setText(ds.getSEDate());
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(),"亲，你的手机网络不太顺畅喔~",Toast.LENGTH_SHORT).show();
                }
            }
        });

        DownUtil.downJson(url + id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url,Object obj) {
                // A non-empty cached copy is parsed first, so the screen still fills when the
                // fresh download brings nothing.
                if (!App.getString(url).equals("")) {
                    ds = HolidayContentBean.getHolidayContent(App.getString(url)).get(0);
                }
                if (obj != null) {
                    // A fresh result that differs from the cache replaces ds and is written back;
                    // an identical one is skipped, leaving the item already parsed from the cache.
                    if (!App.getString(url).equals(obj)){
                        ds = HolidayContentBean.getHolidayContent((String) obj).get(0);
                        App.putString(url,(String) obj);
                    }
                }
                // Neither cache nor network gave an item, so the retry panel is shown instead of
                // the content.
                if (ds == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvLove.setText(ds.getLoveTo() + "人喜欢");
                    tvPic.setText(ds.getImgNum() + "张照片");
                    tvTitle.setText(ds.getTitle());
                    Glide.with(App.context).load("https://data.tourguide.example/Upload/holiday/" + ds.getImgPic()).into(iv);
                    // Only the text before the first "<img" is rendered here, so embedded pictures
                    // are dropped; the full introduction goes to LookMoreActivity.
                    webView.loadDataWithBaseURL("", UtilHtml.getHtmlContent(ds.getIntroduce().split("<img")[0]), "text/html", "UTF-8", "");
                    tvTime.setText(ds.getSEDate());
                }
                // Hides the loading cover whether or not an item was found.
                TimeDismiss.gone(flLoading);
            }
        });
    }

    private void initWebView(String text){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Listener for the like request sent from the like label; its result is not used.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    /**
     * Creates fresh header, zoom and content views on every call, points the view fields at them,
     * starts loading the related-items grid and installs the views in the scroll view at the end.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens even while ds is null, then without any share content set.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(),view.findViewById(R.id.rl_content));
                if(ds!=null){
                    dialog.setShareContent(ds.getTitle(),getString(R.string.share_content_holiday,ds.getTitle()),ds.getWebUrl());
                    dialog.setImageUrl("https://data.tourguide.example/Upload/holiday/"+ds.getImgPic());
                }
                dialog.show();
            }
        });

        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        TextView tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        tvGone.setVisibility(View.GONE);
        tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);

        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ds == null) {
                    return;
                }
                // The label and heart icon change on every tap; isCheckLove limits the request to
                // the first tap.
                tvLove.setText(ds.getLoveTo()+1+"人喜欢");
                Drawable icon=getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if(!isCheckLove){
                    DownUtil.downJson(SetGoTo.setWantGo(9, ds.getID(), 1, 0), ContentFragment9.this);
                    isCheckLove = true;
                }
            }
        });

        /* zoomView */
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        // Opens the picture gallery for this item, passing its id, title, image count and the kind
        // of image list to request.
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ds == null) {
                    return;
                }
                Intent it = new Intent(getContext(),PicActivity2.class);
                it.putExtra("id",ds.getID());
                it.putExtra("name",ds.getTitle());
                it.putExtra("type","GetRFoodImg");
                it.putExtra("picUrl", "https://data.tourguide.example/Upload/holiday/");
                it.putExtra("did",3);
                it.putExtra("imgNum",ds.getImgNum());
                getContext().startActivity(it);
            }
        });

        /*contentView*/
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_holiday_content, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        Button btnMore = (Button) contentView.findViewById(R.id.btn_scenery_more);
        // Nothing starts while ds is null.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(),LookMoreActivity.class);
                if(ds!=null){
                    it.putExtra("name",ds.getTitle());
                    it.putExtra("introduct",ds.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        tvIntroduct = (TextView) contentView.findViewById(R.id.tv_scenery_introduct);
        tvIntroduct.setVisibility(View.GONE);
        tvTime = (TextView) contentView.findViewById(R.id.tv_holiday_tiem);
        gv = (MyGridView) contentView.findViewById(R.id.gv_holiday);
        gv.setFocusable(false);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped related item and finishes the current activity, so browsing
                // related items replaces the screen rather than stacking new ones.
                it = new Intent(getContext(),HolidayContentActivity.class);
                it.putExtra("id",holidayData.get(position).getID());
                getContext().startActivity(it);
                ((Activity)getContext()).finish();
            }
        });
        // Fetches the first page of ten related items for the current city; this fills the grid
        // independently of the main item download.
        DownUtil.downJson("https://data.tourguide.example/WebService.asmx/GetRFoodList?cityid=" + P.cityId + "&did=3&typeid=0&pagesize=10&pageindex=1&sort=0", new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                if (obj != null)
                    holidayData = UtilJson.getHolidayAll((String) obj);
                // When no list has been set, an empty one is used so the adapter never receives
                // null.
                if (holidayData == null) {
                    holidayData = new ArrayList<>();
                }
                gv.setAdapter(new HolidayGvContentAdapter(getContext(),holidayData,id));
            }
        });

        // Each call installs the views it has just built, the same ones the fields now point to.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }



    /**
     * Hands every link the page tries to open to an outside app through ACTION_VIEW; returning
     * true keeps the WebView itself from loading it.
     */
    class MWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }
}
