/*
 * Shows shops in tabs, one per shop type in a tag list read from the App cache and refreshed from
 * the network; each tab is a ShopFragment2 whose request URL carries its type id and the current
 * sort. Every tag reply runs onDownSucc, which updates the cache when the reply differs and then
 * rebuilds the fragments, pager and tab indicator through initPager. A sort change rebuilds the
 * same way on the last tapped tab, and the map button sends the visible tab's shops to
 * ReGeocoderActivity. The navigation popup switches to another category screen.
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
import com.gardatro.petersburg.activity.HotelActivity.CustomSortPop;
import com.gardatro.petersburg.base.BaseActivity;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.fragment.ShopFragment2;
import com.gardatro.petersburg.link.ShopConnect;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.UtilJson;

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
 * Shops: one ShopFragment2 tab per shop type from tagUrl, with the map button, the sort popup and
 * the navigation popup.
 */
public class ShopActivity extends BaseActivity implements DownUtil.onDownResult {

    /**
     * The activity itself, used as context by the inner popup and its intents.
     */
    private Context mContext = this;
    private FragmentStatePagerAdapter tabAdapter;
    /**
     * Tab fragments in tabData order, replaced on each initPager; the pager and the map button
     * both index into it.
     */
    private List<Fragment> mTagFragment;
    private ViewPager vp;
    /**
     * Null until the first tag reply; onDownSucc then leaves it at least an empty list.
     */
    private List<LineBean.DsBean> tabData;
    /**
     * Index of the last tab tapped on the indicator, restored when a sort change rebuilds the
     * pager; swipes do not update it.
     */
    private int fragmentPosition;
    private ImageView ivMap;
    private ImageView ivSort;
    private LinearLayout ll;
    private LinearLayout llNet;
    private CustomXinaluPop xianluPop;
    private CustomSortPop mQuickCustomPopup;
    /**
     * Tag list URL, also the App cache key for its reply.
     */
    private String tagUrl = "https://gl.travel-guide.example/WebService.asmx/GetTypeList2?cityid=2&typeid=3";
    /**
     * Current sort choice, 0 at start, put into each tab's URL and fragment.
     */
    private int sort;
    private TextView tvHead;
    /**
     * Comma-separated counts; index 4 is the shop count, and the navigation popup reads 0 to 7.
     */
    private String[] countStr = App.getString("countUrl").split(",");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu);
        mQuickCustomPopup = new CustomSortPop(mContext);
        xianluPop = new CustomXinaluPop(mContext);
        mQuickCustomPopup.setOnItemCheckListener(new CustomSortPop.OnItemCheckListener() {
            @Override
            public void onCheck(int p) {
                // Picking the order already in use only closes the popup, with no rebuild.
                if (sort != p) {
                    sort = p;
                    initPager();
                }
                mQuickCustomPopup.dismiss();
            }
        });
        // Views and listeners are set before the download starts, since its reply touches llNet.
        initView();
        initListener();

        DownUtil.downJson(tagUrl, this);
    }

    private void initListener() {
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parallel lists filled in one pass: position i in each describes the same shop.
                ArrayList<String> degrees = new ArrayList<String>();
                ArrayList<String> cNames = new ArrayList<String>();
                ArrayList<String> eNames = new ArrayList<String>();
                ArrayList<Integer> ids = new ArrayList<Integer>();
                ArrayList<String> picUrl = new ArrayList<String>();

                Intent it = new Intent(ShopActivity.this, ReGeocoderActivity.class);

                // Sends the shops of the visible tab; nothing starts before that tab has data.
                if (mTagFragment.size() > 0) {
                    // The pager's current index picks the fragment, since the pager adapter serves
                    // pages straight from this list.
                    List<ShopBean.DsBean> shopData = ((ShopFragment2) mTagFragment.get(vp.getCurrentItem())).getData();
                    // With no shop list in the fragment, the tap opens nothing.
                    if (shopData != null) {
                        for (int i = 0; i < shopData.size(); i++) {
                            ShopBean.DsBean bean = shopData.get(i);
                            degrees.add(bean.getLAL());
                            cNames.add(bean.getCTitle());
                            eNames.add(bean.getETitle());
                            ids.add(bean.getID());
                            // Picture URL is ShopConnect.imgUrl followed by the shop's image path.
                            picUrl.add(ShopConnect.imgUrl + bean.getImgPic());
                        }
                        it.putStringArrayListExtra("degrees", degrees);
                        it.putStringArrayListExtra("cNames", cNames);
                        it.putStringArrayListExtra("eNames", eNames);
                        it.putStringArrayListExtra("picUrl", picUrl);
                        it.putIntegerArrayListExtra("ids", ids);
                        it.putExtra("type", "shop");

                        startActivity(it);
                    }
                }
            }
        });
    }

    private void initPager() {
        // Builds a fresh fragment list, so after a sort change every tab is recreated with the new
        // sort rather than reused.
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            // Each tab's URL comes from its type id and the sort; the other arguments are fixed.
            mTagFragment.add(new ShopFragment2(ShopConnect.getLineTypeUri(1, tabData.get(i).getID(), 10, 1, sort), tabData.get(i).getID(), sort));
        }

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
        // Returns to the last tapped tab; 0 on the first build.
        vp.setCurrentItem(fragmentPosition);
        // Keeps every tab's fragment alive while paging, so switching tabs does not rebuild them;
        // ViewPager raises a limit below 1 to 1, so zero tabs still pass a legal value.
        vp.setOffscreenPageLimit(tabData.size());
        // The indicator is rebuilt too, so its titles follow the new tabData.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scrolls the title strip so the selected title sits near 35% of its width.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero titles before the first reply, when tabData is still null.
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
                        fragmentPosition = index;
                        // Jumps without the page slide animation.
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
        // Keeps the indicator in step with swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * The cached tag list is parsed first; a response that differs from it replaces the tabs and
     * the cache. The retry bar shows while there are no tabs.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
        // Only a tag-list reply is parsed; any other URL just refreshes the bar and rebuilds the
        // pager with the current tabs.
        if (url.equals(tagUrl)) {
            if (!App.getString(url).equals("")) {
                tabData = UtilJson.getLineReult(App.getString(url));
            }
            // Example: the cache holds reply A; a new A leaves it as parsed, a new B is parsed,
            // shown and stored. A null reply keeps the cached tabs.
            if (obj != null && !App.getString(url).equals(obj)) {
                tabData = UtilJson.getLineReult((String) obj);
                App.putString(url, (String) obj);
            }
        }
        if (tabData != null && tabData.size() != 0) {
            llNet.setVisibility(View.GONE);
        } else {
            llNet.setVisibility(View.VISIBLE);
        }
        // An empty list lets initPager and the adapters run with no tabs.
        if (tabData == null) {
            tabData = new ArrayList<LineBean.DsBean>();
        }
        // The pager is rebuilt on every reply, even one equal to the cache.
        initPager();
    }

    private void initView() {
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        tvHead = (TextView) findViewById(R.id.tv_daohang);
        // The count is shown only when all eight fields are stored; fewer leave the plain title.
        if (countStr.length > 7) {
            tvHead.setText("购物(" + countStr[4] + ")");
        } else {
            tvHead.setText("购物");
        }
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-requests the tag list; the reply runs onDownSucc again.
                DownUtil.downJson(tagUrl, ShopActivity.this);
            }
        });
        ll = (LinearLayout) findViewById(R.id.ll_daohang);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation popup drops down under the header with a bounce in and a slide
                // out.
                xianluPop.anchorView(ll)
                        .offset(0, 0)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new BounceTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .dimEnabled(false)
                        .show();
            }
        });

        ivSort = (ImageView) findViewById(R.id.iv_daohang_sort);
        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort popup opens under its button with no animation either way.
                mQuickCustomPopup.showAnim(null)
                        .dismissAnim(null)
                        .anchorView(ivSort)
                        .offset(0, 0)
                        .dimEnabled(false)
                        .gravity(Gravity.BOTTOM)
                        .show();
            }
        });
    }

    /*每个页面里的筛选按钮对应的popup*/

    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener {

        /**
         * The eight category rows, in the order of the counts.
         */
        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        public CustomXinaluPop(Context context) {
            super(context);
        }
        /**
         * Target of the last tapped row; null when that row opens nothing.
         */
        private Intent it;
        TextView tv;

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

            // All eight counts are needed; with fewer, every row keeps its layout text.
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

            return view;
        }

        /**
         * Nothing to adjust before showing; the rows are set up in onCreatePopupView.
         */
        @Override
        public void setUiBeforShow() {

        }

        @Override
        public void onClick(View v) {
            // Each row except the one for this screen sets the target screen of its category.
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
                // Row 5 is this screen, so it only closes the popup.
                case R.id.rl_daohang_5:
                    dismiss();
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
            // A row that set no target, such as row 5, skips the start.
            if (it != null) {
                mContext.startActivity(it);
                // Cleared after use, so a later tap on row 5 cannot restart the previous target.
                it = null;
                finish();
            }
        }
    }

}
