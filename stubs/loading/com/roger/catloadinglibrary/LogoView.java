// Stand-in for CatLoading's LogoView: a small working replacement written for this app, with only the members
// the app calls. Three pulsing dots shown from the start until onDismiss() hides the view.
package com.roger.catloadinglibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LogoView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 3);
    private float mPhase;
    private boolean mDismissed;

    public LogoView(Context context) {
        this(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#0083cb"));
        mAnimator.setDuration(900);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void onDismiss() {
        mDismissed = true;
        mAnimator.cancel();
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mDismissed && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 10f, getHeight() / 4f);
        int big = (int) mPhase;
        for (int i = 0; i < 3; i++) {
            float cx = getWidth() / 2f + (i - 1) * radius * 3;
            canvas.drawCircle(cx, getHeight() / 2f, i == big ? radius : radius * 0.6f, mPaint);
        }
    }
}
