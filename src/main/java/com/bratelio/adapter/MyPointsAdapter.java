/*
 * Shows a list of point-earning tasks. Each row has the task name with newlines stripped, the
 * points prefixed by "+", an icon loaded by Glide with a default placeholder, and a highlighted
 * style when the task status is "1". getItemViewType passes each row's type to MyPointsHolder at
 * creation, and only type 1 is bound. The click listener is copied into each holder when it is
 * created.
 */
package com.bratelio.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bratelio.R;
import com.bratelio.bean.vo.TaskListInfo;
import com.bratelio.holder.MyPointsHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsHolder> {

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public MyPointsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_points, parent, false);
        // The view type is handed to the holder so it can set itself up for that row kind.
        MyPointsHolder holder = new MyPointsHolder(view, viewType);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns exactly mData.size(), so every position RecyclerView asks about is
        // below it and yields type 1.
        return position < mData.size() ? 1 : 2;
    }

    public TaskListInfo getItem(int position) {
        // Returns null when mData is null or empty, since getItemCount reports 0 in both cases.
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(MyPointsHolder holder, int position) {
        final int type = getItemViewType(position);
        if(type == 1){
            final TaskListInfo taskListInfo =  getItem(position);
            if(taskListInfo != null){
                // Line breaks are removed so the name stays on one line, for example
                // "Daily\ncheck" becomes "Dailycheck".
                holder.tvTitle.setText(taskListInfo.getTaskNm().replaceAll("\n", ""));
                // A balance of 10 shows as "+10".
                holder.tvJf.setText("+"+taskListInfo.getTaskBal());

                // img_moren shows while the icon downloads.
                if(!TextUtils.isEmpty(taskListInfo.getTaskIcon())) {
                    Glide.with(holder.imgLogo.getContext())
                            .load(taskListInfo.getTaskIcon()).centerCrop()
                            .placeholder(R.drawable.img_moren)
                            .into(holder.imgLogo);
                } else {
                    // Clearing cancels a pending load on the recycled view before the default
                    // image is set, so a late result cannot replace it.
                    Glide.clear(holder.imgLogo);
                    holder.imgLogo.setImageResource(R.drawable.img_moren);
                }
                // True only for status "1".
                if("1".equals(taskListInfo.getTaskSts())){
                    // Any other status, including null, takes the else branch, which hides imgSUss
                    // and restores the grey title and _n icon; that reset keeps recycled rows from
                    // keeping the highlight.
                    holder.imgSUss.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(Color.rgb(255, 76, 72));
                    holder.img.setImageResource(R.mipmap.ic_wd_jifen_s);
                }else {
                    holder.imgSUss.setVisibility(View.GONE);
                    holder.tvTitle.setTextColor(Color.rgb(74,74,74));// 预设颜色
                    holder.img.setImageResource(R.mipmap.ic_wd_jifen_n);
                }
            }
        }
    }

    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return mData == null ? 0 : mData.size();
    }

    private ArrayList<TaskListInfo> mData;

    public ArrayList<TaskListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<TaskListInfo> data) {
        // Stores the reference only; callers must notify the adapter afterwards.
        mData = data;
    }

}
