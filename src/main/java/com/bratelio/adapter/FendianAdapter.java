/*
 * Lists branch stores as PrefMer items in a RecyclerView, showing each store's name and address,
 * with one footer row at the end. Positions inside mData have view type 1 and use sxp_item_fendian
 * with the click listener. The position after them has type 2, uses the load-more layout and calls
 * showEnd. setData replaces the list by reference without notifying the view, and the listener
 * must be set before rows are created.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.holder.FendianHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

/**
 * 分店列表 Adapter
 */
public class FendianAdapter extends RecyclerView.Adapter<FendianHolder> {
    private onItemClickListener itemClickListener;
    private ArrayList<PrefMer> mData;

    @Override
    public FendianHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FendianHolder holder;

        if (viewType == 1) {// body
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_fendian, parent, false);
            holder = new FendianHolder(view, viewType);
            // The listener is copied into the holder at creation; the footer holder gets none.
            holder.setListener(itemClickListener);
        } else { // footer
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_recycler_loadmore, parent, false);
            holder = new FendianHolder(view, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(FendianHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            holder.showEnd();
        } else {
            PrefMer prefMer = getItem(position);
            holder.tvName.setText(prefMer.getMerchantName());
            holder.tvArea.setText(prefMer.getAddress());
        }
    }

    public PrefMer getItem(int position) {
        // Expects a position inside mData; onBindViewHolder checks the view type first, so the
        // footer position never reaches here.
        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 2 stores give type 1 for positions 0 and 1, and type 2 for position 2.
        return position >= 0 && position < mData.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // List size plus one for the footer; a null list shows no rows at all.
        return mData == null ? 0 : mData.size() + 1;
    }

    public ArrayList<PrefMer> getData() {
        return mData;
    }

    public void setData(ArrayList<PrefMer> mData) {
        this.mData = mData;
    }

    public onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
