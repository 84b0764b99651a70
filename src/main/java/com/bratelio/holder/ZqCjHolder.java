package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

/**
 * Holds either a row with three text views and an image or a footer row, chosen by TYPE_ITEM or
 * TYPE_FOOT. Only item rows register for taps, which reach the listener with the adapter position.
 */
public class ZqCjHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvName,tvCj,tvJf;
    public static final int TYPE_ITEM = 1;
    public static final int  TYPE_FOOT = 2;
    public ImageView imgview;
    private onItemClickListener mListener;

    public ZqCjHolder(View itemView, int type) {
        super(itemView);
        if(type == TYPE_ITEM){
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvJf = (TextView) itemView.findViewById(R.id.tv_item_jf);
            tvCj = (TextView) itemView.findViewById(R.id.tv_item_cj);
            // imgview is found under id tv_item_img. The id tv_item_name is also used by
            // FollowBankjHolder.
            imgview = (ImageView) itemView.findViewById(R.id.tv_item_img);
        }
    }
    /**
     * Returns the itemView field inherited from RecyclerView.ViewHolder, because this class keeps
     * no copy of its own.
     */
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Every tap reaches the listener when one is set, since there is no Utils.isFastClick
        // check here.
        if(mListener!=null){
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
