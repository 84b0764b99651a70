/*
 * Loads the branch list of one merchant, given by the KAY_ID extra, for the user's current city
 * and shows it in a RecyclerView. The request goes out from onCreate. onDone keeps a successful
 * response in mResp and signals call, which fills the adapter. Tapping a branch opens
 * BusinessDetailActivit with the full list and the tapped position.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.bratelio.R;
import com.bratelio.adapter.FendianAdapter;
import com.bratelio.bean.req.MerBranchReqData;
import com.bratelio.bean.resp.PrefMerchantResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.listener.onItemClickListener;
import com.bratelio.utils.Constants;

/**
 * 分店列表页面
 *
 */
public class FenDianListActivity extends BaseActivity {
	
	/**
	 * Intent extra key the caller sets to the merchant id. If it is missing, merId is null and is
	 * still sent.
	 */
	public static final String KAY_ID = "KAY_ID";

	private RecyclerView mRecyclerView;
	private FendianAdapter mAdapter;

	private String merId;
	private PrefMerchantResp mResp;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_fengdian_list);
		merId = getIntent().getStringExtra(KAY_ID);
		// The request is made once here. The screen has no refresh path.
		reqMerBranch();

	}

	@Override
	public void findViews() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
	}

	@Override
	public void addAction() {
		mAdapter = new FendianAdapter();
		mRecyclerView.setAdapter(mAdapter);

		mAdapter.setItemClickListener(new onItemClickListener() {
			@Override
			public void onItemOlick(int position) {
				Intent intent = new Intent(FenDianListActivity.this, BusinessDetailActivit.class);
				// Passes the whole list plus the index rather than one item, so the detail screen
				// gets every branch.
				intent.putExtra("KEY_DATA", mAdapter.getData());
				intent.putExtra("KEY_POSITION", position);
				startActivity(intent);
			}
		});

	}

	/**加载门店信息**/
	private void reqMerBranch() {
		showLoadFull();
		MerBranchReqData merBranchReqData = new MerBranchReqData();
		merBranchReqData.setMerId(merId);
		// The city is read from the Global singleton at request time, so the results depend on
		// whatever city is stored there.
		merBranchReqData.setCityName(Global.getInstance().getCity());
		BaseReq req = new BaseReq("merBranch",merBranchReqData);
		ProcessManager.getInstance().addProcess(this,req,this);
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
		// Any id other than WHAT_FAIL counts as success and reads mResp, which onDone sets just
		// before sending WHAT_CALL_UPDATE.
		if (id == Constants.WHAT_FAIL) {
			showError(String.valueOf(args[0]),null);
		}else {
			mAdapter.setData(mResp.getPrefMerList());
			mAdapter.notifyDataSetChanged();
			clossAllLayout();
		}
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		if ("merBranch".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				mResp = (PrefMerchantResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		return super.onDone(responseBean);
	}

}
