/*
 * Stand-in for the ShareSDK share/sign-in service: the Wechat platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
