/*
 * Binds the fragment's flLoading field to the fl_introduct view found in the source, failing if
 * that view is absent, and sets the field back to null on unbind so the fragment drops the view.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment8$$ViewBinder<T extends ContentFragment8> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override public void unbind(T target) {
    target.flLoading = null;
  }
}
