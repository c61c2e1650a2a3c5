/*
 * Lists the dishes of one food type in a pull-to-refresh ListView. onCreateView starts a DownUtil
 * download of the constructor's URL, with this fragment as the callback. onDownSucc builds the
 * list from stored JSON or the fresh reply, keeps the reply in App's store and installs a new
 * FoodAdapter. Pulling up asks for the next page by typeId, sort and position, and appends it.
 * Pulling down only closes the header again after a second. Tapping a row opens
 * FoodContentActivity with that dish's detail URL.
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
import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.adapter.FoodAdapter;
import com.gardatro.petersburg.bean.FoodBean;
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
 * The constructor arguments are kept only in fields. A copy that the system recreates through the
 * empty constructor therefore has a null url, and typeId and sort are 0.
 */
@SuppressLint("ValidFragment")
public class RestaurantFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {

    private String url;
    private View view;
    private int typeId, sort;
    private ListView lv;
    private FoodAdapter adapter;
    private List<FoodBean.DsBean> data;
    private Intent it;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Page index for the next load-more request. The first download is page 1, so loading more
     * starts at 2.
     */
    private int position = 2;
    private Handler mHandler = new Handler();

    public RestaurantFragment() {
    }

    public RestaurantFragment(String foodUrl, int typeId) {
        this.url = foodUrl;
        this.typeId = typeId;
    }

    public RestaurantFragment(String foodUrl, int typeId, int sort) {
        this.url = foodUrl;
        this.typeId = typeId;
        this.sort = sort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        initPtrFragment();
        // The download starts after initView and initPtrFragment because its callback uses lv and
        // ptrFrame, which those two methods set.
        DownUtil.downJson(url, this);
        return view;
    }

    private void initPtrFragment() {
        ptrFrame = (PtrClassicFrameLayout) view
                .findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // One second after the view is built, the header is pulled down by code. onRefreshBegin
        // below only closes it again, so this does not fetch anything.
        ptrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 1000);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with typeId 3, sort 0 and position 2, the request ends
                // "&typeid=3&pagesize=10&pageindex=2&sort=0".
                DownUtil.downJson(
                        "http://api.cityguide.example/WebService.asmx/GetRFoodList?cityid=2&did=1"
                                + "&typeid=" + typeId + "&pagesize=10"
                                + "&pageindex=" + position + "&sort=" + sort,
                        new DownUtil.onDownResult() {

                            @Override
                            public void onDownSucc(String url, Object obj) {
                                // Before the first page has arrived there is no list to add to;
                                // the same page is asked for next time.
                                if (data == null) {
                                    ptrFrame.refreshComplete();
                                    return;
                                }
                                List<FoodBean.DsBean> newData = null;
                                if (obj != null) {
                                    newData = UtilJson.getFood((String) obj);
                                }
                                // A page is added only if it is non-empty and its first item has a
                                // classify name. Otherwise the list stays as it is.
                                if (newData != null && newData.size() > 0
                                        && newData.get(0).getClassifyName() != null) {
                                    data.addAll(newData);
                                    adapter.setData(data);
                                }
                                ptrFrame.refreshComplete();
                                // Once the list exists, position moves on after every reply,
                                // whether or not the page was added.
                                position++;
                            }
                        });
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // No data is fetched on refresh; the header closes after one second.
                ptrFrame.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                    View content, View footer) {
                // The content view passed in is replaced by lv, so the end-of-list check looks at
                // the ListView itself.
                return super.checkCanDoLoadMore(frame, lv, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                    View content, View header) {
                return super.checkCanDoRefresh(frame, lv, header);
            }
        });
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv_xianlu_all);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The row position indexes data directly, because no header views are added to lv
                // in this class.
                it = new Intent(getContext(), FoodContentActivity.class);
                it.putExtra(
                        "foodurl",
                        "http://api.cityguide.example/WebService.asmx/GetRFood?did=1&id="
                                + data.get(position).getID());
                getContext().startActivity(it);
            }
        });
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // A stored value other than the empty string is parsed first, so cached dishes can show
        // even when obj is null.
        if (!App.getString(url).equals("")) { // 读缓存
            data = UtilJson.getFood(App.getString(url));
        }
        // When this branch runs, the parsed reply replaces the cached list and is written back as
        // the stored value for url.
        if (obj != null && !App.getString(url).equals(url)) {
            data = UtilJson.getFood((String) obj);
            App.putString(url, (String) obj);
        }
        // With no cache and no response, or a type with no dishes, the list is shown empty.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (!data.isEmpty() && data.get(0).getCTitle() == null) {
        }
        // A new adapter is made on every result, so the list shows exactly what data now holds.
        adapter = new FoodAdapter(getContext(), data);
        lv.setAdapter(adapter);
        // Closes the header that the delayed autoRefresh opened.
        ptrFrame.refreshComplete();
    }

    private String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date());
    }

    @Override
    public void onRefresh() {
        // Runs onLoad on the main thread after one second; onLoadMore below waits 2.5 seconds.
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
