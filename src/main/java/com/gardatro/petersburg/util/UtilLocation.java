package com.gardatro.petersburg.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class UtilLocation {

    /**
     * Reads the last known position from the network or GPS provider and logs it; without the
     * location permission it logs nothing.
     */
    public static void getLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        try {
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                L.d("location " + location.getLatitude() + "," + location.getLongitude());
            }
        } catch (SecurityException e) {
            L.d("location permission denied");
        }
    }
}
