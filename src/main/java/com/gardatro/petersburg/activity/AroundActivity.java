/*
 * Lists places near a coordinate passed in the intent, of a kind picked by typeid, and opens a
 * detail screen for the tapped row. The list comes first from the response cached in App under the
 * request URL, then from a fresh download whose reply updates both the list and the cache. A retry
 * bar shows when there is nothing to list and re-requests on tap if the network is up.
 */
package com.gardatro.petersburg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.AroundAdapter;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.AroundBean;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilNet;

import java.util.List;

/**
 * Nearby: the sights (typeid 1), hotels (2), shops (3) or restaurants (4) around "jingwei" (lat,lng),
 */
public class AroundActivity extends BaseActivity implements DownUtil.onDownResult {

    /**
     * Titles by typeid: index typeid - 1, so typeid 3 reads the third.
     */
    private static final String[] TITLES = {"周边景点", "周边酒店", "周边购物", "周边餐厅"};
    private RecyclerView rv;
    private LinearLayout llNet;
    private AroundAdapter adapter;
    /**
     * Rows shown; null until a cached or downloaded reply is parsed, and read by the item click so
     * taps follow the latest data.
     */
    private List<AroundBean.DsBean> data;
    private int typeid;
    /**
     * Request URL, also the cache key in App.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_around);
        // A missing typeid counts as 1.
        typeid = getIntent().getIntExtra("typeid", 1);
        url = "https://gl.travel-guide.example/WebService.asmx/GetAround?jingwei="
                + getIntent().getStringExtra("jingwei") + "&typeid=" + typeid;
        // Outside 1 to 4 the title keeps its layout text, avoiding an out-of-range index.
        if (typeid >= 1 && typeid <= 4) {
            ((TextView) findViewById(R.id.tv_around_title)).setText(TITLES[typeid - 1]);
        }
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilNet.isNetworkAvailable(AroundActivity.this)) {
                    DownUtil.downJson(url, AroundActivity.this);
                }
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv_around);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The cached copy shows first.
        if (!App.getString(url).equals("")) {
            data = AroundBean.getAround(App.getString(url));
        }
        // The adapter may get null when nothing is cached.
        adapter = new AroundAdapter(this, data, typeid);
        adapter.setOnItemClickListener(new AroundAdapter.MyItemListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                openContent(data.get(position).getID());
            }
        });
        rv.setAdapter(adapter);
        if (UtilNet.isNetworkAvailable(this)) {
            DownUtil.downJson(url, this);
        } else if (data == null || data.size() == 0) {
            llNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // A reply replaces it only when it differs.
        if (obj != null && !App.getString(url).equals(obj)) {
            data = AroundBean.getAround((String) obj);
            App.putString(url, (String) obj);
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
        // Runs for every reply, also an unchanged or null one, so the bar follows whether any rows
        // exist.
        if (data == null || data.size() == 0) {
            llNet.setVisibility(View.VISIBLE);
        } else {
            llNet.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen of the row's kind.
     */
    private void openContent(int id) {
        Intent it;
        // Types 2 to 4 open the hotel, shop and restaurant screens; typeid 1 and any other value
        // fall to the sights screen, each with its own extra key and id-bearing URL.
        if (typeid == 2) {
            it = new Intent(this, HotelContentActivity.class);
            it.putExtra("sceneryurl", "https://gl.travel-guide.example/WebService.asmx/GetHotel?id=" + id);
        } else if (typeid == 3) {
            it = new Intent(this, ShopContentActivity.class);
            it.putExtra("shopurl", "https://gl.travel-guide.example/WebService.asmx/GetShop?cityid=2&id=" + id);
        } else if (typeid == 4) {
            it = new Intent(this, DiningContentActivity.class);
            it.putExtra("restauranturl", "https://gl.travel-guide.example/WebService.asmx/GetRFood?did=0&id=" + id);
        } else {
            it = new Intent(this, SceneryContentActivity.class);
            it.putExtra("sceneryurl", "https://gl.travel-guide.example/WebService.asmx/GetScenery?id=" + id);
        }
        startActivity(it);
    }
}
