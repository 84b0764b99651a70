// Stand-in for the ViewFlow library's ViewFlow: a small working replacement, a ViewPager that
// pages through the views of an android.widget.Adapter and tells its listener and indicator
// which page is shown.
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Pages through an Adapter on a ViewPager. The inner PagerAdapter asks the Adapter for each page's
 * view, always with a null convertView, and shownViews keeps the live views by position. A data
 * change rebuilds every page and refreshes the indicator. The listener and the indicator are told
 * of each selected page, and of a setSelection to the current page. Either may get a null view for
 * a page that has no live view yet.
 */
public class ViewFlow extends ViewPager {
    private Adapter adapter;
    private FlowIndicator indicator;
    private ViewSwitchListener switchListener;
    private final SparseArray<View> shownViews = new SparseArray<View>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pages.notifyDataSetChanged();
            showOnIndicator(getCurrentItem());
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return getViewsCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapter.getView(position, null, container);
            container.addView(view);
            shownViews.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (shownViews.get(position) == object) {
                shownViews.remove(position);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Changed data rebuilds every page from the adapter.
            return POSITION_NONE;
        }
    };

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setAdapter(pages);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifySwitched(position);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /** Shows this adapter's views, starting at initialPosition. */
    public void setAdapter(Adapter adapter, int initialPosition) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pages.notifyDataSetChanged();
        setSelection(initialPosition);
    }

    public void setSelection(int position) {
        if (position == getCurrentItem()) {
            notifySwitched(position);
        } else {
            setCurrentItem(position, false);
        }
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
        showOnIndicator(getCurrentItem());
    }

    /** The number of pages: the adapter's count. */
    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    private void notifySwitched(int position) {
        if (switchListener != null && position < getViewsCount()) {
            switchListener.onSwitched(shownViews.get(position), position);
        }
        showOnIndicator(position);
    }

    private void showOnIndicator(int position) {
        if (indicator != null) {
            indicator.onSwitched(shownViews.get(position), position);
        }
    }
}
