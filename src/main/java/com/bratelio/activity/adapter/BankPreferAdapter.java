/*
 * Renders bank offers and lets a row open its merchant through BaseActivity.openMerchantDetail.
 * Data can be replaced (setData or setOffers) or appended (addData, appendData or addOffers), and
 * the alias methods simply delegate. The login flag is stored through either constructor or its
 * setters, with a LoginData counting as logged in when it is non-null.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.BankPrefer;
import com.bratelio.bean.vo.LoginData;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * Bank offers at merchants, one a row: the bank, the merchant, the offer and how far it is. A row
 * opens its merchant.
 */
public class BankPreferAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<BankPrefer> data;
	private boolean loggedIn;

	public BankPreferAdapter(Activity activity, ArrayList<BankPrefer> data, boolean loggedIn) {
		this.activity = activity;
		this.data = data;
		this.loggedIn = loggedIn;
	}

	public BankPreferAdapter(Activity activity, ArrayList<BankPrefer> data, LoginData account) {
		this(activity, data, account != null);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setLive(boolean live) {
		setLoggedIn(live);
	}

	public ArrayList<BankPrefer> getData() {
		return data;
	}

	public void setData(ArrayList<BankPrefer> data) {
		this.data = data;
	}

	public void setOffers(ArrayList<BankPrefer> offers) {
		setData(offers);
	}

	/**
	 * Creates the backing list on the first append, so appending to an adapter built with null
	 * data works. Items are added as given, duplicates included.
	 */
	public void addData(ArrayList<BankPrefer> more) {
		if (data == null) {
			data = new ArrayList<BankPrefer>();
		}
		data.addAll(more);
	}

	public void appendData(ArrayList<BankPrefer> more) {
		addData(more);
	}

	public void addOffers(ArrayList<BankPrefer> more) {
		addData(more);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public BankPrefer getItem(int position) {
		return data.get(position);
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
		final BankPrefer prefer = getItem(position);
		// An offer may have no merchant. In that case the bank name stands in as the title, the
		// distance is blank and the row is not clickable.
		final Merchant merchant = prefer.getMerchant();
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(AppGlobals.getBankIconRes(prefer.getBankCode()));
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(merchant == null ? prefer.getBankName() : merchant.getShortName());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(prefer.getBankName() + " " + (prefer.getTitle() != null ? prefer.getTitle() : prefer.getSpecialName()));
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText(merchant == null ? "" : AppGlobals.formatDistance(merchant.getDistance()));
		// Passing null clears any listener a recycled row had, so a merchant-less offer never
		// opens another row's merchant. The cast assumes the hosting activity is a BaseActivity.
		convertView.setOnClickListener(merchant == null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).openMerchantDetail(merchant.getMerchantId());
			}
		});
		return convertView;
	}
}
