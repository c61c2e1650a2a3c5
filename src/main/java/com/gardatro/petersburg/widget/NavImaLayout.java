/*
 * Draws a centred row of indicator images whose count and checked/unchecked drawables come from
 * XML attributes. Exactly one child carries the tag "check" and shows the checked image; next and
 * above move it one step within bounds. setCount rebuilds the row.
 */
package com.gardatro.petersburg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardatro.petersburg.R;

public class NavImaLayout extends LinearLayout {
	private int index = 0;
	private int check;
	private int uncheck;
	private int count;
	private LinearLayout.LayoutParams params;

	public NavImaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttr(attrs);
		initView();
	}

	private void parseAttr(AttributeSet attrs) {
		TypedArray ta = getResources().obtainAttributes(attrs,
				R.styleable.navattr);
		check = ta.getResourceId(R.styleable.navattr_checkImage, 0);
		uncheck = ta.getResourceId(R.styleable.navattr_uncheckImage, 0);
		// The count is read as an integer, given plainly or through an integer resource.
		count = ta.getInt(R.styleable.navattr_count, 0);
	}

	/**
	 * All children share one params object with 10 px side margins. For example, count 3 and index
	 * 0 gives checked, unchecked, unchecked.
	 */
	private void initView() {
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		params.rightMargin = 10;
		setGravity(Gravity.CENTER);
		if (count > 0)
			for (int i = 0; i < count; i++) {
				ImageView iv = new ImageView(getContext());
				if (i == index) {
					iv.setImageResource(check);
					iv.setTag("check");
				} else {
					iv.setImageResource(uncheck);
				}
				iv.setLayoutParams(params);
				addView(iv);
			}
	}

	/**
	 * Finds the old selection by its tag rather than by the index field, and does not update index
	 * itself; next and above set it before calling.
	 */
	public void selectByIndex(int index) {
		ImageView check_img = (ImageView) findViewWithTag("check");
		check_img.setImageResource(uncheck);
		check_img.setTag(null);
		ImageView iv = (ImageView) getChildAt(index);
		iv.setImageResource(check);
		iv.setTag("check");
	}

	public void next() {
		// The selection stops at the last child. With count 3, index 2 stays 2.
		if (index < count - 1) {
			index++;
			selectByIndex(index);
		}
	}

	public void above() {
		if (index != 0) {
			index--;
			selectByIndex(index);
		}
	}

	/**
	 * The selection keeps its index while that child still exists; otherwise it goes back to the
	 * first.
	 */
	public void setCount(int count) {
		removeAllViews();
		this.count = count;
		// If the old index no longer fits, the selection resets. With index 4 and a new count of
		// 3, index becomes 0.
		if (index >= count)
			index = 0;
		initView();
	}

}
