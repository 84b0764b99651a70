/*
 * Holds a points history row with title, date, points and one more text view. Only body rows
 * (isBody true) look up these views and take taps, which reach the listener as the adapter
 * position. Non-body rows keep null fields and ignore taps.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class IntegralHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tvTitle, tvDate, tvJf,tvTt;
    private onItemClickListener mListener;
    /**
     * Callers should check this before using the text fields, which are null when it is false.
     */
    public boolean isBody = false;

    public IntegralHistoryHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if(isBody){
            tvTitle = (TextView) itemView.findViewById(R.id.sxp_txt_title);
            tvDate = (TextView) itemView.findViewById(R.id.sxp_item_date);
            tvJf = (TextView) itemView.findViewById(R.id.sxp_item_jf);
            tvTt = (TextView)itemView.findViewById(R.id.tvTt);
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
