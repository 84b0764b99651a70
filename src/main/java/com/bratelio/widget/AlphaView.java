package com.bratelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The main screen's "My" button: its arrow turns as the personal panel opens, and it fades while
 * pressed.
 */
public class AlphaView extends ImageView {

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		setAlpha(isPressed() ? 0.5f : 1f);
	}
}
