/*
 * Shows a paged list of promotions that can be filtered by bank, promotion type and a special-day
 * choice, with pull-to-refresh and load-more. onCreate sends the filter-options request
 * ("initActPage") and the first list request ("activity") without waiting for either. onDone keeps
 * each successful reply and passes it through runCallFunctionInHandler to call(), which fills the
 * spinners or the list on the main thread. All list requests share mReqData: spinner picks and
 * refresh set it back to page 1, and load-more moves it one page past the last reply. Each new
 * list request cancels the one still running.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.server.TextMessageProcess;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.R;
import com.bratelio.adapter.PromotionAdapter;
import com.bratelio.bean.req.ActivityReqData;
import com.bratelio.bean.resp.ActivityResp;
import com.bratelio.bean.resp.InitActPageResp;
import com.bratelio.bean.vo.ActSpecialDay;
import com.bratelio.bean.vo.ActType;
import com.bratelio.bean.vo.InitActBank;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.RecycleLoadMore;
import com.bratelio.widget.spinner.Spinner;
import com.bratelio.widget.spinner.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动列表
 */
public class PromotionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private UltimateRecyclerView mRecyclerView;
    private Spinner spBank;
    private Spinner spType;
    private Spinner spDiscount;
    /**
     * Filter options from the last successful initActPage reply; only updateTab reads them.
     */
    private InitActPageResp mActPageResp;
    /**
     * Last successful list reply; call() and the load-more listener both take its page numbers
     * from here.
     */
    private ActivityResp mActivityResp;
    /**
     * Handle of the list request in flight, kept so the next reqActivity can cancel it.
     */
    private TextMessageProcess mActivityProcess;
    /**
     * Request body shared by every list request, so filters and page number carry over from one
     * call to the next.
     */
    private ActivityReqData mReqData;
    private PromotionAdapter mPromotionAdapter;
    private RecycleLoadMore mRecycleLoadMore;
    private SpinnerAdapter<InitActBank> adapterBank;
    private SpinnerAdapter<ActType> adapterType;
    private SpinnerAdapter<ActSpecialDay> adapterSpecial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_promotion_list);
        showLoadFull();
        // mReqData has to exist before reqActivity reads its page number and before any spinner
        // pick writes a filter into it.
        mReqData = new ActivityReqData();
        // Both requests go out here without waiting for each other, so the list may be filled
        // before the spinners have adapters.
        reqInitActPage();
        reqActivity();
    }

    @Override
    public void onRefresh() {
        // Page "1" makes call() replace the list instead of appending to it, and makes reqActivity
        // send with no wait time.
        mReqData.setPageNo("1");
        reqActivity();
    }

    @Override
    public void findViews() {
        spBank = (Spinner) findViewById(R.id.spBank);
        spType = (Spinner) findViewById(R.id.spType);
        spDiscount = (Spinner) findViewById(R.id.spDiscount);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
    }

    @Override
    public void addAction() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableRefresh();
        enableEmptyView();
        enableLoadMore();
        mPromotionAdapter = new PromotionAdapter(this);
        mPromotionAdapter.enabled_custom_load_more_view = true;
        mPromotionAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                Intent intent = new Intent(PromotionListActivity.this, PromotionDetailActivity.class);
                // The detail screen gets the whole loaded list plus the tapped index, not a single
                // item.
                intent.putExtra("KEY_DATA", mPromotionAdapter.getData());
                intent.putExtra("KEY_POSITION", position);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mPromotionAdapter);
        spBank.setFillWindows(true);
        spBank.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick changes only this filter and keeps the others, then reloads from page 1
                // through onRefresh; adapterBank is set only in updateTab, after the filter reply.
                mReqData.setBankCode(adapterBank.getItem(position).getOrgCode());
                onRefresh();
            }
        });
        spType.setFillWindows(true);
        spType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReqData.setActType(adapterType.getItem(position).getActValue());
                onRefresh();
            }
        });
        spDiscount.setFillWindows(true);
        spDiscount.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReqData.setSpecialDay(adapterSpecial.getItem(position).getValue());
                onRefresh();
            }
        });
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing loaded there is no reply page to move on from, so the footer is
                // only stopped.
                if (mPromotionAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Page numbers arrive as strings and 1D is passed as the fallback; e.g. pageNo
                    // "2" and totalNo "5" request page "3", while "5" and "5" switch the footer to
                    // no-more.
                    int nowPage = Utils.StringToNumber(mActivityResp.getPageNo(), 1D).intValue();
                    int maxPage = Utils.StringToNumber(mActivityResp.getTotalNo(), 1D).intValue();
                    if (nowPage < maxPage) {
                        mReqData.setPageNo(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        reqActivity();
                    } else {
                        mRecycleLoadMore.noMore();
                    }
                }
            }
        });
    }

    private void enableRefresh() {
        mRecyclerView.enableDefaultSwipeRefresh(true);
        mRecyclerView.setDefaultOnRefreshListener(this);
        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The empty layout's text is set to the promotion-not-found tip; the null check covers a
        // layout without tvError.
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText(R.string.sxp_tips_yhhd_notfind);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 只能运行在主线程
     */
    @Override
    public void call(int id, Object... args) {
        // Handles the ids that onDone posts: the filter reply, a list reply, or a failed list
        // reply.
        if (id == Constants.WHAT_CALL_UPDATE_TAB) {
            updateTab();
        } else if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            // Both the swipe spinner and the footer are stopped, because either a refresh or a
            // load-more may have sent this request.
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the list and scrolls to the top, so items from older filters don't
            // remain; any other page is appended.
            if (mActivityResp.getPageNo().equals("1")) {
                mPromotionAdapter.setData(mActivityResp.getActList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mPromotionAdapter.insert(mActivityResp.getActList());
            }
            if (mPromotionAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mActivityResp.getPageNo().equals(mActivityResp.getTotalNo()) && mRecycleLoadMore != null) {
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        } else if (id == Constants.WHAT_FAIL) {
            // A failed page stops the loader, spinner or footer that waited for it; the list stays.
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            clossAllLayout();
            // args[0] is the getRspInf text that onDone passed along.
            showToastText(String.valueOf(args[0]));
        }
    }

    private void updateTab() {
        // Bank and type options come straight from the reply; the special-day options are two
        // fixed entries, and the value of the picked one ("0" or "1") goes into setSpecialDay.
        adapterBank = new SpinnerAdapter<>(this, mActPageResp.getBankList());
        spBank.setAdapter(adapterBank);
        adapterType = new SpinnerAdapter<>(this, mActPageResp.getActTypeList());
        spType.setAdapter(adapterType);
        List<ActSpecialDay> actSpecialDays = new ArrayList<>();
        actSpecialDays.add(new ActSpecialDay("最新活动", "0"));
        actSpecialDays.add(new ActSpecialDay("今日活动", "1"));
        adapterSpecial = new SpinnerAdapter<>(this, actSpecialDays);
        spDiscount.setAdapter(adapterSpecial);
    }

    @Override
    public void onClick(View v) {

    }

    private void reqInitActPage() {
        BaseReq baseReq = new BaseReq("initActPage");
        baseReq.setEnableCache(true);
        ProcessManager.getInstance().addProcess(PromotionListActivity.this, baseReq, this);
    }

    private void reqActivity() {
        BaseReq baseReq = new BaseReq("activity", mReqData);
        // The first page is sent at once; every later page gets a wait time of 2000.
        baseReq.setWaitTime(mReqData.getPageNo().equals("1") ? 0 : 2000);
        // A page still on its way belongs to the filters before this request, so it is dropped.
        if (mActivityProcess != null) {
            mActivityProcess.cancel();
        }
        mActivityProcess = ProcessManager.getInstance().addProcess(PromotionListActivity.this, baseReq, this);

    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // A failed filter reply is dropped, so the spinners stay as they were; a failed list reply
        // shows its message. Replies are handed to call() through the handler, because call() must
        // run on the main thread.
        if ("initActPage".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mActPageResp = (InitActPageResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_TAB);
            }
        } else if ("activity".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mActivityResp = (ActivityResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        // Returns true for every reply and does not pass it to super.onDone.
        return true;
    }
}
