/*
 * Checks the city introduction tab and a travel tip screen when the network goes away. network()
 * cuts both what the app sees and what it can reach: the shadow connectivity service reports no
 * network, and a replacement default ProxySelector throws for every URI. Because ProxySelector's
 * default is JVM-wide, the @After method puts the saved one back after each test. Tests either
 * rely on copies cached by an earlier online load in the same test, or start offline and expect a
 * retry bar.
 */
package com.gardatro.petersburg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.gardatro.petersburg.activity.App;
import com.gardatro.petersburg.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/** Offline use (J30): cached copies are shown first; a retry bar when nothing loads, which loads once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Robolectric's connectivity service, whose shadow network() uses to report no active network.
     */
    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo connected = cm.getActiveNetworkInfo();
    /**
     * The default selector at construction, restored when the network returns.
     */
    private final ProxySelector direct = ProxySelector.getDefault();

    /** Without a network the app sees no active network and every request it makes fails to connect. */
    private void network(boolean on) {
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
        // select throws for any URI, so no connection can choose a route.
        ProxySelector.setDefault(on ? direct : new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                throw new IllegalStateException("no network");
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    @After
    public void online() {
        network(true);
    }

    private static Activity tip(MainActivity main, int topicId) {
        // Taps the bottom-bar button iv_mian_3, then the given topic button, and returns the
        // screen that starts.
        main.findViewById(R.id.iv_mian_3).performClick();
        main.findViewById(topicId).performClick();
        return Host.follow();
    }

    @Test
    public void j30_offlineShowsCachedIntroductionAndTip() {
        // An online visit first, so the introduction and the first tip are cached.
        MainActivity main = TabsTest.mainAtTab(R.id.iv_mian_2);
        assertTrue(TabsTest.page(main.getWindow().getDecorView()).contains("北方威尼斯"));
        assertTrue(TabsTest.page(tip(main, R.id.ib_gonglve1).getWindow().getDecorView()).contains("白夜季节"));

        network(false);
        main = TabsTest.mainAtTab(R.id.iv_mian_2);
        assertTrue(TabsTest.page(main.getWindow().getDecorView()).contains("北方威尼斯"));
        Activity tip = tip(main, R.id.ib_gonglve1);
        assertTrue(TabsTest.page(tip.getWindow().getDecorView()).contains("白夜季节"));
        // 1.5 s offline with cached text showing: neither retry bar appears, and the
        // ll_more_tuijian block stays hidden.
        Host.run(1500);
        assertEquals(View.GONE, main.findViewById(R.id.ll_net).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.ll_net).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_more_tuijian).getVisibility());
    }

    @Test
    public void newerReplyReplacesCachedIntroduction() {
        // An older cached introduction; the network reply must replace it both on screen and in
        // the cache.
        App.putString("introduct", "<p>旧的城市介绍</p>");
        MainActivity main = TabsTest.mainAtTab(R.id.iv_mian_2);
        assertTrue(Host.waitFor(() -> TabsTest.page(main.getWindow().getDecorView()).contains("北方威尼斯")));
        assertTrue(App.getString("introduct").contains("北方威尼斯"));
    }

    @Test
    public void retryBarWhenNothingLoadsThenLoadsOnceOnline() {
        network(false);
        MainActivity main = TabsTest.mainAtTab(R.id.iv_mian_2);
        View introRetry = main.findViewById(R.id.ll_net);
        assertTrue(Host.waitFor(() -> introRetry.getVisibility() == View.VISIBLE));
        Activity tip = tip(main, R.id.ib_gonglve5);
        View tipRetry = tip.findViewById(R.id.ll_net);
        assertTrue(Host.waitFor(() -> tipRetry.getVisibility() == View.VISIBLE));
        // A retry while still offline fails with a 加载失败 toast and leaves the bar up.
        int toasts = ShadowToast.shownToastCount();
        tipRetry.performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tipRetry.getVisibility());

        // Back online, one tap loads the tip and hides its bar; the introduction's bar then does
        // the same.
        network(true);
        tipRetry.performClick();
        assertTrue(Host.waitFor(() -> tipRetry.getVisibility() == View.GONE));
        assertTrue(TabsTest.page(tip.getWindow().getDecorView()).contains("卢布"));
        introRetry.performClick();
        assertTrue(Host.waitFor(() -> introRetry.getVisibility() == View.GONE));
        assertTrue(TabsTest.page(main.getWindow().getDecorView()).contains("北方威尼斯"));
    }
}
