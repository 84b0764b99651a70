/*
 * Lists point-history records page by page from the "integHis.do" request, with pull-to-refresh,
 * load-more paging and a popup menu that picks a record type. Every request goes through
 * reqActivity using the shared mReqData; onRefresh, the load-more listener and the menu change its
 * page number and jfType filter. onDone keeps a successful response in mActivityResp and
 * dispatches to call. call replaces the list for page "1", appends it for later pages, and updates
 * the load-more footer. addAction must run before any response arrives, since call uses the
 * adapter and load-more helper it creates.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.R;
import com.bratelio.adapter.IntegralHistoryAdapter;
import com.bratelio.bean.req.IntegHisData;
import com.bratelio.bean.resp.IntegHisResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.utils.RecycleLoadMore;

public class IntegralHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private View butEdit;
    private IntegralHistoryAdapter mPromotionAdapter;


    private UltimateRecyclerView mRecyclerView;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Last successful response, assigned only when onDone sees success. The load-more listener
     * reads its page numbers to pick the next page, and call reads its record list.
     */
    private IntegHisResp mActivityResp;

    /**
     * One request object is reused for every send; only its page number and jfType change between
     * sends.
     */
    IntegHisData mReqData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_main_integral_history);
        showLoadFull();

        mReqData = new IntegHisData();
        reqActivity();
    }


    @Override
    public void onRefresh() {
        // Restarts paging at page 1 with the current jfType; reached by pull-to-refresh and by
        // each menu choice.
        mReqData.setJfType(jfType);
        mReqData.setPageNo("1");
        reqActivity();
    }

    @Override
    public void findViews() {
        butEdit = findViewById(R.id.butEdit);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);

    }

    @Override
    public void addAction() {
        butEdit.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableRefresh();
        enableEmptyView();
        enableLoadMore();
        mPromotionAdapter = new IntegralHistoryAdapter(this);
        mPromotionAdapter.enabled_custom_load_more_view = true;
        mRecyclerView.setAdapter(mPromotionAdapter);
    }


    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // An empty adapter means no page has been shown yet, so mActivityResp may still be
                // null; the footer is only reset.
                if (mPromotionAdapter.isEmpty())
                    mRecycleLoadMore.done();
                else {
                    // Example: last response pageNo "2", totPage "3" requests page "3"; with
                    // pageNo "3" and totPage "3" the footer shows no more.
                    int nowPage = Utils.StringToNumber(mActivityResp.getPageNo(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mActivityResp.getTotPage(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        mReqData.setPageNo(String.valueOf(nowPage + 1));
                        mRecycleLoadMore.startLoad();
                        reqActivity();
                    }
                }

            }
        });
    }

    private void enableRefresh() {
        mRecyclerView.enableDefaultSwipeRefresh(true);
        mRecyclerView.setDefaultOnRefreshListener(this);
        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.red), getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow), getResources().getColor(R.color.green));
    }

    private void enableEmptyView() {
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The empty layout's tvError, when present, shows the same no-data text that onDone sends
        // for empty pages.
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null)
            tvError.setText("暂无数据");
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" comes from a refresh or type change, so the list is replaced and scrolled
            // to the top; later pages are appended.
            if (mActivityResp.getPageNo().equals("1")) {
                mPromotionAdapter.setData(mActivityResp.getJfHisList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mPromotionAdapter.insert(mActivityResp.getJfHisList());
            }
            // This last-page check compares pageNo and totPage as strings, while the load-more
            // listener compares them as numbers.
            if (mPromotionAdapter.isEmpty())
                mRecyclerView.showEmptyView();
            else if (mActivityResp.getPageNo().equals(mActivityResp.getTotPage()))
                mRecycleLoadMore.noMore();
            clossAllLayout();
        } else if (id == Constants.WHAT_FAIL) {
            // WHAT_FAIL carries both server error text and the no-data text that onDone sends when
            // a successful response has no records.
            showError(String.valueOf(args[0]), null);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which Utils.isFastClick() returns true are ignored.
        if (!Utils.isFastClick()) {
            if (v == butEdit) {
                initPopupMenu();
                mPopupMenu.show();
            }
        }
    }

    private PopupMenu mPopupMenu;

    private void initPopupMenu() {
        // The menu and its listener are built on the first click and reused afterwards.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, butEdit);
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Items 01 to 05 select jfType "00" to "04". Each choice shows the small
                    // loader and reloads from page 1 with the new type.
                    if (item.getItemId() == R.id.item_01) {
                        showLoadSmall();
                        jfType = "00";
                        onRefresh();
                    } else if (item.getItemId() == R.id.item_02) {
                        showLoadSmall();
                        jfType = "01";
                        onRefresh();
                    } else if (item.getItemId() == R.id.item_03) {
                        showLoadSmall();
                        jfType = "02";
                        onRefresh();
                    } else if (item.getItemId() == R.id.item_04) {
                        showLoadSmall();
                        jfType = "03";
                        onRefresh();
                    } else if (item.getItemId() == R.id.item_05) {
                        showLoadSmall();
                        jfType = "04";
                        onRefresh();
                    }
                    return true;
                }
            });
            mPopupMenu.inflate(R.menu.sxp_history_edit);
        }
    }

    /**
     * Record type that onRefresh copies into the request; "00" matches the first menu item.
     */
    private String jfType = "00";

    /**
     * 积分记录请求
     */
    private void reqActivity() {
        BaseReq baseReq = new BaseReq("integHis.do", mReqData);
        // Page "1" is sent with a wait time of 0 and every later page with 2000.
        baseReq.setWaitTime(mReqData.getPageNo().equals("1") ? 0L : 2000L);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses with any other key are ignored, and true is returned in every case.
        if ("integHis.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mActivityResp = (IntegHisResp) responseBean;
                // A null or empty record list goes to WHAT_FAIL with a no-data message instead of
                // updating the list.
                if (mActivityResp.getJfHisList() == null || mActivityResp.getJfHisList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_FAIL, "暂无数据");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        return true;
    }
}
