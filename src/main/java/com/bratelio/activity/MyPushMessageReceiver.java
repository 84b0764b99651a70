/*
 * Receives callbacks from the Baidu Frontia push service and turns them into app actions. A
 * successful bind stores the user and channel ids in AppGlobals and sends them to the server. A
 * pass-through message, or a raw push-service intent, is parsed with fastjson into a PushMsg; if
 * the PushMsg reports isOk, it is shown as a system notification whose tap opens a screen chosen
 * by the message's custom type. Unbind results and bind results from intents update the bound flag
 * kept by PushSettings, and tag results are only logged.
 */
package com.bratelio.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.bratelio.R;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.SetPushMsgUserInfoReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.vo.PushMsg;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.utils.StringUtils;
import com.bratelio.utils.push.PushSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	/**
	 * 绑定结果回调，绑定成功后把user id和channel id上传到服务器。
	 *
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		AppGlobals.log("onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);
		// Any nonzero code stops at the log line above, so the ids are neither stored nor
		// uploaded.
		if (errorCode == 0) {
			uploadUserInfo(context, userId, channelId);
		}
	}
	
	public void uploadUserInfo(Context context, String userId, String channelId) {
		// 向服务器上传用户信息
		AppGlobals.log("正在上传推送消息数据...");
		// The ids are cached globally before the request goes out, so they stay set even when the
		// upload fails.
		AppGlobals.pushChannelId=channelId;
		AppGlobals.pushUserId=userId;
		BaseReq req = new BaseReq();
		req.setKey("setPushMsgUserInfo");
		req.setReqData(new SetPushMsgUserInfoReqData(userId, channelId));
		// The server's reply is handed to BindCallback rather than to this receiver.
		RequestManager.getInstance().request(context, req, new BindCallback(this,context));
	}
	

	/**
	 * 接收透传消息的函数。
	 *
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		// Only the message body is parsed below; customContentString is logged and otherwise
		// ignored.
		AppGlobals.log(messageString);

		// 透传消息的处理逻辑
		handlePushMessage(context, message);

	}

	/**
	 * 接收通知点击的函数。
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		AppGlobals.log(notifyString);

		// 读取自定义内容中的mykey
		if (customContentString != null & TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 自定义消息的点击处理逻辑
		showMessage(context, notifyString);
	}

	/**
	 * 接收setTags()函数的返回值。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + successTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		AppGlobals.log(responseString);
		// showMessage has an empty body, so tag results have no effect beyond this log line.
		showMessage(context, responseString);
	}

	/**
	 * 接收delTags()函数的返回值。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + successTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		AppGlobals.log(responseString);
		showMessage(context, responseString);
	}

	/**
	 * listTags()函数的返回值
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		AppGlobals.log(responseString);
		showMessage(context, responseString);
	}

	/**
	 * 解绑定的返回值。
	 *
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑定成功
	 * @param requestId
	 *            请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		AppGlobals.log(responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			// Only a zero code clears the bound flag; on failure the flag keeps its previous
			// value.
			PushSettings.setBound(context, false);
		}
		showMessage(context, responseString);
	}

	/**
	 * Has no body, so each caller's text goes only to the log.
	 */
	private void showMessage(Context context, String responseString) {
		// 暂不处理
	}
	
	/**
	 * Maps custom_content.type to a target screen. Types 1, 2 and 3 open the activity, discount
	 * and bank-discount detail screens with the id passed as the "id" extra. Type 4 opens
	 * WebActivity and passes that same id field as the "url" extra. The PushMsg must carry
	 * non-null custom content, since type is read without a check.
	 */
	public Intent buildClickIntent(Context context,PushMsg pushMsg) {
		Intent intent=new Intent();
		switch (pushMsg.getCustom_content().type) {
		case 1:
			// 活动详情
			intent.setClass(context, ActDetailActivity.class);
			intent.putExtra("id", pushMsg.getCustom_content().id);			
			break;
		case 2:
			// 优惠详情
			intent.setClass(context, DiscountDetailActivity.class);
			intent.putExtra("id", pushMsg.getCustom_content().id);
			break;
		case 3:
			// 银行优惠详情
			intent.setClass(context, BankDisDetailActivity.class);
			intent.putExtra("id", pushMsg.getCustom_content().id);
			break;
		case 4:
			// 网页
			intent.setClass(context, WebActivity.class);
			// For type 4 the id field carries the page address, so it is passed under the "url"
			// key.
			intent.putExtra("url", pushMsg.getCustom_content().id);
			break;

		default:
			break;
		}		
		// Added for every type, including types that match no case.
		intent.putExtra("isFromNotification",true);
		return intent;
	}
	

	@SuppressWarnings("deprecation")
	public void showNotification(Context context,PushMsg pushMsg) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = buildClickIntent(context, pushMsg);
		// A receiver context has no activity task of its own, so launching an activity from it
		// needs NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The current time, cast to int, serves as the request code so each notification gets its
		// own PendingIntent. With FLAG_UPDATE_CURRENT, a shared code would overwrite the extras of
		// an earlier notification.
		PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification n = new Notification(R.drawable.ic_launcher,
				 pushMsg.getDescription(),

				System.currentTimeMillis());
		// AUTO_CANCEL removes the notification once it is tapped; DEFAULT_SOUND adds the system
		// sound.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.defaults |= Notification.DEFAULT_SOUND;

		n.setLatestEventInfo(context,
				 pushMsg.getTitle(),  pushMsg.getDescription(), pi);
		// The id also comes from the clock, so a new push is posted beside earlier ones instead of
		// replacing them, unless two arrive in the same millisecond.
		nm.notify((int) System.currentTimeMillis(), n);
	}


	public  void handleBaiduIntent(Context context,Intent intent) {
		// Handles raw push-service broadcasts directly: MESSAGE carries a pushed payload, and
		// RECEIVE carries the result of a service method such as bind.
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {

			Bundle extras=intent.getExtras();
			// The payload goes through the same parse-and-notify steps as handlePushMessage, with
			// failures dropped silently.
			String message=extras.getString("message_string");
			AppGlobals.log("onMessage: " + message);
			if (!StringUtils.isEmpty(message)) {
				try {
					PushMsg pushMsg=JSON.parseObject(message, PushMsg.class);
					if (pushMsg!=null&&pushMsg.isOk()) {
						showNotification(context, pushMsg);
					}
				} catch (Exception e) {					
				}				
			}

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// 处理绑定等方法的返回数据

			// 获取方法
			final String method = intent
					.getStringExtra("method");

			int errorCode = intent.getIntExtra("error_msg", 0);

			AppGlobals.log("云推送：method=" + method+",errorCode="+errorCode);

			// Results of other methods are logged above and otherwise ignored.
			if (method != null && method.equals("method_bind")) {
				AppGlobals.log("云推送绑定结果：errorCode=" + errorCode);
				// Only success marks the app as bound; onUnbind clears the flag again.
				if (errorCode == 0) {
					// 成功
					PushSettings.setBound(context, true);
				}

			}
		}
	}

	/**
	 * Parses a JSON push payload into a PushMsg and shows it as a notification when isOk is true.
	 * Empty input is skipped. Any exception from parsing or showing is caught and dropped, so a
	 * bad message produces nothing.
	 */
	public void handlePushMessage(Context context,String message) {
		if (!StringUtils.isEmpty(message)) {
			try {				
				PushMsg pushMsg=JSON.parseObject(message, PushMsg.class);
				if (pushMsg!=null&&pushMsg.isOk()) {
					showNotification(context, pushMsg);
				}
			} catch (Exception e) {					
			}				
		}
	}

	/** The server's answer to the upload of the push ids; it is only logged. */
	static class BindCallback implements ResponseCallback {

		BindCallback(MyPushMessageReceiver receiver, Context context) {
		}

		@Override
		public boolean onResponse(BaseResp resp) {
			AppGlobals.log("推送消息数据上传" + (resp.isSuccess() ? "成功" : "失败：" + resp.getRespMsg()));
			return true;
		}
	}
}
