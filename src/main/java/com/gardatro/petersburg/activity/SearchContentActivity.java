/*
 * Shows search results for the keyword passed in the "search" intent extra, in a list that
 * supports pull-down refresh and pull-up paging. onCreate reads the keyword and sets up the list,
 * loading animation and header in initView. It then URL-encodes the keyword, and initPtrFrame
 * starts an automatic refresh. A refresh fetches page 1 and replaces both the shared data list and
 * the adapter. Loading more appends the next page to that same list. Tapping a row opens a detail
 * activity chosen by the record's type id, passing either its id or a detail URL built from it.
 */
package com.gardatro.petersburg.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.SearchAdapter;
import com.gardatro.petersburg.bean.SearchMainBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.util.UtilState;
import com.kymjs.rxvolley.client.HttpCallback;
import com.victor.loading.newton.NewtonCradleLoading;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * desc : 搜索内容活动
 */
public class SearchContentActivity extends Activity {

    private ListView lv;
    private NewtonCradleLoading newtonCradleLoading;
    private TextView tvHead;
    /**
     * Raw keyword, shown unchanged in the header. encodedURL holds its encoded form for the query
     * string.
     */
    private String keyStr;
    private String searchUrl = "https://api.tourguide.example/WebService.asmx/GetSearch?cityid=2&strwhere=%E8%8E%AB%E6%96%AF%E7%A7%91&pagesize=10&pageindex=1";
    private SearchAdapter adapter;
    /**
     * Shared by the adapter and the click handler: replaced on refresh, appended to on load more,
     * and indexed by the tapped row position.
     */
    private List<SearchMainBean.DsBean> data;
    private String encodedURL;

    private PtrClassicFrameLayout mPtrFrame;

    /**
     * Next page to request. It stays one ahead of the pages already shown: 2 after a refresh, 3
     * after one successful load more.
     */
    private int location = 2;  //listview加载更多时页数location
    /**
     * Index into pics, chosen from the first word of a traffic title. If no word matches, it keeps
     * the value from an earlier tap (0 at first).
     */
    private int picPostion;
    /**
     * Ordered to match indices 0 to 4 set in the traffic case of the click handler.
     */
    private int[] pics = {R.drawable.train_02, R.drawable.train_04, R.drawable.train_03, R.drawable.train_05, R.drawable.train_01};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_content);

        UtilState.setStateColor(this);  //透明状态栏

        // Read before initView, because initView puts this text in the header.
        keyStr = getIntent().getStringExtra("search");

        initView();


        try {
            // With UTF-8, spaces become "+" and non-ASCII characters become %XX byte escapes, so
            // the keyword can sit inside the strwhere parameter.
            encodedURL = URLEncoder.encode(keyStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Runs after initView because the refresh and load-more handlers use lv.
        initPtrFrame();

    }


    /**
     * listview下拉刷新与上拉加载更多
     */
    private void initPtrFrame() {


        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);

        // The library keys its "last updated" time for the header and footer to this activity.
        mPtrFrame.setLastUpdateTimeHeaderRelateObject(this);
        mPtrFrame.setLastUpdateTimeFooterRelateObject(this);

        // Calls onRefreshBegin once after 150 ms, so the first page loads without the user
        // pulling.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
        mPtrFrame.setDurationToClose(300);


        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                //加载更多数据
                MRxVolley.get("https://api.tourguide.example/WebService.asmx/GetSearch?cityid=2&strwhere=" + encodedURL + "&pagesize=10&pageindex=" + location, new HttpCallback() {

                    @Override
                    public void onSuccess(String t) {
                        if (t != null) {

                            List<SearchMainBean.DsBean> newData = SearchMainBean.getSearchResult(t);

                            if (newData != null) {
                                // Appends only if the first record has a title and data already
                                // exists from a refresh. A load more before any refresh changes
                                // nothing.
                                if (newData.get(0).getCTitle() != null) {
                                    if (data != null) {
                                        data.addAll(newData);
                                        adapter.setData(data);
                                        // Advances only when a page was appended, so the same page
                                        // is requested again on the next pull if nothing was
                                        // added.
                                        location++;
                                    }
                                }
                            }
                        }
                        // Closes the footer's loading state whether or not rows were added.
                        mPtrFrame.refreshComplete();
                    }


                    @Override
                    public void onFinish() {

                        // The isRefreshing check avoids a second refreshComplete after onSuccess
                        // has already closed the frame.
                        if (mPtrFrame.isRefreshing()) {
                            mPtrFrame.refreshComplete();  //停止刷新
                        }

                    }
                });


            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新最新数据
                MRxVolley.get("https://api.tourguide.example/WebService.asmx/GetSearch?cityid=2&strwhere=" + encodedURL + "&pagesize=10&pageindex=1", new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {

                        if (t != null) {

                            // Builds a new list and a new adapter instead of updating the old
                            // ones. Later load-more calls append to this new list.
                            data = SearchMainBean.getSearchResult(t);
                            adapter = new SearchAdapter(SearchContentActivity.this, data);
                            lv.setAdapter(adapter);
                            // Page 1 is now shown, so paging restarts at page 2.
                            location = 2;
                        }

                        mPtrFrame.refreshComplete();

                    }


                    @Override
                    public void onFinish() {
                        // If no data has ever arrived, onSuccess(null) skips parsing and only
                        // calls refreshComplete, so the header does not stay open.
                        if (data == null) {
                            onSuccess(null);
                        } else {
                            if (mPtrFrame.isRefreshing()) {
                                mPtrFrame.refreshComplete();  //停止刷新
                            }

                        }

                    }
                });

            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes lv instead of the given content view, so both pull checks use the list's
                // own scroll position.
                return super.checkCanDoLoadMore(frame, lv, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv, header);
            }
        });


    }

    private void initView() {

        lv = (ListView) findViewById(R.id.lv_search);
        // An empty ViewStub footer, added before any adapter is set.
        lv.addFooterView(new ViewStub(this));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent it = null;

                // The type id picks the detail screen. Each case passes the record's SId, either
                // as "id" or inside a URL under the key that screen reads. Any other type leaves
                // it null, and nothing starts.
                switch (data.get(position).getTypeId()) {

                    case 1:

                        //线路
                        it = new Intent(SearchContentActivity.this, LineContentActivity.class);
                        it.putExtra("id", data.get(position).getSId());    //传递线路的id

                        break;

                    case 2:
                        //景点
                        it = new Intent(SearchContentActivity.this, SceneryContentActivity.class);
                        it.putExtra("sceneryurl", "https://api.tourguide.example/WebService.asmx/GetScenery?id=" + data.get(position).getSId());
                        break;


                    case 3:

                        //酒店
                        it = new Intent(SearchContentActivity.this, HotelContentActivity.class);
                        it.putExtra("sceneryurl", "https://api.tourguide.example/WebService.asmx/GetHotel?id=" + data.get(position).getSId());

                        break;

                    case 4:
                        //购物
                        it = new Intent(SearchContentActivity.this, ShopContentActivity.class);
                        // The shop URL also carries the record's city id.
                        it.putExtra("shopurl", "https://api.tourguide.example/WebService.asmx/GetShop?cityid=" + data.get(position).getCityId() + "&id=" + data.get(position).getSId());
                        break;


                    case 5:
                        //餐厅
                        it = new Intent(SearchContentActivity.this, DiningContentActivity.class);
                        // Restaurant and food detail URLs use the same GetRFood endpoint: did=0
                        // here, did=1 in the food case.
                        it.putExtra("restauranturl", "https://api.tourguide.example/WebService.asmx/GetRFood?did=0&id=" + data.get(position).getSId());
                        break;


                    case 6:
                        //美食
                        it = new Intent(SearchContentActivity.this, FoodContentActivity.class);
                        it.putExtra("foodurl", "https://api.tourguide.example/WebService.asmx/GetRFood?did=1&id=" + data.get(position).getSId());
                        break;


                    case 7:
                        //娱乐
                        it = new Intent(SearchContentActivity.this, YuleContentActivity.class);
                        it.putExtra("shopurl", "https://api.tourguide.example/WebService.asmx/GetPlay?id=" + data.get(position).getSId());
                        break;


                    case 8:
                        //交通
                        it = new Intent(SearchContentActivity.this, TrafficContentActivity.class);
                        it.putExtra("id", data.get(position).getSId());

                        //传递对应的图片索引至内容界面
                        String[] partOne = data.get(position).getCTitle().split(" ");

                        if (partOne[0].equals("出租车")) {
                            picPostion = 0;
                        } else if (partOne[0].equals("火车")) {
                            picPostion = 1;
                        } else if (partOne[0].equals("市内公交")) {
                            picPostion = 2;
                        } else if (partOne[0].equals("飞机")) {
                            picPostion = 3;
                        } else if (partOne[0].equals("地铁")) {
                            picPostion = 4;
                        }

                        // Sends the drawable resource id itself, not the index.
                        it.putExtra("traffic_pic", pics[picPostion]);

                        break;


                    case 9:


                        Intent xianLu = new Intent(SearchContentActivity.this, LineContentActivity.class);

                        //行程
                        it = new Intent(SearchContentActivity.this, HolidayContentActivity.class);
                        // Holiday records pass their SId directly, the same way lines do.
                        it.putExtra("id", data.get(position).getSId());


                        break;
                }


                //跳转到对应的界面
                if (it != null) {
                    startActivity(it);
                }

            }
        });

        newtonCradleLoading = (NewtonCradleLoading) findViewById(R.id.newton_cradle_loading);
        // The Newton's cradle animation starts as soon as the view is set up.
        newtonCradleLoading.setLoadingColor(Color.parseColor("#0083cb"));
        newtonCradleLoading.start();

        tvHead = (TextView) findViewById(R.id.tv_search_head);
        // The header shows the keyword as typed, not the encoded form.
        tvHead.setText(keyStr);



    }
}
