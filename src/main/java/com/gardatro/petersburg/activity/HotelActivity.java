/*
 * Shows hotels split into category tabs, each tab a HotelFragment2 page in a ViewPager under a
 * MagicIndicator tab strip. onCreate builds the two popups and the views, then downloads the
 * category list. onDownSucc parses it, falling back to a cached copy stored under the same URL
 * key, and calls initPager, which builds one fragment per category for the current sort. Choosing
 * a new sort rebuilds the pager on the same tab. The map icon sends the current tab's hotels to a
 * map screen, and the navigation popup opens another section and closes this one.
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
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.bean.LineBean;
import com.gardatro.petersburg.fragment.HotelFragment2;
import com.gardatro.petersburg.link.HotelConnect;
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
 * Passed as the callback to DownUtil.downJson, so category downloads come back into onDownSucc.
 */
public class HotelActivity extends BaseActivity implements DownUtil.onDownResult{

    private Context mContext = this;
    private FragmentStatePagerAdapter tabAdapter;
    /**
     * One fragment per entry in tabData, in the same order; initPager replaces the whole list on
     * each call, and the map button reads the current tab's data from it.
     */
    private List<Fragment> mTagFragment;
    private ViewPager vp;
    /**
     * Category list for the tabs; null until onDownSucc runs, after which it is never null,
     * because an empty list takes the place of null.
     */
    private List<LineBean.DsBean> tabData;
    /**
     * Tab index that initPager restores after rebuilding; set by indicator taps and read from the
     * pager before a re-sort.
     */
    private int fragmentPosition;
    private ImageView ivMap;
    private ImageView ivSort;
    private LinearLayout ll;
    private CustomXinaluPop xianluPop;
    private CustomSortPop mQuickCustomPopup;
    private int position = 1;
    /**
     * Category list endpoint, and also the key under which App caches the last downloaded response
     * (see onDownSucc).
     */
    private String tagUrl = "https://api.cityguide.example/WebService.asmx/GetStarList";
    /**
     * Sort index reported by CustomSortPop (0, 1 or 2); starts at 0 and goes into every fragment
     * and its request URI in initPager.
     */
    private int sort;
    private List<HotelBean.DsBean> hotelData;
    private TextView tvHead;
    /**
     * Comma-separated counts read from the cached "countUrl" value when the activity object is
     * created; for example "12,30,45" gives {"12","30","45"}.
     */
    private String[] countStr = App.getString("countUrl").split(",");

    /**
     * Retry panel: shown when no categories are available and hidden once some arrive; tapping it
     * calls net().
     */
    @Bind(R.id.ll_net)
    LinearLayout llNet;

    @OnClick(R.id.ll_net)
    void net(){
        DownUtil.downJson(tagUrl,this);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu);
        // Must follow setContentView so that llNet can be found and the ll_net click wired to
        // net().
        ButterKnife.bind(this);
        // Both popups are created before initView, because the click handlers set there show them.
        mQuickCustomPopup = new CustomSortPop(mContext);
        xianluPop = new CustomXinaluPop(mContext);
        mQuickCustomPopup.setOnItemCheckListener(new CustomSortPop.OnItemCheckListener() {
            @Override
            public void onCheck(int p) {

                // Choosing the sort already in use only dismisses the popup, so no fragments are
                // rebuilt.
                if (sort!=p){
                    sort=p;
                    position=1;
                    // Before the categories have arrived there is no pager: onDownSucc builds it
                    // with this sort. Else the new pager opens on the tab now shown.
                    if (tabData != null) {
                        fragmentPosition = vp.getCurrentItem();
                        initPager();
                    }
                }
                mQuickCustomPopup.dismiss();

            }
        });
        // initView runs first because initListener attaches to ivMap, which initView looks up.
        initView();
        initListener();

        // First category download; until it returns, tabData is null and no pager exists.
        DownUtil.downJson(tagUrl,this);
    }


    private void initListener() {
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> degrees = new ArrayList<String>();
                ArrayList<String> cNames = new ArrayList<String>();
                ArrayList<String> eNames = new ArrayList<String>();
                ArrayList<Integer> ids = new ArrayList<Integer>();
                ArrayList<String> picUrl = new ArrayList<String>();

                Intent it = new Intent(HotelActivity.this, ReGeocoderActivity.class);


                // Does nothing before the first pager is built or when there are no tabs; the
                // current page is cast to HotelFragment2, the only fragment type initPager
                // creates.
                if(mTagFragment!=null&&mTagFragment.size()>0){
                   List<HotelBean.DsBean> hotelData = ((HotelFragment2) mTagFragment.get(vp.getCurrentItem())).getData();
                    if(hotelData!=null){
                        // Fills five parallel lists, so index i in every list refers to the same
                        // hotel.
                        for (int i=0;i<hotelData.size();i++){
                            HotelBean.DsBean bean = hotelData.get(i);
                            degrees.add(bean.getLAL());
                            cNames.add(bean.getCTitle());
                            eNames.add(bean.getETitle());
                            ids.add(bean.getID());
                            // Image names are stored bare, so the upload folder URL is put in
                            // front; for example "a.jpg" becomes ".../Upload/hotel/a.jpg".
                            picUrl.add("https://api.cityguide.example/Upload/hotel/"+bean.getImgPic());
                        }
                        it.putStringArrayListExtra("degrees", degrees);
                        it.putStringArrayListExtra("cNames", cNames);
                        it.putStringArrayListExtra("eNames", eNames);
                        it.putStringArrayListExtra("picUrl", picUrl);
                        it.putIntegerArrayListExtra("ids",ids);
                        it.putExtra("type","hotel");

                        startActivity(it);
                    }
                }

            }
        });
    }

    private void initPager() {

        // A fresh list on every call, so a re-sort discards the old fragments and makes new ones
        // that carry the new sort.
        mTagFragment = new ArrayList<>();
        for (int i = 0; i < tabData.size(); i++) {
            // Each tab's fragment gets its category ID and the current sort, both inside the
            // request URI and as separate arguments.
            mTagFragment.add(new HotelFragment2(HotelConnect.getLineTypeUri(1, tabData.get(i).getID(), 10, 1,sort),tabData.get(i).getID(),sort));
        }

        // The adapter returns fragments straight from mTagFragment, so page count and titles
        // follow the order of tabData.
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


        // Looked up again on each call; the same view receives the new adapter.
        vp = (ViewPager) findViewById(R.id.view_pager);

        vp.setAdapter(tabAdapter);
        // Restores the tab shown before the re-sort, so a re-sort keeps the same tab.
        vp.setCurrentItem(fragmentPosition);

        if (tabData != null) {
            // A limit equal to the tab count keeps every page alive, so switching tabs does not
            // rebuild their fragments.
            vp.setOffscreenPageLimit(tabData.size());
        }
        // The indicator is built last because it binds to vp and reads tabData for its titles.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator8);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);


        // Sets where the selected title sits, as a fraction of the strip's width, when the strip
        // scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives an empty strip while tabData is still null.
                return tabData == null ? 0 : tabData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabData.get(index).getType());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                // Selected titles are white so they stand out on the filled WrapPagerIndicator
                // behind them.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));


                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Indicator taps update fragmentPosition; a re-sort takes the tab shown.
                        fragmentPosition = index;
                        // false jumps to the page without the slide animation.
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
        // Keeps the strip's selection and scrolling in step with swipes in vp.
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    public void onDownSucc(String url, Object obj) {
        // Only the category endpoint changes tabData; other URLs fall through to the view update
        // with tabData as it stands.
        if (url.equals(tagUrl)) {

            // The cached copy is parsed first, so the previous list is still used when this
            // download returns null.
            if (!App.getString(url).equals("")) {

                tabData = UtilJson.getLineReult(App.getString(url));

            }

            // A fresh response that differs from the cache replaces both tabData and the cached
            // text, while an identical one keeps the list parsed from the cache; with an empty
            // cache and a non-null obj, obj is parsed and stored.
            if (obj != null && !App.getString(url).equals(obj)) {

                tabData = UtilJson.getLineReult((String) obj);
                App.putString(url, (String) obj);

            }
        }
        // Hides the retry panel when at least one category exists and shows it for a null or empty
        // result.
        if(tabData!=null&&tabData.size()!=0){
            if (llNet.getVisibility()==View.VISIBLE){
                llNet.setVisibility(View.GONE);
            }
        }else{
            llNet.setVisibility(View.VISIBLE);
        }
        // An empty list takes the place of null, so initPager's loop and the adapters see zero
        // tabs instead of failing.
        if (tabData == null) {
            tabData = new ArrayList<LineBean.DsBean>();
        }
        // Runs on every successful callback, so a retry or a repeated download rebuilds all
        // fragments.
        initPager();
    }

    private void initView() {
        ivMap = (ImageView) findViewById(R.id.iv_daohang_location);
        tvHead = (TextView) findViewById(R.id.tv_daohang);
        // The header adds the hotel count from countStr[2] when there is one; countUrl "12,30,45"
        // gives 热门酒店(45), and fewer than three parts give the title alone.
        if(countStr.length>2 ){
            tvHead.setText("热门酒店("+countStr[2]+")");
        }else{
            tvHead.setText("热门酒店");
        }
        ll = (LinearLayout) findViewById(R.id.ll_daohang);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The navigation popup drops down under the header row and leaves the screen
                // undimmed.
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
                // Drops down beneath the sort icon with no enter or exit animation.
                mQuickCustomPopup.showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .anchorView(ivSort)
                        .offset(0,0)
                        .dimEnabled(false)
                        .gravity(Gravity.BOTTOM)
                        .show();
            }
        });



    }
    private int dipToPix(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }


    /*每个页面里的筛选按钮对应的popup*/
    static class CustomSortPop extends BasePopup<CustomSortPop> implements View.OnClickListener{
        /**
         * A static nested class, so it reports choices only through OnItemCheckListener and never
         * touches the activity directly.
         */
        public CustomSortPop(Context context) {
            super(context);
        }

        private RelativeLayout rlSort1, rlSort2, rlSort3;
        private TextView tvSort1, tvSort2, tvSort3;
        private ImageView ivSort1, ivSort2, ivSort3;
        /**
         * mTvs and mIvs hold each row's text and check icon in the same order, because onClick
         * indexes both with one counter.
         */
        private List<TextView> mTvs;
        private List<ImageView> mIvs;

        private OnItemCheckListener onItemCheckListener;

        @Override
        public View onCreatePopupView() {
            // The row views are looked up once here; setUiBeforShow then makes this popup each
            // row's click listener.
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
            rlSort1.setOnClickListener(this);
            rlSort2.setOnClickListener(this);
            rlSort3.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Resets every row to unselected grey with no check icon, so after the switch at most
            // one row stays highlighted.
            for (int i = 0; i < mTvs.size(); i++) {
                mTvs.get(i).setTextColor(Color.parseColor("#b4b4b4"));
                mIvs.get(i).setVisibility(View.GONE);
            }

            switch (v.getId()) {
                case R.id.rl_sort_defalut:
                    tvSort1.setTextColor(Color.parseColor("#0083cb"));
                    ivSort1.setVisibility(View.VISIBLE);
                    // Each row reports its fixed index (0, 1 or 2) as the sort value; the listener
                    // must be set before any row is tapped.
                    onItemCheckListener.onCheck(0);
                    break;
                case R.id.rl_sort_gone:
                    tvSort2.setTextColor(Color.parseColor("#0083cb"));
                    ivSort2.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(1);            //已游览
                    break;
                case R.id.rl_sort_think:
                    tvSort3.setTextColor(Color.parseColor("#0083cb"));
                    ivSort3.setVisibility(View.VISIBLE);
                    onItemCheckListener.onCheck(2);            //想游览
                    break;

                default:
                    break;
            }

        }

        public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
            this.onItemCheckListener = onItemCheckListener;
        }

        /**
         * Callback from the popup to the activity; onCheck receives the chosen row index.
         */
        interface OnItemCheckListener {
            public void onCheck(int position);
        }
    }

    /**
     * An inner (non-static) class, so it can read countStr and call the activity's finish(); each
     * row opens one section screen.
     */
    class CustomXinaluPop extends BasePopup<CustomXinaluPop> implements View.OnClickListener{

        private RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6,rl7,rl8;
        public CustomXinaluPop(Context context) {
            super(context);
        }
        private Intent it;
        TextView tv;

        @Override
        public View onCreatePopupView() {
            View view= View.inflate(mContext, R.layout.popup_daohang, null);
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

            // All eight counts are needed, as indexes 0 through 7 are read. Each count in
            // order goes to the matching row text.
            if(countStr!=null && countStr.length>7){
                tv = (TextView) view.findViewById(R.id.tv_popup_1);
                tv.setText("共"+countStr[0]+"条线路");
                tv = (TextView) view.findViewById(R.id.tv_popup_2);
                tv.setText("共"+countStr[1]+"条景点信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_3);
                tv.setText("共"+countStr[2]+"条酒店信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_4);
                tv.setText("共"+countStr[3]+"条美食信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_5);
                tv.setText("共"+countStr[4]+"条购物信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_6);
                tv.setText("共"+countStr[5]+"条娱乐信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_7);
                tv.setText("共"+countStr[6]+"条交通信息");
                tv = (TextView) view.findViewById(R.id.tv_popup_8);
                tv.setText("共"+countStr[7]+"条节日信息");
            }

            return view;
        }

        @Override
        public void setUiBeforShow() {

        }

        @Override
        public void onClick(View v) {
            // Row 3 is this hotel screen, so it only dismisses the popup; every other row leaves
            // an Intent in it for the step below.
            switch(v.getId()){
                case R.id.rl_daohang_1:
                    it = new Intent(mContext, XianluActivity.class);
                    break;
                case R.id.rl_daohang_2:
                    it = new Intent(mContext, SceneryActivity.class);
                    break;
                case R.id.rl_daohang_3:
                  dismiss();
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
                    it = new Intent(mContext,HolidayActivity.class);
                    break;
            }
            // The chosen section opens and this activity finishes, so screens replace each other
            // instead of stacking; it is cleared so that a later dismiss-only tap cannot reuse the
            // old Intent.
            if(it!=null){
                mContext.startActivity(it);
                it = null;
                finish();
            }
        }
    }

}
