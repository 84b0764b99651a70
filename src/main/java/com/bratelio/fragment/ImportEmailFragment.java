/*
 * Lists the user's saved mailboxes and starts either a new mailbox setup or a mail import for one
 * of them. Each onStart sends a "usrMailList.do" request; onDone keeps the successful response in
 * mResp and posts WHAT_CALL_UPDATE_LIST, and call then hands the list to the adapter on the
 * handler's thread, or shows the failure text. A tap on the add item opens AddEmailActivity, while
 * a tap on a mailbox opens ImportAnimActivity with that account and type. onActivityResult
 * finishes the host activity on success, reopens setup with the remembered account on RESULT_PASS,
 * and reloads the list when a cancelled screen asks for it.
 */
package com.bratelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.activity.AddEmailActivity;
import com.bratelio.activity.ImportAnimActivity;
import com.bratelio.adapter.ImportEmailAdapter;
import com.bratelio.bean.resp.UsrMailListResp;
import com.bratelio.bean.vo.UsrMail;
import com.bratelio.holder.ImportEmailHolder;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

/**
 * 邮箱记录
 *
 */
public class ImportEmailFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private ImportEmailAdapter mAdapter;
    private UsrMailListResp mResp;
    /**
     * Last tapped mailbox; only its account and type are kept across recreation, in the two fields
     * below.
     */
    private UsrMail selUsrMail;
    /**
     * Account of the tapped mailbox, saved in the instance state so a RESULT_PASS delivered after
     * recreation can still prefill AddEmailActivity.
     */
    private String mSelAccount;
    private String mSelType;

    public static ImportEmailFragment newInstance() {
        return new ImportEmailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the selection saved by onSaveInstanceState; on a fresh start both values stay
        // null.
        if (savedInstanceState != null) {
            mSelAccount = savedInstanceState.getString("sel_account");
            mSelType = savedInstanceState.getString("sel_type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sel_account", mSelAccount);
        outState.putString("sel_type", mSelType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_import_email);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches on every start, so returning from a child screen also reloads the list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        reqEmail();
    }

    @Override
    public void call(int what, Object... params) {
        if (what == Constants.WHAT_CALL_UPDATE_LIST) {
            // Relies on mResp being set by the successful onDone that posted this message.
            mAdapter.setList(mResp.getUsrMailList());
            mAdapter.notifyDataSetChanged();
        } else if (what == Constants.WHAT_FAIL) {
            // params[0] is the response's error text passed by onDone.
            showToastText(String.valueOf(params[0]));
        }
    }

    @Override
    public void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void addAction() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ImportEmailAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new ImportEmailHolder.onItemClickListener() {
            @Override
            public void onItemOlick(int position, int type) {
                // 类型 2 为“添加邮箱”项
                if (type == 2) {
                    MobclickAgent.onEvent(getContext(),"EmailInportAddEmail");
                    Intent intent = new Intent(getContext(), AddEmailActivity.class);
                    // The advertising tips are only passed once a list response has arrived.
                    if (mResp != null)
                        intent.putExtra("KEY_TIPS", mResp.getAdvWords());
                    startActivityForResult(intent, Constants.RESULT_ADD_MAIL);
                } else {
                    // The adapter position is mapped back to the mailbox, and its account and type
                    // are remembered for a later RESULT_PASS.
                    selUsrMail = mAdapter.getItem(position);
                    mSelAccount = selUsrMail.getMailUsr();
                    mSelType = selUsrMail.getMailType();
                    MobclickAgent.onEvent(getContext(),"EmailInportExistEmail");
                    Intent intent = new Intent(getContext(), ImportAnimActivity.class);
                    intent.putExtra("KEY_ACCOUNT", selUsrMail.getMailUsr());
                    // "1" is the same operation flag passed to AddEmailActivity on RESULT_PASS.
                    intent.putExtra("KEY_OPR", "1");
                    intent.putExtra("KEY_TYPE", selUsrMail.getMailType());
                    if (mResp != null)
                        intent.putExtra("KEY_TIPS", mResp.getAdvWords());
                    startActivityForResult(intent, Constants.RESULT_IMPORT_MAIL);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void reqEmail() {
        // Request keyed by the action name; onDone filters responses by this same key.
        BaseReq baseReq = new BaseReq("usrMailList.do");
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses for other keys are left to the base class.
        if ("usrMailList.do".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (UsrMailListResp) responseBean;
                // Posted through the handler so the adapter is updated from call rather than from
                // this callback.
                runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.RESULT_IMPORT_MAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful import closes the whole host activity, not just this fragment.
                getActivity().finish();
            } else if (resultCode == ImportAnimActivity.RESULT_PASS) {
                // RESULT_PASS reopens setup for the same mailbox using the remembered account and
                // type, because selUsrMail may not survive recreation.
                Intent intent = new Intent(getContext(), AddEmailActivity.class);
                intent.putExtra("KEY_OPR", "1");
                intent.putExtra("KEY_ACCOUNT", mSelAccount);
                intent.putExtra("KEY_TYPE", mSelType);
                startActivity(intent);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled import only reloads when the result explicitly sets needRefresh.
                if (data != null && data.getBooleanExtra("needRefresh", false)) {
                    onRefresh();
                }
            }
        } else if (requestCode == Constants.RESULT_ADD_MAIL) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null && data.getBooleanExtra("needRefresh", false)) {
                    onRefresh();
                }
            }
        } else {
            // Request codes this fragment did not start go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
