/*
 * Caches the views of a business row for a RecyclerView and sends row taps to an
 * onItemClickListener with the adapter position. Only body rows (isBody true) look up their views
 * and register the click handler. Other rows keep every view field null and ignore taps.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class BusinessHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    /**
     * This is set once in the constructor. Callers should check it before using the view fields,
     * which stay null when it is false.
     */
    public boolean isBody = false;
    public ImageView imageView;
    public TextView tvTitle;
    public ViewGroup layoutZhe;
    public TextView tvDistance;
    public RatingBar rbScore;

    private onItemClickListener mListener;

    public BusinessHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if(isBody){
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            // tvTitle and layoutZhe are searched inside layoutBody, so a body layout needs that
            // container or those lookups fail.
            View tempView = itemView.findViewById(R.id.layoutBody);
            tvTitle = (TextView) tempView.findViewById(R.id.tvTitle);
            layoutZhe = (ViewGroup) tempView.findViewById(R.id.layoutZhe);
            tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
            rbScore = (RatingBar) itemView.findViewById(R.id.rbScore);
            itemView.setOnClickListener(this);
        }
    }



    @Override
    public void onClick(View v) {
        // A tap is dropped when Utils.isFastClick() returns true or no listener is set.
        // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) when the row has no current
        // position.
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
