/*
 * Lists merchants that match a search key and category from the "getMercLstByNameByCat" service,
 * 25 per request, in a MyListView that supports refresh and load-more. Both actions go through
 * OtherShopLoadMoreListener to loadMerchants, which picks a callback by page number. The callbacks
 * post MSG_REFRESH_RESULT or MSG_LOAD_MORE_RESULT to handleMessage, carrying a success flag and
 * the response. pageNo tracks the last page shown and moves only when a page brings merchants, and
 * tapping a merchant opens its detail.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bratelio.R;
import com.bratelio.activity.adapter.MoreShopAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.GetMercLstByNameByCatReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetMercLstByNameByCatResp;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.StringUtils;
import com.bratelio.view.MyListView;

import java.util.ArrayList;

public class OtherShopActivity extends BaseActivity implements View.OnClickListener {

    MyListView listView;
    MoreShopAdapter merchantAdapter;
    /**
     * A non-empty refresh sets this to 1, and a non-empty later page raises it by one. Load-more
     * always asks for pageNo + 1. For example, after a refresh, load-more asks for page 2; if page
     * 2 comes back empty, pageNo stays 1 and the next load-more asks for page 2 again.
     */
    int pageNo = 1;
    /**
     * Replaced in onCreate from the intent or saved state, so it can become null.
     */
    private String category = "全部";
    private String searchKey;

    /**
     * Built once and reused; the two callbacks differ only in which message they post.
     */
    ResponseCallback firstPageCallback = new OtherShopFirstPageCallback(this);
    ResponseCallback nextPageCallback = new OtherShopNextPageCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hisun_activity_othershop);

        // A restored activity reads the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            searchKey = getIntent().getStringExtra("key");
            category = getIntent().getStringExtra("type");
        } else {
            searchKey = savedInstanceState.getString("key");
            category = savedInstanceState.getString("type");
        }

        // A null key ends the activity. An empty key keeps it open, but loadMerchants then sends
        // no request and reports an empty result.
        if (searchKey == null) {
            finish();
        } else {
            initViews();
            initListeners();
            listView.refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", category);
        outState.putString("key", searchKey);
    }

    public void loadMerchants(int pageNo) {
        // The page number decides the callback, and so whether the result replaces or extends the
        // list.
        if (!StringUtils.isEmpty(searchKey)) {
            GetMercLstByNameByCatReqData data = new GetMercLstByNameByCatReqData();
            data.setPageNo(pageNo);
            data.setPageNum(25);
            data.setSearchKey(searchKey);
            data.setCategoryName(this.category);
            // The city comes from the shared AppGlobals.cityName, not from this screen.
            data.setCityName(AppGlobals.cityName);

            BaseReq req = new BaseReq("getMercLstByNameByCat", data);

            if (pageNo == 1) {
                RequestManager.getInstance().sendRequest(this, req, firstPageCallback);
            } else {
                RequestManager.getInstance().sendRequest(this, req, nextPageCallback);
            }
        } else {
            // With an empty key, a failure result is posted without any request, so the list still
            // leaves its refreshing or loading state.
            sendMessage(pageNo == 1 ? MSG_REFRESH_RESULT : MSG_LOAD_MORE_RESULT, false, null);
        }
    }

    @Override
    public void handleMessage(int what, Object... params) {
        if (what == MSG_LOAD_MORE_RESULT) {
            // On a successful page, merchants are appended. A failed or empty page still ends the
            // loading state below.
            if ((Boolean) params[0]) {
                GetMercLstByNameByCatResp categoryListResp = ((GetMercLstByNameByCatResp) params[1]);
                ArrayList<Merchant> merchants = categoryListResp.getMerchants();
                if (merchants != null && merchants.size() > 0) {
                    merchantAdapter.addData(merchants);
                    pageNo++;
                }
                listView.setVisibility(View.VISIBLE);
            }

            listView.onLoadMoreComplete();
            merchantAdapter.notifyDataSetChanged();
        } else if (what == MSG_REFRESH_RESULT) {
            // A non-empty first page replaces the data; an empty or failed one hides the list and
            // shows a toast.
            if ((Boolean) params[0]) {
                GetMercLstByNameByCatResp categoryListResp = ((GetMercLstByNameByCatResp) params[1]);
                ArrayList<Merchant> merchants = categoryListResp.getMerchants();
                if (merchants != null && merchants.size() > 0) {
                    merchantAdapter.setData(merchants);
                    pageNo = 1;
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                    showToast("该商户暂无其他分店");
                }
            } else {
                listView.setVisibility(View.GONE);
                showToast("该商户暂无其他分店");
            }

            listView.onRefreshComplete();
            merchantAdapter.notifyDataSetChanged();
        } else if (what == MSG_SHOW_MESSAGE) {
            showMessage((String) params[0]);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        listView = (MyListView) findViewById(R.id.listViewOtherShop);
        // The adapter is created here, so initViews must run before any result reaches
        // handleMessage.
        listView.setAdapter(merchantAdapter = new MoreShopAdapter(this));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setOnItemClickListener(new OtherShopItemClickListener(this));
        // One listener object serves both refresh and load-more.
        listView.setOnLoadListener(new OtherShopLoadMoreListener(this));
    }

    /** The first page comes back as MSG_REFRESH_RESULT, with whether it succeeded. */
    static class OtherShopFirstPageCallback implements ResponseCallback {
        final OtherShopActivity activity;
        /**
         * MSG_REFRESH_RESULT or MSG_LOAD_MORE_RESULT, chosen by the constructor.
         */
        final int message;

        OtherShopFirstPageCallback(OtherShopActivity activity) {
            this(activity, MSG_REFRESH_RESULT);
        }

        OtherShopFirstPageCallback(OtherShopActivity activity, int message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public boolean onResponse(BaseResp resp) {
            activity.sendMessage(message, resp.isSuccess(), resp);
            return true;
        }
    }

    /** A later page comes back as MSG_LOAD_MORE_RESULT. */
    static class OtherShopNextPageCallback extends OtherShopFirstPageCallback {
        OtherShopNextPageCallback(OtherShopActivity activity) {
            super(activity, MSG_LOAD_MORE_RESULT);
        }
    }

    /** A shop opens its detail. */
    static class OtherShopItemClickListener implements AdapterView.OnItemClickListener {
        final OtherShopActivity activity;

        OtherShopItemClickListener(OtherShopActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Rows whose item is not a Merchant, including null, open nothing.
            if (item instanceof Merchant) {
                activity.openMerchantDetail(((Merchant) item).getMerchantId());
            }
        }
    }

    /** A refresh loads the first page again; the list's end loads the next. */
    static class OtherShopLoadMoreListener implements MyListView.OnRefreshListener {
        final OtherShopActivity activity;

        OtherShopLoadMoreListener(OtherShopActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.loadMerchants(1);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last one that brought merchants.
            activity.loadMerchants(activity.pageNo + 1);
        }
    }
}
