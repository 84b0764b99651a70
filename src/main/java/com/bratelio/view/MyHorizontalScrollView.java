package com.bratelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A row of titles that scrolls sideways; a screen that shows one hears which title was picked.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnHorizantalTitleChangeListener {
		void handleCode(int code, int status);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
