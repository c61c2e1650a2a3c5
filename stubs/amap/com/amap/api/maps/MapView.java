/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. This view shows a plain background, the camera target as text,
 * one view per marker and the open info window.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final TextView cameraText;
    private final LinearLayout markerRow;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE4, 0xEC, 0xDC));
        cameraText = new TextView(context);
        cameraText.setTextColor(Color.DKGRAY);
        cameraText.setText("地图不可用");
        addView(cameraText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        markerRow = new LinearLayout(context);
        addView(markerRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        map = new AMap(this);
        // A tap on the map itself reports the camera target (there is no projection to map a point).
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.clickMap();
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    // No map engine runs, so the lifecycle calls have nothing to start, stop or save.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    void showCamera(LatLng target, float zoom) {
        cameraText.setText("地图不可用\n中心 " + target.latitude + ", " + target.longitude + "  缩放 " + zoom);
    }

    void addMarkerView(View view) {
        markerRow.addView(view);
    }

    void showInfoWindowView(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
