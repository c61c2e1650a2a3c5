// Stand-in for FlycoDialog's BasePopup: a small working replacement written for this app, with only the
// members the app calls. A dialog placed next to an anchor view (below it for Gravity.BOTTOM, above it
// otherwise), centred on the anchor as far as the screen allows.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.flyco.dialog.widget.base.BaseDialog;

public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {
    private View mAnchor;
    private float mOffsetX;
    private float mOffsetY;
    private int mGravity = Gravity.BOTTOM;

    public BasePopup(Context context) {
        super(context, false);
    }

    /** Makes the popup's content; runs once, on the first show, before setUiBeforShow. */
    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchor) {
        mAnchor = anchor;
        return (T) this;
    }

    /** Offsets in dp from the place next to the anchor. */
    @SuppressWarnings("unchecked")
    public T offset(float x, float y) {
        mOffsetX = x;
        mOffsetY = y;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    @Override
    protected void placeWindow(Window window, View content) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mAnchor == null) {
            window.setGravity(Gravity.CENTER);
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        content.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int[] loc = new int[2];
        mAnchor.getLocationOnScreen(loc);
        WindowManager.LayoutParams lp = window.getAttributes();
        int x = loc[0] + (mAnchor.getWidth() - content.getMeasuredWidth()) / 2 + (int) (mOffsetX * dm.density);
        lp.x = Math.max(0, Math.min(x, dm.widthPixels - content.getMeasuredWidth()));
        if (mGravity == Gravity.BOTTOM) {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.y = loc[1] + mAnchor.getHeight() + (int) (mOffsetY * dm.density);
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.y = dm.heightPixels - loc[1] + (int) (mOffsetY * dm.density);
        }
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
    }
}
