/*
 * Stand-in for the AMap SDK (a map renderer that can't run here): keeps markers, camera and listeners,
 * draws no map. A test reads getMarkers(), getCameraTarget()/getCameraZoom() and
 * getShownInfoWindow(), and acts through clickMarker(Marker), clickMap() and a click on the shown info window.
 */
package com.amap.api.maps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean trafficEnabled;
    private LatLng cameraTarget;
    private float cameraZoom;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker shownMarker;
    private View shownInfoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored here; the SDK draws a live traffic layer when this is enabled.
        trafficEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The id is the marker's index in the order added ("0", "1", ...).
     */
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, String.valueOf(markers.size()), options);
        markers.add(marker);
        ImageView view = new ImageView(mapView.getContext());
        if (options.getIcon() != null) {
            view.setImageBitmap(options.getIcon().getBitmap());
        }
        view.setContentDescription(options.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMarker(marker);
            }
        });
        mapView.addMarkerView(view);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        // The camera moves at once here, while the SDK's animateCamera moves it through an
        // animation.
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        mapView.showCamera(cameraTarget, cameraZoom);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // What a tap does; also the way in for a test.

    /**
     * A tap on a marker: the listener may consume it, otherwise the marker's info window opens.
     */
    public void clickMarker(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    /**
     * A tap on the map: reported at the camera target.
     */
    public void clickMap() {
        // The SDK's OnMapClickListener receives the tapped point, not the camera target.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(cameraTarget);
        }
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }

    public View getShownInfoWindow() {
        return shownInfoWindow;
    }

    // Used by Marker.

    /**
     * Shows the adapter's view for the marker (one window at a time); a click on it reports the
     * marker to the OnInfoWindowClickListener.
     */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(shownMarker);
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView tv = new TextView(mapView.getContext());
            tv.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = tv;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.showInfoWindowView(view);
        shownMarker = marker;
        shownInfoWindow = view;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == shownMarker) {
            mapView.removeView(shownInfoWindow);
            shownMarker = null;
            shownInfoWindow = null;
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == shownMarker;
    }
}
