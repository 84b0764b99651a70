/*
 * Feeds banners to a FancyCoverFlow as rounded image views of a fixed 270 by 100 dp size, loading
 * each banner's mini image URL with Glide. getCount reports Integer.MAX_VALUE for any non-empty
 * list so the flow can scroll without end, while getRealCount gives the true number of banners.
 * setSource replaces the list contents in place.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.vallalor.common.utils.DisplayUtil;
import com.bratelio.bean.vo.Act;
import com.bratelio.widget.fancycoverflow.FancyCoverFlow;
import com.bratelio.widget.fancycoverflow.FancyCoverFlowAdapter;
import com.bratelio.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends FancyCoverFlowAdapter {

    /**
     * Counts the views created so far. While it is above zero, a new view is made even when a
     * reusable one is offered, so the first five calls each get their own view.
     */
    private int creatSize = 5;
    private List<Act> banners = new ArrayList<>();
    private FancyCoverFlow.LayoutParams mLayoutParams;

    public AdAdapter(Context context) {
        mLayoutParams = new FancyCoverFlow.LayoutParams(
                DisplayUtil.dip2px(context, 270),
                DisplayUtil.dip2px(context, 100));
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        RoundImageView customView = null;

        // On the sixth call creatSize is 0, so a passed reuseableView is cast and reused. Without
        // one, a new view is still made and creatSize goes below zero.
        if (reuseableView != null && creatSize <= 0) {
            customView = (RoundImageView) reuseableView;
        } else {
            customView = new RoundImageView(viewGroup.getContext());
            customView.setLayoutParams(mLayoutParams);
            creatSize--;
        }
        // getItem indexes the list directly, so i must already lie between 0 and getRealCount() -
        // 1, or get throws IndexOutOfBoundsException.
        Act banner = getItem(i);

        // A banner with no mini image URL gets an empty view, so a reused view does not keep the
        // previous banner's image.
        if (!TextUtils.isEmpty(banner.getActivityImgUuidMini())) {
            Glide.with(viewGroup.getContext())
                    .load(banner.getActivityImgUuidMini())
                    .centerCrop()
                    .into(customView);
        } else {
            Glide.clear(customView);
            customView.setImageDrawable(null);
        }

        return customView;
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    public void setSource(List<Act> infoList) {
        banners.clear();
        // The elements are copied into the adapter's own list, so later changes to infoList do not
        // reach it.
        banners.addAll(infoList);
    }

    @Override
    public int getCount() {
        // An empty source gives 0, so nothing is drawn.
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Act getItem(int i) {
        return banners.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
