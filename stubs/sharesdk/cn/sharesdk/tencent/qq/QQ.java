/*
 * Stand-in for the ShareSDK share/sign-in service: the QQ platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
