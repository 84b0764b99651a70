package com.bratelio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bratelio.vo.RequestVo;
import com.vallalor.common.utils.CommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The old request path: a RequestVo names its URL by a string resource, taken relative to the
 * base URL, and its requestParameter is the query string appended to it, or a JSON object sent
 * as the query parameter of that name. The device id and the
 * Android version that the app saved at install go along as two more parameters.
 */
public class NetUtil {

	private final String[] params;

	public NetUtil(String[] params) {
		this.params = params;
	}

	public boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The reply body, or null when the server could not be reached. */
	public String get(RequestVo vo) {
		String query = vo.requestDataMap == null ? null : vo.requestDataMap.get("requestParameter");
		StringBuilder url = new StringBuilder(CommonConfig.getBASE_URL()).append('/')
				.append(vo.context.getString(vo.requestUrl));
		try {
			// a query string ("?a=1&b=2") goes on as it is, any other value (a JSON object) as the parameter requestParameter
			url.append(query == null || query.startsWith("?") ? (query == null ? "" : query)
					: "?requestParameter=" + URLEncoder.encode(query, "UTF-8"));
			if (params != null && params.length > 1 && params[0] != null) {
				url.append(query == null ? '?' : '&').append("deviceId=").append(URLEncoder.encode(params[0], "UTF-8"))
						.append("&androidVersion=").append(URLEncoder.encode(String.valueOf(params[1]), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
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
		} catch (Exception e) {
			return null;
		}
	}
}
