package com.gardatro.petersburg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view whose refresh and load-more callbacks are described by IXListViewListener; the
 * fragments implement only that interface.
 */
public class XListView extends ListView {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
