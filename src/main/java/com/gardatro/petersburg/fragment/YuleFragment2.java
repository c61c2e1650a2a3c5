/*
 * Shows a list of play entries fetched over HTTP inside a pull-to-refresh frame that also loads
 * further pages from the bottom. initData wires the frame and starts an automatic refresh; the
 * refresh fetches the fragment's url, writes the body to App's string store under that url,
 * rebuilds the adapter and resets the page counter. Pulling up asks YuleConnect for the next page
 * and appends it to the same list. A row click turns every loaded item into a detail request
 * address and opens ContentActivity7 at that row. initPtrFrame reads view, so initViews must have
 * run before initData.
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
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.adapter.YuleAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.YuleBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.link.YuleConnect;
import com.gardatro.petersburg.newactivity.ContentActivity7;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.widget.XListView;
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
 * The constructors that take arguments only copy request parameters into fields; the lint
 * suppression silences Android's check on fragments with non-default constructors.
 */
@SuppressLint("ValidFragment")
public class YuleFragment2 extends BaseFragment implements DownUtil.onDownResult, XListView.IXListViewListener {

    /**
     * Refresh request address, also the key under which the raw response body is stored through
     * App.putString.
     */
    private String url;
    private Intent it;
    private View view;
    /**
     * typeId and sort are passed unchanged into every load-more request.
     */
    private int typeId;
    /**
     * Page index for the next load-more request; it is 2 because a refresh shows the first page,
     * and it grows by one for each appended page.
     */
    private int position = 2;
    private int sort;
    private ListView lv;
    /**
     * Replaced by refresh, appended to by load-more and read by row clicks; null until a refresh
     * or onDownSucc assigns it.
     */
    private List<YuleBean.DsBean> data;
    private YuleAdapter adapter;
    private PtrClassicFrameLayout ptrFrame;

    public YuleFragment2() {
    }

    public YuleFragment2(String url) {
        this.url = url;
    }

    public YuleFragment2(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public YuleFragment2(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        return view;
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the fragment;
     * used only for the XListView callbacks' delayed calls.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initData() {
        initPtrFrame();
    }

    /**
     * Returns the field itself, which is null before the first refresh assigns it.
     */
    public List<YuleBean.DsBean> getData() {
        return data;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // Starts the first refresh 50 ms later through the frame's queue, which leads into
        // onRefreshBegin below.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);

        // The header and footer take 300 ms to slide closed after refreshComplete.
        ptrFrame.setDurationToClose(300);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Asks for page position with 10 items using this fragment's typeId and sort;
                // right after a refresh that is pageindex=2, then 3 after one successful append.
                MRxVolley.get(YuleConnect.getLineTypeUri(1, typeId, 10, position, sort), new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        if (t != null) {
                            List<YuleBean.DsBean> newData = UtilJson.getYuleAll(t);

                            // Appends only when both lists exist and the first new item has a type
                            // name; otherwise position stays put, so the next pull asks for the
                            // same page again.
                            if (data != null && newData != null && newData.size() > 0) {
                                if (newData.get(0).getTypeName() != null) {
                                    data.addAll(newData);
                                    adapter.setData(data);
                                    position++;
                                }
                            }
                        }
                        // Closes the footer whether or not anything was appended.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the indicator when onSuccess did not, so a request that never
                        // reaches onSuccess does not leave it open.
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
                        // A stored copy for this url is parsed first, so the list can still be
                        // filled when t is null.
                        if (!App.getString(url).equals("")) {
                            data = UtilJson.getYuleAll(App.getString(url));
                        }
                        // A fresh body, when present, replaces the parsed copy and is written back
                        // under url for the next refresh.
                        if (t != null && !App.getString(url).equals(url)) {
                            data = UtilJson.getYuleAll(t);
                            App.putString(url, t);
                        }
                        // Each refresh resets paging and builds a new adapter over whatever list
                        // was parsed, which can still be null.
                        position = 2;
                        adapter = new YuleAdapter(getContext(), data);
                        lv.setAdapter(adapter);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // If nothing was parsed, onSuccess runs again with null so any stored copy
                        // is loaded and the header is closed.
                        if (data == null) {
                            onSuccess(null);
                        } else {
                            if (ptrFrame.isRefreshing()) {
                                ptrFrame.refreshComplete();
                            }
                        }
                    }
                });
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes lv rather than content, so whether a pull may start depends on the list's
                // own scroll position; checkCanDoRefresh below does the same.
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds one detail address per loaded item, in list order, so ContentActivity7
                // gets the whole list plus the clicked index; position here is the row parameter,
                // which hides the page-counter field.
                ArrayList<String> idUrl = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    idUrl.add("https://gl.travel-guide.example/WebService.asmx/GetPlay?id=" + data.get(i).getID());

                }
                it = new Intent(getContext(), ContentActivity7.class);
                it.putStringArrayListExtra("idUrl", idUrl);
                it.putExtra("position", position);
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        if (!App.getString(url).equals("")) {
            data = UtilJson.getYuleAll(App.getString(url));
        }
        if (obj != null && !App.getString(url).equals(url)) {
            data = UtilJson.getYuleAll((String) obj);
            App.putString(url, (String) obj);
        }
        position = 2;
        adapter = new YuleAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    /**
     * Current time as text in the year-month-day hour:minute:second pattern.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {

        // Only schedules the empty onLoad one second later; onLoadMore below does the same after
        // 2.5 seconds.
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

    // Intentionally empty
    private void onLoad() {
    }
}
