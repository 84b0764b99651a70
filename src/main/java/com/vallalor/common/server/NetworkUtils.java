/*
 * Sends one blocking POST per instance and keeps a single session cookie in sync between memory,
 * SharedPreferences and the WebView cookie store. Constructors install a hostname verifier and
 * load the cookie from a static field or preferences. sendJsonAndWaitResponse and
 * sendFromKeyValueAndWaitResponse build a Content-type and Cookie header and pass the encoded body
 * to sendAndWaitResponse. That method opens the connection through creatConnection, writes, reads
 * the whole reply as text and then calls cancel. The static cookie methods are shared by all
 * instances and are synchronized on the class.
 */
package com.vallalor.common.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.vallalor.common.utils.CommonConfig;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.LogUtils;
import com.vallalor.common.utils.Utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NetworkUtils {
    /**
     * Captured when the class loads, before setDefaultHostnameVerifier replaces the process
     * default, so the wrapper never ends up delegating to itself.
     */
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * Static counter shared by all instances; it only tags the log lines of one request.
     */
    private static int reqIndex = 0;
    private Context mContext;
    private int connectTimeout = 1000 * 30;
    private int readTimeout = 1000 * 30;
    private Proxy mProxy = null;
    public String encoding = "UTF-8";
    /**
     * Session cookie in the form name=value, shared by every instance and sent as the Cookie
     * header.
     */
    private static String cookie;
    /**
     * Holds only the latest connection, which cancel disconnects.
     */
    private HttpURLConnection httpURLConnection;
    /**
     * Once true it never resets; since sendAndWaitResponse always ends with cancel, an instance
     * serves one request and later sends return null without writing or reading.
     */
    private boolean isCanceled = false;

    public NetworkUtils(Context c) {
        this.mContext = c;
        setDefaultHostnameVerifier();
        initCookies();
    }

    public NetworkUtils(Context c, String encoding) {
        this.mContext = c;
        this.encoding = encoding;
        setDefaultHostnameVerifier();
        initCookies();
    }

    public void cancel() {
        this.isCanceled = true;
        try {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void detectProxy() {
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Every request is a POST with output enabled; the reqIndex argument is not used here.
     */
    private void creatConnection(URL url, int reqIndex) throws Exception {
        if (mProxy != null) {
            httpURLConnection = (HttpURLConnection) url.openConnection(mProxy);
        } else {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        httpURLConnection.setConnectTimeout(connectTimeout);
        httpURLConnection.setInstanceFollowRedirects(true);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setReadTimeout(readTimeout);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
    }

    public static synchronized void synCookies(Context context) {
        synCookies(context, CommonConfig.getBASE_URL());
    }

    /**
     * WebView errors are ignored so the stored and in-memory cookie are still cleared afterwards.
     */
    public static synchronized void clearCookies(Context context) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
        saveCookies(context, null);
        cookie = null;
    }

    /**
     * Cookie 改变
     */
    public static synchronized void synCookies(Context context, String url) {
        try {
            // Only copied into the WebView for the app's own host, when a cookie is held and the
            // user is logged in.
            if (CommonConfig.isSameHost(url) && !TextUtils.isEmpty(cookie) && Global.getInstance().isLogin()) {
                CookieManager cookieManager = CookieManager.getInstance();
                String oldCookie = cookieManager.getCookie(url);
                // Skips the write when the WebView already has this cookie, so repeated calls
                // leave it unchanged.
                if (oldCookie == null || !oldCookie.contains(cookie)) {
                    CookieSyncManager.createInstance(context);
                    LogUtils.debug(context, "Nat: webView.syncCookie.url:" + url);
                    LogUtils.debug(context, "Nat: webView.syncCookieOutter.oldCookie:" + (oldCookie == null ? "null" : "***"));
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(url, cookie);
                    CookieSyncManager.getInstance().sync();
                    LogUtils.debug(context, "Nat: webView.syncCookie.newCookie:" + (cookieManager.getCookie(url) == null ? "null" : "***"));
                }
            }
        } catch (Exception e) {
            LogUtils.debug(context, "Nat: webView.syncCookie.faile:" + e.getMessage());
        }
    }

    /**
     * Pulls the session pair out of the WebView cookies for the base URL and makes it the shared
     * cookie. Example: "a=1; WOWEALTH_JSESSIONID=ab-12; b=2" gives "WOWEALTH_JSESSIONID=ab-12",
     * since the value stops at the first character outside letters, digits, underscore, hyphen and
     * CJK ideographs. Nothing changes if no such pair is found.
     */
    public static synchronized void saveCookies(Context context) {
        Pattern mPattern;
        Matcher mMatcher;
        CookieManager cookieManager = CookieManager.getInstance();
        String newCookie = cookieManager.getCookie(CommonConfig.getBASE_URL());
        if (newCookie != null && newCookie.contains("WOWEALTH_JSESSIONID")) {
            mPattern = Pattern.compile("(WOWEALTH_JSESSIONID=)[A-Za-z0-9_\\-\\u4e00-\\u9fa5]+");
            mMatcher = mPattern.matcher(newCookie);
            if (mMatcher.find()) {
                cookie = mMatcher.group(0);
                saveCookies(context, cookie);
                LogUtils.debug(context, "Nat:loginCookie:***");
            }
        }
    }

    /**
     * Persists under key COOKIE in preferences named by the app package; a null cookie stores
     * null, which later reads see as empty.
     */
    public static synchronized void saveCookies(Context context, String cookie) {
        LogUtils.debug("得到的Cookie=" + (cookie == null ? "null" : "***"));
        SharedPreferences pref = context.getSharedPreferences(CommonConfig.getAppPackageName(context), Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        if (cookie == null) {
            editor.putString("COOKIE", null);
        } else {
            editor.putString("COOKIE", cookie);
        }
        editor.apply();
    }

    /**
     * Reads preferences only when no cookie is held in memory, so a cookie already held by an
     * earlier instance takes priority over the stored one.
     */
    private synchronized void initCookies() {
        if (TextUtils.isEmpty(cookie) && mContext != null) {
            cookie = mContext.getSharedPreferences(CommonConfig.getAppPackageName(mContext), Context.MODE_APPEND).getString("COOKIE", null);
        }
        if (TextUtils.isEmpty(cookie)) {
            NetworkUtils.synCookies(mContext);
        }
    }

    /**
     * Replaces the process-wide default for all later HTTPS connections, not just this instance's,
     * with a wrapper that asks the platform verifier captured at class load.
     */
    private void setDefaultHostnameVerifier() {
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegate to the platform verifier captured before any replacement
                return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }

    public String sendJsonAndWaitResponse(Object requestData, String url) {
        Map<String, String> httpHeads = new HashMap<String, String>();
        httpHeads.put("Content-type", "application/json;charset=" + encoding);
        // The header value may be null when no session cookie is held.
        httpHeads.put("Cookie", cookie);
        return sendAndWaitResponse(JSON.toJSONString(requestData), url, httpHeads);
    }

    public String sendFromKeyValueAndWaitResponse(Object requestData, String url) {
        Map<String, String> httpHeads = new HashMap<String, String>();
        httpHeads.put("Content-type", "application/x-www-form-urlencoded;charset=" + encoding);
        httpHeads.put("Cookie", cookie);
        // The request object is turned into a key=value body by Utils rather than JSON.
        return sendAndWaitResponse(Utils.getReqStrFromGetMethods(requestData), url, httpHeads);
    }

    /**
     * Synchronized on the instance, so overlapping calls on one instance run one after another.
     * Returns the reply text, or null when the request fails, throws or was cancelled.
     */
    private synchronized String sendAndWaitResponse(String strReqData, String strUrl, Map<String, String> httpHeads) {
        int thisReq = reqIndex++;
        detectProxy();
        String strResponse = null;
        OutputStream httpOutputStream = null;
        InputStream httpInputStream = null;
        try {
            System.out.println("请求服务地址[" + thisReq + "]:" + strUrl);
            URL url = new URL(strUrl);
            creatConnection(url, thisReq);
            if (httpHeads != null) {
                for (String headKey : httpHeads.keySet()) {
                    httpURLConnection.addRequestProperty(headKey, httpHeads.get(headKey));
                }
            }
            // isCanceled is checked before each stage so a cancel from another thread stops the
            // next write or read.
            if (!isCanceled && strReqData != null) {
                httpOutputStream = httpURLConnection.getOutputStream();
                httpOutputStream.write(strReqData.getBytes(encoding));
                httpOutputStream.close();
                httpOutputStream = null;
                System.out.println("请求原始参数[" + thisReq + "]:" + strReqData);
            }
            if (!isCanceled) {
                httpInputStream = httpURLConnection.getInputStream();
                strResponse = new String(Utils.readByteArrayFromStream(httpInputStream), encoding);
                httpInputStream.close();
                httpInputStream = null;
            }
            // A cancel that arrives during the read still discards whatever was received.
            if (isCanceled) {
                strResponse = null;
            }
            System.out.println("回应原始数据[" + thisReq + "]:" + strResponse);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike and disconnects the connection, which also marks
            // this instance as cancelled.
            cancel();
        }
        return strResponse;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
