package com.bratelio.widget.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The choices of a Spinner, each shown as its toString().
 */
public class SpinnerAdapter<T> extends ArrayAdapter<T> {

	public SpinnerAdapter(Context context, List<T> data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}
}
