/*
 * Shows the user's bill list with a bill count, a total amount, pull-to-refresh and an add button.
 * The list comes from a bilIndex.do request sent through ProcessManager; onDone stores the
 * response in mResp and posts WHAT_CALL_UPDATE_LIST so that call() updates the views on the main
 * thread. Tapping a bill's lack control flips its repayment status and the total on screen at
 * once, then sends bilChgSts.do; success refreshes that item, failure shows the message and
 * reloads the list. Reloads are triggered by onResume, selection, swipe, EventRefresh and returns
 * from the import and detail screens.
 */
package com.bratelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.vallalor.common.widget.text.MoneyTextView;
import com.bratelio.R;
import com.bratelio.activity.BillDetailActivity;
import com.bratelio.activity.ImportActivity;
import com.bratelio.adapter.BillAdapter;
import com.bratelio.bean.req.BilChgStsReqData;
import com.bratelio.bean.resp.BilChgStsResp;
import com.bratelio.bean.resp.BilIndexResp;
import com.bratelio.bean.vo.Bill;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.holder.BillHolder;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

public class BillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * Request codes from Constants.getValue(), matched in onActivityResult to tell which screen
	 * returned.
	 */
	private static final int Result_ImportActivity = Constants.getValue();
	private static final int Result_BillDetailActivity = Constants.getValue();
	private SwipeRefreshLayout swipeRefresh;
	private View butAdd;
	private RecyclerView mRecyclerView;
	private BillAdapter mAdapter;
	private MoneyTextView tvBilTotalAmt;
	private TextView tvbilSum;
	/**
	 * Last successful bilIndex.do response, read by call(); null until the first load, which makes
	 * onResume load.
	 */
	private BilIndexResp mResp;

	public static BillFragment newInstance()
	{
		return new BillFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_bill_list);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads when the tab is selected or nothing has been loaded yet.
		if (isSelect() || mResp == null)
		{
			onRefresh();
			MobclickAgent.onEvent(getContext(), "AccountBill");
		}
	}

	@Override
	public void onRefresh()
	{
		reqBill();
	}

	@Override
	public void call(int id, Object... args)
	{
		if (id == Constants.WHAT_CALL_UPDATE_LIST)
		{
			// Runs on the main thread via the Handler, reading mResp set in onDone.
			swipeRefresh.setRefreshing(false);
			tvbilSum.setText(mResp.getBilSum());
			tvBilTotalAmt.setText(mResp.getBilTotalAmt());
			mAdapter.setList(mResp.getBilList());
			mAdapter.setActive(mResp.getActiveTitle(), mResp.getActiveUrl());
			mAdapter.notifyDataSetChanged();
			mRecyclerView.scrollToPosition(0);
		}
		else if (Constants.WHAT_FAIL == id)
		{
			// args[0] is the server's response info text.
			showToastText(String.valueOf(args[0]));
			swipeRefresh.setRefreshing(false);
		}
		else if (Constants.WHAT_CALL_UPDATE_ITEM == id)
		{
			// args[0] is the item position, boxed to Integer when passed through varargs.
			mAdapter.notifyItemChanged(((Integer) args[0]).intValue());
		}
	}

	@Override
	public void findViews()
	{
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		butAdd = findViewById(R.id.butAdd);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		tvbilSum = (TextView) findViewById(R.id.tvbilSum);
		tvBilTotalAmt = (MoneyTextView) findViewById(R.id.tvBilTotalAmt);
	}

	@Override
	public void addAction()
	{
		swipeRefresh.setColorSchemeResources(R.color.red, R.color.blue, R.color.yellow, R.color.green);
		swipeRefresh.setOnRefreshListener(this);
		butAdd.setOnClickListener(this);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mAdapter = new BillAdapter();

		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setListener(new BillHolder.onItemClickListener()
		{
			@Override
			public void onItemOlick(int position, int viewType)
			{
				// view types 0 and 2 start adding a bill, 1 opens the bill detail
				if (viewType == 0 || viewType == 2)
				{
					addBill();
				}
				else if (viewType == 1)
				{
					Intent intent = new Intent(getContext(), BillDetailActivity.class);
					intent.putExtra("KEY_DATA", mAdapter.getList());
					intent.putExtra("KEY_POSITION", position);
					startActivityForResult(intent, Result_BillDetailActivity);
				}
			}

			@Override
			public void onLackChange(int posittion)
			{
				Bill bill = mAdapter.getItem(posittion);
				if (bill != null)
				{
					// Total and status change on screen before the server replies. Example: total
					// 1000, bill 200, status "s" gives 1200 and "u"; any other status gives 800
					// and "s".
					float billAmt = Utils.StringToNumber(bill.getBilAmt()).floatValue();
					float totalAmt;
					if ("s".equalsIgnoreCase(bill.getHkSts()))
					{
						totalAmt = tvBilTotalAmt.getMoney() + billAmt;
						bill.setHkSts("u");
					}
					else
					{
						totalAmt = tvBilTotalAmt.getMoney() - billAmt;
						bill.setHkSts("s");
					}
					tvBilTotalAmt.setText(String.valueOf(totalAmt));
					tvBilTotalAmt.increAnim();
					reqBilChgSts(posittion, bill);
				}
			}
		});

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
		dividerItemDecoration.setItemSize(getResources().getDimensionPixelSize(R.dimen.sxp_margin_middle));
		dividerItemDecoration.setColor(getResources().getColor(R.color.background));
		mRecyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	public void onClick(View v)
	{
		// Clicks that Utils.isFastClick reports as too quick are ignored.
		if (Utils.isFastClick())
		{
			return;
		}
		if (v == butAdd)
		{
			addBill();
		}
	}

	public void addBill()
	{
		// Logged-in users go straight to ImportActivity; others first see the login dialog, whose
		// success opens ImportActivity and reloads the list.
		if (Global.getInstance().isLogin())
		{
			MobclickAgent.onEvent(getContext(), "AddAccount");
			Intent intent = new Intent(getContext(), ImportActivity.class);
			startActivityForResult(intent, Result_ImportActivity);
		}
		else
		{
			DialogLogin dialogLogin = new DialogLogin(getActivity());
			dialogLogin.setLoginListener(new DialogLogin.onLoginListener()
			{
				@Override
				public void loginSuccess()
				{
					Intent intent = new Intent(getContext(), ImportActivity.class);
					startActivityForResult(intent, Result_ImportActivity);
					reqBill();
				}
			});
			dialogLogin.show();
		}
	}

	@Override
	public void onSelect(boolean select)
	{
		// Reloads only when becoming selected while logged in.
		if (select && Global.getInstance().isLogin())
		{
			onRefresh();
		}
	}

	private void reqBill()
	{
		BaseReq baseReq = new BaseReq("bilIndex.do");
		baseReq.setEnableCache(true);
		ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
	}

	private void reqBilChgSts(final int posittion, final Bill bill)
	{
		if (bill != null)
		{
			BilChgStsReqData reqData = new BilChgStsReqData();
			reqData.setBilDt(bill.getBilDt());
			reqData.setBnkId(bill.getBnkId());
			// hkSts has already been flipped by onLackChange, so oprType is "1" when the bill is
			// now "s" and "0" otherwise.
			reqData.setOprType(bill.getHkSts().equalsIgnoreCase("s") ? "1" : "0");

			BaseReq baseReq = new BaseReq("bilChgSts.do", reqData);
			ProcessManager.getInstance().addProcess(getContext(), baseReq, new ProcessListener()
			{
				@Override
				public boolean onDone(BaseResp responseBean)
				{
					if (responseBean.isSuccess())
					{
						BilChgStsResp resp = (BilChgStsResp) responseBean;
						// Only a successful response updates the bill's display fields. On failure
						// the list and total are reloaded from the server.
						bill.setBilShowNum(resp.getBilShowNum());
						bill.setBilShowSts(resp.getBilShowSts());
						bill.setLackFlg(resp.getLackFlg());
						// Position is read back in call's WHAT_CALL_UPDATE_ITEM branch to redraw
						// just that row.
						runCallFunctionInHandler((Constants.WHAT_CALL_UPDATE_ITEM), posittion);
					}
					else
					{
						runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
						reqBill();
					}
					return true;
				}
			});
		}
	}

	@Override
	public boolean onDone(BaseResp responseBean)
	{
		// Responses with other keys are ignored here; bilChgSts.do results go to their own
		// listener.
		if ("bilIndex.do".equals(responseBean.getKey()))
		{
			if (responseBean.isSuccess())
			{
				mResp = ((BilIndexResp) responseBean);
				runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE_LIST);
			}
			else
			{
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A return from ImportActivity reloads only on RESULT_OK; a return from BillDetailActivity
		// always reloads.
		if (requestCode == Result_ImportActivity)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				onRefresh();
			}
		}
		else if (requestCode == Result_BillDetailActivity)
		{
			onRefresh();
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
