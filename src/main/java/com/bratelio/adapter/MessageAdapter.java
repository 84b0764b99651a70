/*
 * Lists push messages in an UltimateViewAdapter, with a custom load-more view enabled in the
 * constructor. Body holders are created with isBody true, and only they are bound; read messages
 * show a grey title and unread ones a darker title. setData swaps the list reference, while insert
 * adds to the current list through insertInternal, so a list must be set first.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.PushJrnList;
import com.bratelio.holder.MyMessageHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class MessageAdapter extends UltimateViewAdapter<MyMessageHolder> {

    private ArrayList<PushJrnList> mData;
    private Context mContext;
    private onItemClickListener mListener;


    public MessageAdapter(Context context) {
        mContext = context;
        enabled_custom_load_more_view = true;
    }

    @Override
    public MyMessageHolder newFooterHolder(View view) {
        return new MyMessageHolder(view, false);
    }

    @Override
    public MyMessageHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyMessageHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_message, parent, false);
        MyMessageHolder holder = new MyMessageHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Zero while no list has been set.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(MyMessageHolder holder, int position) {
        if (holder.isBody) {
            PushJrnList info = mData.get(position);
            holder.tvName.setText(info.getMsgTitle());
            holder.tvDesc.setText(info.getMsgInfo());
            holder.tvDate.setText(String.format(Utils.changeDate(info.getCreDt(), "yyyy/MM/dd")));
            // ARGB colours: 0xff9b9b9b, a lighter grey, for read messages and 0xff4a4a4a, a darker
            // grey, for unread ones.
            holder.tvName.setTextColor(info.isRead() ? 0xff9b9b9b : 0xff4a4a4a);
        }
    }

    public PushJrnList getItem(int position){
        // Reads the list directly, so data must be set and the position must be in range.
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty(){
        return getAdapterItemCount() == 0;
    }

    public void setData(ArrayList<PushJrnList> data) {
        mData = data;
    }

    public void insert(ArrayList<PushJrnList> data){
        if (data != null && !data.isEmpty()) {
            insertInternal(data, mData);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
