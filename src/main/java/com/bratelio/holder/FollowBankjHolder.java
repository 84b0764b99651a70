/*
 * Holds either a bank row (name, logo, check box) or a footer row, chosen by TYPE_ITEM or
 * TYPE_FOOT. A tap on an item row flips the check box first and then tells the listener the
 * adapter position, so the view already shows the new state when the callback runs.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class FollowBankjHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public  TextView tvBank;
    public ImageView img;
    public CheckBox ck;
    private onItemClickListener mListener;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;
    public FollowBankjHolder(View itemView, int type) {
        super(itemView);
        if(type == TYPE_ITEM){
            // Only item rows get the click handler, so onClick never runs on a footer row, where
            // ck is null.
            itemView.setOnClickListener(this);
            tvBank = (TextView) itemView.findViewById(R.id.tv_item_name);
            img = (ImageView) itemView.findViewById(R.id.iv_item_logo);
            ck = (CheckBox) itemView.findViewById(R.id.checkBox1);
        }
    }
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        if(mListener!=null){
            // The box is toggled only when a listener is set, so without one a tap leaves it
            // unchanged. There is no fast-click guard here, so every tap flips it.
            ck.setChecked(!ck.isChecked());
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
