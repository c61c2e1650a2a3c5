package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J21: each list screen opens its detail pager at the tapped row; a swipe shows the next row's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // a tall screen shows every row
public class PagerTest {

    @Test
    public void j21_detailPagersOpenAtTappedItemAndSwipe() {
        pager(start(XianluActivity.class), ContentActivity.class, "宫殿与博物馆三日游", "夏宫与皇村两日游");
        pager(start(SceneryActivity.class), ContentActivity2.class, "彼得夏宫", "滴血大教堂");
        pager(start(HotelActivity.class), ContentActivity3.class, "欧洲大酒店", "英迪格酒店");
        Activity rfood = start(RfoodActivity2.class);
        pager(rfood, ContentActivity4.class, "喀秋莎餐厅", "胜家咖啡馆");
        rfood.findViewById(R.id.rl_food).performClick();
        Host.run(300);
        pager(rfood, ContentActivity5.class, "俄式煎饼", "俄式饺子");
        pager(start(ShopActivity.class), ContentActivity6.class, "画廊购物中心", "叶利谢耶夫商店");
        // as the 芭蕾舞 tile of EntertainmentActivity starts it, then a tap on the 全部 tab
        YuleActivity yule = Host.start(new Intent(RuntimeEnvironment.getApplication(), YuleActivity.class)
                .putExtra("fragmentPosition", 1));
        View[] tab = new View[1];
        assertTrue(Host.waitFor(() -> (tab[0] = Host.withText(yule.getWindow().getDecorView(), "全部")) != null));
        tab[0].performClick();
        pager(yule, ContentActivity7.class, "奇尼泽利大马戏团", "涅瓦河夜游船");
        pager(start(TrafficActivity2.class), ContentActivity8.class, "市内公交", "出租车");
        pager(start(HolidayActivity.class), ContentActivity9.class, "谢肉节", "海军节");
    }

    private static Activity start(Class<? extends Activity> type) {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps the list's second row, then checks the pager it opens and swipes once. */
    private static void pager(Activity list, Class<?> pagerType, String second, String third) {
        View[] rows = new View[1];
        assertTrue(list + " shows no list", Host.waitFor(() -> (rows[0] = rows(list.getWindow().getDecorView())) != null));
        if (rows[0] instanceof ListView) {
            ListView lv = (ListView) rows[0];
            lv.performItemClick(lv.getChildAt(1), 1, lv.getItemIdAtPosition(1));
        } else {
            ((RecyclerView) rows[0]).findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        Activity detail = Host.follow();
        assertEquals(pagerType, detail.getClass());
        ViewPager vp = (ViewPager) detail.findViewById(R.id.vp_content);
        assertEquals(1, vp.getCurrentItem());
        assertTrue(second, Host.waitFor(() -> shows(vp, 1, second)));
        vp.setCurrentItem(2);
        assertTrue(third, Host.waitFor(() -> vp.getCurrentItem() == 2 && shows(vp, 2, third)));
        detail.finish();
    }

    private static boolean shows(ViewPager vp, int page, String title) {
        View view = ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView();
        return view != null && Host.texts(view).contains(title);
    }

    /** The list on screen once it shows its second row (and holds a third). */
    private static View rows(View v) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof ListView && ((ListView) v).getChildCount() >= 2 && ((ListView) v).getCount() >= 3
                || v instanceof RecyclerView && ((RecyclerView) v).findViewHolderForAdapterPosition(1) != null) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rows(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
