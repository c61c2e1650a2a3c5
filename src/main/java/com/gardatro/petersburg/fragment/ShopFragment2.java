/*
 * Shows a list of shops of one type in a pull-to-refresh ListView built on BaseFragment. The
 * constructors copy their values into the arguments, and initViews reads them back before
 * inflating the list. initData then sets up the pull frame. Its automatic refresh fetches url
 * through MRxVolley and rebuilds the adapter from the reply or the cached copy. Pulling up fetches
 * a further page from ShopConnect and appends it to data. position tracks which page comes next
 * and is reset to 2 on every full reload. Tapping a row opens ContentActivity6 with the URLs of
 * all loaded entries.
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
import com.gardatro.petersburg.adapter.ShopAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.link.ShopConnect;
import com.gardatro.petersburg.newactivity.ContentActivity6;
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

@SuppressLint("ValidFragment")
public class ShopFragment2 extends BaseFragment implements DownUtil.onDownResult, XListView.IXListViewListener {

    private View view;
    private ListView lv;

    private ShopAdapter adapter;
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

    public ShopFragment2(String url) {
        this.url = url;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
        // Called after the fields are assigned. Calling it earlier would store a null url and
        // zeros.
        keepArguments();
    }

    public ShopFragment2() {
        super();
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public ShopFragment2(String url, int typeId) {
        super();
        this.url = url;
        this.typeId = typeId;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
        keepArguments();
    }

    public ShopFragment2(String url, int typeId, int sort) {
        super();
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
        keepArguments();
    }

    /**
     * The system recreates the fragment through the no-argument constructor; initViews reads these
     * values back.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        // These keys must match the ones initViews reads back.
        args.putString("url", url);
        args.putInt("typeId", typeId);
        args.putInt("sort", sort);
        setArguments(args);
    }

    private List<ShopBean.DsBean> data;

    public List<ShopBean.DsBean> getData() {
        return data;
    }

    private PtrClassicFrameLayout ptrFrame;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the fields keep their constructor values. getInt gives 0 for a missing
        // key.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            typeId = getArguments().getInt("typeId");
            sort = getArguments().getInt("sort");
        }
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        return view;
    }

    @Override
    protected void initData() {
        // initPtrFrame looks up the frame inside view, so this needs initViews to have run first.
        initPtrFrame();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private void initPtrFrame() {

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderKey(getTime());
        ptrFrame.setLastUpdateTimeFooterKey(getTime());
        // Starts the first load 50 ms after setup. The automatic refresh calls onRefreshBegin,
        // which downloads url.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);

        // After refreshComplete the header takes 300 ms to close.
        ptrFrame.setDurationToClose(300);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // onSuccess below parses the reply. onFinish then makes sure either the header
                // closes or a fallback list is shown.
                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        // A non-empty cached string for url is parsed first, so the cached list is
                        // used when the reply is null.
                        if(!App.getString(url).equals("")){
                            ShopFragment2.this.data = UtilJson.getShoplAll(App.getString(url));
                        }
                        // A non-null reply replaces that list and is saved under url.
                        if(t != null && !App.getString(url).equals(url)){

                            ShopFragment2.this.data = UtilJson.getShoplAll(t);
                            App.putString(url, t);
                        }
                        if(ShopFragment2.this.data == null){
                            ShopFragment2.this.data = new ArrayList<>();
                        }
                        // A full reload restarts paging, so the next pull-up asks with position 2
                        // again.
                        position = 2;
                        // A new adapter replaces the old one, dropping any pages appended by
                        // load-more.
                        adapter = new ShopAdapter(getContext(), ShopFragment2.this.data);
                        lv.setAdapter(adapter);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        if(ShopFragment2.this.data == null){
                            onSuccess(null);
                        }else {
                            if(ptrFrame.isRefreshing()){
                                ptrFrame.refreshComplete();
                            }
                        }
                    }
                });

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                DownUtil.downJson(ShopConnect.getLineTypeUri(1,typeId,10,position,sort),
                        new DownUtil.onDownResult() {
                            @Override
                            public void onDownSucc(String url, Object obj) {
                                // position advances only when a reply arrives, so a failed
                                // download asks for the same page next time. A page that arrives
                                // but is empty or rejected still advances it.
                                if(obj != null){
                                    List<ShopBean.DsBean> newData = UtilJson.getShoplAll((String)obj);
                                    // The page is appended only once a first list exists and the
                                    // page's first entry has a type name. data and adapter are
                                    // always set together, so adapter is not null here.
                                    if (ShopFragment2.this.data != null && newData != null && newData.size() > 0
                                            && newData.get(0).getTypeName() != null) {
                                        ShopFragment2.this.data.addAll(newData);
                                        adapter.setData(ShopFragment2.this.data);
                                    }
                                    position ++;
                                }
                                ptrFrame.refreshComplete();
                            }
                        });
            }
            // Both checks use lv instead of the passed content view. Pull-down and pull-up
            // therefore depend on the ListView being scrolled to its top or bottom.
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
        // The footer is added before any adapter is set and sits after all rows, so a row's click
        // position still equals its index in data.
        lv.addFooterView(new ViewStub(getContext()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Builds one URL per loaded entry, in list order, so idUrl entry n belongs to row
                // n. For example, with 3 entries, tapping the second sends position 1 and three
                // URLs.
                ArrayList<String> idUrl = new ArrayList<String>();
                for (int i = 0; i < data.size(); i++) {
                    idUrl.add("https://gl.city-guide.example/WebService.asmx/GetShop?cityid="
                            + data.get(i).getCityId()
                            + "&id="
                            + data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity6.class);
                it.putStringArrayListExtra("idUrl", idUrl);
                it.putExtra("position", position);
                getContext().startActivity(it);
            }
        });
    }


    @Override
    public void onDownSucc(String url, Object obj) {
        // Follows the same steps as the refresh reply. The cached copy comes first, a non-null
        // reply overrides it and is saved, a null list becomes empty, and paging restarts at 2.
        if(!App.getString(url).equals("")){
            data = UtilJson.getShoplAll(App.getString(url));
        }
        if(obj != null && !App.getString(url).equals(url)){

            data = UtilJson.getShoplAll((String)obj);
            App.putString(url, (String)obj);
        }
        if(data == null){
            data = new ArrayList<>();
        }
        position = 2;
        adapter = new ShopAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    /**
     * Current time to the second in Locale.CHINA, used as the key for the header's and footer's
     * last-update time.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Schedules onLoad on mHandler after 1000 ms. onLoadMore below does the same after 2500 ms.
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
