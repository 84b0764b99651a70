/*
 * A TextView that works as a drop-down. A tap opens a modal ListPopupWindow, anchored to this
 * view, that shows the adapter's items. Choosing one closes the popup, puts that item's string in
 * the text, then calls each added listener in the order it was added. setSelectedIndex reads the
 * adapter, so the adapter has to be set before it is called.
 */
package com.bratelio.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter drop-down: shows the selected choice; a tap opens the list of choices, and picking one
 * selects it and tells every listener.
 */
public class Spinner extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Listeners run only after the popup is closed and the text has been updated.
	 */
	private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
	private final ListPopupWindow popup;
	private ListAdapter adapter;

	public Spinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		popup = new ListPopupWindow(context);
		popup.setAnchorView(this);
		popup.setModal(true);
		popup.setOnItemClickListener(this);
		setOnClickListener(this);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		popup.setAdapter(adapter);
		// Shows the first item, or leaves the text empty when the adapter has no items.
		setSelectedIndex(0);
	}

	public void setSelectedIndex(int index) {
		// An index at or past the count empties the text; for example, with three items, index 3
		// shows nothing.
		setText(index < adapter.getCount() ? String.valueOf(adapter.getItem(index)) : null);
	}

	/** Whether the open list spans the window's width rather than this view's. */
	public void setFillWindows(boolean fill) {
		popup.setWidth(fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onClick(View v) {
		// Before setAdapter, a tap does nothing.
		if (adapter != null) {
			popup.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		setSelectedIndex(position);
		for (AdapterView.OnItemClickListener listener : listeners) {
			listener.onItemClick(parent, view, position, id);
		}
	}
}
