/*
 * Binds HotelActivity's ll_net view through ButterKnife: bind looks up the required view, stores
 * it in llNet and sends debounced clicks to net(), while unbind clears the field again.
 */
package com.gardatro.petersburg.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatro.petersburg.R;

public class HotelActivity$$ViewBinder<T extends HotelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view and goes into
    // ButterKnife's error if the layout lacks it.
    view = finder.findRequiredView(source, R.id.ll_net, "field 'llNet' and method 'net'");
    target.llNet = finder.castView(view, R.id.ll_net, "field 'llNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.net();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llNet = null;
  }
}
