/*
 * Lists banks in a RecyclerView, each row showing a name, a logo and a checkbox. Checked state
 * lives in a static map from position to Boolean that every instance shares: the constructor
 * replaces it with an empty map, and initDate refills it from each item's GzFlg whenever a row
 * holder is created. onBindViewHolder then reads that map by position to set the checkbox, so the
 * flags in the data at holder-creation time decide what is shown.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.bean.vo.OrgListinof;
import com.bratelio.holder.FollowBankjHolder;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.CodeDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowBankAdapter  extends RecyclerView.Adapter<FollowBankjHolder> {

    private LayoutInflater mInflater;
    private ArrayList<OrgListinof> mData;
    private onItemClickListener mItemClickListener;

    /**
     * Static, so constructing a new adapter replaces the map any earlier adapter was reading; keys
     * are adapter positions.
     */
    public static HashMap<Integer,Boolean> isSelected;
    Context context;

    public FollowBankAdapter(Context context){
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
        setIsSelected(isSelected);
        mInflater = LayoutInflater.from(context);
    }
    /**
     * GzFlg "0" maps to false and any other value, null included, to true; e.g. flags "0","1" give
     * {0=false, 1=true}. A null item leaves its position with no entry.
     */
    private void initDate(){
        for(int i=0; i<getItemCount(); i++) {
            OrgListinof awardListInfo = getItem(i);
            if (awardListInfo != null) {
                if("0".equals(awardListInfo.getGzFlg())){
                    getIsSelected().put(i, false);
                }else{
                    getIsSelected().put(i, true);
                }

            }
        }
    }
    @Override
    public FollowBankjHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.sxp_item_follow_bank, parent, false);
        FollowBankjHolder holder = new FollowBankjHolder(view,viewType);
        holder.setListener(mItemClickListener);
        // Refills the selection map on each holder creation, so flags from data set before the
        // first rows appear are picked up.
        initDate();
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are type 1; type 2 applies only at or past the end, which
        // getItemCount does not reach.
        return position < mData.size() ? 1 : 2;
    }

    public OrgListinof getItem(int position) {
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(FollowBankjHolder holder, int position) {

        if(getItemViewType(position) == 1){
            OrgListinof awardListInfo = getItem(position);
            if(awardListInfo != null){
                holder.tvBank.setText(awardListInfo.getBankName());
                holder.img.setImageResource(CodeDrawable.bank(awardListInfo.getOrgCode()));
                // Unboxes the map entry for this position, so initDate must have stored one for
                // it.
                holder.ck.setChecked(getIsSelected().get(position));
            }
        }
    }

    public ArrayList<OrgListinof> getData() {
        return mData;
    }

    public void setData(ArrayList<OrgListinof> data) {
        mData = data;
    }
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
    public void setItemClickListener(onItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        FollowBankAdapter.isSelected = isSelected;
    }

    public boolean isEmpty(){
        return getItemCount() == 0;
    }
}
