/*
 * Stand-in for the ShareSDK share/sign-in service's one-key share dialog: records what it is handed
 * and tells the user that sharing is not available here. A test reads getLastShown().get(key).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare lastShown;
    private final HashMap<String, String> values = new HashMap<String, String>();

    // There is no platform list or sign-in to configure here.
    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        values.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setImagePath(String imagePath) {
        values.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        values.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setComment(String comment) {
        values.put("comment", comment);
    }

    public void setSite(String site) {
        values.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        values.put("siteUrl", siteUrl);
    }

    /**
     * Only shows a toast, where the real OnekeyShare opens its share dialog.
     */
    public void show(Context context) {
        lastShown = this;
        Toast.makeText(context, "分享服务在此不可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * A value set above, by the setter's name without "set" ("title", "url", ...).
     */
    public String get(String key) {
        return values.get(key);
    }

    public static OnekeyShare getLastShown() {
        return lastShown;
    }
}
