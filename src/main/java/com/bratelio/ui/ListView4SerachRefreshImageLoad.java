package com.bratelio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;

import java.util.Date;

/**
 * The search results' pull-to-refresh list. Its pull header is row 0, so the owner's rows start at
 * position 1. firstItemIndex is the first visible position, which the owner's scroll listener
 * keeps; only there, at 0, can the list be pulled down. Released past the header's height, the
 * list refreshes its images: it hands the owner's scroll listener the first pass (a null view),
 * which loads the images of the first rows again.
 */
public class ListView4SerachRefreshImageLoad extends ListView {

	/** The finger moves this many pixels for each pixel that the header comes down. */
	private static final int RATIO = 3;

	public int firstItemIndex;

	private final View header;
	private final TextView tipsView;
	private final TextView lastUpdatedView;
	private final int headerHeight;
	private OnScrollListener scrollListener;
	private int startY = -1;
	private boolean releaseToRefresh;

	public ListView4SerachRefreshImageLoad(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.test_drag_drop_header, this, false);
		tipsView = (TextView) header.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		header.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(header, null, false);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
		super.setOnScrollListener(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = firstItemIndex == 0 ? (int) event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && firstItemIndex == 0) {
				startY = (int) event.getY();
			}
			int pulled = startY < 0 ? 0 : ((int) event.getY() - startY) / RATIO;
			if (pulled > 0) {
				releaseToRefresh = pulled >= headerHeight;
				tipsView.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
				header.setPadding(0, pulled - headerHeight, 0, 0);
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			header.setPadding(0, -headerHeight, 0, 0);
			if (releaseToRefresh) {
				releaseToRefresh = false;
				lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
				tipsView.setText("下拉刷新");
				if (scrollListener != null) {
					scrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
