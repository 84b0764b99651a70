/*
 * Shows a paged list of merchants that can be filtered by bank, merchant type and special type,
 * along with a button that refreshes the cached current address. onCreate sends two requests: one
 * for the filter options (initPrefMerPage) and one for the first page of prefMerchant, using the
 * category passed in the intent. onDone keeps each successful reply in a field and hands an id to
 * call, which rebuilds the spinners or updates the list on that id. mReqData is the request state
 * shared by the spinners, pull-to-refresh and load-more: each of them changes it and then resends
 * it. The location button starts the location service and spins until a usable fix replaces the
 * shown address.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.server.TextMessageProcess;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.Application;
import com.bratelio.R;
import com.bratelio.adapter.BusinessAdapter;
import com.bratelio.bean.req.PrefMerchantReqData;
import com.bratelio.bean.resp.InitPrefMerPageResp;
import com.bratelio.bean.resp.PrefMerchantResp;
import com.bratelio.bean.vo.InitActBank;
import com.bratelio.bean.vo.MerType;
import com.bratelio.bean.vo.SpecType;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.service.LocationService;
import com.bratelio.utils.Constants;
import com.bratelio.utils.RecycleLoadMore;
import com.bratelio.widget.spinner.Spinner;
import com.bratelio.widget.spinner.SpinnerAdapter;

public class BusinessListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra that holds the category name. It is sent as the first filter and preselects the
     * matching entry in the type spinner.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    private Spinner spBank, spType, spDiscount;
    private UltimateRecyclerView mRecyclerView;
    private BusinessAdapter mAdapter;
    /**
     * Filters and page number persist across taps, because every action edits this single object
     * rather than building a new one. Picking a bank and then a type therefore sends both.
     */
    private PrefMerchantReqData mReqData;
    /**
     * Last successful list reply. Load-more reads its page counters, and call reads its page
     * number to decide between replace and append.
     */
    private PrefMerchantResp mActivityResp;
    private TextMessageProcess mMerchantProcess;
    private RecycleLoadMore mRecycleLoadMore;
    /**
     * Filter options from initPrefMerPage; updateTab builds all three spinner adapters from it.
     */
    private InitPrefMerPageResp mActPageResp;
    private SpinnerAdapter<InitActBank> adapterBank;
    private SpinnerAdapter<MerType> adapterType;
    private SpinnerAdapter<SpecType> adapterSpecial;
    /**
     * Category from the intent. It can be null, and updateTab then skips the preselection.
     */
    private String searchType;
    private TextView tvLocation;
    private View butFindLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_business_list);
        showLoadFull();
        reqInitPrefMerPage();
        // Must exist before reqPrefMerchant, which sends it and reads its page number. The spinner
        // listeners also write into this same instance.
        mReqData = new PrefMerchantReqData();
        searchType = getIntent().getStringExtra(KEY_TYPE);
        mReqData.setCategoryName(searchType);
        reqPrefMerchant();
    }

    @Override
    public void findViews() {
        spBank = (Spinner) findViewById(R.id.spBank);
        spType = (Spinner) findViewById(R.id.spType);
        spDiscount = (Spinner) findViewById(R.id.spDiscount);
        mRecyclerView = (UltimateRecyclerView) findViewById(R.id.ultimateRecyclerView);
        View loactionView = findViewById(R.id.layoutLocation);
        tvLocation = (TextView) loactionView.findViewById(R.id.tvLocation);
        butFindLocation = loactionView.findViewById(R.id.butFindLocation);
    }

    @Override
    public void addAction() {
        // Shows whatever address is cached in Global at this point; the WHAT_CALL_UPDATE_ADDRESS
        // branch of call rewrites it after a new fix.
        tvLocation.setText(String.format("当前位置:%s", Global.getInstance().getAddress()));
        butFindLocation.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        enableRefresh();
        enableEmptyView();
        enableLoadMore();
        mAdapter = new BusinessAdapter(this);
        mAdapter.enabled_custom_load_more_view = true;
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                Intent intent = new Intent(BusinessListActivity.this, BusinessDetailActivit.class);
                // The whole current list and the tapped index are passed rather than the single
                // item.
                intent.putExtra("KEY_DATA", mAdapter.getData());
                intent.putExtra("KEY_POSITION", position);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        spBank.setFillWindows(true);
        spBank.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner replaces only its own filter field, then restarts from page 1
                // through onRefresh, so the other filters stay as they were. The adapter field
                // read here is set in updateTab.
                mReqData.setBankCode(adapterBank.getItem(position).getOrgCode());
                onRefresh();
            }
        });
        spType.setFillWindows(true);
        spType.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReqData.setCategoryName(adapterType.getItem(position).getMerValue());
                onRefresh();
            }
        });
        spDiscount.setFillWindows(true);
        spDiscount.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReqData.setSpecialType(adapterSpecial.getItem(position).getSpecValue());
                onRefresh();
            }
        });
    }

    private void enableLoadMore() {
        mRecycleLoadMore = new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With no rows there is no earlier reply to take page counters from, so the footer
                // just finishes.
                if (mAdapter.isEmpty()) {
                    mRecycleLoadMore.done();
                } else {
                    // Page counters come from the last reply as strings and are converted with 1.0
                    // as the second argument to StringToNumber. Example: pageNo "2" and totalNo
                    // "5" request page 3, while pageNo "5" and totalNo "5" mark the end with
                    // noMore.
                    int nowPage = Utils.StringToNumber(mActivityResp.getPageNo(), 1.0).intValue();
                    int maxPage = Utils.StringToNumber(mActivityResp.getTotalNo(), 1.0).intValue();
                    if (nowPage >= maxPage) {
                        mRecycleLoadMore.noMore();
                    } else {
                        // Only the request object advances. mActivityResp keeps the old page until
                        // the new reply arrives in onDone.
                        mReqData.setPageNo(String.valueOf(++nowPage));
                        mRecycleLoadMore.startLoad();
                        reqPrefMerchant();
                    }
                }
            }
        });
    }

    private void enableRefresh() {
        mRecyclerView.enableDefaultSwipeRefresh(true);
        mRecyclerView.setDefaultOnRefreshListener(this);
        // Four colors, applied to the pull-to-refresh indicator.
        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue),
                getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));
    }

    private void enableEmptyView() {
        // tvError is null-checked because the text view is looked up inside the inflated empty
        // layout, and it is only set when found.
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText(R.string.sxp_tips_yhsh_notfind);
        }
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... obj) {
        if (id == Constants.WHAT_CALL_UPDATE_TAB) {
            updateTab();
        } else if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // A reply for page "1" (from onCreate, a pull or a filter change) replaces the rows
            // and scrolls to the top. Any other page is appended below the rows already shown.
            if (mActivityResp.getPageNo().equals("1")) {
                mAdapter.setData(mActivityResp.getPrefMerList());
                mRecyclerView.scrollVerticallyToPosition(0);
            } else {
                mAdapter.insert(mActivityResp.getPrefMerList());
            }
            if (mAdapter.isEmpty()) {
                mRecyclerView.showEmptyView();
            } else if (mActivityResp.getPageNo().equals(mActivityResp.getTotalNo())) {
                mAdapter.internalExecuteLoadingView();
            }
            // Reached on the success path here and also on the failure path, so the state begun by
            // showLoadFull in onCreate is closed either way.
            clossAllLayout();
        } else if (id == Constants.WHAT_CALL_UPDATE_ADDRESS) {
            tvLocation.setText(String.format("当前位置:%s", Global.getInstance().getAddress()));
            // Stops the endless rotation started in onClick.
            butFindLocation.clearAnimation();
        } else if (id == Constants.WHAT_FAIL) {
            // A failed page stops the loader, spinner or footer that waited for it; the list stays.
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            clossAllLayout();
            // obj[0] is the message that onDone passes with WHAT_FAIL.
            showToastText(String.valueOf(obj[0]));
        }
    }

    /**
     * Runs after initPrefMerPage succeeds. It replaces all three adapters, which the spinner click
     * listeners then index into.
     */
    private void updateTab() {
        adapterBank = new SpinnerAdapter<InitActBank>(this, mActPageResp.getBankList());
        spBank.setAdapter(adapterBank);
        adapterType = new SpinnerAdapter<MerType>(this, mActPageResp.getMerTypeList());
        spType.setAdapter(adapterType);
        if (!TextUtils.isEmpty(searchType)) {
            if (mActPageResp.getMerTypeList() != null) {
                // The loop does not break, so if several entries carry the intent's category, the
                // last one is selected.
                for (int i = 0; i < mActPageResp.getMerTypeList().size(); i++) {
                    if (searchType.equals(mActPageResp.getMerTypeList().get(i).getMerValue())) {
                        spType.setSelectedIndex(i);
                    }
                }
            }
        }
        adapterSpecial = new SpinnerAdapter<SpecType>(this, mActPageResp.getSpecTypeList());
        spDiscount.setAdapter(adapterSpecial);
    }

    /**
     * True from a location-button tap until a usable fix arrives. While true, further taps are
     * ignored and onStart restarts the service.
     */
    private boolean isStarted;
    /**
     * Taken from the Application in onStart. onClick and onStop rely on onStart having set it
     * first.
     */
    private LocationService locationService;

    @Override
    public void onClick(View v) {
        // Utils.isFastClick acts as the gate here: when it returns true for a quick repeat tap,
        // nothing happens.
        if (!Utils.isFastClick()) {
            if (v == butFindLocation) {
                if (!isStarted) {
                    locationService.start();
                    isStarted = true;
                    if (mRotateAnimation == null) {
                        // Rotates a full turn around the view's own center once per second. A
                        // repeat count of -1 keeps it going until clearAnimation is called.
                        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mRotateAnimation.setDuration(1000);
                        mRotateAnimation.setRepeatCount(-1);
                    }
                    butFindLocation.startAnimation(mRotateAnimation);
                }
            }
        }
    }

    private RotateAnimation mRotateAnimation;
    @Override
    public void onRefresh() {
        // Resetting to "1" makes the reply replace the list and gives the request a wait time of 0
        // in reqPrefMerchant.
        mReqData.setPageNo("1");
        reqPrefMerchant();
    }

    private void reqInitPrefMerPage() {
        BaseReq baseReq = new BaseReq("initPrefMerPage");
        baseReq.setEnableCache(true);// 是否启用缓存
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void reqPrefMerchant() {
        BaseReq baseReq = new BaseReq("prefMerchant", mReqData);
        // The first page uses a wait time of 0 and every later page uses 2000.
        baseReq.setWaitTime(mReqData.getPageNo().equals("1") ? 0 : 2000);
        // A page still on its way belongs to the filters before this request, so it is dropped.
        if (mMerchantProcess != null) {
            mMerchantProcess.cancel();
        }
        // The handle is kept so the next request can cancel this one.
        mMerchantProcess = ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp baseResp) {
        // A failed filter reply is dropped without a UI update; a failed list reply shows its
        // message. True is returned in every case.
        if ("initPrefMerPage".equals(baseResp.getKey())) {
            if (baseResp.isSuccess()) {
                // The reply is cast according to its key. A failed filter reply leaves any earlier
                // mActPageResp in place.
                mActPageResp = (InitPrefMerPageResp) baseResp;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_TAB);
            }
        } else if ("prefMerchant".equals(baseResp.getKey())) {
            if (baseResp.isSuccess()) {
                mActivityResp = (PrefMerchantResp) baseResp;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, baseResp.getRspInf());
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isStarted is left unchanged here, so a lookup that was still running is restarted by
        // onStart.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
    }

    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Results with any of these failure types leave isStarted set and the service
                // running. Otherwise the city, coordinates and a city+district+street address are
                // cached.
                if (location.getLocType() != BDLocation.TypeServerError && location.getLocType() != BDLocation.TypeCriteriaException && location.getLocType() != BDLocation.TypeNetWorkException && location.getLocType() != BDLocation.TypeOffLineLocationFail) {// 定位失败
                    Global.getInstance().setCity(location.getCity());
                    Global.getInstance().setLocation(location.getLatitude(), location.getLongitude());
                    // The address parts are joined without separators: city "A", district "B" and
                    // street "C" give "ABC".
                    Global.getInstance().setAddress(location.getAddress().city + location.getAddress().district + location.getAddress().street);
                    Global.getInstance().syncCache(BusinessListActivity.this);
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_ADDRESS);
                    // Cleared before stopping, so the next tap can start a new lookup.
                    isStarted = false;
                    locationService.stop();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        locationService = ((Application) getApplication()).locationService;
        // 获取locationservice实例
        locationService.registerListener(mListener);
        // 注册监听
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            // An absent "from" extra reads as 0 and selects the default option. The value 1
            // selects getOption, and any other value leaves the service's option unchanged.
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // A lookup that onStop interrupted goes on, so its tap still gets the address.
        if (isStarted) {
            locationService.start();
        }
    }
}
