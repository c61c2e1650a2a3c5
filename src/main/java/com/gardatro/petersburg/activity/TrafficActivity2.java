/*
 * Shows a pull-to-refresh list of traffic entries, plus a navigation popup to sibling pages. In
 * onCreate the views are bound and a refresh is started after 50 ms, and onRefreshBegin then
 * fetches url through MRxVolley. The llNet view fetches the same address through DownUtil, and
 * that result arrives in onDownSucc. Both paths parse the response, or the copy cached under url,
 * into the shared data list. They then rebuild the adapter and row decoration, and show llNet when
 * nothing loaded. Tapping a row opens ContentActivity8 with all IDs, their pictures and the tapped
 * position; tapping the header opens the popup, whose rows start another page and finish this one.
 */
package com.gardatro.petersburg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.TrafficAdapter2;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.listener.MyItemClick;
import com.gardatro.petersburg.newactivity.ContentActivity8;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.view.VerticalItemDecoration;
import com.kymjs.rxvolley.client.HttpCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 交通。。。
 *
 */
@SuppressLint("ValidFragment")
public class TrafficActivity2 extends BaseActivity implements DownUtil.onDownResult,
        MyItemClick {

    /**
     * Used both as the request address and as the App key under which the last response text is
     * cached.
     */
    private String url = "https://service.example/WebService.asmx/GetRFoodList?cityid=2&did=2&typeid=0&pagesize=10&pageindex=1&sort=0";

    @Bind(R.id.ll_net)
    LinearLayout llNet;

    /**
     * 当前的context
     */
    private Context mContext = this;

    /**
     * Retry handler for llNet; because this activity is the download callback, the result comes
     * back later in onDownSucc, not here.
     */
    @OnClick(R.id.ll_net)
    void net() {
        DownUtil.downJson(url, this);
    }

    /**
     * Five picture resources handed to the detail page by list index.
     */
    private int[] pics = {R.drawable.train_01, R.drawable.train_03,
            R.drawable.train_02, R.drawable.train_04, R.drawable.train_05};

    private PtrClassicFrameLayout ptrFrame;
    private TrafficAdapter2 adapter;
    /**
     * Evaluated when the activity is constructed, before onCreate runs; it holds comma-separated
     * counts where entries 0 to 7 label the popup rows and entry 6 also goes into the header, so
     * "3,5,2,9,1,4,6,8" shows "交通方式(6)".
     */
    private String[] countStr = App.getString("countUrl").split(",");
    private TextView tvHead;
    private CustomXinaluPop xianluPop;
    private Intent it;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic2);
        // Binding must come before any load finishes, since both load paths set llNet's
        // visibility.
        ButterKnife.bind(this);
        // Created before initView, whose header click listener shows this popup.
        xianluPop = new CustomXinaluPop(this);
        initView();
        // Both load paths end with ptrFrame.refreshComplete(), so this must be assigned before the
        // first load can complete.
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // No load runs directly in onCreate; autoRefresh(true), posted after 50 ms, is what calls
        // onRefreshBegin for the first fetch.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 50);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more fetches nothing and only ends the footer after 50 ms, so the list
                // never grows past what a refresh loaded.
                ptrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 50);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // A non-empty cached copy is parsed first, so data falls back to it when
                        // result is null, as in the call from onFinish.
                        if (!App.getString(url).equals("")) {
                            data = UtilJson.getTrafficAll(App
                                    .getString(url));
                        }
                        // A fresh result replaces data and overwrites the cache, unless the cached
                        // text equals the url string itself.
                        if (result != null
                                && !App.getString(url).equals(
                                url)) {
                            data = UtilJson.getTrafficAll(result);
                            App.putString(url,
                                    result);
                        }
                        // llNet is shown when nothing parsed or the list is empty, and hidden once
                        // entries exist.
                        if (data == null
                                || (data != null && data.size() == 0)) {
                            llNet.setVisibility(View.VISIBLE);
                        } else {
                            if (llNet.getVisibility() == View.VISIBLE) {
                                llNet.setVisibility(View.GONE);
                            }
                        }
                        // An empty list keeps the adapter and data.size() below from failing on a
                        // null parse.
                        if (data == null) {
                            data = new ArrayList<TrafficBean.DsBean>();
                        }
                        adapter = new TrafficAdapter2(mContext,
                                data);
                        adapter.setOnItemClick(TrafficActivity2.this);
                        mRecyclerView.setAdapter(adapter);
                        // Every successful load replaces the decoration. Its item count is taken
                        // from the data size at this moment.
                        mRecyclerView.removeItemDecoration(decoration);
                        decoration = new VerticalItemDecoration(mContext, 5, true, data.size());
                        mRecyclerView.addItemDecoration(decoration);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Data still null means no earlier pass assigned it, for example after a
                        // failed first request; onSuccess(null) then loads the cache or shows
                        // llNet, and it also ends the refresh.
                        if (data == null) {
                            onSuccess(null);
                        } else {
                            // Otherwise the refresh is ended here only if still running, which
                            // covers a failed reload while earlier data exists.
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                        }
                    }
                });
            }

            // Both checks pass mRecyclerView in place of content, so pulling is decided by the
            // list's own scroll position.
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                                              View content, View footer) {
                return super.checkCanDoLoadMore(frame, mRecyclerView, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }

        });
    }

    /**
     * Popup of eight navigation rows anchored under the header; each row opens one page, and its
     * count labels come from countStr.
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements
            View.OnClickListener {

        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        private TextView tv;
        private Intent it;

        public CustomXinaluPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View view = View.inflate(mContext, R.layout.popup_daohang, null);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl_daohang_1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl_daohang_2);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl_daohang_3);
            rl4 = (RelativeLayout) view.findViewById(R.id.rl_daohang_4);
            rl5 = (RelativeLayout) view.findViewById(R.id.rl_daohang_5);
            rl6 = (RelativeLayout) view.findViewById(R.id.rl_daohang_6);
            rl7 = (RelativeLayout) view.findViewById(R.id.rl_daohang_7);
            rl8 = (RelativeLayout) view.findViewById(R.id.rl_daohang_8);
            rl1.setOnClickListener(this);
            rl2.setOnClickListener(this);
            rl3.setOnClickListener(this);
            rl4.setOnClickListener(this);
            rl5.setOnClickListener(this);
            rl6.setOnClickListener(this);
            rl7.setOnClickListener(this);
            rl8.setOnClickListener(this);
            // The count labels are filled only when countStr has all eight entries. Otherwise
            // the layout's own text stays.
            if (countStr != null && countStr.length > 7) {
                tv = (TextView) view.findViewById(R.id.tv_popup_1);
                tv.setText("共" + countStr[0] + "条线路");
                tv = (TextView) view.findViewById(R.id.tv_popup_2);
                tv.setText("共" + countStr[1] + "条景点信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_3);
                tv.setText("共" + countStr[2] + "条酒店信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_4);
                tv.setText("共" + countStr[3] + "条美食信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_5);
                tv.setText("共" + countStr[4] + "条购物信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_6);
                tv.setText("共" + countStr[5] + "条娱乐信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_7);
                tv.setText("共" + countStr[6] + "条交通信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_8);
                tv.setText("共" + countStr[7] + "条节日信息");
            }
            return view;
        }

        @Override
        public void setUiBeforShow() {
        }

        @Override
        public void onClick(View v) {
            // Every row except row 7 prepares an Intent; row 7 leaves it null, so nothing starts.
            switch (v.getId()) {
                case R.id.rl_daohang_1:
                    it = new Intent(mContext, XianluActivity.class);
                    break;
                case R.id.rl_daohang_2:
                    it = new Intent(mContext, SceneryActivity.class);
                    break;
                case R.id.rl_daohang_3:
                    it = new Intent(mContext, HotelActivity.class);
                    break;
                case R.id.rl_daohang_4:
                    it = new Intent(mContext, RfoodActivity2.class);
                    break;
                case R.id.rl_daohang_5:
                    it = new Intent(mContext, ShopActivity.class);
                    break;
                case R.id.rl_daohang_6:
                    it = new Intent(mContext, YuleActivity.class);
                    break;
                case R.id.rl_daohang_7:
                    // already on the traffic page, just close the popup
                    dismiss();
                    break;
                case R.id.rl_daohang_8:
                    it = new Intent(mContext, HolidayActivity.class);
                    break;
            }
            // The target is started and then this activity finishes, so the page is replaced
            // instead of stacked; it is reset so a later row-7 click never reuses an earlier
            // Intent.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                finish();
            }
        }
    }

    /**
     * Sets the header text and click handler, and gives the list a vertical LinearLayoutManager;
     * the adapter is attached later by a load.
     */
    private void initView() {
        tvHead = (TextView) findViewById(R.id.tv_traffic_head);
        // The header shows the traffic count in brackets only when countStr has more than six
        // entries.
        if (countStr.length > 6) {
            tvHead.setText("交通方式" + "(" + countStr[6] + ")");
        } else {
            tvHead.setText("交通方式");
        }
        tvHead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                xianluPop.anchorView(tvHead).offset(0, 0).gravity(Gravity.BOTTOM)
                        .showAnim(new BounceTopEnter()).dismissAnim(new SlideTopExit())
                        .dimEnabled(false).show();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_home);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Null until the first load; every load path leaves it non-null, and rows exist only after
     * that, so onItemClick can iterate it.
     */
    private List<TrafficBean.DsBean> data;
    private RecyclerView mRecyclerView;
    /** The rows' spacing, replaced on each load. */
    private VerticalItemDecoration decoration;

    /**
     * Same steps as the refresh callback's onSuccess, except that the url parameter, not the
     * field, keys the cache, and obj must be a String for the casts below.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
        if (!App.getString(url).equals("")) {
            data = UtilJson.getTrafficAll(App
                    .getString(url));
        }
        if (obj != null
                && !App.getString(url).equals(
                url)) {
            data = UtilJson.getTrafficAll((String) obj);
            App.putString(url,
                    (String) obj);
        }
        if (data == null
                || (data != null && data.size() == 0)) {
            llNet.setVisibility(View.VISIBLE);
        } else {
            if (llNet.getVisibility() == View.VISIBLE) {
                llNet.setVisibility(View.GONE);
            }
        }
        if (data == null) {
            data = new ArrayList<TrafficBean.DsBean>();
        }
        // The adapter is rebuilt on each load rather than updated, so any earlier adapter and its
        // click binding are discarded.
        adapter = new TrafficAdapter2(this, data);
        adapter.setOnItemClick(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.removeItemDecoration(decoration);
        decoration = new VerticalItemDecoration(this, 5, true, data.size());
        mRecyclerView.addItemDecoration(decoration);
        ptrFrame.refreshComplete();
    }

    @SuppressWarnings("unused")
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onItemClick(View item, int position) {
        // ids and ps are parallel lists over the whole data, so the detail page gets every entry
        // and position picks one; with seven entries, position 6 pairs entry 6's ID with pics[6 %
        // 5], which is pics[1].
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Integer> ps = new ArrayList<Integer>();
        for (int i = 0; i < data.size(); i++) {
            ids.add(data.get(i).getID());
            // Pictures are taken from pics by list index, so each item at index i gets pics[i];
            // past the five pictures they repeat, as the list's cards show them.
            ps.add(pics[i % pics.length]);
        }
        // it is the activity's own field, separate from the popup's Intent of the same name.
        it = new Intent(this, ContentActivity8.class);
        it.putExtra("id", ids);
        it.putExtra("traffic_pic", ps);
        it.putExtra("position", position);
        startActivity(it);
    }

}
