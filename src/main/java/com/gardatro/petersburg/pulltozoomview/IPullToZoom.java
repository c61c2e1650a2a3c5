/*
 * Contract for a pull-to-zoom container over a root view of type T, exposing its header and zoom
 * views and its display flags.
 */
package com.gardatro.petersburg.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    T getPullRootView();

    View getHeaderView();

    View getZoomView();

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();

    void handleStyledAttributes(TypedArray typedArray);
}
