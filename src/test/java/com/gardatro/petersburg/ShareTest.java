package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.gardatro.petersburg.activity.FoodContentActivity;
import com.gardatro.petersburg.activity.MainActivity;
import com.gardatro.petersburg.activity.SceneryContentActivity;
import com.gardatro.petersburg.activity.YuleContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Sharing the app from the More tab and an item from its detail screen (J11). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Taps a platform in the share dialog just shown; the share service answers with a failure, shown as a toast. */
    private static Platform.ShareParams shareTo(int platformId, String platform) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Counting toasts first lets the wait see exactly one new toast from this tap.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(platformId).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The parameters ShareSDK last received for that platform.
        return ShareSDK.getLastShareParams(platform);
    }

    @Test
    public void j11_shareAppFromMoreAndSightFromItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab icon is the More tab.
        main.findViewById(R.id.iv_mian_4).performClick();
        main.findViewById(R.id.btn_more_share).performClick();
        Platform.ShareParams app = shareTo(R.id.ll_qq, QQ.NAME);
        assertEquals("圣彼得堡旅游攻略", app.get("title"));
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.gardatro.petersburg", app.get("titleUrl"));

        // as the home strip and the sights list open it
        shareFrom(new Intent(RuntimeEnvironment.getApplication(), SceneryContentActivity.class)
                .putExtra("sceneryurl", "https://guide.example/WebService.asmx/GetScenery?id=2"), "彼得夏宫");
        Platform.ShareParams sight = shareTo(R.id.ll_weixin_friend, Wechat.NAME);
        assertEquals("彼得夏宫", sight.get("title"));
        assertEquals("https://www.travel-guide.example/scenery/2", sight.get("url"));
        // Sights are shared as a web page to that URL.
        assertEquals(Platform.SHARE_WEBPAGE, sight.get("shareType"));

        // a dish, as Home's dish strip opens it, and a venue, as search opens it, each with its own text
        shareFrom(new Intent(RuntimeEnvironment.getApplication(), FoodContentActivity.class).putExtra("classify", 1)
                .putExtra("foodurl", "https://gl.travelguide.example/WebService.asmx/GetRFood?did=1&id=1"), "罗宋汤");
        // A dish's text leaves out its name; a venue's text below names it.
        assertEquals("我在《圣彼得堡旅游攻略》发现了一道不错的美食，一起来看看吧！", shareTo(R.id.ll_qq, QQ.NAME).get("text"));
        shareFrom(new Intent(RuntimeEnvironment.getApplication(), YuleContentActivity.class)
                .putExtra("shopurl", "https://api.tourguide.example/WebService.asmx/GetPlay?id=1"), "马林斯基剧院");
        assertEquals("我在《圣彼得堡旅游攻略》发现了一个不错的娱乐去处：马林斯基剧院，一起来看看吧！", shareTo(R.id.ll_qq, QQ.NAME).get("text"));
    }

    /** Opens an item's detail and taps its share button once the item is shown. */
    private static void shareFrom(Intent intent, String title) {
        Activity detail = Host.start(intent);
        // Share is tapped only after the item is shown, so its parameters come from the loaded
        // item.
        assertTrue(Host.waitFor(() -> Host.texts(detail.getWindow().getDecorView()).contains(title)));
        detail.findViewById(R.id.iv_share).performClick();
    }
}
