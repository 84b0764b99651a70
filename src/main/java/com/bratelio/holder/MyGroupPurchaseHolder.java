/*
 * Holds a row with a title and two more text views, all found inside the layoutBody container.
 * Only body rows look them up and register for taps, which reach the listener as the adapter
 * position.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class MyGroupPurchaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



    public  boolean isBody = false;
    public TextView tvTitle,tvzhmony,tvJian;
    private onItemClickListener mListener;

    public MyGroupPurchaseHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if(isBody){
            // A body layout must contain layoutBody, because all three lookups go through it.
            View tempView = itemView.findViewById(R.id.layoutBody);
            tvTitle = (TextView) tempView.findViewById(R.id.tvTitle);
            tvzhmony = (TextView) tempView.findViewById(R.id.tvzhmony);
            tvJian = (TextView) tempView.findViewById(R.id.tvJian);
            itemView.setOnClickListener(this);
        }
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
