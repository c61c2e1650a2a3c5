// Stand-in for the victor loading library's NewtonCradleLoading: a small working replacement written for this
// app, with only the members the app calls. Five balls in a row; after start() the outer ones swing in turn.
package com.victor.loading.newton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NewtonCradleLoading extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** From -1 (left ball out) through 0 to 1 (right ball out). */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1, 0, -1, 0);
    private float mSwing;
    private boolean mStarted;

    public NewtonCradleLoading(Context context) {
        this(context, null);
    }

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSwing = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setLoadingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void start() {
        mStarted = true;
        setVisibility(VISIBLE);
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted && !mAnimator.isStarted()) {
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
        float radius = Math.min(getWidth() / 12f, getHeight() / 4f);
        float swing = mSwing * radius * 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            float cx = getWidth() / 2f + (i - 2) * radius * 2;
            if (i == 0 && swing < 0 || i == 4 && swing > 0) {
                cx += swing;
            }
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
