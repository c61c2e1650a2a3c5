/*
 * Drives the route, sight and shop category screens under Robolectric, opening each from Home's
 * buttons or building it directly. Each test waits for tabs and rows to load, then taps tabs,
 * picks options in the sort dialog and drags the pull frame down to refresh or up to load more.
 * Before each test the request log is fetched into a field. The drag helpers compare how many
 * logged URLs match before and after a pull to prove the expected page was asked for. Row checks
 * keep only the known titles among a list's texts, so other text in a row never affects them.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.ContentActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.ReGeocoderActivity;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.SceneryActivity2;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.bean.SceneryBean;
import com.gardatro.petersburg.bean.ShopBean;
import com.gardatro.petersburg.fragment.LineFragment;
import com.gardatro.petersburg.fragment.SceneryFragment;
import com.gardatro.petersburg.fragment.SceneryFragment3;
import com.gardatro.petersburg.fragment.ShopFragment;
import com.gardatro.petersburg.link.SceneryConnect;
import com.gardatro.petersburg.link.ShopConnect;
import com.gardatro.petersburg.util.DensityUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J12 routes, J13 sights, J16 shops: the category screens Home's buttons open. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CategoryTest {

    /**
     * assertRows keeps only these titles from a list's texts, so a served row counts only if its
     * title is listed here.
     */
    private static final String R1 = "圣彼得堡经典一日游", R2 = "宫殿与博物馆三日游", R3 = "夏宫与皇村两日游";
    private static final String S1 = "冬宫（艾尔米塔什博物馆）", S2 = "彼得夏宫", S3 = "滴血大教堂", S4 = "圣以撒大教堂";
    private static final String P1 = "商人长廊百货", P2 = "画廊购物中心", P3 = "叶利谢耶夫商店", P4 = "滴血教堂纪念品市场";

    /**
     * URLs of the requests made during the test; count reads it inside a synchronized block on the
     * list itself.
     */
    private List<String> requests;

    @Before
    public void logRequests() {
        // Fetched before each test so that count works on the log that this test's requests go
        // into.
        requests = Host.logRequests();
    }

    @Test
    public void j12_routesTabsSortRefreshLoadMore() {
        // The first Home button opens the route screen.
        Activity routes = fromHome(R.id.ll_home_1, XianluActivity.class);
        assertEquals("经典线路", ((TextView) routes.findViewById(R.id.tv_daohang)).getText().toString()); // no counts fetched yet
        assertEquals(Arrays.asList("全部", "经典线路", "深度游"), Host.texts(routes.findViewById(R.id.magic_indicator8)));
        // On the first tab, 全部, all three routes show in their default order.
        assertRows(routes, R1, R2, R3);
        // The 深度游 tab holds only the second and third routes.
        tab(routes, "深度游");
        assertRows(routes, R2, R3);
        tab(routes, "全部");
        sort(routes, R.id.rl_sort_think);          // want to go: 64, 52, 30
        // With the want-to-go counts in the comment above, R2 (64) comes first, then R1 (52), then
        // R3 (30).
        assertRows(routes, R2, R1, R3);
        // Picking the default row brings back the served order. Picking want-to-go again checks
        // that a second switch still takes effect.
        sort(routes, R.id.rl_sort_defalut);
        assertRows(routes, R1, R2, R3);
        sort(routes, R.id.rl_sort_think);
        assertRows(routes, R2, R1, R3);

        // Volley thread count before the refresh, so the wait below can check that the refresh
        // leaves no extra threads running.
        long volley = Host.volleyThreads();
        // Dragging down from y 100 to 500 refreshes page 1, still with sort=2, the order just
        // chosen.
        pullAndWait(routes, 100, 500, "GetLineList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=2");
        assertRows(routes, R2, R1, R3);            // the refreshed page replaces the list
        assertTrue(Host.waitFor(() -> Host.volleyThreads() <= volley)); // its unused request queue is stopped
        // Dragging up from 500 to 100 asks for page 2. Its empty answer must leave the three rows
        // as they are.
        pullAndWait(routes, 500, 100, "GetLineList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=2");
        assertRows(routes, R2, R1, R3);            // the last page adds nothing

        ListView lv = list(routes);
        // Position 1 is R1 in the sorted order R2, R1, R3.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity pager = Host.follow();
        assertTrue(pager instanceof ContentActivity);
        // The pager receives the ids in shown order, so R2, R1 and R3 carry ids 2, 1 and 3.
        assertEquals(Arrays.asList(2, 1, 3), pager.getIntent().getIntegerArrayListExtra("ids"));
        // The pager's visible page must show R1, the route that was tapped, not the first id in
        // the list.
        assertTrue(Host.waitFor(() -> Host.texts(page(pager.findViewById(R.id.vp_content))).contains(R1)));
    }

    @Test
    public void j13_sightsTabsSortRefreshLoadMoreMap() {
        // The second Home button opens the sight screen.
        Activity sights = fromHome(R.id.ll_home_2, SceneryActivity.class);
        assertEquals(Arrays.asList("全部", "博物馆", "宫殿", "教堂"), Host.texts(sights.findViewById(R.id.magic_indicator8)));
        assertRows(sights, S1, S2, S3, S4);
        sort(sights, R.id.rl_sort_gone);           // been there: 150, 120, 95, 70
        // Been-there counts 150, 120, 95 and 70 belong to S3, S1, S2 and S4, giving this order.
        assertRows(sights, S3, S1, S2, S4);
        // The refresh keeps sort=1, the been-there order picked above.
        pullAndWait(sights, 100, 500, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=1");
        assertRows(sights, S3, S1, S2, S4);
        // the next page keeps the chosen order
        pullAndWait(sights, 500, 100, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=1");
        assertRows(sights, S3, S1, S2, S4);

        // The 教堂 tab holds only the two cathedrals.
        tab(sights, "教堂");
        assertRows(sights, S3, S4);
        // The map button passes the current tab's rows: type, names, ids and coordinate strings,
        // each in row order.
        sights.findViewById(R.id.iv_daohang_location).performClick();
        Activity map = Host.follow();
        assertTrue(map instanceof ReGeocoderActivity);
        assertEquals("scenery", map.getIntent().getStringExtra("type"));
        assertEquals(Arrays.asList(S3, S4), map.getIntent().getStringArrayListExtra("cNames"));
        assertEquals(Arrays.asList(3, 4), map.getIntent().getIntegerArrayListExtra("ids"));
        assertEquals(Arrays.asList("59.9400,30.3289", "59.9341,30.3061"), map.getIntent().getStringArrayListExtra("degrees"));

        // a sight without a rating shows no stars in a row reused from another
        ListView lv = list(sights);
        ((SceneryBean.DsBean) lv.getAdapter().getItem(1)).setRecommend(0);
        // A view built for rated row 0 is rebound to row 1, whose rating is now 0. Its star image
        // must be cleared rather than keep row 0's drawable.
        assertNull(stars(reused(lv, 0, 1)));
    }

    @Test
    public void j13_sightsTapsBeforeOrWithoutTagsSortAfterASwipeOlderListLoads() {
        // This sight screen lists its rows in a RecyclerView. The wait needs both four items and
        // the refresh to have ended.
        Activity older = Robolectric.buildActivity(SceneryActivity2.class).setup().get();  // nothing cached: its refresh loads
        RecyclerView rows = older.findViewById(R.id.recyclerview);
        PtrFrameLayout frame = older.findViewById(R.id.rotate_header_grid_view_frame);
        assertTrue(Host.waitFor(() -> rows.getAdapter().getItemCount() == 4 && !frame.isRefreshing()));

        Activity offline;
        try {
            // Requests go to an unresolvable host while the screen starts, so its tag load fails.
            // The finally block restores the host even if building throws, so later tests reach
            // the server.
            CategoryListsTest.unreachable("offline.invalid");
            offline = Robolectric.buildActivity(SceneryActivity.class).setup().get();
            // Lets the failed requests run out while the host is still unreachable.
            Host.run(1500);
        } finally {
            CategoryListsTest.unreachable(null);
        }
        offline.findViewById(R.id.iv_daohang_location).performClick();  // no tabs at all: nothing opens
        assertNull(Host.nextStarted());

        // Holds the tag-list answer until countDown, so the taps below happen before any tab
        // exists.
        CountDownLatch tags = Host.hold("GetTypeList?typeid=1");
        Activity sights = Robolectric.buildActivity(SceneryActivity.class).setup().get();
        sights.findViewById(R.id.iv_daohang_location).performClick();   // no tabs yet: nothing opens
        assertNull(Host.nextStarted());
        // A sort picked before the tags arrive must still order the tabs' lists once the latch is
        // released.
        sights.findViewById(R.id.iv_daohang_sort).performClick();      // a sort now: the tabs come in that order
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sort_gone).performClick();
        tags.countDown();
        assertRows(sights, S3, S1, S2, S4);
        ((ViewPager) sights.findViewById(R.id.view_pager)).setCurrentItem(3);  // swiped to 教堂: a sort stays there
        // The default sort on the 教堂 tab keeps that tab shown, with only its two rows.
        sort(sights, R.id.rl_sort_defalut);
        assertRows(sights, S3, S4);
    }

    @Test
    public void j16_shopsTabsSortLoadMoreMap() {
        // The fifth Home button opens the shop screen.
        Activity shops = fromHome(R.id.ll_home_5, ShopActivity.class);
        assertEquals(Arrays.asList("全部", "百货商场", "特产店", "纪念品"), Host.texts(shops.findViewById(R.id.magic_indicator8)));
        assertRows(shops, P1, P2, P3, P4);
        sort(shops, R.id.rl_sort_gone);            // been there: 52, 45, 38, 33
        // Been-there counts 52, 45, 38 and 33 belong to P3, P1, P2 and P4.
        assertRows(shops, P3, P1, P2, P4);
        // one pull asks for the next page once
        pullAndWait(shops, 500, 100, "GetShopList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=1");
        // An extra second lets any duplicate page-2 request show up before counting.
        Host.run(1000);
        assertEquals(1, count("pageindex=2&sort=1"));
        assertRows(shops, P3, P1, P2, P4);

        tab(shops, "百货商场");
        // The 百货商场 tab holds the first two shops, and the map receives ids 1 and 2.
        assertRows(shops, P1, P2);
        shops.findViewById(R.id.iv_daohang_location).performClick();
        Activity map = Host.follow();
        assertTrue(map instanceof ReGeocoderActivity);
        assertEquals("shop", map.getIntent().getStringExtra("type"));
        assertEquals(Arrays.asList(P1, P2), map.getIntent().getStringArrayListExtra("cNames"));
        assertEquals(Arrays.asList(1, 2), map.getIntent().getIntegerArrayListExtra("ids"));

        // a shop without a rating shows no stars in a reused row; a row hidden for one without titles shows the next
        ListView lv = list(shops);
        ShopBean.DsBean first = (ShopBean.DsBean) lv.getAdapter().getItem(0);
        first.setRecommend(0);
        // Here the view made for position 1 is rebound to position 0, the unrated shop, and must
        // lose its stars.
        assertNull(stars(reused(lv, 1, 0)));
        first.setCTitle(null);
        first.setETitle(null);
        // With both titles gone, row 0's view may be hidden. Rebinding it to position 1 must make
        // it visible again.
        assertEquals(View.VISIBLE, reused(lv, 0, 1).getVisibility());
    }

    @Test
    public void j12_olderRouteListPagesOfTenAndOffline() {
        // Shown on its own in a bare FragmentActivity, it loads three routes without a category
        // screen around it.
        LineFragment routes = new LineFragment(null, 0, 0);
        ActivityController<FragmentActivity> screen = CategoryListsTest.show(routes);
        ListView lv = routes.getView().findViewById(R.id.lv_xianlu_all);
        assertTrue(Host.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 3));
        // The first load has to finish before the drag, or the pull would not start a new load.
        settle(screen.get());
        // Page 2 with sort=0.
        pullAndWait((PtrFrameLayout) lv.getParent(), 500, 100, "GetLineList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=0");
        // A load-more that fails offline must keep the three rows already shown.
        CategoryListsTest.pullUpOffline(lv);
        assertEquals(3, lv.getCount());
    }

    @Test
    public void j13_sightsRecreatedAndOlderSightLists() throws Exception {
        ActivityController<SceneryActivity> sights = Robolectric.buildActivity(SceneryActivity.class).setup();
        assertRows(sights.get(), S1, S2, S3, S4);
        // After recreation the rows must come back on the restored first tab.
        sights.recreate();                                  // turned: the system restores the tab pages
        assertRows(sights.get(), S1, S2, S3, S4);

        // The request it makes later shows typeid=3 and sort=1: the church list.
        ActivityController<FragmentActivity> churches = CategoryListsTest.show(new SceneryFragment(SceneryConnect.getLineTypeUri(1, 3, 10, 1, 1), 3, 1));
        churches.recreate();
        ListView lv = churches.get().findViewById(R.id.lv_xianlu_all);
        // After recreation the church list refills with both cathedrals.
        assertTrue(Host.waitFor(() -> Host.texts(lv).containsAll(Arrays.asList(S3, S4))));
        settle(churches.get());
        pullAndWait((PtrFrameLayout) lv.getParent(), 500, 100, "GetSceneryList?cityid=2&typeid=3&pagesize=10&pageindex=2&sort=1");

        // A card list in a RecyclerView over all types.
        SceneryFragment3 cards = new SceneryFragment3(SceneryConnect.getLineTypeUri(1, 0, 10, 1, 1), 0, 1);
        ActivityController<FragmentActivity> screen = CategoryListsTest.show(cards);
        RecyclerView rv = cards.getView().findViewById(R.id.recyclerview);
        assertTrue(Host.waitFor(() -> rv.getChildCount() == 4));
        settle(screen.get());
        PtrFrameLayout frame = (PtrFrameLayout) rv.getParent();
        // The sequence of load more, refresh and load more again shows that a refresh resets
        // paging to page 2 instead of page 3.
        pullAndWait(frame, 500, 100, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=1");  // in the chosen order
        pullAndWait(frame, 100, 500, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=1");  // refreshed: paging starts again
        pullAndWait(frame, 500, 100, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=2&sort=1");
        // Each card gets a bottom decoration of 10 dp converted to pixels.
        assertEquals(DensityUtil.dip2px(screen.get(), 10), rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(0)));
        Field next = SceneryFragment3.class.getDeclaredField("position");   // a load-more page with rows: the first again
        next.setAccessible(true);
        // Setting the private next-page field to 1 makes the next load-more ask for page 1 again,
        // a page that has rows.
        next.setInt(cards, 1);
        // Those four rows append to the four shown, giving eight.
        pullAndWait(frame, 500, 100, "GetSceneryList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=1");
        // Scrolls to the last index so the eighth card is bound, then runs the loop so layout can
        // finish.
        rv.scrollToPosition(7);
        Host.run(300);
        assertEquals(8, rv.getAdapter().getItemCount());
        // The eighth card's own title must be drawn, not one left over from a reused holder.
        assertTrue(Host.texts(rv).contains(cards.getData().get(7).getCTitle()));
    }

    @Test
    public void j16_shopsRecreatedAndOlderShopListOffline() {
        ActivityController<ShopActivity> shops = Robolectric.buildActivity(ShopActivity.class).setup();
        assertRows(shops.get(), P1, P2, P3, P4);
        shops.recreate();                                   // turned: the system restores the tab pages
        assertRows(shops.get(), P1, P2, P3, P4);

        // The shop list without a category screen: four shops, all types.
        ShopFragment older = new ShopFragment(ShopConnect.getLineTypeUri(1, 0, 10, 1, 0));
        ActivityController<FragmentActivity> screen = CategoryListsTest.show(older);
        ListView lv = older.getView().findViewById(R.id.lv_xianlu_all);
        assertTrue(Host.waitFor(() -> lv.getAdapter() != null && lv.getCount() == 4));
        settle(screen.get());
        // The rows stay at four after a failed offline load-more.
        CategoryListsTest.pullUpOffline(lv);
        assertEquals(4, lv.getCount());
    }

    private Activity fromHome(int button, Class<?> screen) {
        // Home is built fresh for each test, and follow returns the activity its button started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        Activity next = Host.follow();
        // The exact class is checked, so a subclass of the expected screen would fail.
        assertEquals(screen, next.getClass());
        // Waits until at least one tab title is present in the indicator.
        assertTrue(Host.waitFor(() -> !Host.texts(next.findViewById(R.id.magic_indicator8)).isEmpty())); // the tags arrive
        return next;
    }

    /** The page of a pager the user sees. */
    static View page(ViewPager vp) {
        // The child whose left edge matches the pager's scroll offset and has a width is the one
        // in view. If none qualifies, the pager itself is returned, so a later search covers every
        // page.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX() && vp.getChildAt(i).getWidth() > 0) {
                return vp.getChildAt(i);
            }
        }
        return vp;
    }

    private static ListView list(Activity screen) {
        // Returns null when the shown page holds no list yet; assertRows treats that as no rows.
        return page(screen.findViewById(R.id.view_pager)).findViewById(R.id.lv_xianlu_all);
    }

    /** The row for position to, in the view the list's adapter made for position from (a scrolled list reuses its rows). */
    private static View reused(ListView list, int from, int to) {
        // Passing the first view as convertView mimics how a scrolled ListView recycles rows.
        return list.getAdapter().getView(to, list.getAdapter().getView(from, null, list), list);
    }

    private static Object stars(View row) {
        // Null means the row shows no star drawable.
        return ((ImageView) row.findViewById(R.id.iv_hotel_star)).getDrawable();
    }

    /** Waits until the shown tab's list holds just these titles, in this order. */
    private static void assertRows(Activity screen, String... titles) {
        // Titles of every screen, used to filter out labels, counts and other text in a row.
        List<String> all = Arrays.asList(R1, R2, R3, S1, S2, S3, S4, P1, P2, P3, P4);
        List<String> shown = new ArrayList<>();
        // Shown is cleared on each poll, so the failure message lists the rows from the last
        // attempt.
        boolean ok = Host.waitFor(() -> {
            shown.clear();
            ListView lv = list(screen);
            for (String text : lv == null ? new ArrayList<String>() : Host.texts(lv)) {
                if (all.contains(text)) {
                    shown.add(text);
                }
            }
            return shown.equals(Arrays.asList(titles));
        });
        assertTrue("rows " + shown, ok);
    }

    private static void tab(Activity screen, String title) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText also matches titles that contain the text, so only tabs whose title is
        // exactly equal get clicked.
        screen.findViewById(R.id.magic_indicator8).findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (((TextView) v).getText().toString().equals(title)) {
                v.performClick();
            }
        }
        // Lets the pager switch pages and the new tab's list attach.
        Host.run(300);
    }

    /**
     * Waits until every list on the screen has its first page (a list answered after the sort popup has replaced
     * it would crash: LineAdapter needs the detached fragment's context).
     */
    static void settle(Activity screen) {
        // Gives pending loads time to start before the check, so a refresh about to begin is not
        // missed.
        Host.run(300);
        List<PtrFrameLayout> frames = new ArrayList<>();
        assertTrue(Host.waitFor(() -> {
            frames.clear();
            collectFrames(screen.getWindow().getDecorView(), frames);
            for (PtrFrameLayout frame : frames) {
                if (frame.isRefreshing()) {
                    return false;
                }
            }
            // A screen with no frames yet counts as unsettled, so the wait continues.
            return !frames.isEmpty();
        }));
    }

    private static void collectFrames(View view, List<PtrFrameLayout> out) {
        if (view instanceof PtrFrameLayout) {
            out.add((PtrFrameLayout) view);
        }
        // Depth-first walk of the whole view tree below the decor view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectFrames(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void sort(Activity screen, int row) {
        // Settling first keeps a late first-page answer from reaching a list that the sort has
        // replaced.
        settle(screen);
        screen.findViewById(R.id.iv_daohang_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        // Picking a row must also dismiss the sort dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Drags the shown list from y to y (down: refresh, up: load more) and waits for the request and its end. */
    private void pullAndWait(Activity screen, float from, float to, String request) {
        // The list sits directly inside its pull frame.
        pullAndWait((PtrFrameLayout) list(screen).getParent(), from, to, request);
    }

    private void pullAndWait(PtrFrameLayout frame, float from, float to, String request) {
        // The same URL can be logged by earlier pulls, so the wait looks for the count to rise
        // above this baseline.
        int before = count(request);
        Host.drag(frame, from, to);
        // The frame must be refreshing right after the drag, proving the gesture started a load.
        assertTrue(frame.isRefreshing());
        // The failure message names the request that never came or never finished.
        assertTrue(request, Host.waitFor(() -> count(request) > before && !frame.isRefreshing()));
    }

    private int count(String part) {
        int n = 0;
        // Reads happen under the list's own lock while other threads may still be adding URLs.
        synchronized (requests) {
            for (String url : requests) {
                // Substring match: "pageindex=2&sort=1" counts a page-2 request of any list type.
                n += url.contains(part) ? 1 : 0;
            }
        }
        return n;
    }
}
