/*
 * Lists applicable banks in the shared row layout, with an icon chosen by bank code, the bank name
 * as title and the credit-card name as description. Data is replaced wholesale through setData.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.Banks;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The banks whose cards can be applied for, one a cell: logo, bank and card.
 */
public class BankListAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<Banks> banks;

	public BankListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<Banks> banks) {
		this.banks = banks;
	}

	@Override
	public int getCount() {
		// An unset list counts as zero rows.
		return banks == null ? 0 : banks.size();
	}

	@Override
	public Banks getItem(int position) {
		return banks.get(position);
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
		Banks bank = getItem(position);
		((ImageView) convertView.findViewById(R.id.imageViewItemIcon)).setImageResource(AppGlobals.getBankIconRes(bank.getBankCode()));
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(bank.getBankName());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(bank.getCreditCardName());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText("");
		return convertView;
	}
}
