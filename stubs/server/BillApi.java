/*
 * API stand-in (see ApiServer): the bill keys under /usr/bil/v1/ and bnkList.do: the user's cards
 * and their bills (dated from today by each card's statement and due days), repayment marks, and
 * bill import from the mailboxes in the data file.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.BIL;
import static server.ApiServer.CMM;
import static server.ApiServer.Fail;
import static server.ApiServer.Req;
import static server.ApiServer.ok;

/**
 * Registers the bill and bank-list handlers, which read and change the logged-in user's cards in
 * the Store. Card reads and writes are made while holding the Store's lock. bill derives a card's
 * current statement from today's date, with no stored statement. The statement day is the last
 * bilDay not after today. The due day is the first hkDay after it. For example, on the 15th with
 * bilDay 20 and hkDay 5, the statement is the previous month's 20th and the due day is this
 * month's 5th. That is 10 days back, so bilShowSts is E and bilShowNum is 10. A bill counts as
 * paid only while the card's paid mark equals the current bilDt, so each new statement day clears
 * it. importMail finds the mailbox from the data file's mail accounts and checks the password,
 * using the saved one if none is posted. It then replaces any of the user's cards that have the
 * same bank and last four digits.
 */
final class BillApi {

    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MMdd");

    private BillApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.on(BIL, "bilIndex.do", r -> {
            // Nobody logged in: the index of a user with no cards.
            Store.User u = r.token() == null ? null : r.user();
            List<JSONObject> bills = new ArrayList<>();
            double total = 0;
            synchronized (st) {
                for (JSONObject card : u == null ? new ArrayList<JSONObject>() : u.cards) {
                    JSONObject bill = bill(st, card);
                    total += "s".equals(bill.getString("hkSts")) ? 0 : Double.parseDouble(bill.getString("bilAmt"));
                    bills.add(bill);
                }
            }
            List<JSONObject> acts = DiscountApi.activities(st);
            JSONObject reply = ok();
            reply.put("bilSum", String.valueOf(bills.size()));
            reply.put("bilTotalAmt", Store.money(total));
            reply.put("bilList", bills);
            reply.put("activeTitle", acts.isEmpty() ? "" : acts.get(0).getString("title"));
            reply.put("activeUrl", acts.isEmpty() ? "" : acts.get(0).getString("actUrl"));
            return reply;
        });
        s.on(BIL, "bilChgSts.do", r -> {
            JSONObject card = card(r);
            String opr = r.str("oprType"), day = r.str("bilDt");
            if (opr == null || !opr.matches("[01]")) {
                throw new Fail("BIL0003", "操作类型错误");
            }
            JSONObject reply = ok();
            synchronized (st) {
                if (!bill(st, card).getString("bilDt").equals(day)) {
                    throw new Fail("BIL0004", "账单不存在");
                }
                card.put("paid", "1".equals(opr) ? day : "");
                JSONObject bill = bill(st, card);
                reply.put("bilShowNum", bill.getString("bilShowNum"));
                reply.put("bilShowSts", bill.getString("bilShowSts"));
                reply.put("lackFlg", bill.getString("lackFlg"));
            }
            return reply;
        });
        s.on(BIL, "crdBilInf.do", r -> {
            JSONObject card = card(r);
            JSONObject reply = ok();
            synchronized (st) {
                JSONObject bill = bill(st, card);
                LocalDate stmt = LocalDate.parse(bill.getString("bilDt"), Store.DAY);
                JSONArray amounts = card.getJSONArray("amounts");
                List<JSONObject> months = new ArrayList<>();
                for (int i = 0; i < amounts.size(); i++) {
                    LocalDate end = stmt.minusMonths(i), begin = end.minusMonths(1).plusDays(1);
                    JSONObject month = new JSONObject(true);
                    month.put("bilTyp", i == 0 ? "1" : "0");
                    month.put("bilDt", end.format(Store.DAY));
                    month.put("begDt", begin.format(MONTH_DAY));
                    month.put("endDt", end.format(MONTH_DAY));
                    month.put("bilAmt", amounts.getString(i));
                    month.put("lackFlg", "0");
                    List<JSONObject> jrns = new ArrayList<>();
                    JSONArray spent = card.getJSONArray("jrns");
                    for (int j = 0; spent != null && j < spent.size(); j++) {
                        JSONObject jrn = new JSONObject(true);
                        jrn.putAll(spent.getJSONObject(j));
                        jrn.put("jrnNo", card.getString("bnkId") + "-" + i + "-" + j);
                        jrn.put("payDt", begin.plusDays(3 + 7 * j).format(Store.DAY));
                        jrn.put("payTm", String.format("%02d%02d00", 12 + j, 10 * j));
                        jrns.add(jrn);
                    }
                    month.put("jrnList", jrns);
                    months.add(month);
                }
                reply.put("bilJrnList", months);
                JSONObject bank = st.find("banks", "orgCode", card.getString("bnkCode"));
                List<JSONObject> assists = new ArrayList<>();
                if (bank != null) {
                    assists.add(assist("客服电话", "01", bank.getString("tel"), "", "拨打" + bank.getString("bankName") + "信用卡客服"));
                    assists.add(assist("短信查账单", "02", bank.getString("smsTel"), bank.getString("smsCode") + card.getString("crdLast"), "发送短信查询本期账单"));
                }
                reply.put("assistList", assists);
                reply.put("activeId", bill.getString("activeId"));
                reply.put("activeTitle", bill.getString("activeTitle"));
            }
            return reply;
        });
        s.on(BIL, "delCrdInf.do", r -> {
            JSONObject card = card(r);
            synchronized (st) {
                r.user().cards.remove(card);
            }
            return ok();
        });
        s.on(BIL, "crdInf.do", r -> {
            JSONObject card = card(r);
            JSONObject reply = ok();
            reply.put("bnkNm", st.bankName(card.getString("bnkCode")));
            for (String field : new String[]{"crdLast", "crdUsrName", "crdLmtBal", "bilDay", "hkDay"}) {
                reply.put(field, card.getString(field));
            }
            return reply;
        });
        s.on(BIL, "bilCrdUpd.do", r -> {
            JSONObject card = card(r);
            JSONObject changes = cardFields(r, false);
            synchronized (st) {
                card.putAll(changes);
            }
            return ok();
        });
        s.on(BIL, "bilSet.do", r -> {
            Store.User u = r.user();
            JSONObject card = cardFields(r, true);
            String code = r.str("bnkCode");
            if (code == null || st.find("banks", "orgCode", code) == null) {
                throw new Fail("BIL0005", "请选择发卡银行");
            }
            String amount = r.str("bilAmt");
            if (amount != null && Store.toDouble(amount) == null) {
                throw new Fail("BIL0006", "账单金额格式不正确");
            }
            card.put("bnkCode", code);
            card.put("crdUsrName", r.str("usrNm") == null ? "" : r.str("usrNm"));
            card.put("crdLmtBal", r.str("bilLimit", "crdLmtBal") == null ? "" : r.str("bilLimit", "crdLmtBal"));
            card.put("amounts", amount == null ? new JSONArray() : new JSONArray(List.of(Store.money(Double.parseDouble(amount)))));
            synchronized (st) {
                card.put("bnkId", st.nextId("C"));
                u.cards.add(card);
            }
            return ok();
        });
        s.on(BIL, "mailList.do", r -> {
            JSONObject reply = ok();
            reply.put("mailList", st.list("mailboxes"));
            return reply;
        });
        s.on(BIL, "usrMailList.do", r -> {
            Store.User u = r.user();
            List<JSONObject> list = new ArrayList<>();
            synchronized (st) {
                for (JSONObject m : u.mails) {
                    String mail = m.getString("mail");
                    JSONObject item = new JSONObject(true);
                    item.put("mailUsr", mail.substring(0, mail.indexOf('@')));
                    item.put("mailType", mail.substring(mail.indexOf('@')));
                    item.put("lastImpTm", m.getString("lastImpTm"));
                    list.add(item);
                }
            }
            JSONObject reply = ok();
            reply.put("usrMailList", list);
            reply.put("advWords", "导入邮箱中的信用卡账单，还款日自动提醒");
            return reply;
        });
        s.on(BIL, "mailBilSet.do", BillApi::importMail);
        s.on(CMM, "bnkList.do", r -> {
            List<JSONObject> banks = new ArrayList<>();
            for (JSONObject bank : st.list("banks")) {
                JSONObject b = new JSONObject(true);
                b.put("bnkCode", bank.getString("orgCode"));
                b.put("bnkNm", bank.getString("bankName"));
                banks.add(b);
            }
            JSONObject reply = ok();
            reply.put("crdList", banks);
            return reply;
        });
    }

    /**
     * Imports the bills of a mailbox. Without a password, the one saved at the last import is
     * used; a wrong one is refused with BIL0012, so that the app asks for it again.
     */
    private static JSONObject importMail(Req r) {
        Store st = r.store;
        Store.User u = r.user();
        String usr = r.str("mailUsr"), type = r.str("mailType"), password = r.str("mailPsw");
        if (usr == null) {
            throw new Fail("BIL0010", "请输入邮箱账号");
        }
        String mail = usr;
        if (!usr.contains("@")) {
            JSONObject box = type == null ? null : type.startsWith("@") ? st.find("mailboxes", "mailAddr", type) : st.find("mailboxes", "mailId", type);
            mail = usr + (box == null ? "" : box.getString("mailAddr"));
        }
        mail = mail.toLowerCase();
        if (!mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw new Fail("BIL0010", "邮箱账号格式不正确");
        }
        if (st.find("mailboxes", "mailAddr", mail.substring(mail.indexOf('@'))) == null && !"5".equals(type)) {
            throw new Fail("BIL0011", "暂不支持该邮箱");
        }
        synchronized (st) {
            JSONObject saved = null;
            for (JSONObject m : u.mails) {
                saved = m.getString("mail").equals(mail) ? m : saved;
            }
            if (password == null) {
                password = saved == null ? null : saved.getString("password");
            }
            JSONObject account = st.find("mailAccounts", "mail", mail);
            if (password == null || account == null || !account.getString("password").equals(password)) {
                throw new Fail("BIL0012", password == null ? "请输入邮箱密码" : "邮箱账号或密码错误");
            }
            if (saved == null) {
                saved = new JSONObject(true);
                saved.put("mail", mail);
                u.mails.add(saved);
            }
            saved.put("password", password);
            saved.put("lastImpTm", LocalDateTime.now().format(Store.TIME));
            List<JSONObject> cards = account.getJSONArray("cards").toJavaList(JSONObject.class);
            for (JSONObject card : cards) {
                u.cards.removeIf(c -> c.getString("bnkCode").equals(card.getString("bnkCode")) && c.getString("crdLast").equals(card.getString("crdLast")));
                card.put("bnkId", st.nextId("C"));
                card.put("mail", mail);
                u.cards.add(card);
            }
            st.task(u, "accountbill");
            JSONObject reply = ok();
            reply.put("advWords", "成功导入" + cards.size() + "张信用卡的账单");
            return reply;
        }
    }

    /** The user's card named by bnkId. */
    private static JSONObject card(Req r) {
        Store.User u = r.user();
        String id = r.str("bnkId");
        synchronized (r.store) {
            for (JSONObject card : u.cards) {
                if (card.getString("bnkId").equals(id)) {
                    return card;
                }
            }
        }
        throw new Fail("BIL0001", "信用卡不存在");
    }

    /** The card fields of a request, checked; with all set, each is required. */
    private static JSONObject cardFields(Req r, boolean all) {
        JSONObject card = new JSONObject(true);
        String last = r.str("crdLast"), bilDay = r.str("bilDay"), hkDay = r.str("hkDay"), limit = r.str("crdLmtBal", "bilLimit");
        if (last != null || all) {
            if (last == null || !last.matches("\\d{4}")) {
                throw new Fail("BIL0002", "请输入卡号后4位");
            }
            card.put("crdLast", last);
        }
        for (String[] day : new String[][]{{"bilDay", bilDay, "账单日"}, {"hkDay", hkDay, "还款日"}}) {
            if (day[1] != null || all) {
                int d = day[1] == null ? 0 : day[1].matches("\\d{1,2}") ? Integer.parseInt(day[1]) : 0;
                if (d < 1 || d > 28) {
                    throw new Fail("BIL0007", day[2] + "须为1到28日");
                }
                card.put(day[0], String.format("%02d", d));
            }
        }
        if (limit != null && Store.toDouble(limit) == null) {
            throw new Fail("BIL0008", "信用额度格式不正确");
        }
        if (limit != null) {
            card.put("crdLmtBal", limit);
        }
        return card;
    }

    private static JSONObject assist(String name, String type, String tel, String value, String desc) {
        JSONObject a = new JSONObject(true);
        a.put("assistName", name);
        a.put("assistType", type);
        a.put("assistTel", tel);
        a.put("assistValue", value);
        a.put("assistDesc", desc);
        return a;
    }

    /**
     * The card's current bill as the app's Bill reads it. The statement is the last statement day
     * up to today; the due day follows it; u = billed, w = due within 3 days, E = overdue.
     */
    static JSONObject bill(Store st, JSONObject card) {
        LocalDate today = LocalDate.now();
        int bilDay = Integer.parseInt(card.getString("bilDay")), hkDay = Integer.parseInt(card.getString("hkDay"));
        LocalDate stmt = today.withDayOfMonth(bilDay);
        if (stmt.isAfter(today)) {
            stmt = stmt.minusMonths(1);
        }
        LocalDate due = stmt.withDayOfMonth(hkDay);
        if (!due.isAfter(stmt)) {
            due = due.plusMonths(1);
        }
        JSONArray amounts = card.getJSONArray("amounts");
        String bilDt = stmt.format(Store.DAY);
        boolean paid = bilDt.equals(card.getString("paid"));
        long days = ChronoUnit.DAYS.between(today, due);
        String code = card.getString("bnkCode");
        JSONObject bank = st.find("banks", "orgCode", code);
        JSONObject bill = new JSONObject(true);
        bill.put("bnkId", card.getString("bnkId"));
        bill.put("bnkCode", code);
        bill.put("bnkNm", st.bankName(code));
        bill.put("bnkColor", bank == null ? "" : bank.getString("bnkColor"));
        bill.put("bnkUrl", "{base}/page/bank?bank=" + code);
        bill.put("crdLast", card.getString("crdLast"));
        bill.put("crdUsrName", card.getString("crdUsrName"));
        bill.put("crdLmtBal", card.getString("crdLmtBal"));
        bill.put("bnkJfBal", card.getString("bnkJfBal") == null ? "" : card.getString("bnkJfBal"));
        bill.put("bilDt", bilDt);
        bill.put("hkDt", due.format(Store.DAY));
        bill.put("begDt", stmt.minusMonths(1).plusDays(1).format(MONTH_DAY));
        bill.put("endDt", stmt.format(MONTH_DAY));
        bill.put("freeDays", String.valueOf(ChronoUnit.DAYS.between(today, due.plusMonths(1))));
        bill.put("bilAmt", amounts == null || amounts.isEmpty() ? "0.00" : amounts.getString(0));
        bill.put("lackFlg", amounts == null || amounts.isEmpty() ? "1" : "0");
        bill.put("hkSts", paid ? "s" : "u");
        bill.put("bilShowSts", paid || days > 3 ? "u" : days >= 0 ? "w" : "E");
        bill.put("bilShowNum", String.valueOf(Math.abs(days)));
        for (JSONObject a : DiscountApi.activities(st)) {
            if (a.getString("orgCode").equals(code) && !bill.containsKey("activeId")) {
                bill.put("activeId", a.getString("activityId"));
                bill.put("activeTitle", a.getString("title"));
                bill.put("activeUrl", a.getString("actUrl"));
                bill.put("activeType", "02");
            }
        }
        return bill;
    }
}
