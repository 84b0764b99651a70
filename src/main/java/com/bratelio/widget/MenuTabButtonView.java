package com.bratelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A bottom tab of the main screen: its icon and label come from the layout, and their selected
 * state marks the current tab.
 */
public class MenuTabButtonView extends TextView {

	public MenuTabButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsSelect(boolean isSelect) {
		setSelected(isSelect);
	}
}
