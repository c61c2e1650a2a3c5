/*
 * Binds the ll_net view of a HolidayActivity: bind stores it in llNet and sends its clicks to
 * net(), and unbind clears the field again.
 */
package com.gardatro.petersburg.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatro.petersburg.R;

public class HolidayActivity$$ViewBinder<T extends HolidayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_net, "field 'llNet' and method 'net'");
    target.llNet = finder.castView(view, R.id.ll_net, "field 'llNet'");
    // The debouncing listener drops rapid repeat taps, so a double tap calls net() only once.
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
