/*
 * Builds GetHotelList request addresses from type, page size, page index and sort; allUrl is a
 * fixed one-item first page and imgUrl the hotel image folder.
 */
package com.gardatro.petersburg.link;

import com.gardatro.petersburg.common.P;

public class HotelConnect {
    public static final String allUrl = "https://gl.travel-guide.example/WebService.asmx/GetHotelList?cityid=2&typeid=0&pagesize=1&pageindex=1&sort=0";
    public static final String imgUrl = "https://gl.travel-guide.example/Upload/hotel/";


    /**
     * cityid comes from P.cityId and the rest follow in signature order, each int appended as
     * decimal text.
     */
    public static String getLineTypeUri(int cityId, int typeid, int pageSize, int pageIndex, int sort) {
        return new StringBuffer("https://gl.travel-guide.example/WebService.asmx/GetHotelList?cityid=").append(P.cityId)
                .append("&typeid=").append(typeid).append("&pagesize=").append(pageSize).append("&pageindex=")
                .append(pageIndex).append("&sort=").append(sort).toString();
    }

}
