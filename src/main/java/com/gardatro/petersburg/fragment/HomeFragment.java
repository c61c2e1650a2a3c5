/*
 * Shows a home screen with an auto-advancing image banner, eight tiles that each open an activity,
 * a search entry and nine horizontal lists, eight of them filled from the home payload held in the
 * field data. onCreateView fills data from the cached "HomeAll" string, wires the views in
 * initView, then builds the banner with initPager and each list with an initRecycler method. A
 * Handler loop started there runs every 3 seconds. It toggles the offline notice, fetches the
 * banner list and home payload again while they are missing, and pages the banner forward.
 * Download callbacks rebuild the banner or the lists. Scrolling the page slides the search bar out
 * and back with two animators that share the isHidding flag.
 */
package com.gardatro.petersburg.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.gardatro.petersburg.R;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.EntertainmentActivity;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.SearchActivity;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.TrafficActivity2;
import com.gardatro.petersburg.activity.WelcomeActivity;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.adapter.CateAdapter;
import com.gardatro.petersburg.adapter.EntertainmentAdapter;
import com.gardatro.petersburg.adapter.HolidayStyleAdapter;
import com.gardatro.petersburg.adapter.JingdianAdapter;
import com.gardatro.petersburg.adapter.JiudianAdapter;
import com.gardatro.petersburg.adapter.MaketAdapter;
import com.gardatro.petersburg.adapter.RestaurantAdapter;
import com.gardatro.petersburg.adapter.TrafficModeAdapter;
import com.gardatro.petersburg.adapter.XianluAdapter;
import com.gardatro.petersburg.bean.HomeAllBean;
import com.gardatro.petersburg.bean.HomeVpBean;
import com.gardatro.petersburg.bean.LineAllBean;
import com.gardatro.petersburg.dialog.MaterialDialog;
import com.gardatro.petersburg.util.DownUtil;
import com.gardatro.petersburg.util.L;
import com.gardatro.petersburg.util.UtilJson;
import com.gardatro.petersburg.util.UtilLocation;
import com.gardatro.petersburg.util.UtilNet;
import com.gardatro.petersburg.util.UtilScreen;
import com.gardatro.petersburg.view.ObservableScrollView;
import com.gardatro.petersburg.view.SpaceItemDecoration;
import com.gardatro.petersburg.widget.CacheImageView;
import com.gardatro.petersburg.widget.NavImaLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, DownUtil.onDownResult {
    /**
     * Filled by HomeFragment$$ViewBinder; each loop pass shows it while no network is available
     * and hides it otherwise.
     */
    @Bind(R.id.tv_net)
    TextView tvNet;
    private ViewPager vp;
    private PagerAdapter mAdapter;
    private NavImaLayout nil;
    /**
     * Banner entries parsed from the cached "appFigure" string. An empty list makes the loop fetch
     * it again, and its order matches mViews, so a page index also picks the entry's click URL.
     */
    private List<HomeVpBean> homeBeans = new ArrayList<>();
    private FrameLayout flSearch;
    private LinearLayout ll, l2, l3, l4, l5, l6, l7, l8;
    private RecyclerView mRecyclerView;
    /**
     * Intent chosen by onClick; set back to null after each launch.
     */
    private Intent it;
    private List<LineAllBean.DsBean> lineData;
    private LinearLayout ll_search;
    private RelativeLayout rlSearch;
    /**
     * Created by setAnimationView. Both move rlSearch along Y, and the scroll listener checks them
     * before starting either, so one does not start while the other runs.
     */
    private ValueAnimator apperaAnim;
    private ValueAnimator hiddenAnim;
    /**
     * True from the start of the hide animation until the end of the appear animation, so a bar
     * that is still sliding back counts as hidden.
     */
    private boolean isHidding;
    private ObservableScrollView scrollView;
    /**
     * Home payload whose lists Ds1 to Ds8 feed the sections. Every initRecycler method except
     * initRecyclerVi3 reads it, so it must be non-null before they run.
     */
    private HomeAllBean.DsBean data;
    @Bind(R.id.rl_home)
    LinearLayout rlHome;
    /**
     * Root inflated in onCreateView. Every findViewById here and in the download callbacks goes
     * through it.
     */
    private View view;


    /**
     * Pixels that one scroll step must exceed before the search bar moves. For example, a step
     * from 100 to 105 is ignored, while a step from 100 to 115 hides the bar.
     */
    private static final int SCROLLLIMIT = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a root, so the layout_ attributes on the layout's top element are not
        // applied here; the returned view is attached later.
        view = inflater.inflate(R.layout.fragment_home, null);
        // Fills tvNet and rlHome through HomeFragment$$ViewBinder; this must run before the loop
        // touches tvNet.
        ButterKnife.bind(this, view);


        // A cached "HomeAll" payload fills the lists right away. Each section whose list is
        // missing or empty or whose first item has no title is hidden.
        if (App.getString("HomeAll") != null) {
            data = WelcomeActivity.getHomeAll(App.getString("HomeAll"));
            if (data != null) {

                // Sections pair with lists as Ds1 to ll_tj_1 and Ds2 to ll_tj_2, then Ds3 to Ds8
                // to ll_tj_4 to ll_tj_9. The getter that is checked depends on the item type of
                // each list.
                if (!(data.getDs1() != null && !data.getDs1().isEmpty() && data.getDs1().get(0).getTitle() != null))
                    view.findViewById(R.id.ll_tj_1).setVisibility(View.GONE);
                if (!(data.getDs2() != null && !data.getDs2().isEmpty() && data.getDs2().get(0).getCTitle() != null))

                    view.findViewById(R.id.ll_tj_2).setVisibility(View.GONE);
                if (!(data.getDs3() != null && !data.getDs3().isEmpty() && data.getDs3().get(0).getCTitle() != null))

                    view.findViewById(R.id.ll_tj_4).setVisibility(View.GONE);
                if (!(data.getDs4() != null && !data.getDs4().isEmpty() && data.getDs4().get(0).getCTitle() != null))
                    view.findViewById(R.id.ll_tj_5).setVisibility(View.GONE);
                if (!(data.getDs5() != null && !data.getDs5().isEmpty() && data.getDs5().get(0).getCTitle() != null))
                    view.findViewById(R.id.ll_tj_6).setVisibility(View.GONE);
                if (!(data.getDs6() != null && !data.getDs6().isEmpty() && data.getDs6().get(0).getETitle() != null))
                    view.findViewById(R.id.ll_tj_7).setVisibility(View.GONE);
                if (!(data.getDs7() != null && !data.getDs7().isEmpty() && data.getDs7().get(0).getWayName() != null))
                    view.findViewById(R.id.ll_tj_8).setVisibility(View.GONE);
                if (!(data.getDs8() != null && !data.getDs8().isEmpty() && data.getDs8().get(0).getIntroduce() != null))
                    view.findViewById(R.id.ll_tj_9).setVisibility(View.GONE);
            } else {
                // The cached string gave no bean. An empty bean gives the list builders below an
                // object, and the payload is fetched once. Unlike initHome, this reply is not
                // written back to the cache.
                data = new HomeAllBean.DsBean();
                DownUtil.downJson("https://service.example/WebService.asmx/GetIsTop?cityid=2", new DownUtil.onDownResult() {
                    @Override
                    public void onDownSucc(String url, Object obj) {
                        // A reply that does not parse leaves the empty bean; the banner loop asks
                        // again.
                        HomeAllBean.DsBean home = obj != null ? WelcomeActivity.getHomeAll((String) obj) : null;
                        if (home != null) {
                            data = home;
                            // Same rebuild order as in onCreateView. Each call gives its list a
                            // new adapter over the downloaded data.
                            initRecyclerVie();
                            initRecyclerVie2();
                            initRecyclerVi3();
                            initRecyclerVie4();
                            initRecyclerVie7();
                            initRecyclerVie6();
                            initRecyclerVie5();
                            initRecyclerVie9();
                            initRecyclerVie8();



                        }
                    }
                });
            }
        }



        // Order matters: initView looks up vp, nil, rlSearch and scrollView, which initPager and
        // initListener then use.
        initView();

        initPager();
        // These run before any download returns, so the lists first show the cached payload or the
        // empty bean.
        initRecyclerVie();
        initRecyclerVie2();
        initRecyclerVi3();
        initRecyclerVie4();
        initRecyclerVie7();
        initRecyclerVie6();
        initRecyclerVie5();
        initRecyclerVie9();
        initRecyclerVie8();
        // The first loop pass runs in 3 seconds and then reposts itself at the same interval.
        handler.postDelayed(runnable, 3000);

        initListener();
        // With no network a notice dialog is built. The location lookup runs only when a network
        // is available.
        if (!UtilNet.isNetworkAvailable(getContext())) {
            new MaterialDialog(getContext()).title("Hello World")
                    .isTitleShow(false)
                    .btnNum(1)
                    .content(getContext().getResources().getString(R.string.net))
                    .btnText("确定").showAnim(new BounceTopEnter())
                    .dismissAnim(new SlideBottomExit())
                    .autoDismiss(true)
                    .autoDismissDelay(1000)
                    .isShowButton(false);

        } else {
            UtilLocation.getLocation(getContext());
        }

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loop drives this view only; onCreateView starts it again with the new view.
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds the two animators that move animationView by length pixels: hiddenAnim from 0 to
     * -length and apperaAnim from -length back to 0, each over duration ms. With a 120-pixel bar,
     * hiding ends at translationY -120. The hide listener sets isHidding at start and the appear
     * listener clears it at end, which is the flag initListener reads. The duration field is
     * declared further down, but its initializer has already run when the fragment was
     * constructed, so it is 500 here.
     */
    private void setAnimationView(final View animationView, int length) {
        hiddenAnim = ValueAnimator.ofFloat(0, -length);
        hiddenAnim.setDuration(duration);
        hiddenAnim.setTarget(animationView);
        hiddenAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        hiddenAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isHidding = true;
            }
        });


        apperaAnim = ValueAnimator.ofFloat(-length, 0);
        apperaAnim.setDuration(duration);
        apperaAnim.setTarget(animationView);
        apperaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        apperaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isHidding = false;
            }
        });

    }

    /**
     * Builds the search bar's animators from its measured height and hooks the scroll view. A
     * downward scroll step of more than SCROLLLIMIT hides the bar, and an upward one of more than
     * SCROLLLIMIT brings it back.
     */
    private void initListener() {
        float length = (float) (UtilScreen.getScreenWidth(getContext()) * 690 / 1242 * 1.5);
        // getMeasuredHeight is read after this call; a view that has not been measured reports
        // zero.
        UtilScreen.getViewSzie(rlSearch);
        setAnimationView(rlSearch, rlSearch.getMeasuredHeight());
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int t, int oldx, int oldt) {
                // Content moved back up by more than 10 px (oldt > t, e.g. 200 to 185). The bar
                // returns only if it counts as hidden and neither animator is running.
                if (oldt > t && oldt - t > SCROLLLIMIT) {
                    if (!hiddenAnim.isRunning() && !apperaAnim.isRunning()) {
                        if (isHidding) {
                            apperaAnim.start();
                        }
                    }
                } else if (oldt < t && t - oldt > SCROLLLIMIT) {
                    // Content moved down by more than 10 px. Hiding starts unless a hide is
                    // already running or the bar already counts as hidden.
                    if (!hiddenAnim.isRunning() && !isHidding) {
                        hiddenAnim.start();
                    }

                }
            }
        });

    }

    /**
     * Callback for downloads that name this fragment as listener. A reply for the route-list URL
     * is parsed into lineData, any other URL leaves lineData as it is, and a null result becomes
     * an empty list. The route list is then rebuilt from data.
     */
    @Override
    public void onDownSucc(String url, Object obj) {
        if (url.equals("https://service.example/WebService.asmx/GetLineList?cityid=2&typeid=0&pagesize=2&pageindex=1&sort=0")) {
            lineData = UtilJson.getLineAll((String) obj);
        }
        if (lineData == null)
            lineData = new ArrayList<>();
        initRecyclerVie();
    }


    /**
     * Builds the recyclerview_holiday list from Ds8, laid out horizontally with a
     * SpaceItemDecoration of 20 between items. Every builder reassigns mRecyclerView, so it points
     * at whichever list was built last.
     */
    private void initRecyclerVie9() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_holiday);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        HolidayStyleAdapter adapter = new HolidayStyleAdapter(getContext(), data.getDs8());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_traffic list from Ds7, with the same horizontal layout and spacing as the other
     * builders.
     */
    private void initRecyclerVie8() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_traffic);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        TrafficModeAdapter adapter = new TrafficModeAdapter(getContext(), data.getDs7());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_shop list from Ds4.
     */
    private void initRecyclerVie7() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_shop);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        MaketAdapter adapter = new MaketAdapter(getContext(), data.getDs4());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_restaurant list from Ds5.
     */
    private void initRecyclerVie6() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_restaurant);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        RestaurantAdapter adapter = new RestaurantAdapter(getContext(), data.getDs5());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_food list from Ds6.
     */
    private void initRecyclerVie5() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_food);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        CateAdapter adapter = new CateAdapter(getContext(), data.getDs6());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * Drawable ids handed to EntertainmentAdapter. The recyclerview_yule list uses them instead of
     * data, so it has items before any payload arrives.
     */
    private int[] yulePic = {R.drawable.yule_01, R.drawable.yule_02, R.drawable.yule_03,
            R.drawable.yule_05, R.drawable.yule_06, R.drawable.yule_07};

    /**
     * recyclerview_hotel list from Ds3.
     */
    private void initRecyclerVie4() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_hotel);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        JiudianAdapter adapter = new JiudianAdapter(getContext(), data.getDs3());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_jiandian list from Ds2.
     */
    private void initRecyclerVie2() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_jiandian);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        JingdianAdapter adapter = new JingdianAdapter(getContext(), data.getDs2());
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_yule list from the fixed yulePic array rather than from data.
     */
    private void initRecyclerVi3() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_yule);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        EntertainmentAdapter adapter = new EntertainmentAdapter(getContext(), yulePic);
        mRecyclerView.setAdapter(adapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    /**
     * recyclerview_xianlu list from Ds1. Here the adapter is created before the layout manager,
     * and both are set before the list is used.
     */
    private void initRecyclerVie() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_xianlu);
        //设置adapter
        XianluAdapter lineAdapter = new XianluAdapter(getContext(), data.getDs1());
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(lineAdapter);
        //添加分割线
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        // The list is kept unfocusable, so the enclosing scroll view does not scroll to bring it
        // into view when focus lands in it.
        mRecyclerView.setFocusable(false);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * the runnable it posts can update views.
     */
    private Handler handler = new Handler();

    /**
     * One pass of the 3-second loop. onDestroyView and onPageSelected remove pending passes, and
     * onPageScrollStateChanged posts one again when scrolling goes idle.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (UtilNet.isNetworkAvailable(App.context)) {
                tvNet.setVisibility(View.GONE);
            } else {
                tvNet.setVisibility(View.VISIBLE);
            }
            // Banner list missing or empty: fetch it, store it as "appFigure", and rebuild the
            // banner while the fragment still has a context.
            if (homeBeans == null || (homeBeans != null && homeBeans.size() == 0)) {
                DownUtil.downJson("https://service.example/VoteService.asmx/GetAppFigure2?appname=%E5%9C%A3%E5%BD%BC%E5%BE%97%E5%A0%A1%E6%97%85%E6%B8%B8%E6%94%BB%E7%95%A5",
                        new DownUtil.onDownResult() {
                            @Override
                            public void onDownSucc(String url, Object obj) {
                                if (obj != null) {
                                    App.putString("appFigure", (String) obj);
                                    // No banner to rebuild once the user has left.
                                    if (getContext() != null) {
                                        initPager();
                                    }
                                }
                            }
                        });
            }
            // The home payload is fetched again while data is null or either of its first two
            // lists is missing.
            if (data == null || (data != null && (data.getDs1() == null || data.getDs2() == null)))
                initHome();
            // Moves the banner one page forward on each pass. With Integer.MAX_VALUE pages the end
            // is far off, and with a count of 1 the pager clamps the index back to page 0.
            int index = vp.getCurrentItem();
            vp.setCurrentItem(++index);
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * Downloads the home payload, caches it under "HomeAll", makes visible every section whose
     * list is non-null, and rebuilds all lists. A reply that does not parse changes nothing.
     */
    private void initHome() {
        DownUtil.downJson("https://service.example/WebService.asmx/GetIsTop?cityid=2", new DownUtil.onDownResult() {
            @Override
            public void onDownSucc(String url, Object obj) {
                HomeAllBean.DsBean home = obj != null ? WelcomeActivity.getHomeAll((String) obj) : null;
                if (home != null) {
                    // The payload is cached only after it parses, so a later onCreateView can
                    // start from it.
                    App.putString("HomeAll", (String) obj);
                    data = home;

                    // A section is shown here when its list is non-null, a looser test than the
                    // empty and title checks in onCreateView.
                    if (data.getDs1() != null)
                        view.findViewById(R.id.ll_tj_1).setVisibility(View.VISIBLE);
                    if (data.getDs2() != null)
                        view.findViewById(R.id.ll_tj_2).setVisibility(View.VISIBLE);
                    if (data.getDs3() != null)
                        view.findViewById(R.id.ll_tj_4).setVisibility(View.VISIBLE);
                    if (data.getDs4() != null)
                        view.findViewById(R.id.ll_tj_5).setVisibility(View.VISIBLE);
                    if (data.getDs5() != null)
                        view.findViewById(R.id.ll_tj_6).setVisibility(View.VISIBLE);
                    if (data.getDs6() != null)
                        view.findViewById(R.id.ll_tj_7).setVisibility(View.VISIBLE);
                    if (data.getDs7() != null)
                        view.findViewById(R.id.ll_tj_8).setVisibility(View.VISIBLE);
                    if (data.getDs8() != null)
                        view.findViewById(R.id.ll_tj_9).setVisibility(View.VISIBLE);
                    // Rebuilds every list over the new payload in the same order as onCreateView.
                    initRecyclerVie();
                    initRecyclerVie2();
                    initRecyclerVi3();
                    initRecyclerVie4();
                    initRecyclerVie7();
                    initRecyclerVie6();
                    initRecyclerVie5();
                    initRecyclerVie9();
                    initRecyclerVie8();

                }
            }
        });
    }

    /**
     * Length in ms of both search-bar animations.
     */
    private int duration = 500;
    /**
     * Page count reported by the banner adapter: Integer.MAX_VALUE for endless forward paging over
     * the images, 1 for the local fallback image, and 0 while the image list is empty.
     */
    private int max = Integer.MAX_VALUE;


    /**
     * Rebuilds mViews and a new adapter on each call. Online images are used when the cached
     * "appFigure" string is non-empty and a network is up, or when "net" is "saveImg". Otherwise
     * the banner is a single local drawable and nil is hidden.
     */
    private void initPager() {
        mViews = new ArrayList<>();

        if ((!App.getString("appFigure").equals("") && UtilNet.isNetworkAvailable(getContext())) || App.getString("net").equals("saveImg")) {
            homeBeans = UtilJson.getHomeResult(App.getString("appFigure"));
            if (homeBeans != null && homeBeans.size() != 0) {
                for (int i = 0; i < homeBeans.size(); i++) {
                    L.d("appFigure", "https://service.example/appweb/upload/Figure/" + homeBeans.get(i).getImgPic());
                    ImageView civ = new ImageView(getContext());
                    // Each image is loaded by Picasso at screen width by width*690/1242, e.g. 1080
                    // by 600, in RGB_565, which uses two bytes per pixel instead of four.
                    Picasso.with(getContext()).load("https://service.example/appweb/upload/Figure/" + homeBeans.get(i).getImgPic()).resize(UtilScreen.getScreenWidth(getContext()), UtilScreen.getScreenWidth(getContext()) * 690 / 1242).config(Bitmap.Config.RGB_565).into(civ);
                    civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    civ.setAdjustViewBounds(true);
                    mViews.add(civ);
                }
            }
            // No pages when the cached list is empty: the loop fetches it again.
            max = mViews.size() == 0 ? 0 : Integer.MAX_VALUE;
            nil.setVisibility(View.VISIBLE);
        } else {

            nil.setVisibility(View.GONE);
            CacheImageView iv = new CacheImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(R.drawable.ad001);
            mViews.add(iv);

            max = 1;
        }

        mAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return max;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Maps the endless page position onto the real views: position 7 with 3 images
                // gives index 1. The negative guard keeps the index in range if the remainder is
                // negative.
                int i = position % mViews.size();
                if (i < 0) {
                    i = i + mViews.size();
                }
                View view = mViews.get(i);
                // A view can have only one parent. Because destroyItem leaves pages in the
                // container, a reused view is detached from where it sits before being added
                // again.
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                // The click handler is bound per real index, which is also the homeBeans index
                // because mViews was filled in that order.
                onClickImage(i);
                return view;
            }

            private void onClickImage(final int position) {
                ImageView civ = mViews.get(position);
                civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the fallback banner homeBeans can be empty, so the click does
                        // nothing. An entry with an empty ad URL opens nothing either.
                        if (homeBeans != null && homeBeans.size() != 0) {
                            if (!homeBeans.get(position).getAdUrl().equals("")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(homeBeans.get(position).getAdUrl()));
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        vp.setAdapter(mAdapter);
        // nil is given the number of online images, not the adapter's page count.
        if (homeBeans.size() != 0)
            nil.setCount(homeBeans.size());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reduces the page position to an image index for nil: page 1000 with 3 images
                // selects 1. Removing pending passes restarts the 3-second wait, which
                // onPageScrollStateChanged posts again once scrolling is idle.
                if (homeBeans.size() != 0)
                    nil.selectByIndex(position % homeBeans.size());
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    handler.postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Banner pages, rebuilt by initPager. The adapter indexes this list by page position modulo
     * its size.
     */
    private List<ImageView> mViews;

    /**
     * Looks up the views, routes the eight tiles to onClick and the search row to SearchActivity,
     * and sizes the pager to the screen width.
     */
    private void initView() {
        rlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_home);
        flSearch = (FrameLayout) view.findViewById(R.id.fl_search);
        ll = (LinearLayout) view.findViewById(R.id.ll_home_1);
        ll.setOnClickListener(this);
        l2 = (LinearLayout) view.findViewById(R.id.ll_home_2);
        l2.setOnClickListener(this);
        l3 = (LinearLayout) view.findViewById(R.id.ll_home_3);
        l3.setOnClickListener(this);
        l4 = (LinearLayout) view.findViewById(R.id.ll_home_4);
        l4.setOnClickListener(this);
        l5 = (LinearLayout) view.findViewById(R.id.ll_home_5);
        l5.setOnClickListener(this);
        l6 = (LinearLayout) view.findViewById(R.id.ll_home_6);
        l6.setOnClickListener(this);
        l7 = (LinearLayout) view.findViewById(R.id.ll_home_7);
        l7.setOnClickListener(this);
        l8 = (LinearLayout) view.findViewById(R.id.ll_home_8);
        l8.setOnClickListener(this);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        vp = (ViewPager) view.findViewById(R.id.vp_home);
        int screenWidth = UtilScreen.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        layoutParams.width = screenWidth;
        // For a 1080-pixel screen: 1080*690 = 745200, and 745200/1242 = 600 px high. The integer
        // division drops any fraction.
        layoutParams.height = screenWidth * 690 / 1242;
        nil = (NavImaLayout) view.findViewById(R.id.nil_home);
    }

    /**
     * Maps each tile id to its activity. An id not in the switch leaves it unset, so nothing is
     * started.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_1:
                it = new Intent(getContext(), XianluActivity.class);
                break;
            case R.id.ll_home_2:
                it = new Intent(getContext(), SceneryActivity.class);
                break;
            case R.id.ll_home_3:
                it = new Intent(getContext(), HotelActivity.class);
                break;
            case R.id.ll_home_4:
                it = new Intent(getContext(), RfoodActivity2.class);
                break;
            case R.id.ll_home_5:
                it = new Intent(getContext(), ShopActivity.class);
                break;
            case R.id.ll_home_6:
                it = new Intent(getContext(), EntertainmentActivity.class);
                break;
            case R.id.ll_home_7:
                it = new Intent(getContext(), TrafficActivity2.class);
                break;
            case R.id.ll_home_8:
                it = new Intent(getContext(), HolidayActivity.class);
                break;
            default:
                break;
        }
        if (it != null) {
            getContext().startActivity(it);

            // Cleared after launch, so a later click from an id not in the switch does not start
            // the previous screen again.
            it = null;
        }
    }
}
