/*
 * Binds the fragment's flLoading field to the required view with id fl_introduct when the fragment
 * is bound, and sets that field back to null on unbind.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment2$$ViewBinder<T extends ContentFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override public void unbind(T target) {
    target.flLoading = null;
  }
}
