package com.bratelio.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides a screen's content sideways to uncover the panel beneath it: the content's scroll moves,
 * in a short animation, so that its left edge ends at the given offset (0 closes the panel).
 */
public class SlidePanelAnimator {

	private static final long DURATION_MS = 250;

	public SlidePanelAnimator(final View content, int offset) {
		ValueAnimator animator = ValueAnimator.ofInt(content.getScrollX(), -offset);
		animator.setDuration(DURATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				content.scrollTo((Integer) animation.getAnimatedValue(), 0);
			}
		});
		animator.start();
	}
}
