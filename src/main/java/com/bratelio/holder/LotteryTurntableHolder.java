/*
 * Holds a cell with three text views, a background LinearLayout and an image. Every cell registers
 * the click handler and reports taps with the adapter position.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class LotteryTurntableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tvView,cj,tvVisb;
    private onItemClickListener mListener;
    public LinearLayout bg;
    public ImageView imageView;

    public LotteryTurntableHolder(View itemView) {
        super(itemView);
        // The field tvView gets the view with id cjimage, while tvVisb gets the view with id
        // tvView. Field names and ids do not line up here.
        tvView = (TextView) itemView.findViewById(R.id.cjimage);
        cj = (TextView) itemView.findViewById(R.id.cj);
        tvVisb = (TextView) itemView.findViewById(R.id.tvView);
        bg = (LinearLayout) itemView.findViewById(R.id.bg);
        imageView = (ImageView) itemView.findViewById(R.id.img);
        itemView.setOnClickListener(this);
    }
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // A tap is skipped when Utils.isFastClick() returns true or no listener is set.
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
