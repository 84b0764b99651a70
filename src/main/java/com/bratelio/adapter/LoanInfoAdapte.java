/*
 * Binds Loan records to cards showing the borrower, credit grade, amount, purpose, rate, product
 * number and term. There is no click handling. Data is replaced whole through setData, and the row
 * count follows the list size, or zero while the list is null.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.bean.vo.Loan;
import com.bratelio.holder.LoanInfoHolder;

import java.util.ArrayList;

public class LoanInfoAdapte extends RecyclerView.Adapter<LoanInfoHolder> {

    private ArrayList<Loan> mData;

    public boolean isEmpty(){
        return getItemCount() == 0;
    }

    @Override
    public LoanInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loan_info, parent, false);
        return new LoanInfoHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(LoanInfoHolder holder, int position) {
        Loan loan = mData.get(position);
        // Name and grade are inserted into fixed prefix text through String.format; the other
        // fields are set as they come.
        holder.tvCustomerName.setText(String.format("借款人：%s",loan.getCustomerName()));
        holder.tvDebetType.setText(String.format("信用等级 %s",loan.getDebetType()));
        holder.tvLoanAmt.setText(loan.getLoanAmt());
        holder.tvLoanPurpose.setText(loan.getLoanPurpose());
        holder.tvLoanRat.setText(loan.getLoanRat());
        holder.tvProductNo.setText(loan.getProductNo());
        holder.tvLoanTerm.setText(loan.getLoanTerm());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ArrayList<Loan> getData() {
        return mData;
    }

    public void setData(ArrayList<Loan> data) {
        mData = data;
    }
}
