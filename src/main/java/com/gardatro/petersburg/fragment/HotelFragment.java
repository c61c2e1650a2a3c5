/*
 * Lists hotels in a pull-to-refresh ListView and adds further pages when the user pulls up at the
 * bottom. onCreateView finds the list, sets up the refresh frame and downloads the first page from
 * url. onDownSucc parses that page, falling back to the copy App keeps under the same url, then
 * builds the adapter and closes the refresh header. Pulling up requests later pages through
 * HotelConnect.getLineTypeUri with typeId, sort and the page counter position, and appends each
 * non-empty result to the same data list the adapter shows. Tapping a row opens
 * HotelContentActivity with that hotel's detail address.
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
import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.adapter.HotelAdapter;
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.link.HotelConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.widget.XListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 分区：玩转住宿
 */
@SuppressLint("ValidFragment")
public class HotelFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {
    private View view;
    private String url;
    /**
     * This is the list the adapter shows. Later pages are appended to this same list, and item
     * clicks index into it by row.
     */
    private List<HotelBean.DsBean> data;
    private ListView lv;
    private HotelAdapter adapter;
    private Intent it;
    private int typeId;
    private int sort;
    /**
     * Starts at 2, or at the value given to the four-argument constructor. It goes up by one after
     * each load-more response that arrives while data is set.
     */
    private int position = 2;  //当前页码
    private PtrClassicFrameLayout ptrFrame;
    public HotelFragment() {
    }

    /**
     * Constructor values are kept only in fields, not in an arguments Bundle, so an instance built
     * with the no-argument constructor has url null and typeId and sort at 0.
     */
    public HotelFragment(String url) {
        this.url = url;
    }

    public HotelFragment(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    public HotelFragment(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    public HotelFragment(String url, int typeId, int position, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        this.position = position;
    }

    public List<HotelBean.DsBean> getData() {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        initPtrFrame();
        // lv and ptrFrame are both set before the download starts, because onDownSucc uses both of
        // them.
        DownUtil.downJson(url, this);
        return view;
    }

    //下拉刷新
    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // Opens the refresh header shortly after layout so loading is visible while the first
        // download runs. The handler's onRefreshBegin closes the header again 150 ms later, and
        // onDownSucc closes it when the page arrives.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 150);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override//加载更多
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Each pull-up requests one page at the current counter, together with typeId and
                // sort. With the default counter, the first pull-up asks for page 2 and the next
                // asks for page 3.
                DownUtil.downJson(HotelConnect.getLineTypeUri(1, typeId, 10, position, sort), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // Before the first page has arrived, or when this page failed to download,
                        // nothing is added and the same page is asked for next time.
                        if (data == null || obj == null) {
                            ptrFrame.refreshComplete();
                            return;
                        }
                        List<HotelBean.DsBean> newData = UtilJson.getHotelAll((String) obj);
                        // Nothing is appended when the page is null, is empty, or its first entry
                        // has no star name, but position still advances below.
                        if (newData != null && newData.size() > 0 && newData.get(0).getStarName() != null) {
                            data.addAll(newData);
                            // adapter is non-null here: data and adapter are assigned together in
                            // onDownSucc, so a non-null data means the adapter has been built.
                            adapter.setDat(data);
                        }
                        ptrFrame.refreshComplete();
                        position++;
                    }
                });
            }

            @Override//下拉刷新
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down only closes the header after 150 ms. It fetches nothing, so the
                // list keeps its current rows.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 150);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // lv is passed instead of the given content view, so whether a pull-up or
                // pull-down may start depends on the list's own scroll position.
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
                it = new Intent(getContext(), HotelContentActivity.class);
                // position here is the tapped row, which shadows the page counter field, and it is
                // used directly as an index into data.
                it.putExtra("sceneryurl", "https://guide.travelapp.example/WebService.asmx/GetHotel?id=" + data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // A non-empty string that App saved under this url is parsed first. That way, when the
        // download returns null, the list still fills from the saved copy.
        if ( !App.getString(url).equals("")){
            data= UtilJson.getHotelAll(App.getString(url));
        }
        if ( obj!=null && ! App.getString(url).equals(url) ){
            data= UtilJson.getHotelAll((String)obj);
            // The downloaded text is saved under url so it is available the next time this screen
            // opens.
            App.putString(url,(String)obj);
        }
        // A fresh adapter replaces any earlier one. If neither branch above ran, data keeps its
        // previous value.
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
