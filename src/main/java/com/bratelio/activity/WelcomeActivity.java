/*
 * Shows a three-page swipeable intro built entirely in code. onCreate makes a ViewPager with a
 * white background, sets the inner adapter on it and uses the pager itself as the content view.
 * The adapter inflates the same page layout for every position and fills in a picture, an
 * indicator image, a title and a description according to the position. Only the last page shows
 * its next button, whose click opens MainActivity and finishes this activity.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager has no id and no layout file; it is created here and becomes the whole screen.
        ViewPager mViewPage = new ViewPager(this);
        mViewPage.setAdapter(new MyPagerAdapter());
        mViewPage.setBackgroundColor(Color.WHITE);
        setContentView(mViewPage);
    }


    private void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish() removes the intro from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }


    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is fixed, and instantiateItem treats every position other than 0 and 1 as
            // the last page, so raising this number would repeat the third page's content.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(container.getContext(), R.layout.sxp_activity_welcome, null);
            container.addView(view);

            ImageView imgZhishiqi = (ImageView) view.findViewById(R.id.imgZhishiqi);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            View butNext = view.findViewById(R.id.butNext);

            if (position == 0) {
                img.setImageResource(R.mipmap.yindaoye_1);
                imgZhishiqi.setImageResource(R.mipmap.ic_dian_1);
                tvTitle.setText("账单管理");
                tvDesc.setText("轻松告别还款逾期");
                // INVISIBLE rather than GONE keeps the button's layout space, so the other views
                // sit in the same place on all three pages.
                butNext.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                img.setImageResource(R.mipmap.yindaoye_2);
                imgZhishiqi.setImageResource(R.mipmap.ic_dian_2);
                tvTitle.setText("查找优惠");
                tvDesc.setText("海量优惠省事更省心");
                butNext.setVisibility(View.INVISIBLE);
            } else {
                img.setImageResource(R.mipmap.yindaoye_3);
                imgZhishiqi.setImageResource(R.mipmap.ic_dian_3);
                tvTitle.setText("薅羊毛");
                tvDesc.setText("积分兑礼品给您更多惊喜");
                butNext.setVisibility(View.VISIBLE);
                butNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isFastClick returning true drops the click, so a quick double tap does
                        // not start MainActivity twice.
                        if (!Utils.isFastClick()) {
                            goMainActivity();
                        }
                    }
                });
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
