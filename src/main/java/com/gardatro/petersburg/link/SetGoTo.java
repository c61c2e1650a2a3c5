/*
 * Builds the SetGoTo request address; setWantGo(3, 15, 1, 0) yields
 * typeid=3&id=15&loveto=1&beento=0 as its query.
 */
package com.gardatro.petersburg.link;

public class SetGoTo {
    public static String setWantGo(int typeId, int id, int loveTo, int beenTo) {
        return "https://gl.travel-guide.example/WebService.asmx/SetGoTo?typeid=" + typeId + "&id=" + id + "&loveto=" + loveTo + "&beento=" + beenTo;
    }
}
