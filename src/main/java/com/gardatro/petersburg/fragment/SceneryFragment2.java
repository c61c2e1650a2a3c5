/*
 * Shows a pull-to-refresh list of scenery entries on top of BaseFragment. initViews builds the
 * view, and initData sets up the refresh frame, whose automatic refresh performs the first
 * download. Each refresh fetches the url through MRxVolley and fills data from the body cached in
 * App, or from the fresh body when it differs. It then resets the page counter and rebuilds the
 * adapter. Load-more appends the next page for typeId and sort. Tapping a row opens
 * ContentActivity2 with the detail address of every entry plus the tapped index.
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

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.adapter.SceneryAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.link.SceneryConnect;
import com.gardatro.petersburg.newactivity.ContentActivity2;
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
 * 类描述：景点信息
 */
@SuppressLint("ValidFragment")
public class SceneryFragment2 extends BaseFragment implements DownUtil.onDownResult ,XListView.IXListViewListener{

    private PtrClassicFrameLayout ptrFrame;
    private ListView lv;
    private SceneryAdapter adapter;
    /**
     * Can remain null after a refresh if neither the cache nor the reply produced a list.
     * Load-more then appends nothing.
     */
    private List<SceneryBean.DsBean> data;
    private Intent it;
    private View view;

    /**
     * Filled by the three-value constructor or from the arguments in initViews. typeId and sort
     * are used only in the load-more address.
     */
    private String url;
    private int typeId;//线路分类的id
    private int sort;
    public SceneryFragment2() {
        super();
    }

    /**
     * The values are also kept in the arguments, which initViews reads back when the system
     * recreates the fragment through the no-argument constructor.
     */
    public SceneryFragment2(String url,int typeId,int sort) {
        this.url=url;
        this.typeId=typeId;
        this.sort=sort;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("typeId", typeId);
        args.putInt("sort", sort);
        setArguments(args);
    }


    /**
     * Returns the list the adapter shows, not a copy.
     */
    public List<SceneryBean.DsBean> getData() {
        return data;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read back here, so a fragment recreated through the no-argument
        // constructor keeps the same url, typeId and sort.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            typeId = getArguments().getInt("typeId");
            sort = getArguments().getInt("sort");
        }
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        // Must follow the inflation, since it looks up the list inside view.
        initView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Runs after initViews has set view, which initPtrFrame searches for the frame.
        initPtrFrame();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private void initPtrFrame() {
        ptrFrame= (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        // Nothing else in this class loads the first list. This automatic refresh, 50 ms after
        // setup, runs onRefreshBegin, which performs the download.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 50);
        ptrFrame.setDurationToClose(300);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                            if (!App.getString(url).equals("")) {
                                data = UtilJson.getSceneryAll(App.getString(url));
                            }
                            // The reply replaces the list only when it differs from the cached
                            // body, and it is then stored as the new cache. For example, cache "A"
                            // and reply "A" parse the list once, from the cache, and store
                            // nothing.
                            if (t !=null&&!App.getString(url).equals(t)) {
                                data = UtilJson.getSceneryAll(t);
                                App.putString(url, t);
                            }
                            // Each refresh restarts paging, so the next load-more asks for
                            // position 2 again.
                            position=2;
                            adapter = new SceneryAdapter(getContext(), data);
                            lv.setAdapter(adapter);
                            ptrFrame.refreshComplete();

                    }

                    @Override
                    public void onFinish() {
                        if (data==null){
                            onSuccess(null);
                        }else if (ptrFrame.isRefreshing()){
                            ptrFrame.refreshComplete();
                        }
                    }
                });
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is chosen by the shared position counter together with typeId and sort,
                // with 1 and 10 as fixed arguments.
                MRxVolley.get(SceneryConnect.getLineTypeUri(1,typeId,10,position,sort), new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        if (t!=null) {
                            List<SceneryBean.DsBean> newData = UtilJson.getSceneryAll(t);
                            // position advances only when a page is accepted. With position 2, an
                            // accepted page moves it to 3, while an empty or typeless reply leaves
                            // it at 2, so the same page is requested again.
                            if (data != null && newData != null && newData.size() > 0 && newData.get(0).getType() != null) {
                                data.addAll(newData);
                                adapter.setData(data);
                                position++;
                            }
                        }
                        ptrFrame.refreshComplete();
                    }
                    @Override
                    public void onFinish() {
                        // Closes the footer when onSuccess did not close it, for example after a
                        // failed request.
                        if (ptrFrame.isRefreshing()){
                            ptrFrame.refreshComplete();
                        }
                    }
                });
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judged by lv instead of the content view the library passes, so the pull depends
                // on the list's own scroll position.
                return super.checkCanDoRefresh(frame, lv, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return super.checkCanDoLoadMore(frame, lv, footer);
            }
        });
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv_xianlu_all);
        lv.addFooterView(new ViewStub(getContext()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds one detail address per entry, in list order, so index i of idUrl matches
                // row i. Tapping the second of three rows sends three addresses and position 1.
                ArrayList<String> idUrl=new ArrayList<>();
                for (int i=0;i<data.size();i++){
                    idUrl.add("https://api.scenery.example/WebService.asmx/GetScenery?id=" + data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity2.class);
                it.putStringArrayListExtra("idUrl",idUrl);
                it.putExtra("position",position);
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Uses the same cache-then-reply handling as the refresh callback, for a DownUtil download
        // that reports to this fragment. Unlike the load-more callbacks, it does not check data
        // for null.
        if (!App.getString(url).equals("")) {
            data = UtilJson.getSceneryAll(App.getString(url));
        }
        if (obj !=null&&!App.getString(url).equals(obj)) {
            data = UtilJson.getSceneryAll((String) obj);
            App.putString(url, (String) obj);
        }
        position=2;
        adapter = new SceneryAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }
    /**
     * Load-more page counter. Every first-list result resets it to 2, and each accepted page
     * advances it by 1.
     */
    private int position = 2;

    private String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
    private Handler mHandler=new Handler();
    /**
     * XListView callbacks: each schedules onLoad on mHandler, after 1000 ms here and 2500 ms for
     * load-more.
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
