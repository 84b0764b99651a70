package com.bratelio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bratelio.bean.req.GetSmsCodeReqData;
import com.bratelio.bean.req.LoginReqData;
import com.bratelio.bean.resp.GetSmsCodeResp;
import com.bratelio.bean.resp.LoginResp;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;
import com.vallalor.common.utils.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Each test runs against a fresh API stand-in, logged out, and acts as a person would: it logs in
 * by SMS code as DialogLogin does, taps, and waits for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("bratelio.baseUrl", server.baseUrl());
        Global.getInstance().clearUser(context);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bratelio.baseUrl");
    }

    /** Sends a request as the screens do and waits for its reply. */
    protected BaseResp send(BaseReq req) throws InterruptedException {
        final BlockingQueue<BaseResp> replies = new LinkedBlockingQueue<BaseResp>();
        ProcessManager.getInstance().addProcess(context, req, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp resp) {
                replies.add(resp);
                return true;
            }
        });
        return replies.poll(20, TimeUnit.SECONDS);
    }

    /** The SMS code that the stand-in sent, then login.do, and the user kept as DialogLogin keeps it. */
    protected void login(String mobile) throws Exception {
        GetSmsCodeReqData sms = new GetSmsCodeReqData();
        sms.setMblNo(mobile);
        sms.setBusTyp("01");
        GetSmsCodeResp code = (GetSmsCodeResp) send(new BaseReq("getSmsCode.do", sms));
        LoginReqData data = new LoginReqData();
        data.setMblNo(mobile);
        data.setVerCode(server.smsCode(mobile));
        data.setSmsJrnNo(code.getSmsJrnNo());
        LoginResp resp = (LoginResp) send(new BaseReq("login.do", data));
        Global.getInstance().setPhone(mobile);
        Global.getInstance().setTokenId(resp.getTokenId());
        Global.getInstance().setUserId(resp.getAppUserId());
        Global.getInstance().syncCache(context);
    }

    /** Lets the main looper and its clock run until the condition holds, while the workers answer. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A tap a second after the last one, so that Utils.isFastClick lets it through. */
    protected void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
