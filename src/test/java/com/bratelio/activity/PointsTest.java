/*
 * Tests the points features by logging users in and earning points through real requests, then
 * driving the points page, prize pages and history screens and comparing what they show with the
 * balance the server returns. `send` is the shared request path; PersonalPanelTest also uses it.
 * `login` and `loginVerified` set up the user before any screen is built. The server handle lets
 * tests read its base URL and briefly change its stored award data.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.adapter.IntegralHistoryAdapter;
import com.bratelio.bean.req.IdentityReqData;
import com.bratelio.bean.req.reqLuckySelectData;
import com.bratelio.bean.resp.MyPointsResp;
import com.bratelio.bean.vo.EventTab;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.dialog.LuckDrawDialog3;
import com.bratelio.dialog.ShowLuckDialog;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.bean.resp.BaseResp;
import com.vallalor.common.server.ProcessListener;
import com.vallalor.common.server.ProcessManager;

import org.greenrobot.eventbus.EventBus;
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

import server.ApiServer;

/** Points: the points page, the lucky draw, exchanging prizes and the history, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * Kept from `setUp` so tests can build expected URLs and edit the server's stored data.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        // Logs in through a DialogLogin built over a separate AboutActivity, so no panel or main
        // screen is needed.
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    /** Logs in and verifies the user's identity, which earns its points. */
    private static void loginVerified(String mobile, String name, String idNo) throws Exception {
        login(mobile);
        IdentityReqData id = new IdentityReqData();
        id.setRealName(name);
        id.setIdNo(idNo);
        // The reply is ignored. The balances asserted later show that verification adds 50 points:
        // 10 after login becomes 60.
        send(new BaseReq("identity.do", id));
    }

    /** A request as the screens send it, for what a user did before the test's screen. */
    static BaseResp send(BaseReq req) throws InterruptedException {
        final BlockingQueue<BaseResp> replies = new LinkedBlockingQueue<>();
        // The listener's `onDone` returns the queue's `add` result. `poll` waits at most 20
        // seconds and yields null if no reply came.
        ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), req, new ProcessListener() {
            @Override
            public boolean onDone(BaseResp resp) {
                return replies.add(resp);
            }
        });
        return replies.poll(20, TimeUnit.SECONDS);
    }

    static int points() throws InterruptedException {
        // The current balance is parsed from `integPage.do`, the request the points page itself
        // reads.
        return Integer.parseInt(((MyPointsResp) send(new BaseReq("integPage.do"))).getCurBal());
    }

    /** The points page, once its turntable shows. */
    private static MyPointsActivity pointsPage() throws Exception {
        MyPointsActivity page = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        RecyclerView wheel = page.findViewById(R.id.rvPlate);
        // The turntable fills asynchronously; nine children means it has been laid out.
        assertTrue(waitFor(() -> wheel.getChildCount() == 9));
        return page;
    }

    /** A prize's page, opened from its grid on the points page. */
    private static PrizeDetailsActivity prize(int grid) throws Exception {
        RecyclerView prizes = pointsPage().findViewById(grid);
        assertTrue(waitFor(() -> prizes.getChildCount() > 0));
        // Taps the first prize in the given grid, either the exchange grid or the draw grid.
        tap(prizes.getChildAt(0));
        return (PrizeDetailsActivity) openNext();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myPointsShowsTheBalanceTasksPrizesAndWinners() throws Exception {
        login("13900000094");
        MyPointsActivity page = pointsPage();
        // A freshly logged-in user holds 10 points.
        assertEquals("10", text(page, R.id.tvMyjf));
        RecyclerView tasks = page.findViewById(R.id.horiz_recyclerView);
        // Five tasks and two exchange prizes come from the server's data.
        assertEquals(5, tasks.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.gridview_dh)).getAdapter().getItemCount());
        assertTrue(waitFor(() -> ((ListView) page.findViewById(R.id.winninList)).getCount() > 0));

        tap(tasks.getChildAt(1));
        // The second task starts real-name verification. The start is read from the application's
        // queue.
        assertEquals(RealNameAuthenticationActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.ivDialog));
        Intent explain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The explanation icon opens a web screen at the server's base URL plus `/page/taskExpl`.
        // Building that screen with the same intent sets its action bar title.
        assertEquals(server.baseUrl() + "/page/taskExpl", explain.getStringExtra("url"));
        assertEquals("积分说明", Robolectric.buildActivity(myWebView.class, explain).setup().get().getActionBar().getTitle());
        tap(tasks.getChildAt(2));
        // The third task posts a sticky EventTab with tab 2 and finishes the page. Removing the
        // event also keeps it from reaching later tests.
        assertEquals(2, EventBus.getDefault().removeStickyEvent(EventTab.class).getTab());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDrawTakesItsPointsAndShowsThePrize() throws Exception {
        loginVerified("13900000095", "赵六", "110101199003074485");
        MyPointsActivity page = pointsPage();
        assertEquals("60", text(page, R.id.tvMyjf));

        // Child 4 is the middle of the nine cells, which starts the draw.
        tap(((RecyclerView) page.findViewById(R.id.rvPlate)).getChildAt(4));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowLuckDialog));
        String prize = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvLuck)).getText().toString();
        // A text with that prefix is a win, and its digits give the points won; any other text
        // counts as 0. The draw costs 20, so 60 becomes 40 plus the win; a 10-point win shows 50.
        int won = prize.startsWith("恭喜") ? Integer.parseInt(prize.replaceAll("\\D", "")) : 0;
        assertTrue(waitFor(() -> String.valueOf(40 + won).equals(text(page, R.id.tvMyjf))));
    }

    @Test
    public void exchangeTakesThePrizesPointsAndShowsItInTheHistory() throws Exception {
        login("13800138000");
        // Read before the exchange so the drop can be checked at the end.
        int before = points();
        PrizeDetailsActivity page = prize(R.id.gridview_dh);
        Button button = page.findViewById(R.id.tv_lj);
        assertTrue(waitFor(() -> "立即兑换".contentEquals(button.getText())));
        assertEquals("兑换详情", page.getActionBar().getTitle());
        assertEquals("单价：200 积分", ((TextView) page.findViewById(R.id.tv_djjf)).getText().toString());

        tap(button);
        // The exchange asks for confirmation first; the positive button sends it.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        assertTrue(waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(page::isFinishing));
        // On success the prize page finishes, and the history screen is the next one opened.
        IntegralHistoryActivity history = (IntegralHistoryActivity) openNext();
        IntegralHistoryAdapter lines = (IntegralHistoryAdapter) ((UltimateRecyclerView) history.findViewById(R.id.ultimateRecyclerView)).getAdapter();
        assertTrue(waitFor(() -> !lines.isEmpty()));
        // The newest line is the exchange, and the balance has dropped by the 200-point unit
        // price.
        assertEquals("兑换：星巴克中杯券", lines.getData().get(0).getPayDesc());
        assertEquals(before - 200, points());
    }

    @Test
    public void aLostPrizeDrawSaysSoAndCloses() throws Exception {
        loginVerified("13900000096", "孙七", "110101199003074493");
        JSONObject award = server.store().data.getJSONArray("awards").getJSONObject(2);
        // `put` returns the previous value, which is restored in `finally` so later tests see the
        // award unchanged even if an assertion fails.
        Object chance = award.put("chance", 0);
        try {
            PrizeDetailsActivity page = prize(R.id.gridview_cj);
            Button button = page.findViewById(R.id.tv_lj);
            assertTrue(waitFor(() -> "立即抽奖".contentEquals(button.getText())));
            tap(button);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LuckDrawDialog3));
            Dialog lost = ShadowDialog.getLatestDialog();
            // A zero chance makes the draw lose; the losing dialog shows its layout and then
            // closes by itself.
            assertTrue(lost.isShowing() && lost.findViewById(R.id.layout_luck3).isShown());
            assertTrue(waitFor(() -> !lost.isShowing()));
        } finally {
            award.put("chance", chance);
        }
    }

    @Test
    public void aPrizePageWhoseRequestFailsStaysUsable() throws Exception {
        // The server knows no prize D9, so the page shows a toast. The taps that follow only have
        // to complete without throwing.
        PrizeDetailsActivity missing = Robolectric.buildActivity(PrizeDetailsActivity.class, new Intent().putExtra("id", "D9")).setup().get();
        assertTrue(waitFor(() -> "奖品不存在".equals(ShadowToast.getTextOfLatestToast())));
        tap(missing.findViewById(R.id.tv_lj));
        tap(missing.findViewById(R.id.butShare));

        login("13800138000");
        PrizeDetailsActivity page = prize(R.id.gridview_cj);
        Button button = page.findViewById(R.id.tv_lj);
        assertTrue(waitFor(() -> "立即抽奖".contentEquals(button.getText())));
        // Inside `offline` the server cannot be reached. The draw tap must end with the network
        // toast and with the dialog it opened dismissed.
        TestServer.offline(() -> {
            tap(button);
            Dialog drawing = ShadowDialog.getLatestDialog();
            assertTrue(waitFor(() -> "网络状态不佳".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(drawing.isShowing());
        });
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        login("13900000092");
        MyPointsActivity points = pointsPage();
        tap(((RecyclerView) points.findViewById(R.id.rvPlate)).getChildAt(4));
        // Checked without waiting: the refusal toast appears as soon as the draw is tapped.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        PrizeDetailsActivity page = prize(R.id.gridview_dh);
        Button button = page.findViewById(R.id.tv_lj);

        assertTrue(waitFor(() -> "积分不足".contentEquals(button.getText())));
        // On the exchange prize page, too few points show as disabled button text.
        assertFalse(button.isEnabled());
    }

    @Test
    public void historyShowsTheUsersLinesNewestFirstAndLoadsTheNextPage() throws Exception {
        loginVerified("13900000093", "王五", "110101199003074477");
        // Together with the login and the verification, these requests leave this user six or more
        // history lines, the three draws adding any wins.
        send(new BaseReq("firstOpen.do"));
        reqLuckySelectData draw = new reqLuckySelectData();
        draw.setType("0");
        for (int i = 0; i < 3; i++) {
            send(new BaseReq("luckySelect.do", draw));
        }
        tap(pointsPage().findViewById(R.id.iv_jfls));
        IntegralHistoryActivity history = (IntegralHistoryActivity) openNext();
        UltimateRecyclerView list = history.findViewById(R.id.ultimateRecyclerView);
        IntegralHistoryAdapter lines = (IntegralHistoryAdapter) list.getAdapter();

        // The first load holds five lines, so at least one more page remains.
        assertTrue(waitFor(() -> lines.getAdapterItemCount() == 5 && list.mRecyclerView.getChildCount() > 0));
        // The first visible row shows the first data line, the newest one.
        assertEquals(lines.getData().get(0).getPayDesc(), ((TextView) list.mRecyclerView.getChildAt(0).findViewById(R.id.sxp_txt_title)).getText().toString());
        // Scrolling 3000 pixels reaches the end of the list, which loads the next page.
        list.mRecyclerView.scrollBy(0, 3000);
        assertTrue(waitFor(() -> lines.getAdapterItemCount() > 5));
        // The oldest line, the daily login, comes last once the next page is in.
        assertEquals("每日登录", lines.getData().get(lines.getAdapterItemCount() - 1).getPayDesc());
    }
}
