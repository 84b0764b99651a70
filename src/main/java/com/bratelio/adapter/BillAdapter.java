/*
 * Lists bills with one extra row. View type 1 is a bill row, and type 2 is the row after the last
 * bill. Type 0 is the single row shown when there are no bills, and it carries the promotion title
 * and URL. Each holder gets the click listener when it is created. setList and setActive only
 * store values, so callers refresh the list afterwards.
 */
package com.bratelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.R;
import com.bratelio.bean.vo.Bill;
import com.bratelio.holder.BillHolder;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter<BillHolder> {

    private ArrayList<Bill> mList;
    private BillHolder.onItemClickListener mListener;
    private String activeTitle;
    private String activeUrl;

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    @Override
    public BillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_bill_add, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_bill, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_bill_add2, parent, false);
        }
        BillHolder billHolder = new BillHolder(view, viewType);
        billHolder.setListener(mListener);
        return billHolder;
    }

    @Override
    public void onBindViewHolder(BillHolder holder, int position) {
        int itemType = getItemViewType(position);
        // The holder's own type is checked too, so a bill is only bound into a holder built with
        // the bill layout.
        if (itemType == 1 && holder.getItemViewType() == 1) {
            Bill bill = getItem(position);
            if (bill != null) {
                holder.setData(bill);
            }
        } else if (itemType == 0) {
            holder.setActive(activeTitle, activeUrl);
        }

    }

    public Bill getItem(int position) {
        // Out-of-range positions or a null list return null instead of throwing, and
        // onBindViewHolder then skips binding.
        return position < 0 || mList == null || position >= mList.size() ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, three bills give four rows of types 1, 1, 1 and 2, while a null or empty
        // list gives a single row of type 0.
        return isEmpty() ? 1 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are bills; the one position past the end is type 2.
        return isEmpty() ? 0 : position < mList.size() ? 1 : 2;
    }

    public ArrayList<Bill> getList() {
        return mList;
    }

    public void setList(ArrayList<Bill> mList) {
        this.mList = mList;
    }

    public BillHolder.onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(BillHolder.onItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void setActive(String activeTitle, String activeUrl) {
        this.activeTitle = activeTitle;
        this.activeUrl = activeUrl;
    }

}
