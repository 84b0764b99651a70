/*
 * Shows the banks returned by "myBank" and lets the user toggle which ones they follow, then saves
 * the choice on leaving. mLst holds the org codes to be saved. It is seeded in call from entries
 * whose gzFlg is "1", and each tap toggles both the adapter's isSelected flag and that bank's code
 * in mLst. On back, setMyBanke joins mLst with commas, sends "setMyBank" and clears the list.
 * onDone maps each response key and result to an id for call.
 */
package com.bratelio.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.bratelio.R;
import com.bratelio.adapter.FollowBankAdapter;
import com.bratelio.bean.req.SetMyBankData;
import com.bratelio.bean.resp.myBankResp;
import com.bratelio.bean.vo.OrgListinof;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注银行
 */
public class FollowBankActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView gridView;
    private FollowBankAdapter adapter;

    myBankResp resp;
    /**
     * Org codes to save as followed, seeded from server flags in call and toggled by taps.
     */
    List<String> mLst=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_main_follow_bank);
        // Refreshing only re-sends the myBank request.
        onRefresh();//加载信息
        //禁止左滑
        slideCloseEnable(false);
    }

    @Override
    public void findViews() {
        gridView = (RecyclerView) findViewById(R.id.gridview_check);
    }


    @Override
    public void addAction() {
        gridView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                1));
        gridView.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                0));
        adapter = new FollowBankAdapter(this);
        adapter.setItemClickListener(new onItemClickListener() {
            @Override
            public void onItemOlick(int position) {
                // Flips the tapped position's selection flag and hands the same collection back to
                // the adapter.
                if (adapter.isSelected.get(position)) {
                    adapter.isSelected.put(position, false);
                    adapter.setIsSelected(adapter.isSelected);
                } else {
                    adapter.isSelected.put(position, true);
                    adapter.setIsSelected(adapter.isSelected);
                }

                //银行关注列表
                OrgListinof awardListInfo=adapter.getItem(position);
                // The trimmed code is toggled in step with the flag above. For example, tapping a
                // bank with code " A1" adds "A1", and a second tap removes it again.
                String str = awardListInfo.getOrgCode().trim();
                if (!mLst.contains(str)) {
                    mLst.add(str);
                }else{
                    mLst.remove(str);
                }

            }
        });
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
	}
    
    private void reqLuckySelect() {
        showLoadSmall();
        // The myBank request carries no body data.
        BaseReq baseReq = new BaseReq("myBank");
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    private void setMyBanke() {
        SetMyBankData setMyBankData = new SetMyBankData();

        // Joins the codes and drops the trailing comma, so ["A", "B"] becomes "A,B".
        StringBuilder sb = new StringBuilder();
        for (String str : mLst) {
            sb.append(str + ",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // An empty selection is sent as a single comma rather than an empty string.
        if(TextUtils.isEmpty(sb.toString())){
            setMyBankData.setOrgCodeList(",");
        }else {
            setMyBankData.setOrgCodeList(sb.toString());
        }

        BaseReq req = new BaseReq("setMyBank", setMyBankData);
        ProcessManager.getInstance().addProcess(this, req, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("myBank".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                resp = (myBankResp) responseBean;
                // A successful reply whose list is null or empty is reported through WHAT_FAIL
                // with the no-followed-banks text.
                if (resp.getOrgList() != null && !resp.getOrgList().isEmpty()) {
                    runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
                } else {
                    runCallFunctionInHandler(Constants.WHAT_FAIL, "暂无关注银行");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
            }
        }

        // Checked independently of the myBank branch, so each key maps to its own pair of ids.
        if ("setMyBank".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                runCallFunctionInHandler(Constants.WHAT_LOGIN_SUCCESS);
            } else {
                runCallFunctionInHandler(Constants.WHAT_ZPCJ_FAIL, responseBean.getRspInf());
            }
        }

        return super.onDone(responseBean);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Saving runs after super.onBackPressed. mLst is cleared afterwards.
        setMyBanke();
        mLst.clear();
    }
    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void call(int id, Object... args) {
        if (id == Constants.WHAT_CALL_UPDATE) {
            adapter.setData(resp.getOrgList());
            adapter.notifyDataSetChanged();

            //是否已关注
            for(OrgListinof org:resp.getOrgList()){
                // Adds banks the server already marks with flag "1", so they stay followed when
                // saved unless tapped off.
                if("1".contains(org.getGzFlg())){
                    mLst.add(org.getOrgCode());
                }
            }
            
            clossAllLayout();
        } else if (id == Constants.WHAT_FAIL) {
            showError(String.valueOf(args[0]), null);
        }
        // Save results use separate ids: success does nothing here, and failure shows the server
        // message as a toast.
        if (id==Constants.WHAT_LOGIN_SUCCESS) {
            
        }else if (id==Constants.WHAT_ZPCJ_FAIL) {
            showToastText(String.valueOf(args[0]));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        reqLuckySelect();
    }
}
