/*
 * Binds the layout's required R.id.fl_introduct view into the fragment's flLoading field, cast to
 * the field's type, and sets that field back to null on unbind so the fragment no longer holds it.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment4$$ViewBinder<T extends ContentFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override public void unbind(T target) {
    target.flLoading = null;
  }
}
