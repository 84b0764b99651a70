/*
 * Holds either a row with name and area text or a footer row. ITEM rows find their two text views
 * and send taps to the listener with the adapter position. Other types keep those fields null and
 * can use showEnd to hide a loading view.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.listener.onItemClickListener;

public class FendianHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

    private onItemClickListener mListener;
    public static final int ITEM = 1;
    public static final int END = 2;
    /**
     * This is public and holds the same view that the base class stores.
     */
    public View itemView;
    public TextView tvName,tvArea;

    public FendianHolder(View itemView, int type) {
        super(itemView);
        this.itemView = itemView;
        if(type == ITEM){
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * The null check makes this do nothing when the layout has no loading view.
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
