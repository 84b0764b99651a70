/*
 * Holds a two-page ViewPager fed by ImportAdapter, with two text buttons above it and an indicator
 * view, vSelevtBg, that slides under the active page. Tapping a button switches the page.
 * onPageSelected animates the indicator to pos * offsetWidth and swaps the two button colours.
 * While the user drags, onPageScrolled moves the indicator directly with the scroll offset.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.ImportAdapter;
import com.bratelio.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 商户导入
 */
public class ImportActivity extends BaseActivity {

    public TextView butMeail, butManual;
    public View vSelevtBg;
    private ViewPager viewPager;
    private int offsetWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_import);
    }

    @Override
    public void findViews() {
        butMeail = (TextView) findViewById(R.id.butMeail);
        butManual = (TextView) findViewById(R.id.butManual);
        vSelevtBg = findViewById(R.id.vSelevtBg);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
    public void addAction() {
        viewPager.setAdapter(new ImportAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangedListener);
        // The indicator's width from its layout params is also the slide distance per page, so a
        // fixed pixel width is expected in the layout.
        offsetWidth = vSelevtBg.getLayoutParams().width;
        butMeail.setOnClickListener(this);
        butManual.setOnClickListener(this);
    }

    private ViewPager.OnPageChangeListener pageChangedListener = new ViewPager.OnPageChangeListener() { //Viewpager状态监听
        // Stored in a field so the animation created below reads the newly selected page.
        private int pos = 0;
        @Override
        public void onPageSelected(int position) {
            pos = position;
            // Stops any slide still running before starting the next one.
            vSelevtBg.clearAnimation();
            // Interpolates translationX from its current value to pos * offsetWidth over 200 ms.
            // With offsetWidth 180 and a move from page 0 to 1, start is 0 and x is 180, so the
            // halfway point sets 90.
            Animation animation = new Animation() {
                float start = vSelevtBg.getTranslationX();
                float x = pos * offsetWidth - start;
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    vSelevtBg.setTranslationX(start + x * interpolatedTime);
                }
            };
            animation.setDuration(200);
            vSelevtBg.startAnimation(animation);
            if(position == 0){
                butMeail.setTextColor(getResources().getColor(R.color.xsp_text2));
                butManual.setTextColor(getResources().getColor(R.color.xsp_text3));
            }else {
                butMeail.setTextColor(getResources().getColor(R.color.xsp_text3));
                butManual.setTextColor(getResources().getColor(R.color.xsp_text2));
            }
        }

        private boolean isAnim = false;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While isAnim is set, translation tracks positionOffset directly; with width 180, an
            // offset of 0.5 gives 90. Updates with offset 0 are skipped.
            if(isAnim && positionOffset != 0)
                vSelevtBg.setTranslationX(offsetWidth * positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 1 and 2 are ViewPager's dragging and settling states. Tracking starts on drag and
            // stops on settle, which leaves the final move to the onPageSelected animation.
            if(state==1)
                isAnim = true;
            else if(state==2)
                isAnim = false;
        }
    };

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
	}

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // Any other clicked view, in practice butMeail, goes to page 0.
            if(v == butManual){
                MobclickAgent.onEvent(this, "ManualSet");      //商户导入点击手动设置
                viewPager.setCurrentItem(1);
            }else{
                MobclickAgent.onEvent(this, "EmailInport");    //点击电子邮箱导入
                viewPager.setCurrentItem(0);
            }
        }
    }

}
