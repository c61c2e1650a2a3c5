/*
 * Each chained method stores one setting in a field and returns this same dialog, so settings can
 * be strung together in one expression; the constructor only passes the context on to Dialog.
 * Until a method is called, the title and buttons are flagged as shown, the button count and
 * auto-dismiss delay are zero and auto-dismiss is off.
 */
package com.gardatro.petersburg.dialog;

import android.app.Dialog;
import android.content.Context;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Message dialog set up through chained calls. It only holds what it is given: the app builds one
 * (HomeFragment, when offline) but never shows it.
 */
public class MaterialDialog extends Dialog {
    private String title;
    private boolean isTitleShow = true;
    private int btnNum;
    private String content;
    private String[] btnTexts;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean autoDismiss;
    private long autoDismissDelay;
    private boolean isShowButton = true;

    /**
     * Uses Dialog's default theme for the given context.
     */
    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog title(String title) {
        this.title = title;
        return this;
    }

    public MaterialDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog content(String content) {
        this.content = content;
        return this;
    }

    /**
     * Keeps the varargs array itself; calling it with no arguments stores an empty array, not
     * null.
     */
    public MaterialDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    public MaterialDialog autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public MaterialDialog autoDismissDelay(long autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
        return this;
    }

    public MaterialDialog isShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
        return this;
    }
}
