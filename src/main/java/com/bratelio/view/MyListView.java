/*
 * Adds pull-to-refresh and load-at-end to ListView. A touch that starts while the first row is
 * visible and ends more than a quarter of the list's height lower calls startRefresh. startRefresh
 * shows the header row and notifies refreshListener, or loadListener when no refresh listener is
 * set. onScroll forwards to any outside scroll listener, then asks both listeners for more once
 * the end is reached. Callers end each operation with onRefreshComplete or onLoadMoreComplete, or
 * their aliases.
 */
package com.bratelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down from its top (a row tells while it does) and asks for
 * more when scrolled to its end.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		default void onLoadMore() {
		}
	}

	private final TextView header;
	private OnRefreshListener refreshListener;
	private OnRefreshListener loadListener;
	private OnScrollListener scrollListener;
	private boolean refreshing, loadingMore;
	/**
	 * Row count when the last load began; any other count means rows arrived, and this clears
	 * loadingMore.
	 */
	private int loadingAtCount;
	/**
	 * Y of an ACTION_DOWN made while the first row is visible, or -1 when the gesture cannot start
	 * a refresh.
	 */
	private float downY = -1;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(padding, padding, padding, padding);
		header.setText("正在刷新...");
		header.setVisibility(View.GONE);
		addHeaderView(header, null, false);
		// The list is its own scroll listener. Calling setOnScrollListener directly would replace
		// it and stop load-at-end; setScrollListener keeps it and gets the events forwarded.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnRefreshListener listener) {
		loadListener = listener;
	}

	public void setScrollListener(OnScrollListener listener) {
		scrollListener = listener;
		// A scroll listener that is also an OnRefreshListener replaces any refresh listener set
		// earlier.
		if (listener instanceof OnRefreshListener) {
			refreshListener = (OnRefreshListener) listener;
		}
	}

	/** The refreshing row alone. */
	public void showRefreshing() {
		refreshing = true;
		header.setVisibility(View.VISIBLE);
	}

	/** The refreshing row, and the listener is asked to refresh. */
	public void startRefresh() {
		showRefreshing();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		} else if (loadListener != null) {
			loadListener.onRefresh();
		}
	}

	public void refresh() {
		startRefresh();
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	public void stopLoadMore() {
		onLoadMoreComplete();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Example: on an 800-pixel-high list, only a pull of more than 200 pixels starts a
			// refresh, and none starts while one is running.
			if (downY >= 0 && !refreshing && ev.getY() - downY > getHeight() / 4f) {
				startRefresh();
			}
			downY = -1;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Only a list longer than the screen, scrolled to its end, asks for more; once more rows
		// have come, it may ask again.
		boolean atEnd = totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount;
		// Example: loading began at 20 rows; once the list holds 30, loadingMore clears even
		// without onLoadMoreComplete.
		if (loadingMore && totalItemCount != loadingAtCount) {
			loadingMore = false;
		}
		if (atEnd && !loadingMore && !refreshing) {
			loadingMore = true;
			loadingAtCount = totalItemCount;
			if (refreshListener != null) {
				refreshListener.onLoadMore();
			}
			if (loadListener != null) {
				loadListener.onLoadMore();
			}
		}
	}
}
