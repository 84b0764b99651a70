/*
 * Lists investment products and adds one tips row after them. getItemCount reports the product
 * count plus one. getItemViewType gives 1 to product positions and 2 to the extra last position,
 * which gets the tips layout and is never bound. Product rows show name, term in days, rate, a tag
 * chosen by recommendation flag, and a greyed sold-out style when the remaining amount is zero or
 * less.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.vo.ProdInfo;
import com.bratelio.holder.InvestmentHolder;
import com.bratelio.listener.onItemClickListener;

import java.util.ArrayList;

public class TeHuiInvestmentAdapter extends RecyclerView.Adapter<InvestmentHolder> {

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public InvestmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // With three products, positions 0 to 2 get the investment layout (type 1) and position 3
        // gets the tips layout (type 2).
        if(viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_investment_add, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_investment_tips, parent, false);
        }
        // The view type is passed to the holder so it can tell a product row from the tips row.
        InvestmentHolder holder = new InvestmentHolder(view, viewType);
        holder.setListener(mListener);
        return holder;
    }


    @Override
    public void onBindViewHolder(InvestmentHolder holder, int position) {
        final int type = getItemViewType(position);
        // The tips row (type 2) needs no data, so only product rows are filled in.
        if(type == 1){
            final ProdInfo prodInfo =  getItem(position);
            if(prodInfo != null){
                holder.tvTitle.setText(prodInfo.getPrdName());
                // A term of 30 shows as "30" followed by the word for days.
                holder.tvDay.setText(String.format("%s天", prodInfo.getTimeLong()));
                // Flag "0" shows the ic_cf_reshou tag and "1" the ic_cf_tuijian tag; any other
                // value, including null, hides the tag.
                if("0".equals(prodInfo.getRecmFlg())){
                    holder.tagView.setImageResource(R.mipmap.ic_cf_reshou);
                    holder.tagView.setVisibility(View.VISIBLE);
                }else if("1".equals(prodInfo.getRecmFlg())){
                    holder.tagView.setImageResource(R.mipmap.ic_cf_tuijian);
                    holder.tagView.setVisibility(View.VISIBLE);
                }else{
                    holder.tagView.setVisibility(View.GONE);
                }
                // Hidden first so a recycled holder does not keep a sold-out tag; it is shown
                // again only below.
                holder.tagShouqing.setVisibility(View.GONE);

                holder.tvPrdRat.setText(prodInfo.getPrdRat());

                if(Utils.StringToNumber(prodInfo.getPrdRestAmt()).doubleValue() <= 0)//如果余额小于或者等于0 就显示已售罄
                {

                    // The recommendation tag set above is replaced by the sold-out tag, so the two
                    // never show together.
                    holder.tagView.setVisibility(View.GONE);
                    holder.tagShouqing.setVisibility(View.VISIBLE);
                    chageColor(holder, true);
                }else{
                    chageColor(holder, false);
                }
            }
        }
    }

    /**
     * Both branches set the same five properties, so a recycled row never keeps the other style.
     * Sold-out rows use grey 0xFF9B9B9B text, card_btn_bg and a "view" button label; other rows
     * use a dark title, red rates, card_btn_bg2 and an "invest now" label.
     */
    private void chageColor(InvestmentHolder holder, boolean isDone){
        //查看已售罄的理财详情
        if(isDone){
            holder.tvTitle.setTextColor(0xFF9B9B9B);
            holder.tvPrdRat.setTextColor(0xFF9B9B9B);
            holder.tvPrdRat2.setTextColor(0xFF9B9B9B);
            holder.tvDay.setBackgroundResource(R.drawable.card_btn_bg);
            holder.butGo.setText("查看");
        }else{
            holder.tvTitle.setTextColor(0xFF4A4A4A);
            holder.tvPrdRat.setTextColor(0xFFFF0000);
            holder.tvPrdRat2.setTextColor(0xFFFF0000);
            holder.tvDay.setBackgroundResource(R.drawable.card_btn_bg2);
            holder.butGo.setText("立即投资");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to mData.size(), the extra last row, falls outside the list and
        // gets type 2.
        return position < mData.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // The +1 is the tips row; a null list shows neither products nor tips.
        return mData == null ? 0 : mData.size()+1;
    }

    public ProdInfo getItem(int position) {
        // onBindViewHolder calls this only for type-1 positions, which are below mData.size(), so
        // mData.get stays in range.
        return isEmpty() ? null : mData.get(position);
    }


    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

    private ArrayList<ProdInfo> mData;

    public ArrayList<ProdInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<ProdInfo> data) {
        // Stores the reference only; the caller must notify the adapter.
        mData = data;
    }

}
