/*
 * Child row of the expandable bill list that shows one payment entry, or placeholder text when the
 * entry has no amount.
 */
package com.bratelio.holder;

import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.expanx.Util.child;
import com.bratelio.R;
import com.bratelio.bean.vo.SuperBillJrn;

public class BankBilIChildtem extends child<SuperBillJrn> {

    private TextView tvPayMer;
    private TextView tvPayDt;
    private TextView tvPayAmt;
    private View layout1;

    public BankBilIChildtem(View itemView) {
        super(itemView);
        tvPayMer = (TextView) itemView.findViewById(R.id.tvPayMer);
        tvPayDt = (TextView) itemView.findViewById(R.id.tvPayDt);
        tvPayAmt = (TextView) itemView.findViewById(R.id.tvPayAmt);
        layout1 = itemView.findViewById(R.id.layout1);
    }

    @Override
    public void onChildItemClick(String action, String args) {
    }

    @Override
    public void bindView(SuperBillJrn data, int position) {
        // A null payAmt marks an empty entry: layout1 is hidden and only the placeholder text goes
        // into tvPayAmt. Otherwise the amount gets a minus and a yuan sign, so "12.50" shows as
        // -￥12.50, and the date is reformatted to yyyy/MM/dd.
        if (data.getPayAmt() != null) {
            layout1.setVisibility(View.VISIBLE);
            tvPayMer.setText(data.getPayMer());
            tvPayAmt.setText(String.format("-￥%s", data.getPayAmt()));
            tvPayDt.setText(Utils.changeDate(data.getPayDt(), "yyyy/MM/dd"));
        } else {
            layout1.setVisibility(View.GONE);
            tvPayAmt.setText("暂无明细数据");
        }
    }
}
