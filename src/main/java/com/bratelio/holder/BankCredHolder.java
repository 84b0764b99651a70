/*
 * Holds a bank cell's logo and name views for the adapter to fill. A tap anywhere on the cell
 * becomes onItemOlick with the cell's adapter position, sent to the listener that the owner sets.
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
 * One bank in the card-application grid: its logo and name; a tap reports the position.
 */
public class BankCredHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imgIcon;
    public TextView tvName;
    private onItemClickListener mListener;

    public BankCredHolder(View itemView) {
        super(itemView);
        imgIcon = (ImageView) itemView.findViewById(R.id.img);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps too close together are dropped by Utils.isFastClick, and nothing happens before
        // setListener. getAdapterPosition can be NO_POSITION (-1) while the adapter updates, and
        // that value is passed on as is.
        if (!Utils.isFastClick() && mListener != null) {
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
