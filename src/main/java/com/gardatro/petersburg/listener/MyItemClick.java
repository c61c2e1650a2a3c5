package com.gardatro.petersburg.listener;

import android.view.View;

/**
 * Click on a list item at the given adapter position.
 */
public interface MyItemClick {
    /**
     * item is the clicked row view.
     */
    void onItemClick(View item, int position);
}
