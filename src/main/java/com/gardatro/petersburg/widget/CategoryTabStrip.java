/*
 * Horizontal scroll container for category tabs; it adds only the two constructors, including the
 * context-and-attributes one that layout inflation calls.
 */
package com.gardatro.petersburg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling strip of category tabs.
 */
public class CategoryTabStrip extends HorizontalScrollView {

	public CategoryTabStrip(Context context) {
		super(context);
	}

	public CategoryTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
