package com.gardatro.petersburg.util;

public class UtilHtml {

    /**
     * Wraps an HTML fragment in a page that fits the WebView's width: device-width viewport,
     * pictures no wider than the page.
     */
    public static String getHtmlContent(String body) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
