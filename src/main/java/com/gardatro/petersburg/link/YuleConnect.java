/*
 * Builds GetPlayList request addresses; allUrl is a fixed one-item first page and imgUrl the play
 * image folder.
 */
package com.gardatro.petersburg.link;

import com.gardatro.petersburg.common.P;

public class YuleConnect {
    public static final String allUrl = "https://gl.travel-guide.example/WebService.asmx/GetPlayList?cityid=1&typeid=0&pagesize=1&pageindex=1&sort=0";
    public static final String imgUrl = "https://gl.travel-guide.example/Upload/play/";

    /**
     * YuleFragment2's load-more fills typeid, 10, its page counter and sort after cityid, which
     * comes from P.cityId; counter 3 gives pagesize=10&pageindex=3.
     */
    public static String getLineTypeUri(int cityId, int typeid, int pageSize, int pageIndex, int sort) {
        return new StringBuffer("https://gl.travel-guide.example/WebService.asmx/GetPlayList?cityid=").append(P.cityId)
                .append("&typeid=").append(typeid).append("&pagesize=").append(pageSize).append("&pageindex=")
                .append(pageIndex).append("&sort=").append(sort).toString();
    }
}
