/*
 * Drives search from the Home tab's search bar through to results and detail screens.
 * searchScreen() reaches the search screen, results() types a keyword and waits for the first
 * page, and rows() counts result rows without footers. pull() drags the list to refresh or load
 * more, and tap() clicks a row and returns the Intent it asks for. The tests check paging in tens,
 * which screen each kind of hit opens, how reused rows show their state, and that a vote shows up
 * again after a refresh.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.activity.SearchContentActivity;
import com.gardatro.petersburg.activity.ShopContentActivity;
import com.gardatro.petersburg.activity.TrafficContentActivity;
import com.gardatro.petersburg.bean.SearchMainBean;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search from the Home tab (J6): keyword, results with refresh and load more, a result opens its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    /** The search screen, reached from the Home tab's search bar. */
    private static Activity searchScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_search).performClick();
        return Host.follow();
    }

    /** Types a keyword, taps search and returns the results screen once its first page is in. */
    private static Activity results(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // The adapter is set only once the first page is in, so waiting on it gives a filled list.
        search.findViewById(R.id.tv_search).performClick();
        Activity results = Host.follow();
        assertTrue(Host.waitFor(() -> ((ListView) results.findViewById(R.id.lv_search)).getAdapter() != null));
        return results;
    }

    private static int rows(Activity results) {
        ListView lv = results.findViewById(R.id.lv_search);
        // Footers are left out: 10 hits with one footer make an adapter of 11, and this returns
        // 10.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** Pulls the list: down at its top to refresh, or up at its end to load more; waits for it to close. */
    private static void pull(Activity results, boolean down) {
        ListView lv = results.findViewById(R.id.lv_search);
        // Row 0 for a refresh or the last row for load more, so the drag starts at the matching
        // end.
        lv.setSelection(down ? 0 : lv.getCount() - 1);
        Host.run(100);
        View frame = results.findViewById(R.id.rotate_header_grid_view_frame);
        // 100 to 500 drags down to refresh; 500 to 100 drags up to load more.
        float from = down ? 100 : 500, to = down ? 500 : 100;
        Host.drag(frame, from, to);
        // Gives the pull time to finish and close before rows are counted.
        Host.run(1500);
    }

    /** Taps a result row and returns the screen it asks for. */
    private static Intent tap(Activity results, int row) {
        ListView lv = results.findViewById(R.id.lv_search);
        // Clicks by position with no view; position and id are both the row number.
        lv.performItemClick(null, row, row);
        return Host.nextStarted();
    }

    @Test
    public void j6_searchKeywordRefreshLoadMoreOpensDetailByType() {
        Activity search = searchScreen();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // A keyword of only spaces gets the "请输入搜索内容" toast and opens no screen.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        // "e" is in 17 English names: pages of 10
        Activity results = results(search, "e");
        assertEquals("e", results.getIntent().getStringExtra("search"));
        assertEquals("e", ((TextView) results.findViewById(R.id.tv_search_head)).getText().toString());
        // Pages are 10 rows, so "e" fills a first page of 10.
        assertEquals(10, rows(results));
        assertTrue(Host.texts(results.findViewById(R.id.lv_search)).contains("冬宫（艾尔米塔什博物馆）"));
        // a row whose 去过 was tapped, reused for another hit, shows that one's plain label
        ListView lv = results.findViewById(R.id.lv_search);
        // A fresh row for hit 0 gets its tv_line_gone tapped, then is passed back as the reused
        // view for hit 1.
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.tv_line_gone).performClick();
        TextView been = (TextView) lv.getAdapter().getView(1, row, lv).findViewById(R.id.tv_line_gone);
        assertEquals(0xff333333, been.getCurrentTextColor());
        assertNull(been.getCompoundDrawables()[0]);
        // Load more adds the last 7 hits, making 17. A second pull finds nothing more, and a
        // refresh goes back to one page of 10.
        pull(results, false);
        assertEquals(17, rows(results));
        pull(results, false);
        assertEquals(17, rows(results));
        pull(results, true);
        assertEquals(10, rows(results));

        // Each kind of hit opens its own screen. Sights and hotels both carry their URL in
        // "sceneryurl", and shops in "shopurl" with cityid=2.
        Intent sight = tap(results, 1);
        assertEquals(SceneryContentActivity.class.getName(), sight.getComponent().getClassName());
        assertTrue(sight.getStringExtra("sceneryurl").endsWith("/GetScenery?id=2"));
        Intent hotel = tap(results, 5);
        assertEquals(HotelContentActivity.class.getName(), hotel.getComponent().getClassName());
        assertTrue(hotel.getStringExtra("sceneryurl").endsWith("/GetHotel?id=2"));
        Intent shop = tap(results, 9);
        assertEquals(ShopContentActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("shopurl").endsWith("/GetShop?cityid=2&id=3"));
        // Starting the sight's intent as given loads that sight's page.
        Activity peterhof = Host.start(sight);
        assertTrue(Host.waitFor(() -> Host.texts(peterhof.getWindow().getDecorView()).contains("彼得夏宫")));
    }

    @Test
    public void searchTransportGetsItsPictureAndNoHitsLoadsNothing() {
        Activity search = searchScreen();
        // "地铁" finds one transport hit. It opens TrafficContentActivity with id 1 and the train_01
        // picture passed as an int extra.
        Activity metro = results(search, "地铁");
        assertEquals(1, rows(metro));
        assertTrue(Host.texts(metro.findViewById(R.id.lv_search)).contains("交通方式"));
        Intent it = tap(metro, 0);
        assertEquals(TrafficContentActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(1, it.getIntExtra("id", 0));
        assertEquals(R.drawable.train_01, it.getIntExtra("traffic_pic", 0));
        ListView lv = metro.findViewById(R.id.lv_search);
        ((SearchMainBean.DsBean) lv.getAdapter().getItem(0)).setCTitle(null);   // a transport hit without a title is hidden
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).getVisibility());

        // a row whose picture is still loading (not in memory), reused for the transport hit: its icon stays
        ListView market = results(search, "市").findViewById(R.id.lv_search);
        // Clearing the first hit's image from Picasso's memory means its row's picture is still
        // loading when that row is reused.
        Picasso.with(market.getContext()).invalidate("https://travel-guide.example/Upload/"
                + ((SearchMainBean.DsBean) market.getAdapter().getItem(0)).getImgPic());
        // Row 0's view, built first, is passed back as the reused view for hit 1.
        ImageView iv = market.getAdapter().getView(1, market.getAdapter().getView(0, null, market), market).findViewById(R.id.iv_line_img);
        Drawable icon = iv.getDrawable();
        Host.run(1500);
        assertSame(icon, iv.getDrawable());

        // A keyword with no hits shows no rows, and pulling up still loads none.
        Activity none = results(search, "无此地名");
        assertEquals(0, rows(none));
        pull(none, false);
        assertEquals(0, rows(none));
    }

    @Test
    public void searchVoteCountsOnTheResultsOwnKind() {
        Activity cafe = results(searchScreen(), "胜家");
        TextView love = cafe.findViewById(R.id.tv_line_love);
        // The count is read by removing "人想去" from the label, e.g. "12人想去" gives 12.
        int before = Integer.parseInt(love.getText().toString().replace("人想去", ""));
        love.performClick();
        assertEquals((before + 1) + "人想去", love.getText().toString());
        Host.run(1000);
        // After a refresh the reloaded list still shows before + 1, so the vote was sent for this
        // kind of result.
        pull(cafe, true);
        assertTrue(Host.texts(cafe.findViewById(R.id.lv_search)).contains((before + 1) + "人想去"));
    }
}
