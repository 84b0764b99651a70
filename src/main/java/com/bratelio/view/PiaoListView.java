/*
 * Shows a horizontal strip of equal-width cards, each a scaled bitmap on a white rounded card with
 * a drop shadow, which the user drags or flings until one card settles in the centre. scrollX is
 * the x of card 0's left edge, card i starts at scrollX+itemWidth*i, and the centred index is
 * derived from it. setImageWidth and setImageHeight fix the card size, and setBitmaps scales and
 * stores the images. onTouchEvent moves scrollX and picks selectedIndex, and the Scroller, read
 * back in computeScroll, animates scrollX until that card is centred. onDraw and replaceBitmap
 * lock the view itself while reading or swapping list entries.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Scroller;

import com.bratelio.activity.BaseActivity;
import com.bratelio.utils.AppGlobals;

import java.util.ArrayList;

public class PiaoListView extends View{
	/**
	 * Scaled copies held by this view. setBitmaps and replaceBitmap fill it, and recycleBitmaps
	 * recycles every entry and sets it to null.
	 */
	ArrayList<Bitmap> bitmaps;
	/**
	 * Index of the centred card; each change made in this class is reported through onItemChange
	 * when a listener is set.
	 */
	private int selectedIndex;
	private float imageWidth;
	private float imageHeight;
	private float itemHeight;
	private float itemWidth;
	private OnItemSelectListener listener;
	private float downX=0;
	private float downY=0;
	private long pressTime;
	private int tapTimeout;
	/**
	 * Number of stored bitmaps; zero makes onTouchEvent return false and indexAt return -1.
	 */
	private int itemCount=0;
	private float lastX=0;
	private float lastY=0;
	BaseActivity activity;
	Paint paint=null;
	/**
	 * Centring card k needs scrollX = width/2 - itemWidth*(k+0.5): width 400, itemWidth 200 and k
	 * 1 give -100.
	 */
	private float scrollX=0;
	private float dragOffsetY=0;//y方向的偏移量
	private float padding=10;//图片和卡片的边距
	private float shadowOffset=10;//阴影偏移
	private float shadowRadius=10;//阴影半径
	private boolean showIndicator=false;
	private int touchSlop;
	private static final int STATE_DRAGGING = 1;
	private static final int STATE_IDLE = 2;
	private static final int STATE_UNDECIDED = 3;
	/**
	 * Direction lock for the current gesture: UNDECIDED until the first move, then DRAGGING for
	 * horizontal motion or IDLE for vertical motion, which hands the rest of the gesture back.
	 */
	private int touchState=STATE_UNDECIDED;
	VelocityTracker velocityTracker;
	@Override
	public void computeScroll() {
		// Copies the Scroller's value into scrollX and asks for another frame until the settle
		// animation ends; values arrive as ints, so fractional offsets are dropped.
		if(scroller!=null&&scroller.computeScrollOffset()){
			scrollX=scroller.getCurrX();
			postInvalidate();
		}
	}
	Scroller scroller;
	/**
	 * 缩放到指定宽高
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap,float width,float height){
		// Scale factors are target over source per axis, so a 100x50 source with a 200x200 target
		// gets 2 and 4. Bitmap.createBitmap can return the source itself when nothing changes,
		// which is why callers compare the result before recycling.
		int originalWidth=bitmap.getWidth();
		int originalHeight=bitmap.getHeight();
		Matrix matrix=new Matrix();
		matrix.postScale(width/originalWidth, height/originalHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, false);
	}

	public ArrayList<Bitmap> getBitmaps() {
		return bitmaps;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public OnItemSelectListener getListener() {
		return listener;
	}

	public float getPadding() {
		return padding;
	}

	/**
	 * 获取当前scrollX位置的index
	 */
	public int getCenterIndex() {
		// The cast truncates toward zero, so view centre minus scrollX over item width names the
		// card under the centre: width 400, itemWidth 200 and scrollX -100 give 300/200 = 1.
		// Results are then clamped to 0..itemCount-1.
		int centerIndex=(int) ((getWidth()/2.0f-scrollX)/itemWidth);
		if(bitmaps==null||centerIndex<0){
			return 0;
		}
		if(centerIndex>itemCount-1){
			return itemCount-1;
		}
		return centerIndex;
	}
	/**
	 * 检查scrollx边界
	 */
	public void clampScrollX(){
		if(bitmaps!=null){
			if(itemCount!=0){
				// The upper bound puts card 0's centre at the view centre and the lower bound puts
				// the last card's centre there; width 400, itemWidth 200 and 3 cards keep scrollX
				// within -300..100.
				if(scrollX>(getWidth()-itemWidth)/2.0f){
					scrollX=(getWidth()-itemWidth)/2.0f;
				}else if(scrollX<getWidth()/2-itemWidth*(itemCount-1.0f+0.5f)){
					scrollX=getWidth()/2-itemWidth*(itemCount-1.0f+0.5f);
				}
			}
		}
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bitmap;
		if(bitmaps!=null){
			paint.setAntiAlias(true);
			// Held so that replaceBitmap cannot swap an entry in the middle of this loop.
			synchronized (PiaoListView.this) {
				for(int i=0;i<itemCount;i++){
					bitmap=bitmaps.get(i);
					paint.setColor(Color.WHITE);
					if(shadowOffset>0){
						// The shadow layer applies only to the card rectangle and is cleared
						// before the bitmap is drawn. Its dx and dy are fixed at 10, while
						// shadowOffset only switches it on and shifts the bitmap.
						paint.setShadowLayer(shadowRadius,10,10,Color.BLACK);
						// The card is the item slot inset by padding and centred vertically: view
						// height 300, itemHeight 240 and padding 10 give top 40 and bottom 260.
						canvas.drawRoundRect(new RectF(scrollX+itemWidth*i+padding, (getHeight()-itemHeight)/2+padding, scrollX+itemWidth*i+itemWidth-padding, (getHeight()-itemHeight)/2+itemHeight-padding), 5, 5, paint);
						paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
					}
					canvas.drawBitmap(bitmap, scrollX+itemWidth*i+padding+shadowOffset, (getHeight()-itemHeight)/2+padding+shadowOffset, paint);
				}
			}

			if(showIndicator){
				for(int i=0;i<itemCount;i++){
					if(i==selectedIndex){
						paint.setColor(Color.RED);
					}else{
						paint.setColor(Color.DKGRAY);
					}

					// Dots are right-aligned, 30 px apart and 20 px above the bottom; the last
					// dot's centre is 30 px in from the right edge.
					canvas.drawCircle(this.getWidth()-(itemCount-i)*30, getHeight()-20, 6, paint);
				}
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x=event.getX();
		float y=event.getY();
		if(itemCount==0){
			return false;
		}

		// The tracker is created lazily and dropped on release or cancel, so velocity history never
		// spans gestures.
		if(velocityTracker==null){
			velocityTracker=VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:{
				lastX=x;
				lastY=y;
				downX=lastX;
				downY=lastY;
				// The start time and point of the press are used on release to tell a tap from a
				// drag.
				pressTime=System.currentTimeMillis();
				touchState=STATE_UNDECIDED;
				// A new touch stops a running settle animation, so the finger takes over from the
				// current scrollX.
				if(scroller!=null&&!scroller.isFinished()){
					scroller.abortAnimation();
				}
			}
				break;
			case MotionEvent.ACTION_UP:{

				getParent().requestDisallowInterceptTouchEvent(false);

				long touchUpTime = System.currentTimeMillis();
				// Units of 1000 give pixels per second; a negative x velocity means the finger
				// moved left.
				velocityTracker.computeCurrentVelocity(1000,500000);

				AppGlobals.log((Object)("getXVelocity="+velocityTracker.getXVelocity()));

				int centerIndex;
				// A fling faster than 500 px/s steps exactly one card from the current selection,
				// toward the next card when moving left, clamped to the ends. Slower releases pick
				// whichever card is under the centre.
				if(velocityTracker.getXVelocity()<-500){
					centerIndex=selectedIndex+1;
					if(centerIndex>itemCount-1){
						centerIndex=itemCount-1;
					}

				}else if(velocityTracker.getXVelocity()>500){
					centerIndex=selectedIndex-1;
					if(centerIndex<0){
						centerIndex=0;
					}
				}else{
					centerIndex=getCenterIndex();
				}


				if(centerIndex!=-1){

					if(centerIndex!=selectedIndex){
						if(listener!=null){
							listener.onItemChange(centerIndex);
						}
						selectedIndex=centerIndex;
					}else{
						//点击
						if(downX!=0&&downY!=0){
							// A tap needs the release within tapTimeout ms of the press and under
							// touchSlop px of movement on each axis. A non-zero down point shows
							// the gesture began with ACTION_DOWN.
							long len=(touchUpTime-pressTime);
							float xdistance=Math.abs(x-downX);
							float ydistance=Math.abs(y-downY);
							if(len<tapTimeout&&xdistance<touchSlop&&ydistance<touchSlop){
								// A tap may land on a side card; indexAt maps x to that card, and
								// -1 outside the strip ignores the tap.
								int index=indexAt(x);
								if(index>=0){
									if(index!=selectedIndex&&listener!=null){
										listener.onItemChange(index);
									}
									selectedIndex=index;
									if(listener!=null){
										listener.onItemClick(selectedIndex);
									}
								}
							}
						}
					}
					// Clearing the points makes later MOVE events without a new DOWN be refused.
					resetTouchPoints();

					// Animates over 300 ms from the current offset to the one that centres
					// selectedIndex; computeScroll applies each step.
					scroller.startScroll((int)scrollX, 0, (int)(getWidth()/2-itemWidth*(selectedIndex+0.5f)-scrollX), 0, 300);
					velocityTracker.recycle();
					velocityTracker=null;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:{
				getParent().requestDisallowInterceptTouchEvent(false);
				resetTouchPoints();
				// Cancel skips the selection logic and just settles back on the current card.
				scroller.startScroll((int)scrollX, 0, (int)(getWidth()/2-itemWidth*(selectedIndex+0.5f)-scrollX), 0, 300);
				velocityTracker.recycle();
				velocityTracker=null;
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				// Both coordinates at zero are treated as reset points, left by a release, a
				// cancel or setSelectedIndex.
				if(downX==0&&downY==0){
					touchState=STATE_IDLE;
					//如果点下去的时候没有没有onDown方法的调用，那么就不能滚动
					return false;
				}else{
					if(touchState==STATE_IDLE){
						return false;
					}

					if(touchState== STATE_UNDECIDED){

						// The direction is decided on the first move, from the distance since
						// ACTION_DOWN; a tie or more horizontal motion starts a drag.
						float dx=Math.abs(x-lastX);
						float dy=Math.abs(y-lastY);
						if(dx<dy){
							touchState=STATE_IDLE;
							//滑动方向以y轴为主
							return false;
						}else{
							//滑动方向以x轴为主
							touchState=STATE_DRAGGING;
							//停止其scrollview想要这个动作
							getParent().requestDisallowInterceptTouchEvent(true);
						}
					}

					// Cards follow the finger one to one, and the selection updates live as a new
					// card crosses the centre.
					scrollX=scrollX+(x-lastX);
					dragOffsetY=dragOffsetY+(y-lastY);
					lastX=x;
					lastY=y;

					int centerIndex=getCenterIndex();//现在居中的position
					if(centerIndex!=-1){
						if(centerIndex!=selectedIndex){
							if(listener!=null){
								listener.onItemChange(centerIndex);
							}
							selectedIndex=centerIndex;
						}
					}
				}
			}
		}
		invalidate();
		return true;
	}
	public PiaoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public PiaoListView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	public PiaoListView(Context context) {
		super(context);
		init(context);
	}
	public void init(Context context){
		paint=new Paint();
		touchSlop=ViewConfiguration.getTouchSlop();
		tapTimeout=ViewConfiguration.getTapTimeout();
		// The view's context must be a BaseActivity; any other context makes this cast throw
		// ClassCastException.
		activity=(BaseActivity) getContext();
		scroller=new Scroller(getContext(), new DecelerateInterpolator());
	}
	private void ensureSizes(){
		// Falls back to the view's own size when setImageWidth or setImageHeight was not called;
		// before layout that size is still 0.
		if(itemHeight<=0){
			itemHeight=getHeight();
		}
		if(itemWidth<=0){
			itemWidth=getWidth();
		}
	}
	/**
	 * 此x是相对view的x，此处方向是水平方向
	 */
	public int indexAt(float x){
		if(itemCount==0){
			return -1;
		}
		// The bounds are exclusive. With scrollX -100 and itemWidth 200, x 250 gives (250+100)/200
		// = 1, and x exactly at scrollX gives -1.
		if(x>scrollX&&x<scrollX+this.itemWidth*itemCount){//在边界范围内
			int index=(int) ((x-scrollX)/itemWidth);
			return index;
		}
		return -1;
	}
	public void recycleBitmaps(){
		if(itemCount==0){
			return;
		}
		Bitmap bitmap;
		// Loops up to itemCount, so it must run before itemCount changes, as it does in
		// setBitmaps.
		for(int i=0;i<itemCount;i++){
			bitmap=bitmaps.get(i);
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		bitmaps=null;
	}


	/**
	 * 替换图片
	 */
	public void replaceBitmap(int index,Bitmap bitmap,boolean doRecycle){
		if(itemCount==0||index<0||index>=itemCount||bitmap==null){
			return;
		}
		Bitmap bitmap2=scaleBitmap(bitmap, imageWidth, imageHeight);
		// The caller's bitmap is recycled only on request, and only when scaling made a separate
		// copy.
		if(bitmap2!=bitmap&&!bitmap.isRecycled()&&doRecycle){
			bitmap.recycle();
		}
		// The swap happens under the same monitor as onDraw's loop; the displaced scaled bitmap is
		// recycled after the lock is released.
		synchronized (PiaoListView.this) {
			bitmap=bitmaps.get(index);
			bitmaps.set(index, bitmap2);
		}
		bitmap.recycle();//回收
		invalidate();
	}
	public void resetTouchPoints(){
		downY=0;
		downX=0;
		lastY=0;
		lastX=0;
	}
	public void setBitmaps(ArrayList<Bitmap> bitmaps,boolean doRecycle) {
		Bitmap bitmap;
		Bitmap scaled;
		if(bitmaps==null){
			return;
		}
		// Order matters here: sizes are fixed before scrollX is derived, and old bitmaps are
		// recycled while itemCount still counts them.
		ensureSizes();
		recycleBitmaps();
		this.bitmaps=new ArrayList<Bitmap>();
		itemCount=bitmaps.size();
		// Null entries are skipped, so itemCount is recomputed from the stored list: five inputs
		// with one null give four cards.
		for(int i=0;i<itemCount;i++){
			bitmap=bitmaps.get(i);
			if(bitmap!=null){//图片不为空
				scaled=scaleBitmap(bitmap, imageWidth,imageHeight);//缩放
				if(scaled!=bitmap&&!bitmap.isRecycled()&&doRecycle){//没被回收&&（canRecycle）
					bitmap.recycle();
				}
				this.bitmaps.add(scaled);
			}
		}
		itemCount=this.bitmaps.size();

		// A new set always starts on card 0, centred, and notifies the listener.
		selectedIndex=0;
		scrollX=getWidth()/2-itemWidth*(selectedIndex+0.5f);
		if(listener!=null){
			listener.onItemChange(selectedIndex);
		}
		invalidate();
	}

	/**
	 * A view animation that moves scrollX from its value at construction to targetX; building one
	 * starts it at once on this view.
	 */
	public class ScrollAnimation extends Animation{
		private float targetX;
		private float stepPerMs=0;
		private float startX;
		public ScrollAnimation(float targetX,long durationMillis){
			this.targetX=targetX;
			startX=scrollX;
			setDuration(durationMillis);
			stepPerMs=(targetX-scrollX)/durationMillis;
			startAnimation(this);
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
										   Transformation transformation) {
			super.applyTransformation(interpolatedTime, transformation);
			// Linear in the interpolated time: start 0 and target -200 give -50 at time 0.25.
			scrollX=startX+(targetX-startX)*interpolatedTime;
			if(interpolatedTime>=1){
				cancel();
			}
		}
	}
	/**
	 * Jumps without animation, and only when the index changes; clearing the touch points makes
	 * any drag in progress be refused from then on.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if(this.selectedIndex!=selectedIndex){
			this.selectedIndex = selectedIndex;
			downY=0;
			downX=0;
			lastY=0;
			lastX=0;
			scrollX=getWidth()/2-itemWidth*(this.selectedIndex+0.5f);
			if(listener!=null){
				listener.onItemChange(selectedIndex);
			}
			invalidate();
		}
	}

	public void setImageWidth(int imageWidth) {
		// Card width adds padding and shadow offset on both sides: an image of 200 with the
		// defaults of 10 and 10 gives 240. Set padding and shadow offset first, since they are
		// read only here and in setImageHeight.
		this.imageWidth = imageWidth;
		this.itemWidth=this.imageWidth+(shadowOffset+padding)*2;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
		this.itemHeight=this.imageHeight+(shadowOffset+padding)*2;
	}

	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
		// A newly set listener is told the current selection at once when it is in range.
		if(this.listener!=null&&itemCount>0){
			if(selectedIndex>=0&&selectedIndex<itemCount){
				this.listener.onItemChange(selectedIndex);
			}
		}
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	public void setPadding(float padding) {
		// Does not change itemWidth or itemHeight until setImageWidth or setImageHeight is called
		// again.
		this.padding = padding;
	}

	public void setShadowOffset(float shadowOffset) {
		this.shadowOffset = shadowOffset;
	}

	public void setShadowRadius(float shadowRadius) {
		this.shadowRadius = shadowRadius;
	}

	/**
	 * item切换监听器
	 */
	public interface OnItemSelectListener{
		/**
		 * Receives the new index when the centred selection changes, including the reset done by
		 * setBitmaps.
		 */
		public void onItemChange(int index);
		/**
		 * Receives the index of a tapped card, after that card has been selected.
		 */
		public void onItemClick(int index);
	}
}
