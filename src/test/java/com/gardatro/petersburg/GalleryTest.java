/*
 * Robolectric tests for a detail's picture grid and the full-screen picture viewer. gallery opens
 * a detail, waits for its title and taps the header picture's frame to reach the grid screen; grid
 * waits until the adapter holds a given number of pictures. The zoom test builds two-finger
 * MotionEvents with pinch and touch and reads the x scale of the image matrix to check zooming in,
 * an upper cap of four times the fitted scale and a return to the fitted scale. The last test
 * recreates the viewer, then lets a held picture request finish after the viewer is destroyed and
 * checks that no toast appears.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.gardatro.petersburg.activity.HolidayContentActivity;
import com.gardatro.petersburg.activity.PicBroseActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J27: a detail screen's picture grid, load more, and the full-screen viewer with zoom. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Opens a detail screen, waits for its title and taps its header picture; returns the grid screen. */
    private static Activity gallery(Intent detail, String title) {
        Activity screen = Host.start(detail);
        View decor = screen.getWindow().getDecorView();
        assertTrue(Host.waitFor(() -> Host.texts(decor).contains(title)));
        ((View) decor.findViewById(R.id.iv_line_zoom).getParent()).performClick();
        return Host.follow();
    }

    private static GridView grid(Activity pics, int count) {
        GridView grid = pics.findViewById(R.id.gv_pic);
        assertTrue(Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count));
        // An extra run follows the count check so callers can reach rows through getChildAt.
        Host.run(200);
        return grid;
    }

    private static float scale(View image) {
        float[] values = new float[9];
        ((ImageView) image).getImageMatrix().getValues(values);
        // Only the x scale is read; it is the value compared as the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on the picture moving from span d0 to d1 around its centre. */
    private static void pinch(View view, float d0, float d1) {
        // Both fingers stay centred on the view; only their spread changes between d0 and d1.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, cx, cy, d0, 1));
        // Shifting 1 by 8 bits puts pointer index 1 into the action, marking the second finger as
        // the one going down.
        view.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx, cy, d0, 2));
        for (int i = 1; i <= 5; i++) {
            // Five moves spread the span evenly: 200 to 300 passes 220, 240, 260, 280 and 300, at
            // 30 to 110 ms.
            view.dispatchTouchEvent(touch(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, cx, cy, d0 + (d1 - d0) * i / 5, 2));
        }
        // The second finger lifts first, then the first one, the order of a real two-finger
        // release.
        view.dispatchTouchEvent(touch(t, t + 150, MotionEvent.ACTION_POINTER_UP | (1 << 8), cx, cy, d1, 2));
        view.dispatchTouchEvent(touch(t, t + 160, MotionEvent.ACTION_UP, cx, cy, d1, 1));
    }

    private static MotionEvent touch(long down, long time, int action, float cx, float cy, float d, int fingers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits d/2 up and left of the centre and finger 1 d/2 down and right, so with
            // a centre of (100,100) and d 200 they land at (0,0) and (200,200).
            coords[i].x = cx + (i == 0 ? -d : d) / 2;
            coords[i].y = cy + (i == 0 ? -d : d) / 2;
        }
        // Meta and button state are 0, x and y precision 1, and device id, edge flags, source and
        // flags all 0.
        return MotionEvent.obtain(down, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void j27_galleryLoadMoreThenFullScreenZoom() {
        // The header tap leads to the grid screen, whose texts must include the picture count and
        // the item's name.
        Activity pics = gallery(new Intent(RuntimeEnvironment.getApplication(), SceneryContentActivity.class)
                .putExtra("sceneryurl", "https://guide.example/WebService.asmx/GetScenery?id=4"), "12张照片");
        assertTrue(Host.texts(pics.getWindow().getDecorView()).contains("圣以撒大教堂"));
        // The first batch shows 10 of the 12 pictures, so the load-more button is visible.
        GridView grid = grid(pics, 10);
        View more = pics.findViewById(R.id.btn_pic);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // After one load-more all 12 are shown, the button is gone and the end toast appears.
        grid(pics, 12);
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("加载完毕", ShadowToast.getTextOfLatestToast());

        // Child 11 is the last cell, one of those added by load-more.
        grid.getChildAt(11).findViewById(R.id.iv_pic_grid).performClick();
        FragmentActivity viewer = Host.follow();
        ViewPager pager = viewer.findViewById(R.id.vp_pic);
        // The viewer opens on the tapped index and pages through all 12 pictures.
        assertEquals(11, pager.getCurrentItem());
        assertEquals(12, pager.getAdapter().getCount());
        // FragmentPagerAdapter tags each page's fragment with the pager id and position, so this
        // tag finds page 11.
        View image = viewer.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pic + ":11").getView().findViewById(R.id.tiv_pic);
        assertTrue(Host.waitFor(() -> ((ImageView) image).getDrawable() != null));
        // The scale at which the picture first fits is the baseline for the zoom checks.
        float fit = scale(image);
        pinch(image, 200, 300);
        assertTrue(scale(image) > fit * 1.1f);
        // A ninefold spread would go past the cap, so the scale stops at four times the fitted
        // scale, within 1%.
        pinch(image, 100, 900);
        assertEquals(fit * 4, scale(image), fit * 0.01f);
        // Three strong pinch-ins bring the scale down to the fitted scale and no lower.
        for (int i = 0; i < 3; i++) {
            pinch(image, 900, 100);
        }
        assertEquals(fit, scale(image), fit * 0.01f);
    }

    @Test
    public void j27_festivalGalleryShowsFestivalPictures() {
        Activity pics = gallery(new Intent(RuntimeEnvironment.getApplication(), HolidayContentActivity.class)
                .putExtra("id", 1), "红帆节");
        GridView grid = grid(pics, 2);
        assertEquals(View.GONE, pics.findViewById(R.id.btn_pic).getVisibility());
        grid.getChildAt(1).findViewById(R.id.iv_pic_grid).performClick();
        Intent viewer = Host.nextStarted();
        List<String> pic = viewer.getStringArrayListExtra("pic");
        // Only the ends of the addresses are checked, so the host part may vary.
        assertTrue(pic.get(0).endsWith("/Upload/holiday/scarlet_sails_1.jpg"));
        assertTrue(pic.get(1).endsWith("/Upload/holiday/scarlet_sails_2.jpg"));
        assertEquals(1, viewer.getIntExtra("position", -1));
        ViewPager none = Host.start(new Intent(RuntimeEnvironment.getApplication(), PicBroseActivity.class))
                .findViewById(R.id.vp_pic);                 // opened without pictures: no page
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void j27_viewerRecreatedAndAPictureFailingAfterLeaving() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PicBroseActivity.class).putExtra("position", 1)
                .putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList("https://images.example/Upload/holiday/scarlet_sails_1.jpg",
                        "https://images.example/Upload/holiday/scarlet_sails_2.jpg")));
        ActivityController<PicBroseActivity> viewer = Robolectric.buildActivity(PicBroseActivity.class, it).setup();
        // After recreate, the page-1 fragment is looked up again by its tag and must still load
        // its picture.
        viewer.recreate();                                  // turned: the system restores the pages
        View image = viewer.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pic + ":1").getView().findViewById(R.id.tiv_pic);
        assertTrue(Host.waitFor(() -> ((ImageView) image).getDrawable() != null));

        // The request for this path is held back until the latch is counted down.
        CountDownLatch missing = Host.hold("/Upload/holiday/missing");
        it.putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList("https://images.example/Upload/holiday/missing")));
        ActivityController<PicBroseActivity> gone = Robolectric.buildActivity(PicBroseActivity.class, it.putExtra("position", 0)).setup();
        // The viewer goes through pause, stop and destroy while its picture request is still held.
        gone.pause().stop().destroy();
        // The toast count taken before the release must be unchanged after the failed picture and
        // 1000 ms more of running.
        int toasts = ShadowToast.shownToastCount();
        missing.countDown();                                // the picture fails after the user has left
        Host.run(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
