// Stand-in for the ViewFlow library's CircleFlowIndicator: a small working replacement that draws
// one dot per page of its ViewFlow, the shown page's dot dark and the others light.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of its ViewFlow, each 4dp in radius with its centre every 16dp, the shown
 * page dark grey and the rest light grey. Unlike the library's CircleFlowIndicator, it reads
 * nothing from attrs, so XML colour and radius attributes have no effect.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private ViewFlow viewFlow;
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        current = viewFlow.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        current = position;
        // The page count may have changed with the adapter's data.
        requestLayout();
        invalidate();
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float left = (getWidth() - count * radius * 4) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(left + radius * (4 * i + 2), y, radius, paint);
        }
    }
}
