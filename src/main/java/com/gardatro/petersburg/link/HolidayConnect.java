/*
 * Builds GetRFoodList request addresses; allUrl is a fixed first page of 20 with the did, typeid
 * and sort filters at 0, and imgUrl is the rfood image folder.
 */
package com.gardatro.petersburg.link;

import com.gardatro.petersburg.common.P;

public class HolidayConnect {
    public static final String allUrl = "https://gl.travel-guide.example/WebService.asmx/GetRFoodList?cityid=2&did=0&typeid=0&pagesize=20&pageindex=1&sort=0";
    public static final String imgUrl = "https://gl.travel-guide.example/Upload/rfood/";

    /**
     * Parameters go out in a fixed order with cityid read from P.cityId; did 0, typeid 3, pageSize
     * 20, pageIndex 2, sort 1 gives did=0&typeid=3&pagesize=20&pageindex=2&sort=1 after cityid.
     */
    public static String getLineTypeUri(int cityId, int did, int typeid, int pageSize, int pageIndex, int sort) {
        return new StringBuffer("https://gl.travel-guide.example/WebService.asmx/GetRFoodList?" +
                "cityid=").append(P.cityId).append("&did=").append(did).append("&typeid=").append(typeid).append("&pagesize=")
                .append(pageSize).append("&pageindex=").append(pageIndex).append("&sort=").append(sort).toString();
    }
}
