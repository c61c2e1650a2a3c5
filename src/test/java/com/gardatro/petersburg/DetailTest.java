/*
 * Robolectric tests of the single-item detail screens: each test starts screens through Host,
 * drives them with clicks, and checks the texts, web content, map markers and intents they
 * produce. The main test walks the Home strips one by one. strip opens an item's detail and hands
 * it to show, which waits until every expected text appears; more, marker, html and related then
 * check the look-more screen, the mini map, the loaded introduction and the related grids. The
 * offline tests clear the active network and make requests fail, later restore the network and
 * reset the default CookieHandler before a retry tap. Each of them resets CookieHandler again in a
 * finally block, so a failure midway does not leave a handler set for later tests.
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.WearMapView;
import com.amap.api.maps.model.LatLng;
import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.DiningContentActivity;
import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.activity.HolidayContentActivity;
import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.activity.LookMoreActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.activity.SearchActivity;
import com.gardatro.petersburg.activity.ShopContentActivity;
import com.gardatro.petersburg.activity.TrafficContentActivity;
import com.gardatro.petersburg.activity.YuleContentActivity;
import com.gardatro.petersburg.newactivity.ContentActivity5;
import com.gardatro.petersburg.newactivity.ContentActivity9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J23: the single-item detail screens, reached from the Home strips and from search. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void j23_itemDetailsFromHomeStripsAndSearch() {
        // The Home screen stays open for the whole test; every strip call taps a row on it and
        // follows the detail that the tap starts.
        MainActivity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // The strings after the class must all appear somewhere in the detail's view tree, in any
        // order, because show checks them with containsAll.
        Activity a = strip(main, R.id.recyclerview_jiandian, SceneryContentActivity.class,
                "彼得夏宫", "所在区域", "彼得宫城区", "下花园每日 09:00-20:00，大宫殿周一闭馆", "下花园门票1000卢布", "彼得宫城 Razvodnaya街2号");
        String intro = html(a, R.id.webview);
        assertTrue(intro, intro.endsWith("凡尔赛”。</p>")); // cut at the first <img
        // marker compares with a 1e-6 tolerance, so the coordinates must match to six decimal
        // places.
        marker(a, 59.8845, 29.9086);
        // The reserve button leaves the app: the intent it starts is a VIEW intent whose data is
        // the booking page, not another screen of the app.
        a.findViewById(R.id.tv_reserve).performClick();
        Intent booking = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, booking.getAction());
        assertEquals("https://www.travel-guide.example/booking/scenery/2", booking.getDataString());
        more(a, R.id.btn_scenery_more, "彼得夏宫", "下花园有一百五十多座喷泉");

        a = strip(main, R.id.recyclerview_hotel, HotelContentActivity.class,
                "欧洲大酒店", "五星级", "约20000卢布起", "米哈伊洛夫斯卡亚街1/7号");
        marker(a, 59.9350, 30.3320);
        more(a, R.id.btn_more, "欧洲大酒店", "柴可夫斯基");

        a = strip(main, R.id.recyclerview_shop, ShopContentActivity.class,
                "画廊购物中心", "百货商场", "每日 10:00-23:00", "利戈夫斯基大街30A号");
        marker(a, 59.9272, 30.3608);
        more(a, R.id.btn_scenery_more, "画廊购物中心", "国际品牌");

        a = strip(main, R.id.recyclerview_restaurant, DiningContentActivity.class,
                "喀秋莎餐厅", "俄式餐厅", "每日 11:00-23:00", "人均消费", "1200", "涅瓦大街22-24号");
        marker(a, 59.9359, 30.3220);
        more(a, R.id.btn_scenery_more, "喀秋莎餐厅", "罗宋汤");

        // related dishes: the others of the same kind (面点), without the dish shown
        long volley = Host.volleyThreads();
        a = strip(main, R.id.recyclerview_food, FoodContentActivity.class, "俄式煎饼", "面点", "更多面点美食");
        // The grid must hold exactly one title, so the dish being shown is left out; index 0 taps
        // that single related dish.
        related(a, R.id.gv_food, 0, "俄式饺子");
        // The tapped dish opens in another food detail and shows the same kind as the first.
        show(Host.follow(), FoodContentActivity.class, "俄式饺子", "面点");
        // Passes once the live thread count is back at or below the snapshot; a count that stays
        // higher makes waitFor give up and fails the test.
        assertTrue(Host.waitFor(() -> Host.volleyThreads() <= volley)); // each dish's grid queue is stopped once answered
        // a kind whose list comes back empty: no grid rows and no heading
        Activity caviar = show(Host.start(new Intent(main, FoodContentActivity.class).putExtra("classify", 4)
                .putExtra("foodurl", "https://api.cityguide.example/WebService.asmx/GetRFood?did=1&id=4")), FoodContentActivity.class, "鱼子酱");
        // GONE removes the heading from layout entirely, which is stricter than being invisible.
        assertTrue(Host.waitFor(() -> caviar.findViewById(R.id.tv_classify).getVisibility() == View.GONE));

        a = strip(main, R.id.recyclerview_traffic, TrafficContentActivity.class, "市内公交");
        assertTrue(html(a, R.id.webview_traffic).contains("无轨电车"));
        WebView web = (WebView) a.findViewById(R.id.webview_traffic);
        // A true return means the web view does not load the link itself; the app starts a VIEW
        // intent for it instead, which nextStarted then returns.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.travel-guide.example/traffic/2"));
        assertEquals("https://www.travel-guide.example/traffic/2", Host.nextStarted().getDataString());
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // next call passes only if the in-page link is consumed without starting an unresolved
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // an in-page link no app takes stays put
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "#fares"));
        more(a, R.id.btn_more, "市内公交", "无轨电车");

        // other festivals: every festival but the one shown
        a = strip(main, R.id.recyclerview_holiday, HolidayContentActivity.class, "谢肉节", "每年2月底至3月初，为期一周");
        // Index 1 taps the second of the two other festivals, which the next show identifies by
        // its title and date text.
        related(a, R.id.gv_holiday, 1, "红帆节", "海军节");
        show(Host.follow(), HolidayContentActivity.class, "海军节", "每年7月的最后一个星期日");

        // entertainment details are reached from search only
        SearchActivity search = Host.start(new Intent(main, SearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("马林斯基");
        // Searching opens a results screen; the wait for more than one row makes sure the list has
        // been filled before row 0 is clicked.
        search.findViewById(R.id.tv_search).performClick();
        ListView results = (ListView) Host.follow().findViewById(R.id.lv_search);
        assertTrue(Host.waitFor(() -> results.getChildCount() > 1));
        results.performItemClick(results.getChildAt(0), 0, 0);
        a = show(Host.follow(), YuleContentActivity.class, "马林斯基剧院", "芭蕾舞", "剧院广场1号", "演出通常19:00开始，夏季白夜节期间每晚有演出");
        more(a, R.id.btn_more, "马林斯基剧院", "天鹅湖");

        // the same grids on the paged details, as the dish and festival lists open them
        Intent food = new Intent(RuntimeEnvironment.getApplication(), ContentActivity5.class)
                .putExtra("foodurl", new ArrayList<>(Arrays.asList(
                        "https://api.cityguide.example/WebService.asmx/GetRFood?did=1&id=2",
                        "https://api.cityguide.example/WebService.asmx/GetRFood?did=1&id=3")))
                .putExtra("id", new ArrayList<>(Arrays.asList(2, 3)))
                .putExtra("classify", new ArrayList<>(Arrays.asList(2, 2)))
                .putExtra("position", 1);
        // The page's view comes from the pager's fragment at index 1, so its dish must be the
        // second dish listed.
        View page = page(Host.start(food), 1, "俄式饺子");
        // Both pages share classify 2, so from the second dish the grid lists only the first dish.
        related(page, R.id.gv_food, 0, "俄式煎饼");
        show(Host.follow(), FoodContentActivity.class, "俄式煎饼");

        // The festival pager gets only ids; position 0 opens the first page, whose grid lists the
        // other two festivals in order.
        Intent festivals = new Intent(RuntimeEnvironment.getApplication(), ContentActivity9.class)
                .putExtra("id", new ArrayList<>(Arrays.asList(1, 2, 3))).putExtra("position", 0);
        page = page(Host.start(festivals), 0, "红帆节");
        related(page, R.id.gv_holiday, 0, "谢肉节", "海军节");
        show(Host.follow(), HolidayContentActivity.class, "谢肉节");
    }

    /** Nothing cached and the service out of reach: the retry bar; a tap retries only once the network is back. */
    @Test
    public void j23_detailOfflineRetryBar() throws Exception {
        // The current network info is kept so it can be restored later; setting null makes the
        // device report no active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Host.failRequests();
        try {
            // The hotel detail takes its item address under the same extra key that the scenery
            // detail uses.
            Activity hotel = Host.start(new Intent(RuntimeEnvironment.getApplication(), HotelContentActivity.class)
                    .putExtra("sceneryurl", "https://gl.travel-guide.example/WebService.asmx/GetHotel?id=3"));
            View retry = hotel.findViewById(R.id.ll_net);
            // isShown is true only when the bar and all its ancestors are visible, so a bar hidden
            // under a parent also fails the wait.
            assertTrue(Host.waitFor(retry::isShown));
            assertTrue(Host.waitFor(() -> !hotel.findViewById(R.id.fl_introduct).isShown())); // the loading cover goes from over the bar
            // A second detail of another kind fails the same way, so its own retry bar can be
            // checked separately later.
            Activity festival = Host.start(new Intent(RuntimeEnvironment.getApplication(), HolidayContentActivity.class).putExtra("id", 2));
            View festivalRetry = festival.findViewById(R.id.ll_net);
            assertTrue(Host.waitFor(festivalRetry::isShown));
            // Tapped while still offline: the toast shows and the bar stays visible, so the tap
            // does not start a reload.
            retry.performClick();
            assertEquals("亲，你的手机网络不太顺畅喔~", ShadowToast.getTextOfLatestToast());
            assertTrue(retry.isShown());
            // The network is restored and the default CookieHandler cleared, as before every retry
            // tap in these tests that is expected to succeed.
            shadowOf(cm).setActiveNetworkInfo(online);
            CookieHandler.setDefault(null);
            retry.performClick();
            // The bar hides at the moment of the tap, before the reply arrives; show then waits
            // for the item's texts.
            assertFalse(retry.isShown());
            show(hotel, HotelContentActivity.class, "英迪格酒店", "约9000卢布起");
            festivalRetry.performClick();
            show(festival, HolidayContentActivity.class, "谢肉节");
            assertTrue(html(festival, R.id.webview).contains("送别冬天")); // the introduction, as on a first load
        } finally {
            CookieHandler.setDefault(null);
        }
    }

    /** Nothing loads (every request fails): the taps that read the item do nothing; a cached intro with a non-.jpg image shows. */
    @Test
    public void j23_tapsBeforeTheItemLoads() {
        Context app = RuntimeEnvironment.getApplication();
        // Common prefix; each screen below appends its own method and query to it.
        String api = "https://guide.example/WebService.asmx/";
        Host.failRequests();
        try {
            // Each call lists the views whose clicks need the loaded item; the zoom image is
            // tapped through its parent frame, which unloaded handles.
            unloaded(new Intent(app, DiningContentActivity.class).putExtra("restauranturl", api + "GetRFood?did=0&id=2"),
                    R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.ll_1);
            unloaded(new Intent(app, HotelContentActivity.class).putExtra("sceneryurl", api + "GetHotel?id=2"),
                    R.id.iv_map, R.id.iv_line_zoom, R.id.ll_1);
            unloaded(new Intent(app, SceneryContentActivity.class).putExtra("sceneryurl", api + "GetScenery?id=2"),
                    R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.ll_1, R.id.tv_reserve);
            unloaded(new Intent(app, ShopContentActivity.class).putExtra("shopurl", api + "GetShop?id=2"),
                    R.id.iv_map, R.id.tv_xinw, R.id.tv_zuw, R.id.iv_line_zoom, R.id.ll_1);
            // The festival detail is started with no id extra at all.
            unloaded(new Intent(app, HolidayContentActivity.class), R.id.tv_xinw, R.id.iv_line_zoom);

            // a short lead before an image that is no ".jpg\"/>" tag: the lead is the intro shown
            App.putString(api + "GetRFood?did=0&id=9", "{\"ds\":[{\"CTitle\":\"小馆\",\"Recommend\":3,"
                    + "\"Introduce\":\"<p>小馆。</p><img src=\\\"a.png\\\"/><p>罗宋汤</p>\"}]}");
            Activity a = show(Host.start(new Intent(app, DiningContentActivity.class).putExtra("restauranturl", api + "GetRFood?did=0&id=9")),
                    DiningContentActivity.class, "小馆");
            // Only the paragraph before the png image is kept; the paragraph after it is dropped.
            assertEquals("<p>小馆。</p>", html(a, R.id.webview));
        } finally {
            CookieHandler.setDefault(null);
        }
    }

    /** A detail left before its item arrives (after a retry tap): the reply is still cached, nothing is drawn on the gone screen. */
    @Test
    public void j23_replyAfterTheScreenIsClosed() {
        // Each address is both the extra given to its screen and the key that closed expects the
        // reply to be stored under.
        String food = "https://gl.travelguide.example/WebService.asmx/GetRFood?did=1&id=1";
        String dining = "https://guide.example/WebService.asmx/GetRFood?did=0&id=2";
        String sight = "https://guide.example/WebService.asmx/GetScenery?id=2";
        String shop = "https://travel.example/WebService.asmx/GetShop?cityid=2&id=3";
        try {
            closed(FoodContentActivity.class, new Intent().putExtra("foodurl", food), food);
            closed(DiningContentActivity.class, new Intent().putExtra("restauranturl", dining), dining);
            closed(SceneryContentActivity.class, new Intent().putExtra("sceneryurl", sight), sight);
            closed(ShopContentActivity.class, new Intent().putExtra("shopurl", shop), shop);
            // The festival detail receives only its id; the expected cache key is a separate
            // address carrying that id and did=3.
            closed(HolidayContentActivity.class, new Intent().putExtra("id", 2), "https://guide-service.example/WebService.asmx/GetRFood?did=3&id=2");
        } finally {
            CookieHandler.setDefault(null);
        }
    }

    /** Opens a detail whose item does not load and taps the views (a zoom image: its frame): none may open a screen. */
    static void unloaded(Intent intent, int... taps) {
        Activity a = Host.start(intent);
        // Waiting for the retry bar makes sure the load has already failed before any tap is made.
        assertTrue(Host.waitFor(a.findViewById(R.id.ll_net)::isShown));
        for (int id : taps) {
            View v = a.findViewById(id);
            (id == R.id.iv_line_zoom ? (View) v.getParent() : v).performClick();
        }
        // Null here means none of the taps started any activity.
        assertNull(Host.nextStarted());
    }

    /** Opens a detail offline, taps its retry bar once the network is back and leaves at once; waits for the reply's cache. */
    private static void closed(Class<? extends Activity> type, Intent extras, String url) {
        // Requests fail from before the screen is built, so its first load ends on the retry bar.
        Host.failRequests();
        // setup runs the activity through create, start and resume; the controller is kept so the
        // screen can be destroyed right after the retry.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup();
        View retry = screen.get().findViewById(R.id.ll_net);
        assertTrue(Host.waitFor(retry::isShown));
        CookieHandler.setDefault(null);
        retry.performClick();
        // Destroyed right after the retry tap, so the reply can only arrive after the screen is
        // gone.
        screen.destroy();
        // The reply must still be stored under its address even though no screen is left to show
        // it.
        assertTrue(Host.waitFor(() -> !App.getString(url).isEmpty()));
    }

    /** Taps the second item of a Home strip and checks the detail screen it opens. */
    private static Activity strip(MainActivity main, int id, Class<?> type, String... texts) {
        RecyclerView rv = (RecyclerView) main.findViewById(id);
        // Position 1 is tapped below, so the adapter must hold at least two items.
        assertTrue(Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1));
        // An exact 720-pixel width and an unspecified height, then a layout pass, make the
        // RecyclerView bind its rows; without them findViewHolderForAdapterPosition can return
        // null and the tap throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        // Only the ll_xianlu view inside the row receives the click.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_xianlu).performClick();
        return show(Host.follow(), type, texts);
    }

    private static Activity show(Activity a, Class<?> type, String... texts) {
        // The class is compared exactly, so a subclass of the expected screen fails.
        assertEquals(type, a.getClass());
        List<String> want = Arrays.asList(texts);
        // The failure message is built before the wait starts, so it shows the texts present at
        // the call, not those present at timeout.
        assertTrue(want + " in " + Host.texts(a.getWindow().getDecorView()),
                Host.waitFor(() -> Host.texts(a.getWindow().getDecorView()).containsAll(want)));
        return a;
    }

    private static View page(Activity pager, int position, String title) {
        ViewPager vp = (ViewPager) pager.findViewById(R.id.vp_content);
        // A one-element array lets the lambda hand the page view back to the method.
        View[] page = new View[1];
        // The wait repeats until the fragment at the position has a view and that view shows the
        // title.
        assertTrue(Host.waitFor(() -> (page[0] = ((FragmentPagerAdapter) vp.getAdapter()).getItem(position).getView()) != null
                && Host.texts(page[0]).contains(title)));
        return page[0];
    }

    private static String html(Activity a, int id) {
        // Only the data of the last loadDataWithBaseURL call is returned, so an earlier load of
        // the same web view is not seen.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** The mini map keeps one marker at the item's LAL. */
    private static void marker(Activity a, double lat, double lng) {
        // Only the first marker is read.
        LatLng at = ((WearMapView) a.findViewById(R.id.mapview_content)).getMap().getMarkers().get(0).getPosition();
        assertEquals(lat, at.latitude, 1e-6);
        assertEquals(lng, at.longitude, 1e-6);
    }

    /** "查看更多" opens LookMoreActivity with the item's name and whole introduction. */
    private static void more(Activity a, int button, String name, String part) {
        a.findViewById(button).performClick();
        // follow yields the screen the button started, which must be the look-more screen.
        Activity more = Host.follow();
        assertEquals(LookMoreActivity.class, more.getClass());
        assertEquals(name, ((TextView) more.findViewById(R.id.tv_circuitTitle)).getText().toString());
        // Only part of the introduction is checked, with contains.
        assertTrue(html(more, R.id.webview).contains(part));
    }

    /** The grid lists exactly the given titles; its item at tap is tapped. */
    private static void related(Activity a, int grid, int tap, String... titles) {
        related(a.getWindow().getDecorView(), grid, tap, titles);
    }

    private static void related(View root, int grid, int tap, String... titles) {
        GridView gv = (GridView) root.findViewById(grid);
        // The child count must equal the number of titles, so an extra or missing item fails when
        // the wait times out.
        assertTrue(Host.waitFor(() -> gv.getAdapter() != null && gv.getChildCount() == titles.length));
        for (int i = 0; i < titles.length; i++) {
            // Child i must contain title i, so the order of the grid matters too.
            assertTrue(Host.texts(gv.getChildAt(i)).contains(titles[i]));
        }
        // The tap index is passed as both position and id.
        gv.performItemClick(gv.getChildAt(tap), tap, tap);
    }
}
