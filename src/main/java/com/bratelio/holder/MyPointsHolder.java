/*
 * Holds either a points row (title and points text plus three images) or a footer row, chosen by
 * TYPE_ITEM or TYPE_FOOT. Item rows get the click handler and report taps with the adapter
 * position. Footer rows keep null fields.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class MyPointsHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView tvTitle,tvJf;
    public ImageView imgLogo,imgSUss,img;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;
    private onItemClickListener mListener;
    private View itemView;

    public MyPointsHolder(View itemView, int type) {
        super(itemView);
        this.itemView = itemView;
        if(type == TYPE_ITEM){
            // The handler is set only on item rows, so onClick never runs for a footer row.
            this.itemView.setOnClickListener(this);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvJf = (TextView) itemView.findViewById(R.id.tvJf);
            imgLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
            imgSUss = (ImageView) itemView.findViewById(R.id.ivSuss);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // There is no fast-click check here, so every tap reaches the listener once one is set,
        // unlike the holders that call Utils.isFastClick.
        if(mListener!=null)
        mListener.onItemOlick(getAdapterPosition());
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
