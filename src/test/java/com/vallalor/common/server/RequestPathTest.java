/*
 * Runs the main request path, from ProcessManager.addProcess to a ProcessListener, against an
 * ApiServer on a free port whose base URL reaches the app through the bratelio.baseUrl system
 * property. send queues a request and blocks on a queue that the listener fills, so each test
 * reads its replies in order as plain return values. The tests cover reply parsing for a
 * JSON-posted key and a form-posted key, the failure reply for a closed port, cancellation, a
 * cached reply served after the server stops, and the login token travelling with requests until
 * clearUser.
 */
package com.vallalor.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bratelio.bean.req.GetSmsCodeReqData;
import com.bratelio.bean.req.LoginReqData;
import com.bratelio.bean.req.SearchKeywordReqData;
import com.bratelio.bean.req.UsrExistReqData;
import com.bratelio.bean.resp.GetSmsCodeResp;
import com.bratelio.bean.resp.LoginResp;
import com.bratelio.bean.resp.SearchKeywordResp;
import com.bratelio.bean.resp.UsrExistResp;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * The main generation's request path (ProcessManager, TextMessageProcess, NetworkUtils, Service)
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the listener from whatever thread delivers the reply, and read by send, which
	 * blocks on it.
	 */
	private final BlockingQueue<BaseResp> replies = new LinkedBlockingQueue<BaseResp>();
	private final ProcessListener listener = new ProcessListener() {
		@Override
		public boolean onDone(BaseResp responseBean) {
			replies.add(responseBean);
			return true;
		}
	};
	private ApiServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 starts the server on a free port.
		server = ApiServer.start(0);
		System.setProperty("bratelio.baseUrl", server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("bratelio.baseUrl");
	}

	private BaseResp send(BaseReq req) throws InterruptedException {
		ProcessManager.getInstance().addProcess(context, req, listener);
		// Returns null if no reply arrives within 20 seconds.
		return replies.poll(20, TimeUnit.SECONDS);
	}

	private static BaseReq usrExist(String mblNo) {
		UsrExistReqData data = new UsrExistReqData();
		data.setMblNo(mblNo);
		return new BaseReq("usrExist.do", data);
	}

	private static BaseReq search(String keyword) {
		SearchKeywordReqData data = new SearchKeywordReqData();
		data.setKeyword(keyword);
		return new BaseReq("searchKeyword", data);
	}

	@Test
	public void doKeyPostsJsonAndItsFlatReplyParsesIntoTheKeysClass() throws Exception {
		BaseResp known = send(usrExist("13800138000"));
		// The server knows the first number and not the second, so their existFlg values are "1"
		// and "0".
		BaseResp unknown = send(usrExist("13900000000"));

		assertTrue(known instanceof UsrExistResp);
		assertEquals("usrExist.do", known.getKey());
		assertTrue(known.isSuccess());
		assertEquals("1", ((UsrExistResp) known).getExistFlg());
		assertEquals("0", ((UsrExistResp) unknown).getExistFlg());
	}

	@Test
	public void data2KeyPostsAFormOfTheBeansFields() throws Exception {
		// This key is posted as a form built from the bean's fields, and the reply's first
		// merchant must match the keyword.
		BaseResp resp = send(search("星巴克"));

		assertTrue(resp instanceof SearchKeywordResp);
		assertEquals("searchKeyword", resp.getKey());
		assertTrue(resp.isSuccess());
		assertTrue(((SearchKeywordResp) resp).getPrefMerList().get(0).getMerchantName().startsWith("星巴克"));
	}

	@Test
	public void unreachableServerGivesTheFailureReply() throws Exception {
		// Binding to port 0 and closing the socket right away leaves a port with no listener.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("bratelio.baseUrl", "http://127.0.0.1:" + socket.getLocalPort());

		BaseResp resp = send(usrExist("13800138000"));

		// Even the failure reply is parsed into the key's class, with the code "-1".
		assertTrue(resp instanceof UsrExistResp);
		assertEquals("usrExist.do", resp.getKey());
		assertFalse(resp.isSuccess());
		assertEquals("-1", resp.getRspCd());
	}

	@Test
	public void cancelledProcessCallsNoListener() {
		TextMessageProcess process = new TextMessageProcess(context, usrExist("13800138000"), listener);
		// Once cancelled, run must not call the listener; peek is used so the check does not wait.
		process.cancel();
		process.run();

		assertNull(replies.peek());
	}

	@Test
	public void cacheFirstDeliversTheCachedReply() throws Exception {
		BaseReq first = search("星巴克");
		// The first request stores its reply. The server is then stopped, so the second request
		// can only be answered from the cache.
		first.setEnableCache(true);
		assertTrue(send(first).isSuccess());
		server.stop();

		BaseReq again = search("星巴克");
		again.setGetCahe(true);
		BaseResp resp = send(again);

		assertTrue(resp.isSuccess());
		assertTrue(((SearchKeywordResp) resp).getPrefMerList().get(0).getMerchantName().startsWith("星巴克"));
	}

	@Test
	public void loginTokenTravelsWithEachRequestUntilTheUserIsCleared() throws Exception {
		GetSmsCodeReqData sms = new GetSmsCodeReqData();
		sms.setMblNo("13800138000");
		sms.setBusTyp("01");
		LoginReqData login = new LoginReqData();
		login.setMblNo("13800138000");
		// The login needs the journal number from the SMS reply and the code that the server
		// generated.
		login.setSmsJrnNo(((GetSmsCodeResp) send(new BaseReq("getSmsCode.do", sms))).getSmsJrnNo());
		login.setVerCode(server.smsCode("13800138000"));
		LoginResp loginResp = (LoginResp) send(new BaseReq("login.do", login));
		// Storing and syncing the token makes later requests carry it.
		Global.getInstance().setTokenId(loginResp.getTokenId());
		Global.getInstance().syncCache(context);

		assertTrue(send(new BaseReq("persInfo.do")).isSuccess());
		Global.getInstance().clearUser(context);
		// Once the user is cleared, the same request is refused with URM0005.
		assertEquals("URM0005", send(new BaseReq("persInfo.do")).getRspCd());
	}
}
