/*
 * Shows scenery listings as a row of category tabs, where each page is a SceneryFragment2 that
 * loads its own list for one category ID and the chosen sort order. onCreate wires two popups and
 * the header buttons, then requests the category list. onDownSucc picks the cached or freshly
 * downloaded copy and calls initPager, which builds one fragment per category, the pager adapter
 * and the MagicIndicator tab strip. The fields tabData, sort, fragmentPosition and mTagFragment
 * are shared. The sort popup rewrites sort and rebuilds the pager on the current tab, and the map
 * button copies the current page's data into parallel lists for ReGeocoderActivity.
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

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.fragment.SceneryFragment2;
import com.gardatro.petersburg.link.SceneryConnect;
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
 * 功能：景点activity
 */
public class SceneryActivity extends BaseActivity implements DownUtil.onDownResult {

    /**
     * Section-switch popup; it is an inner class, so it can read countStr and finish this
     * activity.
     */
    private CustomXinaluPop xianluPop;
    /**
     * Parallel lists refilled on each map tap: index i of degrees, cNames, eNames, ids and picUrl
     * all describe the same scenery item.
     */
    private ArrayList<String> degrees;
    private ArrayList<String> cNames;
    private ArrayList<String> eNames;
    private ArrayList<Integer> ids;
    private ArrayList<String> picUrl;
    private ImageView ivMap;
    private LinearLayout ll;
    private ImageView ivSort;
    private CustomSortPop mQuickCustomPopup;
    private Context mContext = this;
    private ViewPager vp;
    private CategoryTabStrip tabs;
    private TextView tvHead;
    private FragmentStatePagerAdapter tabAdapter;
    private List<Fragment> mTagFragment;
    /**
     * Index of the page to show when initPager builds a pager; it starts at 0 and is set by tab
     * taps and before a re-sort.
     */
    private int fragmentPosition;
    private List<LineBean.DsBean> tabData;
    /**
     * Sort position reported by CustomSortPop, 0 to 2, default 0; it is passed to every fragment
     * and to its request URI.
     */
    private int sort;
    /*页签分类栏标题*/
    private String[] titles = {"线路", "景点", "酒店", "餐厅", "购物", "娱乐", "交通", "节日"};
    /*景点页签类型*/
    private String tagUrl = "http://gl.travel-guide.example/WebService.asmx/GetTypeList?typeid=1";
    /**
     * Read once when the activity is constructed as comma-separated counts. Index 1 feeds the
     * header, and indexes 0 to 7 feed the section popup. Example: "12,34,56" splits into 3 parts,
     * so the header reads 热门景点(34).
     */
    private String[] countStr = App.getString("countUrl").split(",");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu);
        //初始化排序弹框
        mQuickCustomPopup = new CustomSortPop(mContext);
        //初始化XianluPop弹框
        xianluPop = new CustomXinaluPop(mContext);
        // Tapping the current position again only closes the popup; a new position reloads every
        // page with that sort.
        mQuickCustomPopup.setOnItemCheckListener(new CustomSortPop.OnItemCheckListener() {
            @Override
            public void onCheck(int position) {
                if (sort != position) {
                    sort = position;
                    // Before the tags have arrived there is no pager: onDownSucc builds it with
                    // this sort. Else the new pager opens on the tab now shown.
                    if (tabData != null) {
                        fragmentPosition = vp.getCurrentItem();
                        initPager();
                    }
                }
                // Closes on every tap, including a repeat of the current sort.
                mQuickCustomPopup.dismiss();
            }
        });
        initView();
        initListener();
        // The result arrives in onDownSucc, where the pager is first built; until then
        // mTagFragment and tabData are null.
        DownUtil.downJson(tagUrl, this);
    }

    private void initListener() {
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(SceneryActivity.this, ReGeocoderActivity.class);
                // Nothing is launched before the tabs are built or when there are none.
                if (mTagFragment == null || mTagFragment.isEmpty()) {
                    return;
                }
                // The cast relies on every page in mTagFragment being a SceneryFragment2, which
                // initPager guarantees.
                List<SceneryBean.DsBean> sceneryData = ((SceneryFragment2) mTagFragment.get(vp.getCurrentItem())).getData();
                // New lists on each tap, so a second tap never appends to the lists sent before.
                degrees = new ArrayList<>();
                cNames = new ArrayList<>();
                eNames = new ArrayList<>();
                ids = new ArrayList<>();
                picUrl = new ArrayList<>();
                // A page whose data is still null sends nothing, so the map opens only after the
                // current page has loaded.
                if (sceneryData != null) {
                    for (int i = 0; i < sceneryData.size(); i++) {
                        SceneryBean.DsBean bean = sceneryData.get(i);
                        degrees.add(bean.getLAL());
                        cNames.add(bean.getCTitle());
                        eNames.add(bean.getETitle());
                        ids.add(Integer.valueOf(bean.getID()));
                        // Each image name becomes a full URL under the scenery upload folder on
                        // the server.
                        picUrl.add("https://gl.travel-guide.example/Upload/scenery/" + bean.getImgPic());
                    }
                    mapIntent.putStringArrayListExtra("degrees", degrees);
                    mapIntent.putStringArrayListExtra("cNames", cNames);
                    mapIntent.putStringArrayListExtra("eNames", eNames);
                    mapIntent.putStringArrayListExtra("picUrl", picUrl);
                    mapIntent.putIntegerArrayListExtra("ids", ids);
                    // Marks the lists as scenery items for the map screen.
                    mapIntent.putExtra("type", "scenery");
                    startActivity(mapIntent);
                }
            }
        });
    }

    //景区
    private void initPager() {
        // Each call discards the old fragment list and adapter. There is one SceneryFragment2 per
        // tag, in tag order, so page i, tab title i and tabData entry i share an index.
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            // Each fragment gets a first-request URI built from the tag ID, the fixed arguments 1,
            // 10 and 1, and the sort, plus the ID and sort themselves.
            mTagFragment.add(new SceneryFragment2(SceneryConnect.getLineTypeUri(1, tabData.get(i).getID(), 10, 1, sort), tabData.get(i).getID(), sort));
        }

        tabAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance, so the map button reads data from the same
                // fragment objects the pager shows.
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
        // Reopens the tab shown before the re-sort, so a re-sort does not jump back to the first
        // tab.
        vp.setCurrentItem(fragmentPosition);
        /**
         * 不要超过Fragement数量！！！
         */
        if (tabData != null) {
            // With 5 tags the limit is 5, so all pages stay alive once created and switching tabs
            // does not reload them. An empty tabData gives 0, which ViewPager raises to its
            // minimum of 1.
            vp.setOffscreenPageLimit(tabData.size());
        }
        // The indicator is rebuilt after the pager, so it binds to the new vp and reads the
        // current tabData.
        initMagicIndicator();
    }

    /**
     * 功能：MagicIndicator初始化
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Places the selected title at about 35 percent of the strip width when the strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded for null, though initPager only runs after onDownSucc has set tabData to
                // at least an empty list.
                return tabData == null ? 0 : tabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabData.get(index).getType());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // White selected text sits on the blue WrapPagerIndicator fill drawn behind the
                // selected title.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 记录点击位置并切换页面
                        fragmentPosition = index;
                        // false switches pages without the smooth scroll animation.
                        vp.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#FF0082CA"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds page scroll and selection events, so the indicator follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Only the tag URL is parsed, but initPager below runs for any URL this callback reports.
        if (url.equals(tagUrl)) {
            // The cached copy is parsed first. Example: if the cache holds A and the download
            // returns A, the tabs stay from A and nothing is written. If the download returns B,
            // the tabs are parsed from B and B replaces A in the cache.
            if (!App.getString(url).equals("")) {
                tabData = UtilJson.getLineReult(App.getString(url));
            }
            // With obj null, only the cached copy is used.
            if (obj != null) {
                if (!App.getString(url).equals(obj)) {
                    tabData = UtilJson.getLineReult((String) obj);
                    App.putString(url, (String) obj);
                }
            }
        }
        // Keeps later size calls safe when neither the cache nor the download gave tags; the pager
        // is then built with no pages.
        if (tabData == null) {
            tabData = new ArrayList<>();
        }
        initPager();
    }

    private void initView() {
        tvHead = (TextView) findViewById(R.id.tv_daohang);
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        // Needs at least three entries before index 1 is shown; with fewer, the title has no
        // count.
        if (countStr.length > 2) {
            tvHead.setText("热门景点(" + countStr[1] + ")");
        } else {
            tvHead.setText("热门景点");
        }
        ll = (LinearLayout) findViewById(R.id.ll_daohang);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops below ll with a bounce in and slides out upward, without dimming the
                // screen.
                xianluPop
                        .anchorView(ll)
                        .offset(0, 0)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .dimEnabled(false).show();
            }
        });
        ivSort = (ImageView) findViewById(R.id.iv_daohang_sort);
        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens below the sort icon without animation.
                mQuickCustomPopup
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .anchorView(ivSort)
                        .offset(0, 0)
                        .dimEnabled(false)
                        .gravity(Gravity.BOTTOM)
                        .show();
            }
        });
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example, 10 dp
     * at density 3.0 gives 30.
     */
    private int dipToPix(float dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
                        .getDisplayMetrics());
    }


    /**
     * Three-row sort chooser; rows map to positions 0, 1 and 2, and the choice is reported through
     * OnItemCheckListener.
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
            // mTvs and mIvs hold the rows' texts and check icons in the same order, index i for
            // row i, which onClick uses to reset them all.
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
            rlSort1.setOnClickListener(this);
            rlSort2.setOnClickListener(this);
            rlSort3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every row is greyed and unchecked first, so only the tapped row looks selected
            // afterwards.
            for (int i = 0; i < mTvs.size(); i++) {
                mTvs.get(i).setTextColor(Color.parseColor("#b4b4b4"));
                mIvs.get(i).setVisibility(View.GONE);
            }
            switch (v.getId()) {
                case R.id.rl_sort_defalut:
                    tvSort1.setTextColor(Color.parseColor("#0083cb"));
                    ivSort1.setVisibility(View.VISIBLE);
                    // onItemCheckListener must be set before the first tap; the activity sets it
                    // in onCreate.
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
     * Popup listing the eight sections with their counts; each row except the scenery one opens
     * that section.
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {

        private RelativeLayout rl1;
        private RelativeLayout rl2;
        private RelativeLayout rl3;
        private RelativeLayout rl4;
        private RelativeLayout rl5;
        private RelativeLayout rl6;
        private RelativeLayout rl7;
        private RelativeLayout rl8;
        private Intent it;
        private TextView tv;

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

            // Counts are filled only when countStr has at least 8 entries, with index 0 to 7 going
            // to rows 1 to 8; otherwise the layout's own texts stay.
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

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_daohang_1:
                    it = new Intent(mContext, XianluActivity.class);
                    break;
                // Row 2 is this scenery section, so it only closes the popup and leaves it null.
                case R.id.rl_daohang_2:
                    dismiss();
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
                    it = new Intent(mContext, HolidayActivity.class);
                    break;
            }
            // it is cleared after use, so a later tap on row 2 does not relaunch the previous
            // section. finish removes this activity, so sections replace each other rather than
            // stacking.
            if (it != null) {
                mContext.startActivity(it);
                it = null;
                SceneryActivity.this.finish();
            }
        }
    }

}
