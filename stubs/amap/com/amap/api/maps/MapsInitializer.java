/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. Keeps the setting only.
 */
package com.amap.api.maps;

public class MapsInitializer {
    private static boolean worldGridMap;

    public static void loadWorldGridMap(boolean load) {
        worldGridMap = load;
    }
}
