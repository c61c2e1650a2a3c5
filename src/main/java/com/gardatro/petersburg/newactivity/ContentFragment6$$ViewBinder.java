/*
 * ButterKnife binder for ContentFragment6: bind finds the required fl_introduct view in the
 * source, casts it and stores it in flLoading, and unbind sets that field back to null.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment6$$ViewBinder<T extends ContentFragment6> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override public void unbind(T target) {
    target.flLoading = null;
  }
}
