/*
 * Shows a product carousel in a ViewPager, with one ImageView page for each Prod in the list
 * passed to setData. instantiateItem builds a page with createView, loads the item's image with
 * Glide when it has one, and adds the page to the container. destroyItem removes that same view.
 * isViewFromObject compares by identity because the page view itself is returned as the key.
 * Clicks go through mListener, which is read at click time, so setListener can be called after
 * pages already exist.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.Prod;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class WealthBannerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list by reference, and getCount reports zero while it is null. setData
     * never calls notifyDataSetChanged, so the caller must call it after replacing or changing the
     * list.
     */
    private ArrayList<Prod> mData;
    private Context mContext;
    private onItemClickListener mListener;

    public WealthBannerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = createView(position);
        Prod entity = getItem(position);
        // An empty or missing image URL skips the Glide request entirely, so the page stays blank
        // and the placeholder is not shown either.
        if (entity != null && !TextUtils.isEmpty(entity.getPrdImg())) {
            Glide.with(mContext).load(entity.getPrdImg()).centerCrop().placeholder(R.drawable.img_moren).crossFade().into(view);
        }
        container.addView(view);
        return view;
    }

    private ImageView createView(final int position) {
        ImageView view = new ImageView(mContext);
        // The page width, height and both side margins come from dimension resources in pixels.
        // RecyclerView.LayoutParams serves as a concrete margin-capable params type.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.sxp_wealth_w), mContext.getResources().getDimensionPixelOffset(R.dimen.sxp_wealth_h));
        layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.sxp_wealth_margin);
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.sxp_wealth_margin);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that Utils.isFastClick reports as too quick is dropped before the listener
                // is checked.
                if (Utils.isFastClick())
                    return;
                if (mListener != null) {
                    // position is captured when the page is created, so the callback receives the
                    // page index rather than looking the item up again.
                    mListener.onItemOlick(position);
                }
            }
        });
        return view;
    }

    public Prod getItem(int position) {
        // Returns null for a null or empty list and for any index outside 0..size-1. For example,
        // position 2 with two items gives null.
        return (mData == null || mData.isEmpty() || position < 0 || position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public ArrayList<Prod> getData() {
        return mData;
    }

    public void setData(ArrayList<Prod> data) {
        mData = data;
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
