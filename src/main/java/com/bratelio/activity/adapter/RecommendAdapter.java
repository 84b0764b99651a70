/*
 * Lists recommended apps with name, introduction and a logo looked up in ImageManager. A tap on a
 * row reaches the owning BaseActivity as MSG_ITEM_CLICK carrying that RecommendInfo. Unlike the
 * other adapters here, setData redraws the list itself.
 */
package com.bratelio.activity.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.RecommendInfo;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.view.CacheImageView;

import java.util.ArrayList;

/**
 * The recommended apps: logo (image type 5), name and introduction; a tap posts MSG_ITEM_CLICK
 * with the item.
 */
public class RecommendAdapter extends BaseAdapter {

	private final BaseActivity activity;
	private ArrayList<RecommendInfo> data;

	public RecommendAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<RecommendInfo> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_listitem_recommend, parent, false);
		}
		final RecommendInfo rec = data.get(position);
		((TextView) convertView.findViewById(R.id.textViewName)).setText(rec.getName());
		((TextView) convertView.findViewById(R.id.textViewDesc)).setText(rec.getIntroduction());
		// The descriptor pairs the logo's uuid with image type 5 and the URL built from the same
		// uuid. The same descriptor is handed to setImage below together with the bitmap.
		ImageManager.ImageDesc desc = new ImageManager.ImageDesc(rec.getLogoUuid(), 5, AppGlobals.getImageUrl(rec.getLogoUuid()));
		Bitmap logo = ImageManager.getInstance().getBitmap(desc);
		CacheImageView logoView = (CacheImageView) convertView.findViewById(R.id.imageViewPic);
		// A null bitmap means ImageManager has none to give for this descriptor, and the default
		// picture is shown instead. Without the else branch, a recycled row would keep the
		// previous app's logo.
		if (logo != null) {
			logoView.setImage(logo, desc);
		} else {
			logoView.setImageResource(R.drawable.img_moren);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.sendMessage(BaseActivity.MSG_ITEM_CLICK, rec);
			}
		});
		return convertView;
	}
}
