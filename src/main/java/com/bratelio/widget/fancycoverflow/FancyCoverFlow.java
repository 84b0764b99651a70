package com.bratelio.widget.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal cover flow of the items that a FancyCoverFlowAdapter gives, centred on the selected
 * one.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
