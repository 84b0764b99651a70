/*
 * Lists push messages as title, description and creation date, with a new-message marker on each
 * unread one, and counts the unread ones for the caller. setData replaces the list by reference
 * without redrawing it.
 */
package com.bratelio.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.PushJrn;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The push messages: title, text and date; an unread one shows its dot.
 */
public class PushJrnAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private ArrayList<PushJrn> data;

	public PushJrnAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<PushJrn> data) {
		this.data = data;
	}

	public int getUnreadCount() {
		int count = 0;
		// The loop is bounded by getCount, so a list that was never set counts as zero unread
		// rather than failing. Example: three messages, of which the first and third are unread,
		// give 2.
		for (int i = 0; i < getCount(); i++) {
			if (!data.get(i).isRead()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_listitem_push_jrn, parent, false);
		}
		PushJrn push = data.get(position);
		((TextView) convertView.findViewById(R.id.textViewTitle)).setText(push.getTitle());
		((TextView) convertView.findViewById(R.id.textViewDesc)).setText(push.getDescription());
		((TextView) convertView.findViewById(R.id.textViewDate)).setText(AppGlobals.formatDate(push.getDateCreated()));
		// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up. It
		// is set on every bind because a recycled row keeps its last visibility.
		convertView.findViewById(R.id.viewNewMsg).setVisibility(push.isRead() ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
