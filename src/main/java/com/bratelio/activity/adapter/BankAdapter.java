/*
 * Grid of banks with a favourite mark that the user toggles in place on the shared Bank objects.
 * The adapter does not redraw itself after a tap. It posts MSG_DATA_CHANGED so the owning activity
 * can refresh and recount, with getFocusCount giving the number currently marked.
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
import com.bratelio.bean.vo.Bank;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

/**
 * The banks to choose from: a tap marks or unmarks one as mine (isFocus "1"/"0") and posts
 * MSG_DATA_CHANGED.
 */
public class BankAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private ArrayList<Bank> banks;

	public BankAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public ArrayList<Bank> getBanks() {
		return banks;
	}

	public void setBanks(ArrayList<Bank> banks) {
		this.banks = banks;
	}

	public int getFocusCount() {
		int count = 0;
		for (int i = 0; i < getCount(); i++) {
			// Only the exact string "1" counts as focused. A null or any other value is treated as
			// not chosen.
			if ("1".equals(banks.get(i).getIsFocus())) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return banks == null ? 0 : banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_griditem_bank, parent, false);
		}
		final Bank bank = banks.get(position);
		// The state is captured at bind time, and the listener flips it from that snapshot. A
		// focused bank becomes "0", and anything else becomes "1".
		final boolean focused = "1".equals(bank.getIsFocus());
		((ImageView) convertView.findViewById(R.id.imageViewBankIcon)).setImageResource(AppGlobals.getBankIcon(bank.getBankCode()));
		((TextView) convertView.findViewById(R.id.textViewBankName)).setText(bank.getBankName());
		((ImageView) convertView.findViewById(R.id.imageViewFav)).setImageResource(focused ? R.drawable.hisun_cbl_on : R.drawable.hisun_cbl_off);
		// A new listener is set on every bind so a recycled cell never toggles the bank it showed
		// before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bank.setIsFocus(focused ? "0" : "1");
				activity.sendMessage(BaseActivity.MSG_DATA_CHANGED);
			}
		});
		return convertView;
	}
}
