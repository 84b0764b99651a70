package com.bratelio.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a scrolling page: the pull starts only when the page is at its top.
 */
public class ScrollSwipeRefreshLayout extends SwipeRefreshLayout {

	public ScrollSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
