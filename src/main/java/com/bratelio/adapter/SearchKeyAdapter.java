/*
 * Supplies a list or grid view with one centred TextView per Keyword, built in code rather than
 * inflated from a layout, and shows the keyword name. The list starts null, and getCount reports
 * zero until setData hands one in, so no cell is asked for before then. setData only swaps the
 * reference; the view redraws when the adapter is next notified.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.bean.vo.Keyword;

import java.util.List;

/**
 * Hot keywords of the search page, one word a cell.
 */
public class SearchKeyAdapter extends BaseAdapter {
    private Context mContext;
    private List<Keyword> mData;

    public SearchKeyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Keyword getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every recycled cell was a TextView made below; padding and colour
        // are set only when a cell is created and carry over on reuse.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            int padd = mContext.getResources().getDimensionPixelSize(R.dimen.sxp_margin_middle);
            tv.setPadding(0, padd, 0, padd);
            tv.setTextColor(mContext.getResources().getColor(R.color.xsp_text2));
        }
        // getItem reads mData with no null check, which is reached only when getCount is above
        // zero.
        tv.setText(getItem(position).getKeywordName());
        return tv;
    }

    public void setData(List<Keyword> data) {
        mData = data;
    }
}
