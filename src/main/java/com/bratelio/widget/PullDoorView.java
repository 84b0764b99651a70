/*
 * A RelativeLayout that the user drags upward to dismiss: vertical drags scroll its content up,
 * and on release it either plays an accelerating exit scroll or bounces back to scroll 0. Two
 * Scrollers drive these animations, and computeScroll applies them on each draw. The listener gets
 * scroll progress as a fraction of screen height whenever the scroll changes. Once an exit has
 * started and the close flag is set, the listener's close runs when neither scroller is still
 * running.
 */
package com.bratelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 滚动退出界面
 */
public class PullDoorView extends RelativeLayout {

	private Context mContext;

	/**
	 * Used for bounce-back and show animations; computeScroll checks it before mScrollerOut.
	 */
	private Scroller mScrollerIn;
	private Scroller mScrollerOut;
	/**
	 * Full display height in pixels, read once in setupView; it is the base for the exit
	 * threshold, the exit distance and the progress divisor.
	 */
	private int mScreenHeigh = 0;
	/** 本次触屏竖直方向偏移 */
	private int mDelY;
	private int mCurryY;
	/**
	 * Set on ACTION_DOWN in both the intercept and touch handlers, so drags are measured from it
	 * even when a child took the down event.
	 */
	private int mLastDownY = 0;
	/**
	 * Tells computeScroll to call the listener's close once no scroller is running.
	 */
	private boolean mCloseFlag = false;

	private PullDoorViewListener mPullDoorViewListener;

	public PullDoorView(Context context) {
		super(context);
		mContext = context;
		setupView();
	}

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setupView();
	}

	private void setupView() {
		mScrollerIn = new Scroller(mContext, new BounceInterpolator());
		mScrollerOut = new Scroller(mContext, new AccelerateInterpolator());
		WindowManager wm = (WindowManager) (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		mScreenHeigh = dm.heightPixels;
	}

	// 开始执行弹回动画
	public void startBounceAnim(final int startY, int dy, final int duration) {
		// 在startY位置开始，滚动dy距离，耗时duration毫秒
		mScrollerIn.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	// 加速执行退出动画
	public void startAccelerateAnim(final int startY, int dy, final int duration) {
		// 在startY位置开始，滚动dy距离，耗时duration毫秒
		mScrollerOut.startScroll(0, startY, 0, dy, duration);
		invalidate();
	}

	/**
	 * 继承ViewGroup，滑动监听处理交给子控件，要重写拦截事件的判定，否则手指抬起监听不到，就跳不出该控件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean scrolling = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) Math.abs(mLastDownY - ev.getY());
			// Takes over the gesture once the finger has moved the touch slop in either direction;
			// with a slop of 24, moving from 500 to 520 is not taken, but moving to 530 is.
			if (dy >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) scrolling = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = (int) e.getY();
			// Returning true keeps the rest of the gesture coming here when no child consumed the
			// down.
			return true;
		case MotionEvent.ACTION_MOVE:
			mCurryY = (int) e.getY();
			mDelY = mCurryY - mLastDownY;
			// 向上滚动才执行滚动
			scrollTo(0, Math.max(0, -mDelY));
			break;
		case MotionEvent.ACTION_UP:
			mCurryY = (int) e.getY();
			mDelY = mCurryY - mLastDownY;
			// A release more than a fifth of the screen up exits. On a 1920 px screen that means
			// past 384 px. Any other release from a scrolled position bounces back to scroll 0.
			if (mDelY < 0 && Math.abs(mDelY) > mScreenHeigh * 0.2) {
				// dy is relative, so from scroll 400 on a 1920 screen the exit ends at 2320.
				startAccelerateAnim(getScrollY(), mScreenHeigh, 450);
				// 退出动画结束后通知监听关闭
				mCloseFlag = true;
			} else if (getScrollY() > 0) startBounceAnim(getScrollY(), -getScrollY(), 1000);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return super.onTouchEvent(e);
	}

	public boolean isCloseFlag() {
		return mCloseFlag;
	}

	public void setCloseFlag(boolean mCloseFlag) {
		this.mCloseFlag = mCloseFlag;
	}

	// 绘制前调用：动画未结束时滚动到当前位置并继续重绘，退出动画结束后通知监听关闭
	@Override
	public void computeScroll() {
		if (mScrollerIn.computeScrollOffset()) {
			scrollTo(mScrollerIn.getCurrX(), mScrollerIn.getCurrY());
			// Re-posting a draw keeps computeScroll running until the scroller finishes.
			postInvalidate();
		} else if (mScrollerOut.computeScrollOffset()) {
			scrollTo(mScrollerOut.getCurrX(), mScrollerOut.getCurrY());
			postInvalidate();
		} else if (mCloseFlag) if (mPullDoorViewListener != null) mPullDoorViewListener.close();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 滑动变化监听
		if (mPullDoorViewListener != null) mPullDoorViewListener.scroll(t / (float) mScreenHeigh);
	}

	// 退出界面手势滚动监听
	public interface PullDoorViewListener {
		public void scroll(float progress);

		public void close();
	}

	public PullDoorViewListener getmPullDoorViewListener() {
		return mPullDoorViewListener;
	}

	public void setmPullDoorViewListener(PullDoorViewListener mPullDoorViewListener) {
		this.mPullDoorViewListener = mPullDoorViewListener;
	}

	public void show() {
		setCloseFlag(false);
		// Clears the flag first so that the end of this animation does not trigger close, then
		// bounces from one screen height up down to 0.
		startBounceAnim(mScreenHeigh, -mScreenHeigh, 1300);
	}

	public void close() {
		setCloseFlag(true);
		startAccelerateAnim(getScrollY(), mScreenHeigh, 900);
	}

	public void close2() {
		// Only sets the flag; close fires from computeScroll on a later draw when no scroller is
		// running.
		setCloseFlag(true);
	}
}
