/*
 * Stand-in for the ShareSDK share/sign-in service: the TencentWeibo platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {
    public static final String NAME = "TencentWeibo";

    public TencentWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
