/*
 * Wraps a row view with no cached children, no click handling and no members beyond the base
 * holder.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MessageHolder  extends RecyclerView.ViewHolder{

    public MessageHolder(View itemView) {
        super(itemView);

    }
}
