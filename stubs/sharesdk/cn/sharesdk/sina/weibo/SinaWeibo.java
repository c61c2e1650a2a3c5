/*
 * Stand-in for the ShareSDK share/sign-in service: the SinaWeibo platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
