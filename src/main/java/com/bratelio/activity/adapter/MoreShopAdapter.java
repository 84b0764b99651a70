/*
 * Feeds a list of merchants into the shared row layout, one row each: category icon, full name,
 * address and formatted distance. The list is either replaced (setMerchants, or its alias setData)
 * or appended to (addMerchants, or addData). None of these redraw the list, so
 * notifyDataSetChanged has to follow them.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * Merchants, one a row: name, address and how far it is.
 */
public class MoreShopAdapter extends BaseAdapter {

	private final Activity activity;
	/**
	 * Held by reference, not copied, so addMerchants appends into whatever list the caller last
	 * passed in. It is null until set, which getCount reports as zero rows.
	 */
	private ArrayList<Merchant> merchants;

	public MoreShopAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setMerchants(ArrayList<Merchant> merchants) {
		this.merchants = merchants;
	}

	public void setData(ArrayList<Merchant> merchants) {
		setMerchants(merchants);
	}

	public void addMerchants(ArrayList<Merchant> more) {
		// The first append before any set starts an empty list. more itself must not be null,
		// since ArrayList.addAll throws on a null collection.
		if (merchants == null) {
			merchants = new ArrayList<Merchant>();
		}
		merchants.addAll(more);
	}

	public void addData(ArrayList<Merchant> more) {
		addMerchants(more);
	}

	@Override
	public int getCount() {
		return merchants == null ? 0 : merchants.size();
	}

	@Override
	public Merchant getItem(int position) {
		return merchants.get(position);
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
		Merchant merchant = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(AppGlobals.getCategoryIcon(merchant.getCategoryOne()));
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(merchant.getFullName());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(merchant.getAddress());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText(AppGlobals.formatDistance(merchant.getDistance()));
		return convertView;
	}
}
