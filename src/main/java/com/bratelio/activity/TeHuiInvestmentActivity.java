/*
 * Lists discounted investment products and opens an external account page for the user. The
 * product list is fetched from prdList.do on creation and on each pull-to-refresh, and tapping a
 * product opens TeHuibaoActivity with its id. The account button requests account.do when logged
 * in, and onDone turns the reply into a handler id: success builds an auto-submitting HTML form
 * for WebActivity, code URM0014 opens real-name verification, URM0005 shows the login dialog, and
 * anything else a toast. A successful login or an OK real-name result runs the account request
 * again.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.adapter.TeHuiInvestmentAdapter;
import com.bratelio.bean.resp.AccountResp;
import com.bratelio.bean.resp.PrdListResp;
import com.bratelio.bean.vo.ProdInfo;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

public class TeHuiInvestmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private View butAccount;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView mRecyclerView;
    private TeHuiInvestmentAdapter mAdapter;

    /**
     * Set by onDone before WHAT_CALL_UPDATE_LIST is posted; call reads the product list from it.
     */
    private PrdListResp mResp;
    /**
     * Set by onDone before WHAT_CALL_UPDATE is posted; buildReqHtmlStr reads every form field from
     * it.
     */
    private AccountResp mAccountResp;
    private DialogLogin mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_touzi_main);
        // Loads the first list through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void findViews() {
        butAccount = findViewById(R.id.wealth_butPromotion);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.th_recyclerView);
    }

    @Override
    public void addAction() {
        butAccount.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
        mAdapter = new TeHuiInvestmentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                ProdInfo prodInfo = mAdapter.getItem(position);
                if (prodInfo != null) {
                    // Records an analytics event, then passes the product id under the key
                    // "STR_JF".
                    MobclickAgent.onEvent(TeHuiInvestmentActivity.this, "InvestmentDetail");
                    Intent intent = new Intent(getApplicationContext(), TeHuibaoActivity.class);
                    intent.putExtra("STR_JF", prodInfo.getPrdId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        // Both list outcomes stop the refresh spinner, so the indicator is cleared on success and
        // on failure.
        if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            mAdapter.setData(mResp.getPrdList());
            mAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        } else if (id == Constants.WHAT_FAIL) {
            clossAllLayout();
            showToastText(String.valueOf(args[0]));
            swipeRefresh.setRefreshing(false);
        } else if (id == Constants.WHAT_CALL_UPDATE) {
            // On account.do success the generated HTML is passed as "data" instead of a URL, so
            // the web page posts the form as soon as it loads.
            clossAllLayout();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("data", buildReqHtmlStr());
            startActivity(intent);
        } else if(id == Constants.WHAT_REALNAME){
            goRealName();
        }else if(id == Constants.WHAT_CALL_LOGIN){
            showLogin();
        }
    }

    private void goRealName() {
        Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
        startActivityForResult(intent, Constants.RESULT_IDENTITY);
    }

    /**
     * The dialog and its listener are created once; each later successful login retries
     * reqAccount.
     */
    private void showLogin() {
        if (mLogin == null) {
            mLogin = new DialogLogin(this);
            mLogin.setLoginListener(new DialogLogin.onLoginListener() {
                @Override
                public void loginSuccess() {
                    reqAccount();
                }
            });
        }
        mLogin.show();
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }
        if (v == butAccount) {
            // When not logged in, the login dialog is reached through the handler with
            // WHAT_CALL_LOGIN, the same path onDone uses for code URM0005.
            if (Global.getInstance().isLogin()) {
                MobclickAgent.onEvent(this, "MyAccount", "特惠投资");
                reqAccount();
            } else
                runCallFunctionInHandler(Constants.WHAT_CALL_LOGIN);
        }
    }

    private void reqPrdList() {
        BaseReq baseReq = new BaseReq("prdList.do");
        // The product list may be answered from cache; the account request below sets no cache
        // flags.
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void reqAccount() {
        // Shows a small loading view; clossAllLayout is called afterwards in the WHAT_FAIL and
        // WHAT_CALL_UPDATE branches of call and after a non-OK real-name result.
        showLoadSmall();
        BaseReq baseReq = new BaseReq("account.do");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("prdList.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (PrdListResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("account.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mAccountResp = (AccountResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            } else if ("URM0014".equals(responseBean.getRspCd())) {
                //实名认证
                runCallFunctionInHandler(Constants.WHAT_REALNAME);
            } else if ("URM0005".equals(responseBean.getRspCd())) {
                //登录
                runCallFunctionInHandler(Constants.WHAT_CALL_LOGIN);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        // The return value comes from BaseActivity's onDone, after the ids above have been posted.
        return super.onDone(responseBean);
    }

    @Override
    public void onRefresh() {
        reqPrdList();
    }

    private String buildReqHtmlStr() {
        // Builds a page whose body onload calls submitForm, which posts mainform to
        // mAccountResp.getReqUrl with six hidden fields: inputCharset, version, channelId,
        // memberId, signType and signMsg, each inserted as returned.
        String retStr = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head>" + "<body onload=\"javascript:submitForm()\">"
                + "<form name=\"mainform\" method=\"post\" action=\"" + mAccountResp.getReqUrl() + "\" id=\"mainform\">"
                + "<input type=\"hidden\"  id=\"inputCharset\" name=\"inputCharset\" value='" + mAccountResp.getInputCharset() + "' />"
                + "<input type=\"hidden\"  id=\"version\" name=\"version\" value='" + mAccountResp.getVersion() + "' />"
                + "<input type=\"hidden\"  id=\"channelId\" name=\"channelId\" value='" + mAccountResp.getChannelId() + "' />"
                + "<input type=\"hidden\"  id=\"memberId\" name=\"memberId\" value='" + mAccountResp.getMemberId() + "' />"
                + "<input type=\"hidden\"  id=\"signType\" name=\"signType\" value='" + mAccountResp.getSignType() + "' />"
                + "<input type=\"hidden\"  id=\"signMsg\" name=\"signMsg\" value='" + mAccountResp.getSignMsg() + "' />"
                + "</form><script language=\"JavaScript\" type=\"text/JavaScript\"> function submitForm(){" + "mainform.submit();" + "}" + "</script>"
                + "</form></body></body></html>";

        return retStr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from RealNameAuthenticationActivity with RESULT_OK retries the account
        // request; any other result calls clossAllLayout after the loading view shown by
        // reqAccount.
        if(requestCode == Constants.RESULT_IDENTITY){
            //实名认证回来
            if(resultCode == Activity.RESULT_OK){
                reqAccount();
            }else{
                clossAllLayout();
            }
        }
    }
}
