/*
 * Shows a list of DhAwardListInfo awards as RecyclerView rows, all inflated from one layout, each
 * with an image, name, point cost and draw button. onCreateViewHolder gives the stored click
 * listener to each new ZqCjHolder, so setItemClickListener must be called before rows are created.
 * Row content is filled in only for view type 1, which getItemViewType assigns to positions inside
 * the data list.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratelio.R;
import com.bratelio.bean.vo.DhAwardListInfo;
import com.bratelio.holder.ZqCjHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class ZqCjAdapter extends RecyclerView.Adapter<ZqCjHolder> {
    private LayoutInflater mInflater;
    private ArrayList<DhAwardListInfo> mData;

    /**
     * Read only in onCreateViewHolder, so holders created earlier keep the listener that was
     * current when they were made.
     */
    private onItemClickListener mItemClickListener;

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public ZqCjAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ZqCjHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.sxp_item_cjzq, parent, false);
        ZqCjHolder holder = new ZqCjHolder(view, viewType);
        holder.setListener(mItemClickListener);

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Because getItemCount equals the list size, every bound position gets type 1. Type 2
        // appears only for positions at or past the end, and the type is passed into ZqCjHolder.
        return position < mData.size() ? 1 : 2;
    }

    public DhAwardListInfo getItem(int position) {
        // Returns null when the list is null or empty. Otherwise it indexes the list directly, so
        // position must be within range.
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(ZqCjHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 1) {
            DhAwardListInfo info = getItem(position);
            if (info != null) {
                // Only a remaining count of exactly "0" shows the out-of-stock label with the grey
                // background. Any other value, including null or "00", shows the active draw
                // label.
                if ("0".equals(info.getLftCnt())) {
                    holder.tvCj.setText("无货");
                    holder.tvCj.setBackgroundResource(R.drawable.my_point_cj_hs);
                } else {
                    holder.tvCj.setText("抽奖");
                    holder.tvCj.setBackgroundResource(R.drawable.my_point_cj);
                }
                // Set after the branch so both the sold-out and the active states use white text.
                holder.tvCj.setTextColor(Color.WHITE);
                holder.tvName.setText(info.getAwdNm());
                // Appends the points suffix to the raw balance string, so 500 is shown as "500
                // 积分".
                holder.tvJf.setText(info.getAwdBal() + " 积分");
                // DiskCacheStrategy.SOURCE caches the original download rather than the resized
                // result.
                Glide.with(holder.imgview.getContext()).load(info.getPrdLogoImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().placeholder(R.drawable.img_moren).into(holder.imgview);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ArrayList<DhAwardListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<DhAwardListInfo> data) {
        mData = data;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
