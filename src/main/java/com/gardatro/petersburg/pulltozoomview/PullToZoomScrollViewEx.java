package com.gardatro.petersburg.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scrolling page whose top is a header (the header view drawn over the zoom view) followed by the
 * content view. Pulling down while the page is at its top stretches the header, which enlarges
 * the zoom view; letting go springs it back. The views are all supplied in code.
 */
public class PullToZoomScrollViewEx extends LinearLayout implements IPullToZoom<ScrollView> {
    private ScrollView mRootView;
    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    /**
     * Header height at rest, from setHeaderLayoutParams; 0 (never set) turns zooming off.
     */
    private int mHeaderHeight;
    private int mTouchSlop;
    private float mStartY;
    private boolean mZooming;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootView = new ScrollView(context);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        mRootView.addView(mRootContainer);
        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderHeight = layoutParams.height;
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        // Behind the header view, filling the header as it grows.
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        mRootContainer.addView(contentView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHeaderHeight > 0 && mRootView.getScrollY() == 0 && ev.getY() - mStartY > mTouchSlop) {
                    mStartY = ev.getY();
                    mZooming = true;
                }
                break;
        }
        return mZooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows by half the finger's travel.
                setHeaderHeight(mHeaderHeight + Math.max(0, (int) ((ev.getY() - mStartY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getLayoutParams().height, mHeaderHeight);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setHeaderHeight((Integer) animation.getAnimatedValue());
                    }
                });
                animator.start();
                break;
        }
        return true;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public ScrollView getPullRootView() {
        return mRootView;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isHideHeader() {
        return false;
    }

    @Override
    public boolean isParallax() {
        return false;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return true;
    }

    @Override
    public boolean isZooming() {
        return mZooming;
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
        // Nothing to read: the views are supplied in code.
    }
}
