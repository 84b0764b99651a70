/*
 * Hosts a web page whose URL and title come from the launching intent's "url" and "title" extras.
 * Loading is sent through runCallFunctionInHandler with Constants.WHAT_CALL_LOAD and comes back in
 * call, which runs loadUrl and then clossAllLayout. load and reLoad do nothing while mWebView is
 * null, so the URL from the extra is only loaded if findViews has run by the time onCreate reaches
 * load. Back presses step through the web view's history before the activity closes.
 */
package com.bratelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bratelio.R;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.utils.Constants;

public class myWebView extends BaseActivity {

    public static final String TAG_URL = "url";
    private com.vallalor.common.widget.WebView mWebView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myweb);
       String mWebViewUrl = getIntent().getStringExtra(TAG_URL);
        String title = getIntent().getStringExtra("title");
        // A null or empty URL skips loading; only the title is set.
        if (!TextUtils.isEmpty(mWebViewUrl)) {
          load(mWebViewUrl);
        }
        setTitle(title);
    }

    @Override
    public void findViews() {
        mWebView = (com.vallalor.common.widget.WebView) findViewById(R.id.webView);

    }

    @Override
    public void addAction() {
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // getDir returns a private app directory, creating it if needed; "database" backs the
        // WebView database and "cache" the app cache.
        String dbPath = getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        String appCaceDir = getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setAppCachePath(appCaceDir);
        // Wide viewport together with overview mode scales the page so its full width fits the
        // screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBackPressed() {
        if (!goBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when the web view stepped back in its own history, so onBackPressed closes
     * the activity once there is no earlier page.
     */
    public boolean goBack() {
        boolean goBack = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            goBack = true;

        }
        return goBack;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * 加载指定URL，URL为空时不加载
     *
     * @param url
     */
    public void load(String url) {
        if (mWebView != null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, url);
        }
    }

    public void reLoad() {
        if (mWebView != null) {
            // Reloads by sending getCurUrl through the same handler path as load, rather than
            // through the web view's own reload.
            runCallFunctionInHandler(Constants.WHAT_CALL_LOAD, mWebView.getCurUrl());
        }
    }

    @Override
    public void call(int what, Object... obj) {
        // obj[0] is the URL; String.valueOf turns it into text. Other what values are ignored.
        if (what == Constants.WHAT_CALL_LOAD) {
                mWebView.loadUrl(String.valueOf(obj[0]));
                clossAllLayout();
        }
    }
}
