/*
 * Robolectric tests for the hotel, restaurant and dish, entertainment, transport and festival
 * lists. Each screen is reached either by tapping a category button on Home through fromHome, or
 * by starting it or one of its fragments directly. Most checks read the list on the pager page
 * currently on screen through page, then compare row titles, run the sort popup through sort, and
 * inspect the extras of the map or detail intent a tap starts. Offline cases go through
 * unreachable, which sets JVM-wide proxy properties; every test that sets them clears them in a
 * finally block, so later tests are not left offline. Host, from the same package, starts and
 * follows activities, runs the looper, holds back named requests and logs the URLs requested.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.TrafficActivity;
import com.gardatro.petersburg.activity.TrafficActivity2;
import com.gardatro.petersburg.activity.WelcomeActivity;
import com.gardatro.petersburg.activity.YuleActivity;
import com.gardatro.petersburg.adapter.TrafficAdapter;
import com.gardatro.petersburg.adapter.TrafficAdapter2;
import com.gardatro.petersburg.bean.DiningBean;
import com.gardatro.petersburg.bean.FoodBean;
import com.gardatro.petersburg.bean.HotelBean;
import com.gardatro.petersburg.bean.TrafficBean;
import com.gardatro.petersburg.bean.YuleBean;
import com.gardatro.petersburg.fragment.DiningHomeFragment;
import com.gardatro.petersburg.fragment.HotelFragment;
import com.gardatro.petersburg.fragment.RestaurantFragment;
import com.gardatro.petersburg.fragment.RfoodFragment;
import com.gardatro.petersburg.fragment.YuleFragment;
import com.gardatro.petersburg.link.HotelConnect;
import com.gardatro.petersburg.link.YuleConnect;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

/** J14 hotels, J15 restaurants and dishes, J17 entertainment, J18 transport, J19 festivals. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    /**
     * Opening Hotels, picking the four-star tab, sorting (twice), opening the map, opening a
     * detail, and rows reused across hotels with and without price, stars or titles.
     */
    @Test
    public void j14_hotelsStarTabsSortMapDetail() {
        Activity hotels = fromHome(R.id.ll_home_3);
        // The header shows the number of hotels in brackets.
        assertEquals("热门酒店(4)", text(hotels, R.id.tv_daohang));
        tap(Host.withText(hotels.findViewById(R.id.magic_indicator8), "四星级"));
        assertEquals(Arrays.asList("英迪格酒店", "莫斯科酒店"), titles(page(hotels)));

        sort(hotels, R.id.rl_sort_gone);                    // a new pager, still on the star tab picked
        ListView list = page(hotels);
        assertEquals(Arrays.asList("英迪格酒店", "莫斯科酒店"), titles(list));
        sort(hotels, R.id.rl_sort_gone);                    // the same sort again: only closes the popup
        assertSame(list, page(hotels));
        // 莫斯科酒店 has no price: the row made for it, reused for 英迪格酒店, shows that one's price
        assertEquals(View.VISIBLE, reused(list, 1, 0).findViewById(R.id.tv_hotel_money).getVisibility());

        // The map intent carries the type and the names and ids of the hotels shown, in list
        // order.
        tap(hotels.findViewById(R.id.iv_daohang_location));
        Intent map = Host.nextStarted();
        assertEquals("hotel", map.getStringExtra("type"));
        assertEquals(Arrays.asList("英迪格酒店", "莫斯科酒店"), map.getStringArrayListExtra("cNames"));
        assertEquals(Arrays.asList(3, 4), map.getIntegerArrayListExtra("ids"));

        // Tapping the second row opens the hotel detail with position 1.
        item(list, 1);
        Activity detail = Host.follow();
        assertTrue(detail.getClass().getName().endsWith("ContentActivity3"));
        assertEquals(1, detail.getIntent().getIntExtra("position", -1));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("莫斯科酒店")));

        // a hotel without a rating shows no stars in a reused row; a row hidden for one without titles shows the next
        HotelBean.DsBean first = (HotelBean.DsBean) list.getAdapter().getItem(0);
        first.setRecommend(0);
        assertNull(stars(reused(list, 1, 0)));
        first.setCTitle(null);
        first.setETitle(null);
        assertEquals(View.VISIBLE, reused(list, 0, 1).getVisibility());
    }

    /**
     * Taps on the map and sort buttons before the star tabs arrive. The map opens nothing, but the
     * sort chosen decides how the tabs load once the held star-list request is let through.
     */
    @Test
    public void j14_hotelTapsBeforeTheTabsLoadThenSortAfterASwipe() {
        CountDownLatch tabs = Host.hold("GetStarList");
        Activity hotels = Host.start(new Intent(App.context, HotelActivity.class));
        // performClick returning true only shows that a listener is set; the map still must not
        // start.
        assertTrue(hotels.findViewById(R.id.iv_daohang_location).performClick());   // no tabs yet: nothing opens
        assertNull(Host.nextStarted());
        assertTrue(hotels.findViewById(R.id.iv_daohang_sort).performClick());      // a sort now: the tabs come in that order
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rl_sort_gone).performClick());
        // The request log is taken before the latch is released, so the first hotel page asked for
        // afterwards appears in it.
        List<String> asked = Host.logRequests();
        tabs.countDown();
        // Picking rl_sort_gone must give sort=1 on page 1 of the "all" type.
        assertTrue(Host.waitFor(() -> asked.toString().contains("GetHotelList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=1")));

        ViewPager vp = hotels.findViewById(R.id.view_pager);
        vp.setCurrentItem(2);                               // swiped to the third tab: a sort stays there
        sort(hotels, R.id.rl_sort_think);
        assertEquals(2, vp.getCurrentItem());
    }

    @Test
    public void hotelTagsFailThenTheRetryBarLoadsThem() {
        Activity hotels;
        try {
            // The proxy host does not resolve, so every request fails.
            unreachable("offline.invalid");                 // every request fails
            hotels = Host.start(new Intent(App.context, HotelActivity.class));
            // Leaves time for the failing requests to end before the retry bar is checked.
            Host.run(1500);
        } finally {
            unreachable(null);
        }
        View retry = hotels.findViewById(R.id.ll_net);
        assertTrue(retry.isShown());
        // The tab row was never filled, so not even the "all" tab exists.
        assertEquals(null, Host.withText(hotels.findViewById(R.id.magic_indicator8), "全部"));
        tap(retry);
        // The result is not checked here; the next assertion checks it.
        Host.waitFor(() -> !retry.isShown());
        assertFalse(retry.isShown());
        // After the retry, the tags load and the default tab lists all four hotels.
        assertEquals(Arrays.asList("阿斯托利亚酒店", "欧洲大酒店", "英迪格酒店", "莫斯科酒店"), titles(page(hotels)));
    }

    /**
     * On Food, fl_container holds either the restaurants' tab set or the dishes' tab set. The test
     * covers reusing rows, tab picks, sorting, the map, a dish detail and a restaurant detail, and
     * a sort while the dishes are shown.
     */
    @Test
    public void j15_restaurantsAndDishesSwitchSortMapDetail() {
        Activity food = fromHome(R.id.ll_home_4);
        View sets = food.findViewById(R.id.fl_container);
        assertEquals("餐厅美食(7)", text(food, R.id.tv_daohang));
        // The first restaurant tab lists three restaurants.
        assertEquals(Arrays.asList("帕尔金餐厅", "喀秋莎餐厅", "胜家咖啡馆"), titles(page(sets)));
        // 胜家咖啡馆 has no price: the row made for 帕尔金餐厅, reused for it, shows none
        assertEquals(View.GONE, reused(page(sets), 0, 2).findViewById(R.id.tv_money).getVisibility());
        // the same for a restaurant without a rating, then without titles
        DiningBean.DsBean cafe = (DiningBean.DsBean) page(sets).getAdapter().getItem(2);
        // With stars taken away and then titles removed, rows reused in either direction must show
        // neither stars nor a hidden row.
        cafe.setRecommend(0);
        assertNull(stars(reused(page(sets), 0, 2)));
        cafe.setCTitle(null);
        cafe.setETitle(null);
        assertEquals(View.VISIBLE, reused(page(sets), 2, 0).getVisibility());
        tap(Host.withText(sets, "俄式餐厅"));
        ListView russian = page(sets);
        tap(food.findViewById(R.id.rl_restaurant));        // the set already shown: nothing changes
        assertSame(russian, page(sets));
        assertEquals(Arrays.asList("帕尔金餐厅", "喀秋莎餐厅"), titles(russian));

        sort(food, R.id.rl_sort_gone);                      // most been-to first, on the tab picked
        assertEquals(Arrays.asList("喀秋莎餐厅", "帕尔金餐厅"), titles(page(sets)));
        tap(food.findViewById(R.id.iv_daohang_location));
        Intent map = Host.nextStarted();
        assertEquals("resturant", map.getStringExtra("type"));
        // The map ids follow the sorted order of the restaurants shown.
        assertEquals(Arrays.asList(2, 1), map.getIntegerArrayListExtra("ids"));

        tap(food.findViewById(R.id.rl_food));              // the dishes' own tab set
        // The dish tabs arrive on their own request, so the test waits for the tab before tapping
        // it.
        Host.waitFor(() -> Host.withText(sets, "面点") != null);
        tap(Host.withText(sets, "面点"));
        assertEquals(Arrays.asList("俄式煎饼", "俄式饺子"), titles(page(sets)));
        // and for a dish
        FoodBean.DsBean pelmeni = (FoodBean.DsBean) page(sets).getAdapter().getItem(1);
        pelmeni.setRecommend(0);
        assertNull(stars(reused(page(sets), 0, 1)));
        pelmeni.setCTitle(null);
        pelmeni.setETitle(null);
        assertEquals(View.VISIBLE, reused(page(sets), 1, 0).getVisibility());
        // A dish opens its detail with the id and category lists of the whole tab, plus the
        // position tapped.
        item(page(sets), 1);
        Intent dish = Host.nextStarted();
        assertTrue(dish.getComponent().getClassName().endsWith("ContentActivity5"));
        assertEquals(Arrays.asList(2, 3), dish.getSerializableExtra("id"));
        assertEquals(Arrays.asList(2, 2), dish.getSerializableExtra("classify"));
        assertEquals(1, dish.getIntExtra("position", -1));

        tap(food.findViewById(R.id.rl_restaurant));
        item(page(sets), 0);
        Activity detail = Host.follow();
        assertTrue(detail.getClass().getName().endsWith("ContentActivity4"));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("喀秋莎餐厅")));

        tap(food.findViewById(R.id.rl_food));               // a sort while the dishes are shown: the new restaurant set is not attached
        sort(food, R.id.rl_sort_think);
        tap(food.findViewById(R.id.iv_daohang_location));   // so the map opens nothing
        assertNull(Host.nextStarted());
    }

    /**
     * The hotel fragment's first page fails offline, and a later pull-up online must not fill the
     * list.
     */
    @Test
    public void j14_olderHotelListPulledUpAfterAFailedFirstPage() {
        // HotelConnect builds the list URL from these arguments. The last three constructor
        // arguments are passed as they stand.
        HotelFragment hotels = new HotelFragment(HotelConnect.getLineTypeUri(1, 0, 10, 1, 0), 0, 1, 0);
        try {
            unreachable("offline.invalid");
            CategoryTest.settle(show(hotels).get());
        } finally {
            unreachable(null);
        }
        ListView list = hotels.getView().findViewById(R.id.lv_xianlu_all);
        // The pull happens after unreachable(null), so the request goes out online.
        pull(list, true);                                   // online again: page 1 arrives with no list to add it to
        Host.run(1000);
        assertEquals(0, list.getCount());
    }

    /**
     * The restaurants' tab request is held, the dishes are shown before it returns, and the
     * activity is recreated twice. Both tab sets must still work, and the dish tab picked earlier
     * must survive a switch to restaurants and back.
     */
    @Test
    public void j15_restaurantsLeftBeforeTheirTabsThenRecreated() {
        // Holds the restaurants' tab-type request until countDown.
        CountDownLatch tags = Host.hold("GetTypeList2");
        ActivityController<RfoodActivity2> food = Robolectric.buildActivity(RfoodActivity2.class).setup();
        tap(food.get().findViewById(R.id.rl_food));         // the restaurants' set goes before its tabs arrive
        tags.countDown();
        Host.run(1000);
        food.recreate();                                    // turned with the dishes shown: the system restores them
        Host.run(1000);
        food.recreate();                                    // and with the restaurants shown
        View sets = food.get().findViewById(R.id.fl_container);
        // After both recreations the restaurants' set shows its three restaurants.
        assertEquals(Arrays.asList("帕尔金餐厅", "喀秋莎餐厅", "胜家咖啡馆"), titles(page(sets)));
        tap(food.get().findViewById(R.id.rl_food));
        Host.waitFor(() -> Host.withText(sets, "面点") != null);
        tap(Host.withText(sets, "面点"));
        tap(food.get().findViewById(R.id.rl_restaurant));
        tap(food.get().findViewById(R.id.rl_food));         // back on the dishes: the tab picked before
        assertEquals(Arrays.asList("俄式煎饼", "俄式饺子"), titles(page(sets)));
    }

    @Test
    public void j15_olderRestaurantAndDishPages() {
        // typeid=99 asks for a type with no entries, so each list stays empty.
        String none = "https://api.travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&typeid=99&pagesize=10&pageindex=1&sort=0";
        // The same URL runs with did=0 for one fragment and did=1 for the other, and each shows on
        // its own plain screen.
        for (Fragment empty : new Fragment[]{new DiningHomeFragment(none + "&did=0", 99), new RestaurantFragment(none + "&did=1", 99)}) {
            Activity screen = show(empty).get();            // a type without restaurants, or dishes
            ListView list = empty.getView().findViewById(R.id.lv_xianlu_all);
            assertTrue(Host.waitFor(() -> list.getAdapter() != null));
            CategoryTest.settle(screen);
            // A pull-up that fails offline must not add rows to the empty list.
            pullUpOffline(list);
            assertEquals(0, list.getCount());
        }

        // RfoodFragment is added straight to a plain activity, then detached and reattached to get
        // a new view, then the activity is recreated. Each time its pager page must have an
        // adapter, and after recreation its tabs must reload.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = screen.get().getSupportFragmentManager();
        RfoodFragment tabs = new RfoodFragment(screen.get(), fm);
        fm.beginTransaction().add(android.R.id.content, tabs).commitNow();
        assertNotNull(page(tabs.getView()).getAdapter());
        fm.beginTransaction().detach(tabs).commitNow();     // a new view gets tab pages of its own
        fm.beginTransaction().attach(tabs).commitNow();
        assertNotNull(page(tabs.getView()).getAdapter());
        screen.recreate();
        View indicator = screen.get().findViewById(R.id.magic_indicator8);
        assertTrue(Host.waitFor(() -> Host.texts(indicator).contains("俄式餐厅")));
    }

    @Test
    public void j17_olderEntertainmentListEmptyThenPulledUpOffline() {
        // Type 99 has no entertainment entries; a failed offline pull-up must leave the list
        // empty.
        YuleFragment none = new YuleFragment(YuleConnect.getLineTypeUri(1, 99, 10, 1, 0), 99);
        Activity screen = show(none).get();                 // a type without entries
        ListView list = none.getView().findViewById(R.id.lv_xianlu_all);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null));
        CategoryTest.settle(screen);
        pullUpOffline(list);
        assertEquals(0, list.getCount());
    }

    /**
     * The third entertainment tile opens the entertainment screen at tab index 3, showing the
     * circus, and a row re-rendered after its rating is removed shows no stars. Tapping the row
     * opens the detail.
     */
    @Test
    public void j17_entertainmentTileOpensItsTab() {
        Activity tiles = fromHome(R.id.ll_home_6);
        tap(tiles.findViewById(R.id.iv_entertainment_3));
        Activity yule = Host.follow();
        assertEquals(3, yule.getIntent().getIntExtra("fragmentPosition", -1));
        assertEquals("精选娱乐(4)", text(yule, R.id.tv_daohang));
        ListView circus = page(yule);
        assertEquals(Arrays.asList("奇尼泽利大马戏团"), titles(circus));
        // This row is made before the rating is removed and then passed back as the convertView.
        View row = circus.getAdapter().getView(0, null, circus);
        ((YuleBean.DsBean) circus.getAdapter().getItem(0)).setRecommend(0);   // its rating taken back: no stars
        assertNull(stars(circus.getAdapter().getView(0, row, circus)));

        item(circus, 0);
        Activity detail = Host.follow();
        assertTrue(detail.getClass().getName().endsWith("ContentActivity7"));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("奇尼泽利大马戏团")));
    }

    /**
     * After switching to the "all" tab and sorting, the pager stays on that tab and lists all four
     * entries in the sorted order.
     */
    @Test
    public void yuleSortKeepsTheTappedTab() {
        Activity tiles = fromHome(R.id.ll_home_6);
        tap(tiles.findViewById(R.id.iv_entertainment_6));  // the sixth tile opens tab 5
        Activity yule = Host.follow();
        assertEquals(Arrays.asList("圣彼得堡爱乐大厅"), titles(page(yule)));
        tap(Host.withText(yule.findViewById(R.id.magic_indicator8), "全部"));
        sort(yule, R.id.rl_sort_think);
        assertEquals(Arrays.asList("涅瓦河夜游船", "马林斯基剧院", "奇尼泽利大马戏团", "圣彼得堡爱乐大厅"),
                titles(page(yule)));
    }

    /**
     * The same as for hotels: a sort chosen before the tabs arrive sets the first request
     * (rl_sort_think gives sort=2), and a sort after a swipe keeps the swiped-to tab.
     */
    @Test
    public void j17_entertainmentSortBeforeTheTabsLoadThenAfterASwipe() {
        CountDownLatch tabs = Host.hold("GetTypeList2");
        Activity yule = Host.start(new Intent(App.context, YuleActivity.class));
        assertTrue(yule.findViewById(R.id.iv_daohang_sort).performClick());        // a sort before the tabs: they come in that order
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rl_sort_think).performClick());
        List<String> asked = Host.logRequests();
        tabs.countDown();
        assertTrue(Host.waitFor(() -> asked.toString().contains("GetPlayList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=2")));
        ViewPager vp = yule.findViewById(R.id.view_pager);
        assertTrue(Host.waitFor(() -> vp.getAdapter() != null));
        vp.setCurrentItem(4);                               // swiped from the third tab to the fifth: a sort stays there
        sort(yule, R.id.rl_sort_gone);
        assertEquals(4, vp.getCurrentItem());
    }

    /**
     * Two pull-to-refresh drags must not change the gap between the first two transport cards.
     * Then, offline, six modes read from a cached page must open on both the grid screen and the
     * older list screen, including the sixth.
     */
    @Test
    public void j18_transportRefreshesKeepTheSpacingAndLaterRowsOpen() {
        Activity traffic = Host.start(new Intent(App.context, TrafficActivity2.class));
        RecyclerView modes = traffic.findViewById(R.id.recyclerview_home);
        PtrFrameLayout frame = traffic.findViewById(R.id.rotate_header_grid_view_frame);
        assertTrue(Host.waitFor(() -> modes.getChildCount() > 1 && !frame.isRefreshing()));
        // The vertical gap, in pixels, between the first card's bottom and the second card's top.
        int gap = modes.getChildAt(1).getTop() - modes.getChildAt(0).getBottom();
        for (int i = 0; i < 2; i++) {                       // each refresh keeps the spacing
            Host.drag(frame, 100, 500);
            assertTrue(Host.waitFor(() -> !frame.isRefreshing()));
            Host.run(300);
        }
        assertEquals(gap, modes.getChildAt(1).getTop() - modes.getChildAt(0).getBottom());

        // Offline, a cached page of six modes: the sixth opens too (five pictures).
        StringBuilder six = new StringBuilder("{\"ds\":[");
        for (int i = 1; i <= 6; i++) {
            six.append(i > 1 ? "," : "").append("{\"ID\":").append(i).append(",\"WayName\":\"方式").append(i).append("\"}");
        }
        six.append("]}");
        try {
            unreachable("offline.invalid");
            TrafficActivity2 later = Host.start(new Intent(App.context, TrafficActivity2.class));
            // The JSON is stored in App under the activity's private url field, so the offline
            // activity reads this page as its cached copy.
            App.putString(ReflectionHelpers.getField(later, "url"), six.toString());
            RecyclerView rows = later.findViewById(R.id.recyclerview_home);
            assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6));
            // Clicking position 5 must start a screen whose "traffic_pic" list has six entries.
            later.onItemClick(null, 5);
            assertEquals(6, ((List<?>) Host.nextStarted().getSerializableExtra("traffic_pic")).size());

            TrafficActivity older = Host.start(new Intent(App.context, TrafficActivity.class));
            App.putString(ReflectionHelpers.getField(older, "url"), six.toString());
            ListView list = older.findViewById(R.id.lv_xianlu_all);
            // The adapter count must pass six before the sixth row is clicked.
            assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 6));
            list.performItemClick(null, 5, 5);
            // Position 5 opens the mode with ID 6.
            assertEquals(6, Host.nextStarted().getIntExtra("id", -1));
        } finally {
            unreachable(null);
        }
    }

    /**
     * The transport screen from Home shows five modes in a grid, and a sixth mode can still be
     * bound. Tapping the second card opens the detail with every id and position 1.
     */
    @Test
    public void j18_transportModesToDetail() {
        Activity traffic = fromHome(R.id.ll_home_7);
        assertEquals("交通方式(5)", text(traffic, R.id.tv_traffic_head));
        RecyclerView modes = traffic.findViewById(R.id.recyclerview_home);
        assertTrue(Host.waitFor(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() == 5));
        assertTrue(Host.texts(modes).containsAll(Arrays.asList("地铁", "市内公交")));
        RecyclerView.Adapter six = new TrafficAdapter2(traffic, Collections.nCopies(6, new TrafficBean.DsBean()));
        // A six-item adapter binding position 5 must not throw.
        six.bindViewHolder(six.createViewHolder(modes, 0), 5);   // a sixth mode gets a card too

        tap(modes.getChildAt(1));
        Activity detail = Host.follow();
        assertTrue(detail.getClass().getName().endsWith("ContentActivity8"));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), detail.getIntent().getSerializableExtra("id"));
        assertEquals(1, detail.getIntent().getIntExtra("position", -1));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("市内公交")));
    }

    /**
     * From the festival screen, the category popup switches to the older transport list and
     * finishes the festival screen. A sixth row can be built, and row 3 opens id 4.
     */
    @Test
    public void olderTransportListFromTheCategoryPopup() {
        Activity holidays = fromHome(R.id.ll_home_8);
        tap(holidays.findViewById(R.id.tv_traffic_head));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_daohang_7));
        Activity traffic = Host.follow();
        assertTrue(holidays.isFinishing());
        ListView modes = traffic.findViewById(R.id.lv_xianlu_all);
        assertTrue(Host.waitFor(() -> modes.getAdapter() != null));
        assertEquals(Arrays.asList("地铁", "市内公交", "出租车", "火车", "飞机"), titles(modes));
        // Six copies of the first mode; building the view for position 5 must not throw.
        new TrafficAdapter(traffic, Collections.nCopies(6, (TrafficBean.DsBean) modes.getAdapter().getItem(0)))
                .getView(5, null, modes);                   // a sixth mode gets a row too
        item(modes, 3);
        Activity detail = Host.follow();
        assertEquals(4, detail.getIntent().getIntExtra("id", -1));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("火车")));
    }

    /**
     * The festival list shows three festivals. Tapping the second one opens the detail with every
     * id.
     */
    @Test
    public void j19_festivalsListToDetail() {
        Activity holidays = fromHome(R.id.ll_home_8);
        assertEquals("节日风情(3)", text(holidays, R.id.tv_traffic_head));
        ListView list = holidays.findViewById(R.id.lv_xianlu_all);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("红帆节", "谢肉节", "海军节"), titles(list));

        item(list, 1);
        Activity detail = Host.follow();
        assertTrue(detail.getClass().getName().endsWith("ContentActivity9"));
        assertEquals(Arrays.asList(1, 2, 3), detail.getIntent().getSerializableExtra("id"));
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains("谢肉节")));
    }

    /**
     * Loading more reaches page 2, which is empty, so the same adapter keeps three rows.
     * Refreshing then loads page 1 into a new adapter without leaving extra Volley threads
     * running.
     */
    @Test
    public void festivalsLastPageAndRefreshReplacesTheList() {
        HolidayActivity holidays = Host.start(new Intent(App.context, HolidayActivity.class));
        ListView list = holidays.findViewById(R.id.lv_xianlu_all);
        Host.waitFor(() -> list.getAdapter() != null);
        ListAdapter first = list.getAdapter();
        // The Volley thread count before the refresh; afterwards it must not rise above this.
        long volley = Host.volleyThreads();
        List<String> asked = Host.logRequests();
        pull(list, true);                                   // load more: page 2 is empty
        assertTrue(Host.waitFor(() -> asked.toString().contains("did=3&typeid=0&pagesize=10&pageindex=2")));
        Host.run(500);
        assertSame(first, list.getAdapter());
        assertEquals(3, titles(list).size());
        pull(list, false);                                  // refresh: page 1 again, in a new list
        Host.waitFor(() -> list.getAdapter() != first);
        assertNotSame(first, list.getAdapter());
        assertEquals(Arrays.asList("红帆节", "谢肉节", "海军节"), titles(list));
        assertTrue(Host.waitFor(() -> Host.volleyThreads() <= volley));  // the new list's unused request queue is stopped
    }

    /**
     * A pull-up on the restaurant list must request page 2 for city 2, did=0 and the default sort,
     * and with no more entries the list keeps three rows.
     */
    @Test
    public void restaurantsLoadMoreAsksTheNextPageOfOurCity() {
        Activity food = Host.start(new Intent(App.context, RfoodActivity2.class));
        ListView list = page(food.findViewById(R.id.fl_container));
        List<String> asked = Host.logRequests();
        pull(list, true);
        assertTrue(Host.waitFor(() -> asked.toString().contains("GetRFoodList?cityid=2&did=0&typeid=0&pagesize=10&pageindex=2&sort=0")));
        Host.run(500);
        assertEquals(3, titles(list).size());
    }

    // ---- helpers ----

    /** Starts the app signed in, waits for Home and taps one of its category buttons. */
    private static Activity fromHome(int button) {
        // The login flag is set first so the welcome screen goes on to MainActivity.
        App.putInt("login", 1);
        Host.start(new Intent(App.context, WelcomeActivity.class));
        Activity main = Host.follow();
        Host.run(300);
        tap(main.findViewById(button));
        Activity next = Host.follow();
        // Leaves time for the category screen's first requests to load.
        Host.run(1500);
        return next;
    }

    /** Shows a page the app's screens no longer use on a plain screen of its own. */
    static ActivityController<FragmentActivity> show(Fragment page) {
        // A bare FragmentActivity, set up, with the page added to its content view and committed
        // at once.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return screen;
    }

    /** Sends every request through a proxy host that does not resolve, or no proxy again. */
    static void unreachable(String host) {
        // Sets the proxy host and port 9 for both http and https. With null, only the host is
        // cleared; the Java proxy settings ignore a port when no host is set.
        for (String scheme : new String[]{"http", "https"}) {
            if (host == null) {
                System.clearProperty(scheme + ".proxyHost");
            } else {
                System.setProperty(scheme + ".proxyHost", host);
                System.setProperty(scheme + ".proxyPort", "9");
            }
        }
    }

    private static void tap(View view) {
        // A tap must reach a click listener; the 300 ms run lets the work it posts happen.
        assertTrue(view.performClick());
        Host.run(300);
    }

    private static void sort(Activity screen, int row) {
        tap(screen.findViewById(R.id.iv_daohang_sort));
        // Taps the sort icon, then the given row of the sort popup, and waits for the list to
        // reload.
        tap(ShadowDialog.getLatestDialog().findViewById(row));
        Host.run(1500);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of the pager page now shown under a screen or view. */
    private static ListView page(Object under) {
        // Accepts an Activity (searched from its decor view) or a View.
        View root = under instanceof Activity ? ((Activity) under).getWindow().getDecorView() : (View) under;
        // Single-element arrays, because the lambdas can only write to effectively final holders.
        ViewPager[] vp = new ViewPager[1];
        Host.waitFor(() -> (vp[0] = (ViewPager) first(root, ViewPager.class::isInstance)) != null && vp[0].getAdapter() != null
                && vp[0].getChildCount() > 0);
        ListView[] lv = new ListView[1];
        Host.waitFor(() -> {
            for (int i = 0; i < vp[0].getChildCount(); i++) {
                View child = vp[0].getChildAt(i);
                // The page on screen is the child whose left edge equals the pager's scroll
                // position. For example, with 480 px pages on item 2, scrollX is 960 and the child
                // at left 960 matches.
                if (child.getLeft() - vp[0].getScrollX() == 0) {
                    lv[0] = (ListView) first(child, ListView.class::isInstance);
                }
            }
            return lv[0] != null && lv[0].getAdapter() != null;
        });
        return lv[0];
    }

    /** The title of every row the list's adapter holds. */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Footer rows are skipped, so four adapter rows with one footer give three titles. Each
        // row is built fresh with a null convertView.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_hotel_title)).getText().toString());
        }
        return out;
    }

    /** The row for position to, in the view the list's adapter made for position from (a scrolled list reuses its rows). */
    private static View reused(ListView list, int from, int to) {
        // The row is first made for position from, then passed as convertView for position to, the
        // way a scrolled list reuses rows.
        return list.getAdapter().getView(to, list.getAdapter().getView(from, null, list), list);
    }

    private static Object stars(View row) {
        // Returns null when the row shows no star image.
        return ((ImageView) row.findViewById(R.id.iv_hotel_star)).getDrawable();
    }

    private static void item(ListView list, int position) {
        // Clicks with a freshly made row, using the position as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Scrolls the list to its end (or top) and drags up (or down) on the pull-to-refresh frame around it. */
    /** Pulls the list up once while the service is out of reach, so the next page fails. */
    static void pullUpOffline(ListView list) {
        // Restores the network in the finally block, even if the pull throws.
        try {
            unreachable("offline.invalid");
            pull(list, true);
            Host.run(1000);
        } finally {
            unreachable(null);
        }
    }

    static void pull(ListView list, boolean up) {
        // Up scrolls to the last row and down to the first, so the pull-to-refresh frame can take
        // the drag.
        list.setSelection(up ? list.getCount() - 1 : 0);
        Host.run(300);
        // The list's direct parent is taken to be the pull-to-refresh frame.
        View frame = (View) list.getParent();
        // Up drags from y 500 to 100, pulling the list's end up; down drags from 100 to 500,
        // pulling the top down.
        float from = up ? 500 : 100, to = 600 - from;
        Host.drag(frame, from, to);
    }

    /** The first view under root (root included, depth first) that passes the test, or null. */
    private static View first(View root, Predicate<View> test) {
        // Depth-first pre-order search: root first, then each child's subtree in order; a
        // non-ViewGroup has no children to search.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View hit = first(((ViewGroup) root).getChildAt(i), test);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
