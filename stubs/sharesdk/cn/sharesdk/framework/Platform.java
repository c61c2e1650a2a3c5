/*
 * Stand-in for the ShareSDK share/sign-in service: a platform records what it is handed and answers
 * its listener's onError on the main thread, since the service is not available here.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // There is no client app to sign in with, so the setting changes nothing.
    public void SSOSetting(boolean disable) {
    }

    /**
     * Always answers onError, where the real ShareSDK signs the user in.
     */
    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        ShareSDK.record(name, params);
        // Only recorded here; the real ShareSDK sends the share.
        fail(ACTION_SHARE);
    }

    /**
     * Posted, so a listener set right after the call still gets the answer.
     */
    private void fail(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, new Throwable(name + " is not available here"));
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        /**
         * A value set above, by the setter's name without "set" ("title", "shareType", ...).
         */
        public Object get(String key) {
            return values.get(key);
        }
    }
}
