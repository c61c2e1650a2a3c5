/*
 * Shows the scenery list in a RecyclerView inside a pull-to-refresh frame. onCreate first fills
 * the list from the string stored under the request URI, then triggers a refresh 150 ms later. The
 * handler downloads the same URI, parses it with the same UtilJson call and installs a new
 * adapter.
 */
package com.gardatro.petersburg.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.JingdianAdapter2;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.link.SceneryConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.view.SpaceItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SceneryActivity2 extends BaseActivity {
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView mRecyclerView;
    private List<SceneryBean.DsBean> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_xianlu_all3);
        // The list is parsed first from the string stored under this URI and handed to the adapter.
        // The refresh below downloads it again and replaces it.
        data = UtilJson.getSceneryAll(App.getString(SceneryConnect.getLineTypeUri(1, 0, 10, 1, 0)));
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        // Ties both the header and footer last-update labels of the refresh frame to this
        // activity.
        ptrFrame.setLastUpdateTimeFooterRelateObject(this);
        ptrFrame.setLastUpdateTimeHeaderRelateObject(this);
        // The delayed post runs only after onCreate returns, so mRecyclerView, assigned further
        // down, is set by the time the refresh handler uses it.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                DownUtil.downJson(SceneryConnect.getLineTypeUri(1, 0, 10, 1, 0), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A failed download keeps the list shown and only ends the refresh.
                        if (obj != null) {
                            data = UtilJson.getSceneryAll((String) obj);
                            // A new adapter is built on each successful refresh rather than
                            // updating the old one's list.
                            mRecyclerView.setAdapter(new JingdianAdapter2(SceneryActivity2.this, data));
                        }
                        frame.refreshComplete();
                    }
                });
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);
        // The first adapter shows the stored data until the automatic refresh replaces it.
        mRecyclerView.setAdapter(new JingdianAdapter2(this, data));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        mRecyclerView.setFocusable(false);
    }
}
