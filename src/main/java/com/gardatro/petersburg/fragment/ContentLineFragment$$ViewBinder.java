/*
 * Binds the two views a ContentLineFragment needs: each is looked up by id in the inflated layout,
 * cast and stored in its field, while unbind clears both fields again. The quoted field names only
 * label the error raised when an id is missing.
 */
package com.gardatro.petersburg.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;
import com.roger.catloadinglibrary.LogoView;

public class ContentLineFragment$$ViewBinder<T extends ContentLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_introduct, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl_introduct, "field 'fl'");
    view = finder.findRequiredView(source, R.id.logoview, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.logoview, "field 'logoView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the old views be released once the fragment's view is gone.
    target.fl = null;
    target.logoView = null;
  }
}
