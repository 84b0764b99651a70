/*
 * Runs the launch screen. It fires cached banner and activity requests, loads a splash image, and
 * after permissions are granted counts down to the next screen while locating the device. onCreate
 * sends the two requests and then asks for phone-state, storage and fine-location permissions.
 * Once all three are granted, checkSuccess starts the WHAT_ACTION_MIAN countdown and the location
 * service. call re-posts that message every ckeckInterval ms until checkCount reaches 1 and then
 * calls goMainActivity. A successful location fix is saved to Global, a "location.do" request
 * follows, and the service is stopped.
 */
package com.bratelio.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.EventExit;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.bratelio.Application;
import com.bratelio.R;
import com.bratelio.bean.req.LocationReqData;
import com.bratelio.bean.resp.SplashScreenResp;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.service.LocationService;
import com.bratelio.utils.Constants;
import com.bratelio.utils.DataKeeper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * APP启动界面
 */
public class StartActivity extends BaseActivity {
	private ImageView image;

	private TextView butGo;
	private SplashScreenResp mSplashScreenResp;

	/**
	 * Delay in milliseconds between countdown ticks.
	 */
	private int ckeckInterval = 1000;

	/**
	 * Remaining ticks, also shown on the skip button. Starting from 6, ticks at 1 s through 5 s
	 * count down to 1, and the tick at 6 s opens the next screen.
	 */
	private int checkCount = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		reqBanner();
		reqWonderAct();
		applyAllPermissions();

	}

	@Override
	public void findViews() {
		image = (ImageView) findViewById(R.id.image);
		butGo = (TextView) findViewById(R.id.butGo);
	}

	@Override
	public void addAction() {
		butGo.setOnClickListener(this);
		// Unlike the two requests in onCreate, this one passes a listener, so its response reaches
		// onDone.
		BaseReq baseReq = new BaseReq("splashScreen");
		baseReq.setEnableCache(true);
		baseReq.setGetCahe(true);
		ProcessManager.getInstance().addProcess(this, baseReq, this);
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void call(int id, Object... args) {
		if (id == Constants.WHAT_ACTION_MIAN) {
			// At 1 or below, the countdown stops re-posting itself and navigates.
			if (checkCount <= 1) {
				goMainActivity();
			} else {
				runCallFunctionInHandlerDelayed(ckeckInterval,
						Constants.WHAT_ACTION_MIAN);
				checkCount--;
				butGo.setText(String.format("%d 跳过", checkCount));
			}
		} else if (id == Constants.WHAT_CALL_IMAGESHOW) {
			// Skips loading into an activity that is already finishing.
			if (isFinishing()) {
				return;
			}
			Glide.with(this).load(mSplashScreenResp.getLogoUuid()).centerCrop()
					.crossFade().into(image);

			// Type "1" shows the skip button with the current count; any other type hides it while
			// the countdown keeps running.
			if ("1".equals(mSplashScreenResp.getType())) {
				butGo.setVisibility(View.VISIBLE);
				butGo.setText(String.format("%d 跳过", checkCount));
			} else {
				butGo.setVisibility(View.GONE);
			}
		}
	}

	private void goMainActivity() {
		// Both the skip button and the countdown can reach this point; after the first call
		// finish() has run, so the second call returns here.
		if (isFinishing()) {
			return;
		}
		// Defaults to true on first launch and is set to false once the welcome screen starts, so
		// later launches go straight to the main screen.
		if (DataKeeper.getBoolean(this, "isFirstOpen", true)) {// 是否第一次打开，是启动欢迎页，否则进入主页
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			DataKeeper.putBoolean(this, "isFirstOpen", false);
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		if ("splashScreen".equals(responseBean.getKey())) {
			// A failed response is ignored; the countdown goes on without an image.
			if (responseBean.isSuccess()) {
				mSplashScreenResp = (SplashScreenResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_IMAGESHOW);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastClick()) {
			return;
		} else {
			if (v == butGo) {
				MobclickAgent.onEvent(this, "广告跳过按钮");
				goMainActivity();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Null if location never started or the listener already stopped and cleared it.
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 基于百度 地图 开启定位
	 */
	private LocationService locationService;

	/**
	 * 请求 banner 接口
	 */
	private void reqBanner() {
		// No listener is passed, so this screen does not handle the response.
		BaseReq baseReq = new BaseReq("bannerCateg");
		baseReq.setEnableCache(true);
		ProcessManager.getInstance().addProcess(this, baseReq);
	}

	private void reqWonderAct() {
		BaseReq baseReq = new BaseReq("wonderAct");
		baseReq.setEnableCache(true);
		ProcessManager.getInstance().addProcess(this, baseReq);
	}

	/**
	 * 请求所有权限
	 */
	private void applyAllPermissions() {
		// Startup proceeds only when all three permissions are already granted; otherwise the
		// result arrives in onRequestPermissionsResult.
		if (checkPermissions()) {
			checkSuccess();
		} else {
			ActivityCompat.requestPermissions(
					this,
					new String[] { Manifest.permission.READ_PHONE_STATE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.ACCESS_FINE_LOCATION },
					Constants.PERMISSIONS_REQUEST_CODE);
		}
	}

	/**
	 * 有关启动的事情都放到这里
	 */
	private void checkSuccess() {
		// The countdown's first tick is posted ckeckInterval ms from here, so it starts only after
		// permissions are granted.
		runCallFunctionInHandler(Constants.WHAT_CALL_HASPERMISSION);
		runCallFunctionInHandlerDelayed(ckeckInterval,
				Constants.WHAT_ACTION_MIAN);
		// Uses the service instance held by the Application.
		locationService = ((Application) getApplication()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
		locationService.start();
	}

	private boolean checkPermissions() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == Constants.PERMISSIONS_REQUEST_CODE) {
			// All three permissions are checked again instead of reading grantResults. On success,
			// the Application is initialised before checkSuccess; on any refusal, the explanation
			// dialog is shown.
			if (checkPermissions()) {
				Application.get().init();
				checkSuccess();
			} else {
				this.showPermissionsDialog();
			}
		}
	}

	/**
	 * 显示 授权提示
	 */
	private void showPermissionsDialog() {
		// The positive button asks for permissions again; the negative one posts EventExit on the
		// default EventBus.
		tempDialog = new AlertDialogWrapper.Builder(this)
				.setTitle(R.string.permission_title)
				.setMessage(R.string.permission_msg).autoDismiss(false)
				.setCancelable(false)
				.setPositiveButton(R.string.permission_positive, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								applyAllPermissions();
							}
						}).setNegativeButton(R.string.permission_negative, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								EventBus.getDefault().post(new EventExit());
							}
						}).show();
	}

	private void reqLocation() {
		// Sent with a new LocationReqData and no listener, once after each accepted fix.
		BaseReq baseReq = new BaseReq("location.do", new LocationReqData());
		ProcessManager.getInstance().addProcess(this, baseReq);
	}

	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 定位成功时保存位置并停止定位
			if (location != null
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeCriteriaException
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeOffLineLocationFail) {
				Global.getInstance().setLoaclCity(location.getCity());
				Global.getInstance().setLocation(location.getLatitude(),
						location.getLongitude());
				Global.getInstance().setAddress(
						location.getAddress().city
								+ location.getAddress().district
								+ location.getAddress().street);
				Global.getInstance().syncCache(StartActivity.this);
				reqLocation();
				locationService.unregisterListener(mListener); // 注销掉监听
				locationService.stop(); // 停止定位服务
				// Nulling the service makes onStop skip it and keeps this listener from running
				// again.
				locationService = null;
			}
		}
	};

}
