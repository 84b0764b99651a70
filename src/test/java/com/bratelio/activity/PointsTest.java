package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.adapter.IntegralHistoryAdapter;
import com.bratelio.bean.req.IdentityReqData;
import com.bratelio.bean.req.reqLuckySelectData;
import com.bratelio.bean.resp.MyPointsResp;
import com.bratelio.dialog.DialogLogin;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Points: the points page, the lucky draw, exchanging prizes and the history, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    /** A request as the screens send it, for what a user did before the test's screen. */
    static BaseResp send(BaseReq req) throws InterruptedException {
        final BlockingQueue<BaseResp> replies = new LinkedBlockingQueue<>();
        ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), req, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp resp) {
                return replies.add(resp);
            }
        });
        return replies.poll(20, TimeUnit.SECONDS);
    }

    static int points() throws InterruptedException {
        return Integer.parseInt(((MyPointsResp) send(new BaseReq("integPage.do"))).getCurBal());
    }

    /** The prize page as the points page opens it. */
    private static PrizeDetailsActivity prize(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrizeDetailsActivity.class).putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(PrizeDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void exchangeTakesThePrizesPointsAndShowsItInTheHistory() throws Exception {
        login("13800138000");
        int before = points();
        PrizeDetailsActivity page = prize("D1", "兑换详情");
        Button button = page.findViewById(R.id.tv_lj);
        assertTrue(waitFor(() -> "立即兑换".contentEquals(button.getText())));
        assertEquals("单价：200 积分", ((TextView) page.findViewById(R.id.tv_djjf)).getText().toString());

        tap(button);
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(page::isFinishing));
        IntegralHistoryActivity history = (IntegralHistoryActivity) openNext();
        IntegralHistoryAdapter lines = (IntegralHistoryAdapter) ((UltimateRecyclerView) history.findViewById(R.id.ultimateRecyclerView)).getAdapter();
        assertTrue(waitFor(() -> !lines.isEmpty()));
        assertEquals("兑换：星巴克中杯券", lines.getData().get(0).getPayDesc());
        assertEquals(before - 200, points());
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        login("13900000092");
        PrizeDetailsActivity page = prize("D1", "兑换详情");
        Button button = page.findViewById(R.id.tv_lj);

        assertTrue(waitFor(() -> "积分不足".contentEquals(button.getText())));
        assertFalse(button.isEnabled());
    }

    @Test
    public void historyShowsTheUsersLinesNewestFirstAndLoadsTheNextPage() throws Exception {
        login("13900000093");
        IdentityReqData id = new IdentityReqData();
        id.setRealName("王五");
        id.setIdNo("110101199003074477");
        send(new BaseReq("identity.do", id));
        send(new BaseReq("firstOpen.do"));
        reqLuckySelectData draw = new reqLuckySelectData();
        draw.setType("0");
        for (int i = 0; i < 3; i++) {
            send(new BaseReq("luckySelect.do", draw));
        }
        IntegralHistoryActivity history = Robolectric.buildActivity(IntegralHistoryActivity.class).setup().get();
        UltimateRecyclerView list = history.findViewById(R.id.ultimateRecyclerView);
        IntegralHistoryAdapter lines = (IntegralHistoryAdapter) list.getAdapter();

        assertTrue(waitFor(() -> lines.getAdapterItemCount() == 5 && list.mRecyclerView.getChildCount() > 0));
        assertEquals(lines.getData().get(0).getPayDesc(), ((TextView) list.mRecyclerView.getChildAt(0).findViewById(R.id.sxp_txt_title)).getText().toString());
        list.mRecyclerView.scrollBy(0, 3000);
        assertTrue(waitFor(() -> lines.getAdapterItemCount() > 5));
        assertEquals("每日登录", lines.getData().get(lines.getAdapterItemCount() - 1).getPayDesc());
    }
}
