/*
 * Shows one category's restaurant list with pull-to-refresh and paging. onCreateView inflates the
 * layout, hooks up list clicks and the refresh frame, then downloads url with this fragment as the
 * callback. onDownSucc builds data from the string stored under url through App, replaces it with
 * the download when that differs, and attaches a new adapter. Pulling up at the list's end fetches
 * the next page from typeId, sort and position and appends it to data. Pulling down only shows the
 * header for a second and fetches nothing.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.DiningContentActivity;
import com.gardatro.petersburg.adapter.DiningAdapter;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.widget.XListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class DiningHomeFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {
    private View view;
    private ListView lv;
    private List<DiningBean.DsBean> data;
    private Intent it;
    private DiningAdapter adapter;
    /**
     * Page index that the next load-more asks for. It starts at 2, so load-mores request
     * pageindex=2, then 3, and so on.
     */
    private int position = 2;
    private String url;
    private String save = "restaurant";
    private int typeId;
    private PtrClassicFrameLayout ptrFrame;
    private int sort;
    /**
     * When true, initPtrFrame starts an automatic refresh 150 ms after setup, so the header shows
     * while the first download runs.
     */
    private boolean isAuto=true;

    /**
     * Sets no url, typeId or sort, so a fragment made this way has a null url and zero category
     * and sort.
     */
    public DiningHomeFragment() {
    }

    public DiningHomeFragment(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public DiningHomeFragment(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }
    public DiningHomeFragment(String url, int typeId, int sort,boolean isAuto) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        this.isAuto=isAuto;
    }
    /**
     * Returns the live list, not a copy. It is null until the first onDownSucc.
     */
    public List<DiningBean.DsBean> getData() {
        return data;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        initPtrFrame();
        // The download starts only after initView and initPtrFrame, because onDownSucc needs both
        // lv and ptrFrame.
        DownUtil.downJson(url, this);
        return view;
    }

    private void initPtrFrame() {

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        // Ties the header's and footer's last-update time to this fragment.
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        if (isAuto){
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.autoRefresh();
                }
            }, 150);
        }

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // For example, typeId 5, sort 0 and position 2 request
                // "...typeid=5&pagesize=10&pageindex=2&sort=0", which is a page of up to 10 items.
                DownUtil.downJson("http://api.travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=0&typeid=" + typeId + "&pagesize=10&pageindex=" + position + "&sort=" + sort, new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // Before the first page has arrived, or when this page failed to download,
                        // nothing is added and the same page is asked for next time.
                        if (data == null || obj == null) {
                            ptrFrame.refreshComplete();
                            return;
                        }
                        List<DiningBean.DsBean> newData = UtilJson.getDining((String) obj);
                        // A page is appended only when its first item has a cuisine. Items are
                        // added to the same list the adapter already holds, and then handed to it
                        // again.
                        if (newData != null && newData.size() > 0 && newData.get(0).getCuisine() != null) {
                            data.addAll(newData);
                            adapter.setData(data);
                        }
                        ptrFrame.refreshComplete();
                        // The page index advances even when the page came back empty or was
                        // rejected, so such a page is not asked for again.
                        position++;
                    }
                });
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No data is fetched here. The header just closes after 1000 ms, or sooner if
                // onDownSucc calls refreshComplete first.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks test lv rather than the content view passed in, so refreshing and
                // loading more depend on the list's scroll position.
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                it = new Intent(getContext(), DiningContentActivity.class);
                // The clicked row position indexes straight into data, and that item's ID is put
                // into the detail request.
                it.putExtra("restauranturl", "http://api.travel-guide.example/WebService.asmx/GetRFood?did=0&id=" + data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }
    @Override
    public void onDownSucc(String url, Object obj) {
        // The stored copy is read first, so the list can fill even when the download returned
        // null.
        if (!App.getString(url).equals("")){
            data = UtilJson.getDining(App.getString(url));
        }
        if (obj != null) {
            if (!App.getString(url).equals(url)) {
                data = UtilJson.getDining((String) obj);
                App.putString(url, (String) obj);
            }
        }
        // With nothing from the cache or the download, or a category with no restaurants, the
        // list is shown empty.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (!data.isEmpty() && data.get(0).getCTitle() == null) {
        }
        // Each call creates a new adapter, which drops any pages that load-more appended before
        // it.
        adapter = new DiningAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }
    /**
     * Runs the delayed onLoad calls for the XListView callbacks below.
     */
    private Handler mHandler = new Handler();
    private void onLoad() {
    }
    private String getTime() {
        // Formats the current time as year-month-day hour:minute:second, using the China locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        java.util.Date date = new java.util.Date();
        return format.format(date);
    }
    @Override
    public void onRefresh() {
        // The XListView refresh callback only schedules onLoad for 1000 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1000);
    }
    @Override
    public void onLoadMore() {
        // The load-more callback waits 2500 ms before calling onLoad.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2500);
    }
}
