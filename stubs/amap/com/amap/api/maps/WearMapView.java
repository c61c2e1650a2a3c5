/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. Same as the stand-in MapView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class WearMapView extends MapView {
    public WearMapView(Context context) {
        super(context);
    }

    public WearMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
