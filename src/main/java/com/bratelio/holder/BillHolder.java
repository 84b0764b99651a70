/*
 * View holder for the bill list that serves three view types: ADD_BIG rows with an ad link, ITEM
 * rows showing one card's bill with a repayment switch, and ADD_SMALL rows with no inner views.
 * The constructor looks up only the views of its own type, so setData is only for ITEM holders and
 * setActive does nothing outside ADD_BIG. Taps on the row, on the add button and on the switch all
 * go to one onItemClickListener, while the ad link opens WebActivity directly.
 */
package com.bratelio.holder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.WebActivity;
import com.bratelio.bean.vo.Bill;
import com.bratelio.utils.CodeDrawable;
import com.bratelio.widget.IOSSwitchView;

public class BillHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        IOSSwitchView.OnSwitchStateChangeListener {
    /**
     * View type codes. onClick sends getItemViewType back with row taps, and the add button always
     * reports ADD_SMALL.
     */
    public static final int ADD_BIG = 0;
    public static final int ITEM = 1;
    public static final int ADD_SMALL = 2;

    public interface onItemClickListener {
        void onItemOlick(int p, int viewType);

        void onLackChange(int p);
    }

    private View itemView;

    // ADD_BIG type

    private TextView tvActive;

    // ITEM type

    private ImageView imgBank;
    private TextView tvBankName;
    private TextView tvUserBank;
    private TextView tvFreeDays;
    private TextView tvDetail;
    private TextView tvBilAmt;

    private TextView butAdd2;
    private TextView tvbilShowSts;

    private IOSSwitchView switchHK;

    private View layoutLack00;
    private View layoutLack01;
    private View layoutSwitch;

    private onItemClickListener mListener;

    public BillHolder(View itemView, int viewType) {
        super(itemView);
        this.itemView = itemView;
        // The row itself is clickable for every view type, including ADD_SMALL, which binds no
        // other view.
        this.itemView.setOnClickListener(this);

        if (viewType == ADD_BIG) {
            tvActive = (TextView) itemView.findViewById(R.id.tvActive);
            tvActive.setOnClickListener(this);
        } else if (viewType == ITEM) {
            imgBank = (ImageView) itemView.findViewById(R.id.imgBank);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvUserBank = (TextView) itemView.findViewById(R.id.tvUserBank);
            tvFreeDays = (TextView) itemView.findViewById(R.id.tvFreeDays);
            tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
            tvBilAmt = (TextView) itemView.findViewById(R.id.tvBilAmt);
            butAdd2 = (TextView) itemView.findViewById(R.id.butAdd2);
            tvbilShowSts = (TextView) itemView.findViewById(R.id.tvbilShowSts);
            switchHK = (IOSSwitchView) itemView.findViewById(R.id.switchHK);

            layoutLack00 = itemView.findViewById(R.id.layoutLack00);
            layoutLack01 = itemView.findViewById(R.id.layoutLack01);
            layoutSwitch = itemView.findViewById(R.id.layoutSwitch);

            butAdd2.setOnClickListener(this);
            switchHK.setOnSwitchStateChangeListener(this);

            // Touches anywhere on layoutSwitch are forwarded to the switch, which widens its touch
            // area to the whole layout.
            layoutSwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return switchHK.dispatchTouchEvent(event);
                }
            });
        }

    }

    public void setData(@NonNull Bill bill) {
        imgBank.setImageResource(CodeDrawable.bank(bill.getBnkCode()));
        tvBankName.setText(bill.getBnkNm());
        tvUserBank.setText(String.format("%s   %s", bill.getCrdUsrName(), bill.getCrdLast()));
        tvFreeDays.setText(bill.getBilShowNum());
        // Four lines: the billing cycle, the last repayment date as yyyy/MM/dd, the interest-free
        // days and the card points. An empty points value shows the unknown label instead.
        String detail = String.format("账单周期：%s\n最后还款：%s\n刷卡免息：%s天\n卡片积分：%s",
                zdzq(bill), dateFormt2(bill.getHkDt()),
                bill.getFreeDays(),
                TextUtils.isEmpty(bill.getBnkJfBal()) ? "未知" : bill.getBnkJfBal());

        tvDetail.setText(detail);
        tvBilAmt.setText(bill.getBilAmt());

        // The switch is on unless hkSts equals "s" ignoring case, so a null status leaves it on.
        // The next two lines reset switch-visible and button-hidden because holders are reused;
        // the branches below may then change both.
        switchHK.setOn(!"s".equalsIgnoreCase(bill.getHkSts()));
        switchHK.setVisibility(View.VISIBLE);
        butAdd2.setVisibility(View.GONE);

        // A set lack flag swaps in the lack layout and replaces the switch with an enabled
        // get-bill button.
        if (Utils.StringToBoolean(bill.getLackFlg())) {
            layoutLack00.setVisibility(View.GONE);
            layoutLack01.setVisibility(View.VISIBLE);

            butAdd2.setText("获取账单");
            butAdd2.setEnabled(true);
            butAdd2.setVisibility(View.VISIBLE);
            switchHK.setVisibility(View.GONE);
        } else {
            layoutLack00.setVisibility(View.VISIBLE);
            layoutLack01.setVisibility(View.GONE);
        }

        // 账单状态处理
        if ("u".equalsIgnoreCase(bill.getBilShowSts())) {
            // Status codes are compared ignoring case. An unmatched or null status clears both the
            // label text and its background.
            tvbilShowSts.setText("出账");
            tvbilShowSts.setBackgroundResource(R.drawable.sxp_rectangle_line_black);
            tvbilShowSts.setTextColor(0xFF9b9b9b);
        } else if ("w".equalsIgnoreCase(bill.getBilShowSts())) {
            tvbilShowSts.setText("到期");
            tvbilShowSts.setBackgroundResource(R.drawable.sxp_rectangle_line_green);
            tvbilShowSts.setTextColor(0xFF4ece3d);
        } else if ("E".equalsIgnoreCase(bill.getBilShowSts())) {
            tvbilShowSts.setText("逾期");
            tvbilShowSts.setBackgroundResource(R.drawable.sxp_rectangle_line_red);
            tvbilShowSts.setTextColor(0xFFff4c48);
        } else {
            tvbilShowSts.setText("");
            tvbilShowSts.setBackgroundResource(0);
        }

        // This check runs after the lack check, so a zero or negative amount wins. For example, a
        // lack-flagged bill with amount 0 ends with a disabled no-repayment button and the switch
        // hidden.
        if (Utils.StringToNumber(bill.getBilAmt()).doubleValue() <= 0) {
            butAdd2.setText("无需还款");
            butAdd2.setEnabled(false);
            butAdd2.setVisibility(View.VISIBLE);
            switchHK.setVisibility(View.GONE);
        }
    }


    public View getItemView() {
        return itemView;
    }

    public void setActive(String title, String url) {
        if (tvActive != null) {
            tvActive.setText(title);
            // The URL is kept in the view's tag and read back in onClick.
            tvActive.setTag(url);
        }
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastClick()) return;
        if (view == itemView) {
            if (mListener != null) {
                // Sends the adapter position and this holder's view type together, so the listener
                // can tell add rows from bill rows.
                mListener.onItemOlick(getAdapterPosition(), getItemViewType());
            }
        } else if (view == tvActive) {   // 广告点击事件
            Intent it = new Intent(view.getContext(), WebActivity.class);
            it.putExtra("url", String.valueOf(view.getTag()));
            view.getContext().startActivity(it);
        } else if (view == butAdd2) {  // 添加账单
            if (mListener != null) {
                // Always reports position 0 with ADD_SMALL, so the listener handles the tap as an
                // add action, not as a tap on this bill.
                mListener.onItemOlick(0, ADD_SMALL);
            }
        }

    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStateSwitched(boolean isOn) {
        if (mListener != null) {
            // isOn is not passed on. The listener receives only the row position and has to get
            // the new state some other way.
            mListener.onLackChange(getAdapterPosition());
        }
    }

    private String zdzq(Bill bill) {
        return String.format("%s-%s", dateFormt(bill.getBegDt()), dateFormt(bill.getEndDt()));
    }

    private String dateFormt(String date) {
        // A fixed year is prepended for Utils.changeDate, and only MM/dd is kept, so that year
        // never shows.
        return Utils.changeDate("1990" + date, "MM/dd");
    }

    private String dateFormt2(String date) {
        return Utils.changeDate(date, "yyyy/MM/dd");
    }


}
