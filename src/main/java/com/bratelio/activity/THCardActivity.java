/*
 * Shows a credit-card page: on creation it requests crdIndex.do, and the response fills an
 * advertising banner and a grid of banks. Picking a bank, after a login if needed, queries
 * creditSet.do for that bank. The reply either shows a notice that the card was already applied
 * for today or opens the bank's application page in WebActivity. Returning from that page asks
 * whether the forms were submitted, and a yes sends creditSet.do again with operation type "1".
 * The progress button opens CardProgresActivity behind the same login gate, and network replies
 * arrive in onDone, which stores data and posts ids that call then handles.
 */
package com.bratelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.bratelio.R;
import com.bratelio.adapter.MyGridAdapter;
import com.bratelio.banner.BannerTHCard;
import com.bratelio.bean.req.CreditSetReqData;
import com.bratelio.bean.resp.CreditIndexResp;
import com.bratelio.bean.resp.CreditSetResp;
import com.bratelio.bean.vo.Adv;
import com.bratelio.bean.vo.BankCred;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;

public class THCardActivity extends BaseActivity {

    private BannerTHCard mBannerAd;
    private View butCardProgress;
    private RecyclerView rvBanks;
    private MyGridAdapter mGridAdapter;
    private DialogLogin mLogin;
    /**
     * Index response saved by onDone before it posts WHAT_CALL_UPDATE; call reads its advert and
     * credit lists from here.
     */
    private CreditIndexResp mResp;

    /**
     * Bank code of the last grid item tapped; both creditSet.do requests send it and do nothing
     * while it is still null.
     */
    private String selBankCredCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_card_main);
        reqBanner();
    }

    @Override
    public void findViews() {
        butCardProgress = findViewById(R.id.butCardProgress);
        mBannerAd = (BannerTHCard) findViewById(R.id.th_card_bannerAd);
        rvBanks = (RecyclerView) findViewById(R.id.rvBanks);
    }

    @Override
    public void addAction() {
        butCardProgress.setOnClickListener(this);
        mBannerAd.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Advert type "01" opens its URL in WebActivity and "02" opens
                // PromotionDetailActivity with the advert id; a null item or any other type does
                // nothing.
                Adv item = mBannerAd.getItem(position);
                if (item != null) {
                    if ("01".equals(item.getAdvType())) {
                        Intent intent = new Intent(THCardActivity.this, WebActivity.class);
                        intent.putExtra("url", item.getAdvUrl());
                        startActivity(intent);
                    } else if ("02".equals(item.getAdvType())) {
                        Intent intent = new Intent(THCardActivity.this, PromotionDetailActivity.class);
                        intent.putExtra("KEY_ID", item.getAdvId());
                        startActivity(intent);
                    }
                }
            }
        });

        rvBanks.addItemDecoration(new DividerItemDecoration(this, 1));
        rvBanks.addItemDecoration(new DividerItemDecoration(this, 0));
        mGridAdapter = new MyGridAdapter(this);
        mGridAdapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                BankCred bankCred = mGridAdapter.getItem(position);
                if (bankCred != null) {
                    // Stored before the login check so that the request run after a successful
                    // login uses this bank.
                    selBankCredCode = bankCred.getBnkCode();
                    if (Global.getInstance().isLogin())
                        reqCredit();
                    else {
                        // One dialog is kept and reused, but its listener is replaced on every
                        // tap, so a later login runs only the action of the most recent tap.
                        if (mLogin == null) {
                            mLogin = new DialogLogin(THCardActivity.this);
                        }
                        mLogin.setLoginListener(new DialogLogin.onLoginListener() {
                            @Override
                            public void loginSuccess() {
                                reqCredit();
                            }
                        });
                        mLogin.show();
                    }
                }
            }
        });
        rvBanks.setAdapter(mGridAdapter);
    }

    /**
     * Query step: passes this activity as the listener, so the creditSet.do reply reaches onDone,
     * where existFlg decides between the "already applied" notice and opening the bank URL.
     */
    private void reqCredit() {
        if (selBankCredCode != null) {
            CreditSetReqData reqData = new CreditSetReqData();
            reqData.setBnkCode(selBankCredCode);
            //查询
            reqData.setOperType("0");
            BaseReq baseReq = new BaseReq("creditSet.do", reqData);
            baseReq.setEnableCache(true);
            baseReq.setGetCahe(true);
            ProcessManager.getInstance().addProcess(this, baseReq, this);
        }
    }
    /**
     * Sent after the user confirms the forms were submitted; same bank code and endpoint as
     * reqCredit but operation type "1", and no listener argument is passed to addProcess.
     */
    private void reqSetCredit() {
        if (selBankCredCode != null) {
            CreditSetReqData reqData = new CreditSetReqData();
            reqData.setBnkCode(selBankCredCode);
            reqData.setOperType("1");
            BaseReq baseReq = new BaseReq("creditSet.do", reqData);
            baseReq.setEnableCache(true);
            baseReq.setGetCahe(true);
            ProcessManager.getInstance().addProcess(this, baseReq);
        }
    }

    /**
     * Started for a result with RESULT_WEB so that closing the page triggers the confirmation
     * dialog in onActivityResult.
     */
    public void toWeb(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, Constants.RESULT_WEB);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        // Handles ids posted through runCallFunctionInHandler from onDone; args[0] carries the URL
        // for WHAT_WEB and the message text for WHAT_FAIL.
        if (id == Constants.WHAT_CALL_UPDATE) {
            //更新广告
            mBannerAd.setSource(mResp.getAdvList());
            // Scrolling is started only when the list has entries; an empty or null list is still
            // handed to the banner.
            if (mResp.getAdvList() != null && !mResp.getAdvList().isEmpty()) {
                mBannerAd.startScroll();
            }
            mGridAdapter.setData(mResp.getCreditList());
            mGridAdapter.notifyDataSetChanged();
        } else if (id == Constants.WHAT_WEB) {
            //去网页
            toWeb(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_FAIL) {
            showToastText(String.valueOf(args[0]));
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the Utils.isFastClick window are ignored, and any open dialog is
        // closed before acting on the tap.
        if (Utils.isFastClick()) {
            return;
        }
        if (isDialogShowing())
            tempDialog.dismiss();
        if (v == butCardProgress) {
            //信用卡进度查询
            if (Global.getInstance().isLogin()) {
                Intent intent = new Intent(this, CardProgresActivity.class);
                startActivity(intent);
            } else {
                if (mLogin == null)
                    mLogin = new DialogLogin(this);
                mLogin.setLoginListener(new DialogLogin.onLoginListener() {
                    @Override
                    public void loginSuccess() {
                        Intent intent = new Intent(THCardActivity.this, CardProgresActivity.class);
                        startActivity(intent);
                    }
                });
                mLogin.show();
            }
        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // A failed crdIndex.do reply is ignored, so the banner and grid stay unfilled; a failed
        // creditSet.do reply shows its message text instead.
        if ("crdIndex.do".equals(responseBean.getKey())) {
            //ui初始化
            if (responseBean.isSuccess()) {
                mResp = (CreditIndexResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            }
        }else if ("creditSet.do".equals(responseBean.getKey())) {
            //信用卡申请
            if (responseBean.isSuccess()) {
                CreditSetResp resp = (CreditSetResp) responseBean;
                // existFlg is converted with Utils.StringToBoolean; when true the user is told
                // they already applied for this card today rather than being sent to the bank URL.
                if (Utils.StringToBoolean(resp.getExistFlg())) {
                    runCallFunctionInHandler(Constants.WHAT_FAIL, "你今日已经申请过该信用卡");
                } else {
                    runCallFunctionInHandler(Constants.WHAT_WEB, resp.getBnkUrl());
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }

        // Returns true for every key, including ones this activity does not handle.
        return true;
    }

    private void reqBanner() {
        // Uses the application context, unlike the other requests which pass this activity; the
        // reply is cached and may be served from cache.
        BaseReq baseReq = new BaseReq("crdIndex.do");
        baseReq.setEnableCache(true);
        baseReq.setGetCahe(true);
        ProcessManager.getInstance().addProcess(getApplication(), baseReq, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code from the web page; if a dialog is already up, no second one is
        // shown.
        if (requestCode == Constants.RESULT_WEB) {
            //询问用户是否资料已经填完
            if (isDialogShowing()) {
                return;
            } else {
                // autoDismiss(false) and setCancelable(false) mean the dialog closes only through
                // its buttons, each of which dismisses it explicitly; "是的" (yes) first sends
                // reqSetCredit.
                tempDialog = new AlertDialogWrapper.Builder(this).setMessage("您是否已完成信用卡申请资料的填写并提交？").autoDismiss(false).setCancelable(false).setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reqSetCredit();
                        dialog.dismiss();
                    }
                }).setNegativeButton("没有", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
