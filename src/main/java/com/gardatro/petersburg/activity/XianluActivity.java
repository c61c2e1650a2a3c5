/*
 * Shows routes in tabs, one per route type in a tag list that comes from the App cache and is
 * refreshed from the network; each tab is a LineFragment2 built with its type id and the current
 * sort. Each tag reply goes through onDownSucc, which keeps the cache in step with the reply and
 * then calls initPager to recreate the fragments, the pager and the title strip. Choosing another
 * sort order rebuilds them the same way on the last tapped tab. The navigation popup leaves for
 * any other category screen.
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
import com.gardatro.petersburg.fragment.LineFragment2;
import com.gardatro.petersburg.link.XianluConnect;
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
 * Routes: one LineFragment2 tab per route type from tagUrl, with the sort and navigation popups.
 * Routes have no coordinates, so the map button is hidden.
 */
public class XianluActivity extends BaseActivity implements DownUtil.onDownResult {

    /**
     * This activity, kept as the context for the popup and its intents.
     */
    private Context mContext = this;
    private FragmentStatePagerAdapter tabAdapter;
    /**
     * One fragment per entry of tabData, same order; initPager replaces the whole list.
     */
    private List<Fragment> mTagFragment;
    private ViewPager vp;
    /**
     * Null before the first tag reply, never null after onDownSucc.
     */
    private List<LineBean.DsBean> tabData;
    /**
     * Set by tab taps only; the rebuilt pager opens on it.
     */
    private int fragmentPosition;
    private ImageView ivMap;
    private ImageView ivSort;
    private LinearLayout ll;
    private LinearLayout llNet;
    private CustomXinaluPop xianluPop;
    /**
     * Sort popup class shared from HotelActivity.
     */
    private CustomSortPop mQuickCustomPopup;
    /**
     * Source of the route types and the App key its reply is cached under.
     */
    private String tagUrl = "https://gl.travel-guide.example/WebService.asmx/GetTypeList2?cityid=2&typeid=1";
    /**
     * Sort choice handed to each tab; starts at 0.
     */
    private int sort;
    private TextView tvHead;
    /**
     * Comma-separated counts; index 0 is the route count, and the navigation popup reads 0 to 7.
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
                // An unchanged choice just dismisses; a new one recreates every tab.
                if (sort != p) {
                    sort = p;
                    initPager();
                }
                mQuickCustomPopup.dismiss();
            }
        });
        // initView runs first: the reply handler shows or hides llNet, which initView looks up.
        initView();

        DownUtil.downJson(tagUrl, this);
    }

    private void initPager() {
        // A new list on each call, so no fragment of the old sort survives a rebuild.
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            // The tab's URL uses its type id and sort; the other three arguments stay the same for
            // all tabs.
            mTagFragment.add(new LineFragment2(XianluConnect.getLineTypeUri(1, tabData.get(i).getID(), 10, 1, sort), tabData.get(i).getID(), sort));
        }

        // Serves pages straight from mTagFragment and titles from tabData, whose sizes match.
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
        // Reopens the tab last picked on the strip, or the first.
        vp.setCurrentItem(fragmentPosition);
        // All tabs stay loaded when off screen; with no tabs ViewPager lifts the limit to its
        // minimum of 1.
        vp.setOffscreenPageLimit(tabData.size());
        // The title strip is rebuilt to match the new pager.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Holds the selected title about 35% into the strip's width while it scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-safe, as tabData stays null until a tag reply arrives.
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
                        // Remembered so a sort rebuild lands on this tab.
                        fragmentPosition = index;
                        // false skips the slide between pages.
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
        // Ties the strip to the pager so swiping moves the highlight.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    /**
     * The cached tag list is parsed first; a response that differs from it replaces the tabs and
     * the cache. The retry bar shows while there are no tabs.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
        // Replies for other URLs skip parsing and only refresh the bar and pager.
        if (url.equals(tagUrl)) {
            // A cached copy is parsed first so the tabs survive a null reply.
            if (!App.getString(url).equals("")) {
                tabData = UtilJson.getLineReult(App.getString(url));
            }
            // Example: cached reply A and downloaded B give tabs from B and B in the cache;
            // downloaded A changes nothing.
            if (obj != null && !App.getString(url).equals(obj)) {
                tabData = UtilJson.getLineReult((String) obj);
                App.putString(url, (String) obj);
            }
        }
        // The retry bar stands in for the tabs while there are none.
        if (tabData != null && tabData.size() != 0) {
            llNet.setVisibility(View.GONE);
        } else {
            llNet.setVisibility(View.VISIBLE);
        }
        // Empty rather than null, so initPager's loop and the adapters see zero tabs.
        if (tabData == null) {
            tabData = new ArrayList<LineBean.DsBean>();
        }
        initPager();
    }

    private void initView() {
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        ivMap.setVisibility(View.GONE);
        tvHead = (TextView) findViewById(R.id.tv_daohang);
        // Index 0 is read only when all eight counts are stored.
        if (countStr.length > 7) {
            tvHead.setText("经典线路(" + countStr[0] + ")");
        } else {
            tvHead.setText("经典线路");
        }
        llNet = (LinearLayout) findViewById(R.id.ll_net);
        llNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry tap requests the tag list again, with no network check.
                DownUtil.downJson(tagUrl, XianluActivity.this);
            }
        });
        ll = (LinearLayout) findViewById(R.id.ll_daohang);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation popup under the header: bounce in from the top, slide out to it, no
                // dimming.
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
                // Sort popup, anchored under its icon, without animations or dimming.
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
         * Rows in count order: routes, sights, hotels, food, shops, entertainment, transport,
         * festivals.
         */
        private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7, rl8;
        public CustomXinaluPop(Context context) {
            super(context);
        }
        /**
         * Target set by the tapped row, reset to null once started.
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

            // Per-row counts need eight fields; otherwise the layout text stays.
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
         * Kept empty; all setup happens in onCreatePopupView.
         */
        @Override
        public void setUiBeforShow() {

        }

        @Override
        public void onClick(View v) {
            // Rows 2 to 8 each choose their category screen.
            switch (v.getId()) {
                // Row 1 is this screen, so it only closes the popup.
                case R.id.rl_daohang_1:
                    dismiss();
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
                    it = new Intent(mContext, HolidayActivity.class);
                    break;
            }
            // No target means no start, as for row 1.
            if (it != null) {
                mContext.startActivity(it);
                // Reset so a later row-1 tap does not reopen the last target.
                it = null;
                finish();
            }
        }
    }

}
