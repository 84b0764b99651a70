/*
 * Shows the user's message list, loaded ten at a time with pull-to-refresh and load-more.
 * reqMessage sends myNews.do, onDone handles the response, restores each message's read flag from
 * DataKeeper and passes on to call through the handler, which replaces the list for page 1 or
 * appends later pages. Tapping a message marks it read and builds a target Intent from its type;
 * types "6" and "7" need login, and their Intent is held until DialogLogin reports success.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.bratelio.R;
import com.bratelio.adapter.MessageAdapter;
import com.bratelio.bean.req.MyMessageReqData;
import com.bratelio.bean.resp.MyMessageResp;
import com.bratelio.bean.vo.EventTab;
import com.bratelio.bean.vo.PushJrnList;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DataKeeper;
import com.bratelio.utils.RecycleLoadMore;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private UltimateRecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    /**
     * Last successful response; load-more and call read its page number and total, so it must be
     * set before either runs.
     */
    private MyMessageResp resp;
    private RecycleLoadMore mRecycleLoadMore;
    private MyMessageReqData mReqData;
    /**
     * Intent waiting to be started once login succeeds.
     */
    private Intent nextInten;
    private DialogLogin mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_message_list);
        mReqData=new MyMessageReqData();
        // Page number and page size are sent as strings; page 1 with 10 entries per page.
        mReqData.setPageNo("1");
        mReqData.setPageNum("10");
        // The full-screen loading view is shown before the first request is sent.
        showLoadFull();
        reqMessage();
    }

    @Override
    public void findViews() {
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
        mAdapter = new MessageAdapter(this);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                PushJrnList push=mAdapter.getItem(position);
                // Read state is stored under the message id, so onDone can restore it on later
                // loads.
                DataKeeper.putBoolean(MessageActivity.this, push.getMsgId(),true);
                push.setRead(true);
                Intent intent=createIntent(push);
                if(intent!=null){
                    // Types "6" and "7" open only when logged in; all other types open directly.
                    if(Global.getInstance().isLogin()|| (!"6".equals(push.getMsgType())&&!"7".equals(push.getMsgType()))){
                        startActivity(intent);
                    }else{
                        nextInten=intent;
                        showDialogLogin();
                    }
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void enableLoadMore() {
        mRecycleLoadMore=new RecycleLoadMore(this);
        mRecyclerView.setLoadMoreView(mRecycleLoadMore.getView());
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With nothing loaded there is no page to continue from, so the footer is just
                // reset.
                if(mAdapter.isEmpty()){
                    mRecycleLoadMore.done();
                }else{
                    // Both values parse with 1.0 as fallback, so missing values read as page 1 of
                    // 1 and stop loading; with pageNo "2" and totalNo "5", page 3 is requested.
                    int nowPage=Utils.StringToNumber(resp.getPageNo(),1.0).intValue();
                    int maxPage=Utils.StringToNumber(resp.getTotalNo(),1.0).intValue();
                    if(nowPage>=maxPage){
                        mRecycleLoadMore.noMore();
                    }else{
                        // Pre-increment writes the next page into the request before it is sent.
                        mReqData.setPageNo(String.valueOf(++nowPage));
                        mRecycleLoadMore.startLoad();
                        reqMessage();
                    }
                }

            }
        });
    }

    private void enableRefresh() {
        mRecyclerView.enableDefaultSwipeRefresh(true);
        mRecyclerView.setDefaultOnRefreshListener(this);
        mRecyclerView.setDefaultSwipeToRefreshColorScheme(getResources().getColor(R.color.red),
                getResources().getColor(R.color.blue), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.green));
    }

    private void enableEmptyView() {
        // EMPTY_CLEAR_ALL clears the list when the empty view is shown.
        mRecyclerView.setEmptyView(R.layout.sxp_recycler_empty, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tvError = (TextView) mRecyclerView.getEmptyView().findViewById(R.id.tvError);
        if (tvError != null) {
            tvError.setText(R.string.sxp_tips_yhsh_notfind);
        }
    }

    public Intent createIntent(PushJrnList pushMsg) {
        Intent intent = new Intent();
        // Type "1" and unknown types return no Intent, so a tap on them only marks the message
        // read.
        if ("1".equals(pushMsg.getMsgType())) {
            return null;
        } else if ("2".equals(pushMsg.getMsgType())) {
            intent.setClass(this, BusinessDetailActivit.class);//商户详情
            intent.putExtra("KEY_ID", pushMsg.getMsgExt());
        } else if ("3".equals(pushMsg.getMsgType())) {
            intent.setClass(this, PromotionDetailActivity.class);//活动详情
            intent.putExtra("KEY_ID", pushMsg.getMsgExt());
        } else if ("4".equals(pushMsg.getMsgType())) {
            intent.setClass(this, TeHuibaoActivity.class);//特惠宝
            intent.putExtra("STR_JF", pushMsg.getMsgExt());
        } else if ("5".equals(pushMsg.getMsgType())) {
            intent.setClass(this, WebActivity.class);
            intent.putExtra("url", pushMsg.getMsgExt());
        } else if ("6".equals(pushMsg.getMsgType())) {
            //积分使用档案
            intent.setClass(this, IntegralHistoryActivity.class);
        } else if ("7".equals(pushMsg.getMsgType())) {
            //抽奖记录档案
            intent.setClass(this, PrizeDetailsActivity.class);
            // Only the text before the first '|' in msgExt is passed as the id.
            intent.putExtra("id", pushMsg.getMsgExt().split("\\|")[0]); //只传参数的id
        } else if ("8".equals(pushMsg.getMsgType())) {
            //切换tab到账单
            EventBus.getDefault().postSticky(new EventTab(2));
            finish();
            return null;
        } else {
            return null;
        }
        // Every Intent built here carries isFromNotification as false.
        intent.putExtra("isFromNotification", false);
        return intent;
    }


    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        if(id==Constants.WHAT_CALL_UPDATE){
            // Both the refresh indicator and the load-more footer are stopped before the list
            // changes.
            mRecyclerView.setRefreshing(false);
            mRecycleLoadMore.done();
            // Page 1 replaces the list and scrolls to the top; later pages are appended.
            if(resp.getPageNo().equals("1")){
                mAdapter.setData(resp.getMyNewsList());
                mRecyclerView.scrollVerticallyToPosition(0);
            }else{
                mAdapter.insert(resp.getMyNewsList());
            }
            if(mAdapter.isEmpty()){
                mRecyclerView.showEmptyView();
            }else if(resp.getPageNo().equals(resp.getTotalNo())&&mRecycleLoadMore!=null){
                mRecycleLoadMore.noMore();
            }
            clossAllLayout();
        }else if(id== Constants.WHAT_FAIL){
            // args[0] holds the error text passed by onDone.
            showError(String.valueOf(args[0]),null);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void reqMessage(){
        BaseReq baseReq=new BaseReq("myNews.do",mReqData);
        // Page 1 uses a wait time of 0 and later pages 3000.
        baseReq.setWaitTime(mReqData.getPageNo().equals("1")?0:3000);
        ProcessManager.getInstance().addProcess(this,baseReq,this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if("myNews.do".equals(responseBean.getKey())){
            if(responseBean.isSuccess()){
                resp= (MyMessageResp) responseBean;
                // A missing or empty list is reported through WHAT_FAIL with a fixed message, so
                // the adapter is left unchanged.
                if(resp.getMyNewsList()==null||resp.getMyNewsList().isEmpty()){
                    runCallFunctionInHandler(Constants.WHAT_FAIL,"您的消息空空如也");
                }else{
                    for(PushJrnList push:resp.getMyNewsList()){
                        push.setRead(DataKeeper.getBoolean(this, push.getMsgId(),false));
                    }
                    // The adapter is updated in call through the handler rather than here.
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
                }
            }else{
                runCallFunctionInHandler(Constants.WHAT_FAIL,responseBean.getRspInf());
            }
        }
        // Every response, matched or not, is passed on to the base handling.
        return super.onDone(responseBean);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, which call treats as a full replacement.
        mReqData.setPageNo("1");
        reqMessage();
    }

    private void showDialogLogin() {
        // The dialog and its listener are created once and reused; success starts whatever
        // nextInten holds at that time.
        if(mLogin==null){
            mLogin=new DialogLogin(this);
            mLogin.setLoginListener(new DialogLogin.onLoginListener() {
                @Override
                public void loginSuccess() {
                    if(nextInten!=null){
                        startActivity(nextInten);
                    }
                }
            });
        }
        mLogin.show();
    }
}
