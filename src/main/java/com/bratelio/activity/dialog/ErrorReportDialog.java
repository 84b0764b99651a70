/*
 * Builds, in code, a white vertical layout holding an optional padded title and a single-choice
 * list of the given strings, with selectedIndex checked in advance. Tapping an item dismisses the
 * dialog and passes the listener the item's position as a decimal string along with the item's
 * text. Picking the third item, for example, reports "2" and items[2].
 */
package com.bratelio.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list to pick one item from, under an optional title, with the item picked before marked. The
 * pick closes the dialog and reaches the listener as its index and its text.
 */
public class ErrorReportDialog extends Dialog {

	public interface ErrorReportListener {
		void report(String mid, String errText);
	}

	private final String title;
	private final int selectedIndex;
	private final String[] items;
	private final ErrorReportListener listener;

	public ErrorReportDialog(Activity activity, Context context, int theme, String title, int selectedIndex, String[] items,
			ErrorReportListener listener) {
		super(activity, theme);
		this.title = title;
		this.selectedIndex = selectedIndex;
		this.items = items;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		if (title != null) {
			TextView titleView = new TextView(getContext());
			// 16 density-independent pixels are converted to pixels, so at a density of 2.0 the
			// padding is 32 pixels on each side.
			int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
			titleView.setPadding(padding, padding, padding, padding);
			titleView.setText(title);
			layout.addView(titleView);
		}
		ListView list = new ListView(getContext());
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, items));
		// A negative index leaves every item unchecked.
		if (selectedIndex >= 0) {
			list.setItemChecked(selectedIndex, true);
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes even when listener is null, and the pick is then dropped.
				dismiss();
				if (listener != null) {
					listener.report(String.valueOf(position), items[position]);
				}
			}
		});
		layout.addView(list);
		setContentView(layout);
	}
}
