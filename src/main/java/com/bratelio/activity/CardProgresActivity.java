/*
 * Shows the progress of card applications in a list with pull-to-refresh. Both onCreate and a
 * swipe call reqCreditSchd, which shows the full-screen loader and sends creditSchd.do. onDone
 * keeps the reply and chooses an id for call, which either fills the adapter or shows an error
 * text. An empty or missing list counts as a failure with a fixed message. Tapping a row opens
 * WebActivity at that row's schdUrl.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.adapter.CardProgresAdapter;
import com.bratelio.bean.resp.CreditSchdResp;
import com.bratelio.bean.vo.CrdSchd;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;

public class CardProgresActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CardProgresAdapter mAdapter;
    private CreditSchdResp mResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_progres_main);
        // The first load uses the same path as a swipe, so it also shows the full-screen loader.
        onRefresh();
    }

    @Override
    public void findViews() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.card_recyclerView);
    }

    @Override
    public void addAction() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        mAdapter = new CardProgresAdapter();
        mAdapter.setListener(new onItemClickListener() {

            @Override
            public void onItemOlick(int position) {
                CrdSchd crdSchd = mAdapter.getItem(position);
                // A null item from the adapter is ignored, so no screen opens for it.
                if (crdSchd != null) {
                    Intent intent = new Intent(CardProgresActivity.this, WebActivity.class);
                    intent.putExtra("url", crdSchd.getSchdUrl());
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... obj) {
        if (id == Constants.WHAT_CALL_UPDATE) {
            // The adapter is given the new list and then told to redraw everything.
            mAdapter.setData(mResp.getCrdSchdList());
            mAdapter.notifyDataSetChanged();
            clossAllLayout();
        } else if (id == Constants.WHAT_FAIL) {
            showError(String.valueOf(obj[0]), null);
        }
        // Placed outside both branches so the refresh spinner stops after success and after
        // failure.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onRefresh() {
        reqCreditSchd();
    }

    private void reqCreditSchd() {
        showLoadFull();
        BaseReq baseReq = new BaseReq("creditSchd.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp baseResp) {
        if ("creditSchd.do".equals(baseResp.getKey())) {
            if (baseResp.isSuccess()) {
                mResp = (CreditSchdResp) baseResp;
                // A null list and an empty list are both sent down the failure path with a fixed
                // message instead of showing an empty list.
                if (mResp.getCrdSchdList() != null && !mResp.getCrdSchdList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_FAIL, "暂无办卡进度");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, baseResp.getRspInf());
            }
        }
        // Returns the base class result rather than a fixed true.
        return super.onDone(baseResp);
    }
}
