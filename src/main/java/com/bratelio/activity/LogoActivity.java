/*
 * Splash screen that fades in its layout, then either checks the server for a newer version or,
 * with no network, waits four seconds before opening MainActivity. On first install it saves the
 * device id and OS release through spUtil and builds a fresh NetUtil from them. The version check
 * sends a RequestVo through getDataFromServer, and callback4CheckVersion compares the installed
 * and server version numbers to either offer an update or move on. Each path to the main screen
 * goes through loadMainUI, and the back key ends the process.
 */
package com.bratelio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.bratelio.R;
import com.bratelio.parser.SimplyVersionParser;
import com.bratelio.util.NetUtil;
import com.bratelio.util.SpUtil;
import com.bratelio.vo.RequestVo;
import com.bratelio.vo.VersionVo;

import java.util.HashMap;

/**
 * @功能：程序入口启动的第一个启动界面
 */

public class LogoActivity extends BaseActivity {
	
	protected static final int DOWNLOAD_SUCCESS = 2;
	protected static final int DOWNLOAD_ERROR = 3;
	private VersionVo versionVo;
	private ProgressDialog pd; 

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		
	}

	// 加载界面布局
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.logo);
		LinearLayout rl_splash = (LinearLayout) findViewById(R.id.rl_splash);
		// Fades the splash layout from 30% to full opacity over 2000 ms.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		rl_splash.startAnimation(aa);
		
		//每次进入此页面判断是否第一次安装应用
		boolean isFirstInstall = spUtil.getSpecialMessage(SpUtil.isFirstInstall);
		// Only on first install are the device id and OS release read and saved; slot 0 of
		// params4NetUtil holds the id, slot 1 the release, and the new NetUtil is built from both.
		if(isFirstInstall){
			params4NetUtil[0] = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
						.getDeviceId();
			params4NetUtil[1] = Build.VERSION.RELEASE;
			spUtil.init4Install(params4NetUtil[0], params4NetUtil[1]);
			netUtil = new NetUtil(params4NetUtil);
		}
		// With a network the version check decides the next screen; without one the main screen
		// opens after a delay with hasNetWork set to false.
		if(netUtil.hasNetwork(this)){
			processLogic4CheckVersion();
		}else{
			// 无网络时延迟4秒后进入主界面
			Handler handler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					loadMainUI(false);
				};
			};
			// The sleep runs on a worker thread so the UI thread is not blocked, and the Handler
			// delivers the message on the thread that created it, where loadMainUI runs.
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// handleMessage ignores the message code, so any message leads to
					// loadMainUI(false).
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
	
	// 无可用网络时的提示对话框
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("").setIcon(
				android.R.drawable.ic_dialog_info).setMessage(
				"无可用网络连接，请检查网络设置。").setPositiveButton(
				"刷新", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Refresh retries the version check once a network is found; otherwise it
						// shows this dialog again, so the user stays here until a connection
						// exists or they choose exit.
						if (netUtil.hasNetwork(context)) {
							processLogic4CheckVersion();
							dialog.cancel();
						}else{
							dialog();
						}
					}
				});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Exit ends the whole process rather than only finishing this screen.
				System.exit(0);
			}
		});
		AlertDialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	// 执行数据请求逻辑(检查更新)
	private void processLogic4CheckVersion() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = R.string.checkVersion;
		requestVo.context = this.context;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.jsonParser = new SimplyVersionParser();
		// The empty request map sends no parameters; the parsed result comes back in
		// callback4CheckVersion.
		getDataFromServer(requestVo, callback4CheckVersion);
	}

	// 检查版本的回调函数
	private DataCallback<VersionVo> callback4CheckVersion = new DataCallback<VersionVo>() {
		@Override
		public void processData(VersionVo object, boolean reached) {
			// A null result skips the comparison and goes straight to the main screen.
			if (null != object) {
				versionVo = object;
				String currentversion = "1.01"; // 当前已安装的版本
				String serverVersion = versionVo.getAndroidVersion();
				// Versions are compared as decimal numbers: with "1.01" installed and "1.1" on the
				// server, 1.01 < 1.1 shows the update dialog, while an equal or lower server
				// version opens the main screen. A server string that is not a number makes
				// parseDouble throw NumberFormatException.
				double current = Double.parseDouble(currentversion);
				double update = Double.parseDouble(serverVersion);
				if (current < update) {
					showUpdateDialog();
				} else {
					loadMainUI(true);
				}
			} else {
				loadMainUI(true);
			}
		}
	};
	
	//构造跳转至主界面的Intent
	private void loadMainUI(boolean hasNetWork) {
		Intent intent = new Intent(this, MainActivity.class);
		// The flag tells the next screen whether a network was available; finish() keeps back
		// navigation from returning to the splash.
		intent.putExtra("hasNetWork", hasNetWork);
		startActivity(intent);
		finish();
	}

	// 提示用户是否升级
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级提示");
		builder.setMessage("是否下载新版本?");
		pd = new ProgressDialog(this);
		pd.setMessage("正在下载");
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		builder.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Upgrade hands the download address to whatever app handles ACTION_VIEW for that
				// URI, then ends this process.
				String path = versionVo.getAndroidDownload();
				Uri apkUri = Uri.parse(path);
				Intent returnIt = new Intent(Intent.ACTION_VIEW, apkUri);
				startActivity(returnIt);
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel keeps the installed version and continues to the main screen.
				loadMainUI(true);
			}
		});
		AlertDialog update_dialog = builder.create();
		update_dialog.show();
	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected boolean isShowProgressDialog4Data() {
		return false;
	}

	@Override
	protected Boolean isLoadBottomTab() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back on the splash screen ends the process; other keys keep the default handling and its
		// result.
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
