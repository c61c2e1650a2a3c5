/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. Holds a camera target and zoom.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
