/*
 * Checks the category popup that a category screen's title opens, and the sort popup on screens
 * that have a sort button. Each test first stores eight comma-separated counts under "countUrl"
 * and starts logging requests, then reaches a screen, opens its popup with open() and taps rows.
 * The rows in ROWS and ROW_IDS line up by index, so tapping ROW_IDS[i] is expected to start
 * ROWS.get(i), or only to close the popup on that screen's own row. Sort choices are checked
 * through the logged request URLs, counted by lists().
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.TrafficActivity;
import com.gardatro.petersburg.activity.TrafficActivity2;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.activity.YuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J20: the category popup (jump between the eight category screens) and the sort popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    /** The screen each popup row opens. */
    private static final List<Class<?>> ROWS = Arrays.asList(XianluActivity.class, SceneryActivity.class,
            HotelActivity.class, RfoodActivity2.class, ShopActivity.class, YuleActivity.class,
            TrafficActivity.class, HolidayActivity.class);
    /**
     * Parallel to ROWS: index 0 is row 1. The popup tests read ROW_IDS[row - 1] and ROWS.get(row -
     * 1) with the same row.
     */
    private static final int[] ROW_IDS = {R.id.rl_daohang_1, R.id.rl_daohang_2, R.id.rl_daohang_3, R.id.rl_daohang_4,
            R.id.rl_daohang_5, R.id.rl_daohang_6, R.id.rl_daohang_7, R.id.rl_daohang_8};

    @Test
    public void j20_categoryPopupCountsJumpsAndSortPopup() {
        // The counts follow ROWS order, so the first, 3, heads the route screen as "经典线路(3)", and
        // the seventh, 5, becomes "共5条交通信息" in every popup.
        App.putString("countUrl", "3,4,3,6,4,7,5,2");
        // The log is taken before any screen exists, so the first route-list request is already in
        // it when the sort checks read it.
        List<String> requests = Host.logRequests();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_home_1).performClick();
        Activity routes = Host.follow();
        assertEquals("经典线路(3)", Host.texts(routes.findViewById(R.id.ll_daohang)).get(0));
        CategoryTest.settle(routes);

        Dialog nav = open(routes);
        assertTrue(Host.texts(nav.getWindow().getDecorView()).containsAll(Arrays.asList("共3条线路", "共4条景点信息",
                "共3条酒店信息", "共6条美食信息", "共4条购物信息", "共7条娱乐信息", "共5条交通信息", "共2条节日信息")));
        nav.findViewById(R.id.rl_daohang_1).performClick();      // this screen's row only closes the popup
        // The popup is checked only after 600 ms of run time, so a close that happens after a
        // delay still passes.
        Host.run(600);
        assertFalse(nav.isShowing());
        // No screen was asked for, and the current one stays open.
        assertNull(Host.nextStarted());
        assertFalse(routes.isFinishing());

        routes.findViewById(R.id.iv_daohang_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.rl_sort_think).performClick();
        assertFalse(sort.isShowing());
        // Choosing this order asks again for page 1 with sort=2. The request goes out later, so
        // the log is polled rather than checked once.
        assertTrue(Host.waitFor(() -> requests.contains(
                "https://gl.travel-guide.example/WebService.asmx/GetLineList?cityid=2&typeid=0&pagesize=10&pageindex=1&sort=2")));
        Host.run(500);
        // Route-list requests sent so far, once the re-sort has settled. The same order chosen
        // again must leave this number unchanged.
        long sent = lists(requests);
        routes.findViewById(R.id.iv_daohang_sort).performClick();
        // On reopening, the chosen option is the one marked: iv_sort_think is shown and
        // iv_sort_defalut is gone.
        assertEquals(View.VISIBLE, sort.findViewById(R.id.iv_sort_think).getVisibility());
        assertEquals(View.GONE, sort.findViewById(R.id.iv_sort_defalut).getVisibility());
        sort.findViewById(R.id.rl_sort_think).performClick();     // the same order again: the pages stay
        Host.run(500);
        assertFalse(sort.isShowing());
        assertEquals(sent, lists(requests));

        // Row 2 of a fresh popup closes the route screen and opens the sights screen. That
        // screen's head carries the second count, 4.
        open(routes).findViewById(R.id.rl_daohang_2).performClick();
        assertTrue(routes.isFinishing());
        Activity sights = Host.follow();
        assertTrue(sights instanceof SceneryActivity);
        assertEquals("热门景点(4)", Host.texts(sights.findViewById(R.id.ll_daohang)).get(0));
    }

    /**
     * Each screen is paired with its own 1-based row. TrafficActivity2 shares row 7 with
     * TrafficActivity, so on both of them row 7 starts nothing.
     */
    @Test
    public void everyCategoryScreenPopupRowsOpenTheirScreens() {
        App.putString("countUrl", "3,4,3,6,4,7,5,2");
        List<String> requests = Host.logRequests();
        Object[][] screens = {{XianluActivity.class, 1}, {SceneryActivity.class, 2}, {HotelActivity.class, 3},
                {RfoodActivity2.class, 4}, {ShopActivity.class, 5}, {YuleActivity.class, 6},
                {TrafficActivity.class, 7}, {TrafficActivity2.class, 7}, {HolidayActivity.class, 8}};
        for (Object[] s : screens) {
            // Each screen is started by name with a plain ACTION_MAIN intent, with no extras.
            Activity screen = Host.start(new Intent(Intent.ACTION_MAIN).setClassName(
                    "com.gardatro.petersburg", ((Class<?>) s[0]).getName()));
            String name = screen.getClass().getSimpleName();
            View sortButton = screen.findViewById(R.id.iv_daohang_sort);
            // Only screens with a sort button get the sort check. The log is cleared first, so a
            // "sort=1" match can only come from the rl_sort_gone tap. String.valueOf joins the
            // whole log, so one contains call searches every URL.
            if (sortButton != null) {
                CategoryTest.settle(screen);
                requests.clear();
                sortButton.performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.rl_sort_gone).performClick();
                assertTrue(name + " sort", Host.waitFor(() -> String.valueOf(requests).contains("sort=1")));
            }
            // The popup is reopened for each of the eight rows. The own row only closes it, and
            // any other row must start the screen at the same index in ROWS.
            for (int row = 1; row <= 8; row++) {
                Dialog nav = open(screen);
                assertTrue(name, Host.texts(nav.getWindow().getDecorView()).contains("共5条交通信息"));
                nav.findViewById(ROW_IDS[row - 1]).performClick();
                Intent next = Host.nextStarted();
                if (row == (int) s[1]) {
                    Host.run(600);
                    assertFalse(name + " row " + row, nav.isShowing());
                    assertNull(name + " row " + row, next);
                } else {
                    assertEquals(name + " row " + row, ROWS.get(row - 1).getName(), next.getComponent().getClassName());
                }
            }
            // The other rows each asked for a new screen, and by now the screen is finishing.
            assertTrue(name, screen.isFinishing());
        }
    }

    @Test
    public void j20_fewerCountsThanCategories() {
        App.putString("countUrl", "3,4,3");                 // each screen and its popup open, showing the counts they have
        // A copy, so ROWS itself is unchanged. TrafficActivity2 is added last, giving nine heads.
        List<Class<?>> screens = new ArrayList<>(ROWS);
        screens.add(TrafficActivity2.class);
        List<String> heads = new ArrayList<>();
        for (Class<?> s : screens) {
            Activity screen = Host.start(new Intent(App.context, s));
            TextView head = screen.findViewById(R.id.tv_daohang);
            // Screens without tv_daohang show their head in tv_traffic_head instead.
            heads.add((head != null ? head : (TextView) screen.findViewById(R.id.tv_traffic_head)).getText().toString());
            // open() asserts the popup shows even with only three counts. Dismissing it leaves no
            // popup open over the next screen.
            open(screen).dismiss();
        }
        // With three counts, only the second and third screens add a count; the rest, both traffic
        // screens included, show bare titles.
        assertEquals(Arrays.asList("经典线路", "热门景点(4)", "热门酒店(3)", "餐厅美食", "购物", "精选娱乐", "交通方式",
                "节日风情", "交通方式"), heads);
    }

    /** Taps the screen's title, which opens the category popup. */
    private static Dialog open(Activity screen) {
        // The three title ids are tried in order, and only the first that exists and has a click
        // listener is tapped.
        for (int id : new int[]{R.id.ll_daohang, R.id.tv_daohang, R.id.tv_traffic_head}) {
            View title = screen.findViewById(id);
            if (title != null && title.hasOnClickListeners()) {
                title.performClick();
                break;
            }
        }
        // This is the newest dialog of the run, so the isShowing check is what proves a popup has
        // just opened.
        Dialog nav = ShadowDialog.getLatestDialog();
        assertTrue(nav.isShowing());
        return nav;
    }

    /** How many route lists the app has asked for (images load on their own). */
    private static long lists(List<String> requests) {
        // The lock is held while the list is streamed, so entries added during the count cannot
        // disturb it.
        synchronized (requests) {
            // Only route-list URLs count; image fetches in the same log are left out.
            return requests.stream().filter(url -> url.contains("GetLineList")).count();
        }
    }
}
