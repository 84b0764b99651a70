/*
 * Builds a list-footer view that switches between a spinning loading indicator, a no-more-data
 * message and an empty placeholder that keeps its space. The caller attaches getView() and then
 * calls startLoad, noMore or done as paging state changes.
 */
package com.bratelio.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.bratelio.R;

public class RecycleLoadMore {

    private View rootView, vLoading, vNomore, loadingAnim, imgLogo1, imgLogo2;
    private RotateAnimation mAnimation;
    private AlphaAnimation alphaAnimation2;

    public RecycleLoadMore(Context context) {
        // Inflated without a parent, so the caller decides where the footer is attached.
        rootView = View.inflate(context, R.layout.sxp_recycler_loadmore, null);
        vLoading = rootView.findViewById(R.id.loading);
        loadingAnim = vLoading.findViewById(R.id.loadingAnim);
        vNomore = rootView.findViewById(R.id.momore);
        imgLogo1 = rootView.findViewById(R.id.imgLogo1);
        imgLogo2 = rootView.findViewById(R.id.imgLogo2);
    }

    public View getView() {
        return rootView;
    }

    public void startLoad() {
        vLoading.setVisibility(View.VISIBLE);
        vNomore.setVisibility(View.GONE);

        // Both animations are built on the first startLoad and reused by every later call.
        if (null == mAnimation) {
            // One full turn about the view's centre every 1500 ms, repeating forever.
            mAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            mAnimation.setDuration(1500);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setRepeatCount(Animation.INFINITE);

            // Fades imgLogo2 from opaque to transparent and back, each half taking 1500 ms.
            alphaAnimation2 = new AlphaAnimation(1f, 0f);
            alphaAnimation2.setDuration(1500);
            alphaAnimation2.setRepeatMode(Animation.REVERSE);
            alphaAnimation2.setRepeatCount(Animation.INFINITE);
        }
        loadingAnim.startAnimation(mAnimation);
        imgLogo2.startAnimation(alphaAnimation2);
    }

    public void noMore() {
        vLoading.setVisibility(View.GONE);
        vNomore.setVisibility(View.VISIBLE);
    }

    public void done() {
        // INVISIBLE rather than GONE keeps the footer's height, and clearing both animations stops
        // them.
        vLoading.setVisibility(View.INVISIBLE);
        vNomore.setVisibility(View.INVISIBLE);
        loadingAnim.clearAnimation();
        imgLogo2.clearAnimation();

    }
}
