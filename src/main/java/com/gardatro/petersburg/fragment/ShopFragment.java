/*
 * Shows a list of shops of one type in a pull-to-refresh ListView. onCreateView builds the list,
 * sets up the pull frame and starts a download of url. The reply reaches onDownSucc, which fills
 * data from the cached copy or the reply and attaches a new ShopAdapter. Pulling up downloads a
 * further page from ShopConnect using typeId, sort and position, and appends it to the same data
 * list. Pulling down only closes the header again. Tapping a row opens ShopContentActivity for
 * that shop.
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
import com.gardatro.petersburg.activity.ShopContentActivity;
import com.gardatro.petersburg.adapter.ShopAdapter;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.link.ShopConnect;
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
public class ShopFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {

    private View view;
    private ListView lv;

    private ShopAdapter adapter;
    /**
     * Address of the first page. It is downloaded once in onCreateView and also serves as the key
     * of the cached reply in App.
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

    public ShopFragment(String url) {
        this.url = url;
        // position is passed to ShopConnect.getLineTypeUri on every load-more and grows by one per
        // reply. The first pull-up asks with 2, the next with 3.
        position = 2;// load更多时的起始位置
        // The Handler binds to the looper of the thread that builds the fragment. onRefresh and
        // onLoadMore post their delayed work to it.
        mHandler = new Handler();
    }

    public ShopFragment() {
        super();
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public ShopFragment(String url, int typeId) {
        super();
        this.url = url;
        this.typeId = typeId;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    public ShopFragment(String url, int typeId, int sort) {
        super();
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
        position = 2;// load更多时的起始位置
        mHandler = new Handler();
    }

    /**
     * Stays null until onDownSucc runs; after that it is never null. Load-more appends to this
     * same list object, and getData returns the field itself.
     */
    private List<ShopBean.DsBean> data;

    public List<ShopBean.DsBean> getData() {
        return data;
    }

    private PtrClassicFrameLayout ptrFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2,null);
        initView();
        initPtrFrame();
        // initView and initPtrFrame run before the download starts because onDownSucc uses both lv
        // and ptrFrame.
        DownUtil.downJson(url, this);
        return view;
    }

    private void initPtrFrame() {

        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        // The key is the current time to the second, so each newly built view stores its
        // last-update time under its own key.
        ptrFrame.setLastUpdateTimeHeaderKey(getTime());
        ptrFrame.setLastUpdateTimeFooterKey(getTime());
        // Shows the refresh header shortly after setup. The refresh this starts fetches nothing:
        // onRefreshBegin only closes the header 150 ms later.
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
                }, 150);

            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The reply goes to the anonymous callback below, not to onDownSucc, so the first
                // page and its adapter are left as they are.
                DownUtil.downJson(ShopConnect.getLineTypeUri(1,typeId,10,position,sort),
                        new DownUtil.onDownResult() {
                            @Override
                            public void onDownSucc(String url, Object obj) {
                                // Before the first page has arrived, or when this page failed to
                                // download, nothing is added and the same page is asked for next
                                // time.
                                if (ShopFragment.this.data == null || obj == null) {
                                    ptrFrame.refreshComplete();
                                    return;
                                }
                                List<ShopBean.DsBean> newData = UtilJson.getShoplAll((String)obj);
                                // A page counts only if it has entries and its first entry has a
                                // type name. An empty list, or one whose first entry lacks
                                // getTypeName, leaves data unchanged.
                                if (newData != null && newData.size() > 0
                                        && newData.get(0).getTypeName() != null) {
                                    ShopFragment.this.data.addAll(newData);
                                    // adapter is never null here, because onDownSucc sets data and
                                    // adapter together and the null check above already passed.
                                    adapter.setData(ShopFragment.this.data);
                                }
                                ptrFrame.refreshComplete();
                                // Position advances after every reply, including empty or rejected
                                // pages, so such a page is not asked for again.
                                position ++;
                            }
                        });
            }

            // Both checks test lv rather than the content view the frame passes in. Pull-down and
            // pull-up therefore depend on whether the ListView itself is scrolled to its top or
            // bottom.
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
                // position here is the tapped row, not the field. With no header views it indexes
                // data directly, and the entry's city id and id go into the query string.
                it = new Intent(getContext(), ShopContentActivity.class);
                it.putExtra(
                        "shopurl",
                        "http://gl.city-guide.example/WebService.asmx/GetShop?cityid="
                                + data.get(position).getCityId()
                                + "&id="
                                + data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }


    @Override
    public void onDownSucc(String url, Object obj) {
        // A non-empty cached string for this url is parsed first, so a list appears even when the
        // reply is null.
        if(!App.getString(url).equals("")){
            data = UtilJson.getShoplAll(App.getString(url));
        }
        // A non-null reply then replaces the cached list and is stored under url for later calls.
        if(obj != null && !App.getString(url).equals(url)){

            data = UtilJson.getShoplAll((String)obj);
            App.putString(url, (String)obj);
        }
        if(data == null){
            data = new ArrayList<>();
        }
        // A new adapter is made on each call, which drops any pages appended by load-more.
        adapter = new ShopAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    /**
     * Formats the current time as year-month-day hours:minutes:seconds in Locale.CHINA.
     */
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
