/*
 * Feeds every touch to a GestureDetector before normal ViewPager handling, so a tap calls the
 * single-tap listener while swipes still change pages.
 */
package com.bratelio.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that tells of a tap on its page (a touch that did not swipe).
 */
public class MyViewPager extends ViewPager {

	public interface OnSingleTapListener {
		void onSingleTap();
	}

	private OnSingleTapListener singleTapListener;
	private final GestureDetector tapDetector;

	public MyViewPager(Context context) {
		super(context);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTap();
				}
				return true;
			}
		});
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		singleTapListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only watches: every event still goes to super and its result is ignored, so
		// paging is unchanged.
		tapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
