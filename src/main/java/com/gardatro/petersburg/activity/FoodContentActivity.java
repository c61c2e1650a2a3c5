/*
 * Shows one food item's detail screen: a 16:9 zoomable header picture, title, star rating,
 * category, a shortened HTML introduction in a WebView, want-to-eat and have-eaten counters, and a
 * grid of other foods of the same category. onCreate reads the intent extras and calls
 * loadViewForCode, which inflates the header, zoom and content views, wires their clicks and
 * starts the detail download. The download callback fills the shared bean field and only then
 * calls initGridView, because the related list needs the bean's ID. The share, counter, picture
 * and more-button handlers check bean for null, so taps before the detail arrives do nothing or
 * open a dialog without content. If no detail can be parsed, the llNet panel is shown, and tapping
 * it reruns loadViewForCode once the network is available.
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.FoodGvContentAdapter;
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.bean.FoodContentBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.MyGridView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：美食详情界面
 */
public class FoodContentActivity extends Activity implements DownUtil.onDownResult{

    private RequestQueue requestQueue;
    private PullToZoomScrollViewEx scrollView;
    /**
     * Captured when the activity is constructed, so it is the activity itself; it is used for
     * toasts, adapters and intents, including from inside anonymous listeners.
     */
    private Context mContext = this;
    private GridView gv;                    //美食gv
    private TextView tvLove, tvGone;        //想吃、吃过
    /**
     * Keep each counter submission to one request while this activity instance lives, even though
     * the labels can be tapped again.
     */
    private boolean isCheckLove, isCheckGone;   //是否已经点过想吃、吃过
    /**
     * classify is sent as typeid in the related-food query; both fields default to 0 when the
     * extra is absent.
     */
    private int id,classify;               //内容ID
    private TextView tvClassify;            //美食类型更多美食
    private SystemBarTintManager tintManager;
    /**
     * Full detail URL from the "foodurl" extra; it is also the key under which the downloaded
     * reply is stored with App.putString.
     */
    private String idUrl;                   //详情Url
    private WebView webView;
    private boolean isMore = true;
    /**
     * Parsed detail, null until the download callback succeeds; every handler that builds content
     * from it checks it first.
     */
    private FoodContentBean.DsBean bean;
    /**
     * Filled by initGridView; the grid item click indexes it by position, so it must be the same
     * list that was given to the adapter.
     */
    private List<FoodBean.DsBean> foodData;
    private LinearLayout llNet;
    /**
     * Indexed by Recommend - 1, so Recommend must be 1 to 5; for example a Recommend of 3 selects
     * star_3.
     */
    private int[] resId = new int[]{
            R.drawable.star_1,
            R.drawable.star_2,
            R.drawable.star_3,
            R.drawable.star_4,
            R.drawable.star_5
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        // Bottom padding equal to the navigation bar height keeps content above the bar once the
        // translucent navigation flag is set below.
        getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0,
                UtilState.getNavigationBarHeight(this));
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilNet.isNetworkAvailable(FoodContentActivity.this)) {
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                } else {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Extras are read before loadViewForCode, because its download uses idUrl and the related
        // list later uses classify.
        id = getIntent().getIntExtra("id", 0);
        idUrl = getIntent().getStringExtra("foodurl");
        classify = getIntent().getIntExtra("classify", 0);
        // loadViewForCode looks up the scroll view itself, so it can run before the scrollView
        // field is assigned.
        loadViewForCode();
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);

        //处理图片
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Header height is 9/16 of the screen width; for example a width of 1080 gives 9 * 67.5 =
        // 607.5, truncated to 607 pixels.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, (int) (9 *
                (screenWidth / 16.0f)));
        scrollView.setHeaderLayoutParams(headerParams);

        // The translucent flags exist only from KitKat; the tint manager then paints the status
        // bar area with statusbar_bg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);//通知栏所需颜色
    }

    /**
     * 美食布局显示
     */
    private void initGridView() {
        // A new queue is created per call and stopped in both the success and error callbacks once
        // its single request is answered.
        requestQueue = Volley.newRequestQueue(this);
        // GET request (null body) for the first page of 10 foods in category classify with sort 0.
        requestQueue.add(new JsonObjectRequest("https://guide.example/WebService.asmx" +
                "/GetRFoodList?cityid=2&did=1&typeid=" + classify + "&pagesize=10&" +
                "pageindex=1&sort=0", null, new Response.Listener<JSONObject>() {


            @Override
            public void onResponse(JSONObject response) {
                requestQueue.stop();
                if (response!=null){
                    // bean is non-null here, since initGridView is only called after bean has been
                    // set; the adapter receives the current item's ID.
                    foodData = UtilJson.getFood(response.toString());
                    gv.setAdapter(new FoodGvContentAdapter(mContext,
                            foodData, bean.getID()));

                    // The "more ... food" label is hidden when parsing gives null or an empty
                    // list.
                    if (foodData == null || foodData.size() == 0){
                        tvClassify.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
            }
        }));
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
     * 加载头部、缩放图片和内容布局，并下载详情数据
     */
    private void loadViewForCode() {

        // Each call, including a retry from llNet, inflates fresh header, zoom and content views
        // that replace the previous ones at the end of this method.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx)findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_scenery_content, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);

        //分享
        ImageView ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBottomDialog dialog = new ShareBottomDialog(
                        FoodContentActivity.this,findViewById(R.id.rl_content));
                // Without a bean the dialog still opens, just without share content or image.
                if (bean !=null){
                    dialog.setShareContent(bean.getCTitle(),
                            getString(R.string.share_content_foot), bean.getWebUrl());
                    dialog.setImageUrl("https://guide.example/Upload/food/"+bean.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(
                R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        final TextView tvPic = (TextView) headView.findViewById(R.id.tv_scenery_pic);
        tvLove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean == null) {
                    return;
                }
                // The label shows the stored count plus one on every tap, but the request below is
                // sent only on the first.
                tvLove.setText(bean.getLoveTo() + 1 + "人想吃");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The submission result comes back to this activity's own onDownSucc, which
                    // ignores it; the have-eaten handler differs only in the flag pair (0, 1).
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 1, 0), FoodContentActivity.this);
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
                    DownUtil.downJson(SetGoTo.setWantGo(5, bean.getID(), 0, 1), FoodContentActivity.this);
                    isCheckGone = true;
                }
            }
        });
        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);

        final ImageView iv = (ImageView)zoomView.findViewById(R.id.iv_line_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bean != null){
                    // Opens the picture gallery with the item's ID, title, the image-list method
                    // name, the image base URL and the picture count.
                    Intent it = new Intent(FoodContentActivity.this, PicActivity2.class);
                    it.putExtra("id", bean.getID());
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("type", "GetRFoodImg");
                    it.putExtra("picUrl", "https://guide.example/Upload/food/");
                    it.putExtra("did", 1);
                    it.putExtra("imgNum",bean.getImgNum());
                    startActivity(it);
                }
            }
        });

        //显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_food, null, false);
        webView = (WebView) contentView.findViewById(R.id.webview);
        // JavaScript is enabled for the introduction HTML loaded into this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        Button btnMore = (Button) contentView.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null){
                    // The full introduction goes to LookMoreActivity, since the WebView here shows
                    // a shortened version.
                    Intent it = new Intent(mContext, LookMoreActivity.class);
                    it.putExtra("name", bean.getCTitle());
                    it.putExtra("introduct", bean.getIntroduce());
                    mContext.startActivity(it);
                }
            }
        });
        gv = (MyGridView) contentView.findViewById(R.id.gv_food);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens another detail screen with the tapped item's category and a detail URL
                // built from its ID; no "id" extra is passed, so id there is 0.
                Intent it = new Intent(mContext, FoodContentActivity.class);
                it.putExtra("classify", foodData.get(position).getClassify());
                it.putExtra("foodurl", "https://guide.example/WebService.asmx/GetRFood?did=1&id=" + foodData.get(position).getID());
                mContext.startActivity(it);
            }
        });

        TextView tvType = (TextView) contentView.findViewById(R.id.tv_type);
        tvType.setText("美食类型");
        tvClassify = (TextView) contentView.findViewById(R.id.tv_classify);

        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_scenery_title);
        final TextView tvTheme = (TextView) contentView.findViewById(R.id.tv_scenery_etitle);
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_scenery_index);
        final TextView tvType2 = (TextView) contentView.findViewById(R.id.tv_scenery_type);
        contentView.findViewById(R.id.tv_scenery_introduct).setVisibility(View.GONE);

        // The callback may arrive after the screen has been left, which the destroyed check below
        // handles.
        DownUtil.downJson(idUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String path, Object o) {
                // The copy stored for this URL is parsed first; if the downloaded text equals it,
                // that parsed bean stays.
                if (!App.getString(path).equals("")) {
                    bean = UtilJson.getFoodContent(App.getString(path)).get(0);
                }
                // A downloaded reply that differs from the stored copy replaces bean and
                // overwrites the stored copy; o is cast to String, so the downloader must deliver
                // text.
                if (o != null && !App.getString(path).equals((String) o)) {
                    bean = UtilJson.getFoodContent((String) o).get(0);
                    App.putString(path, (String) o);
                }
                // The screen was left (destroyed) before the reply: nothing more to fill, and Glide
                // takes no load for a destroyed activity. The reply is cached above all the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                    return;
                }
                // bean stays null only when there is neither a stored copy nor a new reply, which
                // brings up the retry panel.
                if (bean == null) {
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setText(bean.getCTitle());
                    tvTheme.setText(bean.getETitle());
                    imageView.setImageResource(resId[bean.getRecommend() - 1]);
                    tvType2.setText(bean.getClassifyName());
                    // The length test uses only the text before the first "<img"; for example 400
                    // characters there shows the first 150 characters of the whole introduction
                    // plus "...", while 200 characters shows those 200 characters with the images
                    // dropped.
                    if (bean.getIntroduce().split("<img")[0].length() > 300) {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().substring(0, 150) + "...", "text/html", "UTF-8", "");
                    } else {
                        webView.loadDataWithBaseURL("", bean.getIntroduce().split("<img")[0], "text/html", "UTF-8", "");
                    }
                    Glide.with(FoodContentActivity.this).load("https://guide.example/Upload/food/" +bean.getImgPic()).into(iv);
                    tvPic.setText(bean.getImgNum() +"张照片");
                    tvLove.setText(bean.getLoveTo() + "人想吃");
                    tvGone.setText(bean.getBeenTo() + "人吃过");
                    tvClassify.setText("更多" + bean.getClassifyName() + "美食");
                    // The related grid is requested only now, because its adapter needs bean's ID.
                    initGridView();
                }
            }
        });
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    //想吃、吃过提交的结果无需处理
    @Override
    public void onDownSucc(String url, Object obj) {
    }
}
