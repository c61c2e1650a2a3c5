/*
 * Shows one route category as a pull-to-refresh list. Page 1 is requested as the view is created,
 * and onDownSucc handles the reply: it reads the copy stored under the request key, replaces it
 * with the fresh reply and binds the adapter. Pulling up fetches later pages in their own callback
 * and appends them to the same list. The `position` field holds the next page to ask for, and both
 * the load-more callback and onDownSucc read it. Tapping a row opens the detail screen with that
 * row's ID.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.LineContentActivity;
import com.gardatro.petersburg.adapter.LineAdapter;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.link.XianluConnect;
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
 * 类型路线子界面
 */
@SuppressLint("ValidFragment")
public class LineFragment extends Fragment implements DownUtil.onDownResult, XListView.IXListViewListener {
    private View view;
    private ListView lv;
    private LineAdapter adapter;
    /**
     * Rows shown by the adapter. It stays null until the page-1 reply arrives, and load-more
     * appends into this same list.
     */
    private List<LineAllBean.DsBean> data;
    private LinearLayout ll;
    private Intent it;
    private String url;
    private int typeId;
    private int sort;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Next page for load-more. It starts at 2 because page 1 comes from onCreateView, and it rises
     * by one after each non-null load-more reply, including an empty one. onDownSucc builds the
     * adapter only while it is still 2.
     */
    private int position = 2;
    private Handler mHandler = new Handler();

    public LineFragment() {
    }

    public LineFragment(String url) {
        this.url = url;
    }

    public LineFragment(String url, int typeId) {
        this.url = url;
        this.typeId = typeId;
    }

    /**
     * typeId and sort go into every request built by XianluConnect.getLineTypeUri; the shorter
     * constructors leave them at 0.
     */
    public LineFragment(String url, int typeId, int sort) {
        this.url = url;
        this.typeId = typeId;
        this.sort = sort;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xianlu_all2, null);
        initView();
        initPtrFrame();
        // Requests page 1, with this fragment as the callback; the fourth argument is the page,
        // which is `position` when loading more.
        DownUtil.downJson(XianluConnect.getLineTypeUri(1, typeId, 10, 1, sort), this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                it = new Intent(getContext(), LineContentActivity.class);
                // Here `position` is the clicked row and shadows the page-counter field. It
                // indexes data directly, so data must already be loaded.
                it.putExtra("id", data.get(position).getID());
                getContext().startActivity(it);
            }
        });
        return view;
    }

    private void initPtrFrame() {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_grid_view_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Starts the header animation 150 ms after setup. The refresh it triggers reaches
        // onRefreshBegin, which only closes the header and does not reload.
        ptrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrame.autoRefresh(true);
            }
        }, 150);

        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page in `position`. The reply goes to its own callback rather than
                // onDownSucc, so the adapter is not rebuilt.
                DownUtil.downJson(XianluConnect.getLineTypeUri(1, typeId, 10, position, sort), new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // Before the first page has arrived, or when this page failed to download,
                        // nothing is added and the same page is asked for next time.
                        if (data == null || obj == null) {
                            ptrFrame.refreshComplete();
                            return;
                        }
                        List<LineAllBean.DsBean> newData = UtilJson.getLineAll((String) obj);
                        // An empty page, or one whose first entry has no theme, counts as the end
                        // of the list and only shows a toast.
                        if (newData == null || newData.size() < 1 || newData.get(0).getTheme() == null) {
                            Toast.makeText(getContext(), "没有了!!!", Toast.LENGTH_SHORT).show();
                        } else {
                            data.addAll(newData);
                            adapter.setData(data);
                        }
                        ptrFrame.refreshComplete();
                        // Rises even when the page was empty, so the next pull asks for the page
                        // after it.
                        position++;
                    }
                });
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Closes the header after one second without fetching anything.
                ptrFrame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrame.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Passes the list instead of the given content view, so the scroll check looks at
                // the ListView itself.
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
        ll = (LinearLayout) view.findViewById(R.id.linearLayout);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Loads the copy stored under this request key first, so rows can still be shown when the
        // download returned null.
        if (!App.getString(url).equals("")) {
            data = UtilJson.getLineAll(App.getString(url));
        }
        // When a reply arrived, it is parsed and stored under the key, overriding the copy read
        // above, unless the stored value equals the key string.
        if (obj != null && !App.getString(url).equals(url)) {
            data = UtilJson.getLineAll(String.valueOf(obj));
            App.putString(url, String.valueOf(obj));
        }
        // Guarantees data is non-null from here on, so load-more and row taps have a list to use.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Builds the adapter only while no load-more reply has advanced the page counter; later
        // calls keep the adapter already set.
        if (position == 2) {
            adapter = new LineAdapter(getContext(), data);
            lv.setAdapter(adapter);
        }
        ll.setVisibility(View.GONE);
        ptrFrame.refreshComplete();
    }


    private void onLoad() {

    }


    /**
     * Formats the current time as year-month-day hour:minute:second with the Chinese locale.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    public void onRefresh() {
        // XListView callback: it runs the empty onLoad after 1 s; onLoadMore does the same after
        // 2.5 s.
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

}
