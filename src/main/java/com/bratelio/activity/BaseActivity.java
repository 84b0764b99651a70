/*
 * Gives every screen one Handler whose messages all pass through dispatch on the UI thread.
 * dispatch routes a few reserved Constants ids to call() and to the loading and error views, and
 * every other id to the five message hooks in turn. Message, request and result ids come from
 * static counters that advance in declaration order, so each constant is distinct unless it is
 * declared as an alias. Each screen registers on EventBus in onCreate and unregisters in
 * onDestroy. Between onResume and onPause it is AppGlobals.currentActivity. A single
 * ProgressDialog per screen is reused by every showLoading and showProgress variant and closed by
 * every hide or dismiss variant.
 */
package com.bratelio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelio.R;
import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.resp.CheckVersionResp;
import com.bratelio.bean.vo.Act;
import com.bratelio.bean.vo.Merchant;
import com.bratelio.bean.vo.RecommendSelfInfo;
import com.bratelio.bean.vo.SpecialOffer;
import com.bratelio.dialog.DialogShare;
import com.bratelio.fragment.BaseFragment;
import com.bratelio.util.NetUtil;
import com.bratelio.util.SpUtil;
import com.bratelio.utils.AccountInfoUtils;
import com.bratelio.utils.AppGlobals;
import com.bratelio.utils.Constants;
import com.bratelio.utils.ImageManager;
import com.bratelio.utils.RequestHandle;
import com.bratelio.utils.RequestManager;
import com.bratelio.utils.ResponseCallback;
import com.bratelio.vo.RequestVo;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.bean.vo.EventExit;
import com.vallalor.common.bean.vo.ShareMediaItem;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;
import com.umeng.socialize.controller.UMSocialService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one base of every screen, for the three ways its screens are written:
 * - findViews/addAction/call/onDone: setContentView binds the views (findViews) and wires them
 *   (addAction); runCallFunctionInHandler brings call() onto the UI thread; the screen's layout
 *   includes layout_load for showLoadFull/showLoadSmall/showError/clossAllLayout.
 * - initViews/initListeners/handleMessage: the screen calls its own hooks; sendMessage,
 *   postMessage and postEvent bring a message to handleMessage, onMessage, handleEvent, onEvent and
 *   onTaskEvent on the UI thread; sendRequest replies reach onResponse, then handleResponse, then
 *   handleResult.
 * - loadViewLayout/findViewById()/setListener/processLogic: run by onCreate in that order;
 *   getDataFromServer fetches through NetUtil off the UI thread; clicks reach onClickEvent.
 * An EventExit closes every screen.
 */
public class BaseActivity extends FragmentActivity implements OnClickListener, ProcessListener, ResponseCallback {

	/** Screens take their own ids from these counters, in their static initialisers. */
	public static int idCounter = 1000;
	/**
	 * Three more counters start at 2000, 3000 and 4000, so ids drawn from different counters
	 * cannot meet until one of them has been used about a thousand times.
	 */
	public static int nextEventId = 2000;
	public static int messageIdCounter = 3000;
	public static int nextMessageId = 4000;

	/**
	 * Static fields initialise in textual order, so MSG_SUCCESS is 1000, MSG_FAIL 1001, MSG_RETRY
	 * 1002 and MSG_IMAGE_LOADED 1003. Aliases such as MSG_RELOAD copy a value and do not advance
	 * the counter. A subclass's static initialiser runs after this class's, so its ids continue
	 * past the last one here.
	 */
	public static final int MSG_SUCCESS = idCounter++;
	public static final int MSG_FAIL = idCounter++;
	/** The error view's button; one message under the three names the screens use. */
	public static final int MSG_RETRY = idCounter++;
	public static final int MSG_RELOAD = MSG_RETRY;
	public static final int EVENT_RELOAD = MSG_RETRY;
	/** ImageManager's image, under both names. */
	public static final int MSG_IMAGE_LOADED = idCounter++;
	public static final int EVENT_IMAGE_LOADED = MSG_IMAGE_LOADED;
	public static final int MSG_LOAD_FAILED = idCounter++;
	public static final int MSG_LOAD_RESULT = idCounter++;
	public static final int MSG_LOAD_SUCCESS = idCounter++;
	public static final int MSG_NETWORK_ERROR = idCounter++;
	public static final int MSG_REQUEST_SUCCESS = idCounter++;
	public static final int MSG_REQUEST_FAILED = idCounter++;
	public static final int MSG_SHOW_MESSAGE = idCounter++;
	public static final int MSG_SHOW_TIP = idCounter++;
	public static final int MSG_SHOW_ERROR = idCounter++;
	public static final int MSG_TIMEOUT = idCounter++;
	public static final int MSG_CANCEL = idCounter++;
	public static final int MSG_DATA_CHANGED = idCounter++;
	public static final int MSG_ITEM_CLICK = idCounter++;
	/** The location service's fix, under each name the screens wait for it by. */
	public static final int MSG_LOCATION_DONE = idCounter++;
	public static final int MSG_LOCATED = MSG_LOCATION_DONE;
	public static final int MSG_LOCATION_UPDATED = MSG_LOCATION_DONE;
	public static final int EVENT_LOCATION_CHANGED = MSG_LOCATION_DONE;
	public static final int MSG_VERSION_CHECKED = idCounter++;
	public static final int MSG_VERSION_CHECK_FAILED = idCounter++;
	public static final int MSG_LIST_LOADED = idCounter++;
	public static final int MSG_LIST_FAILED = idCounter++;
	public static final int MSG_MORE_LOADED = idCounter++;
	public static final int MSG_MORE_FAILED = idCounter++;
	public static final int MSG_LOAD_MORE_RESULT = idCounter++;
	public static final int MSG_REFRESH_RESULT = idCounter++;
	public static final int MSG_ADV_INFO = idCounter++;
	public static final int MSG_TOP_ACT_INFO = idCounter++;
	public static final int MSG_TOP_BANNER_INFO = idCounter++;
	public static final int MSG_TOP_BANNER_FAILED = idCounter++;
	public static final int MSG_DAILY_SPECIAL_LIST = idCounter++;
	public static final int MSG_APPLY_RECORD = idCounter++;
	public static final int MSG_OPEN_WEB = idCounter++;
	public static final int MSG_DELETE_RECORD = idCounter++;
	public static final int MSG_GROUPBUY_ORDER_LOADED = idCounter++;
	public static final int MSG_FIRST_SHOP_PAGE_LOADED = idCounter++;
	public static final int MSG_MORE_SHOP_LOADED = idCounter++;
	public static final int MSG_MY_BANKS_LOADED = idCounter++;
	public static final int MSG_MY_BANKS_SAVED = idCounter++;
	public static final int MSG_SET_USER_INFO = idCounter++;
	public static final int MSG_BANNER_LOADED = idCounter++;
	public static final int MSG_CREATE_CARD = idCounter++;
	public static final int MSG_SHOW_ACT_DETAIL = idCounter++;
	public static final int MSG_SHOW_RECORDS = idCounter++;
	public static final int MSG_OFFERS_REFRESHED = idCounter++;
	public static final int MSG_OFFERS_LOADED_MORE = idCounter++;
	public static final int MSG_TOPIC_LIST_LOADED = idCounter++;
	public static final int MSG_TOPIC_LIST_FAILED = idCounter++;
	public static final int MSG_RELOAD_TOPICS = idCounter++;

	public static final int EVENT_REQUEST_RESULT = idCounter++;
	public static final int EVENT_SHOW_TIP = idCounter++;
	public static final int EVENT_SHOW_MESSAGE = idCounter++;
	public static final int EVENT_LOADING_CANCELED = idCounter++;
	public static final int EVENT_PROGRESS_CANCEL = idCounter++;
	public static final int EVENT_NETWORK_ERROR = idCounter++;
	public static final int EVENT_MESSAGE = idCounter++;
	public static final int EVENT_NEARBY_UPDATE = idCounter++;
	public static final int EVENT_DISCOUNT_UPDATE = idCounter++;
	public static final int EVENT_ACTIVITY_UPDATE = idCounter++;
	public static final int EVENT_CITY_CHANGED = idCounter++;
	public static final int EVENT_PREFER_LOADED = idCounter++;
	public static final int EVENT_DELETE_MERCHANT = idCounter++;
	public static final int EVENT_MERCHANT_DELETED = idCounter++;
	public static final int EVENT_DELETE_PREFER = idCounter++;
	public static final int EVENT_PREFER_DELETED = idCounter++;
	public static final int EVENT_MOBILE_CHECKED = idCounter++;
	public static final int EVENT_SHOW_BIND_PROMPT = idCounter++;
	public static final int EVENT_LOGIN_SUCCESS = idCounter++;
	public static final int EVENT_COUNTDOWN_START = idCounter++;
	public static final int EVENT_COUNTDOWN_TICK = idCounter++;
	public static final int EVENT_COUNTDOWN_FINISH = idCounter++;
	public static final int EVENT_SMS_VERIFIED = idCounter++;
	public static final int EVENT_CHECK_CODE_FAILED = idCounter++;
	public static final int EVENT_UPDATE_UI = idCounter++;
	public static final int DIALOG_CHECK_VERSION = idCounter++;

	/** The login screen's request, under both names (startLogin uses it). */
	public static final int REQUEST_LOGIN = idCounter++;
	public static final int REQUEST_CODE_LOGIN = REQUEST_LOGIN;
	public static final int REQUEST_LOGIN_BIND = idCounter++;
	public static final int REQUEST_LOGIN_BIND_SMS = idCounter++;
	public static final int REQUEST_LOGIN_CHECK_CARD = idCounter++;
	public static final int REQUEST_MOBILE_LOGIN = idCounter++;
	public static final int REQUEST_BIND_MOBILE = idCounter++;
	public static final int REQUEST_BIND_MOBILE_SMS = idCounter++;
	public static final int REQUEST_MERCHANT_DETAIL = idCounter++;
	public static final int REQUEST_PREFER_DETAIL = idCounter++;
	public static final int REQUEST_MY_MERCHANTS = idCounter++;
	public static final int REQUEST_MY_PREFERENCES = idCounter++;
	public static final int REQUEST_MY_PREFERS = idCounter++;
	public static final int REQUEST_MY_BANKS = idCounter++;
	public static final int REQUEST_CONDITION = idCounter++;
	public static final int CONDITION = idCounter++;
	public static final int REQUEST_SELECT_CITY = idCounter++;
	public static final int REQUEST_CITY = idCounter++;
	public static final int REQUEST_DISTRICT = idCounter++;
	public static final int REQUEST_SELECT_BANK = idCounter++;
	public static final int REQUEST_BANK_LIST = idCounter++;
	public static final int REQUEST_CODE_BANK_BRANCHES = idCounter++;
	public static final int REQUEST_RECORD_DETAIL = idCounter++;
	public static final int REQUEST_MORE = idCounter++;
	public static final int REQUEST_TODAY_SPECIALS = idCounter++;
	public static final int REQUEST_PUSH_LIST = idCounter++;
	public static final int REQUEST_PUSH_MESSAGES = idCounter++;
	public static final int REQUEST_MAP = idCounter++;
	public static final int REQUEST_FILTER = idCounter++;
	public static final int REQUEST_NEARBY = idCounter++;
	public static final int REQUEST_REFRESH = idCounter++;
	public static final int REQUEST_IGNORED = idCounter++;
	public static final int REQUEST_SKIPPED = idCounter++;
	public static final int DISCOUNT_DETAIL = idCounter++;

	/** A detail screen's answer that its item left or joined the favourites, under each name used. */
	public static final int RESULT_UNCOLLECTED = idCounter++;
	public static final int RESULT_UNFAVORED = RESULT_UNCOLLECTED;
	public static final int RESULT_FAV_REMOVED = RESULT_UNCOLLECTED;
	public static final int RESULT_FAVORED = idCounter++;
	public static final int RESULT_FAV_ADDED = RESULT_FAVORED;
	/** The settings screen's answer that the login changed. */
	public static final int RESULT_LOGOUT = idCounter++;
	public static final int RESULT_LOGIN_CHANGED = RESULT_LOGOUT;
	public static final int RESULT_REFRESH = idCounter++;

	public static final int ACTION_MY_MERCHANTS = idCounter++;
	public static final int ACTION_MY_PREFERENCES = idCounter++;
	public static final int ACTION_MY_PREFERS = idCounter++;
	public static final int ACTION_BIND_MOBILE = idCounter++;

	public static final int SMS_TYPE_BIND_MOBILE = idCounter++;
	public static final int SMS_TYPE_MOBILE_LOGIN = idCounter++;
	public static final int SMS_TYPE_SSO_BIND = idCounter++;

	/** Screen density, set when a screen is created. */
	public static float density;
	/** Counts of the home screens' panels. */
	public static int favoriteCount;

	/**
	 * Set in onCreate before any of the screen's hooks run, so the hooks may use context and
	 * resources.
	 */
	protected Context context;
	protected Resources resources;
	protected int screenWidth;
	protected Dialog tempDialog;
	protected View backButton;
	/**
	 * Counters for the screens' own use; nothing in this class reads or writes them.
	 */
	protected int bankCardCount, savedBankCount, savedMerCount, savedMerchantCount, savedPreferCount, myBankCount;
	protected String city;
	/** Where the app located the user (Global), as of the last resume or message. */
	protected final LocatedPoint location = new LocatedPoint();

	/**
	 * A latitude and longitude pair read from Global; both zero means no fix yet.
	 */
	public static class LocatedPoint {
		public double latitude, longitude;

		public boolean isValid() {
			// For example, (0, 0) is invalid, while (31.2, 0) is valid because only one coordinate
			// needs to be nonzero.
			return latitude != 0 || longitude != 0;
		}
	}

	// The old generation's storage and request path.
	protected SpUtil spUtil;
	/**
	 * The two install values from SpUtil that NetUtil is built with.
	 */
	protected String[] params4NetUtil;
	protected NetUtil netUtil;

	/** Every message of the screen arrives here on the UI thread. */
	protected final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return dispatch(msg);
		}
	});
	/**
	 * The other handler names point at the same Handler, so a message sent on any of them reaches
	 * dispatch.
	 */
	protected final Handler messageHandler = handler, uiHandler = handler, imageHandler = handler, imageListener = handler;
	/** ImageManager's mode for this screen. */
	protected int imageQualityMode = ImageManager.MODE_NORMAL;

	/**
	 * Shared by all screens; a cached pool starts a thread whenever every existing thread is busy.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private View layoutLoading, layoutError, imgLoading, imgLogo2;
	private RotateAnimation mRotateAnimation;
	private AlphaAnimation alphaAnimation2;
	private ProgressDialog progressDialog;
	/**
	 * On by default; a screen turns the edge swipe off through slideCloseEnable(false).
	 */
	private boolean slideClose = true;
	/**
	 * The x where the current touch began, or -1 when it began outside the left edge strip.
	 */
	private float slideFromX;
	/** Where the screen's own gesture began. */
	protected int downX;

	/**
	 * Everything the older hooks need is set up before loadViewLayout, findViewById, setListener
	 * and processLogic run, in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		resources = getResources();
		density = resources.getDisplayMetrics().density;
		screenWidth = getScreenWidth();
		// Registering here, before any layout hook, lets a hook post or receive events right away;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		spUtil = SpUtil.getInstance();
		spUtil.setContext(this);
		ArrayList<String> installInfo = SpUtil.getMessage(SpUtil.init4Install);
		// The stored install values are used only when there are exactly two. Otherwise NetUtil
		// gets a two-element array of nulls.
		params4NetUtil = installInfo.size() == 2 ? installInfo.toArray(new String[2]) : new String[2];
		netUtil = new NetUtil(params4NetUtil);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read on each start, so a change to the no-picture setting takes effect when the user
		// returns to a screen.
		imageQualityMode = AccountInfoUtils.isNoPicMode(this) ? ImageManager.MODE_NO_PIC : ImageManager.MODE_NORMAL;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// readLocation also runs before each message is delivered, so location stays current
		// between resumes.
		AppGlobals.currentActivity = this;
		readLocation();
	}

	private void readLocation() {
		location.latitude = Global.getInstance().getLatitude();
		location.longitude = Global.getInstance().getLongitud();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the field only while it still points at this screen, so another screen's entry is
		// never erased.
		if (AppGlobals.currentActivity == this) {
			AppGlobals.currentActivity = null;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// A null token removes every pending message and callback, so no delayed call() or hook
		// runs after the screen is gone.
		handler.removeCallbacksAndMessages(null);
		if (tempDialog != null && tempDialog.isShowing()) {
			tempDialog.dismiss();
		}
		// Closes any open dialog before the window is destroyed.
		hideLoading();
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventExit event) {
		finish();
	}

	public static void exitApplication(Activity activity) {
		// The event goes to every screen currently registered on EventBus, including the caller.
		EventBus.getDefault().post(new EventExit());
	}

	public void exitApp(Activity activity) {
		exitApplication(activity);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is bound first, then findViews and addAction run, so a subclass's fields are
		// ready as soon as its own setContentView call returns.
		super.setContentView(layoutResID);
		findViews();
		addAction();
		BaseFragment fragment = getFragment();
		if (fragment != null) {
			// A fragment from getFragment is placed over the whole content area.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	/** Slide-to-close: a swipe to the right from the left edge, over a third of the screen. */
	public void slideCloseEnable(boolean enable) {
		slideClose = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (slideClose) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// Only a touch that starts within 20dp of the left edge counts. At density 3 that
				// is the first 60 pixels.
				slideFromX = ev.getX() <= 20 * density ? ev.getX() : -1;
			} else if (ev.getAction() == MotionEvent.ACTION_UP && slideFromX >= 0 && ev.getX() - slideFromX > screenWidth / 3) {
				finish();
				// Returning true consumes the lift, so the views beneath never see it.
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// ---- findViews/addAction/call generation

	public void findViews() {
	}

	/**
	 * Runs right after findViews inside setContentView; this is where listeners are wired.
	 */
	public void addAction() {
	}

	/**
	 * A non-null result is added over the content by setContentView.
	 */
	public BaseFragment getFragment() {
		return null;
	}

	/**
	 * Receives every id passed to runCallFunctionInHandler, on the UI thread.
	 */
	public void call(int callID, Object... objects) {
	}

	public void onRefresh() {
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		return false;
	}

	public void runCallFunctionInHandler(int callID, Object... objects) {
		// The call id travels in arg1 and the arguments array in obj, and dispatch unpacks both
		// for call().
		handler.obtainMessage(Constants.WHAT_CALL_FUNCTION, callID, 0, objects).sendToTarget();
	}

	public void runCallFunctionInHandlerDelayed(int delayMillis, int callID, Object... objects) {
		// Same message as runCallFunctionInHandler, but delivered after delayMillis;
		// removeMessages(Constants.WHAT_CALL_FUNCTION) drops it along with every other pending
		// call.
		handler.sendMessageDelayed(handler.obtainMessage(Constants.WHAT_CALL_FUNCTION, callID, 0, objects), delayMillis);
	}

	public void removeMessages(int what) {
		handler.removeMessages(what);
	}

	public void showLoadFull() {
		handler.sendEmptyMessage(Constants.WHAT_CALL_SHOWLOADFULL);
	}

	public void showLoadSmall() {
		handler.sendEmptyMessage(Constants.WHAT_CALL_SHOWLOADSMALL);
	}

	public void clossAllLayout() {
		handler.sendEmptyMessage(Constants.WHAT_CALL_CLOSSAllLAYOUT);
	}

	public void showError(String error, OnClickListener listener) {
		// The text and listener travel together in one array, which dispatch splits in the same
		// order.
		handler.obtainMessage(Constants.WHAT_CALL_SHOWERROR, new Object[] { error, listener }).sendToTarget();
	}

	public void showToastText(String info) {
		showToast(info);
	}

	// ---- initViews/initListeners/handleMessage generation

	public void initViews() {
		// Binds the back button only if the layout has one; otherwise backButton stays null.
		backButton = findViewById(R.id.buttonBack);
	}

	public void initListeners() {
	}

	public void bindListeners() {
	}

	public void bindViews() {
	}

	public void bindClickListeners() {
	}

	public void initData() {
	}

	public void readIntentExtras() {
	}

	/**
	 * The first of five hooks that dispatch calls, in this order, for each id not reserved by
	 * Constants. A screen may override any of them.
	 */
	public void handleMessage(int what, Object... args) {
	}

	public void onMessage(int what, Object... args) {
	}

	public void handleEvent(int what, Object... args) {
	}

	public void onEvent(int what, Object... args) {
	}

	public void onTaskEvent(int what, Object... args) {
	}

	@Override
	public boolean onResponse(com.bratelio.bean.resp.BaseResp resp) {
		return handleResponse(resp);
	}

	public boolean handleResponse(com.bratelio.bean.resp.BaseResp resp) {
		return handleResult(resp);
	}

	public boolean handleResult(com.bratelio.bean.resp.BaseResp resp) {
		return false;
	}

	public void sendMessage(int what, Object... args) {
		// Called with no args, varargs delivers an empty array, so the hooks receive zero
		// arguments rather than a single null.
		handler.obtainMessage(what, args).sendToTarget();
	}

	public void postMessage(int what, Object... args) {
		sendMessage(what, args);
	}

	public void postEvent(int what, Object... args) {
		sendMessage(what, args);
	}

	public void sendMessageDelayed(int what, int delayMillis) {
		// An empty array as obj gives the hooks zero arguments, the same as sendMessage(what).
		handler.sendMessageDelayed(handler.obtainMessage(what, new Object[0]), delayMillis);
	}

	/** The reply comes back to onResponse. */
	public RequestHandle sendRequest(BaseReq req) {
		// This screen serves both as the context and as the callback that receives the reply.
		return RequestManager.getInstance().sendRequest(this, req, this);
	}

	public void cancelRequest(RequestHandle handle) {
		// A null handle is ignored, so a request that was never started can be cancelled without a
		// check.
		if (handle != null) {
			handle.cancel();
		}
	}

	public void showLoading() {
		showLoading("正在加载...");
	}

	public void showLoading(RequestHandle handle) {
		showLoading();
	}

	public void showLoading(String message) {
		// A plain loading dialog cannot be cancelled and posts no event.
		showProgress(message, false, 0);
	}

	public void showProgress(String message) {
		showLoading(message);
	}

	public void showLoadingDialog(String message) {
		showLoading(message);
	}

	/** A loading dialog the user may cancel; cancelling posts cancelEvent. */
	public void showCancelableLoading(String message, int cancelEvent) {
		showProgress(message, true, cancelEvent);
	}

	public void showProgressDialog(String message, int cancelEvent) {
		showCancelableLoading(message, cancelEvent);
	}

	private void showProgress(String message, boolean cancelable, final int cancelEvent) {
		// A screen that is closing gets no new dialog window.
		if (isFinishing()) {
			return;
		}
		// The one dialog is created on first use and reused, so later calls only change its text
		// and cancel behaviour.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		// The listener is cleared for a dialog that cannot be cancelled, so an event set by an
		// earlier cancellable call cannot fire.
		progressDialog.setOnCancelListener(!cancelable ? null : new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The cancel id reaches the screen's message hooks just like any other posted
				// message.
				postEvent(cancelEvent);
			}
		});
		progressDialog.show();
	}

	public void hideLoading() {
		// Safe to call when nothing is showing; onDestroy and getDataFromServer both rely on this.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void dismissLoadingDialog() {
		hideLoading();
	}

	public void dismissProgress() {
		hideLoading();
	}

	public void dismissProgressDialog() {
		hideLoading();
	}

	public void resetLoading() {
		hideLoading();
	}

	public boolean isDialogShowing() {
		return tempDialog != null && tempDialog.isShowing();
	}

	public void showTipDialog(String message, String button) {
		// Replaces tempDialog, so isDialogShowing and onDestroy track only the most recent dialog.
		tempDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(button, null).show();
	}

	public void showLoadingView() {
		showLoadFull();
	}

	public void hideLoadingView() {
		clossAllLayout();
	}

	public void showContentView() {
		clossAllLayout();
	}

	public void showContent() {
		clossAllLayout();
	}

	public void handleReload() {
		clossAllLayout();
	}

	/** The error view, whose button posts MSG_RETRY. */
	public void showErrorView(String error) {
		// The retry button sends MSG_RETRY, which is also MSG_RELOAD and EVENT_RELOAD, to the
		// message hooks.
		showError(error, new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(MSG_RETRY);
			}
		});
	}

	public void showErrorView() {
		showErrorView("网络异常，请检查您的网络设置");
	}

	public void showError() {
		showErrorView();
	}

	public void showLoadFailed() {
		showErrorView();
	}

	/** The error view with the text alone, for a list with nothing in it. */
	public void showEmptyTip(String tip) {
		// A null listener hides the retry button, leaving only the text.
		showError(tip, null);
	}

	/** May be called from any thread. */
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked when the Runnable runs, not when it was posted, because the screen may
				// start closing in between.
				if (!isFinishing()) {
					Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void showTip(String tip) {
		showToast(tip);
	}

	public void showMessage(String message) {
		showToast(message);
	}

	public void showNetError(String message) {
		showToast(message);
	}

	public void showNetworkError(String message) {
		showToast(message);
	}

	public void showErrorToast(String message) {
		showToast(message);
	}

	public void showErrorMessage(String message) {
		showToast(message);
	}

	public void showErrorMessage(com.bratelio.bean.resp.BaseResp resp) {
		showToast(resp.getRespMsg());
	}

	/** The view whose id has this name, or null. */
	public View findViewByName(String name) {
		// getIdentifier returns 0 when no id has that name.
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	public View findViewByIdName(String name) {
		return findViewByName(name);
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getDialogWidth() {
		return getScreenWidth();
	}

	public void closeKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// Does nothing when no view in the given activity has focus.
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public String getInputText(EditText editText) {
		// Surrounding spaces are removed, so input of only spaces reads as empty.
		return editText.getText().toString().trim();
	}

	public String getTextFromEditText(EditText editText) {
		return getInputText(editText);
	}

	public void setInputText(EditText editText, String text) {
		editText.setText(text);
		// Moves the cursor to the end of the new text.
		editText.setSelection(editText.getText().length());
	}

	public void fillEditText(EditText editText, String text) {
		setInputText(editText, text);
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void callPhone(String phone) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** Screens of the other generation, named so that this base doesn't wait for them to build. */
	private Intent screen(String name) {
		// The class name is built under com.bratelio.activity; a name with a dot, such as
		// account.LoginActivity, points into a subpackage.
		return new Intent().setClassName(this, "com.bratelio.activity." + name);
	}

	/** The login screen; its answer comes back as REQUEST_LOGIN. */
	public void startLogin() {
		startActivityForResult(screen("account.LoginActivity"), REQUEST_LOGIN);
	}

	public void gotoLogin() {
		startLogin();
	}

	public void requestLogin() {
		startLogin();
	}

	public void openMerchantDetail(String merchantId) {
		// The merchant id goes under "id"; the detail screen's answer comes back with
		// REQUEST_MERCHANT_DETAIL.
		startActivityForResult(screen("DiscountDetailActivity").putExtra("id", merchantId), REQUEST_MERCHANT_DETAIL);
	}

	public void openPreferDetail(String preferId) {
		startActivityForResult(screen("BankDisDetailActivity").putExtra("id", preferId), REQUEST_PREFER_DETAIL);
	}

	/** The merchant's other shops: those found by its name in its category. */
	public void showOtherShops(String name, String category) {
		startActivity(screen("OtherShopActivity").putExtra("key", name).putExtra("type", category));
	}

	/** A merchant's stars (0 to 5) as an image. */
	public int getStarResource(String starLevel) {
		// Rounds and then clamps into the table. For example, 3.6 becomes 4 and picks base_star_4;
		// 7 is capped at 5; a negative value falls to 0.
		int stars = (int) Math.round(Utils.StringToNumber(starLevel, 0).doubleValue());
		return STARS[Math.max(0, Math.min(5, stars))];
	}

	public int getStarIcon(String starLevel) {
		return getStarResource(starLevel);
	}

	/**
	 * Indexed by star count, from 0 to 5.
	 */
	private static final int[] STARS = { R.drawable.base_star_0, R.drawable.base_star_1, R.drawable.base_star_2,
			R.drawable.base_star_3, R.drawable.base_star_4, R.drawable.base_star_5 };

	/** Offers the newer version that the reply tells of; false when there is none. */
	public boolean promptUpdateIfNeeded(final CheckVersionResp resp) {
		// Only version types "1" and "2" open the dialog; any other value, null included, returns
		// false without showing one.
		if (!"1".equals(resp.getVersionType()) && !"2".equals(resp.getVersionType())) {
			return false;
		}
		tempDialog = new AlertDialog.Builder(this).setTitle("发现新版本").setMessage(resp.getVersionMsg())
				.setPositiveButton("升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download address opens through openUrl, with a VIEW intent.
						openUrl(resp.getVersionUrl());
					}
				}).setNegativeButton("取消", null).show();
		return true;
	}

	/** The app's share dialog, for an activity, the app itself, an offer or a merchant. */
	public void share(UMSocialService service, Act act) {
		// Each share method maps its item's fields to title, content, url and picture. The
		// UMSocialService passed in is not used on this path.
		openShare(act.getActivityTitle(), act.getActivityDetail(), act.getActUrl(), AppGlobals.getImageUrl(act.getActivityImgUuid()));
	}

	public void share(UMSocialService service, RecommendSelfInfo info) {
		openShare(info.getTitle(), info.getContent(), info.getUrl(), null);
	}

	public void shareOffer(UMSocialService service, SpecialOffer offer) {
		openShare(offer.getTitle(), offer.getDetails(), null, AppGlobals.getImageUrl(offer.getBankLogoUuid()));
	}

	public void shareMerchant(UMSocialService service, Merchant merchant) {
		openShare(merchant.getShortName(), merchant.getAddress(), merchant.getDianpingUrl(), AppGlobals.getImageUrl(merchant.getLogoUuid()));
	}

	/**
	 * Fields without a value, such as a missing picture or url, are passed as null into the
	 * ShareMediaItem.
	 */
	private void openShare(String title, String content, String url, String picUrl) {
		ShareMediaItem item = new ShareMediaItem();
		item.setTitle(title);
		item.setContent(content);
		item.setUrl(url);
		item.setPicUrl(picUrl);
		new DialogShare(this, item).show();
	}

	public void openAppRating() {
		// Opens the app's own store page, identified by its package name.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	// ---- loadViewLayout/processLogic generation

	protected void loadViewLayout() {
	}

	protected void findViewById() {
	}

	protected void setListener() {
	}

	protected void processLogic() {
	}

	/**
	 * Returns false by default; a screen overrides it to report that it loads the bottom tabs.
	 */
	protected Boolean isLoadBottomTab() {
		return false;
	}

	protected void onClickEvent(View view) {
	}

	/**
	 * Returns true by default, so getDataFromServer shows the loading dialog unless a screen
	 * overrides this.
	 */
	protected boolean isShowProgressDialog4Data() {
		return true;
	}

	/** Fetches and parses off the UI thread; the callback gets the result (null on failure) on it. */
	@SuppressWarnings("unchecked")
	protected <T> void getDataFromServer(final RequestVo vo, final DataCallback<T> callback) {
		// The dialog is hidden again on the UI thread once the fetch ends, whether it succeeded or
		// failed.
		if (isShowProgressDialog4Data()) {
			showLoading();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// The network call runs on the shared pool thread, never on the UI thread.
				final String json = netUtil.get(vo);
				T parsed = null;
				try {
					// A null body skips parsing. The result stays null, and the callback's second
					// argument is false.
					if (json != null) {
						parsed = (T) vo.jsonParser.parseJSON(vo.jsonParser.checkResponse(json));
					}
				} catch (Exception e) {
					// A parse failure also yields a null result, but the second argument stays
					// true because a body did arrive. This lets the callback tell a network
					// failure from a bad reply.
					parsed = null;
				}
				final T result = parsed;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						// Runs even when the screen is finishing, since nothing here checks
						// isFinishing.
						callback.processData(result, json != null);
					}
				});
			}
		});
	}

	// ---- the UI-thread side

	private boolean dispatch(Message msg) {
		// Messages that arrive while the screen closes are swallowed, so no hook touches views
		// that are being torn down.
		if (isFinishing()) {
			return true;
		}
		// These Constants ids are checked first, so a screen's own message ids must differ from
		// them to reach the hooks.
		if (msg.what == Constants.WHAT_CALL_FUNCTION) {
			call(msg.arg1, (Object[]) msg.obj);
		} else if (msg.what == Constants.WHAT_CALL_SHOWLOADFULL) {
			showLoadByHandler(true);
		} else if (msg.what == Constants.WHAT_CALL_SHOWLOADSMALL) {
			showLoadByHandler(false);
		} else if (msg.what == Constants.WHAT_CALL_CLOSSAllLAYOUT) {
			clossAllLayoutByHandler();
		} else if (msg.what == Constants.WHAT_CALL_SHOWERROR) {
			// The same array that showError built: the text first, then the listener.
			Object[] objs = (Object[]) msg.obj;
			showErrorByHandler((String) objs[0], (OnClickListener) objs[1]);
		} else {
			// The location is refreshed before the hooks run, so they see the latest fix from
			// Global.
			readLocation();
			// An obj that is not an array is wrapped as a single argument; a null obj becomes one
			// null argument.
			Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[] { msg.obj };
			// Each of the five hooks receives the same id and arguments, so a screen that
			// overrides more than one sees the message in each.
			handleMessage(msg.what, args);
			onMessage(msg.what, args);
			handleEvent(msg.what, args);
			onEvent(msg.what, args);
			onTaskEvent(msg.what, args);
		}
		return true;
	}

	private void showLoadByHandler(boolean isBig) {
		// The views are looked up once. A layout without layoutLoading ignores the call, and the
		// lookup is tried again on the next call.
		if (layoutLoading == null) {
			layoutLoading = findViewById(R.id.layoutLoading);
			if (layoutLoading == null) {
				return;
			}
			imgLoading = layoutLoading.findViewById(R.id.imgLoading);
			imgLogo2 = layoutLoading.findViewById(R.id.imgLogo2);
		}
		// The animations are built once and then reused. The spinner turns once every 1.5 s
		// without end, and the logo fades in and out on the same period.
		if (mRotateAnimation == null) {
			mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setDuration(1500);
			mRotateAnimation.setRepeatCount(Animation.INFINITE);
			alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation2.setDuration(1500);
			alphaAnimation2.setRepeatMode(Animation.REVERSE);
			alphaAnimation2.setRepeatCount(Animation.INFINITE);
		}
		// A full load paints white over the content; a small load keeps the content visible
		// underneath.
		layoutLoading.setBackgroundColor(isBig ? Color.WHITE : Color.TRANSPARENT);
		imgLoading.startAnimation(mRotateAnimation);
		imgLogo2.startAnimation(alphaAnimation2);
		layoutLoading.setVisibility(View.VISIBLE);
	}

	private void clossAllLayoutByHandler() {
		// Only a loading view found by an earlier show is hidden; otherwise this part does
		// nothing.
		if (layoutLoading != null && layoutLoading.getVisibility() == View.VISIBLE) {
			imgLoading.clearAnimation();
			imgLogo2.clearAnimation();
			layoutLoading.setVisibility(View.GONE);
		}
		// The error view is hidden only if showErrorByHandler found it earlier.
		if (layoutError != null) {
			layoutError.setVisibility(View.GONE);
		}
	}

	private void showErrorByHandler(String error, OnClickListener listener) {
		// Any loading dialog is closed first, so the error is not covered.
		hideLoading();
		if (layoutError == null) {
			layoutError = findViewById(R.id.layoutError);
			if (layoutError == null) {
				// Without an error view in the layout, the text appears as a toast and the
				// listener is dropped.
				showToast(error);
				return;
			}
		}
		View butRefresh = layoutError.findViewById(R.id.butRefresh);
		butRefresh.setOnClickListener(listener);
		// A null listener both clears the click handler and hides the button.
		butRefresh.setVisibility(listener == null ? View.GONE : View.VISIBLE);
		((TextView) layoutError.findViewById(R.id.tvError)).setText(error);
		layoutError.setVisibility(View.VISIBLE);
	}
}
