/*
 * Holds a row of the mail address list: either an ITEM row with address and last-time text, or an
 * ADD_SMALL row. Both types accept taps. Each tap reports the adapter position and the view type
 * through the nested onItemClickListener, so one listener can tell an add row from an address row.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.utils.Utils;
import com.bratelio.R;

public class ImportEmailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public static final int ITEM = 1;
    public static final int ADD_SMALL = 2;

    private View itemView;

    private int viewType;

    public TextView tvMailAddr, tvLastTime;

    private onItemClickListener mListener;

    public ImportEmailHolder(View itemView, int viewType) {
        super(itemView);
        this.itemView = itemView;
        this.viewType = viewType;
        // The handler is registered before the type check, so ADD_SMALL rows are clickable even
        // though their text fields stay null.
        this.itemView.setOnClickListener(this);
        if (viewType == ITEM) {
            tvMailAddr = (TextView) itemView.findViewById(R.id.tvMailAddr);
            tvLastTime = (TextView) itemView.findViewById(R.id.tvLastTime);
        }
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // The v == itemView check limits callbacks to taps on the row itself. The type passed on
        // is RecyclerView's getItemViewType(), not the constructor argument.
        if (!Utils.isFastClick() && mListener != null && v == itemView) {
            mListener.onItemOlick(getAdapterPosition(), getItemViewType());
        }
    }

    /**
     * This interface is declared here, instead of using the shared listener type, because its
     * callback carries the view type as a second argument.
     */
    public interface onItemClickListener {
        void onItemOlick(int pos, int viewType);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
