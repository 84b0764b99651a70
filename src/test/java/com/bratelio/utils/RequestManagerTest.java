/*
 * Exercises RequestManager's request path against a JDK HttpServer on loopback, whose address
 * reaches the app through the bratelio.baseUrl system property. One context returns a fixed
 * push-count reply and records each request's method and body. Another holds its reply until the
 * test releases it, so that a request can be cancelled while it is in flight. The callback appends
 * each event to heard, and waitFor idles the main looper until enough events have arrived. The
 * tests check reply parsing and callback order, the failure reply when the server is down, and
 * silence after a cancel.
 */
package com.bratelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratelio.bean.req.BaseReq;
import com.bratelio.bean.req.PushNumReqData;
import com.bratelio.bean.resp.BaseResp;
import com.bratelio.bean.resp.GetUserPushNumResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The other generation's request path against a local server: reply, failure, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private HttpServer server;
	/**
	 * One "METHOD body" entry is added for each request that reaches /getUserPushNum.
	 */
	private final List<String> posted = new ArrayList<String>();
	/**
	 * Counts down when a request reaches /slow, so the test knows the request is in flight before
	 * it cancels.
	 */
	private final CountDownLatch arrived = new CountDownLatch(1);
	/**
	 * /slow blocks on this latch until the test or stopServer counts it down.
	 */
	private final CountDownLatch release = new CountDownLatch(1);
	private final List<Object> heard = new ArrayList<Object>();

	/**
	 * Records each event in the order it arrives: the parsed reply, then "success" or the error
	 * message, then "finish". Even though onResponse returns false, the tests still expect
	 * onSuccess or onNetException after it.
	 */
	private final ResponseCallback callback = new ResponseCallback() {
		@Override
		public boolean onResponse(BaseResp resp) {
			heard.add(resp);
			return false;
		}

		@Override
		public void onSuccess(BaseResp resp) {
			heard.add("success");
		}

		@Override
		public void onNetException(String errorMsg) {
			heard.add(errorMsg);
		}

		@Override
		public void onFinish() {
			heard.add("finish");
		}
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free loopback port.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/getUserPushNum", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			posted.add(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
			// A fixed success reply with a push count of 3.
			byte[] reply = "{\"rspCd\":\"00000\",\"rspInf\":\"ok\",\"pushNum\":3}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.createContext("/slow", exchange -> {
			arrived.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// The property is set after start because the chosen port is known only once the server is
		// bound.
		System.setProperty("bratelio.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		// Releasing the latch first keeps any /slow handler from staying blocked once the server
		// stops.
		release.countDown();
		server.stop(0);
		System.clearProperty("bratelio.baseUrl");
	}

	/**
	 * Polls up to 250 times at 20 ms each, about five seconds, and idles the main looper on every
	 * pass. It returns without complaint on timeout and leaves the assertions to fail.
	 */
	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 250 && heard.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void replyIsParsedIntoTheKeysReplyClass() throws Exception {
		RequestManager.getInstance().request(RuntimeEnvironment.getApplication(), new BaseReq("getUserPushNum", new PushNumReqData()), callback);
		waitFor(3);
		// The first event must be the reply, parsed into GetUserPushNumResp because of the
		// request's key.
		GetUserPushNumResp resp = (GetUserPushNumResp) heard.get(0);
		assertEquals(3, resp.getPushNum());
		assertEquals("getUserPushNum", resp.getKey());
		assertEquals("success", heard.get(1));
		assertEquals("finish", heard.get(2));
		// The request must be a POST whose body is JSON containing "plat":"1".
		assertTrue(posted.get(0), posted.get(0).startsWith("POST {") && posted.get(0).contains("\"plat\":\"1\""));
	}

	@Test
	public void unreachableServerGivesTheFailureReply() throws Exception {
		// Stopping the server before the request makes the connection fail.
		server.stop(0);
		RequestManager.getInstance().request(RuntimeEnvironment.getApplication(), new BaseReq("getUserPushNum", new PushNumReqData()), callback);
		waitFor(3);
		BaseResp reply = (BaseResp) heard.get(0);
		// The failure reply carries "-1" as its code and keeps the request's key, and its rspInf
		// is the message passed to onNetException.
		assertEquals("-1", reply.getRspCd());
		assertEquals("getUserPushNum", reply.getKey());
		assertEquals(reply.getRspInf(), heard.get(1));
		assertEquals("finish", heard.get(2));
	}

	@Test
	public void cancelledRequestCallsNoCallback() throws Exception {
		RequestHandle handle = RequestManager.getInstance().request(RuntimeEnvironment.getApplication(), new BaseReq("slow", new PushNumReqData()), callback);
		// The test waits until the request has reached the server, so the cancel happens
		// mid-flight.
		assertTrue(arrived.await(5, TimeUnit.SECONDS));
		handle.cancel();
		release.countDown();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// After the reply is released and the looper is idled, not even onFinish may have been
		// called.
		assertTrue(heard.isEmpty());
	}
}
