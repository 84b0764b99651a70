/*
 * Holds the same business row views as BusinessHolder, but in a plain object rather than a
 * RecyclerView holder, so no adapter position is tracked for it. Whoever binds the row must write
 * position, and onClick passes that value to the listener.
 */
package com.bratelio.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class BusinessSimpleHolder implements View.OnClickListener {


    /**
     * This defaults to 0, so a tap before the first assignment reports position 0.
     */
    public int position;
    public ImageView imageView;
    public TextView tvTitle;
    public ViewGroup layoutZhe;
    public TextView tvDistance;
    public RatingBar rbScore;

    private onItemClickListener mListener;

    public BusinessSimpleHolder(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // The layout must contain layoutBody, because tvTitle and layoutZhe are found inside it.
        View tempView = itemView.findViewById(R.id.layoutBody);
        tvTitle = (TextView) tempView.findViewById(R.id.tvTitle);
        layoutZhe = (ViewGroup) tempView.findViewById(R.id.layoutZhe);
        tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);
        rbScore = (RatingBar) itemView.findViewById(R.id.rbScore);
        itemView.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // A tap is ignored when Utils.isFastClick() returns true or no listener is set.
        if(!Utils.isFastClick() && mListener != null){
            mListener.onItemOlick(position);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
