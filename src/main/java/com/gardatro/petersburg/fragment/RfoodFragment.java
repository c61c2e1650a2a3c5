/*
 * Builds a tabbed food screen. onCreateView downloads the tab list from tagUrl. onDownSucc parses
 * it and calls initPager, which makes one RfFragment per tab, serves them through a
 * FragmentPagerAdapter on the child manager, and binds a MagicIndicator title bar to the
 * ViewPager. The pager and the indicator both take their titles from tabData by index, so they
 * stay in step.
 */
package com.gardatro.petersburg.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.link.RfoodConnect;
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

@SuppressLint("ValidFragment")
public class RfoodFragment extends Fragment implements DownUtil.onDownResult {

    private View view;
    /**
     * Also the key onDownSucc checks before it parses a result as the tab list.
     */
    private String tagUrl="http://api.cityguide.example/WebService.asmx/GetTypeList?typeid=2";
    private List<LineBean.DsBean> tabData;
    private CategoryTabStrip tabs;
    private ViewPager vp;
    private FragmentPagerAdapter tabAdapter;
    private List<Fragment> mTagFragment;
    private TextView tvHead;
    private Context mContext;
    private FragmentManager fm;

    public RfoodFragment() {
    }

    /**
     * The tab pages live in this fragment's child manager, so a new view gets its own pages; a
     * fragment the system recreates takes its activity as the context.
     */
    public RfoodFragment(Context context,FragmentManager fm){
        mContext=context;
        this.fm=fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.fragment_rfood, null);
        initView();
        // The pager is built only in the callback, because the number of tabs is known only after
        // this download.
        DownUtil.downJson(tagUrl, this);
        return view;
    }

    private void initPager(){
        mTagFragment = new ArrayList<>();
        // One page is made for each tabData entry, so mTagFragment and tabData have the same
        // length and share their indexes.
        for (int i = 0; i < tabData.size(); i++) {
            if(i==0){
                // The first tab has its own fixed request with typeid=0 and pagesize 20.
                mTagFragment.add(new RfFragment("https://api.cityguide.example/WebService.asmx/GetRFoodList?cityid=1&did=0&typeid=0"
                        + "&pagesize=20&pageindex=1&sort=0"));
            } else {
                // i + 4 - 1 is i + 3, so tab 1 gets 4, tab 2 gets 5, and so on.
                mTagFragment.add(new RfFragment(RfoodConnect
                        .getLineTypeUri(1, 0, i + 4 - 1, 10, 1, 0)));
            }
        }
        tabAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Hands back the instances made above, so each tab always shows the same fragment
                // object.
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
        vp = (ViewPager) view.findViewById(R.id.view_pager);
        vp.setAdapter(tabAdapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Keeps the selected title near 35% of the bar's width when the bar scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until tabData has been set, so no titles are drawn before the download
                // ends.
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
                        // Jumps straight to the tapped page with no scroll animation.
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
        // Passes the pager's scroll and selection events on to the title bar.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Without braces, the if covers only the assignment; a result for another URL leaves
        // tabData as it was.
        if(url.equals(tagUrl))
        tabData = UtilJson.getLineReult((String) obj);
        // A null parse leaves an empty list, which gives a pager with no pages and no tabs.
        if(tabData==null){
            tabData=new ArrayList<>();
        }
        // No pager once the user has left this screen.
        if (getContext() == null) {
            return;
        }
        initPager();
    }

    private void initView() {
    }

    private int dipToPix(float dip) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
                        .getDisplayMetrics());
    }

}
