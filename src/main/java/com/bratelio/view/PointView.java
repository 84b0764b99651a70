/*
 * Draws pageCount dots in a horizontal row, centred in the view at half its height, filling the
 * dot at currentIndex with selectedColor and the rest with normalColor. Each setter stores its
 * value and invalidates, so every change triggers a redraw that recomputes startX from the current
 * width.
 */
package com.bratelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bratelio.activity.BaseActivity;

public class PointView extends View{

    /**
     * The defaults equal the density-2 values; init replaces them with 5 and 15 times
     * BaseActivity.density when that is non-zero.
     */
    private int dotRadius=10;
    private int dotSpacing=30;
    Paint paint=new Paint();
    private int currentIndex;
    private int selectedColor=0xFFFFFFFF;
    private int normalColor=0x88FFFFFF;
    private int pageCount;
    /**
     * Centre x of the first dot, refreshed on each draw or by computeStartX.
     */
    public int startX;

    public PointView(Context context) {
        super(context);
        init(context);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public void init(Context context) {
        if(BaseActivity.density!=0){
            this.dotRadius= (int) (5*BaseActivity.density);
            this.dotSpacing= (int) (15*BaseActivity.density);
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        // startX is the first dot's centre; centres are (pageCount-1) steps of spacing+radius apart.
        // Width 300 with 3 dots and the defaults gives (300-80)/2 = 110.
        startX=(getWidth()-(pageCount-1)*(dotSpacing+dotRadius))/2;
        for(int i=0;i<pageCount;i++){
            if(i==currentIndex){
                paint.setColor(selectedColor);
                // Dot centres step by spacing+radius, and y is height/2.
                canvas.drawCircle(startX+(dotSpacing+dotRadius)*i, getHeight()/2, dotRadius, paint);
            }else{
                paint.setColor(normalColor);
                canvas.drawCircle(startX+(dotSpacing+dotRadius)*i, getHeight()/2, dotRadius*1, paint);
            }
        }
    }
    public void computeStartX(){
        // Same calculation as onDraw, for callers that need startX before the next draw.
        startX=(getWidth()-(pageCount-1)*(dotSpacing+dotRadius))/2;
    }
    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * These aliases forward to setPageCount and setCurrentIndex.
     */
    public void setPointCount(int pointCount) { setPageCount(pointCount); }
    public void setCurrentPoint(int point) { setCurrentIndex(point); }
    public void setSelection(int point) { setCurrentIndex(point); }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }
}
