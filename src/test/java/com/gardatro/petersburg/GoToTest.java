/*
 * Robolectric tests for the wish and visited counters on list rows, dish details, a pager page and
 * search results. Each test turns on Host's request log, taps counters, and checks both the label
 * text and the SetGoTo queries the taps sent. row waits for a list row, count parses the number at
 * the start of a label, and sent keeps only SetGoTo query strings, compares them in any order and
 * clears the log, so the next check sees only new requests. Reopening a list or repeating a search
 * then checks that the next fetch shows the raised count.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.activity.HolidayActivity;
import com.gardatro.petersburg.activity.HotelActivity;
import com.gardatro.petersburg.activity.SearchActivity;
import com.gardatro.petersburg.newactivity.ContentActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J24: 想去 / 去过 counters send SetGoTo once and show the count plus one; the next fetch shows it raised. */
@RunWith(RobolectricTestRunner.class)
public class GoToTest {

    @Test
    public void j24_listCountersSentOnceAndRaisedOnNextFetch() {
        // The log is filled from request threads, which is why goTo reads it while holding its
        // lock.
        List<String> log = Host.logRequests();
        View row = row(Host.start(new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class)), R.id.lv_xianlu_all, 1);
        TextView love = (TextView) row.findViewById(R.id.tv_hotel_love);
        TextView gone = (TextView) row.findViewById(R.id.tv_hotel_gone);
        assertEquals("欧洲大酒店", ((TextView) row.findViewById(R.id.tv_hotel_title)).getText().toString());
        // The counts are read before any tap, as the base that each label must rise by exactly
        // one.
        int lovers = count(love);
        int goers = count(gone);
        // Two taps on one counter and one on the other must yield exactly two queries, one with
        // loveto=1 and one with beento=1; the repeated tap sends nothing new.
        love.performClick();
        love.performClick(); // a second tap repaints only
        gone.performClick();
        assertEquals((lovers + 1) + "人想去", love.getText().toString());
        assertEquals((goers + 1) + "人去过", gone.getText().toString());
        sent(log, "typeid=3&id=2&loveto=1&beento=0", "typeid=3&id=2&loveto=0&beento=1");

        // the list opened again (its next fetch) shows the raised counts
        View again = row(Host.start(new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class)), R.id.lv_xianlu_all, 1);
        assertTrue(Host.waitFor(() -> ((TextView) again.findViewById(R.id.tv_hotel_love)).getText().toString().equals((lovers + 1) + "人想去")
                && ((TextView) again.findViewById(R.id.tv_hotel_gone)).getText().toString().equals((goers + 1) + "人去过")));

        // a festival's 人喜欢 (9), as on the festivals list
        TextView likes = (TextView) row(Host.start(new Intent(RuntimeEnvironment.getApplication(), HolidayActivity.class)), R.id.lv_xianlu_all, 0)
                .findViewById(R.id.tv_hotel_love);
        // Two taps still send only one query, with typeid 9.
        likes.performClick();
        likes.performClick();
        sent(log, "typeid=9&id=1&loveto=1&beento=0");
    }

    @Test
    public void j24_detailPagerAndSearchCounters() {
        List<String> log = Host.logRequests();
        // a dish detail (想吃 / 吃过 with the dish number 5), as the Home strip opens it
        Activity dish = start(new Intent(RuntimeEnvironment.getApplication(), FoodContentActivity.class).putExtra("classify", 1)
                .putExtra("foodurl", "https://gl.travelguide.example/WebService.asmx/GetRFood?did=1&id=1"), R.id.tv_scenery_title, "罗宋汤");
        TextView love = (TextView) dish.findViewById(R.id.tv_xinw);
        int lovers = count(love);
        love.performClick();
        love.performClick();
        dish.findViewById(R.id.tv_zuw).performClick();
        assertEquals((lovers + 1) + "人想吃", love.getText().toString());
        sent(log, "typeid=5&id=1&loveto=1&beento=0", "typeid=5&id=1&loveto=0&beento=1");

        // a pager page counts for its own item
        Activity pager = Host.start(new Intent(RuntimeEnvironment.getApplication(), ContentActivity2.class)
                .putStringArrayListExtra("idUrl", new ArrayList<>(Arrays.asList(
                        "https://api.scenery.example/WebService.asmx/GetScenery?id=3",
                        "https://api.scenery.example/WebService.asmx/GetScenery?id=4"))).putExtra("position", 1));
        ViewPager vp = (ViewPager) pager.findViewById(R.id.vp_content);
        View[] page = new View[1];
        assertTrue(Host.waitFor(() -> (page[0] = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView()) != null
                && Host.texts(page[0]).contains("圣以撒大教堂")));
        TextView been = (TextView) page[0].findViewById(R.id.tv_zuw);
        int goers = count(been);
        been.performClick();
        assertEquals((goers + 1) + "人去过", been.getText().toString());
        // The query carries id 4, the item of the page that was tapped, not the pager's first
        // item.
        sent(log, "typeid=2&id=4&loveto=0&beento=1");

        // a restaurant found by search counts as a restaurant (6), not as the dish with its id (5)
        View hit = row(search("喀秋莎"), R.id.lv_search, 0);
        TextView want = (TextView) hit.findViewById(R.id.tv_line_love);
        int wanted = count(want);
        want.performClick();
        assertEquals((wanted + 1) + "人想去", want.getText().toString());
        sent(log, "typeid=6&id=2&loveto=1&beento=0");
        // A second search fetches again and must show the raised count.
        View next = row(search("喀秋莎"), R.id.lv_search, 0);
        assertEquals((wanted + 1) + "人想去", ((TextView) next.findViewById(R.id.tv_line_love)).getText().toString());
    }

    private static Activity start(Intent intent, int id, String text) {
        Activity a = Host.start(intent);
        // Waits for the exact text, not a contains match.
        assertTrue(Host.waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString())));
        return a;
    }

    private static Activity search(String word) {
        SearchActivity search = Host.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_search).performClick();
        // The results screen started by the search tap is returned.
        return Host.follow();
    }

    /** The row at the position once the list shows it (the first tab's list on a tab screen). */
    private static View row(Activity a, int list, int position) {
        View[] row = new View[1];
        assertTrue(Host.waitFor(() -> {
            ListView lv = (ListView) a.findViewById(list);
            // The list may not exist until its tab is built; the row must be laid out, and the
            // adapter must hold at least position + 2 items.
            return lv != null && lv.getChildCount() > position && lv.getCount() > position + 1
                    && (row[0] = lv.getChildAt(position)) != null;
        }));
        return row[0];
    }

    private static int count(TextView counter) {
        // Everything from the first non-digit to the end is removed, so a label of 12 followed by
        // its words parses to 12; a label with no leading digits throws NumberFormatException.
        return Integer.parseInt(counter.getText().toString().replaceAll("\\D.*", ""));
    }

    /** Exactly these SetGoTo requests (in any order) went out since the last check. */
    private static void sent(List<String> log, String... queries) {
        List<String> want = new ArrayList<>(Arrays.asList(queries));
        // The wait's result is ignored; too few requests show up as a mismatch in the assertEquals
        // below.
        Host.waitFor(() -> goTo(log).size() >= want.size());
        // 300 ms more so that any extra request also lands in the log and breaks the equality.
        Host.run(300);
        List<String> got = goTo(log);
        Collections.sort(want);
        Collections.sort(got); // each request runs on its own thread
        assertEquals(want, got);
        // Cleared so the next check counts only requests sent after this one.
        log.clear();
    }

    private static List<String> goTo(List<String> log) {
        List<String> out = new ArrayList<>();
        // Held on the log's lock while the request threads may still be adding to it.
        synchronized (log) {
            for (String url : log) {
                if (url.contains("/SetGoTo?")) {
                    // Keeps only the query after the first '?', the form sent compares against.
                    out.add(url.substring(url.indexOf('?') + 1));
                }
            }
        }
        return out;
    }
}
