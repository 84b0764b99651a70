/*
 * Draws the parent CacheImageView's content clipped to a rounded rectangle that covers the whole
 * view. Each constructor builds a border paint and a clip path, then configure switches the view
 * to a software layer through reflection and sets the corner radius from density. onDraw clips the
 * canvas and then delegates to the parent's drawing.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.activity.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RoundImageView extends CacheImageView{

	/**
	 * Static, so the value from the most recently configured instance applies to every
	 * RoundImageView: density 3 gives 30 px.
	 */
	static int cornerRadius=20;//圆角半径
	Paint borderPaint=new Paint();
	Path clipPath;
	int layerType=LAYER_TYPE_NONE;//view的绘制层类型
	int edgeFlag;
	public void configure(){
		//高版本下通过反射设置为软件绘制层
		try {
			// From API 11 setLayerType is found and called by reflection, with LAYER_TYPE_SOFTWARE
			// read from View; any failure is printed and the default layer stays. Path clipping is
			// not supported under hardware acceleration on older releases.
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
		if(BaseActivity.density!=0){
			cornerRadius=(int) (10*BaseActivity.density);
		}

	}
	public RoundImageView(Context context) {
		super(context);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.RED);
		clipPath=new Path();
		configure();
	}
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.RED);
		clipPath=new Path();
		configure();
	}
	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.RED);
		clipPath=new Path();
		configure();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int left=0;
		int top=0;
		int width=getWidth();
		int height=getHeight();
		// save and restore limit the clip and draw filter to the parent's drawing.
		canvas.save();
		clipPath=new Path();
		clipPath.addRoundRect(new RectF(left, top, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.clipPath(clipPath);
		// Forces anti-aliasing and bitmap filtering on every paint used by the parent, which
		// smooths the clipped edge and the scaled image.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		
		super.onDraw(canvas);
		canvas.restore();
	}
	
}
