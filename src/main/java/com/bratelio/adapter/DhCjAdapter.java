/*
 * Shows exchangeable rewards (DhAwardListInfo) in a RecyclerView. Each row uses the sxp_item_cjzq
 * layout and a ZqCjHolder that receives the item click listener when it is created. A row shows
 * the reward name, its points cost followed by " 积分", a picture loaded with Glide, and a button
 * labelled "无货" or "兑换" depending on the remaining count. setItemClickListener must be called
 * before rows are created to reach them, and setData does not notify the view.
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

/**
 * 积分兑换 Adapter
 */
public class DhCjAdapter extends RecyclerView.Adapter<ZqCjHolder> {
    private LayoutInflater mInflater;
    private ArrayList<DhAwardListInfo> mData;
    private onItemClickListener mItemClickListener;

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public DhCjAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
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
        // Positions inside mData are type 1; a position at or past its size is type 2.
        return position < mData.size() ? 1 : 2;
    }

    public DhAwardListInfo getItem(int position) {
        // Returns null when mData is null or empty.
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(ZqCjHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            DhAwardListInfo dhAwardListInfo = getItem(position);
            if (dhAwardListInfo != null) {
                // The remaining count is compared as the exact string "0"; any other value,
                // including null, shows the exchange button.
                if ("0".equals(dhAwardListInfo.getLftCnt())) {
                    holder.tvCj.setText("无货");
                    holder.tvCj.setBackgroundResource(R.drawable.my_point_cj_hs);
                } else {
                    holder.tvCj.setText("兑换");
                    holder.tvCj.setBackgroundResource(R.drawable.my_point_dh);
                }
                // The text color is white in both states.
                holder.tvCj.setTextColor(Color.WHITE);
                holder.tvName.setText(dhAwardListInfo.getAwdNm());
                holder.tvJf.setText(dhAwardListInfo.getDhBal() + " 积分");
                // Glide caches the source image on disk and shows img_moren until the load
                // finishes.
                Glide.with(holder.imgview.getContext()).load(dhAwardListInfo.getPrdLogoImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().placeholder(R.drawable.img_moren).into(holder.imgview);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is no footer row: the count is the list size, or 0 when mData is null.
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
