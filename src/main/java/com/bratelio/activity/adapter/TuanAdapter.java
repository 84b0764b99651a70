/*
 * Lists a merchant's group-buy deals in the shared row layout: a fixed group-buy icon, the title,
 * and two prices, each prefixed with the yuan sign and a space. setData replaces the list without
 * redrawing it, and a list that was never set gives zero rows.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.DianpingGroup;

import java.util.ArrayList;

/**
 * A merchant's group-buy deals, one a row: title, deal price and list price.
 */
public class TuanAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<DianpingGroup> groups;

	public TuanAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<DianpingGroup> groups) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public DianpingGroup getItem(int position) {
		return groups.get(position);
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
		// Each price is joined to its prefix by string concatenation. A current price of 39.9 and
		// a list price of 58 therefore show as ￥ 39.9 in the description field and ￥ 58 in the
		// extra field.
		DianpingGroup group = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(R.drawable.hisun_icon_tuan);
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(group.getTitle());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText("￥ " + group.getCurrentPrice());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText("￥ " + group.getListPrice());
		return convertView;
	}
}
