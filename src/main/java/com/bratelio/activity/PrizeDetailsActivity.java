/*
 * Shows one prize's details and lets the user either exchange points for it or run a lucky draw
 * for it, then share it. onCreate reads the prize id and requests dhDetails.do, and onDone turns
 * each of the three server replies into a handler message. call acts on that message: it fills the
 * banner, web description, price and button, or it shows the draw and exchange results. The
 * details kept in resp decide which button action runs and which share type is sent. A finished
 * draw reloads the details without the loading view.
 */
package com.bratelio.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Utils;
import com.bratelio.R;
import com.bratelio.banner.BannerPrize;
import com.bratelio.bean.req.DhDetailsData;
import com.bratelio.bean.req.reqExchangeData;
import com.bratelio.bean.req.reqLuckySelectData;
import com.bratelio.bean.resp.DhDetailsResp;
import com.bratelio.bean.resp.LuckyFlgResp;
import com.bratelio.bean.vo.PrizeImgUrl;
import com.bratelio.dialog.DialogShare;
import com.bratelio.dialog.LuckDrawDialog;
import com.bratelio.dialog.LuckDrawDialog2;
import com.bratelio.dialog.LuckDrawDialog3;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 奖品详情界面
 */
public class PrizeDetailsActivity extends BaseActivity{
	
	/**
	 * Prize id from the launching intent's "id" extra; it is sent with every request this screen
	 * makes.
	 */
	private String awAid;
	private TextView tvDjJf;//单价积分
	private Button btnLj;
	private BannerPrize mBannerAd;
	private WebView mWebView;
	/**
	 * Last successful dhDetails.do reply; it is null until the first one arrives.
	 */
	DhDetailsResp resp;
	/**
	 * Copied from resp each time details arrive; shareImg falls back to the product logo when the
	 * reply's share image is empty.
	 */
	private String shareContent, shareImg, shareTitle, shareUrl;
	private View butShare;
	
	/**
	 * Draw reply kept by onDone so the delayed success runnable in call can read its lucky flag.
	 */
	private LuckyFlgResp lResp;
	/**
	 * Spinning draw dialog created in onClick before luckySelect.do is sent, because call
	 * dismisses it on both draw success and draw failure.
	 */
	LuckDrawDialog dialog;
	LuckDrawDialog3 dialog3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_main_prize_details);
		Intent intent = getIntent();
		awAid = intent.getStringExtra("id");
		setTitle(intent.getStringExtra("type"));
		reqDhDetails(1);
	}

	@Override
	public void findViews() {
		tvDjJf = (TextView)findViewById(R.id.tv_djjf);
		btnLj = (Button)findViewById(R.id.tv_lj);
		mWebView = (WebView)findViewById(R.id.ivShowImg);
		butShare = findViewById(R.id.butShare);
		mBannerAd = (BannerPrize)findViewById(R.id.th_card_bannerAd);
	}
	
	/**
	 * Mode 1 shows the small loading view first; any other value, such as the 0 used after a draw,
	 * sends the request without it. The reply comes back through onDone.
	 */
	private void reqDhDetails(int loadMode){
		if(loadMode==1){
			showLoadSmall();
		}
		DhDetailsData reqData = new DhDetailsData();
		reqData.setAwdId(awAid);
		BaseReq baseReq = new BaseReq("dhDetails.do", reqData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}
	/**
	 * type is sent as given; onClick only ever passes "1".
	 */
	private void reqLuckySelect(String type,String awdId){
		reqLuckySelectData reqData = new reqLuckySelectData();
		reqData.setType(type);
		reqData.setAwdId(awdId);
		BaseReq baseReq = new BaseReq("luckySelect.do", reqData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}
	private void reqExchange(String awdId){
		reqExchangeData reqData = new reqExchangeData();
		reqData.setAwdId(awdId);
		BaseReq baseReq = new BaseReq("exchange.do", reqData);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}
	
	@Override
	public boolean onDone(BaseResp responseBean) {
		// Routes each reply by its request key to a handler message. Failures carry the server's
		// message text as the first argument, which call shows as a toast. Replies with other keys
		// only reach the base class.
		if ("luckySelect.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				lResp = (LuckyFlgResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_ZPCJ_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_ZPCJ_FAIL,responseBean.getRspInf());
			}
		}else if ("dhDetails.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				resp = (DhDetailsResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_LOGINOUT_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_LOGINOUT_FAIL,responseBean.getRspInf());
			}
		}else if ("exchange.do".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				runCallFunctionInHandler(Constants.WHAT_WINNING_SUCCESS);
			} else {
				runCallFunctionInHandler(Constants.WHAT_WINNING_FAIL,responseBean.getRspInf());
			}
		}
		return super.onDone(responseBean);
	}
	
	@Override
	public void addAction() {
		butShare.setOnClickListener(this);
		btnLj.setOnClickListener(this);
	}
	
	@Override
	public BaseFragment getFragment() {
		return null;
	}
	
	@TargetApi(19)
	@Override
	public void call(int wHAT, Object... obj) {
		// After a successful exchange it waits 2000 ms so the toast can be read, then opens the
		// points history and closes this screen.
		if(wHAT==Constants.WHAT_WINNING_SUCCESS){
			showToastText("兑换成功");
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(getApplicationContext(),IntegralHistoryActivity.class);
					startActivity(intent);
					finish();
				}
			}, 2000);
			
		}else if(wHAT==Constants.WHAT_WINNING_FAIL){
			showToastText(String.valueOf(obj[0]));
		}
		// After a successful draw the spinning dialog stays up for 3000 ms; then it is closed and
		// the details reload in mode 0. Flag "0" shows LuckDrawDialog3 and closes it after a
		// further 2000 ms, while any other flag shows LuckDrawDialog2, which this code does not
		// close.
		if(wHAT==Constants.WHAT_ZPCJ_SUCCESS){
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
					dialog.cancel();
					reqDhDetails(0);
					if("0".equals(lResp.getLuckyFlg())){
						dialog3 = new LuckDrawDialog3(PrizeDetailsActivity.this);
						dialog3.show();
						Handler mHandler = new Handler();
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								dialog3.dismiss();
								dialog3.cancel();
							}
						}, 2000);
					}else{
						new LuckDrawDialog2(PrizeDetailsActivity.this).show();
					}
				}
			}, 3000);
		}else if(wHAT==Constants.WHAT_ZPCJ_FAIL){
			dialog.dismiss();
			showToastText(String.valueOf(obj[0]));
		}
		if(wHAT==Constants.WHAT_LOGINOUT_SUCCESS){
			webImage();
			ArrayList<PrizeImgUrl> list = new ArrayList<PrizeImgUrl>();
			// prdSmallImg is parsed as a JSON array of objects that each hold imgUrl. A parse
			// error ends the loop but keeps the items already added, so the banner may get a
			// partial or empty list.
			String imgJson = resp.getPrdSmallImg().toString();
			try {
				JSONArray array = new JSONArray(imgJson);
				for(int i=0;i<array.length();i++){
					PrizeImgUrl priUrl = new PrizeImgUrl();
					JSONObject item = (JSONObject) array.get(i);
					priUrl.setImgUrl(item.getString("imgUrl"));
					list.add(priUrl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mBannerAd.setSource(list);
			// Scrolling starts only when at least one image was parsed.
			if (list != null && !list.isEmpty()) {
				mBannerAd.startScroll();
			}
			shareUrl = resp.getShareUrl();
			shareTitle = resp.getShareTitle();
			if(!TextUtils.isEmpty(resp.getShareImg())){
				shareImg = resp.getShareImg();
			}else{
				shareImg = resp.getPrdLogoImg();
			}
			shareContent = resp.getShareContent();
			// awdType "0" shows dhBal and "1" shows awdBal; any other type leaves the price text
			// as it was. Below, dhDescFlg "1" or "2" greys out and disables the button whatever
			// the type, and only otherwise does awdType choose the exchange or draw label.
			if("0".equals(resp.getAwdType())){
				tvDjJf.setText("单价："+resp.getDhBal()+" 积分");
			}else if("1".equals(resp.getAwdType())){
				tvDjJf.setText("单价："+resp.getAwdBal()+" 积分");
			}
			//单价积分是什么状态显示
			if("1".equals(resp.getDhDescFlg())){
				btnLj.setText("暂时无货");
				btnLj.setBackgroundResource(R.drawable.my_point_cj_hs);
				btnLj.setTextColor(0xffffffff);
				btnLj.setEnabled(false);
			}else if("2".equals(resp.getDhDescFlg())){
				btnLj.setText("积分不足");
				btnLj.setBackgroundResource(R.drawable.my_point_cj_hs);
				btnLj.setTextColor(0xffffffff);
				btnLj.setEnabled(false);
			}else if("0".equals(resp.getAwdType())){
				btnLj.setText("立即兑换");
				btnLj.setEnabled(true);
			}else if("1".equals(resp.getAwdType())){
				btnLj.setText("立即抽奖");
				btnLj.setEnabled(true);
			}
	
			// The loading layers are hidden on both the success and the failure path.
			clossAllLayout();
		}else if(wHAT==Constants.WHAT_LOGINOUT_FAIL){
			clossAllLayout();
			showToastText(String.valueOf(obj[0]));
		}
		
	}
	private void showPermissionsDialog() {
		// Built with autoDismiss off and not cancelable, so each button dismisses the dialog
		// itself; only the positive button sends exchange.do.
		tempDialog = new AlertDialogWrapper.Builder(this)
				.setMessage("确认兑换吗？").autoDismiss(false).setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodLuckySure");
						reqExchange(awAid);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	@Override
	public void onClick(View v) {
		// Until the details arrive the buttons have nothing to act on.
		if(resp==null){
			return;
		}
		// awdType "0" asks for confirmation before exchanging; any other type starts a draw at
		// once, and the dialog is shown before the request so its reply can close it. Each action
		// is skipped when Utils.isFastClick reports a repeated tap.
		if(v==btnLj){
			if("0".equals(resp.getAwdType())){
				if (!Utils.isFastClick()) {
					showPermissionsDialog();
				}
			}else{
				if (!Utils.isFastClick()) {
					MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodExchangeSure");
					dialog = new LuckDrawDialog(this);
					dialog.show();
					reqLuckySelect("1", awAid);
				}
			}
			
		}else if(v==butShare){
			if (!Utils.isFastClick()) {
				if("0".equals(resp.getAwdType())){
					MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodExchangeShare");
				}else if("1".equals(resp.getAwdType())){
					MobclickAgent.onEvent(getApplicationContext(), "IntegralGoodLuckyShare");
				}
				ShareMediaItem shareMediaItem = new ShareMediaItem();
				shareMediaItem.setUrl(shareUrl);
				shareMediaItem.setPicUrl(shareImg);
				shareMediaItem.setTitle(shareTitle);
				// Share type "5" is used for awdType "0" and "4" for every other type.
				if("0".equals(resp.getAwdType())){
					shareMediaItem.setType("5");
				}else{
					shareMediaItem.setType("4");//被分享者点击跳转url的sharetype
				}
				shareMediaItem.setContent(shareContent);
				new DialogShare(this, shareMediaItem).show();
			}
		}
	}
	
	/**
	 * Clears all cookies and the current page, disables caching and fits the page to the view
	 * width. It then loads the description URL with its newline characters removed. Any exception,
	 * including a null URL, is only printed.
	 */
	private void webImage() {
		try {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.loadUrl(resp.getPrdExplImg().replaceAll("\n", ""));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
