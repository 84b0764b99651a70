/*
 * Data of the API stand-in (see ApiServer): what its data file holds, and what it keeps in memory
 * while it runs: users by mobile number, SMS codes, tokens, each user's cards, bills, mailboxes,
 * points, coupons, orders and followed banks, feedback and uploaded locations.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /** One user, kept by mobile number. */
    static class User {
        String mblNo, appUserId, usrAbbr = "", realNm = "", idNo = "", headImg = "";
        int points;
        String loginDay, openDay;
        final Set<String> banks = new LinkedHashSet<>();
        final List<JSONObject> history = new ArrayList<>(), coupons = new ArrayList<>(), cards = new ArrayList<>(),
                mails = new ArrayList<>(), groupOrders = new ArrayList<>(), messages = new ArrayList<>(),
                applies = new ArrayList<>(), orders = new ArrayList<>();
        /** taskAct → the day it was last done. */
        final Map<String, String> tasks = new HashMap<>();
    }

    /** The data file, as read; awards' stock counts change in it as prizes go. */
    public final JSONObject data;
    final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** smsJrnNo → {mobile, code, expiry millis}. */
    private final Map<String, String[]> sms = new HashMap<>();
    private final Map<String, double[]> locations = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>(), corrections = new ArrayList<>();
    final List<JSONObject> winners = new ArrayList<>();
    final Random random = new Random();
    private int seq = 1000;

    Store(String path) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        for (JSONObject w : list("winners")) {
            winners.add(w);
        }
        for (JSONObject seed : list("users")) {
            User u = newUser(seed.getString("mblNo"));
            u.usrAbbr = seed.getString("usrAbbr");
            u.points = seed.getIntValue("points");
            for (String bank : seed.getString("followBanks").split(",")) {
                u.banks.add(bank);
            }
            for (JSONObject order : seed.getJSONArray("groupOrders").toJavaList(JSONObject.class)) {
                u.groupOrders.add(order);
            }
        }
    }

    /** A copy of the named array of the data file, as objects that callers may change. */
    synchronized List<JSONObject> list(String name) {
        JSONArray array = data.getJSONArray(name);
        return array == null ? new ArrayList<>() : JSON.parseArray(array.toJSONString(), JSONObject.class);
    }

    /** The data file's own object (not a copy), for counts that change, such as an award's stock. */
    synchronized JSONObject live(String name, String field, String value) {
        for (JSONObject o : data.getJSONArray(name).toJavaList(JSONObject.class)) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JSONObject find(String name, String field, String value) {
        for (JSONObject o : list(name)) {
            if (o.getString(field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    String bankName(String orgCode) {
        JSONObject bank = find("banks", "orgCode", orgCode);
        return bank == null ? orgCode : bank.getString("bankName");
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- users, SMS codes and tokens

    synchronized User newUser(String mobile) {
        User u = new User();
        u.mblNo = mobile;
        u.appUserId = nextId("U");
        users.put(mobile, u);
        return u;
    }

    synchronized String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        String jrn = nextId("SMS");
        sms.put(jrn, new String[]{mobile, code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        System.out.println("[ApiServer] SMS to " + mobile + ": 验证码 " + code + "（5分钟内有效）");
        return jrn;
    }

    synchronized String lastSmsCode(String mobile) {
        String code = null;
        int last = -1;
        for (Map.Entry<String, String[]> e : sms.entrySet()) {
            int n = Integer.parseInt(e.getKey().substring(3));
            if (e.getValue()[0].equals(mobile) && n > last) {
                last = n;
                code = e.getValue()[1];
            }
        }
        return code;
    }

    /** Checks the code and uses it up; refuses a wrong or expired one. */
    synchronized void checkSms(String jrn, String mobile, String code) {
        String[] sent = jrn == null ? null : sms.get(jrn);
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(code)) {
            throw new ApiServer.Fail("URM0004", "验证码错误");
        }
        sms.remove(jrn);
        if (System.currentTimeMillis() > Long.parseLong(sent[2])) {
            throw new ApiServer.Fail("URM0006", "验证码已过期，请重新获取");
        }
    }

    synchronized String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    synchronized User byToken(String token) {
        return tokens.get(token);
    }

    // ---- points

    /** Adds (or with a negative value takes) points and writes the history line. */
    synchronized void points(User u, int value, String desc, String kind) {
        u.points += value;
        JSONObject line = new JSONObject(true);
        line.put("creDt", LocalDateTime.now().format(TIME));
        line.put("acFlg", value < 0 ? "0" : "1");
        line.put("payBal", String.valueOf(Math.abs(value)));
        line.put("payDesc", desc);
        line.put("kind", kind);
        u.history.add(0, line);
    }

    /** Marks a task done, once (once a day for daily ones), and grants its points. */
    synchronized void task(User u, String act) {
        JSONObject task = find("tasks", "taskAct", act);
        String today = LocalDate.now().format(DAY);
        String done = u.tasks.get(act);
        if (task != null && (done == null || "1".equals(task.getString("daily")) && !done.equals(today))) {
            u.tasks.put(act, today);
            points(u, task.getIntValue("taskBal"), "完成任务：" + task.getString("taskNm"), "task");
        }
    }

    boolean taskDone(User u, JSONObject task) {
        String done = u.tasks.get(task.getString("taskAct"));
        return done != null && (!"1".equals(task.getString("daily")) || done.equals(LocalDate.now().format(DAY)));
    }

    /** A coupon for an award, valid for the award's days from today. */
    synchronized void coupon(User u, JSONObject award) {
        JSONObject c = new JSONObject(true);
        c.put("coupId", nextId("CP"));
        c.put("awdId", award.getString("awdId"));
        c.put("coupNm", award.getString("awdNm"));
        c.put("startDt", LocalDate.now().format(DAY));
        c.put("endDt", LocalDate.now().plusDays(award.getIntValue("validDays")).format(DAY));
        c.put("prdDesc", award.getString("prdDesc"));
        c.put("state", "0");
        c.put("coupImg", "{base}/img/award_" + award.getString("awdId") + ".png");
        c.put("appUserId", u.appUserId);
        u.coupons.add(0, c);
    }

    synchronized void message(User u, String type, String title, String info, String ext) {
        JSONObject m = new JSONObject(true);
        m.put("msgId", nextId("N"));
        m.put("msgType", type);
        m.put("msgTitle", title);
        m.put("msgInfo", info);
        m.put("msgExt", ext);
        m.put("creDt", LocalDateTime.now().format(TIME));
        u.messages.add(0, m);
    }

    // ---- locations and uploads

    synchronized void location(String key, double lat, double lng) {
        locations.put(key, new double[]{lat, lng});
    }

    synchronized double[] location(String key) {
        return locations.get(key);
    }

    synchronized String upload(byte[] jpeg) {
        String name = nextId("IMG") + ".jpg";
        uploads.put(name, jpeg);
        return name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---- helpers

    static Double toDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A city name without its trailing 市, so that 上海市 and 上海 match; null for none or 全部. */
    static String city(String name) {
        if (name == null || name.isEmpty() || name.equals("全部") || name.equals("全国")) {
            return null;
        }
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /**
     * Puts one page of the list into the reply under listName, with pageNo, pageNum, totalNo (the
     * number of pages) and totalNum (the number of items). Pages count from 1; a page size of 0
     * or none takes the default.
     */
    static void page(List<JSONObject> all, ApiServer.Req r, JSONObject reply, String listName, int defaultSize) {
        int size = r.num("pageNum", 0) > 0 ? r.num("pageNum", 0) : defaultSize;
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int no = Math.max(1, r.num("pageNo", 1));
        int from = Math.min(all.size(), (no - 1) * size);
        reply.put(listName, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        reply.put("pageNo", String.valueOf(no));
        reply.put("pageNum", String.valueOf(size));
        reply.put("totalNo", String.valueOf(pages));
        reply.put("totalNum", String.valueOf(all.size()));
    }
}
