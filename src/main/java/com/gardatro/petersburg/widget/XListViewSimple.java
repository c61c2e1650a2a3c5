package com.gardatro.petersburg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view that measures to the full height of its rows, so it can sit inside a ScrollView.
 */
public class XListViewSimple extends ListView {

	public XListViewSimple(Context context) {
		super(context);
	}

	public XListViewSimple(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
