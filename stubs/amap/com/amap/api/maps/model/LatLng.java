/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. A latitude and longitude pair.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
