/*
 * A RecyclerView decoration that puts a fixed gap below each item and can drop it for one chosen
 * position.
 */
package com.gardatro.petersburg.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardatro.petersburg.util.DensityUtil;

/**
 * 列表项纵向间距
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;//间距
    private boolean isBottom;//是否设置尾部
    private int max;//总数据量

    /**
     * space is used as raw pixels, and isBottom stays false, so every item gets the gap.
     */
    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    public VerticalItemDecoration(Context context, int space, boolean isBottom, int max) {
        // Here space is given in dp, so 8 becomes 8 × screen density pixels.
        this.space = DensityUtil.dip2px(context,space);
        this.max = max;
        this.isBottom = isBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = space;
        // For example, with max = 9 and isBottom true, the item at position 9 gets 0 and all
        // others get space.
        if (parent.getChildPosition(view) == max && isBottom) {
            outRect.bottom = 0;
        }
    }
}
