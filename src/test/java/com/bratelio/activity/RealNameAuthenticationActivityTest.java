package com.bratelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bratelio.R;
import com.bratelio.StandInTest;
import com.bratelio.bean.resp.PersInfoResp;
import com.vallalor.common.bean.req.BaseReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RealNameAuthenticationActivityTest extends StandInTest {

    @Test
    public void badInputIsRefusedAndAGoodIdVerifiesTheUser() throws Exception {
        login("13900000001");
        final Activity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        EditText id = activity.findViewById(R.id.real_edit_idcard);
        View auth = activity.findViewById(R.id.real_btn_auth);
        ((EditText) activity.findViewById(R.id.real_edit_name)).setText("张三");

        id.setText("1101051949");
        tap(auth);
        assertEquals("请输入15或18位身份证号码", ShadowToast.getTextOfLatestToast());
        id.setText("110105194912310021");
        tap(auth);
        waitUntil(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        id.setText("11010519491231002X");
        tap(auth);
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(((PersInfoResp) send(new BaseReq("persInfo.do"))).getIdNo().endsWith("002X"));
    }
}
