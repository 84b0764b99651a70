package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.texts;
import static com.bratelio.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.dialog.DialogLogin;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.bean.req.reqExchangeData;
import com.bratelio.holder.BankCredHolder;
import com.bratelio.holder.FollowBankjHolder;
import com.bratelio.holder.MyCouponsHolder;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PersonalPanelTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private static void login(String mobile) throws Exception {
		TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Opens the My panel over the main screen and taps one of its entries; the screen it opens. */
	private static Activity fromPanel(int entry) throws Exception {
		MainActivity main = open(MainActivity.class);
		tap(main.findViewById(R.id.butMy));
		tap(main.findViewById(entry));
		return openNext();
	}

	@Test
	public void thePanelLoggedOutAsksForLoginThenShowsTheUser() throws Exception {
		MainActivity main = open(MainActivity.class);
		tap(main.findViewById(R.id.butMy));
		TextView name = (TextView) main.findViewById(R.id.tvName);
		assertEquals("小惠", name.getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.tv_ponint)).getText().toString());
		tap(main.findViewById(R.id.my_card));
		TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000051");
		assertTrue(waitFor(() -> "139****0051".equals(((TextView) main.findViewById(R.id.tvPhone)).getText().toString())));
		assertEquals("10", ((TextView) main.findViewById(R.id.tv_ponint)).getText().toString());
		assertEquals(CardProgresActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the followed banks, taps the one at position and leaves; true if it was followed. */
	private static boolean toggleBank(int position) throws Exception {
		Activity banks = fromPanel(R.id.my_bank);
		RecyclerView grid = (RecyclerView) banks.findViewById(R.id.gridview_check);
		assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null));
		FollowBankjHolder holder = (FollowBankjHolder) grid.findViewHolderForAdapterPosition(position);
		boolean followed = holder.ck.isChecked();
		tap(holder.itemView);
		banks.onBackPressed();
		Thread.sleep(500); // the choice travels to the stand-in as the screen closes
		return followed;
	}

	@Test
	public void followAndUnfollowABank() throws Exception {
		login("13900000021");
		assertFalse(toggleBank(2));
		assertTrue(toggleBank(2));
		assertFalse(toggleBank(2));
	}

	@Test
	public void editTheProfilePicture() throws Exception {
		login("13900000031");
		Activity profile = fromPanel(R.id.imgFace);
		assertTrue(waitFor(() -> texts(profile.getWindow().getDecorView()).contains("139****0031")));
		tap(profile.findViewById(R.id.sxp_personal_logo));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.photo_gallery));
		ShadowActivity screen = shadowOf(profile);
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
		login("13900000041");
		THCardActivity card = open(THCardActivity.class);
		RecyclerView banks = (RecyclerView) card.findViewById(R.id.rvBanks);
		assertTrue(waitFor(() -> banks.findViewHolderForAdapterPosition(0) != null));
		assertEquals("招商银行", ((BankCredHolder) banks.findViewHolderForAdapterPosition(0)).tvName.getText().toString());
		tap(banks.findViewHolderForAdapterPosition(0).itemView);
		ShadowActivity screen = shadowOf(card);
		assertTrue(waitFor(() -> screen.peekNextStartedActivityForResult() != null));
		Intent web = screen.getNextStartedActivityForResult().intent;
		assertTrue(web.getStringExtra("url").endsWith("/page/apply?bank=CMB"));
		screen.receiveResult(web, Activity.RESULT_OK, null);
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		Thread.sleep(500); // the application travels to the stand-in
		tap(card.findViewById(R.id.butCardProgress));
		CardProgresActivity progress = (CardProgresActivity) openNext();
		assertTrue(waitFor(() -> texts(progress.getWindow().getDecorView()).contains("招商银行")));
	}

	@Test
	public void coupons() throws Exception {
		TestServer.restart();
		login("13800138000");
		reqExchangeData exchange = new reqExchangeData();
		exchange.setAwdId("D1");
		BlockingQueue<BaseResp> reply = new LinkedBlockingQueue<>();
		ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), new BaseReq("exchange.do", exchange), reply::add);
		assertTrue(reply.poll(20, TimeUnit.SECONDS).isSuccess());
		Activity coupons = fromPanel(R.id.my_coupons);
		assertTrue(waitFor(() -> texts(coupons.getWindow().getDecorView()).contains("星巴克中杯券")));
		RecyclerView list = (RecyclerView) coupons.findViewById(R.id.ultimateRecyclerView);
		tap(((MyCouponsHolder) list.findViewHolderForAdapterPosition(0)).btnPurche);
		assertEquals("D1", shadowOf(coupons).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void groupBuyOrders() throws Exception {
		login("13800138000");
		Activity orders = fromPanel(R.id.my_group_purchase);
		assertTrue(waitFor(() -> texts(orders.getWindow().getDecorView()).contains("订单号：TG20240315002")));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		tap(open(SetActivity.class).findViewById(R.id.set_opinion));
		FeedbackActivity feedback = (FeedbackActivity) openNext();
		tap(feedback.findViewById(R.id.feedback_send));
		assertTrue(waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(feedback.isFinishing());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("优惠很多，希望多些银行");
		tap(feedback.findViewById(R.id.txt_hx));
		tap(feedback.findViewById(R.id.feedback_send));
		assertTrue(waitFor(feedback::isFinishing));
		assertTrue("发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
