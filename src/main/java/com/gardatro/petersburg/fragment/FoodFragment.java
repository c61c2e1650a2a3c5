/*
 * Builds a tabbed restaurant screen. onCreateView restores sort and the selected tab from the
 * arguments, then downloads the tag list from tagUrl. The tag list is merged with the copy stored
 * under that URL through App, and an empty list is used if neither source gives one. initPager
 * then makes one RestaurantFragment2 per tag, with that tag's ID and sort in its request URL, and
 * serves them from a FragmentPagerAdapter on the child fragment manager. initMagicIndicator must
 * run after initPager, because it binds the tab strip to vp and selects fragmentPosition.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.bean.LineBean;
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

@SuppressLint("ValidFragment")
public class FoodFragment extends Fragment {

    private View view;
    /**
     * The callback compares its url against this field to decide whether to read and store tag
     * data.
     */
    private String tagUrl = "https://api.travel-guide.example/WebService.asmx//GetTypeList2?cityid=2&typeid=4";//获取标签
    private String foodUrl = "https://api.travel-guide.example/WebService.asmx/GetRFoodList?cityid=1&did=1&typeid=0&pagesize=10&pageindex=1&sort=0";//获取标签下的内容
    private FragmentPagerAdapter tabAdapter;
    private List<Fragment> mTagFragment;
    private List<LineBean.DsBean> tabData;
    private ViewPager vp;
    private MagicIndicator magicIndicator;

    private FragmentManager fm;

    private int sort;
    /**
     * Index of the tab to show. It is restored from the arguments and set again when a tab title
     * is tapped.
     */
    private int fragmentPosition;

    public FoodFragment() {
    }

    public FoodFragment(FragmentManager fm) {
        this.fm = fm;
        keepArguments();
    }

    public FoodFragment(FragmentManager fm, int sort, int fragmentPosition) {
        this.fm = fm;
        this.sort = sort;
        this.fragmentPosition = fragmentPosition;
        keepArguments();
    }

    /**
     * Sort and tab are kept in the arguments; onCreateView reads them back, so a fragment the
     * system recreates through the no-argument constructor gets them too.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putInt("sort", sort);
        args.putInt("fragmentPosition", fragmentPosition);
        setArguments(args);
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            sort = getArguments().getInt("sort");
            fragmentPosition = getArguments().getInt("fragmentPosition");
        }
        view = inflater.inflate(R.layout.fragment_food, null);
        DownUtil.downJson(tagUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // For any other url, tabData is left as it was, and becomes an empty list if still
                // null.
                if (url.equals(tagUrl)) {
                    if (!App.getString(url).equals("")) {
                        tabData = UtilJson.getLineReult(App.getString(url));
                    }
                    // A fresh response that differs from the stored string replaces tabData and is
                    // stored under the same key.
                    if (obj != null) {
                        if (!App.getString(url).equals(obj)) {
                            tabData = UtilJson.getLineReult((String) obj);
                            App.putString(url, (String) obj);
                        }
                    }
                }
                if (tabData == null) {
                    tabData = new ArrayList<>();
                }
                // No pager once the user has left this screen.
                if (getContext() == null) {
                    return;
                }
                initPager();
            }
        });
        return view;
    }

    private void initPager() {
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            // For example, a tag with ID 7 and sort 1 gives
            // "...typeid=7&pagesize=10&pageindex=1&sort=1". Each page starts at pageindex 1.
            mTagFragment.add(new RestaurantFragment2("https://api.travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=1&typeid=" + tabData.get(i).getID() + "&pagesize=10&pageindex=1&sort=" + sort, tabData.get(i).getID(), sort));
        }

        // The pages are nested in this fragment, so they are managed by the child fragment manager
        // rather than the fm passed in.
        tabAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTagFragment.get(position);

            }

            @Override
            public int getCount() {
                return mTagFragment.size();
            }

            public CharSequence getPageTitle(int position) {
                return tabData.get(position).getType();
            }
        };
        vp = (ViewPager) view.findViewById(R.id.vp_food);
        vp.setAdapter(tabAdapter);
        if (tabData != null) {
            // Keeps every tab page alive when it is off screen. For example, 6 tags give a limit
            // of 6.
            vp.setOffscreenPageLimit(tabData.size());
        }
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicator_food);
        magicIndicator.setBackgroundColor(Color.parseColor("#22bbbbbb"));
        // Built with the application context from App, not this fragment's context.
        CommonNavigator commonNavigator = new CommonNavigator(App.context);
        // Scrolls the tab strip so the selected title sits about 35% across its width.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while tabData is null, so the strip is empty rather than failing.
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
                        // The tapped tab is remembered, in the arguments too, so
                        // getFragmentPosition reports it; swipes do not update it.
                        fragmentPosition = index;
                        getArguments().putInt("fragmentPosition", index);
                        // Jumps straight to the page, without a smooth scroll.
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
        // Binding makes pager swipes move the indicator. The next two calls then select the
        // remembered tab on both the strip and the pager, so fragmentPosition 3 opens the fourth
        // tab.
        ViewPagerHelper.bind(magicIndicator, vp);
        magicIndicator.onPageSelected(fragmentPosition);
        vp.setCurrentItem(fragmentPosition);
    }
}
