/*
 * Shows a pull-to-refresh list of scenery entries. It fetches a first list from the url it was
 * built with, appends more pages on load-more, and opens a detail screen when a row is tapped.
 * onCreateView restores url, typeId and sort from the arguments, builds the list and the refresh
 * frame, and starts the first download. Its result arrives in onDownSucc, which creates the data
 * list and adapter that load-more later appends to and row clicks index into. Pull-down refresh
 * fetches nothing; it only closes the header after a second.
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
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.adapter.SceneryAdapter;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.link.SceneryConnect;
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
 * 类描述：景点信息
 */
@SuppressLint("ValidFragment")
public class SceneryFragment extends Fragment implements DownUtil.onDownResult ,XListView.IXListViewListener{

    /**
     * Both download callbacks end by calling refreshComplete on this frame, which closes whichever
     * header or footer is showing.
     */
    private PtrClassicFrameLayout ptrFrame;
    private ListView lv;
    private SceneryAdapter adapter;
    /**
     * Stays null until onDownSucc runs. After that, load-more appends to this same list object and
     * row clicks index it directly.
     */
    private List<SceneryBean.DsBean> data;
    private Intent it;
    private View view;

    /**
     * Set either by a constructor or from the arguments. When a constructor omits typeId or sort,
     * the stored value is 0, the int default.
     */
    private String url;
    private int typeId;//线路分类的id
    private int sort;
    /**
     * The system recreates the fragment through the no-argument constructor, so these constructors
     * also keep their values in the arguments, which onCreateView reads back.
     */
    public SceneryFragment(String url) {
        this.url=url;
        keepArguments();
    }

    public SceneryFragment(String url,int typeId,int sort) {
        this.url=url;
        this.typeId=typeId;
        this.sort=sort;
        keepArguments();
    }

    public SceneryFragment(String url,int typeId) {
        this.url=url;
        this.typeId=typeId;
        keepArguments();
    }

    /**
     * Copies the fields as they are now, so each constructor calls it only after assigning them.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("typeId", typeId);
        args.putInt("sort", sort);
        setArguments(args);
    }

    public SceneryFragment() {
        super();
    }
    /**
     * Returns the list the adapter shows, not a copy. It is null before the first download has
     * returned.
     */
    public List<SceneryBean.DsBean> getData() {
        return data;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read on every view creation, so a recreated fragment loads the same
        // url, typeId and sort as the one it replaced.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            typeId = getArguments().getInt("typeId");
            sort = getArguments().getInt("sort");
        }
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        // The list and frame are set up before the download starts because onDownSucc uses both lv
        // and ptrFrame.
        initView();
        initPtrFrame();
        DownUtil.downJson(url,this);
        return view;
    }

    private void initPtrFrame() {
        ptrFrame= (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        // Opens the refreshing header 150 ms after setup, while the first download is under way.
        // Either onDownSucc or the one-second timer in onRefreshBegin closes it.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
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
                // The page asked for depends on the shared position counter. With position at 2,
                // the first load-more requests getLineTypeUri(1, typeId, 10, 2, sort), and a reply
                // moves position to 3.
                DownUtil.downJson(SceneryConnect.getLineTypeUri(1,typeId,10,position,sort), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // Before the first page has arrived, or when this page failed to download,
                        // nothing is added and the same page is asked for next time.
                        if (data == null || obj == null) {
                            ptrFrame.refreshComplete();
                            return;
                        }
                        List<SceneryBean.DsBean> newData = UtilJson.getSceneryAll((String) obj);
                        // A page is taken only if it parsed to at least one entry and its first
                        // entry has a type. An empty or unparsable reply adds nothing.
                        if (newData!=null&&newData.size()>0&&newData.get(0).getType()!=null){
                            data.addAll(newData);
                            adapter.setData(data);
                        }
                        // The page counter still advances when the page was rejected, so such a
                        // page is skipped, not retried.
                        position++;
                        ptrFrame.refreshComplete();
                    }
                });
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes lv instead of the content view the library supplies, so the pull gesture
                // is judged by the list's own scroll position.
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
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                it = new Intent(getContext(), SceneryContentActivity.class);
                // The whole tapped entry is passed, together with a detail address built from its
                // ID. The row position works as an index into data because the list has no header
                // rows.
                it.putExtra("sceneryobject", data.get(position));
                it.putExtra("sceneryurl","http://api.scenery.example/WebService.asmx/GetScenery?id="+data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // When App holds a non-empty cached body for this url, it fills the list first, so
        // something can still be shown if the download brought no body (obj null).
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
        adapter = new SceneryAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }
    /**
     * Load-more page counter, starting at 2. It advances after each load-more reply that arrives
     * while data exists.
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
