/*
 * Shows the details of one offer in a dialog-styled activity and lets the user favourite, share or
 * report errors on it. onCreate takes the offer id from saved state or the launching intent and
 * requests "getPreferInfo". handleResponse routes each reply by its key, and posts load and toggle
 * results to handleMessage, which fills the views or updates the favourite state. The favourite
 * toggle sends a save or delete request depending on isFocused and disables favView until the
 * reply arrives. preferResp stays null until the details load, and reporting, sharing and toggling
 * do nothing while it is null, though a logged-out favourite tap still opens login.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.dialog.ErrorReportDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CorrectingInfoReqData;
import com.bratelio.bean.req.DelFocusPreferReqData;
import com.bratelio.bean.req.GetPreferReqData;
import com.bratelio.bean.req.SaveFocusPreferReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetPreferResp;
import com.bratelio.bean.vo.SpecialOffer;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class BankDisDetailActivity extends BaseActivity {
	/**
	 * Null until a successful getPreferInfo reply reaches handleMessage; the click handlers check
	 * it before acting on the offer.
	 */
	GetPreferResp preferResp;
	private View contentLayout, frameLayout, errorView, favView, topLayout,
			shareView;
	private TextView shopNameView, titleView, dateView, addressView,
			detailsView;;
	private ImageView favImage, bankIconView;

	private String offerId;

	/**
	 * Handed to shareOffer together with the loaded offer when the share view is tapped.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	/**
	 * True while the offer is a favourite. It starts from the offer's isFocus flag in showOffer
	 * and flips only after a toggle reply succeeds, so it decides whether the next tap sends a
	 * save or a delete.
	 */
	private boolean isFocused;

	/**
	 * Tells the clicked view apart by comparing it with the stored view fields, so each view
	 * registered in initListeners reaches exactly one branch.
	 */
	@Override
	public void onClick(View v) {
		if (v == errorView) {
			if (preferResp != null) {
				ErrorReportDialog dlg = new ErrorReportDialog(this, this,
						R.style.dialog, "优惠纠错", -1, AppGlobals.CORRECTION_ITEMS,
						new ErrorReportListener(this));
				Window dialogWindow = dlg.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				dialogWindow.setGravity(Gravity.CENTER);
				// The dialog spans the full screen width, with a fixed height of 300 pixels.
				p.width = getScreenWidth();
				p.height = 300;
				p.alpha = 1.0f; // 设置本身透明度
				dialogWindow.setAttributes(p);
				dlg.show();
			}
		} else if (v == favView) {
			// Login is checked before the offer is loaded, so a logged-out user goes to login at
			// once; onActivityResult then repeats the toggle if login succeeds.
			if (AppGlobals.isLoggedIn()) {
				if (preferResp != null) {
					if (isFocused) {
						DelFocusPreferReqData data = new DelFocusPreferReqData(
								offerId);
						sendRequest(new BaseReq("delFocusPrefer", data));

						MobclickAgent.onEvent(this, "取消收藏优惠");
					} else {
						SaveFocusPreferReqData data = new SaveFocusPreferReqData(
								offerId);
						sendRequest(new BaseReq("saveFocusPrefer", data));

						MobclickAgent.onEvent(this, "收藏优惠");
					}
					// Disabled until the reply to the toggle arrives, so repeated taps cannot send
					// overlapping save and delete requests.
					favView.setEnabled(false);
				}
			} else {
				gotoLogin();
			}
		} else if (v != contentLayout) {
			if (v == frameLayout) {
				finish();
			} else if (v == shareView) {
				if (preferResp != null) {
					shareOffer(shareService, preferResp.getSpecialOffer());
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_bankdis_detail_dialog);

		initViews();
		initListeners();

		// The saved state is read first so that a recreated activity keeps its offer;
		// onSaveInstanceState writes the id under the same "id" key.
		if (savedInstanceState != null) {
			offerId = savedInstanceState.getString("id");
		} else {
			offerId = getIntent().getStringExtra("id");
		}

		// Without an id there is nothing to load, so the activity closes.
		if (offerId == null) {
			finish();
		} else {
			loadPreferInfo();

			MobclickAgent.onEvent(this, "优惠详情");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("id", offerId);
	}

	public void loadPreferInfo() {
		// The handle is kept so that onDestroy and a timeout can cancel the load; the favourite
		// and correction requests are not tracked.
		preferRequest = sendRequest(new BaseReq("getPreferInfo",
				new GetPreferReqData(offerId)));
	}

	RequestHandle preferRequest;

	@Override
	public void onDestroy() {
		cancelRequest(preferRequest);
		super.onDestroy();
	}

	@Override
	public boolean handleResponse(BaseResp resp) {
		// For a load reply, postMessage passes the key as the first parameter and the response as
		// the second, which is the order handleMessage reads them in. This method returns false
		// for every key.
		dismissProgress();
		if (resp.getKey().equals("setCorrectingInfo")) {
			if (resp.isSuccess()) {
				showToast("感谢您的反馈");
			} else {
				showToast("反馈失败");
			}
		} else if (resp.getKey().equals("getPreferInfo")) {
			if (resp.isSuccess()) {
				postMessage(MSG_SUCCESS, "getPreferInfo", resp);
			} else {
				postMessage(MSG_LOAD_FAILED, "getPreferInfo", resp);
			}
		} else if (resp.getKey().equals("saveFocusPrefer")) {
			if (resp.isSuccess()) {
				postMessage(MSG_SUCCESS, new Object[] { "saveFocusPrefer" });

				// A shared static count, raised on each successful save and lowered on each
				// successful delete.
				MainActivity2.favoriteCount++;
			} else {
				// A failed toggle only re-enables the view, so the user can retry; on success
				// handleMessage re-enables it after updating the icon.
				favView.setEnabled(true);
			}
		} else if (resp.getKey().equals("delFocusPrefer")) {
			if (resp.isSuccess()) {
				postMessage(MSG_SUCCESS, new Object[] { "delFocusPrefer" });

				MainActivity2.favoriteCount--;
			} else {
				favView.setEnabled(true);
			}
		}
		return false;
	}

	@Override
	public void handleMessage(int what, Object... params) {
		// On timeout the pending load is cancelled before the activity closes.
		if (what == MSG_TIMEOUT) {
			cancelRequest(preferRequest);
			finish();
		} else if (what == MSG_LOAD_FAILED) {
			showToast("加载失败");
			finish();
		} else if (what == MSG_RETRY) {
			// Resets the loading state, then sends the same getPreferInfo request again for the
			// stored offerId.
			resetLoading();
			loadPreferInfo();
		} else if (MSG_SUCCESS == what) {
			String action = (String) params[0];
			if ("getPreferInfo".equals(action)) {
				preferResp = (GetPreferResp) params[1];

				showOffer();
				showContent();

			} else if ("saveFocusPrefer".equals(action)) {
				showToast("收藏成功");

				isFocused = true;
				// isFocused has just been set to true, so this picks the favourited icon.
				favImage.setImageResource(isFocused ? R.drawable.hisun_actionbar_icon_faved_nor
						: R.drawable.hisun_icon_prefer_detail_fav);
				favView.setEnabled(true);

				Intent data = new Intent();
				data.putExtra("id", offerId);
				// The result carries the offer id, so the caller can tell which offer changed and
				// whether it was added or removed.
				setResult(RESULT_FAV_ADDED, data);
			} else if ("delFocusPrefer".equals(action)) {
				showToast("取消收藏成功");

				isFocused = false;
				favImage.setImageResource(!isFocused ? R.drawable.hisun_icon_prefer_detail_fav
						: R.drawable.hisun_actionbar_icon_faved_nor);
				favView.setEnabled(true);

				Intent data = new Intent();
				data.putExtra("id", offerId);
				setResult(RESULT_FAV_REMOVED, data);
			}
		}
	}

	public void showOffer() {
		if (preferResp != null) {
			findViewById(R.id.progressBar2).setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			SpecialOffer offer = preferResp.getSpecialOffer();
			if (offer != null) {
				// Only the string "1" counts as favourited; a null or any other value leaves
				// isFocused false.
				isFocused = preferResp.getSpecialOffer().getIsFocus() != null
						&& preferResp.getSpecialOffer().getIsFocus()
								.equals("1");
				favImage.setImageResource(isFocused ? R.drawable.hisun_actionbar_icon_faved_nor
						: R.drawable.hisun_icon_prefer_detail_fav);
				favView.setEnabled(true);

				shopNameView.setText(offer.getMerchant().getShortName());
				titleView.setText(offer.getTitle());
				dateView.setText(offer.getBeginDate() + " 至 "
						+ offer.getEndDate());
				detailsView.setText(offer.getDetails());
				addressView.setText(offer.getMerchant().getAddress());

				// Prefer a bundled bank icon; otherwise fall back to the downloaded logo
				int resid = AppGlobals.getBankIconRes(offer.getBankCode());
				// A value of -1 means no bundled icon exists for this bank code.
				if (resid != -1) {
					bankIconView.setImageResource(resid);
				} else {
					String logoUuid = offer.getBankLogoUuid();
					Bitmap logo = null;
					if (!StringUtils.isEmpty(logoUuid)) {
						String imageUrl = AppGlobals.getImageUrl(logoUuid);
						// The returned bitmap can be null, and the check below then hides the
						// icon.
						logo = ImageManager.getInstance()
								.getBitmap(new ImageManager.ImageDesc(offer.getBankCode(),
										1, imageUrl));
						bankIconView.setVisibility(View.VISIBLE);
						bankIconView.setImageBitmap(logo);
					}
					// Also reached when the logo id is empty, in which case logo is still null and
					// the icon is hidden.
					if (logo == null) {
						bankIconView.setVisibility(View.GONE);
					} else {
						bankIconView.setVisibility(View.VISIBLE);
					}
				}

				// The header background is picked from the merchant's top-level category.
				topLayout
						.setBackgroundResource(AppGlobals.getCategoryBackground(offer.getMerchant().getCategoryOne()));
			}
		}
	}

	@Override
	public void initViews() {
		super.initViews();

		frameLayout = findViewById(R.id.layoutFrame);
		contentLayout = findViewById(R.id.layoutContent);

		errorView = findViewById(R.id.viewError);
		favView = findViewById(R.id.viewFav);
		topLayout = findViewById(R.id.layoutTop);

		bankIconView = (ImageView) findViewById(R.id.imageViewBankIcon);
		favImage = (ImageView) findViewById(R.id.imageViewFav);

		shareView = findViewById(R.id.viewShare);
		titleView = (TextView) findViewById(R.id.textViewTitle);
		shopNameView = (TextView) findViewById(R.id.textViewShopName);
		detailsView = (TextView) findViewById(R.id.textViewDetails);
		dateView = (TextView) findViewById(R.id.textViewDate);
		addressView = (TextView) findViewById(R.id.textViewAddress);

	}

	@Override
	public void initListeners() {
		super.initListeners();

		contentLayout.setOnClickListener(this);
		frameLayout.setOnClickListener(this);

		errorView.setOnClickListener(this);
		favView.setOnClickListener(this);

		shareView.setOnClickListener(this);
	}

	// After a successful login, perform the favourite toggle the user asked for
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request is handled here; after a successful login, the same save or
		// delete choice as in onClick is made from isFocused.
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				if (preferResp != null) {
					if (isFocused) {
						DelFocusPreferReqData prefer = new DelFocusPreferReqData(
								offerId);
						sendRequest(new BaseReq("delFocusPrefer", prefer));
					} else {
						SaveFocusPreferReqData prefer = new SaveFocusPreferReqData(
								offerId);
						sendRequest(new BaseReq("saveFocusPrefer", prefer));
					}
					// Disabled until the reply to the toggle arrives, as in onClick.
					favView.setEnabled(false);
				}
			}
		}
	}

	/** What the user reports as wrong about the offer is sent as a correction. */
	static class ErrorReportListener implements ErrorReportDialog.ErrorReportListener {
		final BankDisDetailActivity activity;

		ErrorReportListener(BankDisDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void report(String index, String errText) {
			CorrectingInfoReqData data = new CorrectingInfoReqData();
			data.setContent(errText);
			// The offer id, not a merchant id, is sent in the mercId field.
			data.setMercId(activity.offerId);
			activity.sendRequest(new BaseReq("setCorrectingInfo", data));
		}
	}
}
