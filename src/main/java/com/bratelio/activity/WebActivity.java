/*
 * Full-screen WebView host that loads either a URL or an inline HTML string from its intent. URL
 * loads, and the header hiding done after a page finishes, go through runCallFunctionInHandler to
 * call(), which performs loadUrl. JavaScript alert, confirm and prompt requests are shown as app
 * dialogs that always settle the JsResult. Back first walks the WebView history; the close button
 * leaves the screen directly. A failed load shows an error with a retry that reloads the current
 * URL.
 */
package com.bratelio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vallalor.common.bean.em.WebStatus;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.utils.LogUtils;
import com.vallalor.common.utils.Utils;
import com.vallalor.common.widget.WebView;
import com.bratelio.R;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;
import com.bratelio.widget.ScrollSwipeRefreshLayout;

@SuppressWarnings("deprecation")
public class WebActivity extends BaseActivity implements WebView.onWebViewClient, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Intent extra keys: a page URL, an inline HTML document, and an optional ShareMediaItem that
	 * controls the share button.
	 */
	public final static String TAG_URL = "url";
	public final static String TAG_DATA = "data";
	public static final String TAG_SHARE = "share";

	private WebView mWebView;
	protected ScrollSwipeRefreshLayout mRefreshLayout;
	private View butShare;
	private View butClose;
	private ShareMediaItem shareMediaItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_web);

		String url = getIntent().getStringExtra(TAG_URL);
		String data = getIntent().getStringExtra(TAG_DATA);
		// 传递指定的html字符串
		if (!TextUtils.isEmpty(url)) {
			// A non-empty URL wins; the HTML string is loaded only when no URL was given. load()
			// posts the URL and does not load it directly.
			load(url);
		} else if (!TextUtils.isEmpty(data)) {
			mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		}

		final Bundle extras = getIntent().getExtras();
		// The share item may be absent, and then the share button stays invisible.
		shareMediaItem = (ShareMediaItem) extras.get(TAG_SHARE);
		butShare.setVisibility(shareMediaItem == null ? View.INVISIBLE : View.VISIBLE);

	}

	@Override
	public void findViews() {
		mWebView = (WebView) findViewById(R.id.webView);
		butShare = findViewById(R.id.butShare);
		butClose = findViewById(R.id.butClose);
		mRefreshLayout = (ScrollSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
	}

	@Override
	public void addAction() {
		butShare.setOnClickListener(this);
		butClose.setOnClickListener(this);
		mWebView.setOnWebViewClient(this);
		// DOM storage, the web database and the app cache each use a private directory obtained
		// from getDir.
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		String dbPath = getDir("database", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setDatabasePath(dbPath);

		mWebView.getSettings().setAppCacheEnabled(true);
		String appCaceDir = getDir("cache", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setAppCachePath(appCaceDir);

		// Pull-to-refresh is turned off here even though the listener is registered.
		mRefreshLayout.setEnabled(false);
		mRefreshLayout.setOnRefreshListener(this);

		// Together these settings make the page lay out with a wide viewport and zoom out to fit
		// the screen width.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	public void onReceivedTitle(String title) {
		// An empty title keeps the activity's current title.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastClick()) {
			return;
		}
		if (v == butShare) {
			if (shareMediaItem != null) {
				new DialogShare(this, shareMediaItem).show();
			}

		} else if (v == butClose) {
			// Calls the base back handling directly, skipping this class's WebView history step,
			// so close always leaves the screen.
			super.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is used up by web history first; the activity closes only when there is no earlier
		// page.
		if (!goBack()) {
			super.onBackPressed();
		}
	}

	public WebStatus getStatus() {
		// Reports STARTED while there is no WebView.
		return mWebView == null ? WebStatus.STARTED : mWebView.getStatus();
	}

	/**
	 * 返回上一页
	 * 
	 * @return 是否已返回上一页
	 */
	public boolean goBack() {
		boolean is = false;

		// The close button is shown once the user has gone back within the web history, giving a
		// direct way out.
		if (mWebView.canGoBack()) {
			butClose.setVisibility(View.VISIBLE);
			mWebView.goBack();
			is = true;
		}
		return is;
	}

	@Override
	public void call(int what, Object... obj) {
		// WHAT_CALL_LOAD carries the URL in obj[0]; it is used both for normal URLs and for
		// javascript: snippets.
		if (what == Constants.WHAT_CALL_REFRESHDONE) {
			mRefreshLayout.setRefreshing(false);
		} else if (what == Constants.WHAT_CALL_LOAD) {
			mWebView.loadUrl(String.valueOf(obj[0]));
			clossAllLayout();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		// URLs with this intent prefix are given to the system as a VIEW intent and not loaded in
		// the WebView; all other URLs load normally.
		if (url.startsWith("intent://tuandeal")) {
			startActicityURL(url);
			return true;
		}
		return false;
	}

	/**
	 * 以VIEW方式打开指定的url
	 * 
	 * @param url
	 */
	private void startActicityURL(String url) {
		// Any exception from startActivity, such as no activity matching the URI, is ignored and
		// the page stays as it is.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(String url) {
		// Stops the refresh spinner whether the load came from a pull or not.
		mRefreshLayout.setRefreshing(false);
		// On pages whose URL contains this host fragment, a script hides the first element with
		// class "header".
		if (!TextUtils.isEmpty(url) && url.contains("yintong.com.cn")) {
			load("javascript:(function(){" +
					"document.getElementsByClassName('header')[0].style.display='none';})()");
		}
	}

	@Override
	public void onLoadFail(String url, String error) {
		LogUtils.debug(this, error + url);
		// The spinner is stopped through the handler, and the error view's retry reloads the
		// current URL. Repeated taps flagged by isFastClick are ignored.
		runCallFunctionInHandler(Constants.WHAT_CALL_REFRESHDONE);
		showError(error, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utils.isFastClick()) {
					reLoad();
				}
			}
		});
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
		// Returning null lets the WebView fetch every resource itself.
		return null;
	}

	@Override
	public boolean onJsAlert(String url, String message, final JsResult result) {
		// The dialog cannot be cancelled, so the OK button is the only way out, and it always
		// confirms the JsResult. Returning true tells the WebView that the alert has been handled.
		tempDialog = new AlertDialogWrapper.Builder(this)//
				.setTitle(R.string.sxp_alert_title)//
				.setMessage(message)//
				.autoDismiss(false)//
				.setCancelable(false)//
				.setPositiveButton(R.string.sxp_button_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						dialog.dismiss();
					}
				})//
				.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(String url, String message, final JsResult result) {
		// Cancel and confirm map to result.cancel() and result.confirm(). Because the dialog is
		// not cancellable, the script always gets one of these answers.
		tempDialog = new AlertDialogWrapper.Builder(this)//
				.setTitle(R.string.sxp_alert_title)//
				.setMessage(message)//
				.setCancelable(false)//
				.setNegativeButton(R.string.sxp_button_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
						dialog.dismiss();
					}
				})//
				.setPositiveButton(R.string.sxp_button_confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
						dialog.dismiss();
					}
				})//
				.show();
		return true;
	}

	@Override
	public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
			final JsPromptResult result) {
		// Prefills the input with the script's default value and returns the entered text through
		// result.confirm. No cancel button is set.
		tempDialog = new MaterialDialog.Builder(this)//
				.title(R.string.sxp_alert_title_input)//
				.content(message)//
				.inputType(InputType.TYPE_CLASS_TEXT)//
				.positiveText(R.string.sxp_button_confirm)//
				.autoDismiss(false)//
				.cancelable(false)//
				.input(getString(R.string.sxp_input_hint_default), defaultValue, new MaterialDialog.InputCallback() {

					@Override
					public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
						result.confirm(String.valueOf(input));
						dialog.dismiss();
					}
				})//
				.show();
		return true;
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and the error retry both reload the WebView's current URL.
		reLoad();
	}

	public void load(String url) {
		// Does nothing when the WebView is missing or the URL is empty.
		if (mWebView != null && !TextUtils.isEmpty(url)) {
			runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, url);
		}
	}

	public void reLoad() {
		if (mWebView != null) {
			// getCurUrl is read at call time, and the reload goes through the same handler path as
			// load().
			runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, mWebView.getCurUrl());
		}
	}

}
