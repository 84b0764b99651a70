/*
 * Lists the user's group-purchase orders with pull-to-refresh. Opening the screen and each swipe
 * call onRefresh, which shows the full loading view and requests getGroupbuyOrder. onDone keeps a
 * successful reply and posts WHAT_CALL_UPDATE. If the list is missing or empty, or the request
 * failed, it posts WHAT_FAIL with a message. call() then fills the adapter or shows the error
 * view, and always stops the refresh spinner.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.R;
import com.bratelio.adapter.MyGroupPurchaseAdapter;
import com.bratelio.bean.resp.MyGroupResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;

/**
 * 我的团购
 */
public class MyGroupPurchaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Last successful reply; onDone assigns it before posting WHAT_CALL_UPDATE, so call() reads
     * the list from it.
     */
    private MyGroupResp resp;
    private UltimateRecyclerView mRecyclerView;
    private MyGroupPurchaseAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_grouppurchase_main);
        onRefresh();
    }

    @Override
    public void findViews() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.my_ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        mRefreshLayout.setOnRefreshListener(MyGroupPurchaseActivity.this);
        mRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list needs a vertical LinearLayoutManager set before the adapter, and a divider
        // decoration added after it.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyGroupPurchaseAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    private void getGroupbuyOrder() {
        showLoadFull();
        BaseReq req = new BaseReq("getGroupbuyOrder");
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("getGroupbuyOrder".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                resp = (MyGroupResp) responseBean;
                // A null or empty list is reported through WHAT_FAIL with the fixed "no group
                // purchases yet" message, not shown as an empty list.
                if (resp.getMyGroupList() != null && !resp.getMyGroupList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_FAIL, "暂无团购");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        // After the key check, every reply is passed to the base class, and its result is
        // returned.
        return super.onDone(responseBean);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_UPDATE) {
            // Uses mAdapter and mRefreshLayout, which are set only in addAction and findViews. The
            // adapter gets the new list before the loading layouts are cleared.
            mAdapter.setData(resp.getMyGroupList());
            mAdapter.notifyDataSetChanged();
            clossAllLayout();
        } else if (id == Constants.WHAT_FAIL) {
            showError(String.valueOf(args[0]), null);
        }
        // Runs for every id, so the spinner stops whether the load succeeded or failed.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        getGroupbuyOrder();
    }
}
