/*
 * Works as a hotel list like HotelFragment, but is built on BaseFragment's initViews and initData
 * hooks and fetches through MRxVolley. initData sets up the refresh frame, and its automatic
 * refresh triggers the first download of url, so a pull-down here really reloads the list and
 * resets the page counter to 2. Pulling up fetches the next page through
 * HotelConnect.getLineTypeUri and appends it to data. Each request closes the header or footer in
 * onSuccess or onFinish, and the text App keeps under url is the fallback when a request brings
 * nothing back.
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
import com.gardatro.petersburg.adapter.HotelAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.link.HotelConnect;
import com.gardatro.petersburg.newactivity.ContentActivity3;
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
 * 分区：玩转住宿（Volley）
 */
@SuppressLint("ValidFragment")
public class HotelFragment2 extends BaseFragment implements DownUtil.onDownResult, XListView.IXListViewListener {
    private View view;
    private String url;
    /**
     * Replaced as a whole on every pull-down. Load-more appends to this same list, which the
     * adapter holds.
     */
    private List<HotelBean.DsBean> data;
    private ListView lv;
    private HotelAdapter adapter;
    private Intent it;
    private int typeId;
    private int sort;
    /**
     * The next page to request on pull-up. Each pull-down or onDownSucc resets it to 2, and each
     * load-more response with a non-null body advances it by one.
     */
    private int position = 2;  //当前页码
    private PtrClassicFrameLayout ptrFrame;

    public HotelFragment2() {
    }

    public HotelFragment2(String url) {
        this.url = url;
    }

    public HotelFragment2(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public HotelFragment2(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    /**
     * These values live only in fields, not in an arguments Bundle, so they exist only on
     * instances built through these constructors.
     */
    public HotelFragment2(String url, int typeId, int position, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        this.position = position;
    }

    public List<HotelBean.DsBean> getData() {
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
        // initViews must have run first, because initPtrFrame looks the frame up in view.
        initPtrFrame();
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    //下拉刷新
    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // autoRefresh fires 50 ms after setup and starts onRefreshBegin, which makes the first
        // request for url.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);
        ptrFrame.setDurationToClose(300);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override//加载更多
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                MRxVolley.get(HotelConnect.getLineTypeUri(1, typeId, 10, position, sort), new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                      // A null body leaves both the list and the page counter unchanged, so the
                      // same page is requested on the next pull-up.
                      if ( t != null ){
                          List<HotelBean.DsBean> newData = UtilJson.getHotelAll(t);
                          // data is null until a pull-down has filled the list. In that case, or
                          // for an empty page or one whose first entry has no star name, nothing
                          // is appended, yet position still advances.
                          if (data != null && newData != null && newData.size() > 0 && newData.get(0).getStarName() != null) {
                              data.addAll(newData);
                              adapter.setDat(data);
                          }
                          position++;
                      }
                      ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // Closes the footer if it is still open when the request ends, including
                        // the case where onSuccess was not called.
                        if (ptrFrame.isRefreshing()) {
                            ptrFrame.refreshComplete();
                        }
                    }
                });
            }

            @Override//下拉刷新
            public void onRefreshBegin(PtrFrameLayout frame) {
                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        // The copy saved under url is parsed first. A non-null body that differs
                        // from it then replaces data and is saved in its place. For example,
                        // offline with a saved copy, data comes from the copy; online with changed
                        // text, data comes from t.
                        if ( !App.getString(url).equals("")){
                            data= UtilJson.getHotelAll(App.getString(url));
                        }
                        if ( t!=null && !App.getString(url).equals(t) ){
                            data= UtilJson.getHotelAll(t);
                            App.putString(url,t);
                        }
                        // A full reload starts paging over, so the next pull-up asks for page 2
                        // again.
                        position=2;
                        adapter =new HotelAdapter(getContext(),data);
                        lv.setAdapter(adapter);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // If the request ends with data still null, onSuccess(null) is run by
                        // hand. The saved copy, if there is one, then still fills the list, and
                        // the header closes.
                        if ( data==null ){
                            onSuccess(null);
                        }else if (ptrFrame.isRefreshing()) {
                            ptrFrame.refreshComplete();
                        }
                    }
                });
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // lv is passed instead of the given content view, so the list's scroll position
                // decides whether a gesture may start.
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
                // Collects the detail address of every row in list order. ContentActivity3
                // receives all of them plus the tapped index: with 5 hotels and row 2 tapped,
                // idUrl has 5 entries and position is 2.
                ArrayList<String> idUrl=new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    idUrl.add("https://guide.travelapp.example/WebService.asmx/GetHotel?id="+ data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity3.class);
                it.putStringArrayListExtra("idUrl",idUrl);
                // position here is the tapped row and shadows the page counter field. Because the
                // list has no header views, row indexes line up with idUrl indexes.
                it.putExtra("position",position);
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Uses the same cache-then-download parsing as the pull-down path, and also resets the
        // page counter before rebuilding the adapter.
        if ( !App.getString(url).equals("")){
            data= UtilJson.getHotelAll(App.getString(url));
        }
        if ( obj!=null && ! App.getString(url).equals(url) ){
            data= UtilJson.getHotelAll((String)obj);
            App.putString(url,(String)obj);
        }
        position=2;
        adapter =new HotelAdapter(getContext(),data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    private String getTime(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private Handler mHandler=new Handler();

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        },1000);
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
