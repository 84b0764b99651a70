/*
 * Shows one centre-cropped ImageView per PrizeImgUrl in an indicator banner, loaded by Glide from
 * the item's image URL with a default placeholder. Unlike the other banners it does not override
 * onTitleSlect, so the base class's title handling applies.
 */
package com.bratelio.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.bratelio.R;
import com.bratelio.bean.vo.PrizeImgUrl;

/**
 * 奖项
 */

public class BannerPrize extends BaseIndicatorBanner<PrizeImgUrl, BannerPrize> {
    public BannerPrize(Context context) {
        this(context, null, 0);
    }

    public BannerPrize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BannerPrize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public View onCreateItemView(int position) {
        PrizeImgUrl model = getItem(position);
        ImageView view = new ImageView(getContext());
        // No empty-URL check is made here, so every value is passed to Glide, which shows the
        // placeholder while the request is pending.
        Glide.with(getContext()).load(model.getImgUrl()).centerCrop().placeholder(R.drawable.img_moren).into(view);
        return view;
    }

    public PrizeImgUrl getItem(int position) {
        // Public accessor over mDatas, and position must be within its range.
        return mDatas.get(position);
    }

}
