/*
 * A plate cell with public logo, title and description views for the adapter to fill. A tap on the
 * whole cell reports its adapter position through onItemOlick.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

/**
 * One plate of the Wealth tab's grid: its logo, name and description; a tap reports the position.
 */
public class PlateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imgIcon;
    public TextView tvTitle, tvDesc;
    private onItemClickListener mListener;

    public PlateHolder(View itemView) {
        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when it follows another too quickly or when no listener has been set.
        // The position can be NO_POSITION (-1) during adapter updates and is passed on unchanged.
        if (!Utils.isFastClick() && mListener != null) {
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
