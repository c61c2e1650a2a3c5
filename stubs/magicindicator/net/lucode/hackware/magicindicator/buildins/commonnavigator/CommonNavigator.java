// Stand-in for MagicIndicator's CommonNavigator: a small working replacement written for this app, with only
// the members the app calls. A horizontally scrolling row of the adapter's titles with the indicator drawn
// behind them; the selected title is scrolled to the pivot point of the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Titles and the indicator are built only when the MagicIndicator attaches this navigator, and
 * only page selections reach it, so titles and indicator jump to the new page rather than
 * following the swipe as scroll offsets make them do in MagicIndicator's CommonNavigator.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private float mScrollPivotX = 0.5f;
    private HorizontalScrollView mScrollView;
    private FrameLayout mStrip;
    private LinearLayout mTitles;
    private IPagerIndicator mIndicator;
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /**
     * Only stores the adapter, unlike MagicIndicator, where a new adapter rebuilds an attached
     * navigator; here titles change only when onAttachToMagicIndicator runs again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        mSelected = -1;
        mIndicator = null;
        mScrollView = new HorizontalScrollView(getContext());
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStrip = new FrameLayout(getContext());
        mScrollView.addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count > 0) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                // Added first, so it is drawn behind the titles; both share the strip's coordinates.
                mStrip.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        mTitles = new LinearLayout(getContext());
        mStrip.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            title.onDeselected(i, count);
            mTitles.addView((View) title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles == null ? 0 : mTitles.getChildCount();
        if (position < 0 || position >= count) {
            return;
        }
        if (mSelected >= 0 && mSelected < count && mSelected != position) {
            ((IPagerTitleView) mTitles.getChildAt(mSelected)).onDeselected(mSelected, count);
        }
        mSelected = position;
        final View title = mTitles.getChildAt(position);
        ((IPagerTitleView) title).onSelected(position, count);
        if (mIndicator != null) {
            mIndicator.onTitleSelected(title);
        }
        // After layout, so the title's place in the strip is known.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int x = title.getLeft() + title.getWidth() / 2 - (int) (mScrollView.getWidth() * mScrollPivotX);
                mScrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        });
    }
}
