package com.gardatro.petersburg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that lets go of its picture when it leaves the window, so list rows scrolled away do
 * not keep their bitmaps.
 */
public class RecyclerImageView extends ImageView {

	public RecyclerImageView(Context context) {
		super(context);
	}

	public RecyclerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setImageDrawable(null);
	}
}
