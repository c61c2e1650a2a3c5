/*
 * Stand-in for the ShareSDK share/sign-in service: the QZone platform; it records what it is handed
 * and never shares or signs in.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
