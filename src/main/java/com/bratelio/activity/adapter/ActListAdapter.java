/*
 * Backs a list of activities that is preceded by one extra row, which is why getActItem shifts
 * positions by one. setData replaces the list, and callers redraw afterwards. Each row asks
 * ImageManager for a cached picture keyed by activity id and image type 3, showing a default
 * background until one is available.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.Act;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.ImageManager.ImageDesc;

import java.util.ArrayList;

/**
 * The city's activities, one a row: picture, title, bank and dates.
 */
public class ActListAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<Act> acts;

	public ActListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<Act> acts) {
		this.acts = acts;
	}

	/** The activity at a position of the list, whose refresh row comes first; null for none. */
	public Act getActItem(int position) {
		// Position 0 is the refresh row, giving index -1 and null. Position 1 maps to acts.get(0).
		// A position past the end also yields null.
		int index = position - 1;
		return index >= 0 && index < getCount() ? acts.get(index) : null;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the adapter can be attached before data
		// arrives.
		return acts == null ? 0 : acts.size();
	}

	@Override
	public Act getItem(int position) {
		return acts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every field below is set on each call to overwrite what a
			// previous item left.
			convertView = activity.getLayoutInflater().inflate(R.layout.hisun_listitem_row, parent, false);
		}
		Act act = getItem(position);
		// Type 3 is an activity's picture; the list redraws when one arrives.
		Bitmap bitmap = ImageManager.getInstance().getBitmap(new ImageDesc(act.getActivityId(), 3, AppGlobals.getImageUrl(act.getActivityImgUuidMini())));
		ImageView image = (ImageView) convertView.findViewById(R.id.imageViewItemIcon);
		// A null bitmap means the picture is not cached yet, and the default background keeps a
		// recycled row from showing another activity's image.
		if (bitmap == null) {
			image.setImageResource(R.drawable.hisun_default_bg);
		} else {
			image.setImageBitmap(bitmap);
		}
		((TextView) convertView.findViewById(R.id.textViewItemTitle)).setText(act.getActivityTitle());
		((TextView) convertView.findViewById(R.id.textViewItemDesc)).setText(act.getDate());
		((TextView) convertView.findViewById(R.id.textViewItemExtra)).setText(act.getBankName());
		return convertView;
	}
}
