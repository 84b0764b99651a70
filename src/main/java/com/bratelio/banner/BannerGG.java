/*
 * Shows NoticeInfo items in an indicator banner: each page is an ImageView that Glide fills from
 * the notice URL, centre-cropped, with the default placeholder while loading. Data lives in the
 * base class's mDatas and is read through the private getItem. The title hook does nothing with
 * its TextView.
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
import com.bratelio.R;
import com.bratelio.bean.vo.NoticeInfo;

public class BannerGG extends BaseIndicatorBanner<NoticeInfo, BannerGG> {
    public BannerGG(Context context) {
        this(context, null, 0);
    }

    public BannerGG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerGG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {

    }

    @Override
    public View onCreateItemView(int position) {
        NoticeInfo model = getItem(position);
        ImageView view = new ImageView(getContext());
        // With an empty notice URL the request is skipped entirely, so even the placeholder is not
        // shown.
        if (!TextUtils.isEmpty(model.getNoticeUrl())) {
            Glide.with(getContext()).load(model.getNoticeUrl()).centerCrop().placeholder(R.drawable.img_moren).into(view);
        }
        return view;
    }


    private NoticeInfo getItem(int position) {
        // Used only by onCreateItemView. The position must lie inside mDatas.
        return mDatas.get(position);
    }

}
