/*
 * Checks the app's start: the splash countdown with its skip button, the permission request, the
 * first-run guide and the hand-off to the main screen. Time is moved forward with `Host.run`, and
 * each test reads which activity was started next from the application. `startGranted` grants the
 * requested permissions up front so the countdown runs. Without them, refusing the request leads
 * to a dialog whose negative button closes the app.
 */
package com.bratelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.Host;
import com.bratelio.TestServer;
import com.bratelio.R;
import com.bratelio.utils.DataKeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: splash countdown, permissions, first-run guide, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private StartActivity startGranted() {
		// Granting these three beforehand lets the splash go on to its countdown.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);
		return Robolectric.setupActivity(StartActivity.class);
	}

	@Test
	public void firstStartShowsGuideThenMain() throws Exception {
		StartActivity start = startGranted();
		Host.run(Duration.ofSeconds(5));
		// After five seconds nothing has been started yet; after two more the splash has finished,
		// so the countdown ends between five and seven seconds.
		assertTrue(shadowOf(app).peekNextStartedActivity() == null);
		Host.run(Duration.ofSeconds(2));
		assertTrue(start.isFinishing());
		WelcomeActivity guide = (WelcomeActivity) Host.openNext();
		// The guide's pager is the first child of the content view.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		pager.setCurrentItem(2, false);
		Host.run(Duration.ofSeconds(1));
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.butNext);
			// The one-second run lets the jump to the third page settle. Only a visible next
			// button is clicked, and that click starts the main screen.
			if (button.getVisibility() == View.VISIBLE) {
				button.performClick();
			}
		}
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartGoesStraightToMain() throws Exception {
		// With `isFirstOpen` stored as false, the splash skips the guide.
		DataKeeper.putBoolean(app, "isFirstOpen", false);
		startGranted();
		Host.run(Duration.ofSeconds(7));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipEndsCountdown() throws Exception {
		StartActivity start = startGranted();
		Host.run(Duration.ofSeconds(1));
		View skip = start.findViewById(R.id.butGo);
		// After one second the skip button is visible. Clicking it finishes the splash at once and
		// opens the guide, since this is a first run.
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertTrue(start.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedPermissionEndsApp() throws Exception {
		StartActivity start = Robolectric.setupActivity(StartActivity.class);
		ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
		int[] refused = new int[asked.requestedPermissions.length];
		java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
		// Every requested permission is answered as denied.
		start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		dialog.getActionButton(DialogAction.NEGATIVE).performClick();
		Host.run(Duration.ofSeconds(1));
		assertTrue(start.isFinishing());
		Host.run(Duration.ofSeconds(7));
		// Once the dialog's negative button is clicked, the splash finishes and nothing else is
		// opened, even after the countdown's full time.
		assertNull(Host.openNext());
	}
}
