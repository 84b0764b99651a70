/*
 * Draws the parent CacheImageView's content clipped to a rectangle with rounded top corners and
 * square bottom corners. Each constructor makes a border paint and a path, then configure selects
 * a software layer by reflection and scales the static corner radius by density. onDraw clips the
 * canvas before delegating to the parent.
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

public class RoundImageView3 extends CacheImageView{

	/**
	 * Static, so the density-based value from the last configured instance is shared by all
	 * RoundImageView3 views.
	 */
	static int cornerRadius=20;//圆角半径
	Paint borderPaint=new Paint();
	Path clipPath;
	int layerType=LAYER_TYPE_NONE;//view的绘制层类型
	int edgeFlag;
	public void configure(){
		//高版本下通过反射设置为软件绘制层
		try {
			// From API 11, setLayerType(LAYER_TYPE_SOFTWARE, null) is invoked by reflection; any
			// exception is printed and ignored.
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
	public RoundImageView3(Context context) {
		super(context);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.RED);
		clipPath=new Path();
		configure();
	}
	public RoundImageView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.RED);
		clipPath=new Path();
		configure();
	}
	public RoundImageView3(Context context, AttributeSet attrs, int defStyle) {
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
		canvas.save();
		// The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
		// so the first four values round the top.
		clipPath=new Path();
		//只有上边两个角是圆角
		clipPath.addRoundRect(new RectF(left, top, width, height), new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0}, Path.Direction.CW);
		canvas.clipPath(clipPath);
		// Anti-aliasing and bitmap filtering are forced on for the parent's draw calls.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));

		super.onDraw(canvas);
		canvas.restore();
	}

}
