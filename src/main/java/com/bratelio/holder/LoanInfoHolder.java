/*
 * Caches the seven text views of a loan detail row and has no click handling. It looks up every
 * view whatever viewType is passed, so each layout used with it needs all seven ids.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;

public class LoanInfoHolder extends RecyclerView.ViewHolder{

    private View itemView;
    private int viewType;
    public TextView tvCustomerName,tvDebetType,tvProductNo,tvLoanPurpose,tvLoanAmt,tvLoanRat,tvLoanTerm;

    public LoanInfoHolder(View itemView, int viewType) {
        super(itemView);
        this.itemView = itemView;
        this.viewType = viewType;
        // A missing id leaves its field null rather than failing here, so a problem only shows up
        // when that field is first used.
        tvCustomerName = (TextView)itemView.findViewById(R.id.tvCustomerName);
        tvDebetType = (TextView)itemView.findViewById(R.id.tvDebetType);
        tvProductNo = (TextView)itemView.findViewById(R.id.tvProductNo);
        tvLoanPurpose = (TextView)itemView.findViewById(R.id.tvLoanPurpose);
        tvLoanAmt = (TextView)itemView.findViewById(R.id.tvLoanAmt);
        tvLoanRat = (TextView)itemView.findViewById(R.id.tvLoanRat);
        tvLoanTerm = (TextView)itemView.findViewById(R.id.tvLoanTerm);
    }

    public View getItemView() {
        return itemView;
    }

}
