/*
 * Shows the wealth tab: a swipe-to-refresh screen with a paged product banner and a plate list,
 * both filled from one "index.do" request. reqIndex sends the request through ProcessManager with
 * this fragment as callback. onDone keeps a successful IndexResp in mResp and posts
 * WHAT_CALL_UPDATE or WHAT_FAIL through runCallFunctionInHandler. call() then binds both adapters
 * and stops the spinner. mResp is the shared state that the click handlers and the notice check
 * read, and addAction must have created the adapters before any response reaches call().
 */
package com.bratelio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.activity.TeHuiInvestmentActivity;
import com.bratelio.activity.TeHuibaoActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.adapter.GalleryAdapter;
import com.bratelio.adapter.WealthBannerAdapter;
import com.bratelio.bean.resp.IndexResp;
import com.bratelio.bean.vo.NoticeInfo;
import com.bratelio.bean.vo.PlateInfo;
import com.bratelio.bean.vo.Prod;
import com.bratelio.dialog.wealDialog;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DataKeeper;
import com.bratelio.utils.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

public class WealthFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static WealthFragment newInstance() {
        return new WealthFragment();
    }

    private SwipeRefreshLayout swipeRefresh;
    private View butNews;
    private View butAll;
    private ViewGroup layoutBanner;
    private ViewPager vpBanner;
    private RecyclerView rvPlate;

    private WealthBannerAdapter mBannerAdapter;
    private GalleryAdapter mGalleryAdapter;
    /**
     * Last successful index response. It stays null until one arrives, and while it is null
     * onResume reloads, the notice button only logs its event, and checkNotice does nothing.
     */
    private IndexResp mResp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_wealth);
    }

    @Override
    public void onRefresh() {
        // A pull-down just re-sends the index request; call() stops the spinner on success and on
        // failure alike.
        reqIndex();
    }

    @Override
    public void call(int what, Object... objs) {
        if (what == Constants.WHAT_CALL_UPDATE) {
            // This runs only after onDone has stored mResp, so mResp is non-null here.
            mBannerAdapter.setData(mResp.getPrdList());
            mBannerAdapter.notifyDataSetChanged();
            // With more than two products the banner opens on index 1, so there is a page on each
            // side of the current one. For example, three products open on the middle one, while
            // one or two stay on index 0.
            if (mResp.getPrdList().size() > 2) {
                vpBanner.setCurrentItem(1);
            }

            mGalleryAdapter.setData(mResp.getPlateList());
            mGalleryAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        } else if (what == Constants.WHAT_FAIL) {
            // objs[0] is the response's rspInf, passed along from onDone.
            showToastText(String.valueOf(objs[0]));
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void findViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        butNews = findViewById(R.id.butNews);
        butAll = findViewById(R.id.butAll);
        layoutBanner = (ViewGroup) findViewById(R.id.layoutBanner);
        vpBanner = (ViewPager) findViewById(R.id.vpBanner);
        rvPlate = (RecyclerView) findViewById(R.id.rvPlate);
    }

    @Override
    public void addAction() {
        swipeRefresh.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        swipeRefresh.setOnRefreshListener(this);
        butNews.setOnClickListener(this);
        butAll.setOnClickListener(this);

        // The page margin spaces the banner pages apart, and the offscreen limit keeps up to five
        // pages on each side of the current one created, so the neighbouring pages stay rendered.
        vpBanner.setPageMargin(getResources().getDimensionPixelSize(R.dimen.sxp_wealth_margin));
        mBannerAdapter = new WealthBannerAdapter(getContext());
        vpBanner.setAdapter(mBannerAdapter);
        vpBanner.setOffscreenPageLimit(5);
        // 将外层布局的触摸事件传递给ViewPager,使两侧露出的页面也能滑动
        layoutBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpBanner.dispatchTouchEvent(event);
            }
        });
        mBannerAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int p) {
                // getItem may return null, and then the tap does nothing. Otherwise an analytics
                // event is logged and the product id is sent to TeHuibaoActivity under the STR_JF
                // extra.
                Prod prod = mBannerAdapter.getItem(p);
                if (prod != null) {
                    MobclickAgent.onEvent(getContext(), "InvestmentDetailRoot");
                    Intent it = new Intent(getContext(), TeHuibaoActivity.class);
                    it.putExtra("STR_JF", prod.getPrdId());
                    startActivity(it);
                }
            }
        });


        rvPlate.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        rvPlate.addItemDecoration(new DividerItemDecoration(getContext(), 0));
        mGalleryAdapter = new GalleryAdapter(getContext());
        mGalleryAdapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int p) {
                PlateInfo pi = mGalleryAdapter.getItem(p);
                if (pi != null) {
                    openUrl(pi.getPlateUrl());
                }
            }
        });
        rvPlate.setAdapter(mGalleryAdapter);

    }

    private void openUrl(String plateUrl) {
        if (TextUtils.isEmpty(plateUrl)) return;
        // URLs with this scheme become an implicit VIEW intent, limited by setPackage to the app's
        // own package so they resolve to a screen inside the app. Any other non-empty URL loads in
        // WebActivity.
        if (plateUrl.startsWith("discount4cc://")) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(Uri.parse(plateUrl));
            it.setPackage(CommonConfig.getAppPackageName(getActivity()));
            startActivity(it);
        } else {
            Intent it = new Intent(getContext(), WebActivity.class);
            it.putExtra("url", plateUrl);
            startActivity(it);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any analytics or navigation happens.
        if (Utils.isFastClick()) return;
        if (v == butAll) {
            MobclickAgent.onEvent(getContext(), "InvestmentALL");
            Intent it = new Intent(getContext(), TeHuiInvestmentActivity.class);
            startActivity(it);
        } else if (v == butNews) {
            MobclickAgent.onEvent(getContext(), "NoticeView");
            // The dialog needs the loaded notice list, so before the first successful load this
            // tap only logs the event.
            if (mResp != null) {
                new wealDialog(getActivity(), mResp.getNoticeList()).show();
            }
        }

    }

    private void reqIndex() {
        // onDone matches on this key to recognise the response; caching is switched on for the
        // request, and this fragment is passed as the callback.
        BaseReq req = new BaseReq("index.do");
        req.setEnableCache(true);
        req.setGetCahe(true);
        ProcessManager.getInstance().addProcess(getContext(), req, this);
    }

    @Override
    public boolean onDone(BaseResp resp) {
        if ("index.do".equals(resp.getKey())) {
            if (resp.isSuccess()) {
                // mResp is set before WHAT_CALL_UPDATE is posted, so call() reads the new data;
                // all view work is left to call() through the handler.
                mResp = (IndexResp) resp;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, resp.getRspInf());
            }
        }

        // Responses with other keys pass through to BaseFragment unhandled.
        return super.onDone(resp);
    }

    @Override
    public void onSelect(boolean selected) {
        if (selected) {
            // Notices are checked each time the tab becomes selected. While mResp is still null
            // nothing happens, so a dialog can only appear on a selection after data has loaded.
            checkNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when nothing has loaded yet or when this tab is the selected one. A tab that
        // already has data and is not selected does not fetch on resume.
        if (mResp == null || isSelect()) {
            onRefresh();
            MobclickAgent.onEvent(getContext(), "Fortune");
        }
    }

    // 判断是否有当前用户未看的系统公告
    private void checkNotice() {
        // Each notice URL is used as a DataKeeper key, and the default of true means not yet seen.
        // The loop does not stop at the first unseen notice, so every unseen one is marked false
        // in one pass. For example, with A already seen and B new, only B is marked, and the
        // dialog opens once showing both. A repeated URL reads false on its second visit. A null
        // or empty list skips everything.
        if (mResp != null && mResp.getNoticeList() != null && !mResp.getNoticeList().isEmpty()) {
            boolean isFirst = false;
            for (NoticeInfo notice : mResp.getNoticeList()) {
                if (DataKeeper.getBoolean(getContext(), notice.getNoticeUrl(), true)) {
                    isFirst = true;
                    DataKeeper.putBoolean(getContext(), notice.getNoticeUrl(), false);
                }
            }

            if (isFirst) {
                new wealDialog(getActivity(), mResp.getNoticeList()).show();
            }
        }
    }

}
