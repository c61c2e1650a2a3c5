/*
 * Robolectric tests for the nearby-places screen. The detail helper starts a sight or restaurant
 * detail activity with its data URL as an extra and waits until its title appears. nearby taps one
 * of the detail screen's nearby rows, follows the activity that starts, and waits for its
 * RecyclerView to hold a given number of rows. The tests check the heading and distance order, the
 * kind of place each row asks for, the hotel star image after rebinding, and the offline path,
 * where places already loaded still show while a kind never loaded shows a retry bar until the
 * network returns.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gardatro.petersburg.activity.DiningContentActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.adapter.AroundAdapter;
import com.gardatro.petersburg.bean.AroundBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J26: nearby places from a detail screen's nearby rows. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {

    /**
     * Starts the given detail activity with the URL under the given extra key, then waits until
     * any text in its window equals the title.
     */
    private static Activity detail(Class<?> type, String extra, String url, String title) {
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, url));
        assertTrue(Host.waitFor(() -> Host.texts(screen.getWindow().getDecorView()).contains(title)));
        return screen;
    }

    /** Taps a nearby row and returns the nearby screen once its list has the given number of rows. */
    private static Activity nearby(Activity detail, int row, int rows) {
        // The row id decides which kind of place the nearby screen lists.
        detail.findViewById(row).performClick();
        Activity around = Host.follow();
        RecyclerView rv = around.findViewById(R.id.rv_around);
        assertTrue(Host.waitFor(() -> rv.getAdapter().getItemCount() == rows));
        // An extra run, so the rows are laid out before callers read them with getChildAt.
        Host.run(200);
        return around;
    }

    private static List<String> texts(Activity screen) {
        return Host.texts(screen.getWindow().getDecorView());
    }

    /**
     * The third nearby row of a sight lists three restaurants under their heading, nearest first.
     * Tapping the first row opens a restaurant detail showing that restaurant's English name.
     */
    @Test
    public void j26_nearbyRestaurantsNearestFirstOpenDetail() {
        Activity sight = detail(SceneryContentActivity.class, "sceneryurl",
                "https://guide.example/WebService.asmx/GetScenery?id=1", "冬宫（艾尔米塔什博物馆）");
        Activity around = nearby(sight, R.id.ll_3, 3);
        List<String> shown = texts(around);
        assertEquals("周边餐厅", shown.get(0));
        // The first check proves the restaurant is shown; the second puts it before the café.
        assertTrue(shown.indexOf("喀秋莎餐厅") >= 0 && shown.indexOf("喀秋莎餐厅") < shown.indexOf("胜家咖啡馆"));
        ((RecyclerView) around.findViewById(R.id.rv_around)).getChildAt(0).performClick();
        Activity restaurant = Host.follow();
        assertTrue(Host.waitFor(() -> texts(restaurant).contains("Katyusha")));
    }

    /**
     * From a restaurant, the shopping, hotel and sight rows each open their own kind, and the
     * first shop opens its detail. The hotel card rebinds its stars correctly. While offline,
     * shops seen before still show, but sights never loaded show the retry bar until the network
     * is back.
     */
    @Test
    public void j26_rowsSendTheirKind_offlineRetryBar() {
        Activity dining = detail(DiningContentActivity.class, "restauranturl",
                "https://guide.example/WebService.asmx/GetRFood?did=0&id=2", "喀秋莎餐厅");
        Activity shops = nearby(dining, R.id.ll_4, 4);
        // The heading comes first and the nearest shop second.
        assertEquals(Arrays.asList("周边购物", "滴血教堂纪念品市场"), texts(shops).subList(0, 2));
        ((RecyclerView) shops.findViewById(R.id.rv_around)).getChildAt(0).performClick();
        Activity shop = Host.follow();
        assertTrue(Host.waitFor(() -> texts(shop).contains("Souvenir Market at the Savior on Spilled Blood")));
        Activity hotels = nearby(dining, R.id.tv_2, 4);     // the label itself, as the row around it
        assertEquals("周边酒店", texts(hotels).get(0));
        // the nearest, 欧洲大酒店, is recommended 5: five stars, as on its own list
        ImageView star = ((RecyclerView) hotels.findViewById(R.id.rv_around)).getChildAt(0).findViewById(R.id.iv_hotel_star);
        // getDrawable creates a new drawable on each call, so the test compares constant states,
        // which drawables from the same resource share.
        assertSame(hotels.getDrawable(R.drawable.star_5).getConstantState(), star.getDrawable().getConstantState());
        // the card reused for a hotel without a rating shows no stars
        RecyclerView cards = hotels.findViewById(R.id.rv_around);
        RecyclerView.Adapter rows = cards.getAdapter();
        ((AroundAdapter) rows).setData(Collections.singletonList(new AroundBean.DsBean()));
        rows.bindViewHolder(cards.findViewHolderForAdapterPosition(0), 0);
        assertNull(star.getDrawable());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored before the test ends.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The rows already seen come from the cache; the sights were never loaded, so the retry bar shows.
        assertEquals("滴血教堂纪念品市场", texts(nearby(dining, R.id.ll_4, 4)).get(1));
        // The sights were never loaded, so zero rows are expected.
        Activity sights = nearby(dining, R.id.ll_1, 0);
        View retry = sights.findViewById(R.id.ll_net);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        Host.run(500);
        // A retry while still offline leaves the bar showing.
        assertEquals(View.VISIBLE, retry.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        RecyclerView rv = sights.findViewById(R.id.rv_around);
        assertTrue(Host.waitFor(() -> rv.getAdapter().getItemCount() == 4));
        // Once back online, a retry loads the four sights and hides the bar.
        assertEquals(View.GONE, retry.getVisibility());
    }
}
