// Stand-in for the load-more fork of Ultra Pull To Refresh: a small working replacement written for this app,
// with only the members the app uses. Wraps one content view (its child in the layout): pulling down at the
// top past the refresh line starts handler.onRefreshBegin, pulling up at the end starts
// handler.onLoadMoreBegin (for a PtrHandler2), and refreshComplete() closes either.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PtrFrameLayout extends ViewGroup {
    /** States shown by the header and footer. */
    protected static final int STATE_PULL = 0;
    protected static final int STATE_RELEASE = 1;
    protected static final int STATE_BUSY = 2;
    protected static final int STATE_COMPLETE = 3;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private View mHeader;
    private View mFooter;
    private PtrHandler mHandler;
    private int mStatus = IDLE;
    /** How far the content is moved: down (header showing) when positive, up (footer showing) when negative. */
    private int mOffset;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDrag;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private float mResistance = 1.7f;
    private float mRatioToRefresh = 1.2f;
    private int mDurationToClose = 200;
    private boolean mPullToRefresh;
    private boolean mKeepHeaderWhenRefresh = true;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected void setHeaderView(View header) {
        mHeader = header;
        addView(header);
    }

    protected void setFooterView(View footer) {
        mFooter = footer;
        addView(footer);
    }

    /** Hooks for the header's and footer's look. */
    protected void onHeaderState(int state) {
    }

    protected void onFooterState(int state) {
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    /** When true, the refresh starts as soon as the pull passes the line, without waiting for release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /** True while a refresh or a load-more is running. */
    public boolean isRefreshing() {
        return mStatus != IDLE;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** atOnce shows the header without sliding it in. */
    public void autoRefresh(boolean atOnce) {
        if (mStatus != IDLE || mHandler == null) {
            return;
        }
        // Here atOnce only chooses between no slide and a slide over the close duration. In the
        // library the header always slides in, and atOnce decides whether onRefreshBegin runs at
        // once or only once the header is in place.
        startRefresh(atOnce ? 0 : mDurationToClose);
    }

    /** Ends a refresh or a load-more and closes the header and the footer. */
    public final void refreshComplete() {
        // This closes straight away. The library first waits out a minimum loading time, 500 ms
        // unless changed, before it closes.
        if (mStatus == REFRESHING) {
            onHeaderState(STATE_COMPLETE);
        } else if (mStatus == LOADING_MORE) {
            onFooterState(STATE_COMPLETE);
        }
        mStatus = IDLE;
        if (mDrag == 0) {
            animateOffsetTo(0, mDurationToClose);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private void startRefresh(int duration) {
        mStatus = REFRESHING;
        onHeaderState(STATE_BUSY);
        animateOffsetTo(mKeepHeaderWhenRefresh && mHeader != null ? mHeader.getMeasuredHeight() : 0, duration);
        mHandler.onRefreshBegin(this);
    }

    private void startLoadMore() {
        mStatus = LOADING_MORE;
        onFooterState(STATE_BUSY);
        animateOffsetTo(mFooter != null ? -mFooter.getMeasuredHeight() : 0, mDurationToClose);
        ((PtrHandler2) mHandler).onLoadMoreBegin(this);
    }

    /** How far the header (drag 1) or footer (drag -1) must be pulled to start its action. */
    private int line(int drag) {
        View part = drag > 0 ? mHeader : mFooter;
        return Math.max(1, (int) ((part == null ? 0 : part.getMeasuredHeight()) * mRatioToRefresh));
    }

    /** Ends a drag: starts the action if the pull passed the line, else closes. */
    private void release() {
        int drag = mDrag;
        mDrag = 0;
        if (drag > 0 && mOffset >= line(drag)) {
            startRefresh(mDurationToClose);
        } else if (drag < 0 && -mOffset >= line(drag)) {
            startLoadMore();
        } else {
            animateOffsetTo(0, mDurationToClose);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || mHandler == null || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                super.dispatchTouchEvent(ev);
                // Claimed even when no child takes it, so the moves that follow come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == 0 && mStatus == IDLE && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                    if (dy > 0 && mHandler.checkCanDoRefresh(this, content, mHeader)) {
                        mDrag = 1;
                    } else if (dy < 0 && mHandler instanceof PtrHandler2
                            && ((PtrHandler2) mHandler).checkCanDoLoadMore(this, content, mFooter)) {
                        mDrag = -1;
                    }
                    if (mDrag != 0) {
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        // The children lose this gesture (no click or list scroll from it).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDrag != 0) {
                    int pulled = (int) (dy / mResistance);
                    moveTo(mDrag > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                    boolean over = Math.abs(mOffset) >= line(mDrag);
                    if (mDrag > 0) {
                        onHeaderState(over ? STATE_RELEASE : STATE_PULL);
                    } else {
                        onFooterState(over ? STATE_RELEASE : STATE_PULL);
                    }
                    if (mPullToRefresh && over) {
                        release();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void animateOffsetTo(int target, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (duration <= 0 || target == mOffset) {
            moveTo(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    /**
     * Children are measured and laid out without their layout params or margins, unlike the
     * library, which honours child margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(
                        height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop() + mOffset;
        int bottom = b - t - getPaddingBottom() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == mFooter) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, bottom);
            }
        }
    }
}
