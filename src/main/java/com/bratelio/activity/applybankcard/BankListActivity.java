/*
 * Shows credit-card banks in a grid with a banner carousel above them, and guides the user from
 * picking a card to the bank's online form. Picking a bank stores selectedBank and requires login
 * through CardLoginActivity. It then calls checkBankCard, whose status decides whether the card is
 * saved, the form opens in WebActivity, or a dialog appears. afterResumeAction carries state
 * across the trip to the form: returning while logged in asks whether the form was submitted. The
 * answer leads to ApplicationRecordActivity or back to the form. Network replies reach static
 * handlers that post message codes to handleMessage, which updates the views.
 */
package com.bratelio.activity.applybankcard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.bratelio.R;
import com.bratelio.activity.ActDetailActivity;
import com.bratelio.activity.BaseActivity;
import com.bratelio.activity.WebActivity;
import com.bratelio.activity.adapter.BankListAdapter;
import com.bratelio.activity.adapter.BannerAdapter;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.BaseReqData;
import com.bratelio.bean.req.CheckBankCardReqData;
import com.bratelio.bean.req.CreditCardListReqData;
import com.bratelio.bean.req.SetUserCardReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckBankCardResp;
import com.bratelio.bean.resp.GetCardBannerResp;
import com.bratelio.bean.resp.GetCreditCardListResp;
import com.bratelio.bean.vo.Banks;
import com.bratelio.bean.vo.BannerRecords;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.view.PointView;

import java.util.ArrayList;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class BankListActivity extends BaseActivity {
	/**
	 * One handle per request type, each cancelled before its own reload.
	 */
	RequestHandle creditCardListRequest;
	RequestHandle cardBannerRequest;

	private GridView bankGrid;
	private View searchButton;
	private BankListAdapter bankAdapter;

	private BannerAdapter bannerAdapter;
	private ViewFlow bannerFlow;
	private CircleFlowIndicator flowIndicator;
	private FrameLayout bannerContainer;

	/**
	 * Replaced by every list reply. Grid positions from BankItemClickListener index it.
	 */
	ArrayList<Banks> banks = new ArrayList<Banks>();

	Banks selectedBank;// 当前选中的银行
	PointView bannerPoints;
	ArrayList<BannerRecords> banners = new ArrayList<BannerRecords>();

	/**
	 * openCreateCardPage sets this to 2 when the user is logged in. onResume then resets it to 0
	 * and may show the completion dialog; any other value does nothing there.
	 */
	private int afterResumeAction = 0;// onResume时的标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_bank_list);
		initViews();
		initListeners();
		loadCreditCards();
		loadBanners();

	}

	@Override
	public void initViews() {
		super.initViews();

		bannerContainer = (FrameLayout) findViewById(R.id.frameLayoutView);
		bankGrid = (GridView) findViewById(R.id.listViewBankCard);
		searchButton = (View) findViewById(R.id.buttonSearch);
		bannerFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		bannerPoints = (PointView) findViewById(R.id.pointView);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		bannerAdapter = new BannerAdapter(BankListActivity.this);
		bannerFlow.setAdapter(bannerAdapter);
		bannerFlow.setOnViewSwitchListener(new BannerSwitchListener(this));
		bankAdapter = new BankListAdapter(BankListActivity.this);
		bankGrid.setAdapter(bankAdapter);
		bankGrid.setOnItemClickListener(new BankItemClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void handleMessage(int wc, Object... data) {
		if (wc == MSG_REQUEST_SUCCESS) {
			// 信用卡列表
			GetCreditCardListResp resp = (GetCreditCardListResp) data[0];
			// The loading indicator is hidden only when a reply object arrived.
			if (resp != null) {
				// The field and the adapter are set from the same reply, so a grid position picks
				// the matching bank.
				banks = resp.getBanks();
				bankAdapter.setData(resp.getBanks());
				bankAdapter.notifyDataSetChanged();
				hideLoading();
			}
		} else if (wc == MSG_BANNER_LOADED) {
			// Banner
			GetCardBannerResp resp = (GetCardBannerResp) data[0];
			if (resp != null && resp.getBannerRecords() != null
					&& resp.getBannerRecords().size() > 0) {

				// The indicator is wired each time banners arrive, and the dots restart at the
				// first page. For example, three banners give a PointView with 3 pages at index 0.
				bannerContainer.setVisibility(View.VISIBLE);
				bannerAdapter.setData(resp.getBannerRecords());
				bannerAdapter.notifyDataSetChanged();
				bannerFlow.setFlowIndicator(flowIndicator);
				flowIndicator.setViewFlow(bannerFlow);
				bannerPoints.setPageCount(resp.getBannerRecords().size());
				bannerPoints.setCurrentIndex(0);
				hideLoading();
			} else {
				// A null reply, which CardBannerHandler posts on failure, or an empty list hides
				// the whole banner area.
				bannerContainer.setVisibility(View.GONE);
			}

		} else if (wc == MSG_NETWORK_ERROR) {
			showToast("网络异常，请检查您的网络设置");
		} else if (wc == MSG_IMAGE_LOADED) {
			// Only images of type 13 refresh the banner adapter; any other type does nothing in
			// this branch.
			if (((ImageManager.ImageDesc) data[0]).getType() == 13)
				bannerAdapter.notifyDataSetChanged();
		} else if (wc == MSG_RETRY) {
			// Reloads both lists and shows the loading indicator.
			loadCreditCards();
			loadBanners();
			showLoading();
		} else if (wc == MSG_SHOW_ACT_DETAIL) {
			Intent intent = new Intent(BankListActivity.this,
					ActDetailActivity.class);
			// data[0] is the id string carried with the message.
			intent.putExtra("id", (String) data[0]);
			startActivity(intent);
		} else if (wc == MSG_SHOW_RECORDS) {
			startActivity(new Intent(BankListActivity.this,
					ApplicationRecordActivity.class));
		} else if (wc == MSG_CREATE_CARD) {
			openCreateCardPage();
		} else if (wc == MSG_IMAGE_LOADED) {
			bankAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 打开开卡页面
	 */
	public void openCreateCardPage() {
		// 打开开卡页面
		if (AppGlobals.isLoggedIn()) {
			// Set only when logged in, so the completion dialog appears on return only for a
			// logged-in user.
			afterResumeAction = 2;
		} else {
			afterResumeAction = 0;
		}
		// selectedBank must already be set; every path here starts after BankItemClickListener has
		// stored it.
		String url = selectedBank.getCreateCardUrl();
		Intent intent = new Intent(BankListActivity.this,
				WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * 初始化加载信用卡排序列表
	 */
	public void loadCreditCards() {
		CreditCardListReqData reqData = new CreditCardListReqData();
		BaseReq req = new BaseReq("getCreditCardList", reqData);
		cancelRequest(creditCardListRequest);
		creditCardListRequest = RequestManager.getInstance().sendRequest(BankListActivity.this,
				req, new CreditCardListHandler(this));
	}

	/**
	 * 保存选择的信用卡
	 */
	public void saveSelectedCard() {
		SetUserCardReqData reqData = new SetUserCardReqData();
		reqData.setBankCode(selectedBank.getBankCode());
		reqData.setCardId(selectedBank.getCardId());
		reqData.setCreditCardName(selectedBank.getCreditCardName());
		reqData.setBankName(selectedBank.getBankName());
		// Saves the picked card with status "1". Its success opens the form through
		// MSG_CREATE_CARD.
		reqData.setCardStatus("1");

		BaseReq req = new BaseReq("setUserCard", reqData);
		RequestManager.getInstance().sendRequest(BankListActivity.this, req,
				new SaveCardHandler(this));
	}

	/**
	 * 检查信用卡的申请状态
	 */
	public void checkBankCard() {
		CheckBankCardReqData reqData = new CheckBankCardReqData();
		// Only the bank code and card id identify the card in this check.
		reqData.setBankCode(selectedBank.getBankCode());
		reqData.setCardId(selectedBank.getCardId());
		BaseReq req = new BaseReq("checkBankCard", reqData);
		RequestManager.getInstance().sendRequest(BankListActivity.this, req,
				new CheckBankCardHandler(this));
	}

	/**
	 * 查询信用卡banner
	 */
	public void loadBanners() {
		BaseReqData reqData = new BaseReqData();
		BaseReq req = new BaseReq("getCardBanner", reqData);
		cancelRequest(cardBannerRequest);
		cardBannerRequest = RequestManager.getInstance().sendRequest(BankListActivity.this, req,
				new CardBannerHandler(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_LOGIN_CHECK_CARD) {
			if (resultCode == RESULT_OK) {
				// Login came from a bank tap, so the check resumes with the selectedBank stored
				// before the login.
				checkBankCard();
			}
		} else if (requestCode == REQUEST_LOGIN) {// 打开申请记录
			if (resultCode == RESULT_OK)
				startActivity(new Intent(BankListActivity.this,
						ApplicationRecordActivity.class));
		}
	}

	@Override
	public void onResume() {
		// Registers this screen's image handler before resuming, so image-load results come to
		// this screen.
		ImageManager.getInstance().setHandler(imageHandler);
		super.onResume();
		if (afterResumeAction == 2) {
			// Reset before the check, so the dialog appears at most once per trip to the form.
			afterResumeAction = 0;

			// Login is checked again at resume time; a logged-out user sees no dialog.
			if (AppGlobals.isLoggedIn()) {
				showCompleteInfoDialog();
			}
		}
	}

	/**
	 * resume时询问用户是否已完成信息填写
	 */
	public void showCompleteInfoDialog() {
		new ConfirmDialog(BankListActivity.this, R.style.dialog, "提示",
				"您是否已完成信用卡申请资料的填写并提交？", "是",
				new ApplyDoneConfirmListener(this), "否", new ApplyDoneCancelListener(this)).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// ViewFlow needs configuration changes forwarded to it.
		bannerFlow.onConfigurationChanged(newConfig);
	}

	/** The banks come back as MSG_REQUEST_SUCCESS. */
	static class CreditCardListHandler implements ResponseCallback {
		final BankListActivity activity;

		CreditCardListHandler(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.sendMessage(MSG_REQUEST_SUCCESS, resp);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showToast(resp.getRespMsg());
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_NETWORK_ERROR);
		}
	}

	/** The banners come back as MSG_BANNER_LOADED; none, when they can't be had. */
	static class CardBannerHandler implements ResponseCallback {
		final BankListActivity activity;

		CardBannerHandler(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onResponse(BaseResp resp) {
			// Failures post null, which handleMessage treats as no banners. Returning true comes
			// after the message is posted.
			activity.sendMessage(MSG_BANNER_LOADED, resp.isSuccess() ? resp : null);
			return true;
		}
	}

	/** The bank's card picked: its application starts once the user is logged in. */
	static class BankItemClickListener implements AdapterView.OnItemClickListener {
		final BankListActivity activity;

		BankItemClickListener(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes banks, filled by the same reply as the grid.
			activity.selectedBank = activity.banks.get(position);
			if (AppGlobals.isLoggedIn()) {
				activity.checkBankCard();
			} else {
				activity.startActivityForResult(new Intent(activity, CardLoginActivity.class), REQUEST_LOGIN_CHECK_CARD);
			}
		}
	}

	/**
	 * Where the user stands with the card: "0" applied, "1" new (saved, then the form opens), "2"
	 * saved (the form opens), "3" held, "4" being paid off.
	 */
	static class CheckBankCardHandler implements ResponseCallback {
		final BankListActivity activity;

		CheckBankCardHandler(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			// A null status, or one not listed here, matches no branch and nothing happens.
			String status = ((CheckBankCardResp) resp).getCARDSTATUS();
			if ("0".equals(status)) {
				activity.showCompleteInfoDialog();
			} else if ("1".equals(status)) {
				activity.saveSelectedCard();
			} else if ("2".equals(status)) {
				activity.sendMessage(MSG_CREATE_CARD);
			} else if ("3".equals(status)) {
				activity.showTipDialog("该卡号已注册", "确定");
			} else if ("4".equals(status)) {
				activity.showTipDialog("该卡已申请，还款中", "确定");
			}
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showErrorMessage(resp);
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_NETWORK_ERROR);
		}
	}

	/** The card saved, its application form opens. */
	static class SaveCardHandler implements ResponseCallback {
		final BankListActivity activity;

		SaveCardHandler(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			activity.sendMessage(MSG_CREATE_CARD);
		}

		@Override
		public void onFailed(BaseResp resp) {
			activity.showErrorMessage(resp);
		}

		@Override
		public void onNetException(String errorMsg) {
			activity.sendMessage(MSG_NETWORK_ERROR);
		}
	}

	/** "The form is submitted": the user's applications are shown. */
	static class ApplyDoneConfirmListener implements View.OnClickListener {
		final BankListActivity activity;

		ApplyDoneConfirmListener(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The records screen opens from handleMessage 100 ms later, not inside the click.
			activity.sendMessageDelayed(MSG_SHOW_RECORDS, 100);
		}
	}

	/** "Not yet": the form opens again. */
	static class ApplyDoneCancelListener implements View.OnClickListener {
		final BankListActivity activity;

		ApplyDoneCancelListener(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The form opens again through openCreateCardPage 100 ms later, which sets
			// afterResumeAction again.
			activity.sendMessageDelayed(MSG_CREATE_CARD, 100);
		}
	}

	/** The user's applications, once logged in; the login's answer comes back as REQUEST_LOGIN. */
	static class SearchClickListener implements View.OnClickListener {
		final BankListActivity activity;

		SearchClickListener(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (AppGlobals.isLoggedIn()) {
				activity.sendMessage(MSG_SHOW_RECORDS);
			} else {
				activity.startActivityForResult(new Intent(activity, CardLoginActivity.class), REQUEST_LOGIN);
			}
		}
	}

	/** The page dots follow the banner in view. */
	static class BannerSwitchListener implements ViewFlow.ViewSwitchListener {
		final BankListActivity activity;

		BannerSwitchListener(BankListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSwitched(View view, int position) {
			// The dot index follows the banner position that ViewFlow reports.
			activity.bannerPoints.setCurrentIndex(position);
		}
	}
}
