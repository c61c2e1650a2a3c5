/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. Builds camera updates.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
