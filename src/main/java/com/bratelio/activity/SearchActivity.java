/*
 * Searches businesses by keyword and shows a grid of suggested keywords, paged results,
 * pull-to-refresh and load-more. When started with KEY_SEARCH text, it searches at once; otherwise
 * it fetches the keyword grid. A grid tap, the keyboard's search action and a swipe refresh all
 * restart at page 1 through onRefresh, and load-more moves one page past the last reply. search()
 * hides the grid, shows the list, copies the box text into mReqData and cancels any search still
 * running. onDone keeps each successful reply, and call() applies it on the main thread.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.server.TextMessageProcess;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.R;
import com.bratelio.adapter.BusinessAdapter;
import com.bratelio.adapter.SearchKeyAdapter;
import com.bratelio.bean.req.SearchKeywordReqData;
import com.bratelio.bean.resp.InitSearchKeywordPageResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;
import com.bratelio.utils.RecycleLoadMore;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra holding the text to search for as soon as the screen opens.
     */
    public static final String KEY_SEARCH = "KEY_SEARCH";
    private UltimateRecyclerView mRecyclerView;
    private EditText mEdSearh;
    private View butDel;
    private GridView mGridView;
    private BusinessAdapter mAdapter;
    private InitSearchKeywordPageResp mKeywordPageResp;
    /**
     * Last successful search reply; the load-more listener takes its page numbers from here.
     */
    private SearchKeywordResp mResp;
    private TextMessageProcess mSearchProcess;
    private SearchKeyAdapter mKeyAdapter;
    /**
     * Request body shared by every search, so the page number carries over between calls.
     */
    private SearchKeywordReqData mReqData;
    private RecycleLoadMore mRecycleLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_search);
        mReqData = new SearchKeywordReqData();
        // mEdSearh must already be bound by findViews here; a missing extra gives empty text,
        // which fetches the keyword grid instead of searching.
        mEdSearh.setText(getIntent().getStringExtra(KEY_SEARCH));
        if (!TextUtils.isEmpty(mEdSearh.getText())) {
            search();
        } else {
            reqSearchKeyword();
        }
    }

    @Override
    public void findViews() {
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        mGridView = (GridView) findViewById(R.id.gridView);
        mEdSearh = (EditText) findViewById(R.id.edSearh);
        butDel = findViewById(R.id.butDel);
    }

    @Override
    public void addAction() {
        butDel.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableRefresh();
        enableEmptyView();
        enableLoadMore();
        mAdapter = new BusinessAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mKeyAdapter = new SearchKeyAdapter(this);
        mGridView.setAdapter(mKeyAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text also fires the text watcher, which shows the delete button.
                mEdSearh.setText(mKeyAdapter.getItem(position).getKeywordName());
                // A new keyword starts again from page 1, as a refresh does.
                onRefresh();
            }
        });
        mEdSearh.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Only the search action with non-empty text is handled and returns true; anything
                // else returns false and is left to the system.
                if (!TextUtils.isEmpty(mEdSearh.getText()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                    b = true;
                }
                return b;
            }
        });
        mEdSearh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text shows the grid again and hides the delete button; typing never
                // hides the grid, only search() does.
                if (TextUtils.isEmpty(s)) {
                    mGridView.setVisibility(View.VISIBLE);
                    butDel.setVisibility(View.GONE);
                } else {
                    butDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                Intent intent = new Intent(SearchActivity.this, BusinessDetailActivit.class);
                // The detail screen gets the whole loaded list plus the tapped index.
                intent.putExtra("KEY_DATA", mAdapter.getData());
                intent.putExtra("KEY_POSITION", position);
                startActivity(intent);
            }
        });
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Page strings are parsed with 1D passed as the fallback; e.g. pageNo "1" and
                // totalNo "4" request page "2", while equal values show no more.
                int nowPage = Utils.StringToNumber(mResp.getPageNo(), 1D).intValue();
                int maxPage = Utils.StringToNumber(mResp.getTotalNo(), 1D).intValue();
                if (nowPage < maxPage) {
                    mReqData.setPageNo(String.valueOf(nowPage + 1));
                    mRecycleLoadMore.startLoad();
                    search();
                } else {
                    mRecycleLoadMore.noMore();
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
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText(R.string.sxp_tips_search_notfind);
        }
    }

    private void search() {
        // The grid slides out only if it is visible, so a repeat search does not replay the
        // animation.
        if (mGridView.getVisibility() == View.VISIBLE) {
            mGridView.setVisibility(View.GONE);
            mGridView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_top_out));
        }
        slideCloseEnable(false);
        mRecyclerView.setVisibility(View.VISIBLE);
        closeKeyboard(this);
        // The keyword is read from the box on every call, later pages included.
        mReqData.setKeyword(mEdSearh.getText().toString());
        BaseReq baseReq = new BaseReq("searchKeyword", mReqData);
        // Page 1 is sent at once; every later page gets a wait time of 2000.
        if (!mReqData.getPageNo().equals("1")) {
            baseReq.setWaitTime(2000);
        }
        // A page still on its way belongs to the keyword before this request, so it is dropped.
        if (mSearchProcess != null) {
            mSearchProcess.cancel();
        }
        mSearchProcess = ProcessManager.getInstance().addProcess(SearchActivity.this, baseReq, this);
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
        if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page "1" replaces the results; any other page is appended to them.
            if (mResp.getPageNo().equals("1")) {
                mAdapter.setData(mResp.getPrefMerList());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.insert(mResp.getPrefMerList());
            }
            // An empty adapter after the update shows the search-not-found view set in
            // enableEmptyView.
            if(mAdapter.isEmpty()){
                mRecyclerView.showEmptyView();
            }
        } else if (Constants.WHAT_CALL_SEARCH_KEY == id) {
            // The keyword reply makes the grid visible and replaces its items.
            mGridView.setVisibility(View.VISIBLE);
            mKeyAdapter.setData(mKeywordPageResp.getKeywordList());
            mKeyAdapter.notifyDataSetChanged();
        } else if (id == Constants.WHAT_FAIL) {
            // A failed page stops the spinner or footer that waited for it.
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            showToastText(String.valueOf(args[0]));
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == butDel) {
                // Clearing the box fires the text watcher, which brings the grid back and hides
                // this button.
                mEdSearh.setText("");
            }
        }
    }

    private void reqSearchKeyword() {
        BaseReq baseReq = new BaseReq("initSearchKeywordPage");
        ProcessManager.getInstance().addProcess(SearchActivity.this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // A failed search shows its message and leaves the current results unchanged; a failed
        // keyword list leaves the grid as it was.
        if ("searchKeyword".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (SearchKeywordResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("initSearchKeywordPage".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mKeywordPageResp = (InitSearchKeywordPageResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SEARCH_KEY);
            }
        }
        // After the reply is posted, it is still passed to super.onDone, and that result is
        // returned.
        return super.onDone(responseBean);
    }

    @Override
    public void onRefresh() {
        // Page "1" makes call() replace the results instead of appending to them, and makes
        // search() send with no wait time.
        mReqData.setPageNo("1");
        search();
    }
}
