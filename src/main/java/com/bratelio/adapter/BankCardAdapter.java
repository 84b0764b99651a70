/*
 * Pages through bank-card bills, one page per Bill. Each page is a fresh sxp_item_bankcard view
 * filled with the card colour, bank logo, masked card number, promotion title, free days and a
 * bill status label. The promotion text carries its URL, type and id in view tags and uses this
 * adapter as its click listener. onClick reads those tags back to open WebActivity or
 * PromotionDetailActivity. getItemPosition returns POSITION_NONE, so after setData a
 * notifyDataSetChanged rebuilds every page.
 */
package com.bratelio.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.PromotionDetailActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.vo.Bill;
import com.bratelio.utils.CodeDrawable;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BankCardAdapter extends PagerAdapter implements View.OnClickListener {

    //bill数据
    private List<Bill> mData;

    public BankCardAdapter() {
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.sxp_item_bankcard, null);
        container.addView(view);

        Bill bill = getItem(position);
        if (bill != null) {

            // Color.parseColor throws IllegalArgumentException on text it cannot read, so a
            // non-empty getBnkColor must be a colour string such as "#RRGGBB". An empty value
            // keeps the layout's default card colour.
            if (!TextUtils.isEmpty(bill.getBnkColor())) {
                CardView cardView = (CardView) view.findViewById(R.id.cardView);
                cardView.setCardBackgroundColor(Color.parseColor(bill.getBnkColor()));
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.imgBank);
            imageView.setImageResource(CodeDrawable.bankwhite(bill.getBnkCode()));

            TextView tvBankName = (TextView) view.findViewById(R.id.tvBankName);
            tvBankName.setText(bill.getBnkNm());

            TextView tvBankCard = (TextView) view.findViewById(R.id.tvBankCard);
            // Only the last digits are shown; for example, a getCrdLast of "8888" displays as
            // "----  ----  ----  8888".
            tvBankCard.setText(String.format("----  ----  ----  %s", bill.getCrdLast()));

            TextView tvActive = (TextView) view.findViewById(R.id.tvActive);
            tvActive.setText(bill.getActiveTitle());
            // setTag with a resource-id key keeps several values on one view; onClick reads the
            // same three keys back.
            tvActive.setTag(R.id.butUrl, bill.getActiveUrl());
            tvActive.setTag(R.id.spType, bill.getActiveType());
            tvActive.setTag(R.id.grid, bill.getActiveId());
            tvActive.setOnClickListener(this);


            TextView tvFreeDays = (TextView) view.findViewById(R.id.tvFreeDays);
            tvFreeDays.setText(bill.getFreeDays());
            // Status codes compare case-insensitively. Any other value, including null, leaves the
            // status text as the layout has it.
            if ("u".equalsIgnoreCase(bill.getBilShowSts())) {
                ((TextView) view.findViewById(R.id.tvbilShowSts)).setText("出账");
            } else if ("w".equalsIgnoreCase(bill.getBilShowSts())) {
                ((TextView) view.findViewById(R.id.tvbilShowSts)).setText("到期");
            } else if ("E".equalsIgnoreCase(bill.getBilShowSts())) {
                ((TextView) view.findViewById(R.id.tvbilShowSts)).setText("逾期");
            }
        }


        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so new data appears even at unchanged positions.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    public Bill getItem(int position) {
        // A null list or an out-of-range position gives null, and instantiateItem then leaves the
        // inflated page unfilled.
        return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    public List<Bill> getData() {
        return mData;
    }

    public void setData(List<Bill> data) {
        mData = data;
    }


    @Override
    public void onClick(View v) {
        // A fast repeat tap is ignored. Each accepted tap logs the analytics event before the type
        // check, even when the type matches neither branch.
        if (!Utils.isFastClick()) {
            MobclickAgent.onEvent(v.getContext(), "AccountDetailActive");

            // "01" opens the tagged URL in WebActivity and "02" opens the tagged id in
            // PromotionDetailActivity; any other type does nothing further. String.valueOf turns a
            // null tag into the text "null".
            if ("01".equals(v.getTag(R.id.spType))) {
                Intent intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra("url", String.valueOf(v.getTag(R.id.butUrl)));
                v.getContext().startActivity(intent);
            } else if ("02".equals(v.getTag(R.id.spType))) {
                Intent intent = new Intent(v.getContext(), PromotionDetailActivity.class);
                intent.putExtra("KEY_ID", String.valueOf(v.getTag(R.id.grid)));
                v.getContext().startActivity(intent);

            }


        }
    }
}
