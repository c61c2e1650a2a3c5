/*
 * Checks route 2's day-by-day plan where it is shown: on its own detail screen reached from the
 * Home route strip, and as a page of the route pager. plan() keeps only the heading, the day
 * headers and the stop names from the plan list, in display order, so each test compares against
 * PLAN2 or a shorter list. The pager tests also jump to another page and back, and rebuild the
 * pager while the route's header is held back, to show the plan survives both.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardatro.petersburg.activity.ContentActivity;
import com.gardatro.petersburg.activity.LineContentActivity;
import com.gardatro.petersburg.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** J22: a route's day-by-day plan, on its own screen and as a page of the route pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RouteDetailTest {

    /** Route 2's plan: a day header before the first stop of each day. */
    private static final List<String> PLAN2 = Arrays.asList("-行程安排-", "第1天", "冬宫", "圣以撒大教堂",
            "第2天", "彼得夏宫", "第3天", "叶卡捷琳娜宫", "马林斯基剧院");

    @Test
    public void j22_routeDetailDayByDayPlan() {
        // The strip is expected to hold three routes, and the second of them is route 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView strip = main.findViewById(R.id.recyclerview_xianlu);
        assertTrue(Host.waitFor(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3));
        // Scrolling first lays out position 1, so findViewHolderForAdapterPosition returns its
        // holder.
        strip.scrollToPosition(1);
        Host.run(200);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_xianlu).performClick();
        Activity route = Host.follow();
        assertTrue(route instanceof LineContentActivity);
        assertEquals(2, route.getIntent().getIntExtra("id", 0));
        View screen = route.getWindow().getDecorView();
        // This line appears once the route has loaded, so the texts read after it are complete.
        assertTrue(Host.waitFor(() -> Host.texts(screen).contains("行程天数：3天")));
        List<String> texts = Host.texts(screen);
        assertTrue(texts.containsAll(Arrays.asList("宫殿与博物馆三日游", "线路主题：冬宫、圣以撒大教堂、彼得夏宫、叶卡捷琳娜宫")));
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+人想去")));   // counts change with votes in this JVM
        assertEquals(PLAN2, plan(screen));
    }

    @Test
    public void pagerPageKeepsItsPlanAfterSwipingAwayAndBack() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        // With position 0 the pager opens on route 2. Page 2 is route 3, whose plan has two days.
        it.putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(2, 1, 3)));
        it.putExtra("position", 0);
        Activity pager = Host.start(it);
        ViewPager vp = pager.findViewById(R.id.vp_content);
        assertTrue(Host.waitFor(() -> plan(CategoryTest.page(vp)).equals(PLAN2)));
        // false jumps straight to the page with no scroll animation.
        vp.setCurrentItem(2, false);
        Host.run(500);
        assertEquals(Arrays.asList("-行程安排-", "第1天", "彼得夏宫", "第2天", "叶卡捷琳娜宫"), plan(CategoryTest.page(vp)));
        vp.setCurrentItem(0, false);
        // Back on page 0, the plan must again match PLAN2 in full.
        Host.run(1000);
        assertEquals(PLAN2, plan(CategoryTest.page(vp)));
    }

    @Test
    public void j22_countsTappedBeforeTheHeaderAndPagerRecreated() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        it.putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(2, 1, 3)));
        // Requests matching "GetLine?" are held until header.countDown() releases them, so the
        // taps below come before any route header.
        CountDownLatch header = Host.hold("GetLine?");
        ActivityController<ContentActivity> pager = Robolectric.buildActivity(ContentActivity.class, it).setup();
        View page = CategoryTest.page(pager.get().findViewById(R.id.vp_content));
        TextView love = page.findViewById(R.id.tv_xinw), gone = page.findViewById(R.id.tv_zuw);
        String shown = love.getText().toString();
        love.performClick();                                // nothing to count yet
        gone.performClick();
        // The shown text is unchanged, so neither tap counted.
        assertEquals(shown, love.getText().toString());

        pager.recreate();                                   // turned: the system restores the pages
        // Released only after the rebuild, so the header reaches the recreated pager.
        header.countDown();
        // recreate() replaces the activity, so the pager is looked up again on the new one.
        ViewPager vp = pager.get().findViewById(R.id.vp_content);
        assertTrue(Host.waitFor(() -> Host.texts(CategoryTest.page(vp)).contains("行程天数：3天")));
        assertEquals(PLAN2, plan(CategoryTest.page(vp)));
    }

    /** The plan's headings, day headers and stop names as shown. */
    private static List<String> plan(View view) {
        // Texts starting with "-" or "第", or naming a stop in PLAN_STOPS, are kept in the order
        // shown. For route 3 that leaves the heading, two day headers and two stops.
        List<String> out = new ArrayList<>();
        for (String text : Host.texts(view.findViewById(R.id.lv_sline))) {
            if (text.startsWith("-") || text.startsWith("第") || PLAN_STOPS.contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    /**
     * A static field, filled when the class loads, before any test calls plan().
     */
    private static final List<String> PLAN_STOPS = Arrays.asList("冬宫", "圣以撒大教堂", "彼得夏宫", "叶卡捷琳娜宫", "马林斯基剧院");
}
