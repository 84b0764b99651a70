/*
 * Lets the user pick their banks from a grid and saves the choice to the server. The list comes
 * either from local storage on first start or from a "getMyBanks" request. onResponse turns
 * replies into messages, and onMessage applies them to the adapter. OK or the set-banks button
 * sends a "setMyBanks" request with the codes of the banks flagged "1". A successful save stores
 * the flags locally and ends the screen through finishWithResult, which reports the bank count to
 * the caller.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import com.bratelio.R;
import com.bratelio.activity.adapter.BankAdapter;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.SetMyBanksReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetMyBanksResp;
import com.bratelio.bean.vo.Bank;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;

import java.util.ArrayList;

/**
 * @note 添加/删除银行卡
 */
public class SelcetBankActivity extends BaseActivity {
	/**
	 * Last loaded bank list; after a successful save its banks take the focus flags from the
	 * adapter, and it is what gets stored locally.
	 */
	private GetMyBanksResp myBanksResp;

	private GridView gridView;
	private BankAdapter adapter;
	private ImageButton skipButton;
	private View titleBar1;
	private View titleBar2;
	private Button setBanksButton;
	private Button okButton;
	/**
	 * Handle of the latest getMyBanks request, cancelled on MSG_CANCEL; the setMyBanks request is
	 * not kept here.
	 */
	private RequestHandle pendingRequest;

	/**
	 * Count handed back to the caller; refreshed from the adapter when the list loads and after a
	 * save.
	 */
	private int bankCount;

	/**
	 * Read from the "isFisrtStart" extra in initViews, default false; it selects the title bar,
	 * the set-banks button, the data source, and whether finishing opens the home screen.
	 */
	private boolean isFirstStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hisun_activity_add_backcard);

		// initViews must come first: it reads isFirstStart and finds the views that bindListeners
		// wires up, and bindListeners creates the adapter that onMessage needs.
		initViews();
		bindListeners();

		// On first start the stored list is posted straight to onMessage instead of asking the
		// server.
		if (isFirstStart) {
			sendMessage(MSG_MY_BANKS_LOADED, AccountInfoUtils.getMyBanks(this));
		} else {
			requestMyBanks();
		}
	}

	public void requestMyBanks() {
		BaseReq req = new BaseReq();
		req.setKey("getMyBanks");
		req.setReqData(new BaseReqData());
		pendingRequest = sendRequest(req);
	}

	@Override
	public boolean onResponse(BaseResp resp) {
		dismissProgress();

		if (resp.getKey().equals("getMyBanks")) {
			if (resp.isSuccess()) {
				GetMyBanksResp banksResp = (GetMyBanksResp) resp;
				AppGlobals.log(banksResp);

				sendMessage(MSG_MY_BANKS_LOADED, banksResp);
			} else {
				sendMessage(MSG_NETWORK_ERROR);
			}
		} else if (resp.getKey().equals("setMyBanks")) {
			if (resp.isSuccess()) {
				sendMessage(MSG_MY_BANKS_SAVED);
				
				// 同步选中状态
				for (Bank cnewBank : myBanksResp.getBanks()) {
					for (Bank oldBank : adapter.getBanks()) {
						if (cnewBank.getBankCode().equals(oldBank.getBankCode())) {
							cnewBank.setIsFocus(oldBank.getIsFocus());
						}
					}
				}
				
				AccountInfoUtils.saveMyBanks(this,myBanksResp);
			} else {
				showToast("请求失败");
				AppGlobals.logError("Error", new RuntimeException("SelcetBankActivity.onDone faild"));
			}
		}

		return false;
	}

	@Override
	public void onMessage(int what, Object... obj) {
		if (what == MSG_RETRY) {
			showLoading();
			requestMyBanks();
		} else if (what == MSG_NETWORK_ERROR) {
			showNetworkError("网络异常，请检查您的网络设置");
		} else if (what == MSG_MY_BANKS_LOADED) {
			// With no bank data the screen just closes, reporting the current bankCount.
			if (obj[0] == null) {
				finishWithResult();
				AppGlobals.log((Object) "银行数据错误");
			} else {
				myBanksResp = (GetMyBanksResp) obj[0];

				adapter.setBanks(myBanksResp.getBanks());

				// On first start the banks count as configured already when at least one loaded
				// bank is flagged "1".
				if (isFirstStart) {
					boolean isValid = false;
					for (Bank bank : adapter.getBanks()) {
						if (bank.getIsFocus() != null && bank.getIsFocus().equals("1")) {
							isValid = true;
						}
					}
					if (isValid)
						AccountInfoUtils.setBanksConfigured(this);
				}

				adapter.notifyDataSetChanged();
				bankCount = adapter.getFocusCount();

				showContent();
			}
		} else if (what == MSG_DATA_CHANGED) {
			adapter.notifyDataSetChanged();
		} else if (what == MSG_MY_BANKS_SAVED) {
			AccountInfoUtils.setBanksConfigured(this);

			bankCount = adapter.getFocusCount();
			finishWithResult();
		} else if (what == MSG_CANCEL) {
			// The outstanding list request is cancelled before leaving.
			cancelRequest(pendingRequest);
			finishWithResult();
		}
	}

	public void finishWithResult() {
		// The count goes out both through myBankCount and through the "bank_counts" extra.
		myBankCount = bankCount;

		// On first start, closing this screen also opens MainHomeActivity.
		if (isFirstStart) {
			startActivity(new Intent(this, MainHomeActivity.class));
		}

		setResult(Activity.RESULT_OK, new Intent().putExtra("bank_counts", bankCount));
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// Every key-down event is consumed here, so only other actions reach the default dispatch;
		// a back key-down ends the screen through finishWithResult with RESULT_OK.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				finishWithResult();
			}
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}

	@Override
	public void initViews() {
		super.initViews();

		gridView = (GridView) findViewById(R.id.gridView);
		skipButton = (ImageButton) findViewById(R.id.buttonSkip);

		titleBar1 = findViewById(R.id.layoutTitleBar1);
		titleBar2 = findViewById(R.id.layoutTitleBar2);

		setBanksButton = (Button) findViewById(R.id.buttonSetBanks);
		okButton = (Button) findViewById(R.id.buttonOk);
		isFirstStart = getIntent().getBooleanExtra("isFisrtStart", false);

		if (isFirstStart) {
			titleBar1.setVisibility(View.VISIBLE);
			titleBar2.setVisibility(View.GONE);
			setBanksButton.setVisibility(View.VISIBLE);
		} else {
			titleBar1.setVisibility(View.GONE);
			titleBar2.setVisibility(View.VISIBLE);
			setBanksButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();

		okButton.setOnClickListener(this);
		setBanksButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		gridView.setAdapter(adapter = new BankAdapter(this));
	}

	@Override
	public void onClick(View v) {
		// Skipping opens home without saving and without setting a result.
		if (v == skipButton) {
			startActivity(new Intent(this, MainHomeActivity.class));
			finish();
		} else if (v == setBanksButton || v == okButton) {
			// Nothing can be saved until a list has been loaded into the adapter.
			if (adapter.getBanks() == null) {
				return;
			}

			SetMyBanksReqData reqData = new SetMyBanksReqData();
			for (Bank bank : adapter.getBanks()) {
				if (bank.getIsFocus() != null && bank.getIsFocus().equals("1")) {
					reqData.addBankCode(bank.getBankCode());
				}
			}

			// If the request has no code list yet, an empty one is set so the request always
			// carries a list.
			if (reqData.getBankCode() == null) {
				reqData.setBankCode(new ArrayList<String>());
			}

			showProgress("正在设置银行");

			BaseReq req = new BaseReq();
			req.setKey("setMyBanks");
			req.setReqData(reqData);
			sendRequest(req);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The image manager is given this screen's handler in onResume and has it cleared here, so
		// a paused screen leaves it no handler.
		ImageManager.getInstance().setHandler((Handler) null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		ImageManager.getInstance().setHandler(handler);
	}
}
