/*
 * Shows one or more activities in a swipeable pager and shares the one on screen. If the intent
 * carries a list under KEY_DATA, the list is shown straight away at KEY_POSITION. Otherwise the
 * activity named by KEY_ID is fetched with queryActDetails and wrapped in a one-item list. Both
 * paths end in the WHAT_CALL_UPDATE message, where call fills the adapter and selects the page,
 * which sets the activity the share button uses.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.PromotionDetailAdapter;
import com.bratelio.bean.req.QueryActDetailsReqData;
import com.bratelio.bean.resp.QueryActDetailsResp;
import com.bratelio.bean.vo.Act;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 活动详情界面
 */
public class PromotionDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_POSITION = "KEY_POSITION";

    private View butShare;

    private ViewPager mViewPager;

    /**
     * Backs the pager; onPageSelected indexes it directly, so position must lie within its size.
     */
    private ArrayList<Act> data;
    private String id;
    private int position;
    /**
     * Set only in onPageSelected; the share button reads its id, image, title and details.
     */
    private Act mSelectAct;
    private PromotionDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_promotion_detail);
        // getExtras() is used without a null check, so the intent must carry extras even when only
        // KEY_ID is given.
        data = (ArrayList<Act>) getIntent().getExtras().get(KEY_DATA);
        // Defaults to the first page when the extra is missing.
        position = getIntent().getIntExtra(KEY_POSITION, 0);
        if (data != null) {
            runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
        } else {
            id = getIntent().getStringExtra(KEY_ID);
            req();
        }
    }

    @Override
    public void findViews() {
        butShare = findViewById(R.id.butShare);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    public void addAction() {
        butShare.setOnClickListener(this);
        // The adapter gets its data only in call, so the pager is empty until WHAT_CALL_UPDATE
        // runs.
        mAdapter = new PromotionDetailAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int what, Object... msg) {
        if (what == Constants.WHAT_CALL_UPDATE) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(position);
            // Called directly so mSelectAct and the swipe-close setting are set for the starting
            // page even if the pager reports no page change.
            onPageSelected(position);

            clossAllLayout();
        } else if (what == Constants.WHAT_FAIL) {
            showError(String.valueOf(msg[0]), null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipe-to-close is allowed only on the first page, so on later pages a swipe moves
        // between activities.
        slideCloseEnable(position == 0);
        mSelectAct = data.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any view is checked.
        if (Utils.isFastClick()) {
            return;
        }
        if (v == butShare) {
            MobclickAgent.onEvent(this,"ActivityShare");
            ShareMediaItem shareMediaItem = new ShareMediaItem();
            // The link joins the configured base URL, the share path and the current activity's id
            // as the activityId query value.
            shareMediaItem.setUrl(String.format("%s/mashup/share/shareActivityInfo?activityId=%s", CommonConfig.getBASE_URL(), mSelectAct.getActivityId()));
            shareMediaItem.setPicUrl(mSelectAct.getActivityImgUuidMini());
            shareMediaItem.setTitle(mSelectAct.getTitle());
            shareMediaItem.setType("2");
            shareMediaItem.setContent(mSelectAct.getDetails());
            new DialogShare(this, shareMediaItem).show();
        }
    }

    private void req() {
        showLoadFull();
        QueryActDetailsReqData reqData = new QueryActDetailsReqData();
        reqData.setActId(id);

        BaseReq baseReq = new BaseReq("queryActDetails", reqData);
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("queryActDetails".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                QueryActDetailsResp resp = (QueryActDetailsResp) responseBean;
                // A fresh one-item list replaces data, so the intent's position, 0 by default,
                // must point at that single item.
                data = new ArrayList<>();
                data.add(resp.getActInfo());
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        return super.onDone(responseBean);
    }

}
