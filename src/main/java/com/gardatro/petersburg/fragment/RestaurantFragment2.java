/*
 * Shows a dish list like RestaurantFragment, as a BaseFragment that fetches with MRxVolley.
 * initData sets up the pull-to-refresh frame. Its autoRefresh, 50 ms later, starts onRefreshBegin,
 * which loads the first page from url, reads or updates App's stored copy and installs a new
 * FoodAdapter. Pulling up requests the next page by typeId, sort and position, and appends it.
 * Tapping a row hands ContentActivity5 the classify, detail URL and id of every loaded dish, plus
 * the tapped index. onDetach clears the support Fragment's child manager field through reflection.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.adapter.FoodAdapter;
import com.gardatro.petersburg.base.BaseFragment;
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.newactivity.ContentActivity5;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.kymjs.rxvolley.client.HttpCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The constructor arguments live only in fields, so a copy recreated through the empty constructor
 * has a null url, and typeId and sort are 0.
 */
@SuppressLint("ValidFragment")
public class RestaurantFragment2 extends BaseFragment implements DownUtil.onDownResult {

    private String url;
    private View view;
    private int typeId, sort;
    private ListView lv;
    private FoodAdapter adapter;
    private List<FoodBean.DsBean> data;
    private Intent it;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Page index for the next load-more request. Each first-page load puts it back to 2.
     */
    private int position = 2;

    public RestaurantFragment2() {
    }

    public RestaurantFragment2(String foodUrl, int typeId) {
        this.url = foodUrl;
        this.typeId = typeId;
    }

    public RestaurantFragment2(String foodUrl, int typeId, int sort) {
        this.url = foodUrl;
        this.typeId = typeId;
        this.sort = sort;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        return view;
    }

    @Override
    protected void initData() {
        // initPtrFragment looks up ptrFrame inside view, so it needs the view that initViews
        // inflated.
        initPtrFragment();

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    private void initPtrFragment() {
        ptrFrame = (PtrClassicFrameLayout) view
                .findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        // The first page comes from the onRefreshBegin call this triggers, not from a DownUtil
        // download started here.
        ptrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                ptrFrame.autoRefresh();
            }
        }, 50);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: typeId 3, sort 1 and position 4 give
                // "...&typeid=3&pagesize=10&pageindex=4&sort=1".
                MRxVolley.get(
                        "https://api.cityguide.example/WebService.asmx/GetRFoodList?cityid=2&did=1"
                                + "&typeid=" + typeId + "&pagesize=10"
                                + "&pageindex=" + position + "&sort=" + sort,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(String t) {
                                List<FoodBean.DsBean> newData = null;
                                if (t != null) {
                                    newData = UtilJson.getFood(t);
                                }
                                // Nothing is appended until a first page has built data, and only
                                // a non-empty page whose first item has a classify name counts.
                                if (data != null && newData != null && newData.size() > 0
                                        && newData.get(0).getClassifyName() != null) {
                                    data.addAll(newData);
                                    adapter.setData(data);
                                    // Only an added page moves position on, so an empty or
                                    // rejected page is asked for again next time.
                                    position++;
                                }
                                ptrFrame.refreshComplete();
                            }


                            @Override
                            public void onFinish() {
                                // If no list exists yet, onSuccess(null) adds nothing and just
                                // closes the frame; otherwise a frame that is still open is
                                // closed.
                                if (data == null) {
                                    onSuccess(null);
                                } else if (ptrFrame.isRefreshing()) {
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
                        // A stored value other than the empty string is parsed first, so the list
                        // can still fill from cache if t is null.
                        if (!App.getString(url).equals("")) { // 读缓存
                            data = UtilJson.getFood(App.getString(url));
                        }
                        // The reply is parsed and stored only when its text differs from the
                        // stored copy; an unchanged reply keeps the list parsed from cache.
                        if (t != null && !App.getString(url).equals(t)) {
                            data = UtilJson.getFood(t);
                            App.putString(url, t);
                        }
                        // The list now holds page 1 again, so paging starts over at 2.
                        position=2;
                        adapter = new FoodAdapter(getContext(), data);
                        lv.setAdapter(adapter);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        if (data == null) {
                            // With no list yet, onSuccess(null) runs the cache path, so stored
                            // JSON for url is shown even though no reply was used.
                            onSuccess(null);
                        } else if (ptrFrame.isRefreshing()) {
                            ptrFrame.refreshComplete();
                        }
                    }

                });
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame,
                                              View content, View footer) {
                // Passes lv instead of the given content view, so the end-of-list test runs on the
                // ListView.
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
        lv.addFooterView(new ViewStub(getContext()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Builds three lists over all of data, so index i in each refers to the same dish.
                // Example: ids 7, 9 and 12 give ids [7, 9, 12] and three detail URLs ending in
                // id=7, id=9 and id=12; tapping the second row sends position 1.
                ArrayList<Integer> classifys = new ArrayList<>();
                ArrayList<String> idUrl = new ArrayList<>();
                ArrayList<Integer> ids = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    classifys.add(data.get(i).getClassify());
                    idUrl.add("https://api.cityguide.example/WebService.asmx/GetRFood?did=1&id="
                            + data.get(i).getID());
                    ids.add(data.get(i).getID());
                }
                it = new Intent(getContext(), ContentActivity5.class);
                it.putExtra("classify", classifys);
                it.putExtra("foodurl", idUrl);
                it.putExtra("id",ids);
                it.putExtra("position",position);
                getContext().startActivity(it);
            }
        });
    }


    @Override
    public void onDownSucc(String url, Object obj) {
        // Works like the refresh success handler, with obj as the reply: stored JSON first, then a
        // differing reply replaces it and is stored.
        if (!App.getString(url).equals("")) { // 读缓存
            data = UtilJson.getFood(App.getString(url));
        }
        if (obj != null && !App.getString(url).equals(obj)) {
            data = UtilJson.getFood((String) obj);
            App.putString(url, (String) obj);
        }
        position=2;
        adapter = new FoodAdapter(getContext(), data);
        lv.setAdapter(adapter);
        ptrFrame.refreshComplete();
    }

    private String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child manager to null after detach, so a later
            // attach of this instance builds a new one. If the field is not found, the rethrown
            // RuntimeException ends the app.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
