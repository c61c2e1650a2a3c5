/*
 * Binds the required fl_introduct view from the layout into the fragment's flLoading field and
 * sets that field back to null on unbind.
 */
package com.gardatro.petersburg.newactivity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ContentFragment3$$ViewBinder<T extends ContentFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description when the layout has no fl_introduct view.
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'flLoading'");
    target.flLoading = finder.castView(view, R.id.fl_introduct, "field 'flLoading'");
  }

  @Override public void unbind(T target) {
    target.flLoading = null;
  }
}
