/*
 * Shows one row per bank entry with its name and an icon looked up by CodeDrawable.bank from the
 * bank code. The inflater is taken once from the constructor's context. The click listener is
 * copied into each holder when it is created, so setItemClickListener must run before the list
 * builds its rows.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.bean.vo.BankCred;
import com.bratelio.holder.BankCredHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.CodeDrawable;

import java.util.ArrayList;

public class MyGridAdapter extends RecyclerView.Adapter<BankCredHolder> {

    private LayoutInflater mInflater;

	public MyGridAdapter(Context context) {
		mInflater= LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public BankCredHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// The second argument is the view type RecyclerView passes; it is ignored and every row
		// uses th_card_list.
		View itemView = mInflater.inflate(R.layout.th_card_list, viewGroup, false);
		BankCredHolder viewHolder = new BankCredHolder(itemView);
		viewHolder.setListener(mItemClickListener);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BankCredHolder viewHolder, int position) {
		// getItem returns null for positions out of range, and then the row keeps whatever a
		// recycled holder last showed.
		BankCred bank = getItem(position);
		if(bank != null){
			viewHolder.tvName.setText(bank.getBnkName());
			viewHolder.imgIcon.setImageResource(CodeDrawable.bank(bank.getBnkCode()));
		}
	}

	private ArrayList<BankCred> mData;

	public BankCred getItem(int position) {
		// Guards null, empty and out-of-range cases; with three entries, position 3 or -1 returns
		// null instead of throwing.
		if(mData == null || mData.isEmpty() || position < 0 || position >= mData.size()){
			return null;
		}
		return mData.get(position);
	}

	public ArrayList<BankCred> getData() {
		return mData;
	}

	public void setData(ArrayList<BankCred> data) {
		// Stores the reference without notifying, so the caller must trigger a refresh.
		mData = data;
	}

	private onItemClickListener mItemClickListener;

	public void setItemClickListener(onItemClickListener listener){
		// Holders created before this call keep the old listener.
		mItemClickListener = listener;
	}

}
