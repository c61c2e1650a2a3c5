/*
 * Binds the target's flLoading field, on bind, to the required view fl_introduct found in the
 * source, cast to its field type; unbind sets that field to null so the view is no longer held.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment5$$ViewBinder<T extends ContentFragment5> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override
  public void unbind(T target) {
    target.flLoading = null;
  }
}
