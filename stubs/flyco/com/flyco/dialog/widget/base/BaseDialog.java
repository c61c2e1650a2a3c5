// Stand-in for FlycoDialog's BaseDialog: a small working replacement written for this app, with only what its
// two dialog types share. The content view is made on the first show, the show animation plays on each show,
// and dismiss() waits for the exit animation before it closes the dialog.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    /** The Context given to the constructor. */
    protected Context mContext;
    private View mContentView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDimEnabled;
    private boolean mDismissing;

    public BaseDialog(Context context, boolean dimEnabled) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mDimEnabled = dimEnabled;
        setCanceledOnTouchOutside(true);
    }

    /** Makes the dialog's content; runs once, before setUiBeforShow. */
    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    /** Sizes and places the window; runs before every show. */
    protected abstract void placeWindow(Window window, View content);

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        setUiBeforShow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        placeWindow(window, mContentView);
        if (mDimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView, null);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mContentView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mContentView, new Runnable() {
            @Override
            public void run() {
                mDismissing = false;
                BaseDialog.super.dismiss();
                // Undo what the exit animation left, for the next show.
                mContentView.setTranslationY(0);
                mContentView.setAlpha(1);
            }
        });
    }
}
