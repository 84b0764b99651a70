/*
 * Checks the update handling that the main screen runs on start. Before launching MainActivity,
 * the test edits the server's stored "version" entry and then lets Host.run advance time.
 * mainWithVersion changes one field and keeps the previous entry, which tearDown puts back while
 * also clearing sticky EventBus events. versionDialog finds the update dialog by its title among
 * the dialogs that have been shown. The tests cover silence at the latest version, the download
 * offer, the forced update that exits on refusal, and the stop version that finishes the app at
 * once.
 */
package com.bratelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.bratelio.Host;
import com.bratelio.TestServer;
import com.bratelio.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiServer;

/** The update check that the main screen runs: latest, prompt, forced, and the exit answer. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {

	private ApiServer server;
	/**
	 * Holds the version entry as it was before mainWithVersion changed it, so that tearDown can
	 * restore it.
	 */
	private JSONObject saved;

	/** The stand-in's version entry with one value changed; the app is at version 1.0. */
	private MainActivity mainWithVersion(String name, String value) throws Exception {
		// The server is started here rather than in a @Before method, so every test must call
		// mainWithVersion before tearDown runs.
		server = TestServer.start();
		JSONObject version = server.store().data.getJSONObject("version");
		// The copy is taken before the put, so saved still holds the value being replaced.
		saved = (JSONObject) version.clone();
		version.put(name, value);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Two seconds of Host.run give the start-up update check time to finish.
		Host.run(Duration.ofSeconds(2));
		return main;
	}

	/** The update dialog, if one shows. */
	private static MaterialDialog versionDialog() {
		// Dismissed dialogs are skipped, and the method returns null when no showing dialog has
		// this title.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof MaterialDialog
					&& "版本更新".equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
				return (MaterialDialog) dialog;
			}
		}
		return null;
	}

	@After
	public void tearDown() throws Exception {
		server.store().data.put("version", saved);
		// Sticky events are cleared so that one test's events cannot carry over into the next.
		EventBus.getDefault().removeAllStickyEvents();
	}

	@Test
	public void latestSaysSoOnlyWhenAsked() throws Exception {
		MainActivity main = mainWithVersion("latestVersion", "1.0");
		// At the latest version the start-up check shows nothing, and only an explicit checkUpdate
		// reports that the app is up to date.
		assertNull(versionDialog());
		new DownLoadUtils(main).checkUpdate();
		Host.run(Duration.ofSeconds(1));
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void promptOffersTheDownload() throws Exception {
		MainActivity main = mainWithVersion("latestVersion", "1.1");
		MaterialDialog dialog = versionDialog();
		// The dialog's body must be the versionMsg from the stored entry.
		assertEquals(saved.getString("versionMsg"), dialog.getContentView().getText().toString());
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager queue = shadowOf(downloads);
		// The positive button must queue exactly one download.
		assertEquals(1, queue.getRequestCount());
		// The stored URL has a {base} placeholder, which the test replaces with this server's base
		// URL before comparing.
		assertEquals(saved.getString("versionUrl").replace("{base}", server.baseUrl()),
				shadowOf(queue.getRequest(0)).getUri().toString());
		// A completion broadcast for download id 0 must leave the app running.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		Host.run(Duration.ofSeconds(1));
		assertFalse(main.isFinishing());
	}

	@Test
	public void forcedUpdateClosesTheApp() throws Exception {
		// A minimum version of 1.1 is above the app's 1.0, and refusing the update with the
		// negative button must close the app.
		MainActivity main = mainWithVersion("minVersion", "1.1");
		MaterialDialog dialog = versionDialog();
		dialog.getActionButton(DialogAction.NEGATIVE).performClick();
		Host.run(Duration.ofSeconds(1));
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitAnswerEndsTheApp() throws Exception {
		// With the stop version at the app's own 1.0, the app shows the stored stopMsg as a toast
		// and finishes with no dialog.
		MainActivity main = mainWithVersion("stopVersion", "1.0");
		assertEquals(saved.getString("stopMsg"), ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
	}
}
