/*
 * Parent row of the expandable bill list. bindView shows one bill's month, year and billing cycle,
 * plus either its amount or the lack layout, and registers the row with the library's click
 * helper. The arrow takes its rotation from each animation frame's value, with openDegree
 * returning 180 and closeDegree returning 0. The count hooks are empty, so no child count is
 * shown.
 */
package com.bratelio.holder;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.vallalor.common.widget.text.MoneyTextView;
import com.marshalchen.ultimaterecyclerview.expanx.Util.ItemDataClickListener;
import com.marshalchen.ultimaterecyclerview.expanx.Util.parent;
import com.bratelio.R;
import com.bratelio.bean.vo.SuperBillJrn;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class BankBilItem extends parent<SuperBillJrn> {

    private View layoutBody;
    private ImageView vArrow;
    private TextView tvDay;
    private TextView tvYear;
    private TextView tvBilDt;
    private MoneyTextView tvBilAmt;
    private View layoutLack01;
    private View layoutLack00;

    public BankBilItem(View itemView) {
        super(itemView);
        layoutBody = itemView;
        vArrow = (ImageView) itemView.findViewById(R.id.vArrow);
        tvDay = (TextView) itemView.findViewById(R.id.tvDay);
        tvYear = (TextView) itemView.findViewById(R.id.tvYear);
        tvBilDt = (TextView) itemView.findViewById(R.id.tvBilDt);
        tvBilAmt = (MoneyTextView) itemView.findViewById(R.id.tvBilAmt);
        layoutLack01 = itemView.findViewById(R.id.layoutLack01);
        layoutLack00 = itemView.findViewById(R.id.layoutLack00);
    }

    @Override
    public void onParentItemClick(String action) {
    }

    @Override
    public void bindView(SuperBillJrn data, int position, ItemDataClickListener mlistener) {
        // The whole row view is passed to the helper, so a tap anywhere on it reports this
        // position to mlistener.
        setRelativeLayoutClickable(layoutBody,data, mlistener, position);
        // 设置月份显示
        Date billDate = Utils.StringToDate(data.getBilDt());
        Calendar c = Calendar.getInstance();
        c.setTime(billDate);
        // Calendar.MONTH counts from 0, hence the +1: a March bill gives 2 and shows 3月.
        tvDay.setText(String.format("%d月", c.get(Calendar.MONTH) + 1));
        tvYear.setText(String.valueOf(c.get(Calendar.YEAR)));
        tvBilDt.setText(zdzq(data));
        // Exactly one of the two layouts is visible. The amount text is set only when the lack
        // flag is off, because otherwise its layout is hidden.
        if (Utils.StringToBoolean(data.getLackFlg())) {
            layoutLack01.setVisibility(View.VISIBLE);
            layoutLack00.setVisibility(View.GONE);
        } else {
            tvBilAmt.setText(data.getBilAmt());
            layoutLack00.setVisibility(View.VISIBLE);
            layoutLack01.setVisibility(View.GONE);
        }
        // Both colour sets are applied on every bind because holders are reused. Row 0 gets the
        // darker grey and every other row the lighter one.
        if (position == 0) {
            tvDay.setTextColor(0xFF4a4a4a);
            tvYear.setTextColor(0xFF4a4a4a);
            tvBilDt.setTextColor(0xFF4a4a4a);
        } else {
            tvDay.setTextColor(0xFF9b9b9b);
            tvBilDt.setTextColor(0xFF9b9b9b);
            tvYear.setTextColor(0xFF9b9b9b);
        }
    }

    private String zdzq(SuperBillJrn bill) {
        return String.format("账单周期：%s-%s", dateFormt(bill.getBegDt()), dateFormt(bill.getEndDt()));
    }

    private String dateFormt(String date) {
        // A fixed year is prepended before Utils.changeDate, and only month and day are kept, so
        // that year never reaches the screen.
        return Utils.changeDate("1990" + date, "MM/dd");
    }

    @Override
    public int openDegree() {
        return 180;
    }

    @Override
    public int closeDegree() {
        return 0;
    }

    @Override
    protected void setCountVisible(int visible) {
    }

    @Override
    protected void updateCountNumber(String count) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        vArrow.setRotation((Float) valueAnimator.getAnimatedValue());
        // The analytics event is sent inside the animation callback, so it is logged on each
        // animation frame.
        MobclickAgent.onEvent(getContext(), "AccountDetailMonth");
    }
}
