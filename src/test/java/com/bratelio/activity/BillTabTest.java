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
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratelio.R;
import com.bratelio.TestServer;
import com.bratelio.bean.req.MailBilSetReqData;
import com.bratelio.bean.vo.Mail;
import com.bratelio.dialog.DialogLogin;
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
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** The Bill tab's jobs against the API stand-in: its mailbox accounts are bill.demo@163.com and 10001@qq.com. */
@RunWith(RobolectricTestRunner.class)
public class BillTabTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static void login(String mobile) throws Exception {
        TestServer.login(new DialogLogin(Robolectric.buildActivity(AboutActivity.class).setup().get()), mobile);
    }

    /** Opens the screen that parent started for a result, as the system would. */
    private static Activity child(Activity parent) throws Exception {
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void back(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        return waitFor(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** The add-mailbox screen of a new import, with the mailbox typed in. */
    private static AddEmailActivity addMailbox(ImportActivity importer, String user, String password) throws Exception {
        RecyclerView list = (RecyclerView) importer.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        tap(list.getChildAt(0));
        AddEmailActivity add = (AddEmailActivity) child(importer);
        Spinner kinds = (Spinner) add.findViewById(R.id.spMail);
        assertTrue(waitFor(() -> kinds.getCount() > 0));
        for (int i = 0; i < kinds.getCount(); i++) {
            if ("@163.com".equals(((Mail) kinds.getItemAtPosition(i)).getMailAddr())) {
                kinds.setSelection(i);
            }
        }
        ((EditText) add.findViewById(R.id.etAccount)).setText(user);
        ((EditText) add.findViewById(R.id.etPassword)).setText(password);
        tap(add.findViewById(R.id.butSubmit));
        return add;
    }

    @Test
    public void addAMailbox() throws Exception {
        login("13900000701");
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        AddEmailActivity add = addMailbox(importer, "bill.demo", "demo1234");
        ImportAnimActivity anim = (ImportAnimActivity) child(add);
        assertTrue(waitFor(anim::isFinishing));
        assertEquals("成功导入2张信用卡的账单", ShadowToast.getTextOfLatestToast());
        back(anim, add);
        assertTrue(add.isFinishing());
        back(add, importer);
        assertTrue(importer.isFinishing());

        ImportActivity again = Robolectric.buildActivity(ImportActivity.class).setup().get();
        assertTrue(shows(again, "bill.demo@163.com"));
    }

    @Test
    public void importFromAMailbox() throws Exception {
        login("13900000702");
        MailBilSetReqData mail = new MailBilSetReqData();
        mail.setMailUsr("10001");
        mail.setMailType("@qq.com");
        mail.setMailPsw("qq123456");
        mail.setOprType("0");
        boolean[] saved = {false};
        ProcessManager.getInstance().addProcess(RuntimeEnvironment.getApplication(), new BaseReq("mailBilSet.do", mail),
                reply -> saved[0] = reply.isSuccess());
        assertTrue(waitFor(() -> saved[0]));

        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        assertTrue(shows(importer, "10001@qq.com"));
        tap(((RecyclerView) importer.findViewById(R.id.recyclerView)).getChildAt(0));
        ImportAnimActivity anim = (ImportAnimActivity) child(importer);
        assertEquals("导入邮箱中的信用卡账单，还款日自动提醒", ((TextView) anim.findViewById(R.id.tvTips)).getText().toString());
        assertTrue(waitFor(anim::isFinishing));
        assertEquals("成功导入1张信用卡的账单", ShadowToast.getTextOfLatestToast());
        back(anim, importer);
        assertTrue(importer.isFinishing());
    }

    @Test
    public void addABillByHand() throws Exception {
        login("13900000703");
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        tap(importer.findViewById(R.id.butManual));
        assertTrue(waitFor(() -> importer.findViewById(R.id.tvBank) != null && importer.findViewById(R.id.tvBank).isShown()));
        pick(importer, R.id.tvBank, 2);
        assertTrue(shows(importer, "工商银行"));
        ((EditText) importer.findViewById(R.id.etCard4)).setText("4321");
        ((EditText) importer.findViewById(R.id.etName)).setText("王五");
        ((EditText) importer.findViewById(R.id.etAmt)).setText("1288.00");
        ((EditText) importer.findViewById(R.id.etQuota)).setText("20000");
        pick(importer, R.id.tvZDDate, 9);
        pick(importer, R.id.tvHKDate, 24);
        tap(importer.findViewById(R.id.butSubmit));
        assertTrue(waitFor(importer::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
    }

    /** Taps the field, turns its picker to the row and confirms. */
    private static void pick(Activity screen, int field, int row) {
        tap(screen.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PickerScrollView) dialog.findViewById(R.id.pickerView)).setSelected(row);
        tap(dialog.findViewById(R.id.butSubmit));
    }

    @Test
    public void theImportsErrorAnswers() throws Exception {
        login("13900000705");
        // BIL0012: the password is refused; the add screen stays for it to be typed again
        ImportActivity importer = Robolectric.buildActivity(ImportActivity.class).setup().get();
        AddEmailActivity add = addMailbox(importer, "bill.demo", "wrong");
        ImportAnimActivity anim = (ImportAnimActivity) child(add);
        assertTrue(waitFor(anim::isFinishing));
        assertEquals("邮箱账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(ImportAnimActivity.RESULT_PASS, shadowOf(anim).getResultCode());
        back(anim, add);
        assertFalse(add.isFinishing());
        // -1: no answer from the server; the mailbox list is to be loaded again
        String baseUrl = System.getProperty("bratelio.baseUrl");
        System.setProperty("bratelio.baseUrl", "http://127.0.0.1:1");
        try {
            tap(add.findViewById(R.id.butSubmit));
            ImportAnimActivity failed = (ImportAnimActivity) child(add);
            assertTrue(waitFor(failed::isFinishing));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
            assertTrue(shadowOf(failed).getResultIntent().getBooleanExtra("needRefresh", false));
        } finally {
            System.setProperty("bratelio.baseUrl", baseUrl);
        }
    }
}
