/*
 * Binds the flLoading field of HotelContentActivity to the required FrameLayout with id
 * fl_introduct. The finder fails if that view is missing or cannot be cast. unbind clears the
 * field again.
 */
package com.gardatro.petersburg.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class HotelContentActivity$$ViewBinder<T extends  HotelContentActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final  T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
        target.flLoading = (FrameLayout) finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
    }

    @Override
    public void unbind(T target) {
        target.flLoading = null;
    }
}
