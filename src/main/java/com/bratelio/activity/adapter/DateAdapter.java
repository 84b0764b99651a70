/*
 * Day cells for the specials calendar, built directly as centred TextViews. The adapter keeps one
 * selected position and colours that cell white on the selected-tab colour.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.todayspecial.TodaySpecialsActivity.DayItem;

import java.util.ArrayList;

/**
 * The two weeks of today's specials, one day a cell; the picked day stands out.
 */
public class DateAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<DayItem> days;
	/**
	 * Defaults to 0, so the first day is highlighted until setSelectedPosition is called. A change
	 * shows only once the owner redraws the grid.
	 */
	private int selectedPosition;

	public DateAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setDays(ArrayList<DayItem> days) {
		this.days = days;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return days == null ? 0 : days.size();
	}

	@Override
	public DayItem getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = convertView != null ? (TextView) convertView : new TextView(activity);
		text.setGravity(Gravity.CENTER);
		// The padding is 16 pixels, not density-scaled, above and below the text.
		text.setPadding(0, 16, 0, 16);
		text.setText(getItem(position).getDay());
		boolean selected = position == selectedPosition;
		text.setTextColor(selected ? Color.WHITE : 0xFF4A4A4A);
		// Unselected cells get an explicitly transparent background so a recycled, previously
		// selected cell loses its highlight.
		text.setBackgroundColor(selected ? activity.getResources().getColor(R.color.hisun_tab_color_selected) : Color.TRANSPARENT);
		return text;
	}
}
