/*
 * Connects PhoneRegisterActivity's annotated fields to the views in its layout: bind looks up each
 * id in source, casts the view into the matching field of target and wires the two click handlers,
 * and unbind clears every field again. Binding has to come after setContentView so that the ids
 * can be found.
 */
package com.gardatro.petersburg.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatro.petersburg.R;

public class PhoneRegisterActivity$$ViewBinder<T extends PhoneRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_username, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_identifying, "field 'etIdentifying'");
    target.etIdentifying = finder.castView(view, R.id.et_identifying, "field 'etIdentifying'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvClause'");
    target.tvClause = finder.castView(view, R.id.tv_forget_pwd, "field 'tvClause'");
    view = finder.findRequiredView(source, R.id.ll_third, "field 'llThird'");
    target.llThird = finder.castView(view, R.id.ll_third, "field 'llThird'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnRegister' and method 'onLogin'");
    target.btnRegister = finder.castView(view, R.id.btn_login, "field 'btnRegister'");
    // A second tap that arrives before the first one is handled is dropped, so one press cannot
    // run onLogin twice and send two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identifying, "field 'tvIdentifying' and method 'identifying'");
    target.tvIdentifying = finder.castView(view, R.id.tv_identifying, "field 'tvIdentifying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifying();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references means the activity no longer holds these views after unbinding.
    target.etUser = null;
    target.etPassword = null;
    target.etIdentifying = null;
    target.tvClause = null;
    target.llThird = null;
    target.btnRegister = null;
    target.tvIdentifying = null;
  }
}
