/*
 * Shows six category tiles that grow in on open and shrink away on any tap, then closes with the
 * chosen category name in the "type" extra. onCreate builds both scale animations after the views
 * exist and then starts the show animation. onClick sets the result first and then starts the hide
 * animation. Its end listener finishes the activity with no transition, so the result is already
 * in place when the screen closes.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.bratelio.R;
import com.bratelio.bean.resp.BaseResp;

public class SelectTypeActivity extends BaseActivity implements View.OnClickListener {
	private View allView;
	private View foodView;
	private View lifeView;
	private View movieView;
	private View funView;
	private View hotelView;
	private View contextView;

	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_selecttype);

		initViews();
		bindListeners();

		// Scales from nothing to full size over 500 ms, about each tile's own centre (pivots 0.5
		// relative to self); fillAfter keeps the end state.
		showAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(500);
		showAnimation.setFillAfter(true);

		// Shrinks to nothing over 300 ms; the listener closes the screen when it ends.
		hideAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(300);
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener(new AnimationEndListener(this));

		showTypes();
	}

	public void hideTypes(int delay) {
		// All six tiles share one animation object, so they shrink together.
		allView.startAnimation(hideAnimation);
		foodView.startAnimation(hideAnimation);
		lifeView.startAnimation(hideAnimation);
		movieView.startAnimation(hideAnimation);
		funView.startAnimation(hideAnimation);
		hotelView.startAnimation(hideAnimation);
	}

	public void showTypes() {
		allView.startAnimation(showAnimation);
		foodView.startAnimation(showAnimation);
		lifeView.startAnimation(showAnimation);
		movieView.startAnimation(showAnimation);
		funView.startAnimation(showAnimation);
		hotelView.startAnimation(showAnimation);
	}

	@Override
	public void initViews() {
		allView = findViewById(R.id.layoutTypeAll);
		foodView = findViewById(R.id.layoutTypeFood);
		lifeView = findViewById(R.id.layoutTypeLife);
		movieView = findViewById(R.id.layoutTypeMovie);
		funView = findViewById(R.id.layoutTypeFun);
		hotelView = findViewById(R.id.layoutTypeHotel);

		contextView = findViewById(R.id.layoutContext);
	}

	@Override
	public void bindListeners() {
		allView.setOnClickListener(this);
		foodView.setOnClickListener(this);
		lifeView.setOnClickListener(this);
		movieView.setOnClickListener(this);
		funView.setOnClickListener(this);
		hotelView.setOnClickListener(this);
		contextView.setOnClickListener(this);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		return false;
	}

	@Override
	public void onMessage(int what, Object... obj) {
	}

	public void setResultType(String type) {
		Intent data = new Intent();
		data.putExtra("type", type);
		setResult(Activity.RESULT_OK, data);
	}

	@Override
	public void onClick(View v) {
		if (v == allView) {
			// A tap on a tile records its category as RESULT_OK data before the tiles shrink.
			setResultType("全部");
			hideTypes(0);
		} else if (v == foodView) {
			setResultType("美食");
			hideTypes(0);
		} else if (v == lifeView) {
			setResultType("生活");
			hideTypes(0);
		} else if (v == movieView) {
			setResultType("电影");
			hideTypes(0);
		} else if (v == funView) {
			setResultType("娱乐");
			hideTypes(0);
		} else if (v == hotelView) {
			setResultType("酒店");
			hideTypes(0);
		} else {
			// Any other tap, such as one on the background, closes without a result, which the
			// caller receives as RESULT_CANCELED.
			hideTypes(0);
		}
	}

	/** The types have shrunk away: the screen closes, with the result set before, if any. */
	static class AnimationEndListener implements Animation.AnimationListener {
		final SelectTypeActivity activity;

		AnimationEndListener(SelectTypeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			activity.finish();
			// Zero resources turn off the closing transition, since the shrink has already hidden
			// the tiles.
			activity.overridePendingTransition(0, 0);
		}
	}
}
