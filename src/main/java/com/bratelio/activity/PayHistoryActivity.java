package com.bratelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bratelio.R;

/**
 * A merchant's part in an activity: the merchant's code and what the activity offers there.
 */
public class PayHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_pay_history);
		initViews();
		((TextView) findViewById(R.id.textViewTitle)).setText(getIntent().getStringExtra("merCode"));
		((TextView) findViewById(R.id.textViewDetails)).setText(getIntent().getStringExtra("activityDetails"));
	}
}
