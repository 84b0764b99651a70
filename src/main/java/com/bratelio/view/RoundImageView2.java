/*
 * Draws the parent CacheImageView's content inside a circle framed by a stroked ring. configure
 * switches to a software layer by reflection and derives the ring width from density. onDraw
 * strokes an outer light-grey circle, clips the parent's drawing to an inner circle, and then
 * strokes the ring in ringColor over the clip edge.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.activity.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RoundImageView2 extends CacheImageView{

	/**
	 * Static, and overwritten on each draw with half the view width, so all instances share it.
	 */
	static int radius=20;//圆角半径
	Paint ringPaint=new Paint();
	Path clipPath;
	int layerType=LAYER_TYPE_NONE;//view的绘制层类型
	int ringColor;
	float ringWidth=0;
	public void configure(){
		//高版本下通过反射设置为软件绘制层
		try {
			if(Build.VERSION.SDK_INT >= 11){
				Class<? extends View> clazz=this.getClass();
				Method method=clazz.getMethod("setLayerType",new Class[]{
						int.class,Paint.class});
				Field field=View.class.getDeclaredField("LAYER_TYPE_SOFTWARE");
				layerType=field.getInt(null);
				method.invoke(this,layerType,null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing density is set to 2 in the shared BaseActivity field, which gives a ring width
		// of 20 px.
		if(BaseActivity.density<=0){
			BaseActivity.density=2;
		}
		ringWidth=1*BaseActivity.density*10;
		ringPaint.setStrokeWidth(ringWidth);
		ringColor=0xff1a1a1a;
	}
	public RoundImageView2(Context context) {
		super(context);
		ringPaint=new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		// ringWidth is still 0 at this point; configure sets the real stroke width afterward.
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(Color.LTGRAY);
		clipPath=new Path();
		configure();
	}
	public RoundImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint=new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(Color.LTGRAY);
		clipPath=new Path();
		configure();
	}
	public RoundImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ringPaint=new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(Color.LTGRAY);
		clipPath=new Path();
		configure();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int width=getWidth();
		int height=getHeight();
		radius=width/2;
		ringPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(width/2, height/2, radius, ringPaint);

		canvas.save();

		clipPath=new Path();
		// The centre uses radius on both axes, so the view is expected to be square; width 100
		// with ring width 20 clips the image to radius 40.
		clipPath.addCircle(radius, radius, radius-ringWidth/2, Path.Direction.CW);
		canvas.clipPath(clipPath);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
		canvas.restore();


		// This recolours ringPaint; the next draw sets it back to light grey for the outer circle.
		ringPaint.setColor(ringColor);
		// The stroke is centred on the clip circle, so a width of 20 covers radii 30 to 50 and
		// hides the image's clipped edge.
		canvas.drawCircle(radius, radius, radius-ringWidth/2, ringPaint);

	}

	public int getRingColor() {
		return ringColor;
	}

	//参数未使用，只重绘
	public void setRingWidth(int ringWidth) {
		invalidate();
	}
}
