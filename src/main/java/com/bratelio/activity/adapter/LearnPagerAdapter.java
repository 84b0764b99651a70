/*
 * Feeds three guide images in a fixed order, with the start button shown only on the last page.
 * Pressing it always closes the hosting activity. Only when isNewInstall was passed does it first
 * launch SelcetBankActivity with "isFisrtStart" set.
 */
package com.bratelio.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratelio.R;
import com.bratelio.activity.SelcetBankActivity;

/**
 * The three guide pages. The last one has a button: after a new install it goes on to choosing
 * the banks (first start), else it closes the guide.
 */
public class LearnPagerAdapter extends BaseAdapter {

	private static final int[] PAGES = { R.mipmap.yindaoye_1, R.mipmap.yindaoye_2, R.mipmap.yindaoye_3 };

	private final Activity activity;
	private final boolean isNewInstall;

	public LearnPagerAdapter(Activity activity, boolean isNewInstall) {
		this.activity = activity;
		this.isNewInstall = isNewInstall;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.hisun_item_learn_page, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.imageViewPic)).setImageResource(PAGES[position]);
		View start = convertView.findViewById(R.id.buttonOk);
		// The button is shown only when position equals PAGES.length - 1, which is 2 here.
		// Visibility is set both ways because recycled pages may carry the other state.
		start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The next screen is started before finish, so the user lands on bank selection
				// instead of returning to whatever preceded the guide.
				if (isNewInstall) {
					activity.startActivity(new Intent(activity, SelcetBankActivity.class).putExtra("isFisrtStart", true));
				}
				activity.finish();
			}
		});
		return convertView;
	}
}
