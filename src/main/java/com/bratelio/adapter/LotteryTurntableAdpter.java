/*
 * Lays out a nine-cell lottery grid in which cell 4 is the central draw button showing the points
 * cost and the other cells show prizes. Backgrounds come from imgview indexed by position, and
 * clickTemp marks a single highlighted cell. setSeclection sets that highlight, and a
 * MyPointsActivity.positionc of 1 clears it during binding. Several grid positions show prize data
 * from a different list index, so the list is read out of order.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.utils.LogUtils;
import com.bratelio.R;
import com.bratelio.activity.MyPointsActivity;
import com.bratelio.bean.vo.AwardListInfo;
import com.bratelio.holder.LotteryTurntableHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class LotteryTurntableAdpter extends RecyclerView.Adapter<LotteryTurntableHolder> {

	private LayoutInflater mInflater;
	private ArrayList<AwardListInfo> mData;

	private onItemClickListener mListener;

	private String strJf;

	/**
	 * Position of the highlighted cell; -1 means none.
	 */
	private int clickTemp = -1;

	public LotteryTurntableAdpter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public boolean isEmpty() {
		return getItemCount() == 0;
	}

	@Override
	public LotteryTurntableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.sxp_item_cj, parent, false);
		LotteryTurntableHolder holder = new LotteryTurntableHolder(view);
		holder.setListener(mListener);
		return holder;
	}

	public AwardListInfo getItem(int position) {
		return mData == null || mData.isEmpty() || position < 0 || position >= mData.size() ? null : mData.get(position);
	}

	@Override
	public void onBindViewHolder(LotteryTurntableHolder holder, int position) {
		AwardListInfo awardListInfo = getItem(position);
		if (awardListInfo != null) {

			// Checked on every bound cell, so while positionc is 1 any highlight set through
			// setSeclection is dropped at the next bind.
			if (MyPointsActivity.positionc == 1){
				clickTemp = -1;
			}
			LogUtils.debug(position+"----------------"+imgview.length);
			if (clickTemp == position){

				holder.bg.setBackgroundResource(R.mipmap.img_wd_choujiang_5_2);
			}else{
				// Position indexes imgview directly, and imgview has nine entries, one per grid
				// cell.
				holder.bg.setBackgroundResource(imgview[position]);
			}


			// Centre cell: hides the prize image, shows the draw view and writes the cost from
			// strJf; if strJf was never set, the text reads "null".
			if(position == 4){

				holder.imageView.setVisibility(View.GONE);
				holder.cj.setVisibility(View.VISIBLE);
				String str = "每次花费"+strJf+"积分";
				holder.tvView.setText(str);
				holder.tvView.setTextColor(Color.WHITE);
				holder.tvView.setTextSize(10);
				holder.tvVisb.setVisibility(View.GONE);
			}else{
				holder.tvView.setTextColor(Color.BLACK);
				holder.tvView.setTextSize(14);
				holder.cj.setVisibility(View.GONE);
				holder.tvView.setText(awardListInfo.getAwdNm());

				// Positions 0–3 first take their own item's image state. Positions 3, 5, 6, 7 and
				// 8 then take name and image state from another index (5→3, 8→5, 7→6, 6→7, 3→8),
				// so binding position 3 reads mData.get(8) and needs at least nine items.
				if (position <= 3){
					setView(holder,position);
				}

				if(position == 5){
					holder.tvView.setText(""+mData.get(3).getAwdNm());
					setView(holder,3);
				}else if(position == 8){
					holder.tvView.setText(""+mData.get(5).getAwdNm());
					setView(holder,5);
				}else if(position == 7){
					holder.tvView.setText(""+mData.get(6).getAwdNm());
					setView(holder,6);
				}else if(position == 6){
					holder.tvView.setText(""+mData.get(7).getAwdNm());
					setView(holder,7);
				}else if(position == 3){
					holder.tvView.setText(""+mData.get(8).getAwdNm());
					setView(holder,8);
				}
			}

		}
	}

	/**
	 * Shows tvVisb instead of the prize image when that item's AwdJfBal is exactly "0"; any other
	 * value shows the image.
	 */
	private void setView(LotteryTurntableHolder holder,int indxe){
		if( "0".equals(mData.get(indxe).getAwdJfBal()) ){
			holder.imageView.setVisibility(View.GONE);
			holder.tvVisb.setVisibility(View.VISIBLE);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			holder.tvVisb.setVisibility(View.GONE);
		}
	}

	public int[] imgview = {
			R.mipmap.img_wd_choujiang_1,
			R.mipmap.img_wd_choujiang_2,
			R.mipmap.img_wd_choujiang_3,
			R.mipmap.img_wd_choujiang_4,
			R.mipmap.img_wd_choujiang_5,
			R.mipmap.img_wd_choujiang_6,
			R.mipmap.img_wd_choujiang_7,
			R.mipmap.img_wd_choujiang_8,
			R.mipmap.img_wd_choujiang_9,
	};

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public ArrayList<AwardListInfo> getData() {
		return mData;
	}

	public void setData(ArrayList<AwardListInfo> data) {
		mData = data;
	}

	public onItemClickListener getListener() {
		return mListener;
	}

	public void setListener(onItemClickListener listener) {
		mListener = listener;
	}

	public String getStrJf() {
		return strJf;
	}

	public void setStrJf(String strJf) {
		this.strJf = strJf;

	}

	public void setSeclection(int position){
		clickTemp = position;
	}

}
