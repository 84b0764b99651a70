/*
 * Holds either an investment product row or a footer row, chosen by TYPE_ITEM or TYPE_FOOT. Item
 * rows cache the title, day and rate text, the butGo text, a second rate text and two tag images,
 * and they report taps with the adapter position. Footer rows keep null fields and have no click
 * handler.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class InvestmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tvTitle, tvDay, tvPrdRat,butGo,tvPrdRat2;
    public ImageView tagView,tagShouqing;
    private onItemClickListener mListener;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;
    private View itemView;

    public InvestmentHolder(View itemView,int type) {
        super(itemView);
        this.itemView = itemView;
        if(type ==TYPE_ITEM){
            // Only item rows get the handler, so a tap on a footer row never reaches the listener.
            this.itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            tvPrdRat = (TextView) itemView.findViewById(R.id.tvPrdRat);
            tagView = (ImageView) itemView.findViewById(R.id.tagView);
            tagShouqing = (ImageView) itemView.findViewById(R.id.tagShouqing);
            // butGo is declared as a TextView, so the view with that id must be a TextView or a
            // subclass of it, or the cast fails.
            butGo = (TextView) itemView.findViewById(R.id.butGo);
            tvPrdRat2  = (TextView) itemView.findViewById(R.id.tvPrdRat2);
        }
    }

    public View getItemView() {
        return itemView;
    }
    @Override
    public void onClick(View v) {
        // A tap is dropped when Utils.isFastClick() returns true or no listener is set.
        if(!Utils.isFastClick() && mListener != null){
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
