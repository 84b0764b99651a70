/*
 * Row holder that makes the whole item view clickable and reports the clicked adapter position to
 * an onItemClickListener. The Act and the listener are only stored here, for the adapter to set
 * and read.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratelio.bean.vo.Act;
import com.bratelio.listener.onItemClickListener;

public class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private View itemView;
    private Act mAct;
    private onItemClickListener mListener;

    public AdHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.itemView.setOnClickListener(this);
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // The position is read at click time, so it reflects any moves since binding; nothing
            // is reported while no listener is set.
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public Act getAct() {
        return mAct;
    }

    public void setAct(Act act) {
        mAct = act;
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
