package com.bratelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The host's part for the start command and the tests: the API stand-in on a free loopback port
 * (the app pointed at it through bratelio.baseUrl), the looper and clock run on while the
 * stand-in's replies arrive, the screen that the app starts opened, and what a screen shows.
 */
public class Host {

	private static ApiServer server;

	/**
	 * The API stand-in, started once; the app reaches it through bratelio.baseUrl, which other
	 * tests may have changed.
	 */
	public static synchronized ApiServer server() throws IOException {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("bratelio.baseUrl", server.baseUrl());
		return server;
	}

	/**
	 * Runs the main looper and its clock on by the given time in frames of 10 ms, as a device's
	 * main thread would, with a real millisecond between frames for replies to come in.
	 */
	public static void run(Duration time) throws InterruptedException {
		for (long ms = 0; ms < time.toMillis(); ms += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(1);
		}
	}

	/** Opens the screen that the app asked for last, as the system would; null if it asked none. */
	public static Activity openNext() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		while (intent != null && intent.getComponent() == null) {
			System.out.println("Not opened, outside the app: " + intent);
			intent = shadowOf(app).getNextStartedActivity();
		}
		if (intent == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts that show on the screen: shown text views inside the window's visible area. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		Rect rect = new Rect();
		if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
