/*
 * Writes a log line through AppGlobals each time a broadcast reaches this receiver, using the
 * context and intent the platform passes in.
 */
package com.bratelio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bratelio.utils.AppGlobals;

public class MyNetStateChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AppGlobals.log((Object) "网络状态改变了");
		
		intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION);
	}
}
