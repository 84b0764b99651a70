package com.bratelio.activity;

import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.dialog.DialogShare;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private SetActivity loggedIn(String mobile) throws Exception {
		TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
		return Robolectric.buildActivity(SetActivity.class).setup().get();
	}

	private int points() throws InterruptedException {
		BlockingQueue<PersInfoResp> reply = new LinkedBlockingQueue<>();
		ProcessManager.getInstance().addProcess(app, new BaseReq("persInfo.do"), resp -> reply.add((PersInfoResp) resp));
		return Integer.parseInt(reply.poll(20, TimeUnit.SECONDS).getCurBal());
	}

	@Test
	public void aShareIsReportedAndItsPointsCounted() throws Exception {
		SetActivity set = loggedIn("13900000011");
		int before = points();
		tap(set.findViewById(R.id.set_recommend));
		DialogShare share = (DialogShare) ShadowDialog.getLatestDialog();
		tap(share.findViewById(R.id.vWX));
		assertTrue(waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(waitFor(() -> {
			try {
				return points() > before;
			} catch (InterruptedException e) {
				return false;
			}
		}));
	}

	@Test
	public void logOutClearsTheUser() throws Exception {
		SetActivity set = loggedIn("13900000012");
		tap(set.findViewById(R.id.set_edit));
		MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
		confirm.getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(waitFor(set::isFinishing));
		assertFalse(Global.getInstance().isLogin());
	}

	@Test
	public void clearTheCache() throws Exception {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		File cached = new File(set.getCacheDir(), "image.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		tap(set.findViewById(R.id.set_eliminate));
		assertTrue(waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(cached.exists());
	}
}
