/*
 * Shows an auto-scrolling indicator banner built on BaseIndicatorBanner, drawing each Banner model
 * as a centre-cropped ImageView that Glide loads from the model's image URL. Items are read from
 * the base class's mDatas list, and the title callback leaves its TextView untouched.
 */
package com.bratelio.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.bratelio.bean.vo.Banner;

public class BannerAd extends BaseIndicatorBanner<Banner, BannerAd> {


    public BannerAd(Context context) {
        this(context, null, 0);
    }

    public BannerAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {

    }

    @Override
    public View onCreateItemView(int position) {
        Banner model = getItem(position);
        ImageView view = new ImageView(getContext());
        // An empty URL skips Glide and returns an empty ImageView, and with no placeholder set
        // nothing is drawn.
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            Glide.with(getContext()).load(model.getImgUrl()).centerCrop().into(view);
        }
        return view;
    }


    @Override
    public boolean isValid() {
        return super.isValid();
    }


    public Banner getItem(int position) {
        // Reads straight from the base class list, so position must be within its bounds.
        return mDatas.get(position);
    }

}
