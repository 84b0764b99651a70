/*
 * Shows one activity fetched by id, with its title, date, details, phone, link, bank logo, image
 * and up to five merchants, plus actions to call, share, see more shops or follow the link.
 * onCreate takes the id from saved state or the intent and calls requestActivityInfo;
 * handleResponse stores the reply in activityResp and posts a message whose handler fills the
 * views through showActivity. For activities of type "2" the link goes through a card flow: login
 * if needed, then checkBankCard, which by card status shows a confirm dialog, calls setUserCard,
 * opens the link or shows a tip. loginPending links openWebActivity to onResume so that coming
 * back from the web page while logged in asks again whether the application was submitted.
 */
package com.bratelio.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.activity.applybankcard.ApplicationRecordActivity;
import com.bratelio.activity.applybankcard.CardLoginActivity;
import com.bratelio.activity.dialog.ConfirmDialog;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.CheckBankCardReqData;
import com.bratelio.bean.req.GetActivityInfoReqData;
import com.bratelio.bean.req.SetUserCardReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.CheckBankCardResp;
import com.bratelio.bean.resp.GetActivityInfoResp;
import com.bratelio.bean.vo.Act;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.ImageManager.ImageDesc;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestListener;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.StringUtils;
import com.bratelio.view.CacheImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;

public class ActDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Sets both the page size in requestActivityInfo and the number of merchant rows showMerchants
	 * builds.
	 */
	static final int MAX_MERCHANTS = 5;
	RequestHandle actRequest;
	String actId;
	/**
	 * Null until the first successful getActivityInfo response; render and click code checks it
	 * before reading the activity.
	 */
	GetActivityInfoResp activityResp;
	ImageView bankIcon;
	CacheImageView actImage;
	TextView titleText, dateText, detailsText, 
			phoneText, urlText;

	View actImgLayout, shareView, actUrlView,actBankUrlView, callView,
			moreShopView;

	LinearLayout merchantsLayout, shopsLayout;

	LayoutInflater inflater;
	Button bankUrlButton;
	final UMSocialService shareService = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);
	
	/**
	 * Each merchant row carries its Merchant as the view tag, set in showMerchants; a tap opens
	 * the payment history for that merchant code together with the activity's detail text.
	 */
	OnClickListener merchantClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Merchant merchantData = (Merchant) v.getTag();
			if (merchantData != null) {
				Intent intent = new Intent(ActDetailActivity.this,
						PayHistoryActivity.class);
				intent.putExtra("merCode", merchantData.getMerCode());
				intent.putExtra("activityDetails",activityResp.getActivity().getActivityDetail());
				startActivity(intent);
			}
		}
	};
	/**
	 * Descriptor from the last loadBankIcon call that had a logo uuid.
	 */
	ImageDesc bankLogoDesc;

	

	@Override
	public void onClick(View v) {
		// A call is offered only when the activity has a phone number; the confirm button builds a
		// tel: URI from the current response and starts ACTION_CALL.
		if (v == callView) {
			if (activityResp != null) {
				Act activityData = activityResp.getActivity();
				if (!StringUtils.isEmpty(activityData
						.getTel())) {
					Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("是否致电 "
							+ activityData
									.getTel() + "？");
					builder.setNegativeButton("取消", null);
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:"
															+ activityResp.getActivity()
																	.getTel()));
									startActivity(intent);
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				}

			}

		} else if (v == actUrlView||v == bankUrlButton) {
			// The link row and the bank button share this path. Type "2" activities need a
			// logged-in user and a card check before any page opens; other types open the link
			// directly.
			if (activityResp != null) {
				Act activityData = activityResp.getActivity();
				if (!StringUtils.isEmpty(activityData
						.getActUrl())) {
					
					 if(activityData.getType() != null && activityData.getType().equals("2")){

					
					if(AppGlobals.isLogin()){
						
						checkBankCard();
					}else{
						
						// The login result comes back through onActivityResult, which continues
						// with checkBankCard on RESULT_OK.
						startActivityForResult(new Intent(ActDetailActivity.this,CardLoginActivity.class), REQUEST_LOGIN);
					}
					 }else{
						 
						 openUrl(activityData
									.getActUrl());
					 }
				}
					
					
			}
			

		
		} else if (v == shareView) {
			if (activityResp != null) {
				Act actQueryData = activityResp.getActivity();
				share(shareService, actQueryData);
			}
		} else if (v == moreShopView) {
			// The more-shops screen gets the same activity id this screen was opened with.
			startActivity(new Intent(this, MoreShopActivity.class).putExtra(
					"id", actId));
		}
	}

	@Override
	public void initViews() {
		super.initViews();

		actUrlView = findViewById(R.id.viewActUrl);
		actBankUrlView = findViewById(R.id.viewActBankUrl);
		callView = findViewById(R.id.viewActCall);
		phoneText = (TextView) findViewById(R.id.textViewPhone);
		urlText = (TextView) findViewById(R.id.textViewUrl);
		moreShopView = findViewById(R.id.textViewFindMoreShop);
		shopsLayout = (LinearLayout) findViewById(R.id.layoutShops);
		titleText = (TextView) findViewById(R.id.textActTitle);
		dateText = (TextView) findViewById(R.id.textActDate);
		detailsText = (TextView) findViewById(R.id.textActDetails);
		bankIcon = (ImageView) findViewById(R.id.imageViewBankIcon);
		actImgLayout = findViewById(R.id.layoutActImg);
		bankUrlButton=(Button) findViewById(R.id.buttonBankUrl);
		actImage = (CacheImageView) findViewById(R.id.imageAct);
		// The image area is as wide as the screen and half as high, so a 720-wide screen gives 720
		// by 360.
		LayoutParams params = new LayoutParams(screenWidth, screenWidth / 2);
		actImgLayout.setLayoutParams(params);

		merchantsLayout = (LinearLayout) findViewById(R.id.layoutMers);
		inflater = LayoutInflater.from(this);

		shareView = findViewById(R.id.viewShare);

	}
	
	/**
	 * Sends the activity's bank code and card id and branches on CARDSTATUS: "0" asks whether the
	 * application was submitted, "1" registers the card through setUserCard, "2" opens the link,
	 * "3" and "4" show a tip. A failed response or any other status does nothing visible.
	 */
	public void checkBankCard(){

		CheckBankCardReqData cardReqData =new CheckBankCardReqData();
		cardReqData.setBankCode(activityResp.getActivity().getBankCode());
		cardReqData.setCardId(activityResp.getActivity().getCardId());
		BaseReq req=new BaseReq("checkBankCard", cardReqData);
		RequestManager.getInstance().request(this, req, new RequestListener() {

			@Override
			public boolean onRequest(BaseResp resp) {
				if (resp.isSuccess()) {
					CheckBankCardResp cardResp=(CheckBankCardResp) resp;
					if(cardResp.getCARDSTATUS().equals("0")){
						
						showCompleteInfoDialog();
						
					}else if(cardResp.getCARDSTATUS().equals("1")){
						setUserCard();
					}else if(cardResp.getCARDSTATUS().equals("2")){
						openUrl(activityResp
								.getActivity().getActUrl());
					}else if(cardResp.getCARDSTATUS().equals("3")){
						
						showTipDialog("该卡号已注册", "确定");
					}else if(cardResp.getCARDSTATUS().equals("4")){
						showTipDialog("该卡已申请，还款中", "确定");
					}
				}
				return false;
			}
		});
		
	}

	/**
	 * Clears the container first so that repeated calls rebuild the rows instead of stacking them.
	 */
	public void showMerchants() {
		merchantsLayout.removeAllViews();
		if (activityResp != null) {
			ArrayList<Merchant> merchants = activityResp.getActivity().getMechants();
			// A null or empty list hides the whole shop section.
			if (merchants==null||merchants.size() == 0) {
				shopsLayout.setVisibility(View.GONE);
			} else {
				// Uses the server's total rather than the list size, since only MAX_MERCHANTS were
				// requested; a total of 8 shows the more-shops link, a total of 5 does not.
				if (activityResp.getTotalNum() > MAX_MERCHANTS) {
					moreShopView.setVisibility(View.VISIBLE);
				}

				// Stops at the smaller of the list size and MAX_MERCHANTS; null entries are
				// skipped but still use up one of the five slots.
				for (int i = 0; i < merchants.size() && i < MAX_MERCHANTS; i++) {
					Merchant merchantData = merchants.get(i);
					if (merchantData != null) {
						LinearLayout merLayout = (LinearLayout) inflater
								.inflate(R.layout.hisun_listitem_mer_in_act,
										null);
						TextView merNameText = (TextView) merLayout
								.findViewById(R.id.textMerName);
						TextView addressText = (TextView) merLayout
								.findViewById(R.id.textMerAddress);
						merNameText.setText(merchantData.getFullName() + "");
						addressText.setText(merchantData.getAddress() + "");
						merLayout.setTag(merchantData);
						merLayout.setOnClickListener(merchantClickListener);
						merchantsLayout.addView(merLayout);
					}
				}
			}
		}
	}

	public void showActivity() {

		if (activityResp != null) {

			Act actQueryData = activityResp.getActivity();

			titleText.setText(actQueryData.getActivityTitle());
			detailsText.setText(actQueryData.getActivityDetail());
			dateText.setText(actQueryData.getDate());
			// Type "2" swaps the plain link row for the bank row, whose button starts the card
			// flow.
			if (actQueryData.getType() != null
					&& actQueryData.getType().equals("2")) {
				AppGlobals.log("状态if"
						+ actQueryData.getType());
				actUrlView.setVisibility(View.GONE);
				actBankUrlView.setVisibility(View.VISIBLE);
			} else {
				actUrlView.setVisibility(View.VISIBLE);
				actBankUrlView.setVisibility(View.GONE);
			}

			if (StringUtils.isEmpty(actQueryData.getTel())) {
				callView.setVisibility(View.GONE);
			} else {
				phoneText.setText(actQueryData.getTel());
			}
			// For type "2" the link row stays hidden from the step above; for other types it is
			// shown only when a link exists.
			if (actQueryData.getType() != null
					&& actQueryData.getType().equals("2")) {

			} else {
				if (StringUtils.isEmpty(actQueryData.getActUrl())) {
					actUrlView.setVisibility(View.GONE);
				} else {
					actUrlView.setVisibility(View.VISIBLE);
				}
			}

			
			
			// Both loaders read ImageManager's cache; if an image is not there yet,
			// MSG_IMAGE_LOADED later runs the matching loader again by descriptor type.
			loadBankIcon();
			loadActivityImage();
			
			showMerchants();
		}
	}

	/**
	 * Keys the image by type 3 and the activity id. A null bitmap (no uuid or not loaded yet)
	 * shows the stretched default background; a loaded one is center-cropped.
	 */
	public void loadActivityImage() {

		Bitmap bitmap = null;
		ImageDesc imageDesc = null;
		if (activityResp != null) {
			String imageUuid = activityResp.getActivity().getActivityImgUuid();

			if (!StringUtils.isEmpty(imageUuid)) {
				String url = AppGlobals.getImageUrl(imageUuid);
				imageDesc = new ImageDesc(
						activityResp.getActivity()
								.getActivityId(), 3, url);
				bitmap = ImageManager.getInstance().getBitmap(imageDesc);
			}
			if (bitmap == null) {
				actImage.setImageResource(R.drawable.hisun_default_bg);
				actImage.setScaleType(ScaleType.FIT_XY);
			} else {
				actImage.setCachedImage(bitmap, imageDesc);
				actImage.setScaleType(ScaleType.CENTER_CROP);
			}
		}

	}

	/**
	 * Prefers a bundled logo for the bank code, where -1 means none exists; otherwise it asks for
	 * a type 1 image keyed by bank code and keeps the icon hidden until a bitmap is there.
	 */
	public void loadBankIcon() {
		if (activityResp != null) {
			String bankCode = activityResp.getActivity().getBankCode();
			String bankLogoUuid = activityResp.getActivity().getBankLogoUuid();
			int logoRes = AppGlobals.getBankLogoRes(bankCode);
			if (logoRes != -1) {
				bankIcon.setImageResource(logoRes);
			} else {
				Bitmap bitmap = null;
				if (!StringUtils.isEmpty(bankLogoUuid)) {
					bankLogoDesc = new ImageDesc(bankCode,
							1,
							AppGlobals.getImageUrl(bankLogoUuid));
					bitmap = ImageManager.getInstance().getBitmap(bankLogoDesc);
					bankIcon.setVisibility(View.VISIBLE);
					bankIcon.setImageBitmap(bitmap);
				}
				if (bitmap == null) {
					bankIcon.setVisibility(View.GONE);
				} else {
					bankIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Attaches this screen to the views that initViews looked up, so it must run after initViews.
	 */
	@Override
	public void initListeners() {
		super.initListeners();
		moreShopView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		actUrlView.setOnClickListener(this);
		actBankUrlView.setOnClickListener(this);
		callView.setOnClickListener(this);
		bankUrlButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hisun_activity_act_detail);
		initViews();
		initListeners();

		// Saved state is read before the intent, so the id survives recreation;
		// onSaveInstanceState writes it under the same key. Without an id the screen closes and
		// sends no request.
		if (savedInstanceState != null) {
			actId = savedInstanceState.getString("id");
		} else {
			actId = getIntent().getStringExtra("id");
		}
		if (actId == null) {
			finish();
		} else {
			requestActivityInfo();
			
			MobclickAgent.onEvent(this, "活动详情");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", actId);
	}

	/**
	 * Cancels any pending request, then asks for page 1 with MAX_MERCHANTS merchants. The reply
	 * arrives through handleResponse rather than through a listener.
	 */
	public void requestActivityInfo() {
		cancelRequest(actRequest);
		GetActivityInfoReqData reqData = new GetActivityInfoReqData();
		reqData.setActivityId(actId);
		reqData.setCityName(AppGlobals.cityName);
		reqData.setPageNo(1);
		reqData.setPageNum(MAX_MERCHANTS);
		BaseReq req = new BaseReq("getActivityInfo",
				reqData);
		actRequest = sendRequest(req);
	}

	@Override
	public boolean handleResponse(BaseResp resp) {
		// Only getActivityInfo replies are handled; the stored response is the one showActivity
		// later renders.
		if (resp.getKey().equals("getActivityInfo")) {
			if (resp.isSuccess()) {
				activityResp = (GetActivityInfoResp) resp;
				sendMessage(BaseActivity.MSG_SUCCESS, resp);
			} else {
				sendMessage(BaseActivity.MSG_FAIL, resp);
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers this screen's image listener with the shared ImageManager each time it comes
		// to the front.
		ImageManager.getInstance().setListener(this.imageListener);
		// loginPending is 2 only after openWebActivity ran while logged in. It is reset before the
		// check, so the dialog appears once per return from the web page.
		if(loginPending==2){
			loginPending=0;
			if(AppGlobals.isLogin()){
				showCompleteInfoDialog();
			}
		}
		
	}

	// set to 2 when the application page was opened while logged in
	private int loginPending=0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		  // Only a successful return from the login screen continues the card check; any other
		  // result leaves the screen as it is.
		  if(resultCode==RESULT_OK&&requestCode==REQUEST_LOGIN)
		  checkBankCard();    
	}

	@Override
	public void handleMessage(int tag, Object... arg) {
		if (tag == MSG_SUCCESS) {
			showActivity();
			showContent();
		} else if (tag == MSG_FAIL) {
			showError();
		} else if (tag == MSG_RETRY) {
			// 重试
			showLoading();
			requestActivityInfo();
		} else if (tag == MSG_IMAGE_LOADED) {
			ImageDesc desc = (ImageDesc) arg[0];
			if (desc.getType() == 3) {
				loadActivityImage();
			} else if (desc.getType() == 1) {
				loadBankIcon();
			}
		}else if(tag==MSG_APPLY_RECORD){
			// Posted by the dialog's yes button; opens the list of card applications.
			startActivity(new Intent(this, ApplicationRecordActivity.class));
		}else if(tag==MSG_OPEN_WEB){
			openWebActivity();
		}
	}
	/**
	 * Records whether the user was logged in when the web page opened, so onResume knows whether
	 * to ask about the application on return.
	 */
	public void openWebActivity(){
		
		if(AppGlobals.isLogin())
        {
			loginPending=2;
        }else{
        	
        	loginPending=0;
        }
		String url = activityResp
				.getActivity().getActUrl();
		Intent intent = new Intent(
				this, WebActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * Yes posts MSG_APPLY_RECORD and no posts MSG_OPEN_WEB, each after 100 ms, so handleMessage
	 * does the navigation.
	 */
	public void showCompleteInfoDialog(){
		
		ConfirmDialog confirmDialog=new ConfirmDialog(this, R.style.dialog, "提示", "您是否已完成信用卡申请资料的填写并提交？", "是", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendMessageDelayed(MSG_APPLY_RECORD, 100);
			}
		}, "否", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendMessageDelayed(MSG_OPEN_WEB, 100);
			}
		});
		confirmDialog.show();
		
	}
	
	
	/**
	 * Registers the activity's card for the user with status "1". On success it opens the activity
	 * link; on failure it shows the server's error.
	 */
	public void setUserCard(){
		
		SetUserCardReqData cardReqData=new SetUserCardReqData();
		cardReqData.setBankCode(activityResp.getActivity().getBankCode());
		cardReqData.setCardId(activityResp.getActivity().getCardId());
		cardReqData.setCreditCardName(activityResp.getActivity().getCreditCardName());
		cardReqData.setBankName(activityResp.getActivity().getBankName());
		cardReqData.setCardStatus("1");
		BaseReq baseReq=new BaseReq("setUserCard", cardReqData);
		RequestManager.getInstance().request(this, baseReq, new RequestListener() {
			
			@Override
			public boolean onRequest(BaseResp resp) {
				if(resp.isSuccess()){
					openUrl(
							activityResp.getActivity().getActUrl());
				}
				else
					showErrorMessage(resp);
				return false;
			}
		});
	}
}
