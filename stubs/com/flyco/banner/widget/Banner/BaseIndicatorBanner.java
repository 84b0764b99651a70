// Stand-in for FlycoBanner's BaseIndicatorBanner: the working banner of BaseBanner with a row of
// dots in its bar, one per item, the shown one filled.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.banner.widget.Banner.base.BaseBanner;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private final Dots dots;

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dots = new Dots(context);
        addToBar(dots);
    }

    @Override
    protected void onPageShown(int position) {
        super.onPageShown(position);
        dots.requestLayout();
        dots.invalidate();
    }

    /** One dot per item: white for the shown page, half-transparent for the others. */
    private class Dots extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Dots here have a fixed 3dp radius, centres 12dp apart (four radii), white when shown and
         * half-transparent otherwise, unlike FlycoBanner, whose indicator size, gap and colours
         * can be set.
         */
        private final float radius = 3 * getResources().getDisplayMetrics().density;

        Dots(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = mDatas.size();
            setMeasuredDimension((int) (count * radius * 4), (int) (radius * 4));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int current = getCurrentItem();
            for (int i = 0; i < mDatas.size(); i++) {
                paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
                canvas.drawCircle(radius * (4 * i + 2), radius * 2, radius, paint);
            }
        }
    }
}
