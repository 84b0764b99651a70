/*
 * Two-page pager for one card. Page 0 is an UltimateRecyclerView of grouped bill transactions
 * backed by ExpBillAdapter, and page 1 is a RecyclerView of Assist items backed by AssistAdapter.
 * Both inner adapters live as long as the pager, so data can be set at any time and each newly
 * built page shows what they hold. setBillJrns turns each BillJrn into a parent SuperBillJrn
 * holding one child SuperBillJrn per Jrn.
 */
package com.bratelio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.bean.vo.Assist;
import com.bratelio.bean.vo.BillJrn;
import com.bratelio.bean.vo.Jrn;
import com.bratelio.bean.vo.SuperBillJrn;
import com.bratelio.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BankCardBillAdapter extends PagerAdapter {

    private Context mContext;
    private UltimateRecyclerView mRecyclerView;
    private List<SuperBillJrn> mBillItems;
    private RecyclerView mRecyclerViewZS;
    private ExpBillAdapter mExpBillAdapter;
    private AssistAdapter mAssistAdapter;

    public BankCardBillAdapter(Context context) {
        mContext = context;
        // Created up front so setAssists and setBillJrns work before their pages exist.
        mAssistAdapter = new AssistAdapter();
        mExpBillAdapter = new ExpBillAdapter(context);
    }


    @Override
    public int getCount() {
        // The count is fixed at two; instantiateItem treats every position other than 0 as the
        // assistant page.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position == 0) {
            // Every call builds a new view and replaces the stored fields. mRecyclerView and
            // mRecyclerViewZS refer to the most recently created page.
            view = initRecyclerView();
        } else {
            view = initAssistantView();
        }
        container.addView(view);
        return view;
    }


    private View initAssistantView() {
        mRecyclerViewZS = new RecyclerView(mContext);
        mRecyclerViewZS.setHasFixedSize(false);
        mRecyclerViewZS.addItemDecoration(new DividerItemDecoration(mContext, 1));
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        mRecyclerViewZS.setLayoutManager(linearLayout);
        mRecyclerViewZS.setAdapter(mAssistAdapter);
        return mRecyclerViewZS;
    }


    private UltimateRecyclerView initRecyclerView() {
        mRecyclerView = new UltimateRecyclerView(mContext);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.setAdapter(mExpBillAdapter);
        return mRecyclerView;
    }

    /**
     * synchronized keeps concurrent calls from interleaving on mBillItems. The same list object is
     * cleared and refilled on every call and then handed to mExpBillAdapter.setData.
     */
    public synchronized void setBillJrns(@NonNull List<BillJrn> billJrns) {
        if (mBillItems == null)
            mBillItems = new ArrayList<>();
        int size = mBillItems.size();
        mBillItems.clear();
        for (BillJrn billJrn : billJrns) {
            List<SuperBillJrn> childrens = new ArrayList<>();
            // A null transaction list is treated like an empty one.
            if (billJrn.getJrnList() != null) {
                for (Jrn jrn : billJrn.getJrnList()) {
                    childrens.add(new SuperBillJrn(jrn));
                }
            }
            // Every group gets at least one child. For example, a BillJrn whose getJrnList is null
            // or empty becomes a group with exactly one child built from a null Jrn.
            if (childrens.isEmpty())
                childrens.add(new SuperBillJrn((Jrn) null));
            mBillItems.add(new SuperBillJrn(billJrn, childrens));
        }
        mExpBillAdapter.setData(mBillItems);
    }

    public void setAssists(ArrayList<Assist> assists) {
        mAssistAdapter.setData(assists);
        // The assistant list is refreshed right away, whether or not its page has been built yet.
        mAssistAdapter.notifyDataSetChanged();
    }

    public AssistAdapter getAssistAdapter() {
        return mAssistAdapter;
    }
}
