/*
 * Shows the user's credit-card application records in the shared row layout: a bank icon chosen by
 * bank code, the bank name, the card name and the record's jrlNo in the extra field. setData
 * replaces the list by reference and does not redraw, so notifyDataSetChanged must follow it. A
 * list that was never set shows zero rows.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.RecordList;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The user's credit-card applications, one a row: the bank, the card and the application number.
 */
public class RecordListAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<RecordList> records;

	public RecordListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<RecordList> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public RecordList getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.hisun_listitem_row, parent, false);
		}
		// Every field is written on every bind, since a recycled convertView still carries the
		// texts and icon of the row it showed before.
		RecordList record = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(AppGlobals.getBankIconRes(record.getBankCode()));
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(record.getBankName());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(record.getCreditCardName());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText(record.getJrlNo());
		return convertView;
	}
}
