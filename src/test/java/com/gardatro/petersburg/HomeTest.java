/*
 * Drives MainActivity's home screen under Robolectric and checks its three parts: the banner that
 * turns by itself, the recommended strips with their cards, and the eight category buttons. Each
 * test builds a fresh MainActivity, then advances the main looper and worker threads through
 * Host.waitFor or Host.run, because loads and banner turns happen on timers and background
 * replies. The cm and connected fields let a test switch the reported network off and back on.
 * Host.hold and Host.logRequests install a cookie handler that sees every HTTP request, so a test
 * can delay or count requests. Started screens are read back as intents from the application's
 * shadow, and are started for real only when a test needs their contents.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.DiningContentActivity;
import com.gardatro.petersburg.activity.EntertainmentActivity;
import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HolidayContentActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.activity.LineContentActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.RfoodActivity2;
import com.gardatro.petersburg.activity.SceneryActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.activity.ShopActivity;
import com.gardatro.petersburg.activity.ShopContentActivity;
import com.gardatro.petersburg.activity.TrafficActivity2;
import com.gardatro.petersburg.activity.TrafficContentActivity;
import com.gardatro.petersburg.activity.XianluActivity;
import com.gardatro.petersburg.activity.YuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The Home tab: banner (J3), recommended strips (J4), category buttons (J5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Robolectric's connectivity service; its shadow lets network() change the active network the
     * app reads.
     */
    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The network reported at construction, kept so network(true) can restore that connected state
     * after network(false) has cleared it.
     */
    private final NetworkInfo connected = cm.getActiveNetworkInfo();

    private static MainActivity home() {
        // setup() runs create, start, post-create and resume, and makes the activity visible, as a
        // real launch does.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void network(boolean on) {
        // Off reports no active network at all (null), which the offline bar and banner checks
        // wait on; on puts back the captured network.
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
    }

    /** The banner page now shown. */
    private static View shownPage(ViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            // ViewPager places pages side by side at left = position × width, so the page in view
            // is the child whose left edge equals currentItem × width; for example, with a 720 px
            // pager and item 2 current, the match is the child at left 1440.
            if (vp.getChildAt(i).getLeft() == vp.getCurrentItem() * vp.getWidth()) {
                return vp.getChildAt(i);
            }
        }
        // Fails the test instead of returning null, so callers can cast or click the result
        // directly.
        throw new AssertionError("no page shown");
    }

    @Test
    public void j3_bannerPagesByItselfOpensAdAndOfflineBar() {
        MainActivity main = home();
        ViewPager vp = main.findViewById(R.id.vp_home);
        ViewGroup dots = main.findViewById(R.id.nil_home);
        View bar = main.findViewById(R.id.tv_net);
        // the bundled picture until the first tick fetches GetAppFigure2
        assertEquals(1, vp.getAdapter().getCount());
        // Waits for the fetched banner to replace the bundled one: more than one page, and the
        // page in view already showing a picture.
        assertTrue(Host.waitFor(() -> vp.getAdapter().getCount() > 1 && ((ImageView) shownPage(vp)).getDrawable() != null));
        assertEquals(View.VISIBLE, dots.getVisibility());
        // Three indicator dots while the pager positions cycle over them, so the dot for a
        // position is position % 3.
        assertEquals(3, dots.getChildCount());
        int first = vp.getCurrentItem();
        // Two automatic turns, each one position forward with no swipe from the test; waitFor
        // advances the looper clock in 10 ms steps until each turn's timer fires.
        assertTrue(Host.waitFor(() -> vp.getCurrentItem() == first + 1));
        assertTrue(Host.waitFor(() -> vp.getCurrentItem() == first + 2));
        // The current dot is marked by its tag; for example, with first = 4 the pager reaches 6,
        // and dot 6 % 3 = 0 must carry "check".
        assertEquals("check", dots.getChildAt((first + 2) % 3).getTag());

        shownPage(vp).performClick();
        Intent ad = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        // Tapping the shown page opens a browser view of that picture's ad, numbered from 1: with
        // the current dot at 0 the address ends in /ad/1.
        assertEquals("https://www.travel-guide.example/ad/" + ((first + 2) % 3 + 1), ad.getDataString());

        // The bar starts hidden while connected, shows once the network drops and hides when it
        // returns, all while the same activity stays open.
        assertEquals(View.GONE, bar.getVisibility());
        network(false);
        assertTrue(Host.waitFor(() -> bar.getVisibility() == View.VISIBLE));
        network(true);
        assertTrue(Host.waitFor(() -> bar.getVisibility() == View.GONE));
    }

    @Test
    public void j3_offlineKeepsBundledBannerUntilNetworkReturns() {
        // The network is cut before the activity exists, so even the first banner request happens
        // offline.
        network(false);
        MainActivity main = home();
        ViewPager vp = main.findViewById(R.id.vp_home);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.tv_net).getVisibility() == View.VISIBLE));
        // Lets the banner timer run for 3.5 s, the time the next test allows for the first tick;
        // offline, the pager still holds only the bundled page and shows no dots.
        Host.run(3500);
        assertEquals(1, vp.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.nil_home).getVisibility());
        // The bundled picture has no ad behind it, so tapping it starts nothing.
        shownPage(vp).performClick();
        assertNull(Host.nextStarted());

        // Once the network returns, the same activity fetches the banner without being recreated.
        network(true);
        assertTrue(Host.waitFor(() -> vp.getAdapter().getCount() > 1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nil_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_net).getVisibility());
    }

    @Test
    public void j3_emptyCachedBannerAndLeavingHome() {
        App.putString("appFigure", "[]");                  // a cached banner list without pictures
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager vp = first.get().findViewById(R.id.vp_home);
        // A cached empty list counts as having no pictures: the banner is still fetched and grows
        // past the single bundled page.
        assertTrue(Host.waitFor(() -> vp.getAdapter().getCount() > 1));
        first.pause().stop().destroy();                    // left: the banner turns no more
        // Takes the position after destroy and lets 3.5 s pass; an unchanged position shows the
        // turn timer stopped with the activity.
        int page = vp.getCurrentItem();
        Host.run(3500);
        assertEquals(page, vp.getCurrentItem());

        // An empty cache string plus a hold on the banner request, so its reply can be released
        // only after the second activity is gone.
        App.putString("appFigure", "");
        // hold replaces the default cookie handler, so any request whose URL contains
        // GetAppFigure2 blocks its worker thread for up to 60 s, until countDown.
        CountDownLatch banner = Host.hold("GetAppFigure2");
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(3500);                                    // the first tick asks for the banner
        second.pause().stop().destroy();
        banner.countDown();                                // which arrives after the user has left
        // The late reply is still written to the cache even though no screen shows it.
        assertTrue(Host.waitFor(() -> !App.getString("appFigure").isEmpty()));
        // Gives the main looper 200 ms more, so any UI work posted by the late reply runs within
        // this test, against the destroyed activity.
        Host.run(200);
    }

    /** Taps the second card of a strip; returns the screen it asks for after checking its class and one extra. */
    private static Intent tapSecond(Activity main, int strip, Class<?> screen, String extra, String value) {
        RecyclerView rv = main.findViewById(strip);
        // Scrolling ensures the second card has a bound view holder, because
        // findViewHolderForAdapterPosition(1) returns null for a card that is not laid out.
        rv.scrollToPosition(1);
        // 50 ms of looper time lets the scroll's layout pass run.
        Host.run(50);
        // The click goes to the card's inner ll_xianlu layout, not to the item view itself.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_xianlu).performClick();
        Intent it = Host.nextStarted();
        assertEquals(screen.getName(), it.getComponent().getClassName());
        // Uses endsWith because URL extras carry a full service address; on failure, the message
        // shows the actual extra, for example id=3.
        assertTrue(extra + "=" + it.getExtras().get(extra), String.valueOf(it.getExtras().get(extra)).endsWith(value));
        return it;
    }

    private static void shows(Activity screen, String text) {
        // Waits up to 10 s for the text among the screen's shown views, since Host.texts skips
        // hidden ones.
        assertTrue(text, Host.waitFor(() -> Host.texts(screen.getWindow().getDecorView()).contains(text)));
    }

    @Test
    public void j4_homeStripsOpenTheirDetails() {
        // Logging starts before the activity is built, so the home request made during creation is
        // recorded.
        List<String> requests = Host.logRequests();
        MainActivity main = home();
        // Waits until the holiday strip is filled before counting all nine strips.
        assertTrue(Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerview_holiday)).getAdapter().getItemCount() > 0));
        int[] strips = {R.id.recyclerview_xianlu, R.id.recyclerview_jiandian, R.id.recyclerview_yule, R.id.recyclerview_hotel,
                R.id.recyclerview_shop, R.id.recyclerview_restaurant, R.id.recyclerview_food, R.id.recyclerview_traffic,
                R.id.recyclerview_holiday};
        // Expected card counts, matched to strips by index: for example, the third strip
        // (entertainment) holds 6 and the eighth (traffic) holds 5.
        int[] counts = {3, 3, 6, 3, 3, 3, 3, 5, 3};
        for (int i = 0; i < strips.length; i++) {
            assertEquals(counts[i], ((RecyclerView) main.findViewById(strips[i])).getAdapter().getItemCount());
        }
        // Text from the whole home layout, hidden views excluded.
        List<String> shown = Host.texts(main.findViewById(R.id.rl_home));
        for (String title : new String[]{"圣彼得堡经典一日游", "冬宫（艾尔米塔什博物馆）", "阿斯托利亚酒店", "商人长廊百货",
                "帕尔金餐厅", "罗宋汤", "地铁", "红帆节"}) {
            assertTrue(title, shown.contains(title));
        }

        // a route card whose 去过 was tapped, reused for another route, shows that one plainly, and the tap again for its own
        RecyclerView routes = main.findViewById(R.id.recyclerview_xianlu);
        RecyclerView.ViewHolder card = routes.findViewHolderForAdapterPosition(0);
        TextView been = card.itemView.findViewById(R.id.tv_xianlu_zu);
        String count = been.getText().toString();
        been.performClick();
        ((RecyclerView.Adapter) routes.getAdapter()).bindViewHolder(card, 1);
        assertEquals(0xff333333, been.getCurrentTextColor());
        assertNull(been.getCompoundDrawables()[0]);
        ((RecyclerView.Adapter) routes.getAdapter()).bindViewHolder(card, 0);
        // Bound back at 0, the route keeps its own tap: for example, "12人去过" before the tap
        // becomes "13人去过", in color 0xff0083cb.
        assertEquals(Integer.parseInt(count.replace("人去过", "")) + 1 + "人去过", been.getText().toString());
        assertEquals(0xff0083cb, been.getCurrentTextColor());

        // Each strip's second card opens the detail for the item with id 2; the checked extra
        // depends on the screen: an id, a service URL, or the tab position for entertainment.
        Intent line = tapSecond(main, R.id.recyclerview_xianlu, LineContentActivity.class, "id", "2");
        Intent sight = tapSecond(main, R.id.recyclerview_jiandian, SceneryContentActivity.class, "sceneryurl", "/GetScenery?id=2");
        tapSecond(main, R.id.recyclerview_yule, YuleActivity.class, "fragmentPosition", "2");
        tapSecond(main, R.id.recyclerview_hotel, HotelContentActivity.class, "sceneryurl", "/GetHotel?id=2");
        tapSecond(main, R.id.recyclerview_shop, ShopContentActivity.class, "shopurl", "/GetShop?cityid=2&id=2");
        tapSecond(main, R.id.recyclerview_restaurant, DiningContentActivity.class, "restauranturl", "/GetRFood?did=0&id=2");
        Intent food = tapSecond(main, R.id.recyclerview_food, FoodContentActivity.class, "foodurl", "/GetRFood?did=1&id=2");
        // Local food cards also carry a classify extra of 2.
        assertEquals(2, food.getIntExtra("classify", 0));
        Intent bus = tapSecond(main, R.id.recyclerview_traffic, TrafficContentActivity.class, "id", "2");
        // Transport cards carry their way's picture as a drawable id.
        assertEquals(R.drawable.train_03, bus.getIntExtra("traffic_pic", 0));
        Intent feast = tapSecond(main, R.id.recyclerview_holiday, HolidayContentActivity.class, "id", "2");

        // Three of the captured intents are started for real, and each detail must load its own
        // title.
        shows(Host.start(line), "宫殿与博物馆三日游");
        shows(Host.start(sight), "彼得夏宫");
        shows(Host.start(feast), "谢肉节");
        // the home data is asked for once, for this city
        assertEquals(1, requests.stream().filter(u -> u.contains("GetIsTop")).count());
        // Filtering on GetIsTop ignores the other requests the screen makes in the meantime, such
        // as the banner's.
        assertTrue(requests.stream().filter(u -> u.contains("GetIsTop")).allMatch(u -> u.contains("cityid=2")));
    }

    @Test
    public void j4_cacheMissingAListIsHiddenThenFetchedAgain() {
        // A cached home reply with one route in ds1, an empty ds3, one entry in ds8 and six
        // transport entries in ds7 whose Way values pick each picture; the reply has no other
        // lists.
        App.putString("HomeAll", "{\"ds\":[{\"ds1\":[{\"ID\":9,\"Title\":\"缓存线路\"}],\"ds3\":[],\"ds8\":[{\"ID\":9}],\"ds7\":["
                + "{\"ID\":2,\"Way\":5,\"WayName\":\"市内公交\"},{\"ID\":1,\"Way\":2,\"WayName\":\"地铁\"},{\"ID\":3,\"Way\":1},"
                + "{\"ID\":4,\"Way\":3},{\"ID\":5,\"Way\":4},{\"ID\":6,\"Way\":5,\"WayName\":\"有轨电车\"}]}]}");
        MainActivity main = home();
        // six transport cards, each with its way's picture
        Intent metro = tapSecond(main, R.id.recyclerview_traffic, TrafficContentActivity.class, "id", "1");
        // The second transport entry has Way 2, which is drawn as train_01.
        assertEquals(R.drawable.train_01, metro.getIntExtra("traffic_pic", 0));
        RecyclerView modes = main.findViewById(R.id.recyclerview_traffic);
        // The sixth entry has Way 5, which is drawn as train_03; it is scrolled into view first so
        // that its holder exists.
        modes.scrollToPosition(5);
        Host.run(50);
        modes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ll_xianlu).performClick();
        assertEquals(R.drawable.train_03, Host.nextStarted().getIntExtra("traffic_pic", 0));
        // Right after creation only the cache is shown: the section holding the cached route is
        // visible, and sections whose list is empty or absent are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tj_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tj_4).getVisibility());
        assertTrue(Host.texts(main.findViewById(R.id.ll_tj_1)).contains("缓存线路"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_tj_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tj_9).getVisibility());

        // The fresh reply then arrives, shows the sections the cache lacked and replaces the
        // cached route on screen.
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.ll_tj_2).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tj_9).getVisibility());
        List<String> shown = Host.texts(main.findViewById(R.id.rl_home));
        assertTrue(shown.contains("圣彼得堡经典一日游"));
        assertTrue(shown.contains("彼得夏宫"));
        assertFalse(shown.contains("缓存线路"));
        // The fresh reply also overwrites the cached copy.
        assertTrue(App.getString("HomeAll").contains("红帆节"));
    }

    @Test
    public void j5_categoryButtonsOpenTheEightScreens() {
        MainActivity main = home();
        int[] buttons = {R.id.ll_home_1, R.id.ll_home_2, R.id.ll_home_3, R.id.ll_home_4, R.id.ll_home_5, R.id.ll_home_6,
                R.id.ll_home_7, R.id.ll_home_8};
        Class<?>[] screens = {XianluActivity.class, SceneryActivity.class, HotelActivity.class, RfoodActivity2.class,
                ShopActivity.class, EntertainmentActivity.class, TrafficActivity2.class, HolidayActivity.class};
        // Expected text on each screen, matched by index; null for the entertainment screen, whose
        // contents are not checked here.
        String[] shows = {"圣彼得堡经典一日游", "冬宫（艾尔米塔什博物馆）", "阿斯托利亚酒店", "帕尔金餐厅", "商人长廊百货", null, "地铁", "红帆节"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Host.follow waits for the intent the tap started and builds that activity.
            Activity screen = Host.follow();
            assertEquals(screens[i], screen.getClass());
            if (shows[i] != null) {
                shows(screen, shows[i]);
            }
            screen.finish();
        }
    }
}
