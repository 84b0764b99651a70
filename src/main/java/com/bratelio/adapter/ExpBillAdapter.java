/*
 * Shows bill records (SuperBillJrn) in an expandable UltimateRecyclerView list. Parent rows use
 * BankBilItem holders with the father layout, and child rows use BankBilIChildtem holders with the
 * child layout. setData replaces the base class's item set and refreshes the whole list. There are
 * no header or footer holders, and getChildrenByPath supplies no children.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.expanx.LinearExpanxURVAdapter;
import com.bratelio.R;
import com.bratelio.bean.vo.SuperBillJrn;
import com.bratelio.holder.BankBilIChildtem;
import com.bratelio.holder.BankBilItem;

import java.util.List;

public class ExpBillAdapter extends LinearExpanxURVAdapter<SuperBillJrn, BankBilItem, BankBilIChildtem> {
    public ExpBillAdapter(Context context) {
        super(context, 1, true);
    }

    public void setData(List<SuperBillJrn> data) {
        // The set is cleared before addAll, so the new data replaces the old items instead of
        // being appended to them.
        getSet().clear();
        getSet().addAll(data);
        // A full refresh is used because the whole set has changed.
        notifyDataSetChanged();
    }

    @Override
    protected BankBilItem iniCustomParentHolder(View view) {
        return new BankBilItem(view);
    }

    @Override
    protected BankBilIChildtem iniCustomChildHolder(View view) {
        return new BankBilIChildtem(view);
    }

    @Override
    protected int getLayoutResParent() {
        return R.layout.sxp_item_bankcard_bill_father;
    }

    @Override
    protected int getLayoutResChild() {
        return R.layout.sxp_item_bankcard_bill_child;
    }

    @Override
    protected List<SuperBillJrn> getChildrenByPath(String path, int depth, int position) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }
}
