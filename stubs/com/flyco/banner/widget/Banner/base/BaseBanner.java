// Stand-in for FlycoBanner's BaseBanner: a small working banner. A ViewPager shows one view per
// item (from onCreateItemView), startScroll() advances it every few seconds, a bar at the bottom
// holds a title (filled by onTitleSlect) and an optional indicator, and a tapped page is reported.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {
    private static final long SCROLL_PERIOD_MILLIS = 5000;

    protected List<E> mDatas = new ArrayList<E>();
    private final ViewPager pager;
    private final LinearLayout bar;
    private final TextView title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickL onItemClickL;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % mDatas.size(), true);
            }
            handler.postDelayed(this, SCROLL_PERIOD_MILLIS);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // New data rebuilds every page.
            return POSITION_NONE;
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The view that shows the item at this position. */
    public abstract View onCreateItemView(int position);

    /** Called with the bar's title view each time a page is shown; the title stays empty unless set. */
    public void onTitleSlect(TextView tv, int position) {
    }

    /** Adds a view at the end of the bar, beside the title. */
    protected void addToBar(View view) {
        bar.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called each time a page is shown, after onTitleSlect. */
    protected void onPageShown(int position) {
        onTitleSlect(title, position);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /** Shows these items from the first; null shows none. */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        if (!mDatas.isEmpty()) {
            onPageShown(0);
        }
        return (T) this;
    }

    /** True when there is at least one item to show. */
    public boolean isValid() {
        return mDatas != null && !mDatas.isEmpty();
    }

    public void startScroll() {
        if (!isValid()) {
            return;
        }
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, SCROLL_PERIOD_MILLIS);
    }

    public void pauseScroll() {
        handler.removeCallbacks(advance);
    }

    @SuppressWarnings("unchecked")
    public T setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
        return (T) this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseScroll();
    }
}
