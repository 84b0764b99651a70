/*
 * Collects a mailbox account, a mailbox kind and a password, then hands them to ImportAnimActivity
 * and waits for its answer. The spinner fills only after the mailList.do reply arrives: onDone
 * stores it in mResp and posts WHAT_CALL_UPDATE_LIST, and call() then builds the adapter on the UI
 * thread. Extras from the starting intent (tips, account, type and operation) pass through to the
 * import screen. A successful import closes this screen with RESULT_OK. A cancelled import keeps
 * it open with the result and data carried over.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.bean.resp.MailListResp;
import com.bratelio.bean.vo.Mail;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;

import java.util.List;

/**
 * 添加邮箱: the mailbox kinds come from mailList.do; the account and password go to
 * ImportAnimActivity, which imports the bills. An account handed in (KEY_ACCOUNT, KEY_TYPE) is one
 * whose password was refused: only the password is asked again.
 */
public class AddEmailActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;
    private Spinner spMail;
    private TextView tvTips;
    private View butSubmit;
    /**
     * The mailList.do reply; set in onDone before WHAT_CALL_UPDATE_LIST is posted, so call() can
     * read it.
     */
    private MailListResp mResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_add_email);
        // tvTips and etAccount are already bound here because setContentView ran findViews.
        tvTips.setText(getIntent().getStringExtra(ImportAnimActivity.KEY_TIPS));
        String account = getIntent().getStringExtra(ImportAnimActivity.KEY_ACC);
        if (account != null) {
            etAccount.setText(account);
            // A handed-in account is locked, so the user can change only the password.
            etAccount.setEnabled(false);
        }
        // The reply reaches onDone, possibly off the UI thread, which is why it only stores the
        // reply and posts a call.
        ProcessManager.getInstance().addProcess(this, new BaseReq("mailList.do"), this);
    }

    @Override
    public void findViews() {
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPassword = (EditText) findViewById(R.id.etPassword);
        spMail = (Spinner) findViewById(R.id.spMail);
        tvTips = (TextView) findViewById(R.id.tvTips);
        butSubmit = findViewById(R.id.butSubmit);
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
        if (id == Constants.WHAT_CALL_UPDATE_LIST) {
            List<Mail> mails = mResp.getMailList();
            spMail.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mails));
            // The kind handed in with KEY_TYPE is preselected and locked. If it is null or matches
            // no entry, the spinner keeps its first entry and stays enabled. If several entries
            // match, the last one wins.
            String type = getIntent().getStringExtra(ImportAnimActivity.KEY_TYPE);
            for (int i = 0; i < mails.size(); i++) {
                if (mails.get(i).getMailAddr().equals(type)) {
                    spMail.setSelection(i);
                    spMail.setEnabled(false);
                }
            }
        } else if (id == Constants.WHAT_FAIL) {
            showToastText(String.valueOf(args[0]));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == butSubmit) {
            Mail mail = (Mail) spMail.getSelectedItem();
            // Checks run in order: account, then mailbox kind, then password. Only the first
            // missing field is reported.
            if (TextUtils.isEmpty(etAccount.getText())) {
                showToastText("请输入邮箱账号");
            } else if (mail == null) {
                showToastText("请选择邮箱类型");
            } else if (TextUtils.isEmpty(etPassword.getText())) {
                showToastText("请输入邮箱密码");
            } else {
                // "0" adds a new mailbox; "1" imports again from one the user already has.
                String opr = getIntent().getStringExtra(ImportAnimActivity.KEY_OPR);
                Intent intent = new Intent(this, ImportAnimActivity.class);
                intent.putExtra(ImportAnimActivity.KEY_ACC, etAccount.getText().toString());
                intent.putExtra(ImportAnimActivity.KEY_PASS, etPassword.getText().toString());
                // When the caller sent no KEY_OPR, a plain add ("0") is assumed.
                intent.putExtra(ImportAnimActivity.KEY_OPR, opr == null ? "0" : opr);
                intent.putExtra(ImportAnimActivity.KEY_TYPE, mail.getMailAddr());
                intent.putExtra(ImportAnimActivity.KEY_TIPS, getIntent().getStringExtra(ImportAnimActivity.KEY_TIPS));
                startActivityForResult(intent, Constants.RESULT_IMPORT_MAIL);
            }
        }
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("mailList.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (MailListResp) responseBean;
                // The reply is handled on the UI thread through call(), not here.
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        // Returning true for every reply, including ones with other keys.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_PASS the password was refused and the user types it again here.
        if (requestCode == Constants.RESULT_IMPORT_MAIL) {
            if (resultCode == RESULT_OK) {
                // Passes the success back to this screen's own caller and closes it.
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // Sets the result for the caller but does not finish, so the user can correct the
                // password and submit again.
                setResult(RESULT_CANCELED, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
