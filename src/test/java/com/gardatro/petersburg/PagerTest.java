/*
 * Checks the detail pagers the list screens open: where they start, swiping, rebuilding after a
 * rotation or after a page leaves the pager's reach, and behaviour when requests fail or are still
 * pending as the screen closes. Each pager activity reads its items from list extras built by
 * pages(), dish() or traffic(), and opened() and recreated() drive one through its lifecycle with
 * an ActivityController. The tests that fail or hold requests through Host's cookie handler reset
 * the default handler to null in a finally block. shows() and rows() find a page's fragment view
 * or the visible list, so the tests can wait on text.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.amap.api.maps.WearMapView;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.ContentActivity;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.TrafficActivity2;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.activity.YuleActivity;
import com.gardatro.petersburg.newactivity.ContentActivity2;
import com.gardatro.petersburg.newactivity.ContentActivity3;
import com.gardatro.petersburg.newactivity.ContentActivity4;
import com.gardatro.petersburg.newactivity.ContentActivity5;
import com.gardatro.petersburg.newactivity.ContentActivity6;
import com.gardatro.petersburg.newactivity.ContentActivity7;
import com.gardatro.petersburg.newactivity.ContentActivity8;
import com.gardatro.petersburg.newactivity.ContentActivity9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/** J21: each list screen opens its detail pager at the tapped row; a swipe shows the next row's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen shows every row
public class PagerTest {

    @Test
    public void j21_detailPagersOpenAtTappedItemAndSwipe() {
        // Each call taps row 1 of the list, expects the pager to open there, then swipes to page
        // 2.
        pager(start(XianluActivity.class), ContentActivity.class, "宫殿与博物馆三日游", "夏宫与皇村两日游");
        pager(start(SceneryActivity.class), ContentActivity2.class, "彼得夏宫", "滴血大教堂");
        pager(start(HotelActivity.class), ContentActivity3.class, "欧洲大酒店", "英迪格酒店");
        // The restaurant screen holds two lists: the first pass uses restaurants, then the rl_food
        // toggle switches to dishes, and 300 ms lets them load.
        Activity rfood = start(RfoodActivity2.class);
        pager(rfood, ContentActivity4.class, "喀秋莎餐厅", "胜家咖啡馆");
        rfood.findViewById(R.id.rl_food).performClick();
        Host.run(300);
        pager(rfood, ContentActivity5.class, "俄式煎饼", "俄式饺子");
        pager(start(ShopActivity.class), ContentActivity6.class, "画廊购物中心", "叶利谢耶夫商店");
        // as the 芭蕾舞 tile of EntertainmentActivity starts it, then a tap on the 全部 tab
        YuleActivity yule = Host.start(new Intent(RuntimeEnvironment.getApplication(), YuleActivity.class)
                .putExtra("fragmentPosition", 1));
        // The tab is found by its text once the tabs exist, then tapped to list every item.
        View[] tab = new View[1];
        assertTrue(Host.waitFor(() -> (tab[0] = Host.withText(yule.getWindow().getDecorView(), "全部")) != null));
        tab[0].performClick();
        pager(yule, ContentActivity7.class, "奇尼泽利大马戏团", "涅瓦河夜游船");
        pager(start(TrafficActivity2.class), ContentActivity8.class, "市内公交", "出租车");
        pager(start(HolidayActivity.class), ContentActivity9.class, "谢肉节", "海军节");
    }

    /**
     * A rotation rebuilds each pager's page, which shows its own item again (the dish pages stop their grid's request
     * queue); so does a page swiped out of reach and back, its mini map included.
     */
    @Test
    public void j21_pagesRebuiltShowTheirItem() throws Exception {
        // Counts Volley network threads beforehand, so the last check can see that each pager's
        // request queues were stopped again.
        long volley = Host.volleyThreads();
        recreated(pages(ContentActivity2.class, "GetScenery?id=2"), "彼得夏宫");
        recreated(pages(ContentActivity3.class, "GetHotel?id=2"), "欧洲大酒店");
        recreated(pages(ContentActivity4.class, "GetRFood?did=0&id=2"), "喀秋莎餐厅");
        recreated(dish(), "俄式煎饼");
        recreated(pages(ContentActivity6.class, "GetShop?id=2"), "画廊购物中心");
        recreated(pages(ContentActivity7.class, "GetPlay?id=2"), "奇尼泽利大马戏团");
        recreated(traffic(), "市内公交");
        // The holiday pager takes a list of ids instead of URLs.
        recreated(new Intent(RuntimeEnvironment.getApplication(), ContentActivity9.class).putExtra("id", new ArrayList<>(Arrays.asList(2))), "谢肉节");
        // Once all pagers are destroyed, there are no more network threads than at the start.
        assertTrue(Host.waitFor(() -> Host.volleyThreads() <= volley));

        // Three sights, so jumping from page 0 to page 2 leaves page 0 two away, beyond
        // ViewPager's default reach of one page on each side.
        Activity sights = Host.start(new Intent(RuntimeEnvironment.getApplication(), ContentActivity2.class).putStringArrayListExtra("idUrl",
                new ArrayList<>(Arrays.asList(URL + "GetScenery?id=1", URL + "GetScenery?id=2", URL + "GetScenery?id=3"))));
        ViewPager vp = (ViewPager) sights.findViewById(R.id.vp_content);
        // Keeps the first page's fragment so the test can watch its view being dropped and
        // rebuilt.
        Fragment first = ((FragmentPagerAdapter) vp.getAdapter()).getItem(0);
        assertTrue(Host.waitFor(() -> shows(vp, 0, "冬宫（艾尔米塔什博物馆）")));
        // false jumps without a scroll animation.
        vp.setCurrentItem(2, false);
        assertTrue(Host.waitFor(() -> first.getView() == null));
        vp.setCurrentItem(0, false);
        // Back at page 0, the rebuilt view shows its sight again, and its mini map holds one
        // marker.
        assertTrue(Host.waitFor(() -> shows(vp, 0, "冬宫（艾尔米塔什博物馆）")
                && ((WearMapView) first.getView().findViewById(R.id.mapview_content)).getMap().getMarkers().size() == 1));
    }

    /** Offline with nothing cached: the taps that need the item do nothing; a cached introduction with a png shows the text before it. */
    @Test
    public void j21_pagesOffline() {
        // Every request now throws an IOException from the cookie handler, so nothing loads and
        // nothing new is cached.
        Host.failRequests();
        try {
            DetailTest.unloaded(pages(ContentActivity2.class, "GetScenery?id=2"), R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.tv_reserve, R.id.ll_1, R.id.tv_2);
            DetailTest.unloaded(pages(ContentActivity3.class, "GetHotel?id=2"), R.id.iv_map, R.id.iv_line_zoom, R.id.ll_1);
            DetailTest.unloaded(pages(ContentActivity4.class, "GetRFood?did=0&id=2"), R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.ll_1, R.id.tv_2);
            DetailTest.unloaded(dish(), R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom);
            DetailTest.unloaded(pages(ContentActivity6.class, "GetShop?id=2"), R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.ll_1, R.id.tv_2);
            DetailTest.unloaded(pages(ContentActivity7.class, "GetPlay?id=2"), R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom);
            DetailTest.unloaded(traffic(), R.id.tv_xinw, R.id.tv_zuw);

            // A cached restaurant whose introduction is a paragraph followed by an image tag.
            App.putString(URL + "GetRFood?did=0&id=2",
                    "{\"ds\":[{\"ID\":2,\"CTitle\":\"喀秋莎餐厅\",\"Recommend\":4,\"Introduce\":\"<p>罗宋汤</p><img src=\\\"borscht.png\\\"/>\"}]}");
            Activity a = Host.start(pages(ContentActivity4.class, "GetRFood?did=0&id=2"));
            assertTrue(Host.waitFor(() -> Host.texts(a.getWindow().getDecorView()).contains("喀秋莎餐厅")));
            // The web view receives only the HTML before the img tag.
            assertEquals("<p>罗宋汤</p>", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        } finally {
            // Resets the default handler so later tests connect normally.
            CookieHandler.setDefault(null);
        }
    }

    /** Pages whose screen is closed before their item arrives take the answer quietly (it is still cached). */
    @Test
    public void j21_pagesClosedBeforeTheirItemCame() throws Exception {
        CountDownLatch hold = Host.hold(""); // every request waits until released
        try {
            // Cache keys checked after the release; the dish pager is checked through DISH.
            String[] kinds = {"GetScenery?id=2", "GetHotel?id=2", "GetRFood?did=0&id=2", "GetShop?id=2", "GetPlay?id=2"};
            for (Intent intent : Arrays.asList(pages(ContentActivity2.class, kinds[0]), pages(ContentActivity3.class, kinds[1]),
                    pages(ContentActivity4.class, kinds[2]), pages(ContentActivity6.class, kinds[3]), pages(ContentActivity7.class, kinds[4]), dish())) {
                // Each pager is built, resumed and destroyed while its request is still held.
                opened(intent).pause().stop().destroy();
            }
            // Releasing the latch lets every held request go on; each reply must still reach the
            // cache under its full URL.
            hold.countDown();
            assertTrue(Host.waitFor(() -> Arrays.stream(kinds).allMatch(k -> !App.getString(URL + k).isEmpty())
                    && !App.getString(DISH).isEmpty()));
            // 300 ms more, so any callback posted for the closed screens runs within this test.
            Host.run(300);
        } finally {
            CookieHandler.setDefault(null);
        }
    }

    /**
     * Service address shared by every item URL; items are cached under the full URL, which the
     * tests read back with App.getString(URL + item).
     */
    private static final String URL = "https://guide.example/WebService.asmx/";
    /**
     * The dish with id 2, used both by dish() and to check its cache entry.
     */
    private static final String DISH = URL + "GetRFood?did=1&id=2";

    /** A pager of one item of the given kind. */
    private static Intent pages(Class<? extends Activity> type, String item) {
        // A one-element idUrl list, so the pager has a single page.
        return new Intent(RuntimeEnvironment.getApplication(), type).putStringArrayListExtra("idUrl", new ArrayList<>(Arrays.asList(URL + item)));
    }

    private static Intent dish() {
        // The dish pager takes three parallel lists (URL, id and classify) with one entry each.
        return new Intent(RuntimeEnvironment.getApplication(), ContentActivity5.class).putExtra("foodurl", new ArrayList<>(Arrays.asList(DISH)))
                .putExtra("id", new ArrayList<>(Arrays.asList(2))).putExtra("classify", new ArrayList<>(Arrays.asList(2)));
    }

    private static Intent traffic() {
        // The transport pager takes ids plus a parallel list of picture drawable ids.
        return new Intent(RuntimeEnvironment.getApplication(), ContentActivity8.class).putExtra("id", new ArrayList<>(Arrays.asList(2)))
                .putExtra("traffic_pic", new ArrayList<>(Arrays.asList(R.drawable.mrp1)));
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> opened(Intent intent) throws Exception {
        // setup() runs the launch lifecycle; the controller is returned so a test can pause, stop,
        // destroy or recreate the activity.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Opens the pager, then rebuilds it as a rotation does: the page shows its item both times. */
    private static void recreated(Intent intent, String title) throws Exception {
        // Waits for the title, recreates the activity as a configuration change does, waits again,
        // then destroys it so its request queues can stop.
        ActivityController<Activity> pager = opened(intent);
        assertTrue(title, Host.waitFor(() -> Host.texts(pager.get().getWindow().getDecorView()).contains(title)));
        pager.recreate();
        assertTrue(title, Host.waitFor(() -> Host.texts(pager.get().getWindow().getDecorView()).contains(title)));
        pager.pause().stop().destroy();
    }

    private static Activity start(Class<? extends Activity> type) {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps the list's second row, then checks the pager it opens and swipes once. */
    private static void pager(Activity list, Class<?> pagerType, String second, String third) {
        // A one-element array lets the lambda hand the found list out.
        View[] rows = new View[1];
        assertTrue(list + " shows no list", Host.waitFor(() -> (rows[0] = rows(list.getWindow().getDecorView())) != null));
        // ListView rows go through performItemClick at position 1 with that row's id; a
        // RecyclerView row takes a click on the item view at position 1.
        if (rows[0] instanceof ListView) {
            ListView lv = (ListView) rows[0];
            lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
        } else {
            ((RecyclerView) rows[0]).findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        Activity detail = Host.follow();
        assertEquals(pagerType, detail.getClass());
        ViewPager vp = (ViewPager) detail.findViewById(R.id.vp_content);
        // The pager opens at the tapped row, index 1.
        assertEquals(1, vp.getCurrentItem());
        assertTrue(second, Host.waitFor(() -> shows(vp, 1, second)));
        // A smooth swipe to the next page, so the wait covers both the scroll and the page's load.
        vp.setCurrentItem(2);
        assertTrue(third, Host.waitFor(() -> vp.getCurrentItem() == 2 && shows(vp, 2, third)));
        // Closes the detail so that the next tap and follow start from the list screen.
        detail.finish();
    }

    private static boolean shows(ViewPager vp, int page, String title) {
        // Reads the view of the fragment getItem returns for that page; a null view counts as not
        // shown yet.
        View view = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView();
        return view != null && Host.texts(view).contains(title);
    }

    /** The list on screen once it shows its second row (and holds a third). */
    private static View rows(View v) {
        // Skips views that are not shown or lie wholly off screen, so a list behind another tab is
        // not picked.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // A ListView qualifies once at least two rows are laid out and it has three items, so row
        // 1 can be tapped and page 2 exists; a RecyclerView qualifies once row 1 has a holder.
        if (v instanceof ListView && ((ListView) v).getChildCount() >= 2 && ((ListView) v).getCount() >= 3
                || v instanceof RecyclerView && ((RecyclerView) v).findViewHolderForAdapterPosition(1) != null) {
            return v;
        }
        // Depth-first search: the first qualifying list in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rows(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
