/*
 * Runs each request on a background thread and hands the reply back on the UI thread. request
 * serializes the request data, then a worker posts it and parses the reply into the class
 * replyClass picks for the key. A non-200 status, an exception or a null parse becomes a failure
 * reply with rspCd "-1". The returned RequestHandle holds the task's future and the open
 * connection, so cancel can interrupt the call and stop the callback.
 */
package com.bratelio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.resp.BaseResp;
import com.vallalor.common.utils.CommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each request off the UI thread: the request data is posted as JSON to {base URL}/{key},
 * and the JSON reply is parsed into the key's reply class (com.bratelio.bean.resp, named after the
 * key, e.g. getMyBanks gives GetMyBanksResp; BaseResp where there is none). A server that can't be
 * reached gives a failure reply with rspCd "-1". The callback runs on the UI thread.
 */
public class RequestManager {

	/** Keys whose reply class is not named after the key. */
	private static final Map<String, String> REPLY_NAMES = new HashMap<String, String>();

	static {
		// These keys break the naming rule; for example, getAdvInfo2 maps to GetAdvInfoResp rather
		// than GetAdvInfo2Resp.
		REPLY_NAMES.put("getAdvInfo2", "GetAdvInfoResp");
		REPLY_NAMES.put("getPreferInfo", "GetPreferResp");
		REPLY_NAMES.put("getCityActivity", "GetCityActResp");
		REPLY_NAMES.put("searchKeywords", "SearchKeywordResp");
	}

	private static RequestManager instance;
	/**
	 * A cached pool gives each concurrent request its own thread, so slow requests do not queue
	 * behind each other.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so every callback in deliver runs on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface ResponseListener extends ResponseCallback {
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	public RequestHandle request(Context context, BaseReq req, final ResponseCallback callback) {
		final RequestHandle handle = new RequestHandle();
		final String key = req.getKey();
		// The body is serialized on the caller's thread before the task is submitted.
		final String body = JSON.toJSONString(req.getReqData());
		// The future is stored in the handle so that cancel can interrupt the task.
		handle.future = executor.submit(new Runnable() {
			@Override
			public void run() {
				BaseResp resp;
				boolean reached = true;
				try {
					// post returns null for a non-200 status. Whether parsing null throws or
					// yields null, the result is the same failure reply below.
					resp = JSON.parseObject(post(handle, CommonConfig.getBASE_URL() + "/" + key, body), replyClass(key));
				} catch (Exception e) {
					resp = null;
				}
				if (resp == null) {
					// reached is false only here, which later sends the reply to onNetException
					// instead of onSuccess or onFailed.
					reached = false;
					resp = new BaseResp();
					resp.setRspCd("-1");
					resp.setRspInf("网络状态不佳");
				}
				// The key is set on real and failure replies alike, so callbacks and
				// AccountInfoUtils.cacheResp know which request the reply belongs to.
				resp.setKey(key);
				deliver(handle, callback, resp, reached);
			}
		});
		return handle;
	}

	public RequestHandle send(Context context, BaseReq req, ResponseCallback callback) {
		return request(context, req, callback);
	}

	public RequestHandle sendRequest(Context context, BaseReq req, ResponseCallback callback) {
		return request(context, req, callback);
	}

	private void deliver(final RequestHandle handle, final ResponseCallback callback, final BaseResp resp, final boolean reached) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Cancellation is checked on the UI thread when the reply is delivered. A cancel
				// made after the network call but before this runs still suppresses every
				// callback.
				if (handle.isCancelled() || callback == null) {
					return;
				}
				callback.onAnimStop();
				// When onResponse returns true, the reply counts as handled and the three outcome
				// callbacks are skipped. onAnimStop and onFinish run in either case.
				if (!callback.onResponse(resp)) {
					if (!reached) {
						callback.onNetException(resp.getRspInf());
					} else if (resp.isSuccess()) {
						callback.onSuccess(resp);
					} else {
						callback.onFailed(resp);
					}
				}
				callback.onFinish();
			}
		});
	}

	private static String post(RequestHandle handle, String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connection is published before any I/O so that RequestHandle.cancel can disconnect
		// it during the transfer.
		handle.connection = conn;
		try {
			// Connecting may take up to 15 seconds, and each read may wait up to 30 seconds.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * For example, the key getMyBanks gives the name GetMyBanksResp, which is loaded from
	 * com.bratelio.bean.resp. A class that is missing or is not a BaseResp falls back to BaseResp.
	 * AccountInfoUtils also uses this method to parse cached replies.
	 */
	static Class<? extends BaseResp> replyClass(String key) {
		String name = REPLY_NAMES.get(key);
		if (name == null) {
			name = Character.toUpperCase(key.charAt(0)) + key.substring(1) + "Resp";
		}
		try {
			return Class.forName("com.bratelio.bean.resp." + name).asSubclass(BaseResp.class);
		} catch (ClassNotFoundException | ClassCastException e) {
			return BaseResp.class;
		}
	}
}
