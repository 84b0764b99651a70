/*
 * Shows Assist items in an UltimateViewAdapter, one sxp_item_bankcard_assistant row per item, with
 * no header or footer holders. Each holder receives the item click listener when it is created, so
 * setItemClickListener must come before rows are built for them to get it. setData keeps the
 * caller's list without notifying; the caller calls notifyDataSetChanged afterwards.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.Assist;
import com.bratelio.holder.AssistHolder;

import java.util.ArrayList;

public class AssistAdapter extends UltimateViewAdapter<AssistHolder> {

    private ArrayList<Assist> mData;
    private AssistHolder.onItemClickListener itemClickListener;

    @Override
    public AssistHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public AssistHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public AssistHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_bankcard_assistant, parent, false);
        AssistHolder assistHolder = new AssistHolder(view);
        // The listener is fixed when the holder is made; changing it later only affects holders
        // created after that.
        assistHolder.setItemClickListener(itemClickListener);
        return assistHolder;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(AssistHolder holder, int position) {
        holder.setAssist(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }


    private Assist getItem(int position) {
        // Returns null for an empty list; a non-empty list with a position out of range throws
        // from get.
        return isEmpty() ? null : mData.get(position);
    }

    private boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public ArrayList<Assist> getData() {
        // Returns the same list object given to setData, so edits to it change what the rows show
        // after the next refresh.
        return mData;
    }

    public void setData(ArrayList<Assist> mData) {
        this.mData = mData;
    }

    public AssistHolder.onItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AssistHolder.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
