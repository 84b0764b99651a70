package com.bratelio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratelio.R;

/**
 * The distance filter: a row of ranges, one of them picked. Without a location it only says so.
 */
public class DistanceShowView extends LinearLayout implements View.OnClickListener {

	/** Metres; 0 is any distance. */
	private static final int[] DISTANCES = { 500, 1000, 2000, 5000, 0 };
	private static final String[] NAMES = { "500m", "1km", "2km", "5km", "全部" };

	private int selected = DISTANCES.length - 1;

	public DistanceShowView(Context context) {
		this(context, null);
	}

	public DistanceShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** The range that holds the distance (metres) is picked; none of them picks any distance. */
	public void showDistance(int distance) {
		removeAllViews();
		selected = DISTANCES.length - 1;
		for (int i = 0; i < DISTANCES.length; i++) {
			if (DISTANCES[i] == distance) {
				selected = i;
			}
			TextView text = new TextView(getContext());
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 20, 0, 20);
			text.setText(NAMES[i]);
			text.setTag(i);
			text.setOnClickListener(this);
			addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		update();
	}

	public void showNoLocation() {
		removeAllViews();
		TextView text = new TextView(getContext());
		text.setText("未能定位，无法按距离筛选");
		addView(text);
	}

	/** The picked range in metres, as the offer list sends it. */
	public String getDistance() {
		return getChildCount() == DISTANCES.length ? String.valueOf(DISTANCES[selected]) : null;
	}

	@Override
	public void onClick(View v) {
		selected = (Integer) v.getTag();
		update();
	}

	private void update() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView text = (TextView) getChildAt(i);
			text.setTextColor(i == selected ? Color.WHITE : 0xffaeaec9);
			text.setBackgroundResource(i == selected ? R.drawable.hisun_circle_bg_sel : R.drawable.hisun_circle_bg_mer_type_nor_border);
		}
	}
}
