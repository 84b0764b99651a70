/*
 * Presents a swipeable guide in a ViewFlow whose page markers, a circle indicator and a
 * three-point PointView, both follow the current page. onCreate reads the isNewIntall extra into
 * isNewInstall and passes it to LearnPagerAdapter, and configuration changes are forwarded to the
 * ViewFlow.
 */
package com.bratelio.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bratelio.R;
import com.bratelio.activity.adapter.LearnPagerAdapter;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.view.PointView;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class LearnActivity extends BaseActivity {
	private ViewFlow viewFlow;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewFlow.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onMessage(int what, Object... args) {

	}

	PointView pointView;
	private boolean isNewInstall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_learn);
		// The extra key is read as spelled, isNewIntall; a caller that sends any other spelling
		// gets the default false.
		isNewInstall = getIntent().getBooleanExtra("isNewIntall", false);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		LearnPagerAdapter adapter = new LearnPagerAdapter(this, isNewInstall);
		viewFlow.setAdapter(adapter, 0);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		// The indicator and the ViewFlow are linked in both directions, each given a reference to
		// the other.
		indic.setViewFlow(viewFlow);

		pointView = (PointView) findViewById(R.id.pointView);
		pointView.setPointCount(3);
		pointView.setCurrentPoint(0);
		pointView.setSelectedColor(getResources().getColor(R.color.hisun_tab_color_selected));
		pointView.setNormalColor(Color.LTGRAY);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				// The switch listener keeps PointView in step with the position of the shown page.
				pointView.setCurrentPoint(position);
			}
		});
	}
}
