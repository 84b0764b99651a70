/*
 * Tests the login dialog against the local API server, both when a button that needs login opens
 * it and when the test opens it directly. The first test lets TestServer.login complete the dialog
 * and checks that the screen which asked for login then goes on to its target. The second test
 * checks the dialog's error line for a short number, a number the server refuses, and a wrong SMS
 * code.
 */
package com.bratelio.dialog;

import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.activity.CardProgresActivity;
import com.bratelio.activity.THCardActivity;
import com.vallalor.common.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DialogLoginTest {

	private ApiServer server;
	private Activity host;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// A fresh THCardActivity is built before each test to host the dialog.
		host = Robolectric.buildActivity(THCardActivity.class).setup().get();
	}

	@Test
	public void theCodeTheStandInSentLogsInAndTheAskerGoesOn() throws Exception {
		// Tapping card progress while logged out is what brings up the login dialog.
		tap(host.findViewById(R.id.butCardProgress));
		TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000001");
		assertTrue(Global.getInstance().isLogin());
		// Once the login succeeds, the host must have gone on to start CardProgresActivity.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(CardProgresActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aMalformedNumberOrAWrongCodeKeepsTheDialogWithItsMessage() throws Exception {
		DialogLogin dialog = new DialogLogin(host);
		dialog.show();
		EditText phone = (EditText) dialog.findViewById(R.id.etPhone);
		TextView error = (TextView) dialog.findViewById(R.id.tvError);
		Button getCode = (Button) dialog.findViewById(R.id.butVerCode);
		// Seven digits are refused locally, so the message from the string resource shows right
		// away.
		phone.setText("1390000");
		tap(getCode);
		assertEquals(host.getString(R.string.sxp_tips_dl_phone_11), error.getText().toString());
		// This eleven-digit number passes the length check, but the refusal comes from the server,
		// so the test waits for it.
		phone.setText("12000000000");
		tap(getCode);
		assertTrue(waitFor(() -> "手机号码格式不正确".equals(error.getText().toString())));

		phone.setText("13900000002");
		tap(getCode);
		// The test waits for button text ending in "s", which it takes as the sign that the code
		// request went through.
		assertTrue(waitFor(() -> getCode.getText().toString().endsWith("s")));
		String code = server.smsCode("13900000002");
		// The first digit is changed to make a wrong code: "123456" becomes "923456", and "912345"
		// becomes "012345".
		String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
		((EditText) dialog.findViewById(R.id.etVerCode)).setText(wrong);
		tap(dialog.findViewById(R.id.butLogin));
		assertTrue(waitFor(() -> "验证码错误".equals(error.getText().toString())));
		// A wrong code must leave the dialog open and nobody logged in.
		assertTrue(dialog.isShowing());
		assertFalse(Global.getInstance().isLogin());
	}
}
