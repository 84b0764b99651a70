/*
 * Wraps a row view and only exposes it through getItemView, with no cached children and no click
 * handling.
 */
package com.bratelio.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CjZqeHolde extends RecyclerView.ViewHolder {

    private View itemView;

    public CjZqeHolde(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
