/*
 * Binds PlateInfo items to cards with a title, a description and a logo loaded through Glide. Data
 * and the click listener are supplied from outside. The listener is handed to each holder only
 * when that holder is created, so setItemClickListener must be called before the first holders
 * exist to reach them.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bratelio.R;
import com.bratelio.bean.vo.PlateInfo;
import com.bratelio.holder.PlateHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<PlateHolder> {

	private LayoutInflater mInflater;
	private ArrayList<PlateInfo> mData;

	private onItemClickListener mItemClickListener;

	public GalleryAdapter(Context context){
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return mData == null?0:mData.size();
	}

	@Override
	public PlateHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = mInflater.inflate(R.layout.wealth_list, viewGroup, false);
		PlateHolder holder = new PlateHolder(view);
		holder.setListener(mItemClickListener);
		return holder;
	}

	@Override
	public void onBindViewHolder(PlateHolder viewHolder, int position) {
		PlateInfo plateInfo = getItem(position);
		if (plateInfo != null){
			viewHolder.tvTitle.setText(plateInfo.getPlateName());
			viewHolder.tvDesc.setText(plateInfo.getPlateDesc());
			// A null or empty logo URL cancels any earlier load and clears the image. The placeholder
			// appears only while a non-empty URL loads.
			if (!TextUtils.isEmpty(plateInfo.getPlateLogo())){
				Glide.with(viewHolder.imgIcon.getContext())
						.load(plateInfo.getPlateLogo())
						.centerCrop()
						.placeholder(R.drawable.img_moren)
						.into(viewHolder.imgIcon);
			} else {
				Glide.clear(viewHolder.imgIcon);
				viewHolder.imgIcon.setImageDrawable(null);
			}
		}
	}

	public PlateInfo getItem(int position){
		// Returns null for a null or empty list or an out-of-range position, and onBindViewHolder
		// then leaves that row unbound instead of throwing.
		return mData == null || mData.isEmpty() || position < 0 || position >= mData.size()? null:mData.get(position);
	}

	public ArrayList<PlateInfo> getData() {
		return mData;
	}

	public void setData(ArrayList<PlateInfo> data) {
		mData = data;
	}

	public void setItemClickListener(onItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

}
