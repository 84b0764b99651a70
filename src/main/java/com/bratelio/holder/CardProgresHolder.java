/*
 * Holds either a card row (name, date, logo) or a footer row in a RecyclerView list, depending on
 * the type passed to the constructor. ITEM rows cache their views and report taps with the adapter
 * position. All other rows keep null view fields and are meant for showEnd, which hides the
 * loading indicator.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class CardProgresHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * These are view type codes checked in the constructor. Any value other than ITEM is treated
     * like a footer, with no lookups and no click handler.
     */
    public static final int ITEM = 1;
    public static final int END = 2;
    public ImageView imgLogo;
    public TextView txtName,txtDate;
    private View itemView;
    private onItemClickListener mListener;
    public CardProgresHolder(View itemView,int type) {
        super(itemView);
        this.itemView = itemView;
        if(type == ITEM){
            txtName = (TextView) itemView.findViewById(R.id.card_bank);
            txtDate = (TextView) itemView.findViewById(R.id.card_date);
            imgLogo = (ImageView) itemView.findViewById(R.id.card_logo);
            itemView.setOnClickListener(this);
        }
    }
    public View getItemView() {
        return itemView;
    }
    /**
     * Hides the view with id loading when the layout has one. On layouts without it, the null
     * check makes this do nothing.
     */
    public void showEnd(){
        View view = itemView.findViewById(R.id.loading);
        if(view != null)
            view.setVisibility(View.GONE);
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
