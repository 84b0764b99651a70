/*
 * Drives the app's own screens under Robolectric against a local API server and checks the My
 * panel and the screens it opens by what they show, toast, start or store on the server. `panel`
 * builds the main screen and opens the panel, optionally logging in. `enter` taps an entry and
 * returns the screen it started. `send` issues a request through ProcessManager and blocks for the
 * reply. `shows` polls a window until a text appears. Several tests log in once and then call
 * `panel(null)`, relying on that login still holding for the later screens and requests.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.texts;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.req.IdentityReqData;
import com.bratelio.bean.req.reqExchangeData;
import com.bratelio.bean.resp.CreditSchdResp;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.bean.resp.myBankResp;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.dialog.DialogShare;
import com.bratelio.holder.BankCredHolder;
import com.bratelio.holder.FollowBankjHolder;
import com.bratelio.holder.MyCouponsHolder;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The My panel over the main screen, and the screens that its entries open. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPanelTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test, including those that call restart, begins against
		// a started server.
		TestServer.start();
	}

	/** The main screen with the My panel open; logged in through the panel when mobile is given. */
	private static MainActivity panel(String mobile) throws Exception {
		// `setup()` takes the activity through create, start and resume, so its views exist and
		// can be tapped at once.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.butMy));
		if (mobile != null) {
			tap(main.findViewById(R.id.my_card));
			// The tap on the card entry opened the login dialog, so it is the latest dialog here.
			TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), mobile);
			// Taking this intent off the queue keeps it from being returned to a later
			// `getNextStartedActivity` check by the caller.
			shadowOf(main).getNextStartedActivity(); // the card progress, where the login went on
		}
		return main;
	}

	/** Taps an entry of the panel; the screen it opens. */
	private static Activity enter(MainActivity main, int entry) throws Exception {
		tap(main.findViewById(entry));
		// `openNext` turns the activity that the tap started into a screen the test can inspect.
		return openNext();
	}

	/** The stand-in's reply to a request of the logged-in user, as the app reads it. */
	private static BaseResp send(String key) {
		// The queue carries the reply from the listener to the test thread; `poll` waits at most
		// 20 seconds and returns null if nothing arrived.
		BlockingQueue<BaseResp> reply = new LinkedBlockingQueue<>();
		// `reply::add` fits the listener because `add` takes the response and returns a boolean.
		ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), new BaseReq(key), reply::add);
		try {
			return reply.poll(20, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Rethrown unchecked, so `send` can be used inside `waitFor` lambdas without a throws
			// clause.
			throw new IllegalStateException(e);
		}
	}

	private static boolean shows(Activity screen, String text) throws InterruptedException {
		// Collects the text of every view under the decor view, so the text may sit anywhere on
		// the window; `waitFor` repeats the check until it holds or gives up.
		return waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
	}

	@Test
	public void thePanelLoggedOutAsksForLoginThenShowsTheUser() throws Exception {
		// Logged out, the panel shows the default name and zero points.
		MainActivity main = panel(null);
		assertEquals("小惠", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.tv_ponint)).getText().toString());
		tap(main.findViewById(R.id.my_card));
		TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000051");
		// The phone number is shown with its middle four digits masked; 13900000051 becomes
		// 139****0051. The points shown after login are 10.
		assertTrue(waitFor(() -> "139****0051".equals(((TextView) main.findViewById(R.id.tvPhone)).getText().toString())));
		assertEquals("10", ((TextView) main.findViewById(R.id.tv_ponint)).getText().toString());
		// After a login from the card entry, the card progress screen is started.
		assertEquals(CardProgresActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		IdentityReqData id = new IdentityReqData();
		id.setRealName("张小张");
		id.setIdNo("110101199003075015");
		// Identity is verified through the same request path the screens use. A newly built main
		// screen then shows the real name with its first character starred.
		assertTrue(PointsTest.send(new BaseReq("identity.do", id)).isSuccess());
		MainActivity again = panel(null);
		assertTrue(waitFor(() -> "*小张".equals(((TextView) again.findViewById(R.id.tvName)).getText().toString())));
	}

	@Test
	public void assetsAskForRealNameFirstAndTheCreditReportOpens() throws Exception {
		MainActivity main = panel(null);
		tap(main.findViewById(R.id.my_assets));
		TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000061");
		// This user has no verified identity, so the login from assets goes on to real-name
		// verification; the test waits because that start follows the server's reply.
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertEquals(RealNameAuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(waitFor(() -> "139****0061".equals(((TextView) main.findViewById(R.id.tvPhone)).getText().toString())));
		tap(main.findViewById(R.id.my_credit));
		// The credit entry starts a web screen whose url carries a `u` query parameter.
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("/page/credit?u="));
	}

	@Test
	public void editTheProfilePicture() throws Exception {
		Activity profile = enter(panel("13900000031"), R.id.imgFace);
		assertTrue(shows(profile, "139****0031"));
		tap(profile.findViewById(R.id.sxp_personal_logo));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery));
		ShadowActivity screen = shadowOf(profile);
		// Choosing the gallery starts an ACTION_PICK for a result. Answering it with a content URI
		// makes the screen start a crop for a result. Answering the crop with a 250×250 bitmap
		// under "data" leads to the upload success toast.
		Intent pick = screen.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = screen.getNextStartedActivityForResult().intent;
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888));
		screen.receiveResult(crop, Activity.RESULT_OK, cropped);
		assertTrue(waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void applyForACardAndFollowItsProgress() throws Exception {
		// Only the login matters here; the card screen is built on its own below.
		panel("13900000041");
		THCardActivity card = Robolectric.buildActivity(THCardActivity.class).setup().get();
		RecyclerView banks = (RecyclerView) card.findViewById(R.id.rvBanks);
		assertTrue(waitFor(() -> banks.findViewHolderForAdapterPosition(0) != null));
		assertEquals("招商银行", ((BankCredHolder) banks.findViewHolderForAdapterPosition(0)).tvName.getText().toString());
		ShadowActivity screen = shadowOf(card);
		// The loop body is empty on purpose: each call removes one pending for-result intent, so
		// the next one seen comes from the tap on the bank.
		while (screen.getNextStartedActivityForResult() != null) {
			// what the main screen opened before
		}
		tap(banks.findViewHolderForAdapterPosition(0).itemView);
		assertTrue(waitFor(() -> screen.peekNextStartedActivityForResult() != null));
		Intent web = screen.getNextStartedActivityForResult().intent;
		assertTrue(web.getStringExtra("url").endsWith("/page/apply?bank=CMB"));
		// Returning OK from the application page brings up a dialog. Confirming it is what makes
		// the `creditSchd.do` reply list an entry, which the next line polls for.
		screen.receiveResult(web, Activity.RESULT_OK, null);
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(waitFor(() -> !((CreditSchdResp) send("creditSchd.do")).getCrdSchdList().isEmpty()));
		tap(card.findViewById(R.id.butCardProgress));
		// The progress screen opened from the card screen lists the bank that was applied to.
		assertTrue(shows(openNext(), "招商银行"));
	}

	@Test
	public void groupBuyOrders() throws Exception {
		TestServer.restart();
		// Restarted before logging in as 13800138000, like `coupons`, which uses the same account.
		assertTrue(shows(enter(panel("13800138000"), R.id.my_group_purchase), "订单号：TG20240315002"));
	}

	/** Opens the followed banks, taps the one at position and leaves; true if it was followed. */
	private static boolean toggleBank(String mobile, int position) throws Exception {
		// Each call builds a fresh main screen. With a null mobile, it acts as whoever is still
		// logged in.
		Activity banks = enter(panel(mobile), R.id.my_bank);
		RecyclerView grid = (RecyclerView) banks.findViewById(R.id.gridview_check);
		assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null));
		FollowBankjHolder holder = (FollowBankjHolder) grid.findViewHolderForAdapterPosition(position);
		// Read before the tap, since tapping flips the checkbox.
		boolean followed = holder.ck.isChecked();
		tap(holder.itemView);
		// Leaves the screen before polling the server, which is where the test expects the change
		// to have been saved.
		banks.onBackPressed();
		String now = followed ? "0" : "1";
		// Polls `myBank` until the bank at that position carries the flipped flag. A bank that was
		// not followed (false) must come back as "1", and a followed one as "0".
		assertTrue(waitFor(() -> now.equals(((myBankResp) send("myBank")).getOrgList().get(position).getGzFlg())));
		return followed;
	}

	@Test
	public void followAndUnfollowABank() throws Exception {
		// The first call logs in and the next two reuse that login. The three taps follow,
		// unfollow and follow again, and each returns the state found before its tap.
		assertFalse(toggleBank("13900000021", 2));
		assertTrue(toggleBank(null, 2));
		assertFalse(toggleBank(null, 2));
	}

	@Test
	public void coupons() throws Exception {
		TestServer.restart();
		MyCouponsActivity coupons = (MyCouponsActivity) enter(panel("13800138000"), R.id.my_coupons);
		reqExchangeData exchange = new reqExchangeData();
		exchange.setAwdId("D1");
		BlockingQueue<BaseResp> reply = new LinkedBlockingQueue<>();
		// Exchanges award D1 for the logged-in user, with the coupons screen as the context.
		// `onRefresh` then reloads the list so the new coupon appears.
		ProcessManager.getInstance().addProcess(coupons, new BaseReq("exchange.do", exchange), reply::add);
		assertTrue(reply.poll(20, TimeUnit.SECONDS).isSuccess());
		((SwipeRefreshLayout.OnRefreshListener) coupons).onRefresh();
		assertTrue(shows(coupons, "星巴克中杯券"));
		RecyclerView list = (RecyclerView) coupons.findViewById(R.id.ultimateRecyclerView);
		tap(((MyCouponsHolder) list.findViewHolderForAdapterPosition(0)).btnPurche);
		// The first coupon's button starts a screen carrying the coupon id D1.
		assertEquals("D1", shadowOf(coupons).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void clearTheCache() throws Exception {
		Activity set = enter(panel(null), R.id.my_set);
		File cached = new File(set.getCacheDir(), "image.jpg");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// 4096 bytes in the cache directory give the clear action a real file to delete.
			out.write(new byte[4096]);
		}
		tap(set.findViewById(R.id.set_eliminate));
		assertTrue(waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast())));
		// Besides the toast, the file itself must be gone.
		assertFalse(cached.exists());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		tap(enter(panel(null), R.id.my_set).findViewById(R.id.set_opinion));
		Activity feedback = openNext();
		tap(feedback.findViewById(R.id.feedback_send));
		// Sending with empty content shows a toast, and the screen stays open.
		assertTrue(waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("优惠很多，希望多些银行");
		tap(feedback.findViewById(R.id.txt_hx));
		tap(feedback.findViewById(R.id.feedback_send));
		// With content filled in, sending finishes the screen and leaves the success toast as the
		// latest.
		assertTrue(waitFor(feedback::isFinishing));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
	}

	private static int points() {
		// The balance arrives as a string and is parsed; a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(((PersInfoResp) send("persInfo.do")).getCurBal());
	}

	@Test
	public void aShareIsReportedAndItsPointsCounted() throws Exception {
		Activity set = enter(panel("13900000011"), R.id.my_set);
		// Read after the login, so the only change the test expects is the share's.
		int before = points();
		tap(set.findViewById(R.id.set_recommend));
		tap(((DialogShare) ShadowDialog.getLatestDialog()).findViewById(R.id.vWX));
		assertTrue(waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		// A successful share to the vWX option adds exactly 10 points; polled, because the report
		// reaches the server after the toast.
		assertTrue(waitFor(() -> points() == before + 10));
	}

	@Test
	public void logOutClearsTheUser() throws Exception {
		Activity set = enter(panel("13900000012"), R.id.my_set);
		tap(set.findViewById(R.id.set_edit));
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		assertTrue(waitFor(set::isFinishing));
		// Confirming the logout dialog finishes the settings screen and clears the login flag in
		// Global.
		assertFalse(Global.getInstance().isLogin());
	}
}
