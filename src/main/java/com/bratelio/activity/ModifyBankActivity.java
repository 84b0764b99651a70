/*
 * Loads one bank card's details, shows them in an edit form, and sends the edited credit limit and
 * card tail back to the server. onCreate reads the bank id and requests crdInf.do. onDone stores
 * the reply and posts WHAT_CALL_UPDATE through the handler, and call() then fills the views. The
 * submit button validates the form and sends bilCrdUpd.do. A successful update returns the typed
 * card tail to the caller and closes the screen.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.bean.req.BilCrdUpdReqData;
import com.bratelio.bean.req.CrdInfReqData;
import com.bratelio.bean.resp.CrdInfResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class ModifyBankActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the bank id; onCreate reads it into mBnkId.
     */
    public static final String KEY_DATA = "KEY_DATA";
    private EditText etCard4;
    private EditText etQuota;
    private TextView tvZDDate;
    private TextView tvHKDate;
    private TextView tvBankName;
    private TextView tvName;
    private TextView tvCard4;
    private View butSubmit;
    private View layoutEdCard4;
    private View layoutTvCard4;
    private String mBnkId;
    /**
     * Card details from the last successful crdInf.do reply. onDone assigns this before posting
     * WHAT_CALL_UPDATE, so the update branch of call() can read it.
     */
    private CrdInfResp mResp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_modify_bank);
        // The same bank id is sent with both the info and update requests. The info request starts
        // at once so the form can be filled.
        mBnkId = getIntent().getStringExtra(KEY_DATA);
        reqBnkInfo();

    }

    @Override
    public void findViews() {
        etCard4 = (EditText) findViewById(R.id.etCard4);
        etQuota = (EditText) findViewById(R.id.etQuota);
        tvZDDate = (TextView) findViewById(R.id.tvZDDate);
        tvHKDate = (TextView) findViewById(R.id.tvHKDate);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCard4 = (TextView) findViewById(R.id.tvCard4);
        butSubmit = findViewById(R.id.butSubmit);
        layoutEdCard4 = findViewById(R.id.layoutEdCard4);
        layoutTvCard4 = findViewById(R.id.layoutTvCard4);
    }

    @Override
    public void addAction() {
        butSubmit.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }


    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_UPDATE) {//刷新 数据
            // A tail containing "*" is masked by the server, so the editable field is shown
            // prefilled with it. For example, "**34" fails the submit check until the user types
            // four digits. Otherwise the tail is shown read-only and the edit field is disabled,
            // which also turns off its check on submit.
            if (mResp.getCrdLast().contains("*")) {
                etCard4.setText(mResp.getCrdLast());
                etCard4.setEnabled(true);
                layoutEdCard4.setVisibility(View.VISIBLE);
                layoutTvCard4.setVisibility(View.GONE);
            } else {
                tvCard4.setText(mResp.getCrdLast());
                etCard4.setEnabled(false);
                layoutEdCard4.setVisibility(View.GONE);
                layoutTvCard4.setVisibility(View.VISIBLE);
            }
            etQuota.setText(mResp.getCrdLmtBal());
            tvZDDate.setText(String.format("%s日", mResp.getBilDay()));
            tvHKDate.setText(String.format("%s日", mResp.getHkDay()));
            tvBankName.setText(mResp.getBnkNm());
            tvName.setText(mResp.getCrdUsrName());

        } else if (id == Constants.WHAT_CALL_SHOWERROR) {//错誤 提示
            showToastText(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_CALL_FINISH) {//关闭 这个界面
            showToastText("修改成功");
            //销毁
            if (etCard4.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etCard4.getText())) {
                Intent intent = new Intent();
                intent.putExtra("cardId", etCard4.getText().toString());
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    private void reqBnkInfo() {
        showLoadFull();
        CrdInfReqData reqData = new CrdInfReqData();
        reqData.setBnkId(mBnkId);
        BaseReq req = new BaseReq("crdInf.do", reqData);
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    private void reqBilCrdUpd() {
        showLoadSmall();
        BilCrdUpdReqData reqData = new BilCrdUpdReqData();
        reqData.setBnkId(mBnkId);
        reqData.setCrdLmtBal(etQuota.getText().toString());
        // The enabled state was set in call() from the mask test, so this picks the view that
        // holds the tail the user sees.
        if (etCard4.isEnabled()) {
            reqData.setCrdLast(etCard4.getText().toString());
        } else {
            reqData.setCrdLast(tvCard4.getText().toString());
        }

        BaseReq req = new BaseReq("bilCrdUpd.do", reqData);
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Loading layouts are cleared for every reply, and returning true marks the reply as
        // handled.
        clossAllLayout();
        if ("crdInf.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (CrdInfResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            } else {
                // A failed info request posts WHAT_FAIL with the server message, while a failed
                // update posts WHAT_CALL_SHOWERROR, which call() shows as a toast.
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        } else if ("bilCrdUpd.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_FINISH);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_SHOWERROR, responseBean.getRspInf());
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == butSubmit) {
            MobclickAgent.onEvent(ModifyBankActivity.this, "AccountEditorSure");
            if (TextUtils.isEmpty(etQuota.getText())) {
                showToastText("请输入信用卡额度");
            } else if (etCard4.isEnabled() && (etCard4.getText().length() != 4 || !isNumeric(etCard4.getText().toString()))) {
                // the card tail is only editable (and checked) when the server masks it
                showToastText("卡尾号必须为4位数字");
            } else {
                // Reached only with a non-empty limit and, when the tail is editable, exactly four
                // digits. For example, "12a4" passes the length test but fails isNumeric, and
                // "123" fails the length test.
                reqBilCrdUpd();
            }
        }

    }

    /**
     * The pattern accepts zero or more digits, so an empty string also matches; the caller's
     * length check is what demands four.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
