/*
 * Builds a tabbed pager of dining lists. onCreateView restores sort and the starting tab from the
 * arguments and requests the type list; its callback turns each type into a DiningHomeFragment2
 * page whose URL carries that type's id and the sort. initPager sets up the pager, after which
 * initMagicIndicator builds the title bar, binds it to the pager and selects the starting tab. The
 * type list is cached in App under its URL and replaced only by a reply that differs. getData
 * returns the list of the page currently shown.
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
import com.gardatro.petersburg.bean.DiningBean;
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

/**
 * The FragmentManager, sort and starting tab are passed through constructors; sort and the tab are
 * also kept in the arguments, which a fragment recreated by the framework reads back.
 */
@SuppressLint("ValidFragment")
public class DiningFragment extends Fragment {

    /**
     * Dining types from tagUrl, one tab for each; after a reply this is an empty list rather than
     * null when nothing could be parsed.
     */
    private List<LineBean.DsBean> tabData;
    private View view;
    private ViewPager vp;
    private FragmentPagerAdapter tabAdapter;
    private List<Fragment> mTagFragment;
    private MagicIndicator magicIndicator;
    private String save = "dining";

    /**
     * Request for the type list whose reply becomes tabData.
     */
    private String tagUrl = "https://gl.city-guide.example/WebService.asmx//GetTypeList2?cityid=2&typeid=2";
    private String foodUrl = "https://gl.city-guide.example/WebService.asmx/GetRFoodList?cityid=1&did=1&typeid=0&pagesize=10&pageindex=1&sort=0";
    private FragmentManager fm;
    /**
     * Sort value placed in every page's URL and passed on to each DiningHomeFragment2.
     */
    private int sort;
    /**
     * Tab selected when the pager is first shown, 0 unless given.
     */
    private int fragmentPosition;

    public DiningFragment() {
    }

    public DiningFragment(FragmentManager fm) {
        this.fm = fm;
        // sort and fragmentPosition are still 0 here, so those zeros are what the arguments keep.
        keepArguments();
    }

    public DiningFragment(FragmentManager fm, int sort, int fragmentPosition) {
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

    /**
     * Returns the list of the tab currently shown, or null before initPager has run.
     */
    public List<DiningBean.DsBean> getData() {
        if (mTagFragment != null && mTagFragment.size() > 0) {
            // Every page is built as a DiningHomeFragment2 in initPager, so the cast holds, and vp
            // is set there before the list is filled.
            return ((DiningHomeFragment2) mTagFragment.get(vp.getCurrentItem())).getData();
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Arguments win over the constructor values, which are the same unless a tab click has
            // stored a new position.
            sort = getArguments().getInt("sort");
            fragmentPosition = getArguments().getInt("fragmentPosition");
        }
        view = inflater.inflate(R.layout.fragment_food, null);

        DownUtil.downJson(tagUrl, new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                // Only the reply for tagUrl is parsed; any other URL leaves tabData as it was.
                if (url.equals(tagUrl)) {
                    // A non-empty cached copy is parsed first, and a fresh reply that differs
                    // replaces it and is stored.
                    if (!App.getString(url).equals("")) {
                        tabData = UtilJson.getLineReult(App.getString(url));
                    }
                    if (obj != null && !App.getString(url).equals(obj)) {
                        tabData = UtilJson.getLineReult((String) obj);
                        App.putString(url, (String) obj);
                    }
                }
                if (tabData == null) {
                    // With no types, initPager still runs and builds a pager and indicator with
                    // zero pages.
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
            // For a type with id 5 and sort 1 the page URL ends in
            // typeid=5&pagesize=10&pageindex=1&sort=1, always with cityid=2 and did=0.
            mTagFragment.add(new DiningHomeFragment2("https://gl.city-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=0&typeid=" + tabData.get(i).getID() + "&pagesize=10&pageindex=1&sort=" + sort,
                    tabData.get(i).getID(), sort));
        }
        // The pages live inside this fragment, so its child fragment manager holds them.
        tabAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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


        vp = (ViewPager) view.findViewById(R.id.vp_food);

        if (tabAdapter != null) {
            vp.setAdapter(tabAdapter);
        }
        if (tabData != null) {
            // The limit equals the tab count, so every page stays alive and a tab switch does not
            // rebuild it.
            vp.setOffscreenPageLimit(tabData.size());
        }
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) view.findViewById(R.id.indicator_food);
        magicIndicator.setBackgroundColor(Color.parseColor("#22bbbbbb"));
        CommonNavigator commonNavigator = new CommonNavigator(App.context);
        // Keeps the selected title at about 35 percent of the bar's width as the bar scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Follows tabData, so titles and pager pages match in number.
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
                    public void onClick(View view) {
                        // The chosen tab is stored, in the arguments too, so getFragmentPosition
                        // reports it; a swipe does not update this field.
                        fragmentPosition = index;
                        getArguments().putInt("fragmentPosition", index);
                        // false switches pages without the slide animation.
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
        // Binding makes swipes on the pager move the indicator as well.
        ViewPagerHelper.bind(magicIndicator, vp);
        // The indicator and the pager are both set to the starting tab, keeping the highlight and
        // the page in step.
        magicIndicator.onPageSelected(fragmentPosition);
        vp.setCurrentItem(fragmentPosition);
    }
}
