/*
 * Takes a real name and an ID card number, checks them on the device and sends them as an
 * "identity.do" request. onClick validates the input, reqIdentity shows a small loader and sends
 * the request, and onDone posts the outcome to call() through the handler. On success the screen
 * finishes with RESULT_OK for the activity that started it; on failure it shows the server's
 * message and stays open.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.req.IdentityReqData;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;

public class RealNameAuthenticationActivity extends BaseActivity {
    private EditText editName;
    private EditText editIDCard;
    private Button btnAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_name_auth);
    }

    @Override
    public void findViews() {
        editName = (EditText) findViewById(R.id.real_edit_name);
        editIDCard = (EditText) findViewById(R.id.real_edit_idcard);
        btnAuth = (Button) findViewById(R.id.real_btn_auth);
    }

    @Override
    public void addAction() {
        btnAuth.setOnClickListener(this);
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        // The loader opened by reqIdentity is closed first, for success and failure alike.
        clossAllLayout();
        if (id == Constants.WHAT_FAIL) {
            showToastText(String.valueOf(args[0]));
        } else if (id == Constants.WHAT_CALL_UPDATE) {
            // RESULT_OK tells the starting activity that verification passed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // isFastClick is checked first, so a quick repeat tap is ignored.
        if (!Utils.isFastClick()) {
            if (v == btnAuth) {
                closeKeyboard(this);
                // Checks run in order: ID present, ID length 15 or 18, then name present; e.g. a
                // 16-character ID gets the length message even when the name is empty.
                if (TextUtils.isEmpty(editIDCard.getText())) {
                    showToastText("请输入身份证号码");
                } else if (editIDCard.getText().length() == 18 || editIDCard.getText().length() == 15) {
                    if (TextUtils.isEmpty(editName.getText())) {
                        showToastText(getString(R.string.sxp_tips_sz_name));
                    } else {
                        reqIdentity();
                    }
                } else {
                    showToastText("请输入15或18位身份证号码");
                }
            }
        }
    }

    private void reqIdentity() {
        showLoadSmall();
        final IdentityReqData data = new IdentityReqData();
        // The values are read from the fields at send time, after onClick has validated them.
        data.setIdNo(editIDCard.getText().toString());
        data.setRealName(editName.getText().toString());
        BaseReq baseReq = new BaseReq("identity.do", data);
        baseReq.setEnableCache(true);
        ProcessManager.getInstance().addProcess(RealNameAuthenticationActivity.this, baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("identity.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        // After the reply is posted, it is still passed to super.onDone, and that result is
        // returned.
        return super.onDone(responseBean);
    }
}
