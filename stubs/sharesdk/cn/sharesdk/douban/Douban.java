/*
 * Stand-in for the ShareSDK share/sign-in service: the Douban platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {
    public static final String NAME = "Douban";

    public Douban() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
