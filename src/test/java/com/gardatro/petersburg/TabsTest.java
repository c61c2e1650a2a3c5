/*
 * Opens the main screen on its Introduction, Travel tips and More tabs and checks what each shows,
 * what it caches through App and which screens or outside intents its buttons start. mainAtTab
 * builds the main screen through a full Robolectric setup and then clicks a tab icon. page() waits
 * through Host.waitFor until the screen's WebView has loaded HTML. openIn counts this process's
 * file descriptors whose links point under a folder. One test counts down a latch from Host.hold
 * only after the screen is destroyed, so the app list arrives late.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.login.LoginActivity;
import com.gardatro.petersburg.util.ImageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The Introduction, Travel tips and More tabs of the main screen, and the notice/terms pages (J7-J10). */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** The main screen as the user opens it, switched to a bottom tab. */
    static MainActivity mainAtTab(int tabId) {
        // setup() takes the activity through creation, start and resume, so the tab click acts on
        // a shown screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        return main;
    }

    /** The HTML the WebView under a screen last loaded, once it has loaded something. */
    static String page(View root) {
        WebView web = root.findViewById(R.id.webview);
        // The HTML can come after an asynchronous fetch, so the test waits for it and fails if
        // nothing loads.
        assertTrue(Host.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** How many of this process's open files are in the folder (Linux). */
    private static int openIn(File dir) {
        int n = 0;
        // Each entry in /proc/self/fd is a symbolic link to the file that the descriptor holds
        // open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                // Adds one for each link whose target path lies under the folder.
                n += Files.readSymbolicLink(fd.toPath()).startsWith(dir.toPath()) ? 1 : 0;
            } catch (Exception e) {
                // closed meanwhile
            }
        }
        return n;
    }

    @Test
    public void j7_introductionTabShowsAndCachesCityIntroduction() {
        MainActivity main = mainAtTab(R.id.iv_mian_2);
        assertTrue(page(main.getWindow().getDecorView()).contains("北方威尼斯"));
        // The introduction HTML is also stored under "introduct" as a cache.
        assertTrue(App.getString("introduct").startsWith("<h3>圣彼得堡</h3>"));
        Host.run(1500);
        // After 1.5 s, both the loading overlay and the no-network bar are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.fl_introduct).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_net).getVisibility());
    }

    @Test
    public void j8_travelTipsTopicsOpenTheirArticles() {
        MainActivity main = mainAtTab(R.id.iv_mian_3);
        main.findViewById(R.id.ib_gonglve2).performClick();
        // Host.follow returns the screen that the topic click started.
        Activity visa = Host.follow();
        assertEquals("俄罗斯签证", ((TextView) visa.findViewById(R.id.tv_circuitTitle)).getText().toString());
        assertTrue(page(visa.getWindow().getDecorView()).contains("72小时免签"));

        main.findViewById(R.id.ib_gonglve7).performClick();
        Activity volts = Host.follow();
        assertEquals("电压与时差", ((TextView) volts.findViewById(R.id.tv_circuitTitle)).getText().toString());
        assertTrue(page(volts.getWindow().getDecorView()).contains("220伏"));
    }

    @Test
    public void j9_moreTabAppsGridSheetWebsiteAndHotline() {
        // Marks external storage as mounted so the app has a place to save the app pictures that
        // are checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mainAtTab(R.id.iv_mian_4);
        GridView grid = main.findViewById(R.id.mgd_more);
        // The list holds eight apps; the one with ID 5 (this app itself) is left out.
        assertTrue(Host.waitFor(() -> grid.getChildCount() == 7
                && ((ImageView) grid.getChildAt(6).findViewById(R.id.iv_more_mgv)).getDrawable() != null));
        // each app's picture is saved, its file closed
        File images = new File(ImageUtil.getImgPath("")).getParentFile();
        // One saved file for each of the seven apps shown.
        assertTrue(Host.waitFor(() -> images.list() != null && images.list().length == 7));
        // No descriptor left open in that folder means that each picture's stream was closed after
        // saving.
        assertEquals(0, openIn(images));
        List<String> names = Arrays.asList("莫斯科旅游攻略", "俄语日常用语", "俄罗斯地铁", "卢布汇率", "俄罗斯美食", "俄语翻译", "北欧旅游攻略");
        assertEquals(names, Host.texts(grid));
        // Position 4 comes after the skipped app, so its link ends in 6.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent app = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://www.travel-guide.example/app/6", app.getDataString());

        // Lets pending looper work run before the type sheet is opened.
        Host.run(500);
        main.findViewById(R.id.btn_more_apptype).performClick();
        // The type button opens a dialog, and its decor view holds the sheet's items.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(sheet).containsAll(names));
        // The sheet also leaves this app out.
        assertFalse(Host.texts(sheet).contains("圣彼得堡旅游攻略"));
        ((View) Host.withText(sheet, "俄语翻译").getParent()).performClick();
        // The cell is the text's parent, and tapping it opens that app's link.
        assertEquals("https://www.travel-guide.example/app/7", Host.nextStarted().getDataString());

        main.findViewById(R.id.btn_more_net).performClick();
        assertEquals("http://www.travel-guide.example", Host.nextStarted().getDataString());
        main.findViewById(R.id.btn_more_phone).performClick();
        Intent dial = Host.nextStarted();
        // The phone button dials through ACTION_DIAL with a tel URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void j9_appsThatArriveAfterTheUserLeft() {
        // The latch is counted down only after main is destroyed, so the app list reply arrives
        // with no screen to show it.
        CountDownLatch apps = Host.hold("ListServiceg");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(1500);
        main.pause().stop().destroy();
        apps.countDown();
        // The late reply is still stored under "appType".
        assertTrue(Host.waitFor(() -> App.getString("appType").contains("北欧旅游攻略")));
        // Extra looper time lets any UI work posted by the late reply run inside this test.
        Host.run(200);
    }

    @Test
    public void j10_noticeAndTermsFromMoreAndFromRegister() {
        MainActivity main = mainAtTab(R.id.iv_mian_4);
        main.findViewById(R.id.btn_more_message).performClick();
        Activity notice = Host.follow();
        // The second text on each of these pages is its title.
        assertEquals("消息通知", Host.texts(notice.getWindow().getDecorView()).get(1));
        main.findViewById(R.id.btn_more_clause).performClick();
        Activity terms = Host.follow();
        assertEquals("服务条款", Host.texts(terms.getWindow().getDecorView()).get(1));
        terms.findViewById(R.id.tv_clause_back).performClick();
        // The back text on the terms page finishes it.
        assertTrue(terms.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Activity register = Host.follow();
        // On the register screen, tv_forget_pwd opens the terms page.
        register.findViewById(R.id.tv_forget_pwd).performClick();
        List<String> shown = Host.texts(Host.follow().getWindow().getDecorView());
        assertEquals("服务条款", shown.get(1));
        // The third text is the body of the terms.
        assertTrue(shown.get(2).contains("一、用户在注册和使用本应用时"));
    }
}
