/*
 * Shows the four-step progress of one card application record and lets the user report that steps
 * 2 and 3 are done. The record's keys come from the launching Intent, a getUserCardInfo request
 * fetches the record, and its callback stores the response in cardInfoResp and posts
 * EVENT_UPDATE_UI so that refreshStatusUi restyles the steps. Query and activate actions send the
 * user to a website, a phone call, an SMS text or a branch map, and set a flag so that onResume
 * asks a yes/no question on return. Answering yes sets cardStatus and sends setUserCard, whose
 * success reloads the record. When the status is "3", it also chains getMyBanks and then
 * setMyBanks so that this card's bank is added to the user's focused banks.
 */
package com.bratelio.activity.applybankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.GetUserCardInfoReqData;
import com.bratelio.bean.req.SetMyBanksReqData;
import com.bratelio.bean.req.SetUserCardReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetMyBanksResp;
import com.bratelio.bean.resp.GetUserCardInfoResp;
import com.bratelio.bean.vo.Bank;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.StringUtils;

import java.util.ArrayList;

public class CardRecordDetailActivity extends BaseActivity {

    /**
     * Keys of the record, read once in readIntentExtras and echoed in every setUserCard request
     * and in the branch-map Intent; a missing extra stays null.
     */
    private String cardId;
    private String jrlNo;
    private String bankCode;
    private String bankName;
    private String creditCardName;

    /**
     * Filled by bindViews; refreshStatusUi and updateStatusViewVisibility restyle these on each
     * record load.
     */
    private View status1TagView, status2TagView, status3TagView, status4TagView;
    private TextView time1View, time2View, time3View, time4View;
    private TextView status1TitleView, status2TitleView, status3TitleView, status4TitleView;
    private TextView status1DescView, status2DescView, status3DescView, status4DescView;
    private View process1View, process2View, line2View, line3View;
    private TextView queryOverView, activatedView;
    private View websiteQueryView, smsQueryView, phoneQueryView, websiteActivateView, bankActivateView;
    /**
     * Null until the first getUserCardInfo succeeds; every click branch and both UI methods check
     * it, so taps before the record arrives do nothing.
     */
    GetUserCardInfoResp cardInfoResp;

    /**
     * Set to "2" or "3" just before submitCardStatus. SetUserCardCallback reads it again when the
     * response arrives to decide whether to chain the bank requests.
     */
    String cardStatus; //to setUserCard interface
    /**
     * Handle of the latest getUserCardInfo, setUserCard or getMyBanks request; cancelling the
     * progress dialog cancels it through onTaskEvent.
     */
    RequestHandle pendingRequest;
    /**
     * Set by the website, SMS and phone query actions; the next onResume shows the audit question
     * once and then clears it.
     */
    private boolean refreshOnResume = false;
    /**
     * Set before opening the activation website or the branch map; onActivityResult clears it when
     * the map returns RESULT_OK, because that path submits status "3" directly.
     */
    private boolean activateDialogOnResume = false;

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after showing, so the question is asked only on the first resume
        // after the action.
        if (refreshOnResume) {
            showAuditConfirmDialog();
            refreshOnResume = false;
        }

        if (activateDialogOnResume) {
            activateDialogOnResume = false;
            showActivateConfirmDialog();
        }
    }

    /**
     * The yes-side listener sets cardStatus to "3" and submits it; the other button gets a null
     * listener, so dismissing changes nothing.
     */
    public void showActivateConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog,
                "\u63D0\u793A", "\u60A8\u7684\u4FE1\u7528\u5361\u662F\u5426\u5DF2\u5B8C\u6210\u6FC0\u6D3B\uFF1F",
                "\u662F", new ActivateConfirmListener(this), "\u5426", null);
        dialog.show();
    }

    /**
     * Same as the activation question, but the listener submits status "2".
     */
    public void showAuditConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog,
                "\u63D0\u793A", "\u60A8\u7684\u4FE1\u7528\u5361\u662F\u5426\u5DF2\u901A\u8FC7\u5BA1\u6838\uFF1F",
                "\u662F", new AuditConfirmListener(this), "\u5426", null);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisun_activity_card_record_detail);

        // Order matters: the extras must be read before loadCardInfo checks them, and views must
        // be bound before click listeners are attached to them.
        readIntentExtras();
        bindViews();
        bindClickListeners();

        // Passes the event that onTaskEvent answers by cancelling pendingRequest and finishing the
        // screen.
        showProgressDialog("\u6B63\u5728\u67E5\u8BE2\u8BB0\u5F55\u72B6\u6001", EVENT_PROGRESS_CANCEL);
        loadCardInfo();
    }

    @Override
    public void onTaskEvent(int taskEvent, Object... args) {
        // Posted by GetUserCardInfoCallback right after it stores cardInfoResp.
        if (taskEvent == EVENT_UPDATE_UI) {
            refreshStatusUi();
        }
        else if (taskEvent == EVENT_PROGRESS_CANCEL) {
            cancelRequest(pendingRequest);
            finish();
        }
    }

    /**
     * Only the exact string "1" counts as done; null, "0" or " 1" all give false.
     */
    public boolean isYesFlag(String v) {
        return (v != null && v.equals("1"));
    }

    /**
     * Each contact or activation entry is shown only when the record supplies what its click
     * handler needs. For example, an empty status2Sms hides the SMS row, and a status3BranchCount
     * of 0 hides the branch-map row.
     */
    public void updateStatusViewVisibility() {
        if (cardInfoResp != null) {
            if (StringUtils.isEmpty(cardInfoResp.getStatus2Url()))
                websiteQueryView.setVisibility(View.GONE);
            else
                websiteQueryView.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(cardInfoResp.getStatus2Sms()))
                smsQueryView.setVisibility(View.GONE);
            else
                smsQueryView.setVisibility(View.VISIBLE);

            if (StringUtils.isEmpty(cardInfoResp.getStatus2Mbl()))
                phoneQueryView.setVisibility(View.GONE);
            else
                phoneQueryView.setVisibility(View.VISIBLE);

            if (cardInfoResp.getStatus3BranchCount() > 0)
                bankActivateView.setVisibility(View.VISIBLE);
            else
                bankActivateView.setVisibility(View.GONE);

            if (StringUtils.isEmpty(cardInfoResp.getStatus3Url()))
                websiteActivateView.setVisibility(View.GONE);
            else
                websiteActivateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dates are set first, then step styling, then tips. The current-step branches for steps 2 and
     * 3 overwrite the date text with a fixed label and force it visible, so their order after the
     * date block matters.
     */
    public void refreshStatusUi() {
        if (cardInfoResp != null) {
            updateStatusViewVisibility();

            // A step's date label is hidden when formatDate yields an empty string; formatDate is
            // called again to fill the text.
            if (StringUtils.isEmpty(AppGlobals.formatDate(cardInfoResp.getStatus1Dt())))
                time1View.setVisibility(View.GONE);
            else {
                time1View.setText(AppGlobals.formatDate(cardInfoResp.getStatus1Dt()));
                time1View.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(AppGlobals.formatDate(cardInfoResp.getStatus2Dt())))
                time2View.setVisibility(View.GONE);
            else {
                time2View.setText(AppGlobals.formatDate(cardInfoResp.getStatus2Dt()));
                time2View.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(AppGlobals.formatDate(cardInfoResp.getStatus3Dt())))
                time3View.setVisibility(View.GONE);
            else {
                time3View.setText(AppGlobals.formatDate(cardInfoResp.getStatus3Dt()));
                time3View.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(AppGlobals.formatDate(cardInfoResp.getStatus4Dt())))
                time4View.setVisibility(View.GONE);
            else {
                time4View.setText(AppGlobals.formatDate(cardInfoResp.getStatus4Dt()));
                time4View.setVisibility(View.VISIBLE);
            }

            // true while no step has been marked as the current one yet
            boolean fa;

            // Step 1 is styled only as past or future and does not touch fa, so it never becomes
            // the current step.
            if (isYesFlag(cardInfoResp.getStatus1())) {
                status1TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_past);
                status1TitleView.setTextColor(0xFF4A4A4A);
                status1DescView.setTextColor(0xFFC8C8C8);
                time1View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_past);
            }
            else {
                status1TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_feture);
                status1TitleView.setTextColor(0xFFC8C8C8);
                status1DescView.setTextColor(0xFFC8C8C8);
                time1View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_now);
            }

            // Step 2 is current whenever it is not done, whatever step 1 says. Its process block
            // and the audit button show only in that case.
            if (isYesFlag(cardInfoResp.getStatus2())) {
                status2TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_past);
                status2TitleView.setTextColor(0xFF4A4A4A);
                status2DescView.setTextColor(0xFFC8C8C8);
                process1View.setVisibility(View.GONE);
                line2View.setVisibility(View.GONE);
                queryOverView.setVisibility(View.GONE);
                time2View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_past);
                fa = true;
            }
            else {
                fa = false;
                status2TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_now);
                status2TitleView.setTextColor(0xFF4A4A4A);
                status2DescView.setTextColor(0xFF666666);
                process1View.setVisibility(View.VISIBLE);
                line2View.setVisibility(View.VISIBLE);
                time2View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_now);
                time2View.setVisibility(View.VISIBLE);
                queryOverView.setVisibility(View.VISIBLE);
                // Replaces any date written above with a fixed label.
                time2View.setText("\u73B0\u5728");
            }

            // Step 3 is current only when step 2 is done and step 3 is not. For example, status2
            // "1" and status3 "0" make step 3 current. Status2 "0" and status3 "0" leave step 2
            // current and step 3 future.
            if (isYesFlag(cardInfoResp.getStatus3())) {
                status3TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_past);
                status3TitleView.setTextColor(0xFF4A4A4A);
                status3DescView.setTextColor(0xFFC8C8C8);
                process2View.setVisibility(View.GONE);
                line3View.setVisibility(View.GONE);
                activatedView.setVisibility(View.GONE);
                time3View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_past);
            }
            else if (fa) {
                fa = false;
                status3TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_now);
                status3TitleView.setTextColor(0xFF4A4A4A);
                status3DescView.setTextColor(0xFF666666);
                process2View.setVisibility(View.VISIBLE);
                line3View.setVisibility(View.VISIBLE);
                activatedView.setVisibility(View.VISIBLE);
                time3View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_now);
                time3View.setVisibility(View.VISIBLE);
                time3View.setText("\u73B0\u5728");
            }
            else {
                status3TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_feture);
                status3TitleView.setTextColor(0xFFC8C8C8);
                status3DescView.setTextColor(0xFFC8C8C8);
                process2View.setVisibility(View.GONE);
                line3View.setVisibility(View.GONE);
                activatedView.setVisibility(View.GONE);
                time3View.setBackgroundResource(R.drawable.hisun_card_record_detail_tag_time_past);
            }

            // Step 4 is current only when fa survived both steps, meaning status2 "1", status3 "1"
            // and status4 not "1".
            if (isYesFlag(cardInfoResp.getStatus4())) {
                status4TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_past);
                status4TitleView.setTextColor(0xFF4A4A4A);
                status4DescView.setTextColor(0xFFC8C8C8);
            }
            else if (fa) {
                status4TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_now);
                status4TitleView.setTextColor(0xFF4A4A4A);
                status4DescView.setTextColor(0xFFC8C8C8);
            }
            else {
                status4TagView.setBackgroundResource(R.drawable.hisun_card_record_detail_state_feture);
                status4TitleView.setTextColor(0xFFC8C8C8);
                status4DescView.setTextColor(0xFFC8C8C8);
            }

            // Each description shows only when its tip text is non-empty; its colour was already
            // set above for either case.
            if (StringUtils.isEmpty(cardInfoResp.getStatus1Tips())) {
                status1DescView.setVisibility(View.GONE);
            }
            else {
                status1DescView.setText(cardInfoResp.getStatus1Tips());
                status1DescView.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(cardInfoResp.getStatus2Tips())) {
                status2DescView.setVisibility(View.GONE);
            }
            else {
                status2DescView.setText(cardInfoResp.getStatus2Tips());
                status2DescView.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(cardInfoResp.getStatus3Tips())) {
                status3DescView.setVisibility(View.GONE);
            }
            else {
                status3DescView.setText(cardInfoResp.getStatus3Tips());
                status3DescView.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(cardInfoResp.getStatus4Tips())) {
                status4DescView.setVisibility(View.GONE);
            }
            else {
                status4DescView.setText(cardInfoResp.getStatus4Tips());
                status4DescView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void readIntentExtras() {
        // getStringExtra returns null for an absent key; loadCardInfo rejects a null or empty
        // cardId or jrlNo.
        cardId = getIntent().getStringExtra("cardId");
        jrlNo = getIntent().getStringExtra("jrlNo");
        bankCode = getIntent().getStringExtra("bankCode");
        creditCardName = getIntent().getStringExtra("creditCardName");
        bankName = getIntent().getStringExtra("bankName");
    }

    @Override
    public void bindViews() {
        // The casts below assume the layout declares these ids as TextViews; any other view type
        // throws ClassCastException here.
        super.bindViews();
        status1TagView = findViewById(R.id.viewStatus1Tag);
        status2TagView = findViewById(R.id.viewStatus2Tag);
        status3TagView = findViewById(R.id.viewStatus3Tag);
        status4TagView = findViewById(R.id.viewStatus4Tag);

        time1View = (TextView) findViewById(R.id.textViewTime1);
        time2View = (TextView) findViewById(R.id.textViewTime2);
        time3View = (TextView) findViewById(R.id.textViewTime3);
        time4View = (TextView) findViewById(R.id.textViewTime4);

        status1TitleView = (TextView) findViewById(R.id.textViewStatus1Title);
        status2TitleView = (TextView) findViewById(R.id.textViewStatus2Title);
        status3TitleView = (TextView) findViewById(R.id.textViewStatus3Title);
        status4TitleView = (TextView) findViewById(R.id.textViewStatus4Title);

        status1DescView = (TextView) findViewById(R.id.textViewStatus1Desc);
        status2DescView = (TextView) findViewById(R.id.textViewStatus2Desc);
        status3DescView = (TextView) findViewById(R.id.textViewStatus3Desc);
        status4DescView = (TextView) findViewById(R.id.textViewStatus4Desc);

        line2View = findViewById(R.id.viewLine2);
        line3View = findViewById(R.id.viewLine3);

        process1View = findViewById(R.id.viewProcess1);
        process2View = findViewById(R.id.viewProcess2);

        websiteQueryView = findViewById(R.id.viewQueryCardStatusByWebsite);
        smsQueryView = findViewById(R.id.viewQueryCardStatusBySms);
        phoneQueryView = findViewById(R.id.viewQueryCardStatusByPhone);
        websiteActivateView = findViewById(R.id.viewActivateCardByWebsite);
        bankActivateView = findViewById(R.id.viewActivateCardByBank);

        queryOverView = (TextView) findViewById(R.id.textViewQueryOver);
        activatedView = (TextView) findViewById(R.id.textViewActivated);
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // The activity itself is the listener; onClick tells the sources apart by comparing view
        // identity.
        queryOverView.setOnClickListener(this);
        activatedView.setOnClickListener(this);

        websiteQueryView.setOnClickListener(this);
        smsQueryView.setOnClickListener(this);
        phoneQueryView.setOnClickListener(this);

        websiteActivateView.setOnClickListener(this);
        bankActivateView.setOnClickListener(this);
    }

    /**
     * Does nothing when cardStatus is empty. Otherwise it sends all five Intent fields plus the
     * status, and keeps the handle so that cancelling the progress dialog can cancel it.
     */
    public void submitCardStatus() {
        if (!StringUtils.isEmpty(cardStatus)) {
            showProgressDialog("\u6B63\u5728\u66F4\u65B0\u8BB0\u5F55\u72B6\u6001", EVENT_PROGRESS_CANCEL);
            SetUserCardReqData d = new SetUserCardReqData();
            d.setBankCode(bankCode);
            d.setJrlNo(jrlNo);
            d.setCardId(cardId);
            d.setCreditCardName(creditCardName);
            d.setBankName(bankName);
            d.setCardStatus(cardStatus);
            BaseReq r = new BaseReq("setUserCard", d);
            pendingRequest = RequestManager.getInstance().sendRequest(this, r, new SetUserCardCallback(this));
        }
    }

    /**
     * Builds the full list of focused bank codes: every bank already marked "1", plus this card's
     * bank if it was not focused, which is also flipped to "1" in the cached list. If this card's
     * bank is already focused, it closes the loading dialog and sends nothing. For example, with A
     * "1", B "0", C "1" and bankCode B, it sends [A, B, C]; with bankCode A it returns on reaching
     * A.
     */
    public void submitFocusBanks() {
        if (myBanksResp != null && myBanksResp.getBanks() != null) {
            SetMyBanksReqData d = new SetMyBanksReqData();
            for (Bank b : myBanksResp.getBanks()) {
                // Entries missing a focus flag or a bank code are left out of the request
                // entirely.
                if (b.getIsFocus() == null || b.getBankCode() == null)
                    continue;
                if (b.getIsFocus().equals("1")) {
                    if (b.getBankCode().equals(bankCode)) {
                        dismissLoadingDialog();
                        return;
                    }
                    else
                        d.addBankCode(b.getBankCode());
                }
                else if (b.getBankCode().equals(bankCode)) {
                    d.addBankCode(b.getBankCode());
                    b.setIsFocus("1");
                }
            }

            // Sends an empty list rather than a null one when getBankCode returns null.
            if (d.getBankCode() == null)
                d.setBankCode(new ArrayList<String>());

            showLoadingDialog("\u8bf7\u7a0d\u540e");
            BaseReq r = new BaseReq();
            r.setKey("setMyBanks");
            r.setReqData(d);
            RequestManager.getInstance().sendRequest(this, r, new SetMyBanksCallback(this));
        }
    }

    /**
     * Returns -1 while the bank list is not loaded, otherwise the number of banks whose flag is
     * exactly "1"; for example, flags "1", "0" and "1" give 2.
     */
    public int countFocusBanks() {
        int focusCount = -1;

        if (myBanksResp != null && myBanksResp.getBanks() != null) {
            focusCount = 0;
            for (Bank b : myBanksResp.getBanks()) {
                if (b.getIsFocus() != null && b.getIsFocus().equals("1"))
                    focusCount++;
            }
        }

        return focusCount;
    }

    /**
     * Called from SetUserCardCallback just before loadCardInfo, which then replaces pendingRequest
     * with its own handle.
     */
    public void loadMyBanks() {
        showLoadingDialog("\u8bf7\u7a0d\u540e");
        BaseReq r = new BaseReq();
        r.setKey("getMyBanks");
        r.setReqData(new BaseReqData());
        pendingRequest = RequestManager.getInstance().sendRequest(this, r, new GetMyBanksCallback(this));
    }

    /**
     * Set by GetMyBanksCallback; submitFocusBanks reads it and flips isFocus on its entries in
     * place.
     */
    GetMyBanksResp myBanksResp;

    @Override
    public void onClick(View v) {
        if (activatedView == v) {
            if (cardInfoResp != null)
                showActivateConfirmDialog();
        }
        else if (queryOverView == v) {
            if (cardInfoResp != null)
                showAuditConfirmDialog();
        }
        else if (bankActivateView == v) {
            if (cardInfoResp != null) {
                // Flag set before leaving, so the activation question appears when the user
                // returns, unless onActivityResult clears it first.
                activateDialogOnResume = true;

                Intent i = new Intent(this, BankBranchesMapActivity2.class);
                i.putExtra("bankCode", bankCode);
                i.putExtra("jrlNo", jrlNo);
                i.putExtra("cardId", cardId);
                i.putExtra("creditCardName", creditCardName);
                i.putExtra("bankName", bankName);
                startActivityForResult(i, REQUEST_CODE_BANK_BRANCHES);
            }
        }
        else if (websiteActivateView == v) {
            // Both the website and SMS checks repeat the visibility checks, so hidden rows would
            // do nothing even if clicked.
            if (cardInfoResp != null && !StringUtils.isEmpty(cardInfoResp.getStatus3Url())) {
                activateDialogOnResume = true;
                openUrl(cardInfoResp.getStatus3Url());
            }
        }
        else if (websiteQueryView == v) {
            if (cardInfoResp != null && !StringUtils.isEmpty(cardInfoResp.getStatus2Url())) {
                refreshOnResume = true;
                openUrl(cardInfoResp.getStatus2Url());
            }
        }
        else if (smsQueryView == v) {
            if (cardInfoResp != null && !StringUtils.isEmpty(cardInfoResp.getStatus2Sms())) {
                refreshOnResume = true;
                // Only shows the SMS text in a dialog with a single button and no listeners; the
                // audit question waits for the next onResume.
                ConfirmDialog dialog = new ConfirmDialog(this,
                        R.style.dialog, "\u63D0\u793A", cardInfoResp.getStatus2Sms(), "\u786E\u5B9A", null, null, null);
                dialog.show();
            }
        }
        else if (phoneQueryView == v) {
            if (cardInfoResp != null && !StringUtils.isEmpty(cardInfoResp.getStatus2Mbl())) {
                refreshOnResume = true;
                callPhone(cardInfoResp.getStatus2Mbl());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android delivers the result before onResume. Clearing the flag here therefore avoids
        // asking about activation after the map already reported it, and any other result leaves
        // the question pending.
        if (requestCode == REQUEST_CODE_BANK_BRANCHES && resultCode == RESULT_OK) {
            activateDialogOnResume = false;
            cardStatus = "3";
            submitCardStatus();
        }
    }

    final void loadCardInfo() {
        // With a missing key, no request is sent: a toast is shown and the screen closes.
        if (StringUtils.isEmpty(cardId) || StringUtils.isEmpty(jrlNo)) {
            showToast("\u67E5\u8BE2\u8BB0\u5F55\u5931\u8D25\uFF01");
            finish();
        }
        else {
            GetUserCardInfoReqData d = new GetUserCardInfoReqData();
            d.setCardId(cardId);
            d.setJrlNo(jrlNo);
            BaseReq r = new BaseReq("getUserCardInfo", d);
            pendingRequest = RequestManager.getInstance().sendRequest(this, r, new GetUserCardInfoCallback(this));
        }
    }

    /** The record's progress: shown, or on failure the screen closes. */
    static class GetUserCardInfoCallback implements ResponseCallback {
        final CardRecordDetailActivity activity;

        GetUserCardInfoCallback(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResp resp) {
            // The cast assumes the request manager hands back the subclass for getUserCardInfo.
            activity.dismissProgressDialog();
            activity.cardInfoResp = (GetUserCardInfoResp) resp;
            // The UI is refreshed through onTaskEvent rather than directly from the callback.
            activity.postEvent(EVENT_UPDATE_UI);
        }

        @Override
        public void onFailed(BaseResp resp) {
            // onNetException ignores its argument, so the server's message is not shown; every
            // failure ends with the same toast and finish.
            onNetException(resp.getRespMsg());
        }

        @Override
        public void onNetException(String errorMsg) {
            activity.dismissProgressDialog();
            activity.showToast("\u67E5\u8BE2\u8BB0\u5F55\u5931\u8D25\uFF01");
            activity.finish();
        }
    }

    /** "The card passed the audit": step 2 is done. */
    static class AuditConfirmListener implements View.OnClickListener {
        /**
         * Holds the activity in a field so the static class can write cardStatus and call
         * submitCardStatus when the yes button is clicked.
         */
        final CardRecordDetailActivity activity;

        AuditConfirmListener(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Status "2" records that step 2 is done.
            activity.cardStatus = "2";
            activity.submitCardStatus();
        }
    }

    /** "The card is activated": step 3 is done. */
    static class ActivateConfirmListener implements View.OnClickListener {
        final CardRecordDetailActivity activity;

        ActivateConfirmListener(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Status "3" records that step 3 is done; SetUserCardCallback then also adds the
            // card's bank to the user's banks.
            activity.cardStatus = "3";
            activity.submitCardStatus();
        }
    }

    /**
     * The new status is saved: the list of records is to be reloaded, the progress shown again,
     * and an activated card's bank joins the user's banks.
     */
    static class SetUserCardCallback implements ResponseCallback {
        final CardRecordDetailActivity activity;

        SetUserCardCallback(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResp resp) {
            activity.dismissProgressDialog();
            // RESULT_REFRESH is reported to the caller even if the user then leaves before the
            // record reloads.
            activity.setResult(RESULT_REFRESH);
            // cardStatus is read when the response arrives, not when the request was sent.
            if ("3".equals(activity.cardStatus)) {
                activity.loadMyBanks();
            }
            // Reloads the record so that refreshStatusUi reflects the saved status; loadCardInfo
            // shows no progress dialog of its own.
            activity.loadCardInfo();
        }

        @Override
        public void onFailed(BaseResp resp) {
            activity.dismissProgressDialog();
            // Server-side rejection is shown through showErrorMessage; the screen stays open and
            // the record is not reloaded.
            activity.showErrorMessage(resp);
        }

        @Override
        public void onNetException(String errorMsg) {
            activity.dismissProgressDialog();
            activity.showToast("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E");
        }
    }

    /** The user's banks have come: this card's bank is added to them. */
    static class GetMyBanksCallback implements ResponseCallback {
        final CardRecordDetailActivity activity;

        GetMyBanksCallback(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(BaseResp resp) {
            // Closes this request's dialog before submitFocusBanks may open another for
            // setMyBanks.
            activity.dismissLoadingDialog();
            activity.myBanksResp = (GetMyBanksResp) resp;
            activity.submitFocusBanks();
        }

        @Override
        public void onFailed(BaseResp resp) {
            // A failure here ends the chain silently; the card status was already saved by
            // setUserCard.
            activity.dismissLoadingDialog();
        }

        @Override
        public void onNetException(String errorMsg) {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * It overrides only onFinish, which closes the loading dialog opened by submitFocusBanks; the
     * isFocus value flipped in myBanksResp stays as set.
     */
    static class SetMyBanksCallback implements ResponseCallback {
        final CardRecordDetailActivity activity;

        SetMyBanksCallback(CardRecordDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            activity.dismissLoadingDialog();
        }
    }
}
