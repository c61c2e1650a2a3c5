/*
 * Shows YuleBean entries of one type in a pull-to-refresh ListView. onCreateView builds the list,
 * sets up the pull frame and starts a download of url. onDownSucc fills data from the cached copy
 * or the reply and attaches a new YuleAdapter. Pulling up downloads a further page from
 * YuleConnect with typeId, sort and position and appends it to the same list. Pulling down only
 * closes the header a second later. Tapping a row opens YuleContentActivity with a URL built from
 * that entry's id.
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
import com.gardatro.petersburg.activity.YuleContentActivity;
import com.gardatro.petersburg.adapter.YuleAdapter;
import com.gardatro.petersburg.bean.YuleBean;
import com.gardatro.petersburg.link.YuleConnect;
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
 * The constructors set url, typeId and sort straight into fields. An instance made with the
 * no-argument constructor therefore has a null url, and typeId and sort of 0.
 */
@SuppressLint("ValidFragment")
public class YuleFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {

    private View view;
    private ListView lv;

    private YuleAdapter adapter;
    /**
     * Address of the first page. It is downloaded in onCreateView and also keys the cached reply
     * in App.
     */
    private String url;
    private Intent it;

    // ListView下拉
    private Handler mHandler;
    //滚动的ID
    private int position;

    //记录类型ID
    private int typeId;

    //排序
    private int sort;

    public YuleFragment(String url) {
        this.url = url;
        // position is passed to YuleConnect.getLineTypeUri on every pull-up. It grows by one per
        // accepted reply, starting from 2.
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public YuleFragment() {
        super();
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public YuleFragment(String url, int typeId) {
        super();
        this.url = url;
        this.typeId = typeId;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public YuleFragment(String url, int typeId, int sort) {
        super();
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    /**
     * Null until onDownSucc runs; afterwards load-more appends to this same list object.
     */
    private List<YuleBean.DsBean> data;

    public List<YuleBean.DsBean> getData() {
        return data;
    }

    private PtrClassicFrameLayout ptrFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        initPtrFrame();
        // initView and initPtrFrame come first because onDownSucc uses lv and ptrFrame.
        DownUtil.downJson(url, this);
        return view;
    }

    private void initPtrFrame() {

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        // The last-update time of the header and footer is tied to this fragment object rather
        // than to a time-string key.
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);

        // The automatic refresh 150 ms after setup only shows the header. onRefreshBegin closes it
        // 1000 ms later without fetching anything.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 150);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The reply goes to the anonymous callback below, not to onDownSucc, so the first
                // page stays in place.
                DownUtil.downJson(YuleConnect.getLineTypeUri(1,typeId,10,position,sort),
                        new DownUtil.onDownResult() {
                            @Override
                            public void onDownSucc(String url, Object obj) {
                                // Before the first page has arrived, or when this page failed to
                                // download, nothing is added and the same page is asked for next
                                // time.
                                if (YuleFragment.this.data == null || obj == null) {
                                    ptrFrame.refreshComplete();
                                    return;
                                }
                                List<YuleBean.DsBean> newData = UtilJson.getYuleAll((String)obj);
                                // A page is appended only if it has entries and its first entry
                                // has a type name. adapter exists here because onDownSucc sets it
                                // together with data.
                                if (newData != null && newData.size() > 0
                                        && newData.get(0).getTypeName() != null) {
                                    YuleFragment.this.data.addAll(newData);
                                    adapter.setData(YuleFragment.this.data);
                                }
                                ptrFrame.refreshComplete();
                                // position grows after every reply that passes the null checks,
                                // including an empty or rejected page. The next pull-up therefore
                                // asks for the following page.
                                position ++;
                            }
                        });
            }

            // Both checks test lv rather than the passed content view, so pulling depends on the
            // ListView's own scroll position.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // lv就是要滚动的ListView
                return super.checkCanDoRefresh(frame, lv, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, lv, footer);
            }
        });


    }

    // ListView列表View初始化
    @SuppressWarnings("deprecation")
    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv_xianlu_all);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is the tapped row, not the field. Only the entry's id goes into the
                // URL, which is passed under the key shopurl.
                it = new Intent(getContext(), YuleContentActivity.class);
                it.putExtra(
                        "shopurl",
                        "http://gl.city-guide.example/WebService.asmx/GetPlay?id="
                                + data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }


    @Override
    public void onDownSucc(String url, Object obj) {
        // A non-empty cached string for url is parsed first, so a list shows even if the reply is
        // null.
        if(!App.getString(url).equals("")){
            data = UtilJson.getYuleAll(App.getString(url));
        }
        // A non-null reply replaces that list and is saved under url for later calls.
        if(obj != null && !App.getString(url).equals(url)){

            data = UtilJson.getYuleAll((String)obj);
            App.putString(url, (String)obj);
        }
        // With nothing from the cache or the reply, or a type with no entries, the list is shown
        // empty.
        if(data == null){
            data = new ArrayList<>();
        }
        if(!data.isEmpty() && data.get(0).getCTitle() == null){
        }
        // A new adapter is made on each call, which drops any appended pages.
        adapter = new YuleAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * XListView callback that schedules onLoad on mHandler after 1000 ms. onLoadMore does the same
     * after 2500 ms.
     */
    @Override
    public void onRefresh() {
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

    private void onLoad() {
    }
}
