/*
 * The constructor installs two inner clients that take the platform's callbacks, update curUrl and
 * status, and pass each event on to the listener from setOnWebViewClient when one is set. Cookies
 * go both ways through NetworkUtils: loadUrl calls synCookies with the URL before loading, and
 * each finished page calls saveCookies. The status goes to STARTED on each page start and to
 * FINISHED when that page ends, unless an error came in between, which leaves it FAILED.
 */
package com.vallalor.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.vallalor.common.bean.em.WebStatus;
import com.vallalor.common.server.NetworkUtils;

/**
 * A WebView that reports its page events to one onWebViewClient, keeps the current page's URL
 * and load state, and shares the session cookie with the app's requests.
 */
public class WebView extends android.webkit.WebView {

	private onWebViewClient mClient;
	private String curUrl;
	/**
	 * Reads STARTED until the first page has loaded.
	 */
	private WebStatus status = WebStatus.STARTED;

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new Client());
		setWebChromeClient(new ChromeClient());
	}

	public void setOnWebViewClient(onWebViewClient client) {
		mClient = client;
	}

	/** The URL of the page last started. */
	public String getCurUrl() {
		return curUrl;
	}

	public WebStatus getStatus() {
		return status;
	}

	@Override
	public void loadUrl(String url) {
		// Must come before super.loadUrl, so that whatever synCookies sets is in place before the
		// page is requested.
		NetworkUtils.synCookies(getContext(), url);
		super.loadUrl(url);
	}

	private class Client extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// Without a listener this returns false, so the view loads the URL itself.
			return mClient != null && mClient.shouldOverrideUrlLoading(url);
		}

		@Override
		public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
			curUrl = url;
			// Resets a FAILED status left by the previous page.
			status = WebStatus.STARTED;
			if (mClient != null) {
				mClient.onPageStarted(url, favicon);
			}
		}

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			// onPageFinished can follow onReceivedError for the same load, and this check keeps
			// that page FAILED instead of FINISHED.
			if (status != WebStatus.FAILED) {
				status = WebStatus.FINISHED;
			}
			// Runs for failed pages as well.
			NetworkUtils.saveCookies(getContext());
			if (mClient != null) {
				mClient.onPageFinished(url);
			}
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
			// Stays FAILED until the next onPageStarted.
			status = WebStatus.FAILED;
			if (mClient != null) {
				mClient.onLoadFail(failingUrl, description);
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
			// The platform calls this off the UI thread, so the listener's method runs there too;
			// null lets the view fetch the resource itself.
			return mClient == null ? null : mClient.shouldInterceptRequest(view, url);
		}
	}

	private class ChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(android.webkit.WebView view, String title) {
			if (mClient != null) {
				mClient.onReceivedTitle(title);
			}
		}

		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
			// With a listener, its return value decides whether the alert counts as handled;
			// without one, the default chrome behaviour applies.
			return mClient != null ? mClient.onJsAlert(url, message, result) : super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
			return mClient != null ? mClient.onJsConfirm(url, message, result) : super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			return mClient != null ? mClient.onJsPrompt(view, url, message, defaultValue, result)
					: super.onJsPrompt(view, url, message, defaultValue, result);
		}
	}

	/**
	 * The page events of a WebView.
	 */
	public interface onWebViewClient {

		void onReceivedTitle(String title);

		/**
		 * Returning true keeps the view from loading the URL.
		 */
		boolean shouldOverrideUrlLoading(String url);

		void onPageStarted(String url, Bitmap favicon);

		void onPageFinished(String url);

		void onLoadFail(String url, String error);

		/**
		 * Returning null lets the view load the resource.
		 */
		WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url);

		boolean onJsAlert(String url, String message, JsResult result);

		boolean onJsConfirm(String url, String message, JsResult result);

		boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
				JsPromptResult result);
	}
}
