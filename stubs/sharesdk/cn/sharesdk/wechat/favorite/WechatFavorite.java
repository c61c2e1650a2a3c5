/*
 * Stand-in for the ShareSDK share/sign-in service: the WechatFavorite platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

public class WechatFavorite extends Platform {
    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
