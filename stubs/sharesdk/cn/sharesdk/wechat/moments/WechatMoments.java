/*
 * Stand-in for the ShareSDK share/sign-in service: the WechatMoments platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
