/*
 * Shows the user's coupons in a pull-to-refresh list. Opening the screen and each swipe call
 * onRefresh, which shows the full loading view and sends myCoup.do. onDone turns the reply into
 * WHAT_ZPCJ_SUCCESS or WHAT_ZPCJ_FAIL, and posts it through the handler. call() then either fills
 * the adapter or shows an error view.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.adapter.MyCouponsAdapter;
import com.bratelio.bean.resp.MyCouponsResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;

public class MyCouponsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView myRecyclerView;
    private MyCouponsAdapter mAdapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The last successful reply; onDone assigns it before posting WHAT_ZPCJ_SUCCESS, so call() can
     * read its list.
     */
    private MyCouponsResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_main_coupons);
        onRefresh();
    }

    private void reqdhDetails() {
        showLoadFull();
        BaseReq req = new BaseReq("myCoup.do");
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("myCoup.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                resp = (MyCouponsResp) responseBean;
                // A null or empty list is handled as a failure with a fixed "no coupons yet"
                // message, so the error view shows instead of an empty list.
                if (resp.getCoupList() != null && !resp.getCoupList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_ZPCJ_SUCCESS);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_ZPCJ_FAIL, "暂无优惠券");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_ZPCJ_FAIL, responseBean.getRspInf());
            }
        }
        // Replies for other keys are not handled here; all replies, including this one, go on to
        // the base class, whose result is returned.
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_ZPCJ_SUCCESS) {
            clossAllLayout();
            // Relies on mAdapter and swipeRefresh, which are assigned only in addAction and
            // findViews.
            mAdapter.setData(resp.getCoupList());
            mAdapter.notifyDataSetChanged();
        } else if (id == Constants.WHAT_ZPCJ_FAIL) {
            showError(String.valueOf(args[0]), null);
        }
        // The refresh spinner is stopped after both outcomes, and for any other id passed in, so a
        // swipe never leaves it spinning once a reply arrives.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void findViews() {
        myRecyclerView = (RecyclerView) findViewById(R.id.ultimateRecyclerView);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
    }

    @Override
    public void addAction() {
        swipeRefresh.setOnRefreshListener(MyCouponsActivity.this);
        swipeRefresh.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        mAdapter = new MyCouponsAdapter(this);
        myRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        reqdhDetails();
    }
}
