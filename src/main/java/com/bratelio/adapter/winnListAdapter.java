/*
 * Backs a list of WinnList rows. It inflates the sxp_item_winning layout only for rows that are
 * not recycled, then fills the layout's two TextViews from getMblNo and getAwdNm. The list can
 * come in through the constructor or be replaced later through setData, and a null list counts as
 * empty.
 */
package com.bratelio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.WinnList;
import com.bratelio.holder.BaseViewHolder;

import java.util.ArrayList;

/**
 * The winners list of the points page: each row is a masked mobile number and the prize won.
 */
public class winnListAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<WinnList> mData;

    public winnListAdapter(Activity activity, ArrayList<WinnList> data) {
        mActivity = activity;
        mData = data;
    }

    public void setData(ArrayList<WinnList> data) {
        mData = data;
        // Tells the view to redraw with the new list; without it the old rows stay on screen until
        // something else refreshes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public WinnList getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing false with the parent lets the row take its layout params from the list
            // without being attached to it twice.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.sxp_item_winning, parent, false);
        }
        WinnList item = getItem(position);
        ((TextView) BaseViewHolder.get(convertView, R.id.tvMblNo)).setText(item.getMblNo());
        ((TextView) BaseViewHolder.get(convertView, R.id.tvAwdNm)).setText(item.getAwdNm());
        return convertView;
    }
}
