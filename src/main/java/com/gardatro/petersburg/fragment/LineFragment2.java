/*
 * Shows one route category as a list whose pull-down really reloads: onRefreshBegin requests page
 * 1, and onDownSucc resets the page counter to 2 and binds a fresh adapter over the new list.
 * Pulling up requests the page in `position` and appends it to that list. Views are set up in
 * initViews and listeners in initData, the hooks BaseFragment calls. Tapping a row passes the IDs
 * of all loaded rows plus the tapped index to the content screen.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.ContentActivity;
import com.gardatro.petersburg.adapter.LineAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.link.XianluConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.widget.XListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类型路线子界面
 */
@SuppressLint("ValidFragment")
public class LineFragment2 extends BaseFragment implements DownUtil.onDownResult, XListView.IXListViewListener {
    private View view;
    private ListView lv;
    private LineAdapter adapter;
    private List<LineAllBean.DsBean> data;
    private LinearLayout ll;
    private Intent it;
    private String url;
    private int typeId;
    private int sort;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Next page for load-more. onDownSucc resets it to 2, and each non-null load-more reply raises
     * it by one.
     */
    private int position = 2;
    private Handler mHandler = new Handler();

    public LineFragment2() {
    }

    public LineFragment2(String url) {
        this.url = url;
    }

    public LineFragment2(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public LineFragment2(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and finds the views; listeners and the first request are set up
        // in initData.
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        return view;
    }

    @Override
    protected void initData() {
        // No request is made here directly. The auto-refresh started in initPtrFrame reaches
        // onRefreshBegin, which fetches page 1.
        initPtrFrame();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collects the ID of every loaded row in list order so the opened screen gets all
                // of them; the tapped index is sent as "position".
                ArrayList<Integer> ids = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ids.add(data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity.class);
                it.putIntegerArrayListExtra("ids", ids);
                it.putExtra("position", position);
                getContext().startActivity(it);
            }
        });
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Triggers the first load 50 ms after setup, through onRefreshBegin.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 50);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                DownUtil.downJson(XianluConnect.getLineTypeUri(1, typeId, 10, position, sort), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A null reply changes nothing and leaves the page counter as it is, so
                        // the same page is asked for next time. The header is closed in every
                        // case.
                        if(obj != null){
                            List<LineAllBean.DsBean> newData = UtilJson.getLineAll((String) obj);
                            // Appends only when page 1 has arrived and the reply has entries whose
                            // first theme is set. Otherwise the page is skipped silently, but the
                            // counter still rises.
                            if (data != null && newData != null && newData.size() >= 1 && newData.get(0).getTheme() != null) {
                                data.addAll(newData);
                                adapter.setData(data);
                            }
                            position++;
                        }
                        ptrFrame.refreshComplete();
                    }
                });
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull-down asks for page 1 again, with this fragment as the callback.
                DownUtil.downJson(XianluConnect.getLineTypeUri(1, typeId, 10, 1, sort), LineFragment2.this);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes the list instead of the given content view, so the scroll checks look at
                // the ListView itself.
                return super.checkCanDoLoadMore(frame, lv, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv, header);
            }
        });
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv_xianlu_all);
        lv.addFooterView(new ViewStub(getContext()));
        ll = (LinearLayout) view.findViewById(R.id.linearLayout);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Reads the copy stored under this request key first, so rows can be shown when the
        // download returned null.
        if (!App.getString(url).equals("")) {
            data = UtilJson.getLineAll(App.getString(url));
        }
        // A reply is parsed and stored under the key, overriding that copy, unless the stored
        // value equals the key string.
        if (obj != null && !App.getString(url).equals(url)) {
            data = UtilJson.getLineAll(String.valueOf(obj));
            App.putString(url, String.valueOf(obj));
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // A refresh starts paging over, so the next load-more asks for page 2. The adapter is
        // rebuilt over the new list each time, and load-more appends to that same list.
        position = 2;
        adapter = new LineAdapter(getContext(), data);
        ptrFrame.refreshComplete();
        lv.setAdapter(adapter);
        ll.setVisibility(View.GONE);
    }


    private void onLoad() {

    }


    /**
     * Formats the current time as year-month-day hour:minute:second with the Chinese locale.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        // XListView callback: it runs the empty onLoad after 1 s; onLoadMore does the same after
        // 2.5 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();
            }
        }, 2500);
    }

}
