/*
 * Shows a day's special topics in the shared row layout: an icon chosen by org code, the bank's
 * short name, the topic description and the merchant count. setTopics replaces the list without
 * redrawing it.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.SpecialDayTopicList;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The banks' special topics of a day, one a row: the bank, the topic and how many merchants take
 * part.
 */
public class SpecialTopicAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Held by reference, and null until setTopics is called, which getCount reports as zero rows.
	 */
	private ArrayList<SpecialDayTopicList> topics;

	public SpecialTopicAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setTopics(ArrayList<SpecialDayTopicList> topics) {
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics == null ? 0 : topics.size();
	}

	@Override
	public SpecialDayTopicList getItem(int position) {
		return topics.get(position);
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
		// The count has the suffix 家 appended as text, so a topic with 12 merchants shows 12家 in
		// the extra field. The other fields come straight from the topic.
		SpecialDayTopicList topic = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(AppGlobals.getBankIconRes(topic.getOrgCode()));
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(topic.getBankShortName());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(topic.getTpDesc());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText(topic.getMerSum() + "家");
		return convertView;
	}
}
