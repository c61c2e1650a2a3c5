/*
 * Binds the eight share-row LinearLayouts of a ShareBottomDialog to views found by id in the given
 * source, and clears them again on unbind. Each lookup goes through findRequiredView, so a layout
 * without one of these ids fails inside bind, before the dialog's click listeners are attached.
 * castView then stores the view in the matching field.
 */
package com.gardatro.petersburg.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gardatro.petersburg.R;

public class ShareBottomDialog$$ViewBinder<T extends ShareBottomDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when ShareBottomDialog.onCreateView calls ButterKnife.bind with the inflated layout as
   * source. The single view variable is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_sina_friend_circle, "field 'llSina'");
    target.llSina = finder.castView(view, R.id.ll_sina_friend_circle, "field 'llSina'");
    view = finder.findRequiredView(source, R.id.ll_tencent_weibo, "field 'llTenctent'");
    target.llTenctent = finder.castView(view, R.id.ll_tencent_weibo, "field 'llTenctent'");
    view = finder.findRequiredView(source, R.id.ll_qzone, "field 'llZone'");
    target.llZone = finder.castView(view, R.id.ll_qzone, "field 'llZone'");
    view = finder.findRequiredView(source, R.id.ll_weixin_friend, "field 'llWeixin'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin_friend, "field 'llWeixin'");
    view = finder.findRequiredView(source, R.id.ll_wechat_circle, "field 'mLlWechatCircle'");
    target.mLlWechatCircle = finder.castView(view, R.id.ll_wechat_circle, "field 'mLlWechatCircle'");
    view = finder.findRequiredView(source, R.id.ll_wechat_collect, "field 'mLlWechatCollect'");
    target.mLlWechatCollect = finder.castView(view, R.id.ll_wechat_collect, "field 'mLlWechatCollect'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view = finder.findRequiredView(source, R.id.ll_douban, "field 'llDouban'");
    target.llDouban = finder.castView(view, R.id.ll_douban, "field 'llDouban'");
  }

  /**
   * Drops the references to all eight rows set in bind; the fields stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.llSina = null;
    target.llTenctent = null;
    target.llZone = null;
    target.llWeixin = null;
    target.mLlWechatCircle = null;
    target.mLlWechatCollect = null;
    target.mLlQq = null;
    target.llDouban = null;
  }
}
