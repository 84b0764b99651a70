/*
 * Shows the user's points page and runs a points lottery wheel on it. onCreate sends three
 * requests (integPage.do, winning.do, share.do). onDone stores each typed response in a field and
 * posts a call id, and call() then fills the task list, prize grids, winners ticker and share
 * fields. Clicking the centre cell of rvPlate sends luckySelect.do; on success zpCj() maps the
 * drawn prize to a ring cell and starts ChangeView, which steps a highlight through handler until
 * its step count reaches stopTime, then shows the prize and reloads the page. While a draw runs,
 * isEnb blocks scrolling, back navigation, refresh and item clicks.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.LogUtils;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.DhCjAdapter;
import com.bratelio.adapter.LotteryTurntableAdpter;
import com.bratelio.adapter.MyPointsAdapter;
import com.bratelio.adapter.ZqCjAdapter;
import com.bratelio.adapter.winnListAdapter;
import com.bratelio.bean.req.reqLuckySelectData;
import com.bratelio.bean.resp.LuckyFlgResp;
import com.bratelio.bean.resp.MyPointsResp;
import com.bratelio.bean.resp.ShareResp;
import com.bratelio.bean.resp.WinningResp;
import com.bratelio.bean.vo.AwardListInfo;
import com.bratelio.bean.vo.DhAwardListInfo;
import com.bratelio.bean.vo.EventTab;
import com.bratelio.bean.vo.TaskListInfo;
import com.bratelio.dialog.DialogShare;
import com.bratelio.dialog.ShowLuckDialog;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyPointsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code passed with the real-name intent in the task click handler.
     */
    private static final int RESULT_IDENTITY = Constants.getValue();
    /**
     * Static, so it is shared by every instance: set to 4 when a draw starts and passed to
     * adpter.setSeclection, then set to 1 after a draw ends or fails.
     */
    public static int positionc = -1;
    String actUrl;
    private LotteryTurntableAdpter adpter;
    String content;
    String contImg;
    private ShareResp data;
    private DhCjAdapter dhAdapter;
    private RecyclerView dhGridView;
    private RecyclerView hRecyclerView;
    private ImageView imgBg;
    private ImageButton imgButon;
    /**
     * True from the centre click until the wheel stops or luckySelect.do fails; while it is true,
     * further centre clicks are ignored.
     */
    private boolean isStart;
    private LinearLayout ivDialog;
    private ImageView ivJfls;
    private MyPointsAdapter mAdapter;
    private winnListAdapter mAdapter2;
    private LuckyFlgResp lResp;
    int luckyAwdId;
    String luckyFlg;
    /**
     * Index into ids for the next cell to light; it is reset to 0 before each draw so the step
     * arithmetic in zpCj lands on the drawn cell.
     */
    private int mId;
    private SwipeRefreshLayout mRefreshLayout;
    private MyPointsResp mResp;
    private WinningResp wResp;
    private RecyclerView rvPlate;
    private ScrollView scrollView;
    /**
     * Step counters in units of 200 per ChangeView run, not real milliseconds; a stopTime of 0
     * means no draw is currently stepping.
     */
    private int startTime;
    private int stopTime;
    String title;
    private TextView tvJf;
    private TextView tvMyjf;
    private ListView winninListView;
    private ZqCjAdapter zqAdapter;
    private RecyclerView zqGridview;
    /**
     * Normal background per plate cell, indexed by child position 0 to 8.
     */
    public int[] views1 = {R.mipmap.img_wd_choujiang_1, R.mipmap.img_wd_choujiang_2, R.mipmap.img_wd_choujiang_3, R.mipmap.img_wd_choujiang_4, R.mipmap.img_wd_choujiang_5, R.mipmap.img_wd_choujiang_6, R.mipmap.img_wd_choujiang_7, R.mipmap.img_wd_choujiang_8, R.mipmap.img_wd_choujiang_9};
    /**
     * Highlight background; every entry is the same image, so any lit cell looks alike.
     */
    private int[] views2 = {R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s, R.mipmap.img_wd_choujiang_s};
    /**
     * The eight plate cells other than index 4, in the order the highlight visits them; index 4
     * holds the draw button.
     */
    private int[] ids = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * Delay in ms between ChangeView runs: 100 at the start of each draw, 300 for the final lap.
     */
    int sudu = 100;
    /**
     * Lock flag while a draw runs: the scroll view's touch listener returns it to swallow touches,
     * and the back key, back button and item clicks check it.
     */
    public boolean isEnb = false;
    ChangeView changeView;
    /**
     * Each message lights cell ids[mId] and then advances mId, wrapping from 8 back to 0, so
     * successive messages walk the ring in ids order; the message contents are ignored.
     */
    Handler handler = new Handler () {
        public void handleMessage(Message msg) {
            ChangeBG(ids[mId]);
            mId++;
            if (mId >= 8) {
                mId = 0;
            }
        }
    };

    /**
     * changeView must exist before any luckySelect.do result arrives, since zpCj posts it. Only
     * the initial points load shows the full loading view; refresh() reloads without it.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sxp_main_mypoints);
        changeView = new ChangeView();
        reqMyPoints();
        reqWinning();
        share();
    }

    public void findViews() {
        imgButon = (ImageButton) findViewById(R.id.butBack);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        hRecyclerView = (RecyclerView) findViewById(R.id.horiz_recyclerView);
        rvPlate = (RecyclerView) findViewById(R.id.rvPlate);
        zqGridview = (RecyclerView) findViewById(R.id.gridview_cj);
        dhGridView = (RecyclerView) findViewById(R.id.gridview_dh);
        ivJfls = (ImageView) findViewById(R.id.iv_jfls);
        ivDialog = (LinearLayout) findViewById(R.id.ivDialog);
        tvJf = (TextView) findViewById(R.id.tvJf);
        tvMyjf = (TextView) findViewById(R.id.tvMyjf);
        imgBg = (ImageView) findViewById(R.id.imgBg);
        winninListView = (ListView) findViewById(R.id.winninList);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Binds click, refresh and touch listeners and creates every adapter; the adapters start empty
     * and are filled later by updateData and the winners branch of call().
     */
    public void addAction() {
        imgButon.setOnClickListener(this);
        ivJfls.setOnClickListener(this);
        ivDialog.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        // Returning true consumes the touch, so the page cannot be scrolled while isEnb is set.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isEnb;
            }
        });


        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearManager);
        mAdapter = new MyPointsAdapter();
        hRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MobclickAgent.onEvent(getApplicationContext(), "IntegralTask");
                if (!isEnb) {
                    TaskListInfo info = mAdapter.getItem(position);
                    if (!TextUtils.isEmpty(info.getTaskAct())) {
                        String actPrefix = null;
                        String mProid = null;
                        // A task action like "shareinvestment|42" is split at the first bar into
                        // the prefix "shareinvestment" and the id "42"; actions without a bar
                        // leave both null.
                        if (info.getTaskAct().contains("|")) {
                            actPrefix = info.getTaskAct().substring(0, info.getTaskAct().indexOf("|"));
                            mProid = info.getTaskAct().substring(info.getTaskAct().indexOf("|") + 1, info.getTaskAct().length());
                        }
                        if ("accountbill".equals(info.getTaskAct())) {
                            // Status "1" leaves the task inert.
                            if (!"1".equals(info.getTaskSts()) && !Utils.isFastClick()) {
                                //跳转到账单fragment
                                EventBus.getDefault().postSticky(new EventTab(2));
                                finish();
                            }
                        } else if ("discountlist".endsWith(info.getTaskAct())) {
                            MobclickAgent.onEvent(getApplicationContext(), "DiscountListMore");
                            if (!"1".equals(info.getTaskSts()) && !Utils.isFastClick()) {
                                //跳转到商铺列表
                                Intent intent = new Intent(getApplicationContext(), BusinessListActivity.class);
                                startActivity(intent);
                            }
                        } else if ("realname".endsWith(info.getTaskAct())) {
                            if (!"1".equals(info.getTaskSts()) && !Utils.isFastClick()) {
                                Intent intent = new Intent(getApplicationContext(), RealNameAuthenticationActivity.class);
                                // Started for a result with RESULT_IDENTITY as the request code.
                                startActivityForResult(intent, RESULT_IDENTITY);
                            }
                        } else if ("share".equals(info.getTaskAct())) {
                            MobclickAgent.onEvent(MyPointsActivity.this, "MSetShareToFriend");
                            if (!"1".equals(info.getTaskSts()) && !Utils.isFastClick()) {
                                // The share fields are filled only when share.do succeeds; before
                                // that they are still null here.
                                ShareMediaItem shareMediaItem = new ShareMediaItem();
                                shareMediaItem.setUrl(actUrl);
                                shareMediaItem.setPicUrl(contImg);
                                shareMediaItem.setTitle(title);
                                shareMediaItem.setType("3");
                                shareMediaItem.setContent(content);
                                new DialogShare(MyPointsActivity.this, shareMediaItem).show();
                            }
                        } else if ("shareinvestment".equals(actPrefix)) {
                            if (!"1".equals(info.getTaskSts()) && !Utils.isFastClick()) {
                                Intent intent = new Intent(MyPointsActivity.this, TeHuibaoActivity.class);
                                intent.putExtra("STR_JF", mProid);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        adpter = new LotteryTurntableAdpter(this);
        rvPlate.setAdapter(adpter);
        adpter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // Only the centre cell (position 4, the button added in updateData) starts a draw;
                // other cells do nothing.
                if (!isStart) {
                    positionc = 4;
                    if (position == 4) {
                        MobclickAgent.onEvent(getApplicationContext(), "IntegralLucky");
                        String jf = tvMyjf.getText().toString();
                        // Both values are parsed as ints: the current balance shown from getCurBal
                        // must be at least getAwardJfBal, the same value given to adpter.setStrJf.
                        if (Integer.parseInt(jf) < Integer.parseInt(mResp.getAwardJfBal())) {
                            showToastText("积分不足");
                        } else {
                            // The order matters: mId and isStart are reset before the request so
                            // the wheel starts at ids[0], and Disable() locks the page until
                            // call() releases it on failure or ChangeView releases it after the
                            // stop.
                            mId = 0;
                            isStart = true;
                            reqLuckySelect("0");
                            adpter.setSeclection(positionc);
                            adpter.notifyDataSetChanged();
                            Disable();
                        }
                    }
                }
            }
        });

        zqGridview.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        zqGridview.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 0));
        zqAdapter = new ZqCjAdapter(this);
        // Type "1" prizes from updateData; a click opens PrizeDetailsActivity with the award id
        // and the draw-details title.
        zqAdapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodLucky");
                if (!isEnb) {
                    DhAwardListInfo prodInfo = zqAdapter.getItem(position);
                    if (prodInfo != null && !Utils.isFastClick()) {
                        Intent intent = new Intent(getApplicationContext(), PrizeDetailsActivity.class);
                        intent.putExtra("id", prodInfo.getAwdId());
                        intent.putExtra("type", "抽奖详情");
                        startActivity(intent);
                    }
                }
            }
        });
        zqGridview.setAdapter(zqAdapter);

        dhGridView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
        dhGridView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 0));
        dhAdapter = new DhCjAdapter(this);
        // Type "0" prizes from updateData; same details screen, but with the exchange-details
        // title.
        dhAdapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodExchange");
                if (!isEnb) {
                    DhAwardListInfo prodInfo = dhAdapter.getItem(position);
                    if (prodInfo != null && !Utils.isFastClick()) {
                        Intent intent = new Intent(getApplicationContext(), PrizeDetailsActivity.class);
                        intent.putExtra("id", prodInfo.getAwdId());
                        intent.putExtra("type", "兑换详情");
                        startActivity(intent);
                    }
                }
            }
        });
        dhGridView.setAdapter(dhAdapter);
    }

    /**
     * Locks the page for the length of a draw; release() undoes every step except the scroll.
     */
    private void Disable() {
        isEnb = true;
        mRefreshLayout.setEnabled(false);
        ivJfls.setEnabled(false);
        scrollView.setFocusable(false);
        // Scrolls to the top, which is where the plate sits in the layout, so the spinning wheel
        // is in view while touch scrolling is blocked.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        slideCloseEnable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is swallowed while a draw runs; repeated key events and other keys go
        // to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isEnb) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Receives the ids that onDone posts and the self-posted CALL_SCOLL tick; the four if chains
     * are independent, but each id matches at most one branch.
     */
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            updateData();
        } else if (id == Constants.WHAT_FAIL) {
            showError(String.valueOf(args[0]), null);
            clossAllLayout();
            release();
            mRefreshLayout.setRefreshing(false);
        }
        // Copies the share response into the fields the "share" task later hands to DialogShare.
        if (id == Constants.WHAT_SHARE_SUCCESS) {
            title = data.getTitle();
            content = data.getContent();
            actUrl = data.getActUrl();
            contImg = data.getContImg();
        } else if (id == Constants.WHAT_SHARE_FAIL) {
            showToastText(String.valueOf(args[0]));
        }
        if (id == Constants.WHAT_ZPCJ_SUCCESS) {
            zpCj();
        } else if (id == Constants.WHAT_ZPCJ_FAIL) {
            isStart = false;
            startTime = 0;
            stopTime = 0;
            positionc = 1;
            showError(String.valueOf(args[0]), null);
            release();
        }
        // The first result creates the winners adapter; a later one replaces its data. Either way
        // the scroll tick is started.
        if (id == Constants.WHAT_WINNING_SUCCESS) {
            if (wResp.getWinnList() != null && !"".equals(wResp.getWinnList()) && wResp.getWinnList().size() > 0) {
                if (winninListView.getAdapter() == null) {
                    mAdapter2 = new winnListAdapter(this, wResp.getWinnList());
                    winninListView.setAdapter(mAdapter2);
                } else {
                    mAdapter2.setData(wResp.getWinnList());
                }
                runCallFunctionInHandler(Constants.CALL_SCOLL);
            }
        } else if (id == Constants.CALL_SCOLL) {
            winninListView.smoothScrollBy(1, 0);
            runCallFunctionInHandlerDelayed(50, Constants.CALL_SCOLL);
        } else if (id == Constants.WHAT_WINNING_FAIL) {
            showError(String.valueOf(args[0]), null);
        }
    }

    /**
     * Called after luckySelect.do succeeds. It maps the server prize id to a plate cell, then sets
     * stopTime so the last step lands on that cell.
     */
    private void zpCj() {
        luckyFlg = lResp.getLuckyFlg();
        returnLuckID();
        LogUtils.debug("---------luckyAwdId--------" + luckyAwdId);
        sudu = 100;
        // Every run() is posted through handler, on the main thread, so the first one runs after
        // stopTime below is set.
        handler.post(changeView);
        isStart = true;
        // stopTime is 8000 + 200·j for the cell ids[j]. ChangeView sends one message per run at
        // startTime 0, 200 and so on up to stopTime, which is 41 + j messages. From mId 0 the last
        // one lights ids[(40 + j) % 8] = ids[j]. For example, luckyAwdId 5 is ids[3], so stopTime
        // is 8600: 44 messages, and the last lights ids[43 % 8] = ids[3] = 5.
        if (luckyAwdId == 0) {
            stopTime = 8000;
        } else if (luckyAwdId == 1) {
            stopTime = 8200;
        } else if (luckyAwdId == 2) {
            stopTime = 8400;
        } else if (luckyAwdId == 5) {
            stopTime = 8600;
        } else if (luckyAwdId == 8) {
            stopTime = 8800;
        } else if (luckyAwdId == 7) {
            stopTime = 9000;
        } else if (luckyAwdId == 6) {
            stopTime = 9200;
        } else if (luckyAwdId == 3) {
            stopTime = 9400;
        }
    }

    /**
     * Applies a fresh integPage.do response to every view, then hides the loading layouts and the
     * refresh spinner.
     */
    private void updateData() {
        tvJf.setText("+" + mResp.getDayJfBal());
        tvMyjf.setText(mResp.getCurBal());
        Glide.with(getApplicationContext()).load(mResp.getJfPageUrl()).centerCrop().into(imgBg);
        mAdapter.setData(mResp.getTaskList());
        mAdapter.notifyDataSetChanged();
        AwardListInfo info = new AwardListInfo();
        info.setAwdNm("立即抽奖");
        // Inserts the draw button at index 4, the centre of the plate, shifting the later awards
        // up by one. This mutates the response's own list, which List.add needs to have at least
        // four entries, and ChangeView relies on that shift when it looks up the drawn award.
        mResp.getAwardList().add(4, info);
        adpter.setData(mResp.getAwardList());
        adpter.notifyDataSetChanged();
        adpter.setStrJf(mResp.getAwardJfBal());
        // Splits the prize list by type: "1" goes to the draw grid and "0" to the exchange grid;
        // entries of any other type are shown in neither.
        ArrayList<DhAwardListInfo> zqList = new ArrayList<>();
        for (DhAwardListInfo dhInfo : mResp.getDhAwardList()) {
            if ("1".equals(dhInfo.getAwdType())) {
                zqList.add(dhInfo);
            }
        }
        zqAdapter.setData(zqList);
        zqAdapter.notifyDataSetChanged();
        ArrayList<DhAwardListInfo> dhList = new ArrayList<>();
        for (DhAwardListInfo dhInfo : mResp.getDhAwardList()) {
            if ("0".equals(dhInfo.getAwdType())) {
                dhList.add(dhInfo);
            }
        }
        dhAdapter.setData(dhList);
        dhAdapter.notifyDataSetChanged();
        clossAllLayout();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Reverses Disable(), apart from the scroll to the top.
     */
    private void release() {
        isEnb = false;
        mRefreshLayout.setEnabled(true);
        ivJfls.setEnabled(true);
        scrollView.setFocusable(true);
        slideCloseEnable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the winners ticker while the activity is not visible; onResume restarts it.
        removeMessages(Constants.CALL_SCOLL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the ticker only if winners were already loaded, since before that the winners
        // response starts it.
        if (mAdapter2 != null && !mAdapter2.isEmpty()) {
            runCallFunctionInHandler(Constants.CALL_SCOLL);
        }
        // mAdapter stays empty until the first points load, so this reloads only when returning to
        // an already filled page, not on the first resume.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            refresh();
        }
    }

    /**
     * Maps a server prize id k (1 to 8) to the plate cell ids[k-1]. Ids up to 3 are decremented
     * (1→0, 2→1, 3→2), and the remaining branches then remap 4→5, 5→8, 6→7, 7→6 and 8→3. For
     * example, server id 6 becomes cell 7, which is ids[5].
     */
    private int returnLuckID() {
        luckyAwdId = Integer.parseInt(lResp.getLuckyAwdId());
        if (luckyAwdId <= 3) {
            luckyAwdId--;
        }
        if (luckyAwdId == 4) {
            luckyAwdId = 5;
        } else if (luckyAwdId == 5) {
            luckyAwdId = 8;
        } else if (luckyAwdId == 6) {
            luckyAwdId = 7;
        } else if (luckyAwdId == 7) {
            luckyAwdId = 6;
        } else if (luckyAwdId == 8) {
            luckyAwdId = 3;
        }
        return luckyAwdId;
    }

    /**
     * Fetches the title, text, link and image used when the share task is clicked.
     */
    private void share() {
        BaseReq baseReq = new BaseReq("share.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Shows the full loading view; the response comes back through onDone as integPage.do.
     */
    private void reqMyPoints() {
        showLoadFull();
        BaseReq baseReq = new BaseReq("integPage.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * The type argument is sent in the request body; the centre click passes "0".
     */
    private void reqLuckySelect(String type) {
        reqLuckySelectData reqData = new reqLuckySelectData();
        reqData.setType(type);
        BaseReq baseReq = new BaseReq("luckySelect.do", reqData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void reqWinning() {
        BaseReq baseReq = new BaseReq("winning.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Routes each response by its key: success stores the typed response in its field, and failure
     * passes the server message along. Every result is posted through runCallFunctionInHandler, so
     * views are touched in call() rather than here.
     */
    public boolean onDone(BaseResp responseBean) {
        if ("integPage.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MyPointsResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("luckySelect.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                lResp = (LuckyFlgResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_ZPCJ_SUCCESS);
            } else {
                // Clears the wheel state right away, so the counters are already zero before the
                // posted failure is handled.
                isStart = false;
                startTime = 0;
                stopTime = 0;
                runCallFunctionInHandler(Constants.WHAT_ZPCJ_FAIL, responseBean.getRspInf());
            }
        } else if ("winning.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                wResp = (WinningResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_WINNING_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_WINNING_FAIL, responseBean.getRspInf());
            }
        } else if ("share.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                data = ((ShareResp) responseBean);
                runCallFunctionInHandler(Constants.WHAT_SHARE_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_SHARE_FAIL, responseBean.getRspInf());
            }
        }
        return super.onDone(responseBean);
    }

    /**
     * Handles the history icon, the task explanation and the back button; each uses
     * Utils.isFastClick to ignore rapid repeats.
     */
    public void onClick(View v) {
        if (v == ivJfls) {
            if (!Utils.isFastClick()) {
                MobclickAgent.onEvent(this, "IntegralHis");
                Intent intent = new Intent(getApplicationContext(), IntegralHistoryActivity.class);
                startActivity(intent);
            }
        } else if (v == ivDialog) {
            if (!Utils.isFastClick()) {
                MobclickAgent.onEvent(this, "IntegralTaskExp");
                Intent intent = new Intent(this, myWebView.class);
                // Uses the explanation URL from the latest integPage.do response, so it needs that
                // response to have loaded.
                intent.putExtra("url", mResp.getTaskExplUrl());
                intent.putExtra("title", "积分说明");
                startActivity(intent);
            }
        } else if (v == imgButon) {
            // The back button is also ignored during a draw, matching onKeyDown.
            if (!Utils.isFastClick() && !isEnb) {
                finish();
            }
        }
    }

    public void onRefresh() {
        refresh();
    }

    /**
     * The same request as reqMyPoints but without the full loading view; used by pull-to-refresh,
     * onResume and the end of a draw.
     */
    private void refresh() {
        BaseReq baseReq = new BaseReq("integPage.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * Lights plate child id with the highlight image and resets every other child except the
     * centre (index 4) to its normal image, using the RecyclerView's child positions.
     */
    private void ChangeBG(int id) {
        for (int i = 0; i < rvPlate.getChildCount(); i++) {
            if (i == id) {
                // stopTime is 0 once ChangeView has stopped. The message sent by the final run is
                // handled after that run has reset stopTime, so the last highlight is pinned to
                // luckyAwdId.
                if (stopTime == 0) {
                    id = luckyAwdId;
                }
                LinearLayout mLinearLayout = (LinearLayout) rvPlate.getChildAt(id);
                mLinearLayout.setBackgroundResource(views2[id]);
            } else {
                // With stopTime 0 this also switches id to luckyAwdId for the rest of the loop, so
                // later indices are compared against the drawn cell.
                if (i != 4) {
                    if (stopTime == 0) {
                        id = luckyAwdId;
                    }
                    LinearLayout mLinearLayout = (LinearLayout) rvPlate.getChildAt(i);
                    mLinearLayout.setBackgroundResource(views1[i]);
                }
            }
        }
    }

    /**
     * One step of the wheel. Each run lights the next cell, then either reposts itself after sudu
     * ms and adds 200 to startTime, or, once startTime has reached stopTime, stops and reports the
     * prize.
     */
    class ChangeView implements Runnable {
        public void run() {
            handler.sendEmptyMessage(0);
            // Checked after the message is sent, so the run at startTime equal to stopTime still
            // lights one final cell.
            if (startTime >= stopTime) {
                handler.removeCallbacks(changeView);
                isStart = false;
                startTime = 0;
                stopTime = 0;
                // Converts the server id to an index into the award list after the centre button
                // was inserted at 4. Ids 1 to 4 map to indexes 0 to 3, and ids 5 to 8 keep their
                // value because the entries there were shifted up by one. For example, id 5 reads
                // index 5, the fifth original award.
                int cjId = Integer.parseInt(lResp.getLuckyAwdId());
                if (cjId < 5) {
                    cjId -= 1;
                }
                LogUtils.debug("---------抽到的积分的ID--------" + cjId);
                String jf = mResp.getAwardList().get(cjId).getAwdJfBal();
                LogUtils.debug("---------抽到的积分--------" + jf);
                new ShowLuckDialog(MyPointsActivity.this, jf).show();
                // After 500 ms, reloads the points so the balance reflects the draw, resets the
                // selection and unlocks the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        positionc = 1;
                        release();
                    }
                }, 500);
            } else {
                // slow down the wheel shortly before it stops on the drawn prize
                if (luckyAwdId == 0) {
                    // Each threshold is stopTime − 1600 (6400 for 8000), so the last eight steps,
                    // one full lap, run with a 300 ms delay.
                    if (startTime == 6400) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 1) {
                    if (startTime == 6600) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 2) {
                    if (startTime == 6800) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 5) {
                    if (startTime == 7000) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 8) {
                    if (startTime == 7200) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 7) {
                    if (startTime == 7400) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 6) {
                    if (startTime == 7600) {
                        sudu = 300;
                    }
                } else if (luckyAwdId == 3) {
                    if (startTime == 7800) {
                        sudu = 300;
                    }
                }
                // Only exact equality triggers the slowdown; this works because startTime rises in
                // steps of 200 from 0.
                handler.postDelayed(changeView, sudu);
                startTime = startTime + 200;
            }
        }
    }
}
