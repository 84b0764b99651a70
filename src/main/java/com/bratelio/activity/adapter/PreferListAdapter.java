/*
 * Shows favourite offers as rows of bank icon, title, bank name and a begin-to-end date range, and
 * turns taps and long presses into calls on the owning BaseActivity. Offers are appended with
 * addItems and dropped by id with removeItem. Neither of these redraws the list, so
 * notifyDataSetChanged has to follow them.
 */
package com.bratelio.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.SpecialOffer;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The offers in the favourites: bank, title and dates. A tap opens the offer; a long press posts
 * EVENT_DELETE_PREFER with its id.
 */
public class PreferListAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private final ArrayList<SpecialOffer> items = new ArrayList<SpecialOffer>();

	public PreferListAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void addItems(ArrayList<SpecialOffer> offers) {
		items.addAll(offers);
	}

	/** False when no offer has this id. */
	public boolean removeItem(String specialOfferId) {
		// Only the first offer whose id equals the given one is removed, and offers with a null id
		// never match. Returning straight after the removal keeps the for-each loop from going on
		// over a list that has just changed.
		for (SpecialOffer offer : items) {
			if (offer.getSpecialOfferId() != null && offer.getSpecialOfferId().equals(specialOfferId)) {
				return items.remove(offer);
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_listitem_fav_prefer, parent, false);
		}
		final SpecialOffer offer = items.get(position);
		((ImageView) convertView.findViewById(R.id.imageViewBankIcon)).setImageResource(AppGlobals.getBankIcon(offer.getBankCode()));
		((TextView) convertView.findViewById(R.id.textViewTitle)).setText(offer.getTitle());
		((TextView) convertView.findViewById(R.id.textViewBankName)).setText(offer.getBankName());
		((TextView) convertView.findViewById(R.id.textViewDate))
				.setText(AppGlobals.formatDate(offer.getBeginDate()) + " 至 " + AppGlobals.formatDate(offer.getEndDate()));
		// Both listeners are set again on every bind, because a recycled row would otherwise still
		// act on the offer it showed before. offer is final so the listeners can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openPreferDetail(offer.getSpecialOfferId());
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				activity.postEvent(BaseActivity.EVENT_DELETE_PREFER, offer.getSpecialOfferId());
				// Returning true consumes the long press, so the click listener does not also open
				// the offer.
				return true;
			}
		});
		return convertView;
	}
}
