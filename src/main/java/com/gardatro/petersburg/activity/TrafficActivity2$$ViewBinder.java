/*
 * Connects TrafficActivity2 to its layout: bind finds the required ll_net view, stores it in the
 * target's llNet field and sends its clicks to net(), and unbind clears that field again.
 */
package com.gardatro.petersburg.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardatro.petersburg.R;

public class TrafficActivity2$$ViewBinder<T extends TrafficActivity2>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_net,
				"field 'llNet' and method 'net'");
		target.llNet = finder.castView(view, R.id.ll_net, "field 'llNet'");
		// The debouncing listener ignores rapid repeat taps, so one tap calls net() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.net();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.llNet = null;
	}

}
