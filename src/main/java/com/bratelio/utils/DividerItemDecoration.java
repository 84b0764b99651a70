/*
 * Adds a divider after each item of a RecyclerView. getItemOffsets reserves itemSize pixels below
 * each child when orientation is 1, and to its right for any other value. onDraw then fills
 * exactly that gap with paint. Both methods test orientation the same way, so the drawn rectangle
 * always lands in the reserved space.
 */
package com.bratelio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line after each item: below it for orientation 1 (vertical), right of it for 0 (horizontal).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final int orientation;
	private final Paint paint = new Paint();
	private int itemSize;

	public DividerItemDecoration(Context context, int orientation) {
		this.orientation = orientation;
		// The default is one dp rounded down to whole pixels, but never less than 1. For example,
		// a density of 1.5 gives 1 and a density of 3.0 gives 3.
		itemSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
		paint.setColor(Color.LTGRAY);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * The size is in pixels, and both the offsets and the drawing use it.
	 */
	public void setItemSize(int itemSize) {
		this.itemSize = itemSize;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == 1) {
			outRect.set(0, 0, 0, itemSize);
		} else {
			outRect.set(0, 0, itemSize, 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (orientation == 1) {
				// The rectangle spans the child's width and starts at its bottom edge, itemSize
				// pixels tall.
				c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + itemSize, paint);
			} else {
				c.drawRect(child.getRight(), child.getTop(), child.getRight() + itemSize, child.getBottom(), paint);
			}
		}
	}
}
