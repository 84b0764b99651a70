/*
 * Shows one investment product and runs its purchase flow. onCreate reads the product id and
 * requests prdInf.do. onDone keeps the response in mResp and posts WHAT_CALL_UPDATE, which call()
 * turns into screen text and the rate and period factors that the amount watcher uses for live
 * earnings. A purchase click checks the amount and the login, then requests persInfo.do. A user
 * without an id number is sent to real-name verification, whose result goes to onActivityResult; a
 * user with one goes to reqBuy. A successful prdBuy.do response becomes an auto-submitting HTML
 * form, which WebActivity opens.
 */
package com.bratelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.bean.req.PrdBuyReqData;
import com.bratelio.bean.req.PrdInfReqData;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.bean.resp.PrdBuyResp;
import com.bratelio.bean.resp.PrdInfResp;
import com.bratelio.dialog.DialogImage;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

public class TeHuibaoActivity extends BaseActivity {
	public static final String KEY_NAME = "STR_NAME";
	/**
	 * Intent extra key for the product id; onCreate calls finish() when this extra is empty.
	 */
	public static final String KEY_PRDID = "STR_JF";
	private TextView tvPrdRat;
	private TextView tvendTm;
	private TextView tvTimeLong;
	private TextView tvPrdRatAmt;
	private TextView tvOrgName;
	private TextView tvPrdTotAmt;
	private TextView tvPrdRestAmt;

	private LinearLayout layoutLoaninfo;
	private TextView tvMaxAmt;
	private Button btnPurchase;
	private DialogLogin dialogLogin;
	private View butHelp;
	private String mProid;
	/**
	 * Product details from the last successful prdInf.do response; null until then. The loan-info,
	 * purchase and help click branches read it.
	 */
	private PrdInfResp mResp;
	private View butShare;
	/**
	 * proRat is the annual rate as given by the server; proTime is the period divided by 365. Both
	 * stay 0 until updateInfo runs, so the estimate shows 0.00 before product info arrives.
	 */
	private float proRat;
	private float proTime;
	private EditText etPayAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thb_yyf_main);

		mProid = getIntent().getStringExtra(KEY_PRDID);

		if (TextUtils.isEmpty(mProid)) {
			finish();
		}
		// The request goes out once per creation; the screen is filled only when onDone receives
		// the response.
		reqPrdInf();

	}

	@Override
	public void findViews() {
		tvPrdRat = (TextView) findViewById(R.id.tvPrdRat);
		butShare = findViewById(R.id.butShare);
		tvendTm = (TextView) findViewById(R.id.tvendTm);
		tvTimeLong = (TextView) findViewById(R.id.tvTimeLong);

		tvPrdRatAmt = (TextView) findViewById(R.id.tvPrdRatAmt);

		tvOrgName = (TextView) findViewById(R.id.tvOrgName);
		tvPrdTotAmt = (TextView) findViewById(R.id.tvPrdTotAmt);
		tvPrdRestAmt = (TextView) findViewById(R.id.tvPrdRestAmt);
		tvMaxAmt = (TextView) findViewById(R.id.tvMaxAmt);
		etPayAmt = (EditText) findViewById(R.id.etPayAmt);
		layoutLoaninfo = (LinearLayout) findViewById(R.id.thb_yyf_linear_loaninfo);
		btnPurchase = (Button) findViewById(R.id.thb_btn_purchase);
		butHelp = findViewById(R.id.butHelp);
	}

	@Override
	public void addAction() {
		layoutLoaninfo.setOnClickListener(this);
		btnPurchase.setOnClickListener(this);
		butShare.setOnClickListener(this);
		butHelp.setOnClickListener(this);

		// Recomputes the expected earnings on every edit of the amount field. The button click
		// later reads the same text again, so this estimate has no effect on what is bought.
		etPayAmt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// The rate is divided by 100, so it is read as a percentage. Example: amount
				// 10000, rate "8" and period "90" give proTime 90/365 ≈ 0.2466, then 10000 × 8 ×
				// 0.2466 / 100 ≈ 197.26, shown as "197.26".
				float money = Utils.StringToNumber(s.toString()).floatValue();

				/** 预计收益=用户投资金额×年化收益率×(产品时长÷365) */
				float amt = money * proRat * proTime / 100;
				tvPrdRatAmt.setText(String.format("%.2f", amt));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int what, Object... obj) {
		// Receives the what codes that runCallFunctionInHandler posts from onDone and
		// onActivityResult, so UI changes happen here and not inside the response callback.
		if (what == Constants.WHAT_CALL_UPDATE) {
			updateInfo();
			clossAllLayout();
		} else if (what == Constants.WHAT_FAIL) {
			// obj[0] is the server's rspInf message.
			showError(String.valueOf(obj[0]), null);
		} else if (what == Constants.WHAT_WEB) {
			// obj[0] is the HTML form built by buildReqHtmlStr. It is passed under "data", and
			// WebActivity loads it with loadDataWithBaseURL.
			clossAllLayout();
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("data", String.valueOf(obj[0]));
			startActivity(intent);
		} else if (what == Constants.WHAT_REALNAME) {// 实名
			goRealName();
		} else if (what == Constants.WHAT_CALL_LOGIN) {
			openLogin();
		}

	}

	private void updateInfo() {
		if (mResp != null) {

			// The rate and period factors are cached here so the text watcher does no parsing of
			// mResp on each keystroke.
			proRat = Utils.StringToNumber(mResp.getPrdRat()).floatValue();
			proTime = Utils.StringToNumber(mResp.getTimeLong()).floatValue() / 365.0f;

			tvPrdRat.setText(mResp.getPrdRat());// 预期年化利率
			tvTimeLong.setText(mResp.getTimeLong());// 周期
			tvPrdTotAmt.setText(mResp.getPrdTotAmt());// 总金额
			tvPrdRestAmt.setText(mResp.getPrdRestAmt());// 剩余金额
			tvMaxAmt.setText(mResp.getMaxAmt());// 最大金额
			// The end time is reformatted as year/month/day before it is shown.
			tvendTm.setText("购买截止日期：" + String.format(Utils.changeDate(mResp.getEndTm(), "yyyy/MM/dd")));

			double rest = Utils.StringToNumber(mResp.getPrdRestAmt()).doubleValue();
			// Zero or a negative remaining amount disables the button and relabels it, so a
			// sold-out product cannot start a purchase.
			if (rest <= 0) {
				btnPurchase.setEnabled(false);
				btnPurchase.setText("已售完");
			} else {
				btnPurchase.setEnabled(true);
			}
			// The share button is hidden when the product has no share URL, matching the null
			// check in the share click branch.
			butShare.setVisibility(TextUtils.isEmpty(mResp.getShareUrl()) ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// A click that Utils.isFastClick flags as a repeat is dropped, so one tap cannot send
		// duplicate requests.
		if (Utils.isFastClick()) {
			return;
		}

		if (v == layoutLoaninfo) {// 放款信息
			MobclickAgent.onEvent(this, "Borrowings");
			Intent intent = new Intent(getApplicationContext(), LoanLinfoActivity.class);
			intent.putExtra("KEY_DATA", mResp.getLoanList());
			startActivity(intent);
		} else if (v == btnPurchase) { // 立即购买
			MobclickAgent.onEvent(this, "InvestmentBuy");
			// All three amounts are parsed from strings with Utils.StringToNumber, so the checks
			// below compare doubles.
			double curMoney = Utils.StringToNumber(etPayAmt.getText().toString()).doubleValue();// 输入的购买金额
			double maxMoney = Utils.StringToNumber(mResp.getMaxAmt()).doubleValue();// 每笔投资限额
			double shengyuMoney = Utils.StringToNumber(mResp.getPrdRestAmt()).doubleValue();// 剩余金额

			if (curMoney <= 0) {
				showToastText(getString(R.string.sxp_tips_zp_je));// 请输入正整数金额
				return;
			}

			// 金额须为100的整数倍
			double y0 = curMoney % 100;
			// Only multiples of 100 pass: 300 % 100 = 0 is accepted, while 250 % 100 = 50 is
			// rejected with a toast.
			if (y0 != 0) {
				showToastText(getString(R.string.sxp_tips_zp_100));
				return;
			}

			// The remaining-amount check runs before the per-order limit. When both are exceeded,
			// the user sees the "not enough remaining" message.
			if (curMoney > shengyuMoney) {
				showToastText(getString(R.string.sxp_tips_zp_notenough)); // 超过剩余可投资金额
				return;
			}

			if (curMoney > maxMoney) {
				showToastText(String.format("超过每笔投资限额%s元", mResp.getMaxAmt()));// 超过每笔投资金额
				return;
			}

			// A user who is not logged in gets the login dialog; after a successful login the
			// dialog replays this click, so the checks above run again.
			if (!Global.getInstance().isLogin()) {
				openLogin();
			} else {
				reqPersInfo();
			}
		} else if (v == butHelp) {// 帮助
			MobclickAgent.onEvent(this, "QuestionMark");
			if (!TextUtils.isEmpty(mResp.getPrdLmtImg())) {
				new DialogImage(this, mResp.getPrdLmtImg()).show();
			}
		} else if (v == butShare) {
			ShareMediaItem shareMediaItem = null;
			if (mResp != null) {
				shareMediaItem = new ShareMediaItem();
				shareMediaItem.setUrl(mResp.getShareUrl());
				shareMediaItem.setPicUrl(mResp.getShareImg());
				shareMediaItem.setTitle(mResp.getShareTitle());
				shareMediaItem.setType("6");
				shareMediaItem.setContent(mResp.getShareContent());
				new DialogShare(this, shareMediaItem).show();
			}
		}
	}

	private void goRealName() {
		Intent intent = new Intent(getApplicationContext(), RealNameAuthenticationActivity.class);
		startActivityForResult(intent, Constants.RESULT_IDENTITY);

	}

	private void openLogin() {
		// The dialog and its listener are created once and reused. loginSuccess calls
		// onClick(btnPurchase), so the purchase goes on without a second tap.
		if (dialogLogin == null) {
			dialogLogin = new DialogLogin(this);
			dialogLogin.setLoginListener(new DialogLogin.onLoginListener() {

				@Override
				public void loginSuccess() {
					onClick(btnPurchase);
				}
			});
		}
		dialogLogin.show();
	}

	private void reqPersInfo() {
		showLoadSmall();
		BaseReq baseReq = new BaseReq("persInfo.do");
		// This activity is passed as the response callback, so the reply arrives in onDone under
		// the key "persInfo.do".
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	private void reqBuy() {
		showLoadSmall();
		PrdBuyReqData reqData = new PrdBuyReqData();
		reqData.setPrdId(mProid);
		// The raw text of the field is sent as the amount, the same text that onClick checked.
		reqData.setPayAmt(etPayAmt.getText().toString());

		BaseReq baseReq = new BaseReq("prdBuy.do", reqData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	private void reqPrdInf() {
		showLoadFull();
		PrdInfReqData reqData = new PrdInfReqData();
		reqData.setPrdId(mProid);
		BaseReq baseReq = new BaseReq("prdInf.do", reqData);
		// Only the product-info request turns on caching; the persInfo.do and prdBuy.do requests
		// leave it unset.
		baseReq.setEnableCache(true);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		// Replies are routed by the request key. Success and each known rspCd are mapped to a what
		// code for call(); every other failure shows rspInf through WHAT_FAIL.
		if ("prdInf.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				mResp = (PrdInfResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_UPDATE);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		} else if ("prdBuy.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				PrdBuyResp resp = (PrdBuyResp) responseBean;
				// The form HTML is built here and handed to call() for opening in WebActivity.
				runCallFunctionInHandler(Constants.WHAT_WEB, buildReqHtmlStr(resp));
			} else if ("URM0014".equals(responseBean.getRspCd())) {// 未实名
				runCallFunctionInHandler(Constants.WHAT_REALNAME);
			} else if ("URM0005".equals(responseBean.getRspCd())) {// token过期
				runCallFunctionInHandler(Constants.WHAT_CALL_LOGIN);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		} else if ("persInfo.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				Global.getInstance().setUserInfo(responseBean);
				// The user info is saved globally first and then read back as PersInfoResp. An
				// empty id number means real-name verification must come before buying.
				PersInfoResp data = (PersInfoResp) Global.getInstance().getUserInfo();
				if (TextUtils.isEmpty(data.getIdNo())) {// 未实名
					runCallFunctionInHandler(Constants.WHAT_REALNAME);
				} else {
					reqBuy();
				}
			} else if ("URM0005".equals(responseBean.getRspCd())) {
				runCallFunctionInHandler(Constants.WHAT_CALL_LOGIN);
			} else {
				runCallFunctionInHandler(Constants.WHAT_FAIL, responseBean.getRspInf());
			}
		}
		// The base class still gets every response, including those handled above.
		return super.onDone(responseBean);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the result of the verification started by goRealName. RESULT_OK goes straight to
		// reqBuy, without the persInfo.do check; any other result only closes the overlays.
		if (requestCode == Constants.RESULT_IDENTITY) {
			if (resultCode == RESULT_OK) {
				reqBuy();
			} else {
				clossAllLayout();
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Applies HTML escaping, which also covers both quote characters, since the values go into
	 * single-quoted attributes. A null value becomes the text "null".
	 */
	private static String attr(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	private String buildReqHtmlStr(PrdBuyResp resp) {
		// The body's onload runs submitForm, which POSTs the hidden fields to reqUrl. The WebView
		// therefore leaves this page as soon as it loads. Each value goes through attr before it
		// is inserted.
		String retStr = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body onload=\"javascript:submitForm()\">"
				+ "<form name=\"mainform\" method=\"post\" action=\"" + attr(resp.getReqUrl()) + "\" id=\"mainform\">"
				+ "<input type=\"hidden\"  id=\"inputCharset\" name=\"inputCharset\" value='" + attr(resp.getInputCharset())
				+ "' />" + "<input type=\"hidden\"  id=\"version\" name=\"version\" value='" + attr(resp.getVersion()) + "' />"
				+ "<input type=\"hidden\"  id=\"channelId\" name=\"channelId\" value='" + attr(resp.getChannelId()) + "' />"
				+ "<input type=\"hidden\"  id=\"memberId\" name=\"memberId\" value='" + attr(resp.getMemberId()) + "' />"
				+ "<input type=\"hidden\"  id=\"signType\" name=\"signType\" value='" + attr(resp.getSignType()) + "' />"
				+ "<input type=\"hidden\"  id=\"signMsg\" name=\"signMsg\" value='" + attr(resp.getSignMsg()) + "' />"
				+ "<input type=\"hidden\"  id=\"productId\" name=\"productId\" value='" + attr(resp.getProductId()) + "' />"
				+ "<input type=\"hidden\"  id=\"orderNo\" name=\"orderNo\" value='" + attr(resp.getOrderNo()) + "' />"
				+ "<input type=\"hidden\"  id=\"ordTime\" name=\"ordTime\" value='" + attr(resp.getOrdTime()) + "' />"
				+ "<input type=\"hidden\"  id=\"continueStatus\" name=\"continueStatus\" value='"
				+ attr(resp.getContinueStatus()) + "' />"
				+ "<input type=\"hidden\"  id=\"amount\" name=\"amount\" value='" + attr(resp.getAmount()) + "' />"
				+ "<input type=\"hidden\"  id=\"orderStatus\" name=\"orderStatus\" value='" + attr(resp.getOrderStatus())
				+ "' />" + "</form>"
				+ "<script language=\"JavaScript\" type=\"text/JavaScript\"> function submitForm(){mainform.submit();}</script>"
				+ "</form></body></body></html>";
		return retStr;
	}

}
