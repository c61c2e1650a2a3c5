/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. Keeps the settings only.
 */
package com.amap.api.maps;

public class UiSettings {
    /**
     * The settings are only stored here; in the SDK they show or hide the compass and zoom buttons
     * and turn gestures on or off.
     */
    private boolean compassEnabled;
    private boolean allGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
