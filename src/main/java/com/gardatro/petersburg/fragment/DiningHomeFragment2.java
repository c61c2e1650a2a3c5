/*
 * Shows one category's restaurant list. It loads through BaseFragment's initViews and initData
 * hooks, and its requests go through MRxVolley. initViews inflates the layout and wires list
 * clicks. initData sets up the refresh frame and triggers an automatic refresh, and that refresh
 * does the first load. Each refresh reads the copy stored under url through App, prefers the fresh
 * response when it differs, stores it, and resets paging. Pulling up appends the next page. A tap
 * opens ContentActivity4 with the detail URLs of every loaded item. onDetach clears the support
 * Fragment's child fragment manager by reflection.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.adapter.DiningAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.newactivity.ContentActivity4;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.kymjs.rxvolley.client.HttpCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DiningHomeFragment2 extends BaseFragment implements DownUtil.onDownResult {
    private View view;
    private ListView lv;
    private List<DiningBean.DsBean> data;
    private Intent it;
    private DiningAdapter adapter;
    /**
     * Next page index for load-more. A refresh resets it to 2, and it advances only when a page is
     * accepted.
     */
    private int position = 2;
    private String url;
    private int typeId;
    private PtrClassicFrameLayout ptrFrame;
    private int sort;


    /**
     * Leaves url null and typeId and sort zero. The other constructors store their values in
     * fields only.
     */
    public DiningHomeFragment2() {
    }

    public DiningHomeFragment2(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public DiningHomeFragment2(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    public List<DiningBean.DsBean> getData() {
        return data;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        return view;
    }

    @Override
    protected void initData() {
        initPtrFrame();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private void initPtrFrame() {

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // The header and footer take 300 ms to close after refreshComplete.
        ptrFrame.setDurationToClose(300);

        // Fires onRefreshBegin 50 ms after setup, so the first list content comes from the refresh
        // request below.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);


        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, typeId 3, sort 1 and position 2 request
                // "...typeid=3&pagesize=10&pageindex=2&sort=1".
                MRxVolley.get("https://api.travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=0&typeid=" + typeId + "&pagesize=10&pageindex=" + (position) + "&sort=" + sort, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        if (t != null) {
                            List<DiningBean.DsBean> newData = UtilJson.getDining(t);
                            // Nothing is appended before the first refresh has set data, or when
                            // the page is empty or its first item has no cuisine. In those cases
                            // position stays the same, so that page is asked for again on the next
                            // pull.
                            if (data != null && newData != null && newData.size() > 0 && newData.get(0).getCuisine() != null) {
                                data.addAll(newData);
                                adapter.setData(data);
                                position++;
                            }
                        }
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the footer if it is still showing, for example after a failed
                        // request where onSuccess did not close it.
                        if (ptrFrame.isRefreshing()) {
                            ptrFrame.refreshComplete();
                        }
                    }
                });

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {


                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        // The stored string is parsed first, then replaced and re-stored when the
                        // response t differs from it.
                        if (!App.getString(url).equals("")) {
                            data = UtilJson.getDining(App.getString(url));
                        }
                        if (t != null) {
                            if (!App.getString(url).equals(t)) {
                                data = UtilJson.getDining(t);
                                App.putString(url, t);
                            }
                        }
                        // The list now holds only the first page, so paging restarts at
                        // pageindex=2.
                        position = 2;
                        adapter = new DiningAdapter(getContext(), data);
                        lv.setAdapter(adapter);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Without any data yet, fall back to the cached copy
                        if (data == null) {
                            // onSuccess(null) skips the response branch and leaves only the stored
                            // string as a source.
                            onSuccess(null);
                        } else if (ptrFrame.isRefreshing()) {
                            ptrFrame.refreshComplete();
                        }
                    }
                });
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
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
        lv.setSelected(true);
        lv.addFooterView(new ViewStub(getContext()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a detail URL for every loaded item, so the opened activity can move
                // through the whole list. For example, 12 loaded items and a tap on the third row
                // send 12 URLs and position 2.
                ArrayList<String> idUrl = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    idUrl.add("https://api.travel-guide.example/WebService.asmx/GetRFood?did=0&id=" + data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity4.class);
                it.putStringArrayListExtra("idUrl", idUrl);
                it.putExtra("position", position);
                getContext().startActivity(it);

            }

        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Builds the list the same way as onSuccess in onRefreshBegin, and also resets paging and
        // the adapter.
        if (!App.getString(url).equals("")) {
            data = UtilJson.getDining(App.getString(url));
        }
        if (obj != null) {
            if (!App.getString(url).equals(obj)) {
                data = UtilJson.getDining((String) obj);
                App.putString(url, (String) obj);
            }
        }
        position = 2;
        adapter = new DiningAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    private String getTime() {
        // Formats the current time as year-month-day hour:minute:second, using the China locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        java.util.Date date = new java.util.Date();
        return format.format(date);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the support library's child fragment manager so it is recreated on the next attach
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing field or denied access is rethrown unchecked, so either one ends the
            // detach with an exception.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }
}
