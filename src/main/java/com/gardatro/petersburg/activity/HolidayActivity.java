/*
 * Shows a paged list of holiday entries from a web service inside a pull-to-refresh frame. Page 1
 * arrives by two paths. The refresh handler, auto-started 50 ms after onCreate, fetches it through
 * MRxVolley, and a tap on llNet fetches it through DownUtil into onDownSucc. Both paths read the
 * response cached in App under the URL, let a fresh response win, rebuild the adapter and reset
 * pageindex to 2. Load-more fetches page pageindex and appends it to data, and tapping an item
 * opens ContentActivity9 with every loaded ID.
 */
package com.gardatro.petersburg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.adapter.HolidayAdapter;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.HolidayBean;
import com.gardatro.petersburg.http.MRxVolley;
import com.gardatro.petersburg.newactivity.ContentActivity9;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.kymjs.rxvolley.client.HttpCallback;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class HolidayActivity extends BaseActivity implements DownUtil.onDownResult{

    private ListView lv; //保存ListView实例
    private TextView tvHead;
    /**
     * Navigation popup that drops down under tvHead when the header is tapped.
     */
    private CustomXinaluPop xianluPop;
    /**
     * Comma-separated counts read from App under the key countUrl when the activity is
     * constructed; indices 0 to 7 label the eight popup rows, and index 7 also goes into the
     * header.
     */
    private String[] countStr = App.getString("countUrl").split(",");
    /**
     * Retry view, made visible whenever data is null or empty after a page-1 load and hidden again
     * once entries arrive.
     */
    @Bind(R.id.ll_net)
    LinearLayout llNet;
    /**
     * Refetches page 1 with this activity as the callback, so the result is handled by onDownSucc
     * rather than the refresh handler.
     */
    @OnClick(R.id.ll_net)
    void net(){
        DownUtil.downJson(url,this);
    }
    private PtrClassicFrameLayout mPtrFrame;
    private Intent it;
    /**
     * Page-1 request (pagesize 10, pageindex 1), also used as the App key under which the raw
     * page-1 response is cached.
     */
    private  String url ="https://service.example/WebService.asmx/GetRFoodList?cityid=" +
            "2&did=3&typeid=0&pagesize=10&pageindex=1&sort=0";

    private HolidayAdapter adapter;
    /**
     * Loaded entries: replaced on each page-1 load, appended to by load-more, and read by the item
     * click handler to collect IDs.
     */
    private List<HolidayBean.DsBean> data;
    /**
     * Points at this activity; the inner popup uses it to inflate its layout and to start other
     * activities.
     */
    private Context mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        // Must come after setContentView so ll_net can be found; it fills llNet and hooks its
        // click to net().
        ButterKnife.bind(this);
        xianluPop = new CustomXinaluPop(this);
        initView();

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Posted 50 ms later so it runs after onCreate returns; autoRefresh calls onRefreshBegin
        // below, which loads page 1.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 50);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                MRxVolley.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        // The cached response is parsed first, so data holds something even when
                        // the fresh response is null or skipped.
                        if(!(App.getString(url)).equals("")){
                            data= UtilJson.getHolidayAll(App.getString(url));
                        }
                        // A non-null response replaces the cached data and is stored, unless the
                        // cached value equals the URL string itself.
                        if(t != null && !(App.getString(url)).equals(url)){
                            data = UtilJson.getHolidayAll(t);
                            App.putString(url, t);
                        }


                        // Null and empty data are treated alike: both show the retry view, and any
                        // entries hide it.
                        if(data == null){
                            llNet.setVisibility(View.VISIBLE);
                        }else if(data!=null&&data.size() == 0){
                            llNet.setVisibility(View.VISIBLE);
                        }else{
                            if(llNet.getVisibility() == View.VISIBLE){
                                llNet.setVisibility(View.GONE);
                            }
                        }
                        // Page 1 is now shown, so the next load-more asks for page 2.
                        pageindex = 2;

                        // A new adapter replaces the old one on every page-1 load, whereas
                        // load-more keeps the adapter and calls setData.
                        adapter = new HolidayAdapter(HolidayActivity.this, data);
                        lv.setAdapter(adapter);
                        mPtrFrame.refreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // With data still null, onSuccess(null) is called: t is null, so only the
                        // cached response can fill data, and the retry view appears if it can't.
                        if(data == null){
                            onSuccess(null);
                        }else{
                            if (mPtrFrame.isRefreshing()) {
                                mPtrFrame.refreshComplete();
                            }
                        }
                    }
                });
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                // Page pageindex is requested; pageindex advances only when a non-empty page is
                // appended, so an empty or failed page is asked for again next time. Example:
                // after a refresh pageindex is 2, a 10-entry page 2 is appended, and it becomes 3.
                DownUtil.downJson("https://service.example/WebService.asmx/GetRFoodList?cityid=" +
                        "2&did=3&typeid=0&pagesize=10&pageindex=" + pageindex + "&sort=0",
                        new DownUtil.onDownResult() {
                            @Override
                            public void onDownSucc(String url, Object obj) {
                                if (obj != null) {
                                    List<HolidayBean.DsBean> newData = UtilJson.getHolidayAll(((String) obj));
                                    if(data != null && newData != null){
                                        if (newData.size() > 0) {
                                            // A first entry without a title is taken as an empty
                                            // page and nothing is appended.
                                            if (newData.get(0).getTitle() != null) {
                                                data.addAll(newData);
                                                adapter.setData(data);
                                                pageindex++;
                                            }
                                        }
                                    }
                                }
                                // Called on every outcome, including null obj, so the load-more
                                // footer always closes.
                                mPtrFrame.refreshComplete();
                            }
                        });
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Tests lv itself instead of the content view passed in, so the check follows the
                // list's own scroll position; checkCanDoRefresh below does the same.
                return super.checkCanDoLoadMore(frame, lv, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, lv, header);
            }
        });

        // A release past 1.2 times the header height starts a refresh (with
        // setPullToRefresh(false) it starts on release, not while pulling), the header stays up
        // during the refresh, and it closes over 300 ms.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(300);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    private void initView() {
        tvHead = (TextView) findViewById(R.id.tv_traffic_head);
        // Index 7 is read, so the count is shown only with all eight entries.
        if (countStr.length > 7) {
            tvHead.setText("节日风情(" + countStr[7] + ")");
        }else {
            tvHead.setText("节日风情");
        }

        tvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens below the header, bounces in, slides out and leaves the screen
                // undimmed.
                xianluPop
                        .anchorView(tvHead)
                        .offset(0, 0)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .dimEnabled(false)
                        .show();
            }
        });


        lv = (ListView) findViewById(R.id.lv_xianlu_all);

        lv.addFooterView(new ViewStub(this));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All loaded IDs are passed so the detail screen can move between entries, and
                // position picks the tapped one. This works because lv gets a footer here but no
                // header, so item positions match indices in data.
                ArrayList<Integer> ids = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ids.add(data.get(i).getID());
                }
                it = new Intent(HolidayActivity.this, ContentActivity9.class);
                it.putExtra("id", ids);
                it.putExtra("position", position);
                mContext.startActivity(it);
            }
        });
    }




    /**
     * Handles the result of net() with the same steps as the refresh onSuccess. The url parameter
     * hides the field, so the cache key is whatever URL DownUtil passes back.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
        if(!App.getString(url).equals("")){
            data = UtilJson.getHolidayAll(App.getString(url));
        }

        if(obj != null && !App.getString(url).equals(url)){
            data = UtilJson.getHolidayAll(((String) obj));
            App.putString(url, ((String) obj));
        }

        if(data == null){
            llNet.setVisibility(View.VISIBLE);
        }else if(data!=null&&data.size() == 0){
            llNet.setVisibility(View.VISIBLE);
        }else{
            if(llNet.getVisibility() == View.VISIBLE){
                llNet.setVisibility(View.GONE);
            }
        }
        // Page 1 was just reloaded, so load-more restarts from page 2.
        pageindex = 2;
        adapter = new HolidayAdapter(this, data);
        lv.setAdapter(adapter);
        mPtrFrame.refreshComplete();
    }

    // 下一次加载更多时请求的页码
    private int pageindex = 2;

    private String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // 弹出的导航列表
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {
        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        private TextView tv;
        private Intent it;

        public CustomXinaluPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Inflated with the outer activity's context, because the popup's views and launched
            // screens belong to HolidayActivity.
            View view = View.inflate(mContext, R.layout.popup_daohang, null);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl_daohang_1);
            rl2 = (RelativeLayout) view.findViewById(R.id.rl_daohang_2);
            rl3 = (RelativeLayout) view.findViewById(R.id.rl_daohang_3);
            rl4 = (RelativeLayout) view.findViewById(R.id.rl_daohang_4);
            rl5 = (RelativeLayout) view.findViewById(R.id.rl_daohang_5);
            rl6 = (RelativeLayout) view.findViewById(R.id.rl_daohang_6);
            rl7 = (RelativeLayout) view.findViewById(R.id.rl_daohang_7);
            rl8 = (RelativeLayout) view.findViewById(R.id.rl_daohang_8);
            rl1.setOnClickListener(this);
            rl2.setOnClickListener(this);
            rl3.setOnClickListener(this);
            rl4.setOnClickListener(this);
            rl5.setOnClickListener(this);
            rl6.setOnClickListener(this);
            rl7.setOnClickListener(this);
            rl8.setOnClickListener(this);

            // Labels are filled only when all eight counts exist, count i going to row i+1;
            // otherwise the rows keep their layout text.
            if (countStr != null) {
                if (countStr.length > 7) {
                    tv = (TextView) view.findViewById(R.id.tv_popup_1);
                    tv.setText("共" + countStr[0] + "条线路");
                    tv = (TextView) view.findViewById(R.id.tv_popup_2);
                    tv.setText("共" + countStr[1] + "条景点信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_3);
                    tv.setText("共" + countStr[2] + "条酒店信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_4);
                    tv.setText("共" + countStr[3] + "条美食信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_5);
                    tv.setText("共" + countStr[4] + "条购物信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_6);
                    tv.setText("共" + countStr[5] + "条娱乐信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_7);
                    tv.setText("共" + countStr[6] + "条交通信息");
                    tv = (TextView) view.findViewById(R.id.tv_popup_8);
                    tv.setText("共" + countStr[7] + "条节日信息");
                }
            }
            return view;
        }

        @Override
        public void setUiBeforShow() {

        }

        /**
         * Rows 1 to 7 each pick a screen to open, while row 8 only dismisses the popup and leaves
         * it null, so nothing is launched.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_daohang_1:
                    it = new Intent(mContext, XianluActivity.class);
                    break;
                case R.id.rl_daohang_2:
                    it = new Intent(mContext, SceneryActivity.class);
                    break;
                case R.id.rl_daohang_3:
                    it = new Intent(mContext, HotelActivity.class);
                    break;
                case R.id.rl_daohang_4:
                    it = new Intent(mContext, RfoodActivity2.class);
                    break;
                case R.id.rl_daohang_5:
                    it = new Intent(mContext, ShopActivity.class);
                    break;
                case R.id.rl_daohang_6:
                    it = new Intent(mContext, YuleActivity.class);
                    break;
                case R.id.rl_daohang_7:
                    it = new Intent(mContext, TrafficActivity.class);
                    break;
                case R.id.rl_daohang_8:
                    dismiss();
                    break;
            }
            // Resetting it to null keeps a later row-8 tap from relaunching the previous screen.
            // finish() then closes this activity so the chosen screen replaces it.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                HolidayActivity.this.finish();
            }
        }
    }
}
