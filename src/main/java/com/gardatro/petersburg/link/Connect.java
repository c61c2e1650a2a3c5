/*
 * Fixed request addresses for the app's list, count, figure and image services, plus two helpers
 * that build an address from a method name or an image file name.
 */
package com.gardatro.petersburg.link;

public class Connect {
    public static final String URL_APP_NUM = "https://gl.travel-guide.example/ListServiceg.asmx/getTopAppscount?appname=莫斯科旅游攻略";
    public static final String URL_APP_TYPE = "https://gl.travel-guide.example/ListServiceg.asmx/getAppsList?appname=莫斯科旅游攻略";
    public static final String URL_GL = "https://gl.travel-guide.example";
    public static final String URL_T = "https://gl.travel-guide.example";
    public static final String URL_HOME_VP = "http://t.travel-guide.example/VoteService.asmx/GetAppFigure2?appname=莫斯科旅游攻略";
    public static final String URL_WWW = "https://www.travel-guide.example";
    public static final String URL_CONNECT = "https://gl.travel-guide.example/appweb/Upload/apps/big/";
    public static final String url = "https://gl.travel-guide.example/ListServiceg.asmx";

    //    获取首页各类别内容
    public static String getAppType(String method) {
        // The method name becomes the path segment after ListServiceg.asmx/ on the t host over
        // http, followed by the same fixed appname query.
        return "http://t.travel-guide.example/ListServiceg.asmx/" + method + "?appname=莫斯科旅游攻略";
    }

    //获取详情应用图片
    public static String getAppImg(String imageName) {
        // Plain concatenation: URL_CONNECT already ends in a slash, so imageName should not start
        // with one.
        return URL_CONNECT + imageName;
    }
}
