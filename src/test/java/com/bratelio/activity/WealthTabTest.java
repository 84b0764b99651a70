package com.bratelio.activity;

import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.resp.PersInfoResp;
import com.bratelio.dialog.DialogLogin;
import com.vallalor.common.bean.req.BaseReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Wealth tab: products, a product's detail, buying, the account and real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class WealthTabTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    @Test
    public void verificationRefusesBadInputAndAcceptsAGoodId() throws Exception {
        login("13900000061");
        Activity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        EditText id = activity.findViewById(R.id.real_edit_idcard);
        View auth = activity.findViewById(R.id.real_btn_auth);
        ((EditText) activity.findViewById(R.id.real_edit_name)).setText("张三");

        id.setText("1101051949");
        tap(auth);
        assertEquals("请输入15或18位身份证号码", ShadowToast.getTextOfLatestToast());
        id.setText("110105194912310021");
        tap(auth);
        assertTrue(waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast())));
        id.setText("11010519491231002X");
        tap(auth);
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(((PersInfoResp) PointsTest.send(new BaseReq("persInfo.do"))).getIdNo().endsWith("002X"));
    }
}
