/*
 * Supplies banner pages as plain ImageViews, each asking ImageManager for a cached picture keyed
 * by activity id and image type 13. A tap sends MSG_SHOW_ACT_DETAIL with the activity id to the
 * hosting BaseActivity.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.bean.vo.BannerRecords;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.ImageManager.ImageDesc;

import java.util.ArrayList;

/**
 * The card-application banners, one picture a page; a page opens its activity.
 */
public class BannerAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<BannerRecords> banners;

	public BannerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<BannerRecords> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public BannerRecords getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled page is assumed to be the ImageView this method returned earlier, so no
		// layout inflation is needed.
		ImageView image = convertView != null ? (ImageView) convertView : new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		final BannerRecords banner = getItem(position);
		// Type 13 is a banner picture; the pages redraw when one arrives.
		Bitmap bitmap = ImageManager.getInstance().getBitmap(new ImageDesc(banner.getActivityId(), 13, AppGlobals.getImageUrl(banner.getActImgMini())));
		// Until the picture is cached, the default background covers any image a reused page still
		// held.
		if (bitmap == null) {
			image.setImageResource(R.drawable.hisun_default_bg);
		} else {
			image.setImageBitmap(bitmap);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) activity).sendMessage(BaseActivity.MSG_SHOW_ACT_DETAIL, banner.getActivityId());
			}
		});
		return image;
	}
}
