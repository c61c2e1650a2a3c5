/*
 * Shows one food entry in a pull-to-zoom scroll page. initViews reads the arguments and sizes the
 * header; initData then calls loadViewForCode, which builds the header, zoom and content views,
 * wires their taps and downloads the entry from idUrl. The download callback fills `bean` and the
 * views, then calls initGridView, which fetches related foods of the same classify into the grid.
 * The tap handlers for like, been, share, zoom image and more read `bean`, and the grid handler
 * reads `foodData`. If no entry can be parsed, the network bar llNet appears, and tapping it while
 * a network is present runs loadViewForCode again.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.activity.PicActivity2;
import com.gardatro.petersburg.adapter.FoodGvContentAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.bean.FoodContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.login.TimeDismiss;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.widget.MyGridView;

import java.util.List;

import org.json.JSONObject;

/**
 * Constructed with its values, which the constructor also records in the arguments so that a
 * fragment recreated by the system reads them back; the lint check is suppressed for that reason.
 */
@SuppressLint("ValidFragment")
public class ContentFragment5 extends BaseFragment implements DownUtil.onDownResult {

    /**
     * Root of the inflated layout. loadViewForCode and the share handler look views up in it, so
     * initViews must run before either of them.
     */
    private View view;
    @Bind(R.id.fl_introduct)
    FrameLayout flLoading;
    /**
     * Retry bar, shown when the download callback ends with no entry parsed.
     */
    private LinearLayout llNet;
    private PullToZoomScrollViewEx scrollView;
    private TextView tvLove, tvGone, tvClassify;
    private WebView webView;
    /**
     * The loaded entry. It stays null until a download callback parses one, which is why most tap
     * handlers check it first.
     */
    private FoodContentBean.DsBean bean;
    private GridView gv;
    /**
     * Star images indexed by the entry's recommend value minus one, so values 1 to 5 map to star_1
     * through star_5; a recommend of 3 picks star_3.
     */
    private int[] resId = {
            R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4,
            R.drawable.star_5};
    private String idUrl;
    private int id, classify;
    private RequestQueue requestQueue;
    /**
     * Related foods set by initGridView. The grid item handler indexes this list by the tapped
     * position, which matches the adapter built from the same list.
     */
    private List<FoodBean.DsBean> foodData;
    /**
     * Set after the first like or been request is sent, so each request goes out at most once per
     * fragment instance.
     */
    private boolean isCheckLove, isCheckGone;

    public ContentFragment5(String idUrl, int id, int classify) {
        this.idUrl = idUrl;
        this.id = id;
        this.classify = classify;
        Bundle args = new Bundle();
        args.putString("idUrl", idUrl);
        args.putInt("id", id);
        args.putInt("classify", classify);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the values then come only from the arguments
     * read in initViews.
     */
    public ContentFragment5() {
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化布局
        idUrl = getArguments().getString("idUrl");
        id = getArguments().getInt("id");
        classify = getArguments().getInt("classify");
        view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, null);
        ButterKnife.bind(this, view);
        // The loading cover stays up until the entry download answers, when TimeDismiss.gone hides
        // it.
        flLoading.setVisibility(View.VISIBLE);
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        // The header height is 9/16 of the screen width: a 1080-pixel screen gives 1080/16 = 67.5,
        // times 9 = 607.5, which the int cast truncates to 607.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        return view;
    }

    @Override
    protected void initData() {
        loadViewForCode();
        // A retry rebuilds all three views and downloads again; with no network only a toast is
        // shown and the bar stays visible.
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

    //初始化显示列表
    private void initGridView() {
        requestQueue = Volley.newRequestQueue(getContext());
        // Related foods are selected by this fragment's classify, and only the first page of ten
        // is requested.
        String url = "https://travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=1&typeid="
                + classify
                + "&pagesize=10&pageindex=1&sort=0";
        requestQueue.add(new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The queue is stopped in both the answer path and the error path, since
                        // it holds only this one request.
                        requestQueue.stop();
                        if (response != null) {
                            foodData = UtilJson.getFood(response.toString());
                            // The adapter also receives the current entry's ID, and it is set even
                            // when the parsed list is empty or null.
                            gv.setAdapter(new FoodGvContentAdapter(getContext(), foodData, bean.getID()));
                            // With no related foods, the label offering more foods of this type is
                            // hidden.
                            if (foodData == null || foodData.size() == 0) {
                                tvClassify.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the grid stays empty and the label stays visible.
                        requestQueue.stop();
                    }
                }
        ));
        // A new queue is created on every call, including on each retry, and stopped once its one
        // request has been answered.
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    /**
     * Receives the results of the like and been requests, which pass this fragment as their
     * listener; the answer is ignored.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }

    // 同时修改头部View、内容View和放大View的代码
    private void loadViewForCode() {
        // Looked up again here instead of using the field. Every call, including each retry,
        // inflates fresh header, zoom and content views and hands them to the scroll view at the
        // end.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built anew on each tap; without a loaded entry it opens with no
                // share content set.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), view.findViewById(R.id.rl_content));
                if (bean != null) {
                    dialog.setShareContent(bean.getCTitle(), getString(R.string.share_content_foot), bean.getWebUrl());
                    dialog.setImageUrl("https://travel-guide.example/Upload/food/" + bean.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        // The like handler does nothing until the content has loaded.
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The shown count is the entry's count plus one on every tap, not a running total,
                // so repeated taps keep showing the same number.
                tvLove.setText(bean.getLoveTo() + 1 + "人想吃");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own minimum size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The like request passes 1 and 0 in its last two places; the been request
                    // below swaps them.
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 1, 0), ContentFragment5.this);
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
                tvGone.setText(bean.getBeenTo() + 1 + "人吃过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 0, 1), ContentFragment5.this);
                    isCheckGone = true;
                }
            }
        });
        //******************************************* 放大View *******************************************
        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        ImageView iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the zoom image before the content loads does nothing.
                if (bean == null) {
                    return;
                }
                // PicActivity2 receives the entry ID, the title, the image service name, the image
                // folder URL and the image count.
                Intent it = new Intent(getContext(), PicActivity2.class);
                it.putExtra("id", bean.getID());
                it.putExtra("name", bean.getCTitle());
                it.putExtra("type", "GetRFoodImg");
                it.putExtra("picUrl", "https://travel-guide.example/Upload/food/");
                it.putExtra("did", 1);
                it.putExtra("imgNum", bean.getImgNum());
                getContext().startActivity(it);
            }
        });
        //********************************************* 主要内容 *********************************************
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_food, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        // JavaScript is enabled and text is decoded as UTF-8 for the HTML introduction that the
        // download callback loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More opens the full introduction, since the web view shows only a shortened part
                // of it.
                if (bean != null) {
                    Intent it = new Intent(getContext(), LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    getContext().startActivity(it);
                }
            }
        });
        gv = (MyGridView) contentView.findViewById(R.id.gv_food);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tapped item opens its own food page, with a detail URL built from that
                // item's ID.
                Intent it = new Intent(getContext(), FoodContentActivity.class);
                it.putExtra("classify", foodData.get(position).getClassify());
                it.putExtra("foodurl", "https://travel-guide.example/WebService.asmx/GetRFood?did=1&id="
                        + foodData.get(position).getID());
                getContext().startActivity(it);
            }
        });
        TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
        tvType.setText("美食类型");
        tvClassify = (TextView) contentView.findViewById(R.id.tv_classify);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title),
                tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        TextView tvType1 = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        contentView.findViewById(R.id.tv_scenery_introduct).setVisibility(View.GONE);
        // idUrl is both the request URL and the key under which App caches the answer.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A cached answer is parsed first, so the page can fill even when the download
                // fails. A non-null download that differs from the cache then replaces bean and
                // updates the cache. If neither yields data, bean keeps its earlier value, which
                // is null on the first load.
                if (!App.getString(url).equals("")) {
                    bean = UtilJson.getFoodContent(App.getString(url)).get(0);
                }
                if (obj != null && !App.getString(url).equals(obj)) {
                    bean = UtilJson.getFoodContent((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // The page was left before the answer came: its views are gone.
                if (getContext() == null) {
                    return;
                }
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    // The recommend value must lie in 1 to 5 to index resId.
                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvType1.setText(bean.getClassifyName());
                    // Only the text before the first "<img" counts toward the limit. A
                    // 400-character prefix is over 300, so the first 150 characters of the whole
                    // introduction plus "..." are shown. A 200-character prefix is shown as it is,
                    // without the images after it.
                    if (bean.getIntroduce().split("<img")[0].length() > 300) {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150) + "...", "text/html", "UTF-8", "");
                    } else {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    }
                    Glide.with(getContext()).load("https://travel-guide.example/Upload/food/" + bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() + "张照片");
                    tvLove.setText(bean.getLoveTo() + "人想吃");
                    tvGone.setText(bean.getBeenTo() + "人吃过");
                    tvClassify.setText("更多" + bean.getClassifyName() + "美食");
                    // Related foods are fetched only after bean is set, because the grid adapter
                    // and the label both read it.
                    initGridView();
                }
                // The loading cover is hidden whether or not an entry was found.
                TimeDismiss.gone(flLoading);
            }
        });

        // These calls run before the download answers; the callback later fills the views already
        // placed here.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }
}
