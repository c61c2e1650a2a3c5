/*
 * Shows the entertainment listing as a swipeable set of category tabs. onCreate binds the views,
 * sets up the sort and navigation popups and starts downloading the tab list. onDownSucc merges
 * that result with the cached copy, shows or hides the retry row and calls initPager, which builds
 * one YuleFragment2 per tab and then calls initMagicIndicator to draw the tab strip. The shared
 * fields tabData, sort and fragmentPosition decide what each rebuild produces, and a sort choice
 * or a retry tap goes down the same rebuild path again. The header popup jumps to sibling category
 * screens and closes this one.
 */
package com.gardatro.petersburg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.fragment.YuleFragment2;
import com.gardatro.petersburg.link.YuleConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.widget.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 游乐
 */
public class YuleActivity extends BaseActivity implements DownUtil.onDownResult {
    /**
     * Captured at construction; both popups, and the Intents the navigation popup builds, use it
     * as their context.
     */
    private Context mContext = this;
    @Bind(R.id.ll_net)
    LinearLayout llNet;
    private CategoryTabStrip tabs;
    private String[] titles = new String[]{"线路", "景点", "酒店", "餐厅", "购物", "娱乐", "交通", "节日"};

    private FragmentStatePagerAdapter tabAdapter;
    private ViewPager vp;
    /**
     * Tab index restored after every rebuild. It starts from the intent extra, 2 when that is
     * absent, and later follows the tab chosen before a sort change.
     */
    private int fragmentPosition;

    /**
     * Tab list parsed from the downloaded or cached JSON. It is null until the first onDownSucc
     * and never null after it, since an empty list stands in when nothing parses.
     */
    private List<LineBean.DsBean> tabData;


    /**
     * Source of the tab list, and also the key under which App keeps the last JSON received for
     * it.
     */
    private String tagUrl = "https://service.example/WebService.asmx/GetTypeList2?cityid=2&typeid=5";
    private List<Fragment> mTagFragment;
    private ImageView ivSort;
    private CustomSortPop mQuickCustomPopup;
    /**
     * Sort index 0, 1 or 2 from CustomSortPop, starting at 0; it goes into every fragment's query.
     */
    private int sort;
    private ImageView ivMap;
    private LinearLayout ll;
    private TextView tvHead;
    private CustomXinaluPop xianluPop;
    /**
     * Comma-separated counts read once when the activity is constructed. Index i labels the i-th
     * row of the navigation popup, and index 5 also feeds the header; for example
     * "3,7,9,1,4,12,2,5" gives the header 精选娱乐(12).
     */
    private String[] countStr = App.getString("countUrl").split(",");


    /**
     * Retry handler for the row shown when there are no tabs: it repeats the first download, and
     * its result comes back through onDownSucc in the same way.
     */
    @OnClick(R.id.ll_net)
    void net() {
        DownUtil.downJson(tagUrl, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, since binding looks up ll_net in it.
        setContentView(R.layout.activity_xianlu);
        ButterKnife.bind(this);
        fragmentPosition = getIntent().getIntExtra("fragmentPosition", 2);

        // Both popups exist before initView, whose click handlers show them. The sort listener is
        // attached here, before any row can be tapped, because CustomSortPop calls it without a
        // null check.
        mQuickCustomPopup = new CustomSortPop(mContext);
        xianluPop = new CustomXinaluPop(mContext);
        mQuickCustomPopup.setOnItemCheckListener(new CustomSortPop.OnItemCheckListener() {
            @Override
            public void onCheck(int position) {
                // Choosing the sort that is already active only closes the popup. A different
                // choice rebuilds every fragment with the new sort value, on the tab now shown;
                // before the tab list has arrived, onDownSucc builds them with it.
                if (sort != position) {
                    sort = position;
                    if (tabData != null) {
                        fragmentPosition = vp.getCurrentItem();
                        initPager();
                    }
                }
                mQuickCustomPopup.dismiss();
            }
        });

        initView();

        // No pager is built here; the first build happens once this download reports back.
        DownUtil.downJson(tagUrl, this);
    }

    private void initListener() {

    }


    /**
     * This rebuilds the whole pager. It needs tabData to be non-null, and onDownSucc guarantees
     * that before it calls in. The sort popup calls in only once tabData is set.
     */
    private void initPager() {
        // Fragments are created anew rather than reused, so each one receives the current sort
        // both in its query URI and as its own sort argument.
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            mTagFragment.add(new YuleFragment2(YuleConnect.getLineTypeUri(1, tabData.get(i).getID(), 10, 1, sort), tabData.get(i).getID(), sort));
        }
        // A new adapter over the new fragment list replaces the old one on every rebuild; each
        // page title comes from the same tabData index as its fragment.
        tabAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTagFragment.get(position);
            }

            @Override
            public int getCount() {
                return mTagFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabData.get(position).getType();
            }
        };

        vp = (ViewPager) findViewById(R.id.view_pager);
        vp.setAdapter(tabAdapter);
        // A limit equal to the tab count keeps every page alive once created, so swiping doesn't
        // destroy and recreate pages. With zero tabs ViewPager falls back to its default limit of
        // 1.
        if (tabData != null) {
            vp.setOffscreenPageLimit(tabData.size());
        }

        // The strip is rebuilt after the adapter is set, because it binds to vp and selects
        // fragmentPosition on it.
        initMagicIndicator();

    }


    private void initMagicIndicator() {
        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        // The navigator and its adapter are new on each rebuild and read tabData live, so the
        // strip shows the list initPager has just used.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // While the strip scrolls, the selected title is kept about 35% of the way across from the
        // left edge.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabData == null ? 0 : tabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabData.get(index).getType());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers the tapped tab; a sort change takes the tab shown, swiped to
                        // or tapped.
                        fragmentPosition = index;
                        // false jumps straight to the page, without the smooth-scroll animation.
                        vp.setCurrentItem(index, false);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a filled shape around the selected title, which gives the white selected
                // text its colored background.
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#FF0082CA"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the strip, so a swipe also moves the
        // highlight.
        ViewPagerHelper.bind(magicIndicator, vp);
        // Selects the saved tab. ViewPager clamps an index that is out of range, so the default 2
        // with only two tabs lands on index 1.
        vp.setCurrentItem(fragmentPosition);

    }


    @Override
    public void onDownSucc(String url, Object obj) {
        // Only the tab-list URL updates tabData. For any other URL the code skips to the
        // visibility check and rebuilds with the list it already holds.
        if (url.equals(tagUrl)) {
            // The cached JSON is parsed first, so the tabs can still appear when no fresh result
            // arrives.
            if (!App.getString(url).equals("")) {
                tabData = UtilJson.getLineReult(App.getString(url));
            }
            // A fresh result replaces the cache only when its text differs. With cached A and
            // fresh A the JSON is parsed once and nothing is written; with fresh B, B is parsed
            // and stored as the new cache.
            if (obj != null) {
                if (!App.getString(url).equals(obj)) {
                    tabData = UtilJson.getLineReult((String) obj);
                    App.putString(url, (String) obj);
                }
            }

        }
        // An empty or missing list shows the retry row, and any tabs hide it.
        if (tabData == null || tabData.size() == 0) {
            llNet.setVisibility(View.VISIBLE);
        } else {
            if (llNet.getVisibility() == View.VISIBLE) {
                llNet.setVisibility(View.GONE);
            }
        }
        // An empty list here meets initPager's precondition and leaves a pager with no pages
        // instead of failing.
        if (tabData == null)
            tabData = new ArrayList<>();
        initPager();


    }

    private void initView() {

        // The location icon of the shared header layout is hidden on this screen.
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        ivMap.setVisibility(View.GONE);

        tvHead = (TextView) findViewById(R.id.tv_daohang);
        // Index 5 is read, so the count is shown only with at least six entries.
        if (countStr.length > 5)
            tvHead.setText("精选娱乐(" + countStr[5] + ")");
        else
            tvHead.setText("精选娱乐");

        ll = (LinearLayout) findViewById(R.id.ll_daohang);
        // Tapping the header opens the navigation popup below it, bouncing in from the top and
        // sliding out upward, without dimming.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xianluPop.anchorView(ll).offset(0, 0).gravity(Gravity.BOTTOM).showAnim(new BounceTopEnter()).dismissAnim(new SlideTopExit()).dimEnabled(false).show();
            }
        });

        //排序
        ivSort = (ImageView) findViewById(R.id.iv_daohang_sort);
        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of the two dimEnabled calls, the later false one is in force, so the sort popup
                // opens below the icon with no dimming and no animations.
                mQuickCustomPopup.showAnim(null).dismissAnim(null).dimEnabled(true).anchorView(ivSort).offset(0, 0).dimEnabled(false).gravity(Gravity.BOTTOM).show();
            }
        });
    }

    /**
     * Converts dp to pixels using the screen density and drops any fraction; at density 1.5, 10dp
     * gives 15 and 9.5dp gives 14.
     */
    private int dipToPix(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    /**
     * Three-choice sort menu: the tapped row turns blue, shows its check icon and is reported to
     * the listener as 0, 1 or 2. Being static, it reaches the activity only through that listener.
     */
    static class CustomSortPop extends BasePopup<CustomSortPop> implements View.OnClickListener {

        private OnItemCheckListener onItemCheckListener;
        private RelativeLayout rlSort1;
        private RelativeLayout rlSort2;
        private RelativeLayout rlSort3;
        private TextView tvSort1;
        private TextView tvSort2;
        private TextView tvSort3;
        private ImageView ivSort1;
        private ImageView ivSort2;
        private ImageView ivSort3;
        /**
         * Parallel lists in row order, so index i of each belongs to the same row; onClick relies
         * on this to reset all rows together.
         */
        private List<TextView> mTvs;
        private List<ImageView> mIvs;


        public CustomSortPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View view = View.inflate(mContext, R.layout.popup_haohang_sort, null);
            rlSort1 = (RelativeLayout) view.findViewById(R.id.rl_sort_defalut);
            rlSort2 = (RelativeLayout) view.findViewById(R.id.rl_sort_gone);
            rlSort3 = (RelativeLayout) view.findViewById(R.id.rl_sort_think);
            tvSort1 = (TextView) view.findViewById(R.id.tv_sort_defalut);
            tvSort2 = (TextView) view.findViewById(R.id.tv_sort_gone);
            tvSort3 = (TextView) view.findViewById(R.id.tv_sort_think);
            ivSort1 = (ImageView) view.findViewById(R.id.iv_sort_defalut);
            ivSort2 = (ImageView) view.findViewById(R.id.iv_sort_gone);
            ivSort3 = (ImageView) view.findViewById(R.id.iv_sort_think);
            mTvs = new ArrayList<>();
            mIvs = new ArrayList<>();
            mTvs.add(tvSort1);
            mTvs.add(tvSort2);
            mTvs.add(tvSort3);
            mIvs.add(ivSort1);
            mIvs.add(ivSort2);
            mIvs.add(ivSort3);

            return view;
        }

        @Override
        public void setUiBeforShow() {
            // Row listeners are attached here, before the popup shows, because the rows exist only
            // once onCreatePopupView has run.
            rlSort1.setOnClickListener(this);
            rlSort2.setOnClickListener(this);
            rlSort3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every row is greyed and unchecked first, so only the tapped row stays highlighted.
            for (int i = 0; i < mTvs.size(); i++) {
                mTvs.get(i).setTextColor(Color.parseColor("#b4b4b4"));
                mIvs.get(i).setVisibility(View.GONE);
            }
            switch (v.getId()) {
                case R.id.rl_sort_defalut:
                    tvSort1.setTextColor(Color.parseColor("#0083cb"));
                    ivSort1.setVisibility(View.VISIBLE);
                    // The popup doesn't close itself; the activity's listener dismisses it after
                    // handling the choice.
                    onItemCheckListener.onCheck(0);
                    break;

                case R.id.rl_sort_gone:
                    tvSort2.setTextColor(Color.parseColor("#0083cb"));
                    ivSort2.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(1);

                    break;
                case R.id.rl_sort_think:
                    tvSort3.setTextColor(Color.parseColor("#0083cb"));
                    ivSort3.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(2);
                    break;
            }
        }

        public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
            this.onItemCheckListener = onItemCheckListener;
        }

        interface OnItemCheckListener {
            void onCheck(int position);
        }
    }

    /**
     * 线路pop
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {

        /**
         * The eight rows, in the same order as the eight count labels and the eight onClick cases.
         */
        private RelativeLayout rl1;
        private RelativeLayout rl2;
        private RelativeLayout rl3;
        private RelativeLayout rl4;
        private RelativeLayout rl5;
        private RelativeLayout rl6;
        private RelativeLayout rl7;
        private RelativeLayout rl8;
        private TextView tv;
        /**
         * Target screen picked by the last tap. It is reset to null after each launch, so every
         * tap starts from a fresh choice and row 6 launches nothing.
         */
        private Intent it;

        /**
         * Created by the activity in onCreate. As an inner class it reads the activity's countStr
         * and calls the activity's finish().
         */
        public CustomXinaluPop(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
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

            // With fewer than eight entries the labels keep their layout text, as indexes 0 to 7
            // are read.
            if (countStr != null && countStr.length > 7) {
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

            return view;
        }

        @Override
        public void setUiBeforShow() {

        }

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
                case R.id.rl_daohang_6://已经到娱乐版块
                    dismiss();
                    break;
                case R.id.rl_daohang_7:
                    it = new Intent(mContext, TrafficActivity.class);
                    break;
                case R.id.rl_daohang_8:
                    it = new Intent(mContext, HolidayActivity.class);
                    break;
            }
            // Every row but the sixth starts its screen and finishes this one, so moving between
            // category screens replaces the current screen instead of stacking it.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                finish();
            }
        }


    }

}
