/*
 * Drives the Wealth tab's screens under Robolectric against a local API server, tapping views and
 * using waitFor to poll until asynchronous replies fill them in. The helpers build on each other:
 * products opens the full product list and waits for four rows, product taps one of those rows and
 * waits for the detail's purchase button to become enabled, and buy types an amount and taps that
 * button. Screens the app launches are read from the application's queue of started activities,
 * through openNext or through started, which only peeks at that queue. Payment forms handed to the
 * web screen are posted to the server by post, and the tests check the page text that comes back.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.openNext;
import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.req.IdentityReqData;
import com.bratelio.dialog.DialogLogin;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ApiServer;

/** The Wealth tab: products, a product's detail, buying, the account and real-name verification. */
@RunWith(RobolectricTestRunner.class)
public class WealthTabTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, and the returned server supplies the base URL from which the
        // expected links and form actions are built.
        server = TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        // An AboutActivity is built only to host the login dialog, which TestServer.login then
        // completes with the given number.
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    private static void verify(String idNo) throws Exception {
        IdentityReqData id = new IdentityReqData();
        id.setRealName("李四");
        id.setIdNo(idNo);
        // Fails the test at once unless the identity request succeeds; the tests call this right
        // after login.
        assertTrue(PointsTest.send(new BaseReq("identity.do", id)).isSuccess());
    }

    /** All products, as the Wealth tab's "all" opens them. */
    private static TeHuiInvestmentActivity products() throws Exception {
        TeHuiInvestmentActivity list = Robolectric.buildActivity(TeHuiInvestmentActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.th_recyclerView);
        // Each test that uses this helper expects exactly four laid-out product rows before it
        // goes on.
        assertTrue(waitFor(() -> rows.getChildCount() == 4));
        return list;
    }

    /** A product's detail, opened from its row of all products. */
    private static TeHuibaoActivity product(int row) throws Exception {
        // The row is a child index among the RecyclerView's laid-out rows, so 0 is the first
        // product shown.
        tap(((RecyclerView) products().findViewById(R.id.th_recyclerView)).getChildAt(row));
        // The cast fails the test if the tap opened any screen other than the product detail.
        TeHuibaoActivity page = (TeHuibaoActivity) openNext();
        // buy taps this button, so waiting for it to become enabled keeps the tests from tapping
        // it while it is still disabled.
        assertTrue(waitFor(() -> page.findViewById(R.id.thb_btn_purchase).isEnabled()));
        return page;
    }

    private static void buy(TeHuibaoActivity page, String amount) {
        ((EditText) page.findViewById(R.id.etPayAmt)).setText(amount);
        // The amount is sent exactly as typed, so values such as "0" or "150" reach the screen's
        // own checks.
        tap(page.findViewById(R.id.thb_btn_purchase));
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView or a subclass of it, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen that the app started last, if it is the given one. */
    private static Intent started(Class<?> screen) {
        // Peeking leaves the intent in the queue, so waitFor can call this over and over and a
        // later call can still read the extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Returns null both when nothing has started and when the recorded screen is of another
        // class.
        return intent != null && intent.getComponent().getClassName().equals(screen.getName()) ? intent : null;
    }

    /** Posts the signed form that the app's page posts, to where it posts it; the page's text. */
    private static String post(String form) throws Exception {
        // The action is captured up to the next double quote, and the assertion fails the test if
        // the form has no action attribute.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        assertTrue(action.find());
        StringBuilder fields = new StringBuilder();
        // This matches only fields that are written with the name in double quotes and the value
        // in single quotes, separated by exactly one space. Values are URL-encoded, while names
        // are appended as they are because the pattern allows only word characters; the trailing
        // '&' is left in place.
        Matcher field = Pattern.compile("name=\"(\\w+)\" value='([^']*)'").matcher(form);
        while (field.find()) {
            fields.append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), "UTF-8")).append('&');
        }
        HttpURLConnection http = (HttpURLConnection) new URL(action.group(1)).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST carrying the form
        // body.
        http.setDoOutput(true);
        http.getOutputStream().write(fields.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            // The reply is copied one byte at a time until read returns -1 at the end of the
            // stream.
            for (int b; (b = in.read()) >= 0; ) {
                page.write(b);
            }
        }
        // The page is decoded as UTF-8 whatever charset the reply declares.
        return page.toString("UTF-8");
    }

    @Test
    public void browseProductsFromTheWealthTab() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(host.findViewById(R.id.menuWealth));
        ViewPager banner = host.findViewById(R.id.vpBanner);
        RecyclerView plates = host.findViewById(R.id.rvPlate);
        // Both lists fill asynchronously, so the test waits until the banner has three pages and
        // the plate list has four rows.
        assertTrue(waitFor(() -> banner.getAdapter().getCount() == 3 && plates.getChildCount() == 4));
        assertEquals("特惠宝", ((TextView) plates.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        tap(plates.getChildAt(0));
        // getNextStartedActivity consumes the intent, and its "url" extra must point at the first
        // plate's page on this server.
        assertEquals(server.baseUrl() + "/page/plate?id=1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        tap(host.findViewById(R.id.butNews));
        assertEquals("特惠宝30天新一期开售", ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvNotice)).getItemAtPosition(0));
        // The notice dialog is closed before the test taps the host screen again.
        ShadowDialog.getLatestDialog().dismiss();

        tap(host.findViewById(R.id.butAll));
        // openNext returns the product list that the "all" button started.
        RecyclerView rows = openNext().findViewById(R.id.th_recyclerView);
        assertTrue(waitFor(() -> rows.getChildCount() == 4));
        assertEquals("特惠宝30天", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("查看", ((TextView) rows.getChildAt(2).findViewById(R.id.butGo)).getText().toString());
    }

    @Test
    public void productDetailShowsTheProductItsLoansAndRefusesBadAmounts() throws Exception {
        TeHuibaoActivity page = product(0);
        assertEquals("6.5", text(page, R.id.tvPrdRat));
        assertEquals("350000", text(page, R.id.tvPrdRestAmt));
        ((EditText) page.findViewById(R.id.etPayAmt)).setText("10000");
        assertEquals("53.42", text(page, R.id.tvPrdRatAmt));
        // Each of these three amounts is refused by a toast that can be read right after the tap:
        // zero, an amount that is not a multiple of 100, and one above the 50000 limit per
        // purchase.
        buy(page, "0");
        assertEquals("请输入正整数金额", ShadowToast.getTextOfLatestToast());
        buy(page, "150");
        assertEquals("金额须为100的整数倍", ShadowToast.getTextOfLatestToast());
        buy(page, "60000");
        assertEquals("超过每笔投资限额50000元", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.thb_yyf_linear_loaninfo));
        RecyclerView loans = openNext().findViewById(R.id.recyclerView);
        // The loan list fills asynchronously, and this product is expected to have two loans.
        assertTrue(waitFor(() -> loans.getChildCount() == 2));
        assertEquals("借款人：王**", ((TextView) loans.getChildAt(0).findViewById(R.id.tvCustomerName)).getText().toString());
    }

    @Test
    public void buyingAsAVerifiedUserReachesThePaymentPageWhichAnswersUnpaid() throws Exception {
        // Logging in and verifying first lets the purchase go on to payment rather than to login
        // or verification.
        login("13900000064");
        verify("440308199901011242");
        TeHuibaoActivity page = product(0);
        buy(page, "1000");

        // The order goes out asynchronously, so the test waits until WebActivity has been started.
        assertTrue(waitFor(() -> started(WebActivity.class) != null));
        String form = started(WebActivity.class).getStringExtra(WebActivity.TAG_DATA);
        // The form is used as the failure message. Its action must be this server's /pay, and the
        // amount of 1000 must appear as "1000.00".
        assertTrue(form, form.contains("action=\"" + server.baseUrl() + "/pay\"") && form.contains("value='1000.00'"));
        assertTrue(post(form).contains("未支付"));
    }

    @Test
    public void anUnverifiedUserLogsInAndIsSentToRealNameVerification() throws Exception {
        TeHuibaoActivity page = product(1);
        // With nobody logged in, this first tap brings up the login dialog that the next line
        // completes.
        buy(page, "1000");
        TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000065");
        // The second tap comes after login, and because this number has never been verified, the
        // app sends the user to real-name verification.
        buy(page, "1000");

        assertTrue(waitFor(() -> started(RealNameAuthenticationActivity.class) != null));
    }

    @Test
    public void verificationRefusesBadInputAndAcceptsAGoodId() throws Exception {
        login("13900000061");
        // The promotion button on the product list leads a logged-in but unverified user to
        // verification.
        tap(products().findViewById(R.id.wealth_butPromotion));
        assertTrue(waitFor(() -> started(RealNameAuthenticationActivity.class) != null));
        Activity verification = openNext();
        EditText id = verification.findViewById(R.id.real_edit_idcard);
        View auth = verification.findViewById(R.id.real_btn_auth);
        ((EditText) verification.findViewById(R.id.real_edit_name)).setText("张三");

        // Ten digits fail the length check on the screen itself, so the toast can be read right
        // away.
        id.setText("1101051949");
        tap(auth);
        assertEquals("请输入15或18位身份证号码", ShadowToast.getTextOfLatestToast());
        // Eighteen digits pass the length check, and the refusal arrives later as a toast, so the
        // test waits for it.
        id.setText("110105194912310021");
        tap(auth);
        assertTrue(waitFor(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast())));
        // Once this number is accepted, the screen must finish with RESULT_OK.
        id.setText("11010519491231002X");
        tap(auth);
        assertTrue(waitFor(verification::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(verification).getResultCode());
    }

    @Test
    public void theAccountPageAsksForLoginAgainWhenTheTokenExpired() throws Exception {
        login("13900000066");
        verify("440308199901011250");
        // Replacing the token and syncing it to the cache makes the next request from the account
        // page carry a token the server will not accept.
        Global.getInstance().setTokenId("expired");
        Global.getInstance().syncCache(RuntimeEnvironment.getApplication());
        TeHuiInvestmentActivity list = products();
        tap(list.findViewById(R.id.wealth_butPromotion));
        // The test waits until a login dialog is actually showing, not just created.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogLogin && ShadowDialog.getLatestDialog().isShowing()));
        TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000066");

        assertTrue(waitFor(() -> started(WebActivity.class) != null));
        // After logging in again, the app continues on to the web page, and posting its form gives
        // the account page's unpaid answer.
        assertTrue(post(started(WebActivity.class).getStringExtra(WebActivity.TAG_DATA)).contains("账户未支付"));
    }
}
