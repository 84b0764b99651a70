/*
 * Collects a bill by hand: a bank picked from a list, the card's last four digits, holder name,
 * amount, credit limit, and statement and repayment days picked from 1 to 31. Requests go through
 * ProcessManager with this fragment as the callback. onDone sorts replies by key, and it posts the
 * save result and any failure through runCallFunctionInHandler to call. The bank list loads once
 * at start and again from a tap on the bank field while it is still missing.
 */
package com.bratelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.bean.req.BilSetReqData;
import com.bratelio.bean.req.BnkListReqData;
import com.bratelio.bean.resp.BnkListResp;
import com.bratelio.bean.vo.Bnk;
import com.bratelio.dialog.DialogChoice;
import com.bratelio.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动添加: a bill entered by hand. The banks come from bnkList.do (busType "3", bills); the
 * bill is saved with bilSet.do, and the import screen then closes with RESULT_OK.
 */
public class ImportManualFragment extends BaseFragment {

    private TextView tvBank, tvZDDate, tvHKDate;
    private EditText etCard4, etName, etAmt, etQuota;
    private View butSubmit;
    /**
     * Null until a bnkList.do reply succeeds. onStart and the bank tap both treat null as the
     * signal to request again.
     */
    private ArrayList<Bnk> mBanks;
    /**
     * The chosen bank; it stays null until one is picked, and submit refuses while it is null.
     */
    private Bnk selBank;

    public static ImportManualFragment newInstance() {
        return new ImportManualFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_import_manual);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a start with no list yet asks for banks, which also covers one after a failed load.
        // A list already held is kept when the fragment starts again.
        if (mBanks == null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        BnkListReqData reqData = new BnkListReqData();
        reqData.setBusType("3");
        ProcessManager.getInstance().addProcess(getContext(), new BaseReq("bnkList.do", reqData), this);
    }

    @Override
    public void findViews() {
        tvBank = (TextView) findViewById(R.id.tvBank);
        tvZDDate = (TextView) findViewById(R.id.tvZDDate);
        tvHKDate = (TextView) findViewById(R.id.tvHKDate);
        etCard4 = (EditText) findViewById(R.id.etCard4);
        etName = (EditText) findViewById(R.id.etName);
        etAmt = (EditText) findViewById(R.id.etAmt);
        etQuota = (EditText) findViewById(R.id.etQuota);
        butSubmit = findViewById(R.id.butSubmit);
    }

    @Override
    public void addAction() {
        tvBank.setOnClickListener(this);
        tvZDDate.setOnClickListener(this);
        tvHKDate.setOnClickListener(this);
        butSubmit.setOnClickListener(this);
    }

    @Override
    public void call(int id, Object... args) {
        // WHAT_CALL_FINISH comes only from a successful bilSet.do. Setting RESULT_OK before
        // finishing tells the calling screen that a bill was added.
        if (id == Constants.WHAT_CALL_FINISH) {
            showToastText("添加成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (id == Constants.WHAT_FAIL) {
            // args[0] is the server's rspInf passed on by onDone. String.valueOf turns a null
            // message into the text "null".
            showToastText(String.valueOf(args[0]));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvBank) {
            // With no list yet, the tap only starts a new load and shows nothing, so the user must
            // tap again once the list arrives.
            if (mBanks == null) {
                onRefresh();
                return;
            }
            final List<String> names = new ArrayList<>();
            for (Bnk bnk : mBanks) {
                names.add(bnk.getBnkNm());
            }
            choose("选择银行", null, names, new DialogChoice.onDone() {
                @Override
                public void onDone(Object selectObj) {
                    // The chosen name maps back to a bank by its first index in names, which was
                    // built in mBanks order. With two banks of the same name, the first one is
                    // always taken.
                    selBank = mBanks.get(names.indexOf(selectObj));
                    tvBank.setText(selBank.getBnkNm());
                }
            });
        } else if (v == tvZDDate || v == tvHKDate) {
            final TextView tvDay = (TextView) v;
            List<String> days = new ArrayList<>();
            // Days 1 to 31 are offered for both fields whatever the month. The picked text, for
            // example "15", is kept in the TextView itself and read back on submit.
            for (int i = 1; i <= 31; i++) {
                days.add(String.valueOf(i));
            }
            choose(v == tvZDDate ? "账单日" : "还款日", "日", days, new DialogChoice.onDone() {
                @Override
                public void onDone(Object selectObj) {
                    tvDay.setText(String.valueOf(selectObj));
                }
            });
        } else if (v == butSubmit) {
            // Checks run in this order and stop at the first failure, with one toast. Only the
            // length of the card tail is checked here. The limit field is not required and is sent
            // as typed, even when empty.
            if (selBank == null) {
                showToastText("请选择银行");
            } else if (etCard4.getText().length() != 4) {
                showToastText("卡尾号必须为4位数字");
            } else if (TextUtils.isEmpty(etName.getText())) {
                showToastText("请输入持卡人姓名");
            } else if (TextUtils.isEmpty(etAmt.getText())) {
                showToastText("请输入账单金额");
            } else if (TextUtils.isEmpty(tvZDDate.getText()) || TextUtils.isEmpty(tvHKDate.getText())) {
                showToastText("请选择账单日和还款日");
            } else {
                reqBilSet();
            }
        }
    }

    /**
     * unit is optional, and null skips setUnit. The onDone callback decides what happens with the
     * picked item.
     */
    private void choose(String title, String unit, List<String> data, DialogChoice.onDone onDone) {
        DialogChoice dialog = new DialogChoice(getActivity());
        dialog.setTitle(title);
        if (unit != null) {
            dialog.setUnit(unit);
        }
        dialog.setData(data);
        dialog.setMonDone(onDone);
        dialog.show();
    }

    /**
     * Reached only after submit's checks, so selBank is non-null here. Every value is sent as
     * typed or picked, untrimmed.
     */
    private void reqBilSet() {
        BilSetReqData reqData = new BilSetReqData();
        reqData.setBnkCode(selBank.getBnkCode());
        reqData.setBnkNm(selBank.getBnkNm());
        reqData.setCrdLast(etCard4.getText().toString());
        reqData.setUsrNm(etName.getText().toString());
        reqData.setBilAmt(etAmt.getText().toString());
        reqData.setBilLimit(etQuota.getText().toString());
        reqData.setBilDay(tvZDDate.getText().toString());
        reqData.setHkDay(tvHKDate.getText().toString());
        ProcessManager.getInstance().addProcess(getContext(), new BaseReq("bilSet.do", reqData), this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Replies are matched by request key. A failed reply to either request falls to the last
        // branch, which shows its message.
        if ("bnkList.do".equals(responseBean.getKey()) && responseBean.isSuccess()) {
            // A successful list replaces mBanks, and the chooser opens only on the next tap of the
            // bank field.
            mBanks = ((BnkListResp) responseBean).getCrdList();
        } else if ("bilSet.do".equals(responseBean.getKey()) && responseBean.isSuccess()) {
            runCallFunctionInHandler(Constants.WHAT_CALL_FINISH);
        } else {
            runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
        }
        return true;
    }
}
