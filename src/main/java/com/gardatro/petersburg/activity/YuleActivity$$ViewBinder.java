/*
 * Wires YuleActivity's retry row for the binding library: bind finds the required view ll_net,
 * casts it into llNet and sends its clicks through a debouncing listener to net(), and unbind sets
 * llNet back to null.
 */
package com.gardatro.petersburg.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatro.petersburg.R;

public class YuleActivity$$ViewBinder<T extends com.gardatro.petersburg.activity.YuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no ll_net.
    view = finder.findRequiredView(source, R.id.ll_net, "field 'llNet' and method 'net'");
    target.llNet = finder.castView(view, R.id.ll_net, "field 'llNet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.net();
      }
    });
  }

  @Override public void unbind(T target) {
    target.llNet = null;
  }
}
