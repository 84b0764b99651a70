/*
 * Checks the Bill tab with Robolectric against the test API server that TestServer.start brings up
 * before each test, so every test begins logged out. Most tests log in with a mobile number no
 * other test uses, because the server keeps its data from one test to the next. They then import a
 * mailbox's bills with a direct mailBilSet.do request and open MainActivity's Bill tab. Screens
 * started for a result are driven in pairs: child builds the started screen from the parent's
 * shadow, and back later hands the child's result to that parent. waitFor polls every asynchronous
 * reply, while billStates drives BillHolder alone with hand-built Bill objects.
 */
package com.bratelio.activity;

import static com.bratelio.TestServer.tap;
import static com.bratelio.TestServer.texts;
import static com.bratelio.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratelio.bean.req.MailBilSetReqData;
import com.bratelio.bean.resp.BilIndexResp;
import com.bratelio.bean.vo.Bill;
import com.bratelio.fragment.BillFragment;
import com.bratelio.holder.BillHolder;
import com.bratelio.bean.vo.Mail;
import com.bratelio.dialog.DialogLogin;
import com.bratelio.widget.IOSSwitchView;
import com.bratelio.widget.PickerScrollView;
import com.vallalor.common.bean.req.BaseReq;
import com.vallalor.common.server.ProcessManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

/** The Bill tab's jobs against the API stand-in: its mailbox accounts are bill.demo@163.com and 10001@qq.com. */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest {

    private ApiServer server;

    /**
     * Runs before every test; start waits for requests still running from the last test, resets
     * the tap clock and logs the user out.
     */
    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        // The AboutActivity only hosts the dialog; TestServer.login then does the phone, SMS code
        // and login steps and waits until the user is logged in.
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    /** Opens the screen that parent started for a result, as the system would. */
    private static Activity child(Activity parent) throws Exception {
        // getNextStartedActivityForResult takes the intent off the parent's queue, so each start
        // can be opened only once; the class named in its component is then built and taken
        // through its whole start-up.
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        // The child's own intent is passed as the request intent so the parent's shadow can match
        // it to the pending startActivityForResult and deliver the result under that request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        // Matches a whole text view's text exactly, unlike DiscountTabTest.shows, which matches
        // any part; waits up to 20 s.
        return waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** Imports a mailbox's bills as the import screen does. */
    private static void importMailbox(String user, String type, String password) throws Exception {
        // The request bypasses the import screen: it carries the account, mail type and password
        // with operation type "0".
        MailBilSetReqData mail = new MailBilSetReqData();
        mail.setMailUsr(user);
        mail.setMailType(type);
        mail.setMailPsw(password);
        mail.setOprType("0");
        // A one-element array because the reply lambda can only capture an effectively final
        // variable; only a successful reply sets it, so a failed import leaves it false and the
        // assertion fails after waitFor's 20 s.
        boolean[] saved = {false};
        ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), new BaseReq("mailBilSet.do", mail),
                reply -> saved[0] = reply.isSuccess());
        assertTrue(waitFor(() -> saved[0]));
    }

    /** Logs in, imports bill.demo@163.com (招商银行 1234: 3260.50, 建设银行 5678: 1580.00) and opens the Bill tab. */
    private static View billTab(String mobile) throws Exception {
        login(mobile);
        importMailbox("bill.demo", "@163.com", "demo1234");
        View tab = openTab();
        // The total is the sum of both imported bills: 3260.50 + 1580.00 = 4840.50; waiting for it
        // also means the list reply has arrived before rows are read.
        TextView total = (TextView) tab.findViewById(R.id.tvBilTotalAmt);
        assertTrue(waitFor(() -> "4840.50".equals(total.getText().toString())));
        return tab;
    }

    /** The main screen's Bill tab. */
    private static View openTab() {
        // A new MainActivity each call, so a second openTab loads the tab afresh from the server,
        // which markRepaid and addAMailbox rely on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.menuBill));
        View tab = null;
        // Keeps the view of the BillFragment found among the fragments that the menu tap has
        // added.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof BillFragment ? fragment.getView() : tab;
        }
        return tab;
    }

    /** The import screen, from the Bill tab's add button. */
    private static ImportActivity importer(View tab) throws Exception {
        tap(tab.findViewById(R.id.butAdd));
        // The add button starts ImportActivity for a result from the tab's host activity, which is
        // why the tab's context is cast to Activity.
        return (ImportActivity) child((Activity) tab.getContext());
    }

    private static BillHolder row(View tab, int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition gives null until a holder for that position is laid
        // out, so the scroll is repeated inside the polled condition rather than done once.
        assertTrue(waitFor(() -> {
            list.scrollToPosition(position); // each reply of the list takes it back to the top
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return (BillHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** The bill detail of the first card, opened from its row. */
    private static BillDetailActivity detail(View tab) throws Exception {
        tap(row(tab, 0).getItemView());
        BillDetailActivity detail = (BillDetailActivity) child((Activity) tab.getContext());
        // The masked number ending in 1234 belongs to the first card, so this confirms the detail
        // has loaded the row that was tapped.
        assertTrue(shows(detail, "----  ----  ----  1234"));
        return detail;
    }

    /** Chooses an entry of the detail screen's edit menu. */
    private static void edit(BillDetailActivity detail, int entry) throws Exception {
        tap(detail.findViewById(R.id.butModify));
        // The popup menu is only reachable through this private field; entry is the item's index,
        // and in these tests 0 opens ModifyBankActivity while 1 shows a delete confirmation.
        java.lang.reflect.Field field = BillDetailActivity.class.getDeclaredField("popupMenu");
        field.setAccessible(true);
        PopupMenu menu = (PopupMenu) field.get(detail);
        menu.getMenu().performIdentifierAction(menu.getMenu().getItem(entry).getItemId(), 0);
    }

    @Test
    public void loggedOutBillTabIsEmptyWithoutAskingToLogIn() throws Exception {
        // Logged out, the tab still loads and must show a count of 0.
        TextView count = (TextView) openTab().findViewById(R.id.tvbilSum);
        assertTrue(waitFor(() -> "0".equals(count.getText().toString())));
        // A null latest toast means no toast was shown at all, so the tab did not ask the user to
        // log in.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void billList() throws Exception {
        View tab = billTab("13900000711");
        // Two cards come from the imported mailbox; the first row shows the holder's name and the
        // card's last four digits separated by three spaces.
        assertEquals("2", ((TextView) tab.findViewById(R.id.tvbilSum)).getText().toString());
        List<String> first = texts(row(tab, 0).getItemView());
        assertTrue(first.contains("招商银行"));
        assertTrue(first.contains("张三   1234"));
        assertTrue(first.contains("3260.50"));
        assertTrue(texts(row(tab, 1).getItemView()).contains("建设银行"));
    }

    @Test
    public void markRepaid() throws Exception {
        View tab = billTab("13900000712");
        IOSSwitchView repaid = (IOSSwitchView) row(tab, 0).getItemView().findViewById(R.id.switchHK);
        // The switch starts on; the total falling to 1580.00 shows that the first card's 3260.50
        // no longer counts once it is switched off.
        assertTrue(repaid.isOn());
        tap(repaid);
        TextView total = (TextView) tab.findViewById(R.id.tvBilTotalAmt);
        assertTrue(waitFor(() -> "1580.00".equals(total.getText().toString())));
        // the stand-in keeps it: a new Bill tab shows it repaid
        TextView again = (TextView) openTab().findViewById(R.id.tvBilTotalAmt);
        assertTrue(waitFor(() -> "1580.00".equals(again.getText().toString())));
    }

    @Test
    public void billDetail() throws Exception {
        BillDetailActivity detail = detail(billTab("13900000713"));
        // The first card's amount; the map button then starts a search whose KEY_SEARCH extra is
        // the bank's name.
        assertTrue(shows(detail, "3260.50"));
        tap(detail.findViewById(R.id.butMap));
        assertEquals("招商银行", shadowOf(detail).getNextStartedActivity().getStringExtra("KEY_SEARCH"));

        tap(detail.findViewById(R.id.butAssis));
        // The helper rows appear only after the assist button is tapped.
        assertTrue(shows(detail, "客服电话"));
        // Each helper row, once confirmed, starts an intent: a dial intent with a tel: URI, or an
        // SMS intent with an smsto: URI and a prefilled body.
        Intent call = helpline(detail, "客服电话");
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:95555"), call.getData());
        Intent sms = helpline(detail, "短信查账单");
        assertEquals(Uri.parse("smsto:1065795555"), sms.getData());
        assertEquals("CC1234", sms.getStringExtra("sms_body"));
    }

    /** Taps the helper row named so, confirms, and gives what the app then started. */
    private static Intent helpline(Activity detail, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains name; only the first is
        // used.
        detail.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // The text view sits two levels inside the tappable row, so its grandparent receives the
        // tap.
        tap((View) found.get(0).getParent().getParent());
        // The row's tap opens a MaterialDialog; its positive button is what starts the dial or SMS
        // intent.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void editACard() throws Exception {
        BillDetailActivity detail = detail(billTab("13900000714"));
        edit(detail, 0);
        ModifyBankActivity modify = (ModifyBankActivity) child(detail);
        EditText limit = (EditText) modify.findViewById(R.id.etQuota);
        // The limit field fills in from a server reply, so the test waits for 30000 before
        // changing it.
        assertTrue(waitFor(() -> "30000".equals(limit.getText().toString())));
        assertTrue(shows(modify, "招商银行"));
        limit.setText("45000");
        tap(modify.findViewById(R.id.butSubmit));
        // Submitting saves the new limit and finishes the screen only after the server answers.
        assertTrue(waitFor(modify::isFinishing));
        back(modify, detail);

        // A fresh ModifyBankActivity loads the limit again from the server, so seeing 45000 proves
        // the change was stored.
        edit(detail, 0);
        EditText saved = (EditText) child(detail).findViewById(R.id.etQuota);
        assertTrue(waitFor(() -> "45000".equals(saved.getText().toString())));
    }

    @Test
    public void deleteACard() throws Exception {
        View tab = billTab("13900000715");
        BillDetailActivity detail = detail(tab);
        edit(detail, 1);
        // Confirming the delete dialog removes the first card.
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The detail screen switches at once to the remaining card, the one ending in 5678.
        assertTrue(shows(detail, "----  ----  ----  5678"));
        // the screen drops the card at once; as a person would, go back once the delete has reached the server
        for (int i = 0; i < 50 && !"1".equals(((BilIndexResp) PointsTest.send(new BaseReq("bilIndex.do"))).getBilSum()); i++) {
            Thread.sleep(100);
        }
        back(detail, (Activity) tab.getContext());
        // The tab reloads on the returned result and its count falls from 2 to 1.
        assertTrue(waitFor(() -> "1".equals(((TextView) tab.findViewById(R.id.tvbilSum)).getText().toString())));
        assertFalse(texts(row(tab, 0).getItemView()).contains("招商银行"));
    }

    @Test
    public void billStates() {
        // No server is needed: holders are inflated in an activity and fed hand-built bills
        // directly.
        Activity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // Each case is the state code, lack flag, amount and the state label expected for that
        // code; all three have a nonzero amount, so the repaid switch is shown.
        String[][] cases = {{"u", "0", "100.00", "出账"}, {"w", "0", "100.00", "到期"}, {"E", "0", "100.00", "逾期"}};
        for (String[] c : cases) {
            BillHolder holder = new BillHolder(LayoutInflater.from(host).inflate(R.layout.sxp_item_bill, parent, false), BillHolder.ITEM);
            holder.setData(bill(c[0], c[1], c[2]));
            assertEquals(c[3], ((TextView) holder.getItemView().findViewById(R.id.tvbilShowSts)).getText().toString());
            assertTrue(holder.getItemView().findViewById(R.id.switchHK).getVisibility() == View.VISIBLE);
        }
        // a card without its bill asks for it; a bill of nothing needs no repaying
        BillHolder lack = new BillHolder(LayoutInflater.from(host).inflate(R.layout.sxp_item_bill, parent, false), BillHolder.ITEM);
        // Lack flag "1" makes the row's button an enabled request for the bill.
        lack.setData(bill("u", "1", "100.00"));
        TextView get = (TextView) lack.getItemView().findViewById(R.id.butAdd2);
        assertEquals("获取账单", get.getText().toString());
        assertTrue(get.isEnabled());
        // The same holder is fed again, so get still refers to its button; an amount of 0.00
        // disables the button and hides the repaid switch.
        lack.setData(bill("u", "0", "0.00"));
        assertEquals("无需还款", get.getText().toString());
        assertFalse(get.isEnabled());
        assertEquals(View.GONE, lack.getItemView().findViewById(R.id.switchHK).getVisibility());
    }

    private static Bill bill(String state, String lack, String amount) {
        // Bank code and dates are fixed; only state, lack flag and amount vary between cases.
        Bill bill = new Bill();
        bill.setBnkCode("CMB");
        bill.setBilShowSts(state);
        bill.setLackFlg(lack);
        bill.setBilAmt(amount);
        bill.setBegDt("1106");
        bill.setEndDt("1205");
        bill.setHkDt("20261223");
        return bill;
    }

    /** The add-mailbox screen of a new import, with the mailbox typed in. */
    private static AddEmailActivity addMailbox(ImportActivity importer, String user, String password) throws Exception {
        RecyclerView list = (RecyclerView) importer.findViewById(R.id.recyclerView);
        // A newly logged-in user has no mailboxes, so the import list shows a single row, and that
        // row leads to AddEmailActivity.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        tap(list.getChildAt(0));
        AddEmailActivity add = (AddEmailActivity) child(importer);
        Spinner kinds = (Spinner) add.findViewById(R.id.spMail);
        // The mail kinds come from the server; the loop selects the one whose address suffix
        // matches.
        assertTrue(waitFor(() -> kinds.getCount() > 0));
        for (int i = 0; i < kinds.getCount(); i++) {
            if ("@163.com".equals(((Mail) kinds.getItemAtPosition(i)).getMailAddr())) {
                kinds.setSelection(i);
            }
        }
        ((EditText) add.findViewById(R.id.etAccount)).setText(user);
        ((EditText) add.findViewById(R.id.etPassword)).setText(password);
        // Submitting starts ImportAnimActivity for a result, which callers open with child(add).
        tap(add.findViewById(R.id.butSubmit));
        return add;
    }

    @Test
    public void addAMailbox() throws Exception {
        login("13900000701");
        ImportActivity importer = importer(openTab());
        AddEmailActivity add = addMailbox(importer, "bill.demo", "demo1234");
        // ImportAnimActivity runs the import and finishes when the reply arrives, leaving a toast
        // with the number of cards imported (2 here).
        ImportAnimActivity anim = (ImportAnimActivity) child(add);
        assertTrue(waitFor(anim::isFinishing));
        assertEquals("成功导入2张信用卡的账单", ShadowToast.getTextOfLatestToast());
        // Results travel back one level at a time: the import's success finishes AddEmailActivity,
        // and that in turn finishes ImportActivity.
        back(anim, add);
        assertTrue(add.isFinishing());
        back(add, importer);
        assertTrue(importer.isFinishing());

        ImportActivity again = importer(openTab());
        // A new import screen now lists the added mailbox from the server.
        assertTrue(shows(again, "bill.demo@163.com"));
    }

    @Test
    public void importFromAMailbox() throws Exception {
        login("13900000702");
        // Importing first means the import screen lists this mailbox, so tapping its row imports
        // at once without AddEmailActivity.
        importMailbox("10001", "@qq.com", "qq123456");

        ImportActivity importer = importer(openTab());
        assertTrue(shows(importer, "10001@qq.com"));
        tap(((RecyclerView) importer.findViewById(R.id.recyclerView)).getChildAt(0));
        ImportAnimActivity anim = (ImportAnimActivity) child(importer);
        assertEquals("导入邮箱中的信用卡账单，还款日自动提醒", ((TextView) anim.findViewById(R.id.tvTips)).getText().toString());
        assertTrue(waitFor(anim::isFinishing));
        // This mailbox holds one card, so the toast counts 1.
        assertEquals("成功导入1张信用卡的账单", ShadowToast.getTextOfLatestToast());
        back(anim, importer);
        assertTrue(importer.isFinishing());
    }

    @Test
    public void addABillByHand() throws Exception {
        // logged out, adding a bill asks for login first
        View tab = openTab();
        // Logged out, the add button shows DialogLogin rather than starting ImportActivity; once
        // logged in, ImportActivity is started.
        tap(tab.findViewById(R.id.butAdd));
        TestServer.login((DialogLogin) ShadowDialog.getLatestDialog(), "13900000703");
        ImportActivity importer = (ImportActivity) child((Activity) tab.getContext());
        tap(importer.findViewById(R.id.butManual));
        // The manual form appears only after the manual button is tapped, so the test waits until
        // its bank field is shown.
        assertTrue(waitFor(() -> importer.findViewById(R.id.tvBank) != null && importer.findViewById(R.id.tvBank).isShown()));
        // Row 2 of the bank picker; the test then checks which bank it selected.
        pick(importer, R.id.tvBank, 2);
        assertTrue(shows(importer, "工商银行"));
        ((EditText) importer.findViewById(R.id.etCard4)).setText("4321");
        ((EditText) importer.findViewById(R.id.etName)).setText("王五");
        ((EditText) importer.findViewById(R.id.etAmt)).setText("1288.00");
        ((EditText) importer.findViewById(R.id.etQuota)).setText("20000");
        // Picker rows for the statement day and the repayment day.
        pick(importer, R.id.tvZDDate, 9);
        pick(importer, R.id.tvHKDate, 24);
        tap(importer.findViewById(R.id.butSubmit));
        assertTrue(waitFor(importer::isFinishing));
        back(importer, (Activity) tab.getContext());
        // This user has no other bills, so the total equals the single bill entered by hand.
        assertTrue(waitFor(() -> "1288.00".equals(((TextView) tab.findViewById(R.id.tvBilTotalAmt)).getText().toString())));
        assertTrue(texts(row(tab, 0).getItemView()).contains("王五   4321"));
    }

    /** Taps the field, turns its picker to the row and confirms. */
    private static void pick(Activity screen, int field, int row) throws InterruptedException {
        // The latest dialog is noted before the tap, so a newly opened picker can be told apart
        // from an earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(field));
        // until the bank list has come from the server a tap only asks for it again, so tap again
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(50);
            tap(screen.findViewById(field));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PickerScrollView) dialog.findViewById(R.id.pickerView)).setSelected(row);
        tap(dialog.findViewById(R.id.butSubmit));
    }

    @Test
    public void theImportsErrorAnswers() throws Exception {
        login("13900000705");
        // BIL0012: the password is refused; the add screen stays for it to be typed again
        ImportActivity importer = importer(openTab());
        AddEmailActivity add = addMailbox(importer, "bill.demo", "wrong");
        ImportAnimActivity anim = (ImportAnimActivity) child(add);
        assertTrue(waitFor(anim::isFinishing));
        // A refused password finishes ImportAnimActivity with RESULT_PASS and a toast, and
        // AddEmailActivity stays open.
        assertEquals("邮箱账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(ImportAnimActivity.RESULT_PASS, shadowOf(anim).getResultCode());
        back(anim, add);
        assertFalse(add.isFinishing());
        // -1: no answer from the server; the mailbox list is to be loaded again
        String baseUrl = System.getProperty("bratelio.baseUrl");
        // A base URL on port 1, where the request is expected to get no answer; the old value is
        // put back in finally so later tests reach the server.
        System.setProperty("bratelio.baseUrl", "http://127.0.0.1:1");
        try {
            tap(add.findViewById(R.id.butSubmit));
            ImportAnimActivity failed = (ImportAnimActivity) child(add);
            assertTrue(waitFor(failed::isFinishing));
            // Without an answer the import is cancelled and its result asks the caller to reload
            // its mailbox list through the needRefresh extra.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
            assertTrue(shadowOf(failed).getResultIntent().getBooleanExtra("needRefresh", false));
        } finally {
            System.setProperty("bratelio.baseUrl", baseUrl);
        }
    }
}
