/*
 * API stand-in (see ApiServer): the investment keys under /fnc/p2p/v1/ (products, real-name
 * verification, buying, the custody account) and the credit-card keys under /fnc/crd/v1/.
 * Buying and the custody account are billing: their reqUrl leads to this server's /pay page,
 * which always answers unpaid.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static server.ApiServer.CRD;
import static server.ApiServer.Fail;
import static server.ApiServer.P2P;
import static server.ApiServer.Req;
import static server.ApiServer.ok;

final class WealthApi {

    private WealthApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.on(P2P, "index.do", r -> {
            List<JSONObject> prods = new ArrayList<>();
            for (JSONObject p : st.list("products")) {
                JSONObject prod = new JSONObject(true);
                prod.put("prdId", p.getString("prdId"));
                prod.put("prdImg", "{base}/img/product_" + p.getString("prdId") + ".png");
                prods.add(prod);
            }
            List<JSONObject> plates = st.list("plates");
            for (JSONObject p : plates) {
                p.put("plateLogo", "{base}/img/plate_" + p.getString("plateType") + ".png");
            }
            JSONObject reply = ok();
            reply.put("prdList", prods);
            reply.put("plateList", plates);
            reply.put("noticeList", st.list("notices"));
            return reply;
        });
        s.on(P2P, "prdList.do", r -> {
            List<JSONObject> prods = new ArrayList<>();
            for (JSONObject p : st.list("products")) {
                JSONObject prod = new JSONObject(true);
                for (String field : new String[]{"prdId", "prdName", "prdRat", "prdRestAmt", "recmFlg", "timeLong"}) {
                    prod.put(field, p.getString(field));
                }
                prods.add(prod);
            }
            JSONObject reply = ok();
            reply.put("prdList", prods);
            return reply;
        });
        s.on(P2P, "prdInf.do", r -> {
            JSONObject p = product(st, r);
            JSONObject reply = ok();
            reply.putAll(p);
            reply.put("prdLmtImg", "{base}/img/product_" + p.getString("prdId") + "_limit.png");
            reply.put("shareUrl", "{base}/page/product?id=" + p.getString("prdId"));
            reply.put("shareImg", "{base}/img/product_" + p.getString("prdId") + ".png");
            reply.put("shareTitle", p.getString("prdName"));
            reply.put("shareContent", p.getString("prdName") + "，预期年化" + p.getString("prdRat") + "%，" + p.getString("timeLong") + "天");
            return reply;
        });
        s.on(P2P, "identity.do", r -> {
            Store.User u = r.user();
            String name = r.str("realName"), id = r.str("idNo");
            if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                throw new Fail("URM0010", "请输入正确的真实姓名");
            }
            if (id == null || !idValid(id.toUpperCase())) {
                throw new Fail("URM0011", "身份证号码不正确");
            }
            synchronized (st) {
                for (Store.User other : st.users.values()) {
                    if (other != u && other.idNo.equals(id.toUpperCase())) {
                        throw new Fail("URM0012", "该身份证号码已被认证");
                    }
                }
                u.realNm = name;
                u.idNo = id.toUpperCase();
                st.task(u, "realname");
            }
            return ok();
        });
        s.on(P2P, "prdBuy.do", r -> {
            Store.User u = verified(r);
            JSONObject p = product(st, r);
            Double amount = Store.toDouble(r.str("payAmt"));
            if (amount == null || amount <= 0 || amount % 100 != 0) {
                throw new Fail("P2P0002", "购买金额须为100元的整数倍");
            }
            if (amount > p.getDoubleValue("prdRestAmt")) {
                throw new Fail("P2P0003", "超过剩余可投资金额");
            }
            if (amount > p.getDoubleValue("maxAmt")) {
                throw new Fail("P2P0004", "超过每笔投资限额" + p.getString("maxAmt") + "元");
            }
            JSONObject reply = signed(r, u);
            reply.put("productId", p.getString("prdId"));
            reply.put("orderNo", st.nextId("ORD"));
            reply.put("ordTime", LocalDateTime.now().format(Store.TIME));
            reply.put("continueStatus", "0");
            reply.put("amount", Store.money(amount));
            reply.put("orderStatus", "0");
            reply.put("signMsg", sign(reply));
            synchronized (st) {
                u.orders.add(reply);
            }
            return reply;
        });
        s.on(P2P, "account.do", r -> {
            JSONObject reply = signed(r, verified(r));
            reply.put("signMsg", sign(reply));
            return reply;
        });
        s.on(CRD, "crdIndex.do", r -> {
            List<JSONObject> banks = new ArrayList<>();
            for (JSONObject bank : st.list("banks")) {
                if ("1".equals(bank.getString("creditCard"))) {
                    JSONObject b = new JSONObject(true);
                    b.put("bnkCode", bank.getString("orgCode"));
                    b.put("bnkName", bank.getString("bankName"));
                    banks.add(b);
                }
            }
            List<JSONObject> advs = st.list("creditAdvs");
            for (JSONObject a : advs) {
                a.put("advImg", "{base}/img/adv_" + a.getString("advId") + ".png");
            }
            JSONObject reply = ok();
            reply.put("creditList", banks);
            reply.put("advList", advs);
            return reply;
        });
        s.on(CRD, "creditSet.do", r -> {
            String code = r.str("bnkCode"), op = r.str("operType");
            JSONObject bank = st.find("banks", "orgCode", String.valueOf(code));
            if (bank == null || !"1".equals(bank.getString("creditCard"))) {
                throw new Fail("CRD0001", "该银行暂不支持在线申请信用卡");
            }
            String today = LocalDate.now().format(Store.DAY);
            Store.User u = "1".equals(op) ? r.user() : r.optUser();
            JSONObject reply = ok();
            synchronized (st) {
                boolean applied = false;
                for (JSONObject a : u == null ? new ArrayList<JSONObject>() : u.applies) {
                    applied |= a.getString("bnkCode").equals(code) && a.getString("applyDt").equals(today);
                }
                if ("1".equals(op) && !applied) {
                    JSONObject a = new JSONObject(true);
                    a.put("bnkCode", code);
                    a.put("bnkName", bank.getString("bankName"));
                    a.put("applyDt", today);
                    a.put("schdUrl", "{base}/page/schd?bank=" + code);
                    u.applies.add(0, a);
                }
                reply.put("existFlg", applied ? "1" : "0");
                reply.put("bnkUrl", "{base}/page/apply?bank=" + code);
            }
            return reply;
        });
        s.on(CRD, "creditSchd.do", r -> {
            Store.User u = r.user();
            JSONObject reply = ok();
            synchronized (st) {
                reply.put("crdSchdList", new ArrayList<>(u.applies));
            }
            return reply;
        });
    }

    private static JSONObject product(Store st, Req r) {
        JSONObject p = st.find("products", "prdId", String.valueOf(r.str("prdId")));
        if (p == null) {
            throw new Fail("P2P0001", "产品不存在");
        }
        return p;
    }

    /** The logged-in user, who must have passed real-name verification (else URM0014). */
    private static Store.User verified(Req r) {
        Store.User u = r.user();
        if (u.idNo.isEmpty()) {
            throw new Fail("URM0014", "请先完成实名认证");
        }
        return u;
    }

    /** The fields of the form the app posts to the payment page. */
    private static JSONObject signed(Req r, Store.User u) {
        JSONObject reply = ok();
        reply.put("reqUrl", "{base}/pay");
        reply.put("inputCharset", "1");
        reply.put("version", "1.0");
        reply.put("channelId", "BRATELIO");
        reply.put("memberId", u.appUserId);
        reply.put("signType", "MD5");
        return reply;
    }

    private static String sign(JSONObject fields) {
        StringBuilder text = new StringBuilder();
        for (String key : fields.keySet()) {
            if (!key.startsWith("rsp")) {
                text.append(key).append('=').append(fields.getString(key)).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.append("key=stand-in").toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 18-digit resident ID: a real birth date and the ISO 7064 check digit. */
    static boolean idValid(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate.parse(id.substring(6, 14), Store.DAY);
        } catch (RuntimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
