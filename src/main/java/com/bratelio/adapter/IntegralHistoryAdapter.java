/*
 * Lists points-history records in an UltimateViewAdapter. Body holders are created with isBody
 * true, footer holders with false, and only body holders are bound. The records live in a list
 * created at construction; setData empties it with clearInternal and refills it through insert, so
 * the same list object is kept for the adapter's lifetime.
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
import com.bratelio.bean.vo.JfHisListInfo;
import com.bratelio.holder.IntegralHistoryHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

/**
 * @Description：积分明细
 */
public class IntegralHistoryAdapter extends UltimateViewAdapter<IntegralHistoryHolder> {

    private Context mContext;
    private ArrayList<JfHisListInfo> mData = new ArrayList<>();
    private onItemClickListener mListener;

    public IntegralHistoryAdapter(Context mContext) {

        this.mContext = mContext;
    }

    @Override
    public IntegralHistoryHolder newFooterHolder(View view) {
        return new IntegralHistoryHolder(view, false);
    }

    @Override
    public IntegralHistoryHolder newHeaderHolder(View view) {
        // Headers are not used; both header factories return null.
        return null;
    }

    /* ViewHolder for regular items */
    @Override
    public IntegralHistoryHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_integral_history, parent, false);
        IntegralHistoryHolder holder = new IntegralHistoryHolder(view,true);
        holder.setListener(mListener);

        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(IntegralHistoryHolder holder, int position) {
        if (holder.isBody) {
            JfHisListInfo info = mData.get(position);
            String tt = null;
            // Newlines are stripped from PayDesc, then the text before the first '|' becomes the
            // title and the text after it the subtitle; e.g. "Sign in|Daily" gives "Sign in" and
            // "Daily". Without a '|' the subtitle is set to null.
            String title = info.getPayDesc().replaceAll("\n", "");
            if (title.contains("|")){
                tt = title.substring(title.indexOf("|")+1, title.length());
                title = title.substring(0, title.indexOf("|"));
            }
            holder.tvTitle.setText(title);
            holder.tvTt.setText(tt);
            holder.tvDate.setText(String.format(Utils.changeDate(info.getCreDt(), "yyyy/MM/dd HH:mm:ss")));
            // AcFlg "0" shows PayBal with a minus sign; any other value, null included, shows a
            // plus sign.
            if ("0".equals(info.getAcFlg())){
                holder.tvJf.setText("-"+info.getPayBal());
            } else {
                holder.tvJf.setText("+"+info.getPayBal());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public boolean isEmpty(){
        return mData.isEmpty();
    }

    public ArrayList<JfHisListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<JfHisListInfo> data) {
        // Clears before inserting, so setData replaces the list rather than appending to it; a
        // null or empty argument leaves it empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<JfHisListInfo> data){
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
