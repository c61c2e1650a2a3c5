/*
 * Binds HomeFragment's tvNet and rlHome fields to the views with ids tv_net and rl_home found in
 * the given source, letting the finder report a missing or mistyped view, and sets both fields
 * back to null on unbind.
 */
package com.gardatro.petersburg.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_net, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tv_net, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
  }

  @Override
  public void unbind(T target) {
    target.tvNet = null;
    target.rlHome = null;
  }
}
