/*
 * Drives the app from its launch intent through the welcome screen, then checks the main screen's
 * four bottom tabs and its two-press exit. launch() is shared by every test: it starts the launch
 * intent through Host, requires the first screen to be WelcomeActivity, follows to the screen it
 * started and checks that the welcome screen finished. The tests read and seed values stored
 * through App: j1 checks the prefetched "HomeAll" and "countUrl", then sets "login" to reach the
 * main screen. The offline test seeds "countUrl" and checks that it survives. j2 clicks the tabs
 * and reads the page in view through page().
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.WelcomeActivity;
import com.gardatro.petersburg.login.LoginActivity;
import com.gardatro.petersburg.widget.MViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1 start and J2 main tabs, from the launcher as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher and returns the screen it goes on to. */
    static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Activity welcome = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(welcome instanceof WelcomeActivity);
        Activity next = Host.follow();
        assertTrue(welcome.isFinishing());
        return next;
    }

    @Test
    public void j1_welcomePrefetchesThenLoginOrMain() {
        assertTrue(launch() instanceof LoginActivity);
        // Parsing the stored "HomeAll" back through WelcomeActivity.getHomeAll shows that the
        // welcome screen saved a usable list, not just some text.
        assertEquals("圣彼得堡经典一日游", WelcomeActivity.getHomeAll(App.getString("HomeAll")).getDs1().get(0).getTitle());
        // "countUrl" is stored as a comma-separated list, and eight positive entries show that
        // each count was fetched.
        String[] counts = App.getString("countUrl").split(",");
        assertEquals(8, counts.length);
        for (String count : counts) {
            assertTrue(Integer.parseInt(count) > 0);
        }
        // With the "login" flag set to 1, the same launch path ends on MainActivity instead of
        // LoginActivity.
        App.putInt("login", 1);
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void welcomeOfflineGoesOnWithCache() {
        // Seeding this before launch lets the last assertion show that an offline start leaves the
        // cached counts as they were.
        App.putString("countUrl", "1,2,3,4,5,6,7,8");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(launch() instanceof LoginActivity);
        assertEquals("", App.getString("HomeAll"));
        assertEquals("1,2,3,4,5,6,7,8", App.getString("countUrl"));
    }

    @Test
    public void j2_mainTabsSwitchAndTwoBackPressesExit() {
        // Main as LoginActivity starts it after a login (J28), with LoginActivity left under it.
        LoginActivity login = (LoginActivity) launch();
        MainActivity main = Host.start(new Intent(login, MainActivity.class));
        MViewPager vp = (MViewPager) main.findViewById(R.id.vp_mian);
        int[] icons = {R.id.iv_mian_1, R.id.iv_mian_2, R.id.iv_mian_3, R.id.iv_mian_4};
        // Tab 1 is null because its text is in a WebView, so it is checked through the HTML that
        // was loaded rather than through view texts.
        String[] shown = {"推荐线路", null, "最佳出游时间", "推荐应用"};
        for (int tab : new int[]{3, 1, 2, 0}) {
            main.findViewById(icons[tab]).performClick();
            // Lets the looper run for 300 ms so the pager's scroll settles before the current item
            // and the page in view are read.
            Host.run(300);
            assertEquals(tab, vp.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                // Exactly one icon is selected, and it is the icon of the current tab.
                assertEquals(i == tab, main.findViewById(icons[i]).isSelected());
            }
            View page = page(vp);
            if (shown[tab] != null) {
                assertTrue(Host.texts(page).contains(shown[tab]));
            } else {
                WebView intro = (WebView) page.findViewById(R.id.webview);
                assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("涅瓦河口"));
            }
        }
        // The first press only warns with a toast and does not finish.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 2100 ms lets the first press lapse, so the next press counts as a new first
        // press and again does not finish; only the third press, which comes soon after, finishes.
        Host.run(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // LoginActivity, left under main, is finished along with it.
        assertTrue(login.isFinishing());
    }

    /** The pager page in view. */
    private static View page(MViewPager vp) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            // A page is in view when its left edge equals the pager's scroll offset; for example,
            // page 2 sits at left 2w and is in view when scrollX is 2w.
            if (child.getLeft() == vp.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page in view");
    }
}
