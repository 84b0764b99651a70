/*
 * Draws up to five items: the selected one at the vertical centre and up to two on each side, one
 * row apart. A row is a fifth of the height. Each item is shifted by the drag offset and shrinks
 * with its distance from the centre. Touch moves add to mOffset; each time it passes half a row,
 * mSelected moves by one and a whole row is taken back off the offset. Lifting the finger clears
 * the offset, so the chosen item jumps to the centre.
 */
package com.bratelio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the selected item is drawn large in the middle with its neighbours
 * above and below; dragging moves the selection one row per row height, and lifting the finger
 * settles on the nearest row. Items are shown with toString().
 */
public class PickerScrollView extends View {
    /**
     * A raw list, so setData accepts any element type; while it is empty, getSelected returns null
     * and nothing is drawn.
     */
    private List<?> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset, mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerScrollView(Context context) {
        super(context);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List data) {
        // A null list becomes an empty one. A given list is kept as it is, so later changes to it
        // show on the next draw.
        mData = data == null ? new ArrayList<>() : data;
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public Object getSelected() {
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    private float rowHeight() {
        // The floor of 1 keeps the row size above zero before layout, when the height is still 0.
        return Math.max(1, getHeight() / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -2; i <= 2; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) continue;
            float y = getHeight() / 2f + i * row + mOffset;
            // Example: in a 500-pixel view, rows are 100; a neighbour 100 pixels from the centre
            // scales to 1 - 100/250 = 0.6, and one at 200 hits the 0.4 floor.
            float scale = Math.max(0.4f, 1 - Math.abs(y - getHeight() / 2f) / (row * 2.5f));
            mPaint.setTextSize(row * 0.6f * scale);
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // Shifting by half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(mData.get(index)), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // A whole row dragged down shows the previous item, up the next one.
                while (mOffset > row / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= row;
                }
                // Example: with rows of 100, a 70-pixel drag up makes mOffset -70, so mSelected
                // rises by one and mOffset becomes 30. At the first or last item neither loop
                // runs, and the offset keeps growing.
                while (mOffset < -row / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the leftover offset snaps the wheel to the item already chosen during
                // the drag; there is no settling animation.
                mOffset = 0;
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
