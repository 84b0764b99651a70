/*
 * Fills a circle centred in the view, with radius half the width, in the colour from the resource
 * hisun_tab_color_selected; init is empty, so the only state is the paint.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.R;

public class SinglePointView extends View{

	Paint paint=new Paint();
	public SinglePointView(Context context) {
		super(context);
		init(context);
	}
	public void init(Context context) {
	}
	public SinglePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public SinglePointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	@Override
	public void onDraw(Canvas canvas) {
		int width=getWidth();
		int height=getHeight();
		paint.setAntiAlias(true);
		// The colour is read from resources on every draw; when height is below width, the circle
		// is cut off at top and bottom.
		paint.setColor(this.getResources().getColor(R.color.hisun_tab_color_selected));
		canvas.drawCircle(width/2, height/2, width/2, paint);
	}
}
