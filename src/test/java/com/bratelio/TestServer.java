package com.bratelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.dialog.DialogLogin;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;
import com.vallalor.common.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/**
 * Shared by the screens' tests: the API stand-in (started once, the app pointed at it through
 * bratelio.baseUrl), waiting for its replies, a person's tap, and logging in through DialogLogin.
 */
public class TestServer {

	private static ApiServer server;

	/** The stand-in, and a fresh start for the app's process-wide state: nobody logged in. */
	public static synchronized ApiServer start() throws Exception {
		// A request of an earlier test that is still on its way (persInfo.do waits 400 ms before
		// it goes) must not reach this test's stand-in and, refused, log this test's user out.
		Field requests = ProcessManager.class.getDeclaredField("executor");
		requests.setAccessible(true);
		ThreadPoolExecutor running = (ThreadPoolExecutor) requests.get(ProcessManager.getInstance());
		for (int i = 0; i < 200 && running.getActiveCount() > 0; i++) {
			Thread.sleep(10);
		}
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("bratelio.baseUrl", server.baseUrl());
		// Robolectric sets the clock back for each test; the last tap of an earlier test must not
		// make this test's first tap look like a double tap.
		Field last = Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, -1);
		Global.getInstance().clearUser(RuntimeEnvironment.getApplication());
		return server;
	}

	/** A new stand-in holding only its data file's state, for a test that needs the seeded users as they are. */
	public static synchronized ApiServer restart() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
		return start();
	}

	/** What a person does in a test, which may throw. */
	public interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps while the server can't be reached, then points the app at the stand-in again. */
	public static void offline(Steps steps) throws Exception {
		String standIn = System.setProperty("bratelio.baseUrl", "http://127.0.0.1:9");
		try {
			steps.run();
		} finally {
			System.setProperty("bratelio.baseUrl", standIn);
		}
	}

	/** Runs the main looper and its clock until the condition holds, for at most 20 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return condition.getAsBoolean();
	}

	/** A tap, two seconds after the last one, as a person makes it. */
	public static void tap(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		view.performClick();
	}

	/** The texts of the text views shown under view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Opens the screen that the app started last, as the system would. */
	public static Activity openNext() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Types the mobile number, asks for the SMS code, types the code the stand-in sent, logs in. */
	public static void login(DialogLogin dialog, String mobile) throws Exception {
		if (!dialog.isShowing()) {
			dialog.show();
		}
		((EditText) dialog.findViewById(R.id.etPhone)).setText(mobile);
		tap(dialog.findViewById(R.id.butVerCode));
		// The countdown on the button starts once the app has the reply.
		waitFor(() -> ((Button) dialog.findViewById(R.id.butVerCode)).getText().toString().endsWith("s"));
		((EditText) dialog.findViewById(R.id.etVerCode)).setText(server.smsCode(mobile));
		tap(dialog.findViewById(R.id.butLogin));
		waitFor(() -> Global.getInstance().isLogin() && !dialog.isShowing());
	}
}
