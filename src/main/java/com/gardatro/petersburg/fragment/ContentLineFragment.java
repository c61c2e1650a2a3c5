/*
 * Shows one line: a header with share, want-to-go and been-to counts, a zoomable picture, title,
 * theme, day count and a day-by-day trip list. initViews reads the id and binds the views.
 * initData hides the frame, builds the views in loadViewForCode and then requests GetLine for the
 * header, while loadViewForCode requests GetLineTrip for the list. Each reply is compared with a
 * copy cached in App under its URL, so the cached copy is shown and a changed reply replaces it.
 * If no header can be parsed, llNet appears, and tapping it rebuilds the views and requests again
 * when the network is up.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardatro.petersburg.adapter.LineContentAdapter;
import com.gardatro.petersburg.base.BaseFragment;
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
import com.gardatro.petersburg.view.MEmptyView;
import com.gardatro.petersburg.widget.XListViewSimple;
import com.roger.catloadinglibrary.LogoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with the line id, which the constructor also keeps in the arguments: a fragment the
 * framework recreates through the no-argument constructor reads it back in initViews.
 */
@SuppressLint("ValidFragment")
public class ContentLineFragment extends BaseFragment implements DownUtil.onDownResult {

    /**
     * Filled by ButterKnife.bind in initViews and hidden again once the header reply arrives.
     */
    @Bind(R.id.fl_introduct)
    FrameLayout fl;
    /**
     * Loading animation, dismissed in the first GetLine callback.
     */
    @Bind(R.id.logoview)
    LogoView logoView;

    /**
     * Line id sent as the id parameter of both the GetLine and the GetLineTrip URL.
     */
    private int id;

    private List<LineContentBean.DsBean.DayBean> data;
    /**
     * Trip rows each paired with a flag: 1 for the first row of a new day, 0 for the others.
     */
    private List<LineData> lineDatas = new ArrayList<>();
    private LinearLayout llNet;
    private PullToZoomScrollViewEx scrollView;
    private TextView tvTitle, tvTheme, tvDay, tvLove, tvGone;
    private XListViewSimple lv;
    private LineContentAdapter adapter;
    private View view;
    /**
     * Highest day number met so far while the flags are assigned.
     */
    private int lastDay = 0;
    private HomeAllBean.DsBean.Ds1Bean ds1;
    private LineAllBean.DsBean bean;
    /**
     * Header of the line; it stays null until a non-empty cached or downloaded GetLine reply has
     * been parsed, and the click handlers check for that.
     */
    private LineHeadBean.DsBean headData;
    private ImageView ivShare;
    private ImageView iv;
    /**
     * Set after the first want-to-go tap, so that request goes out at most once per fragment
     * instance.
     */
    private boolean isCheckLove;
    private boolean isCheckGone;

    public ContentLineFragment() {
    }

    public ContentLineFragment(int id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putInt("id", id);
        setArguments(args);
    }

    @Override
    protected View initViews(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Restores the id when the fragment was built through the no-argument constructor.
            id = getArguments().getInt("id");
        }
        view = inflate.inflate(R.layout.activity_pull_to_zoom_content, null);
        llNet = (LinearLayout) view.findViewById(R.id.ll_net);
        // Binding needs the inflated view, so it comes after inflate.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Only installs the retry listener on llNet, which must already be found in initViews.
        isNet();
        fl.setVisibility(View.GONE);
        // Creates the text and image views that the header callback below writes to, so it runs
        // before the request is made.
        loadViewForCode();
        //数据获取
        DownUtil.downJson("https://gl.city-guide.example/WebService.asmx/GetLine?id=" + id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // A non-empty cached reply for this URL is parsed first, so a header shows even
                // when the download brings nothing new; only the first entry of the parsed list is
                // used.
                if (!App.getString(url).equals("")) {
                    ContentLineFragment.this.headData = LineHeadBean.getLineHead(App.getString(url)).get(0);
                }
                // A fresh reply that differs from the cache is parsed and stored as the new cached
                // copy; an identical reply is not parsed again.
                if (obj != null && !App.getString(url).equals(obj)) {
                    ContentLineFragment.this.headData = LineHeadBean.getLineHead((String) obj).get(0);
                    App.putString(url, (String) obj);
                }
                // Once the user has left, the reply is only cached.
                if (getContext() == null) {
                    return;
                }
                if (headData == null) {
                    // No header from either source, so the retry layout is shown.
                    llNet.setVisibility(View.VISIBLE);
                } else {
                    tvLove.setText(headData.getLoveTo() + "人想去");
                    tvGone.setText(headData.getBeenTo() + "人去过");
                    tvTitle.setText(headData.getTitle());
                    tvTheme.setText("线路主题：" + headData.getTheme());
                    tvDay.setText("行程天数：" + headData.getDays() + "天");
                    Glide.with(getContext()).load("https://gl.city-guide.example/Upload/line/" + headData.getImgPic()).into(iv);
                }
                // The loader is dismissed and the frame hidden whether or not a header arrived.
                logoView.onDismiss();
                fl.setVisibility(View.GONE);
            }
        });
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        //获取屏幕的宽度；
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        //设置头部View的高度和屏幕宽度的比例是16:9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, (int) (9.0f * (screenWidth / 16.0f)));
        scrollView.setHeaderLayoutParams(params);
    }

    /**
     * Each call inflates new header, zoom and content views, reassigns the view fields to them,
     * requests the trip list and installs the new views in the scroll view. Because the retry
     * handler calls it again, text set on the old views does not carry over.
     */
    private void loadViewForCode() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.profile_head_view, null, false);
        // The map icon of the shared header layout is not used on this screen.
        headView.findViewById(R.id.iv_map).setVisibility(View.GONE);
        ivShare = (ImageView) headView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The click parameter shadows the field, so the fragment's root view is reached
                // through ContentLineFragment.this.
                ShareBottomDialog dialog = new ShareBottomDialog(getContext(), ContentLineFragment.this.view.findViewById(R.id.rl_content));
                // Before the header has loaded, the dialog opens without any share content set.
                if (headData!=null){
                    dialog.setShareContent(headData.getTitle(), getString(R.string.share_content_line, headData.getTitle()), headData.getWebUrl());
                    dialog.setImageUrl("https://gl.city-guide.example/Upload/line/" + headData.getImgPic());
                }
                dialog.show();
            }
        });
        tvLove = (TextView) headView.findViewById(R.id.tv_xinw);
        tvGone = (TextView) headView.findViewById(R.id.tv_zuw);
        tvLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to count before the header data has loaded.
                if (headData == null) {
                    return;
                }
                // The shown count is the server count plus one on every tap, so repeat taps never
                // go past +1.
                ContentLineFragment.this.tvLove.setText((headData.getLoveTo() + 1) + "人想去");
                Drawable icon = getResources().getDrawable(R.drawable.xinwb);
                // setCompoundDrawables draws with the bounds it is given, so they are set to the
                // drawable's own size first.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvLove.setCompoundDrawables(icon, null, null, null);
                if (!isCheckLove) {
                    // The reply goes to this fragment's own onDownSucc, which ignores it.
                    DownUtil.downJson(SetGoTo.setWantGo(1, headData.getID(), 1, 0), ContentLineFragment.this);
                    isCheckLove = true;
                }
            }
        });
        tvGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the want-to-go handler: nothing before the header data has loaded, one
                // extra count shown, the been-to request sent only once.
                if (headData == null) {
                    return;
                }
                ContentLineFragment.this.tvGone.setText((headData.getBeenTo() + 1) + "人去过");
                Drawable icon = getResources().getDrawable(R.drawable.zuwb);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                tvGone.setCompoundDrawables(icon, null, null, null);
                if (!isCheckGone) {
                    // Uses the same URL builder as the want-to-go tap, with the last two flags
                    // swapped.
                    DownUtil.downJson(SetGoTo.setWantGo(1, headData.getID(), 0, 1), ContentLineFragment.this);
                    isCheckGone = true;
                }
            }
        });

        View zoomView = LayoutInflater.from(getContext()).inflate(R.layout.list_head_zoom_view, null, false);
        // Glide loads the line picture into this view once the header arrives.
        iv = (ImageView) zoomView.findViewById(R.id.iv_line_zoom);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_line, null, false);
        lv = (XListViewSimple) contentView.findViewById(R.id.lv_sline);
        // Shown while the list has no rows, for example before the trip reply arrives or when it
        // holds none.
        lv.setEmptyView(new MEmptyView(getContext()));
        lv.setFocusable(false);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_sline_title);
        tvTheme = (TextView) contentView.findViewById(R.id.tv_sline_theme);
        tvDay = (TextView) contentView.findViewById(R.id.tv_sline_days);
        DownUtil.downJson("https://gl.city-guide.example/WebService.asmx/GetLineTrip?id=" + id, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // The same cache-then-fresh order as the header request: a cached reply is parsed,
                // and a differing fresh one replaces it and is stored.
                if (!App.getString(url).equals("")) {
                    data = UtilJson.getLineContent(App.getString(url));
                }
                if (obj != null && !App.getString(url).equals(obj)) {
                    data = UtilJson.getLineContent((String) obj);
                    App.putString(url, (String) obj);
                }
                if (data != null) {
                    // The pager rebuilds this page's views when the user swipes back to it, and
                    // this runs again: the plan starts afresh.
                    lineDatas.clear();
                    lastDay = 0;
                    // Rows are taken in server order, and only a day higher than any seen before
                    // starts a new day: days 1,1,2,2,3 give flags 1,0,1,0,1, while a later row
                    // with a lower day gets 0.
                    for (int i = 0; i < data.size(); i++) {
                        if (lastDay < data.get(i).getLDay()) {
                            lastDay = data.get(i).getLDay();
                            lineDatas.add(new LineData(data.get(i), 1));
                        } else {
                            lineDatas.add(new LineData(data.get(i), 0));
                        }
                    }
                    // A new adapter is built for each reply; it gets both item layouts and the
                    // flagged rows.
                    adapter = new LineContentAdapter(getContext(), R.layout.item_line_content, R.layout.item_line_content2);
                    adapter.setDatas(lineDatas);
                    lv.setAdapter(adapter);
                }
            }
        });
        // The local scrollView is the same widget as the field, which initData sets only after
        // this method returns.
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    /**
     * Receives the replies to the want-to-go and been-to requests; nothing is done with them.
     */
    @Override
    public void onDownSucc(String url, Object obj) {

    }
    /**
     * 打开网络刷新界面
     */
    private void isNet() {
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is rebuilt and only the toast below is shown.
                if (UtilNet.isNetworkAvailable(App.context)) {
                    llNet.setVisibility(View.GONE);
                    // Rebuilds all the views and requests the trip list again before the header is
                    // requested anew.
                    loadViewForCode();
                    // The same cache comparison and view updates as the first header request in
                    // initData, without dismissing the loader or hiding the frame.
                    DownUtil.downJson("https://gl.city-guide.example/WebService.asmx/GetLine?id=" + id, new DownUtil.onDownResult() {
                        @Override
                        public void onDownSucc(String url, Object obj) {
                            if (!App.getString(url).equals("")) {
                                ContentLineFragment.this.headData = LineHeadBean.getLineHead(App.getString(url)).get(0);
                            }
                            if (obj != null && !App.getString(url).equals(obj)) {
                                ContentLineFragment.this.headData = LineHeadBean.getLineHead((String) obj).get(0);
                                App.putString(url, (String) obj);
                            }
                            if (getContext() == null) {
                                return;
                            }
                            if (headData == null) {
                                llNet.setVisibility(View.VISIBLE);
                            } else {
                                tvLove.setText(headData.getLoveTo() + "人想去");
                                tvGone.setText(headData.getBeenTo() + "人去过");
                                tvTitle.setText(headData.getTitle());
                                tvTheme.setText("线路主题：" + headData.getTheme());
                                tvDay.setText("行程天数：" + headData.getDays() + "天");
                                Glide.with(getContext()).load("https://gl.city-guide.example/Upload/line/" + headData.getImgPic()).into(iv);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), "亲，你的手机网络不太顺畅喔~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Left empty: this screen sets no title.
     */
    @Override
    protected void setDefaultFragmentTitle(String title) {

    }
}
