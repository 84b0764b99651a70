/*
 * Hides a header above a scroll view and lets the user pull it down to start a refresh. initViews
 * measures the header, lifts it out of sight with a negative top padding equal to its height, and
 * puts a touch listener on the scroll view. As the finger moves, the listener updates the shared
 * state and headerPadding and calls updateHeaderState, which sets the arrow, progress bar, tips
 * and padding to match. A release past the full height runs a RefreshTask, whose completion on the
 * UI thread returns the header to done.
 */
package com.bratelio.activity.test;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratelio.R;

import java.util.Date;

public class MainActivity extends Activity {
	
	/**
	 * The header's four states, held in state; updateHeaderState turns each into the views'
	 * visibility, text and padding.
	 */
	private static final int STATE_RELEASE_TO_REFRESH = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int STATE_DONE = 3;
	
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsView;
	private TextView lastUpdatedView;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private LayoutInflater inflater;
	ScrollView scrollView;
	LinearLayout headerView;
	private LinearLayout globalLayout;
	/**
	 * Natural height of the header in pixels, taken once from measureHeader; headerPadding runs
	 * from minus this (hidden) up to 0 (fully shown), and above 0 while the finger pulls further.
	 */
	int headerHeight;
	int headerPadding;
	int state = STATE_DONE;
	/**
	 * Set by the touch listener on entering release-to-refresh, so that a later pull-to-refresh
	 * knows the arrow has to turn back.
	 */
	boolean isFlipped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity_main);
		initViews(this);
	}


	private void initViews(Context con) {
		globalLayout = (LinearLayout)findViewById(R.id.globleLayout);
		scrollView = (ScrollView)globalLayout.findViewById(R.id.scrollView);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so it has no layout params yet; measureHeader supplies default
		// ones for measuring.
		headerView = (LinearLayout) inflater.inflate(R.layout.test_drag_drop_header, null);
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// Example: a header measured at 80 px gets top padding -80, which lifts all its content
		// above the layout's top.
		headerPadding = - 1 * headerHeight;
		headerView.setPadding(0, headerPadding, 0, 0);
		headerView.invalidate();
		// Index 0 puts the header above the scroll view. It has to be added before the lookups
		// below, which search the activity's view tree and would not find the header's children
		// while it is unattached.
		globalLayout.addView(headerView, 0);
		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		arrowImageView = (ImageView) findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumHeight(50);
		arrowImageView.setMinimumWidth(50);
		tipsView = (TextView) findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
	
		// Each flip turns the arrow half a turn about its centre in 200 ms; fillAfter holds the
		// end pose instead of snapping back.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(200);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		
		scrollView.setOnTouchListener(new HeaderTouchListener(this));
	}
	
	
	
	
	
	
	
	/**
	 * Brings the header views in line with state. It is called by the touch listener on each
	 * change of state and when a refresh completes, so an arrow flip starts once per change and
	 * not on every move.
	 */
	final void updateHeaderState()
	{
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			// Clearing first drops any flip still held by fillAfter before the up flip starts.
			arrowImageView.startAnimation(flipUpAnimation);

			tipsView.setText("松开刷新");
			break;
		case STATE_PULL_TO_REFRESH:
			// The arrow is turned back only when isFlipped says it was turned. The flag is also
			// cleared when the header goes to done.
			if (isFlipped) {
				isFlipped = false;
				arrowImageView.startAnimation(flipDownAnimation);
				tipsView.setText("下拉刷新");
			}
			tipsView.setText("下拉刷新");
			break;

		case STATE_REFRESHING:
			// Padding 0 keeps the whole header shown for as long as the refresh runs, even after
			// the finger has left.
			headerPadding = 0;
			headerView.setPadding(0, headerPadding, 0, 0);
			headerView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.INVISIBLE);
			tipsView.setText("正在刷新...");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		case STATE_DONE:
			// Minus the height hides the header again; isFlipped is cleared because the arrow's
			// animation is cleared as well.
			headerPadding = - 1 * headerHeight;
			headerView.setPadding(0, headerPadding, 0, 0);
			headerView.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			isFlipped = false;
			arrowImageView.setVisibility(View.VISIBLE);
			tipsView.setText("下拉刷新");
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	
	
	
	final void startRefresh()
	{
		// An AsyncTask can run only once, so each refresh makes a new one.
		RefreshTask task = new RefreshTask(this);
		task.execute((Void) null);
	}
	
	public void onRefreshComplete()
	{
		state = STATE_DONE;
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}
	
	
	
	
	/** Measures the header before layout so that its height is known. */
	private void measureHeader(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params==null)
			params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A parent spec of 0 is UNSPECIFIED mode, so unless the params give a fixed width the
		// header's width spec is unbounded too.
		int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int childHeightSpec;
		int lpHeight = params.height;
		// A fixed height such as 80 is measured as exactly 80; MATCH_PARENT and WRAP_CONTENT are
		// negative constants, so they fall to UNSPECIFIED and the header reports the height of its
		// content.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, childHeightSpec);
	}

	/**
	 * Brings the header down while the scroll view is at its top, a pixel for every RATIO that the
	 * finger moves; a release once the whole header shows starts the refresh, an earlier one hides it.
	 */
	static class HeaderTouchListener implements View.OnTouchListener {
		private static final int RATIO = 3;
		private final MainActivity activity;
		/**
		 * Y where the pull began, or -1 while the scroll view was not at its top.
		 */
		private int startY = -1;

		HeaderTouchListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			MainActivity a = activity;
			// Returning false during a refresh hands every touch to the scroll view, so the header
			// cannot be pulled again until it is done.
			if (a.state == STATE_REFRESHING) {
				return false;
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = a.scrollView.getScrollY() == 0 ? (int) event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A finger that started further down the list can begin the pull once the list
				// reaches its top during the same gesture.
				if (startY < 0 && a.scrollView.getScrollY() == 0) {
					startY = (int) event.getY();
				}
				// Example with RATIO 3 and an 80 px header: 120 px below startY gives pulled 40
				// and padding -40, half shown; 240 px gives 80, release-to-refresh and padding 0.
				int pulled = startY < 0 ? 0 : ((int) event.getY() - startY) / RATIO;
				// A finger back at or above the start, or no start yet, hides the header and lets
				// the scroll view scroll by returning false.
				if (pulled <= 0) {
					if (a.state != STATE_DONE) {
						a.state = STATE_DONE;
						a.updateHeaderState();
					}
					break;
				}
				int newState = pulled >= a.headerHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
				if (newState != a.state) {
					// Once set, the flag stays set until pull-to-refresh turns the arrow back or
					// the header goes to done.
					a.isFlipped = a.isFlipped || newState == STATE_RELEASE_TO_REFRESH;
					a.state = newState;
					a.updateHeaderState();
				}
				a.headerPadding = pulled - a.headerHeight;
				a.headerView.setPadding(0, a.headerPadding, 0, 0);
				// Consuming the move keeps the scroll view from scrolling while the header is
				// being pulled.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				// Only a release past the full height starts a refresh; an earlier release goes
				// back to done, which hides the header.
				if (a.state == STATE_RELEASE_TO_REFRESH) {
					a.state = STATE_REFRESHING;
					a.updateHeaderState();
					a.startRefresh();
				} else if (a.state == STATE_PULL_TO_REFRESH) {
					a.state = STATE_DONE;
					a.updateHeaderState();
				}
				break;
			default:
				break;
			}
			return false;
		}
	}

	/** The demo's refresh: its page holds nothing to fetch, so it completes as soon as it has run. */
	static class RefreshTask extends AsyncTask<Void, Void, Void> {
		private final MainActivity activity;

		RefreshTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread after doInBackground, so onRefreshComplete may
			// change views.
			activity.onRefreshComplete();
		}
	}
}
