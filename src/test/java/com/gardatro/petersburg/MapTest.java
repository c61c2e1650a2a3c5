/*
 * Opens the map screens reached from the hotel list and from a shop detail, and checks their
 * markers, camera and info windows. map() reads the AMap behind a MapView, and titles() lists its
 * markers in order. With these, a test can compare what was placed, click a marker, read the shown
 * info window through Host.texts and follow the detail screen that window starts. Intents are
 * taken from the application's queue with Host.nextStarted or Host.follow and started with
 * Host.start.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.gardatro.petersburg.activity.GaodeMapActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.HotelContentActivity;
import com.gardatro.petersburg.activity.ShopContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J25: the map of items and its info windows. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private static AMap map(Activity screen, int mapId) {
        return ((MapView) screen.findViewById(mapId)).getMap();
    }

    private static List<String> titles(AMap map) {
        // Marker titles in the map's marker order, which the hotel test expects to match the list
        // order.
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            out.add(m.getTitle());
        }
        return out;
    }

    @Test
    public void j25_hotelMapInfoWindowOpensHotel() {
        HotelActivity hotels = Robolectric.buildActivity(HotelActivity.class).setup().get();
        ViewPager tabs = hotels.findViewById(R.id.view_pager); // every tab's page loads: wait for the visible one
        assertTrue(Host.waitFor(() -> CategoryTest.page(tabs) != null && Host.texts(CategoryTest.page(tabs)).contains("阿斯托利亚酒店")));
        // The hotel list's location icon starts the map screen with the listed hotels.
        hotels.findViewById(R.id.iv_daohang_location).performClick();
        Intent sent = Host.nextStarted();
        Activity screen = Host.start(sent);
        AMap map = map(screen, R.id.map);
        assertEquals(Arrays.asList("阿斯托利亚酒店", "欧洲大酒店", "英迪格酒店", "莫斯科酒店"), titles(map));
        // With several points, the zoom is 12 and the camera sits on their mean latitude: (59.9329
        // + 59.9350 + 59.9449 + 59.9234) / 4 = 59.93405.
        assertEquals(12f, map.getCameraZoom(), 0);
        assertEquals((59.9329 + 59.9350 + 59.9449 + 59.9234) / 4, map.getCameraTarget().latitude, 1e-9);

        // The second marker's window shows the local name, then the English name; tapping the
        // window opens that hotel's detail with id 2.
        map.clickMarker(map.getMarkers().get(1));
        assertEquals(Arrays.asList("欧洲大酒店", "Belmond Grand Hotel Europe"), Host.texts(map.getShownInfoWindow()));
        map.getShownInfoWindow().performClick();
        Intent detail = Host.nextStarted();
        assertEquals(HotelContentActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("sceneryurl").endsWith("/GetHotel?id=2"));
        Activity hotel = Host.start(detail);
        assertTrue(Host.waitFor(() -> Host.texts(hotel.getWindow().getDecorView()).contains("Belmond Grand Hotel Europe")));

        // The older map screen: nothing in the code starts it, so it is opened with the same extras.
        Activity old = Host.start(new Intent(sent).setClass(screen, GaodeMapActivity.class));
        AMap oldMap = map(old, R.id.mapview_gaode);
        // The fourth marker on the older screen shows the same two-line window.
        oldMap.clickMarker(oldMap.getMarkers().get(3));
        assertEquals(Arrays.asList("莫斯科酒店", "Hotel Moskva"), Host.texts(oldMap.getShownInfoWindow()));
    }

    @Test
    public void j25_shopMapOpensShopOfThisCity_singlePointAndToggle() {
        Activity shop = Host.start(new Intent(RuntimeEnvironment.getApplication(), ShopContentActivity.class)
                .putExtra("shopurl", "https://travel.example/WebService.asmx/GetShop?cityid=2&id=3"));
        assertTrue(Host.waitFor(() -> Host.texts(shop.getWindow().getDecorView()).contains("叶利谢耶夫商店")));
        shop.findViewById(R.id.iv_map).performClick();
        AMap map = map(Host.follow(), R.id.map);
        // A single point gets the closer zoom of 16.
        assertEquals(16f, map.getCameraZoom(), 0);
        Marker marker = map.getMarkers().get(0);
        map.clickMarker(marker);
        // A second click on the same marker closes its window instead of leaving it open.
        map.clickMarker(marker);
        assertNull(map.getShownInfoWindow());
        map.clickMarker(marker);
        // A tap on an empty part of the map also closes the window.
        map.clickMap();
        assertNull(map.getShownInfoWindow());

        map.clickMarker(marker);
        // The single marker's window opens the shop's detail again.
        map.getShownInfoWindow().performClick();
        Activity again = Host.follow();
        assertTrue(Host.waitFor(() -> Host.texts(again.getWindow().getDecorView()).contains("叶利谢耶夫商店")));
    }
}
