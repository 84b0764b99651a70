/*
 * Creates one item view per real position and then reuses it for every list position that wraps
 * onto that real position through modulo getRealCount. Subclasses supply the real count and bind
 * data in getCoverFlowItem. The reusableView passed in by the list is ignored.
 */
package com.bratelio.widget.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按真实位置缓存视图并循环复用的适配器
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	private List<View> views = new ArrayList<View>();

	@Override
	public final View getView(int position, View reusableView, ViewGroup viewGroup) {
		View view = null;
		if (views.size() < getRealCount()) {
			view = getCoverFlowItem(getRealPosition(position), null, viewGroup);
			views.add(view);
		} else {
			view = views.get(getRealPosition(position));
			// Rebinds the cached view in place; the returned view is ignored.
			getCoverFlowItem(getRealPosition(position), view, viewGroup);
		}

		return view;
	}

	public int getRealPosition(int position) {
		// With a real count of 5, position 12 maps to 2; a count of 0 throws ArithmeticException.
		return position % getRealCount();
	}

	public abstract View getCoverFlowItem(int realPosition, View reusableView, ViewGroup viewGroup);

	public abstract int getRealCount();
}
