/*
 * Builds GetRFoodList request addresses from caller values; allUrl is a fixed 20-item first page
 * and imgUrl the rfood image folder.
 */
package com.gardatro.petersburg.link;

public class TrafficConnect {
    public static final String allUrl = "https://gl.travel-guide.example/WebService.asmx/GetRFoodList?cityid=1&did=0&typeid=0&pagesize=20&pageindex=1&sort=0";
    public static final String imgUrl = "https://gl.travel-guide.example/Upload/rfood/";

    /**
     * cityid here is the cityId argument; (2, 1, 0, 20, 1, 0) gives
     * cityid=2&did=1&typeid=0&pagesize=20&pageindex=1&sort=0.
     */
    public static String getLineTypeUri(int cityId, int did, int typeid, int pageSize, int pageIndex, int sort) {
        return new StringBuffer("https://gl.travel-guide.example/WebService.asmx/GetRFoodList?" +
                "cityid=").append(cityId).append("&did=").append(did).append("&typeid=").append(typeid).append("&pagesize=")
                .append(pageSize).append("&pageindex=").append(pageIndex).append("&sort=").append(sort).toString();
    }
}
