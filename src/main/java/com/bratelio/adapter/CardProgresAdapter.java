/*
 * Lists card applications (CrdSchd) in a RecyclerView, followed by one footer row. Positions
 * inside mData have view type 1 and show a bank logo from CodeDrawable, the bank name and the
 * application date. The position after them has type 2 and shows the end-of-list footer through
 * showEnd. setData replaces the list by reference and does not notify the view.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.CrdSchd;
import com.bratelio.holder.CardProgresHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.CodeDrawable;

import java.util.ArrayList;

/**
 * 用卡页面 RecyclerView adapter
 */
public class CardProgresAdapter extends RecyclerView.Adapter<CardProgresHolder> {
    private ArrayList<CrdSchd> mData;
    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public CardProgresHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardProgresHolder holder;

        if (viewType == 1) {// body
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_progres_list, parent, false);
            // Only body holders get the click listener; the footer holder gets none.
            holder = new CardProgresHolder(view, viewType);
            holder.setListener(mListener);
        } else { // footer
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_recycler_loadmore, parent, false);
            holder = new CardProgresHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CardProgresHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            holder.showEnd();
        } else {
            CrdSchd crdSchd = getItem(position);

            holder.imgLogo.setImageResource(CodeDrawable.bank(crdSchd.getBnkCode()));
            holder.txtName.setText(crdSchd.getBnkName());
            // Utils.changeDate reformats the apply date as yyyy/MM/dd, and the text is prefixed
            // with the label "申请日期：".
            holder.txtDate.setText(String.format("申请日期：%s", Utils.changeDate(crdSchd.getApplyDt(), "yyyy/MM/dd")));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are body rows (1) and position 3 is the footer
        // (2).
        return position >= 0 && position < mData.size() ? 1 : 2;
    }


    public CrdSchd getItem(int position) {
        // getItemCount is 0 only when mData is null, and in that case null is returned.
        return getItemCount() == 0 ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty but non-null list still shows the footer,
        // while a null list shows nothing.
        return mData == null ? 0 : mData.size() + 1;
    }

    public ArrayList<CrdSchd> getData() {
        return mData;
    }

    public void setData(ArrayList<CrdSchd> data) {
        // The view is not notified here, so the caller refreshes it after setting data.
        mData = data;
    }
}
