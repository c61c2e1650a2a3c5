/*
 * Shows scenery entries in a vertical RecyclerView inside a pull-to-refresh frame. An automatic
 * refresh 50 ms after setup, and every later pull-down, download the url through DownUtil into
 * onDownSucc. That callback fills data from the cache in App or from the fresh body, resets the
 * page counter, and builds a new adapter and item decoration. Load-more downloads the next page
 * for typeId and sort, appends it to the same data list, and keeps the view at the row the user
 * had reached.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.adapter.JingdianAdapter2;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.link.SceneryConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.view.VerticalItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：景点信息
 */
@SuppressLint("ValidFragment")
public class SceneryFragment3 extends BaseFragment implements DownUtil.onDownResult {

    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView mRecyclerView;
    /**
     * Built over the data list itself, so appended rows appear after notifyDataSetChanged without
     * a new adapter.
     */
    private JingdianAdapter2 adapter;
    /**
     * Holds the decoration added by the last refresh so the next refresh can take it off.
     */
    private VerticalItemDecoration decoration;
    private List<SceneryBean.DsBean> data;
    private Intent it;
    private View view;

    /**
     * Set only by the constructors. The shorter ones leave typeId or sort at 0, and the
     * no-argument one leaves url null.
     */
    private String url;
    private int typeId;//线路分类的id
    private int sort;

    public SceneryFragment3() {
        super();
    }

    public SceneryFragment3(String url) {
        this.url=url;
    }

    public SceneryFragment3(String url, int typeId) {
        this.url=url;
        this.typeId=typeId;
    }

    public SceneryFragment3(String url,int typeId,int sort) {
        this.url=url;
        this.typeId=typeId;
        this.sort=sort;
    }


    public List<SceneryBean.DsBean> getData() {
        return data;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all3, null);
        initView();
        return view;
    }

    /**
     * Called on the base class's schedule, after initViews has inflated view and found the
     * RecyclerView that the frame callbacks use.
     */
    @Override
    protected void initData() {
        initPtrFrame();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private void initPtrFrame() {
        ptrFrame= (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        // This automatic refresh runs onRefreshBegin, which performs the first download.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 50);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down downloads the first page again through this fragment's own
                // onDownSucc, which starts paging afresh.
                DownUtil.downJson(url, SceneryFragment3.this);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is chosen by the shared position counter together with typeId and sort,
                // with 1 and 10 as fixed arguments.
                DownUtil.downJson(SceneryConnect.getLineTypeUri(1,typeId,10,position,sort), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        //如果没来数据，不加载
                        if (obj != null && data != null) {
                            List<SceneryBean.DsBean> newData = UtilJson.getSceneryAll((String) obj);
                            // The last row the user has reached, kept in view below.
                            int last = data.size() - 1;
                            // Accepted only if the reply parsed to at least one entry and its
                            // first entry has a type. Position still advances either way. For
                            // example, with 10 rows, last is 9; an accepted page of 10 rows gives
                            // 20 rows, and the view scrolls to row 9.
                            if (newData != null && newData.size() > 0 && newData.get(0).getType() != null) {
                                data.addAll(newData);
                                adapter.notifyDataSetChanged();
                            }
                            position++;
                            mRecyclerView.setSelected(true);
                            // The list stays where the user was; the new rows follow below.
                            mRecyclerView.scrollToPosition(last);
                        }

                        ptrFrame.refreshComplete();
                    }
                });
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses mRecyclerView instead of the passed content view, so the pull is judged by
                // the list's own scroll position.
                return super.checkCanDoRefresh(frame, mRecyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, mRecyclerView, footer);
            }
        });
    }

    private void initView() {
        mRecyclerView= (RecyclerView) view.findViewById(R.id.recyclerview);
        // A vertical linear layout, so rows stack top to bottom.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // When App holds a non-empty cached body for this url, it fills the list first, so
        // something can still be shown if the download brought no body.
        if (!App.getString(url).equals("")) {
            data = UtilJson.getSceneryAll(App.getString(url));
        }
        if (obj !=null&&!App.getString(url).equals(url)) {
            data = UtilJson.getSceneryAll((String) obj);
            App.putString(url, (String) obj);
        }
        // An empty list rather than null gives the adapter something to show and lets load-more
        // start appending.
        if (data==null){
            data=new ArrayList<>();
        }
        // Each first-list result restarts paging at 2.
        position=2;
        adapter=new JingdianAdapter2(getContext(),data);
        mRecyclerView.setAdapter(adapter);
        // Each refresh replaces the decoration of the last one, so the spacing stays one gap; the
        // item count is taken at this moment.
        mRecyclerView.removeItemDecoration(decoration);
        decoration = new VerticalItemDecoration(getContext(),10,true,data.size());
        mRecyclerView.addItemDecoration(decoration);
        /**
         * 通过获取焦点不强制RecyclerView到第一个位置
         */
        mRecyclerView.setFocusable(false);
        // Closes the header opened by the automatic refresh or by a pull-down.
        ptrFrame.refreshComplete();
    }
    /**
     * Next page for load-more: 2 after every first page.
     */
    private int position = 2;

}
