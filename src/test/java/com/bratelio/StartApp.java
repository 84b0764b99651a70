package com.bratelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start command (README, "Start"): Robolectric is the Android host. This runs the API
 * stand-in, opens the manifest's launcher activity, grants what the app asks as a person tapping
 * "allow" would, lets the looper and clock run past the splash countdown and opens each screen
 * that the app starts. It prints the screen that shows (its class and visible texts, and a dialog
 * over it) and saves a screenshot under target/. On a first start that screen is the guide, which a person pages
 * through to its button; the main screen follows. Surefire does not run it by default:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		if (asked != null) {
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			int[] granted = new int[asked.requestedPermissions.length];
			Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		}
		Host.run(Duration.ofSeconds(8));
		for (Activity next; (next = Host.openNext()) != null; ) {
			screen = next;
			Host.run(Duration.ofSeconds(3));
			if (screen instanceof WelcomeActivity) {
				show(screen, "guide");
				// as a person would: page to the guide's end and tap the button that shows there
				ViewPager guide = (ViewPager) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
				guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
				Host.run(Duration.ofSeconds(1));
				for (int i = 0; i < guide.getChildCount(); i++) {
					View button = guide.getChildAt(i).findViewById(R.id.butNext);
					if (button.getVisibility() == View.VISIBLE) {
						button.performClick();
					}
				}
			}
		}
		show(screen, "start");
	}

	/** Prints the screen's class and visible texts, and saves its screenshot as target/NAME.png. */
	private static void show(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getName());
		System.out.println("Texts: " + Host.texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("Dialog: " + Host.texts(window));
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
	}
}
