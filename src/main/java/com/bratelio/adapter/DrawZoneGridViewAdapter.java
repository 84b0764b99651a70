/*
 * Fills a grid with four cells built from the sxp_item_cjzq layout, with no backing data. Each
 * cell's container opens PrizeDetailsActivity when tapped. getItem returns null and getItemId
 * returns 0.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.PrizeDetailsActivity;
import com.bratelio.holder.BaseViewHolder;

public class DrawZoneGridViewAdapter extends BaseAdapter {
    private Context mContext;

    public DrawZoneGridViewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed count, so the grid always shows four cells.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are inflated and wired only when there is no view to reuse; a reused view is
        // returned unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_cjzq, parent, false);
            LinearLayout linea_cjzq = BaseViewHolder.get(convertView, R.id.linea_cjzq);
            TextView tv_item_name = BaseViewHolder.get(convertView, R.id.tv_item_name);
            TextView tv_item_jf = BaseViewHolder.get(convertView, R.id.tv_item_jf);
            TextView tv_item_cj = BaseViewHolder.get(convertView, R.id.tv_item_cj);
            ImageView tv_item_img = BaseViewHolder.get(convertView, R.id.tv_item_img);
            linea_cjzq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When Utils.isFastClick returns true the tap is ignored; otherwise
                    // PrizeDetailsActivity is started with no extras.
                    if (!Utils.isFastClick()) {
                        Intent intent = new Intent(mContext, PrizeDetailsActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }
}
