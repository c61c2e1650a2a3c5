/*
 * Shows one travel route's detail screen: a pull-to-zoom scroll view whose zoom image, header
 * counters and day-by-day list are filled from two JSON downloads keyed by the route id taken from
 * the launching Intent. Each download callback first parses the copy cached under the request URL
 * through App.getString. If the server returned a different non-null string, it reparses that
 * string and stores it with App.putString, so the cached copy still shows when the download yields
 * null. loadViewForCode inflates the views and assigns the widget fields that the header callback
 * writes into. If no header data can be obtained, the llNet panel is shown, and tapping it repeats
 * the load when the network is up.
 */
package com.gardatro.petersburg.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.LineContentAdapter;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.bean.LineContentBean;
import com.gardatro.petersburg.bean.LineData;
import com.gardatro.petersburg.bean.LineHeadBean;
import com.gardatro.petersburg.dialog.ShareBottomDialog;
import com.gardatro.petersburg.link.SetGoTo;
import com.gardatro.petersburg.pulltozoomview.PullToZoomScrollViewEx;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilState;
import com.gardatro.petersburg.widget.XListViewSimple;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements onDownResult so the activity itself can be the callback for the want-to-go and
 * been-there requests, whose replies the empty onDownSucc ignores; the scroll listener pauses and
 * resumes Picasso image loading.
 */
public class LineContentActivity extends Activity implements DownUtil.onDownResult, AbsListView.OnScrollListener
{
    /**
     * Assigned during construction to the activity instance itself; used as the Toast context in
     * the retry handler.
     */
    private Context mContext = this;
    private LinearLayout llNet;
    /**
     * Route id read from the Intent extra "id", 0 when the extra is absent; both request URLs
     * append it as a query value.
     */
    private int id;
    /**
     * Latches for the two counter requests: each request is sent at most once per activity
     * instance, although the label and icon update runs on every tap.
     */
    private boolean isCheckLove;
    private boolean isCheckGone;
    /**
     * Parsed trip entries, set from the cached JSON and then replaced by the server JSON when it
     * differs; stays null if neither exists.
     */
    private List<LineContentBean.DsBean.DayBean> data;
    private LineContentAdapter adapter;
    /**
     * Rows handed to the adapter; each trip entry is wrapped with flag 1 when it opens a new day
     * and 0 when it continues the same day.
     */
    private List<LineData> lineDatas = new ArrayList<LineData>();
    private TextView tvLove;
    private TextView tvGone;
    private TextView tvTitle;
    private TextView tvTheme;
    private TextView tvDay;
    private ImageView ivShare;
    /**
     * Null until a header JSON has been parsed; the share and counter click handlers test it
     * before reading fields.
     */
    private LineHeadBean.DsBean headData;
    private ImageView iv;
    private PullToZoomScrollViewEx scrollView;
    private XListViewSimple lv;
    private HomeAllBean.DsBean.Ds1Bean ds1;
    private LineAllBean.DsBean bean;
    private SystemBarTintManager tintManager;
    /**
     * Highest LDay seen while building lineDatas; starting at 0 means the first entry with a day
     * number of 1 or more is flagged as a day start.
     */
    private int location = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // The bottom padding is needed because setTranslucentStatus also turns on
        // FLAG_TRANSLUCENT_NAVIGATION on KitKat and later, which lets the content extend under the
        // navigation bar.
        content.setPadding(0, 0, 0, UtilState.getNavigationBarHeight(this));//设置整个布局底部为物理键高度
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断手机是否连接网络
                if (UtilNet.isNetworkAvailable(LineContentActivity.this))
                {
                    // Hides the panel, then rebuilds all three views and starts the trip download
                    // again before re-requesting the header JSON.
                    llNet.setVisibility(View.GONE);
                    loadViewForCode();
                    //联网请求数据
                    DownUtil.downJson("https://gl.tourguide.example/WebService.asmx/GetLine?id=" + id, new DownUtil.onDownResult()
                    {
                        @Override
                        public void onDownSucc(String url, Object obj)
                        {
                            //判断本地json数据是否为空,不为空则解析出headData
                            if (!App.getString(url).equals(""))
                            {
                                // Only the first element of the parsed list is used, so the cached
                                // JSON must hold at least one header entry.
                                headData = LineHeadBean.getLineHead(App.getString(url)).get(0);
                            }
                            //判断服务器数据是否为空
                            if (obj != null)
                            { //如果网络获取的数据与本地数据不一致则解析数据并保存网络获取的数据
                                // Comparing the cached string with the server string skips a
                                // second parse and a cache write when the content is unchanged.
                                if (!App.getString(url).equals(obj))
                                {
                                    headData = LineHeadBean.getLineHead((String) obj).get(0);
                                    App.putString(url, (String) obj);
                                }
                            }
                            // headData is still null here only when neither the cache nor the
                            // server produced a header, so the retry panel is offered instead.
                            if (headData == null)
                            {
                                llNet.setVisibility(View.VISIBLE);
                            } else
                            {
                                tvLove.setText(headData.getLoveTo() + "人想去");
                                tvGone.setText(headData.getBeenTo() + "人去过");
                                tvTitle.setText(headData.getTitle());
                                tvTheme.setText("线路主题：" + headData.getTheme());
                                tvDay.setText("行程天数：" + headData.getDays() + "天");
                                // The image URL is the upload folder plus the file name from the
                                // header; Glide loads it into the zoom image created in
                                // loadViewForCode.
                                Glide.with(LineContentActivity.this).load("https://gl.tourguide.example/Upload/line/" + headData.getImgPic()).into(iv);
                            }
                        }
                    });
                } else
                {
                    Toast.makeText(mContext, "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        id = getIntent().getIntExtra("id", 0);
        bean = (LineAllBean.DsBean) getIntent().getSerializableExtra("lineobject");
        // Falls back to an empty bean so the field is never null after this point.
        if (bean == null)
        {
            bean = new LineAllBean.DsBean();
        }

        //调用加载布局的方法
        loadViewForCode();
        //联网请求数据
        DownUtil.downJson("https://gl.tourguide.example/WebService.asmx/GetLine?id=" + id, new DownUtil.onDownResult()
        {
            @Override
            public void onDownSucc(String url, Object obj)
            {
                //判断本地json数据是否为空,不为空则解析出headData
                if (!App.getString(url).equals(""))
                {
                    headData = LineHeadBean.getLineHead(App.getString(url)).get(0);
                }
                //判断服务器数据是否为空
                if (obj != null)
                { //如果网络获取的数据与本地数据不一致则解析数据并保存网络获取的数据
                    if (!App.getString(url).equals(obj))
                    {
                        headData = LineHeadBean.getLineHead((String) obj).get(0);
                        App.putString(url, (String) obj);
                    }
                }
                if (headData == null)
                {
                    llNet.setVisibility(View.VISIBLE);
                } else
                {
                    tvLove.setText(headData.getLoveTo() + "人想去");
                    tvGone.setText(headData.getBeenTo() + "人去过");
                    tvTitle.setText(headData.getTitle());
                    tvTheme.setText("线路主题：" + headData.getTheme());
                    tvDay.setText("行程天数：" + headData.getDays() + "天");
                    Glide.with(LineContentActivity.this).load("https://gl.tourguide.example/Upload/line/" + headData.getImgPic()).into(iv);
                }
            }
        });
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The header is kept at a 16:9 ratio of the screen width; for example, a width of 1080 px
        // gives 1080 / 16 = 67.5, times 9 = 607.5, which the cast truncates to 607 px.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (9.0F * (screenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);

        // The translucent flags exist only from KitKat on, which is why setTranslucentStatus is
        // annotated with @TargetApi and called only behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            setTranslucentStatus(true);
        }

        // With a translucent status bar, the tint manager paints statusbar_bg behind it so the bar
        // keeps a solid color.
        tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for the status bar
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // true adds both the status and navigation translucency flags, false removes both; the
        // window sees the change only once setAttributes is called.
        if (on)
        {
            winParams.flags |= bits;
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else
        {
            winParams.flags &= ~bits;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        win.setAttributes(winParams);
    }


    //加载三个试图的方法
    private void loadViewForCode()
    {
        // Looked up locally because on the first call from onCreate the scrollView field has not
        // been assigned yet.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        // Inflated without a parent; setHeaderView attaches it at the end of this method, together
        // with the zoom and content views.
        View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is anchored on rl_content; title, text, link and image are filled in
                // only once headData exists, and otherwise the dialog opens without share content.
                ShareBottomDialog dialog = new ShareBottomDialog(LineContentActivity.this,
                        findViewById(R.id.rl_content));
                if (headData != null)
                {
                    dialog.setShareContent(headData.getTitle(),
                            getString(R.string.share_content_line, headData.getTitle()), headData.getWebUrl());
                    dialog.setImageUrl("https://gl.tourguide.example/Upload/line/" + headData.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        tvLove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (headData == null)
                {
                    return;
                }
                // The displayed count is raised by one only on screen; the server is notified
                // once, guarded by isCheckLove.
                tvLove.setText(headData.getLoveTo() + 1 + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove)
                {
                    // The two counter handlers differ only in the last two arguments: 1, 0 here
                    // and 0, 1 for been-there. The reply goes to this activity's empty onDownSucc.
                    DownUtil.downJson(SetGoTo.setWantGo(1, headData.getID(), 1, 0), LineContentActivity.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (headData == null)
                {
                    return;
                }
                tvGone.setText(headData.getBeenTo() + 1 + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone)
                {
                    DownUtil.downJson(SetGoTo.setWantGo(1, headData.getID(), 0, 1), LineContentActivity.this);
                    isCheckGone = true;
                }
            }
        });
        // The zoom view holds iv, which the header callback fills with the route picture.
        View zoomView = LayoutInflater.from(this).inflate(R.layout.list_head_zoom_view, null, false);
        iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.scroll_line, null, false);
        lv = (XListViewSimple) contentView.findViewById(R.id.lv_sline);
        //禁止列表item获取焦点
        lv.setFocusable(false);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_sline_title);
        tvTheme = (TextView) contentView.findViewById(R.id.tv_sline_theme);
        tvDay = (TextView) contentView.findViewById(R.id.tv_sline_days);
        // The second download fetches the day-by-day trip entries for the same id and uses the
        // same cache-then-server pattern as the header request.
        DownUtil.downJson("https://gl.tourguide.example/WebService.asmx/GetLineTrip?id=" + id, new DownUtil.onDownResult()
        {
            @Override
            public void onDownSucc(String url, Object obj)
            {
                //判断本地json数据是否为空
                if (!App.getString(url).equals(""))
                {
                    data = UtilJson.getLineContent(App.getString(url));
                }
                //判断服务器数据是否为空
                if (obj != null)
                {
                    //判断读取到的数据是否和本地数据一至  如果一致就不再解析
                    if (!App.getString(url).equals(obj))
                    {
                        data = UtilJson.getLineContent((String) obj);
                        App.putString(url, (String) obj);
                    }
                }
                //判断行程数据是否为空
                if (data != null)
                {
                    // Marks day boundaries: LDay values 1, 1, 2, 2, 3 produce flags 1, 0, 1, 0, 1,
                    // because location rises to each new day number and only a larger value counts
                    // as a new day.
                    for (int i = 0; i < data.size(); i++)
                    {
                        if (location < data.get(i).getLDay())
                        {
                            location = data.get(i).getLDay();
                            lineDatas.add(new LineData(data.get(i), 1));
                        } else
                        {
                            lineDatas.add(new LineData(data.get(i), 0));
                        }

                    }
                    // The adapter is given two item layouts and the flagged rows; the list is
                    // bound only when trip data exists.
                    adapter = new LineContentAdapter(LineContentActivity.this, R.layout.item_line_content,
                            R.layout.item_line_content2);
                    adapter.setDatas(lineDatas);
                    lv.setAdapter(adapter);
                }
            }
        });

        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    @Override
    public void onDownSucc(String url, Object obj)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Image requests carrying the adapter's tag are paused while the list moves and resumed
        // once it comes to rest, so scrolling is not slowed by image loading.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            //当不滚动时
            Picasso.with(this).resumeTag(adapter.getTag());
        } else
        {
            //当滚动时
            Picasso.with(this).pauseTag(adapter.getTag());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
