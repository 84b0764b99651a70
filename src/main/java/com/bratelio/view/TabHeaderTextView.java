/*
 * Draws a tab header: a white background, a 2 px light-grey line at the bottom, an indicator bar
 * in the bottom eighth, and titles centred in equal-width slots. onPageScrolled slides the
 * indicator with a pager's scroll position. A tap picks the slot under the finger through
 * setCurrentTab, which sets the highlighted title and notifies the listener. Nothing is drawn and
 * no touch is taken until setTabTitles supplies a non-empty list.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

public class TabHeaderTextView extends View{
	OnTabSelectedListener listener;
	Paint paint=new Paint();
	Rect textBounds=new Rect();
	private ArrayList<String> tabTitles;
	private int selectedIndex;
	private int selectedColor;
	/**
	 * Fraction of the way from position to the next tab, set by onPageScrolled; it moves only the
	 * indicator, not the highlighted title.
	 */
	private float positionOffset;
	private int position;
	private float downX;
	private float downY;
	public int pressedIndex;
	public void onPageScrolled(int index,float positionOffset,int position2){
		// Width 300 with three tabs, index 1 and offset 0.5 puts the indicator's left edge at 150.
		this.positionOffset=positionOffset;
		this.position=index;
		invalidate();
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(tabTitles==null||tabTitles.size()==0){
			return;
		}
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, getHeight()-2, getWidth(), getHeight(), paint);

		paint.setColor(selectedColor);
		int itemWidth=getWidth()/tabTitles.size();
		// The indicator's left edge is the slot start plus the scrolled fraction of one slot.
		int left=position*itemWidth+(int)(positionOffset*itemWidth);
		// Integer division gives the bar's top: height 80 gives 70, so the bar is the bottom 10
		// px.
		canvas.drawRect(left, getHeight()/8*7, left+itemWidth, getHeight(), paint);
		int index=0;
		// A missing density is set to 2 in the shared field, so the text is 30 px.
		if(BaseActivity.density==0){
			BaseActivity.density=2;
		}
		paint.setTextSize(15*BaseActivity.density);

		for(index=0;index<tabTitles.size();index++){
			if(index==selectedIndex){
				paint.setColor(selectedColor);
			}else{
				paint.setColor(0xFF666666);
			}
			paint.getTextBounds(tabTitles.get(index), 0, tabTitles.get(index).length(), textBounds);
			// Text is centred in its slot, and the baseline sits at half the area above the bar
			// plus half the text height: height 80 and text 20 high give 45.
			canvas.drawText(tabTitles.get(index), index*itemWidth+(itemWidth-textBounds.width())/2,getHeight()/8*7/2+textBounds.height()/2, paint);
		}
	}
	public OnTabSelectedListener getListener() {
		return listener;
	}
	public void setListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
	public void setCurrentTab(int index){
		// The listener is called even when the index is unchanged.
		selectedIndex=index;
		if(listener!=null){
			listener.onTabSelected(index);
		}
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(tabTitles==null||tabTitles.size()==0){
			return false;
		}
		float x=event.getX();
		float y=event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX=x;
				downY=y;
				break;
			case MotionEvent.ACTION_UP:
				// Counts as a tap when the finger moved under 50 px on each axis. The index is x
				// divided by the slot width, capped at the last tab.
				if(Math.abs(x-downX)<50&&Math.abs(y-downY)<50){
					int index=Math.min((int) (x/(getWidth()/tabTitles.size())),tabTitles.size()-1);
					setCurrentTab(index);
					AppGlobals.log((Object)("onTabSelecetedListener.onTabSelected(index),"+index));
				}
				break;
			case MotionEvent.ACTION_MOVE:{
				// When no down point was recorded (both still zero), the first move supplies the
				// start point for the tap test.
				if(downX==0&&downY==0){
					downX=x;
					downY=y;
				}
				break;
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
	public interface OnTabSelectedListener{
		public void onTabSelected(int index);
	}
	public void setTabTitles(ArrayList<String> tabTitles) {
		this.tabTitles = tabTitles;
	}
	public TabHeaderTextView(Context context) {
		super(context);
		init(context);
	}
	public void init(Context context) {
		// selectedColor comes from a colour resource, and all three constructors use this setup.
		selectedColor=getResources().getColor(R.color.hisun_tab_color_selected);
		setClickable(true);
	}
	public TabHeaderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public TabHeaderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
}
