/*
 * Stand-in for the ShareSDK share/sign-in service: records what it is handed; no share and no sign-in
 * ever succeeds through it. A test reads getLastShareParams(platform NAME).
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Map<String, Platform> platforms;
    private static final Map<String, Platform.ShareParams> lastShared = new HashMap<String, Platform.ShareParams>();

    // Nothing to connect to here.
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    /**
     * One instance per platform NAME; null for an unknown name.
     */
    public static synchronized Platform getPlatform(String name) {
        if (platforms == null) {
            platforms = new LinkedHashMap<String, Platform>();
            // Only these eight names are known here; any other name gives null.
            for (Platform p : new Platform[]{new SinaWeibo(), new TencentWeibo(), new QZone(), new QQ(),
                    new Wechat(), new WechatMoments(), new WechatFavorite(), new Douban()}) {
                platforms.put(p.name, p);
            }
        }
        return platforms.get(name);
    }

    /**
     * The last ShareParams handed to that platform's share(), or null.
     */
    public static synchronized Platform.ShareParams getLastShareParams(String name) {
        return lastShared.get(name);
    }

    static synchronized void record(String name, Platform.ShareParams params) {
        lastShared.put(name, params);
    }
}
