/*
 * Feeds a list of discounted merchants (PrefMer) into an UltimateViewAdapter-based RecyclerView.
 * setData and insert fill mData through the base class's clearInternal and insertInternal helpers,
 * and getAdapterItemCount reports its size. onBindViewHolder fills each body row with the merchant
 * name, a group-buy icon, distance, star rating, bank offer tags built by addItemToBussin, and a
 * logo loaded with Glide. Rows copy the click listener when they are created, so setListener must
 * be called before rows exist for them to get clicks. Footer holders are built with isBody false
 * and are left unbound, and no header holders are created.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.PrefMer;
import com.bratelio.bean.vo.PrefMerBank;
import com.bratelio.holder.BusinessHolder;
import com.bratelio.listener.onItemClickListener;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 优惠商家 列表Adapter
 */
public class BusinessAdapter extends UltimateViewAdapter<BusinessHolder> {
    /**
     * Backing list, never reassigned, so the list returned by getData is the live one that setData
     * and insert change.
     */
    private ArrayList<PrefMer> mData = new ArrayList<>();
    private onItemClickListener mListener;
    private Context mContext;

    public BusinessAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BusinessHolder newFooterHolder(View view) {
        // false marks the holder as not a body row, so onBindViewHolder skips it.
        return new BusinessHolder(view, false);
    }

    @Override
    public BusinessHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public BusinessHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_business, parent, false);
        BusinessHolder holder = new BusinessHolder(view, true);
        // The listener is copied into the holder here; a later setListener only reaches holders
        // created after it.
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
    public void onBindViewHolder(BusinessHolder holder, int position) {
        // Footer holders have isBody false and keep their inflated content.
        if (holder.isBody) {
            PrefMer prefMer = mData.get(position);
            holder.tvTitle.setText(prefMer.getMerchantName());
            // Utils.StringToBoolean turns getIsGroup into a flag; when it is true the group-buy
            // icon is drawn to the right of the title, otherwise the right drawable is set to null
            // so a recycled row does not keep an old icon.
            holder.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.StringToBoolean(prefMer.getIsGroup()) ? mContext.getResources().getDrawable(R.mipmap.ic_yh_tuan) : null, null);
            // The distance string gets a "km" suffix, e.g. "1.2" shows as "1.2km".
            holder.tvDistance.setText(String.format("%skm", prefMer.getDistance()));
            // The star level string is converted by Utils.StringToNumber and passed to the rating
            // bar as a float.
            holder.rbScore.setRating(Utils.StringToNumber(prefMer.getStarLevel()).floatValue());

            // Rows are recycled, so tags added for the previous merchant must be removed before
            // this merchant's tags are added.
            holder.layoutZhe.removeAllViews();
            // 优惠类型 "01"~"06"，各自对应一个标签图标
            for (PrefMerBank bank : prefMer.getBankInfoList()) {
                // Each matching entry adds one tag whose text is the bank name and description
                // separated by two spaces; entries whose type is outside "01" to "06" add nothing.
                if ("01".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_zhe, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
                else if ("02".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_te, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
                else if ("03".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_fen, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
                else if ("04".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_jian, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
                else if ("05".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_mian, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
                else if ("06".equals(bank.getType()))
                    addItemToBussin(holder.layoutZhe, R.mipmap.ic_yh_zeng, MessageFormat.format("{0}  {1}", bank.getBankName(), bank.getDesc()));
            }

            // A non-empty logo URL is loaded center-cropped into the row's image.
            if (!TextUtils.isEmpty(prefMer.getMerchantLogo())) {
                Glide.with(mContext).load(prefMer.getMerchantLogo()).centerCrop().into(holder.imageView);
            } else {
                // Without a URL, any pending Glide load on this recycled ImageView is cleared
                // first, so it cannot later overwrite the default image set next.
                Glide.clear(holder.imageView);
                holder.imageView.setImageResource(R.drawable.img_moren);
            }
        }
    }

    /**
     * Inflates one tag row with no parent, sets its icon and text, then appends it to the given
     * container.
     */
    private void addItemToBussin(ViewGroup viewGroup, @DrawableRes int resId, String desc) {
        View viewTemp = View.inflate(mContext, R.layout.sxp_item_bussiness2, null);
        ((ImageView) viewTemp.findViewById(R.id.img)).setImageResource(resId);
        ((TextView) viewTemp.findViewById(R.id.desc)).setText(desc);
        viewGroup.addView(viewTemp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public ArrayList<PrefMer> getData() {
        return mData;
    }

    public void setData(ArrayList<PrefMer> data) {
        // Existing items are cleared before inserting, so with null or empty data the list simply
        // ends up empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<PrefMer> data) {
        // Null or empty input is ignored and the current items stay as they are.
        if (data == null || data.isEmpty())
            return;

        insertInternal(data, mData);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
