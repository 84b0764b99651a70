/*
 * Lists group-buy orders through UltimateViewAdapter. Each row shows order number, total price in
 * yuan and date. The adapter supplies no header or footer holders: those factories return null,
 * and every position gets header id 0. The click listener is copied into each holder at creation,
 * so it must be set before rows are built.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.GroupbuyOrder;
import com.bratelio.holder.MyGroupPurchaseHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class MyGroupPurchaseAdapter extends UltimateViewAdapter<MyGroupPurchaseHolder> {


    private Context mContext;

    private ArrayList<GroupbuyOrder> mData;
    private onItemClickListener mListener;

    public MyGroupPurchaseAdapter(Context context){
        mContext = context;
    }

    @Override
    public MyGroupPurchaseHolder newFooterHolder(View view) {
        // Returns null, so this adapter supplies no footer holder.
        return null;
    }

    @Override
    public MyGroupPurchaseHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyGroupPurchaseHolder onCreateViewHolder(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_mygrouppurchase, parent, false);
        // Every row holder is created with true; no other kind of holder is built here.
        MyGroupPurchaseHolder holder = new MyGroupPurchaseHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero orders; isEmpty relies on this.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // Every position shares header id 0, so no section grouping takes place.
        return 0;
    }

    @Override
    public void onBindViewHolder(MyGroupPurchaseHolder holder, int position) {

        // Throws if setData was never called; a null entry in the list is skipped and leaves the
        // recycled row's old text.
        final GroupbuyOrder act = mData.get(position);
        if(act != null){
            // Labels read "order number:", "total:" and "date:"; an amount of 99 shows as
            // "total:99" followed by the yuan sign.
            holder.tvTitle.setText("订单号："+act.getOrderId());
            holder.tvzhmony.setText("总价："+act.getOrderAmount()+"元");
            holder.tvJian.setText("日期："+act.getOrderUpdateDate());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public ArrayList<GroupbuyOrder> getData() {
        return mData;
    }

    public void setData(ArrayList<GroupbuyOrder> data) {
        // Stores the reference without notifying; the caller refreshes the list.
        mData = data;
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }


}
