/*
 * Holds a promotion row with two images plus title and date text. Only body rows (isBody true)
 * look up these views and take taps, which reach the listener as the adapter position. Other rows
 * keep null fields and ignore taps.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class PromotionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imgPic, imgBank;
    public TextView tvTitle, tvDate;
    /**
     * Callers should check this before using the view fields, which stay null when it is false.
     */
    public boolean isBody = false;
    private onItemClickListener mListener;

    public PromotionHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            imgPic = (ImageView) itemView.findViewById(R.id.imgPic);
            imgBank = (ImageView) itemView.findViewById(R.id.imgBank);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap is skipped when Utils.isFastClick() returns true or no listener is set.
        if (!Utils.isFastClick() && mListener != null) {
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
