/*
 * A message list row built on MessageHolder. On body rows, a tap reports the row's adapter
 * position to the listener once Utils.isFastClick lets it through.
 */
package com.bratelio.holder;

import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

/**
 * Message row. Only body rows bind the texts and take clicks; footer rows keep them null.
 */
public class MyMessageHolder extends MessageHolder implements View.OnClickListener {
    /**
     * Public, so code that binds this row must check it before using the text views, which are
     * null on footer rows.
     */
    public boolean isBody;
    public TextView tvName, tvDesc, tvDate;
    private onItemClickListener mListener;

    /**
     * isBody must match the layout inflated for itemView. Only body rows look up tvName, tvDesc
     * and tvDate, and only body rows take clicks.
     */
    public MyMessageHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick() && mListener != null) {
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
