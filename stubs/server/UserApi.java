/*
 * API stand-in (see ApiServer): login by SMS code, location upload, messages, the user's profile,
 * feedback, sharing, and points (tasks, history, lucky draws, exchanges, winners, coupons).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import static server.ApiServer.CMM;
import static server.ApiServer.Fail;
import static server.ApiServer.JF;
import static server.ApiServer.Req;
import static server.ApiServer.URM;
import static server.ApiServer.ok;

final class UserApi {

    private UserApi() {
    }

    static String mobile(Req r, String name, String what) {
        String mobile = r.str(name);
        if (mobile == null) {
            throw new Fail("URM0001", "请输入" + what);
        }
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Fail("URM0002", what + "格式不正确");
        }
        return mobile;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.on(URM, "usrExist.do", r -> {
            String mobile = mobile(r, "mblNo", "手机号码");
            JSONObject reply = ok();
            synchronized (st) {
                reply.put("existFlg", st.users.containsKey(mobile) ? "1" : "0");
            }
            return reply;
        });
        s.on(URM, "getSmsCode.do", r -> {
            String mobile = mobile(r, "mblNo", "手机号码");
            if (!"01".equals(r.str("busTyp"))) {
                throw new Fail("URM0003", "不支持的短信业务类型");
            }
            JSONObject reply = ok();
            reply.put("smsJrnNo", st.sendSms(mobile));
            return reply;
        });
        s.on(URM, "login.do", r -> {
            String mobile = mobile(r, "mblNo", "手机号码");
            String code = r.str("verCode");
            if (code == null) {
                throw new Fail("URM0007", "请输入验证码");
            }
            String referrer = r.str("joinMbl") == null ? null : mobile(r, "joinMbl", "推荐人手机号码");
            if (mobile.equals(referrer)) {
                throw new Fail("URM0008", "推荐人不能是自己");
            }
            st.checkSms(r.str("smsJrnNo"), mobile, code);
            JSONObject points = st.data.getJSONObject("points");
            JSONObject reply = ok();
            synchronized (st) {
                Store.User u = st.users.get(mobile);
                if (u == null) {
                    u = st.newUser(mobile);
                    Store.User by = referrer == null ? null : st.users.get(referrer);
                    if (by != null) {
                        st.points(by, points.getIntValue("refer"), "推荐好友注册：" + Store.mask(mobile), "task");
                    }
                }
                String today = LocalDate.now().format(Store.DAY);
                int add = today.equals(u.loginDay) ? 0 : points.getIntValue("dailyLogin");
                u.loginDay = today;
                if (add > 0) {
                    st.points(u, add, "每日登录", "login");
                    st.message(u, "6", "积分到账", "每日登录 积分+" + add, "");
                }
                reply.put("tokenId", st.login(u));
                reply.put("appUserId", u.appUserId);
                reply.put("addJfVal", String.valueOf(add));
            }
            return reply;
        });
        s.on(URM, "logout.do", r -> {
            r.user();
            st.logout(r.token());
            return ok();
        });
        s.on(URM, "location.do", r -> {
            Double lat = Store.toDouble(r.str("latitude", "lat")), lng = Store.toDouble(r.str("longitude", "lng", "lon"));
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new Fail("URM0009", "位置信息不正确");
            }
            st.location(r.device(), lat, lng);
            Store.User u = r.optUser();
            if (u != null) {
                st.location(u.mblNo, lat, lng);
            }
            return ok();
        });
        s.on(CMM, "myNews.do", r -> {
            List<JSONObject> news = st.list("messages");
            Store.User u = r.optUser();
            if (u != null) {
                synchronized (st) {
                    news.addAll(u.messages);
                }
            }
            news.sort(Comparator.comparing((JSONObject m) -> m.getString("creDt")).reversed());
            JSONObject reply = ok();
            Store.page(news, r, reply, "myNewsList", st.data.getIntValue("pageNum"));
            return reply;
        });
        s.on(JF, "persInfo.do", r -> {
            Store.User u = r.user();
            JSONObject reply = ok();
            synchronized (st) {
                reply.put("mblNo", u.mblNo);
                reply.put("realNm", u.realNm);
                reply.put("idNo", u.idNo.isEmpty() ? "" : u.idNo.substring(0, 4) + "**********" + u.idNo.substring(14));
                reply.put("headImg", u.headImg);
                reply.put("usrAbbr", u.usrAbbr);
                reply.put("usrSts", u.idNo.isEmpty() ? "0" : "1");
                reply.put("curBal", String.valueOf(u.points));
                reply.put("bankCout", String.valueOf(u.banks.size()));
                int usable = 0;
                for (JSONObject c : u.coupons) {
                    usable += "0".equals(couponState(c)) ? 1 : 0;
                }
                reply.put("coupon", String.valueOf(usable));
                reply.put("creditUrl", "{base}/page/credit?u=" + u.appUserId);
            }
            return reply;
        });
        s.on(JF, "upLoadImg.do", r -> {
            r.user();
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(String.valueOf(r.str("pictureBinStream")));
            } catch (IllegalArgumentException e) {
                jpeg = new byte[0];
            }
            if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) {
                throw new Fail("CMM0002", "图片格式不正确，请上传JPEG图片");
            }
            JSONObject reply = ok();
            reply.put("fileUrl", "{base}/upload/" + st.upload(jpeg));
            return reply;
        });
        s.on(JF, "updPersData.do", r -> {
            Store.User u = r.user();
            String head = r.str("headImg"), abbr = r.str("usrAbbr");
            if (abbr != null && abbr.length() > 20) {
                throw new Fail("CMM0005", "昵称不能超过20个字");
            }
            synchronized (st) {
                u.headImg = head != null ? head : u.headImg;
                u.usrAbbr = abbr != null ? abbr : u.usrAbbr;
            }
            return ok();
        });
        s.on(JF, "feedback.do", r -> {
            String info = r.str("advInfo");
            String[] parts = info == null ? new String[0] : info.split("\\|", 3);
            if (parts.length < 3 || parts[2].trim().isEmpty()) {
                throw new Fail("CMM0001", "请填写反馈内容");
            }
            if (parts[2].length() > 500) {
                throw new Fail("CMM0006", "反馈内容不能超过500字");
            }
            JSONObject f = new JSONObject(true);
            Store.User u = r.optUser();
            f.put("mblNo", u == null ? "" : u.mblNo);
            f.put("rating", parts[0]);
            f.put("like", parts[1]);
            f.put("text", parts[2].trim());
            synchronized (st) {
                st.feedback.add(f);
            }
            return ok();
        });
        s.on(JF, "share.do", r -> {
            Store.User u = r.optUser();
            JSONObject reply = ok();
            reply.put("title", "省钱信用卡管家");
            reply.put("content", "刷卡优惠、账单管理、积分好礼，一个App就够了。");
            reply.put("actUrl", "{base}/page/share" + (u == null ? "" : "?u=" + u.appUserId));
            reply.put("contImg", "{base}/img/share.png");
            return reply;
        });
        s.on(JF, "callbackShare.do", r -> {
            Store.User u = r.user();
            st.task(u, "share");
            if ("6".equals(r.str("shareType"))) {
                st.task(u, "shareinvestment|P001");
            }
            return ok();
        });
        s.on(JF, "firstOpen.do", r -> {
            Store.User u = r.optUser();
            int add = 0;
            if (u != null) {
                synchronized (st) {
                    String today = LocalDate.now().format(Store.DAY);
                    if (!today.equals(u.openDay)) {
                        u.openDay = today;
                        add = st.data.getJSONObject("points").getIntValue("firstOpen");
                        st.points(u, add, "每日首次打开", "login");
                    }
                }
            }
            JSONObject reply = ok();
            reply.put("addJfVal", String.valueOf(add));
            return reply;
        });
        registerPoints(s, st);
    }

    private static void registerPoints(ApiServer s, Store st) {
        s.on(JF, "integPage.do", r -> {
            Store.User u = r.user();
            JSONObject reply = ok();
            synchronized (st) {
                String today = LocalDate.now().format(Store.DAY);
                int day = 0;
                for (JSONObject h : u.history) {
                    day += h.getString("creDt").startsWith(today) && "1".equals(h.getString("acFlg")) ? h.getIntValue("payBal") : 0;
                }
                reply.put("curBal", String.valueOf(u.points));
                reply.put("dayJfBal", String.valueOf(day));
                reply.put("awardJfBal", st.data.getJSONObject("points").getString("drawCost"));
                reply.put("jfPageUrl", "{base}/img/points_bg.png");
                reply.put("taskExplUrl", "{base}/page/taskExpl");
                List<JSONObject> tasks = st.list("tasks");
                for (JSONObject t : tasks) {
                    t.put("taskSts", st.taskDone(u, t) ? "1" : "0");
                    t.put("taskIcon", "{base}/img/task_" + t.getString("taskId") + ".png");
                }
                reply.put("taskList", tasks);
                List<JSONObject> wheel = st.list("wheel");
                for (JSONObject w : wheel) {
                    w.put("awdJfBal", w.containsKey("points") ? w.getString("points") : "0");
                }
                reply.put("awardList", wheel);
                List<JSONObject> awards = new ArrayList<>();
                for (JSONObject a : st.list("awards")) {
                    if (!"2".equals(a.getString("awdType"))) {
                        awards.add(award(st, a));
                    }
                }
                reply.put("dhAwardList", awards);
            }
            return reply;
        });
        s.on(JF, "integHis.do", r -> {
            Store.User u = r.user();
            String type = r.str("jfType");
            List<JSONObject> lines = new ArrayList<>();
            synchronized (st) {
                for (JSONObject h : u.history) {
                    if (type == null || type.equals("00") || type.equals("01") && "1".equals(h.getString("acFlg"))
                            || type.equals("02") && "0".equals(h.getString("acFlg")) || type.equals("03") && "draw".equals(h.getString("kind"))
                            || type.equals("04") && "exchange".equals(h.getString("kind"))) {
                        lines.add(h);
                    }
                }
            }
            JSONObject reply = ok();
            Store.page(lines, r, reply, "jfHisList", st.data.getIntValue("pageNum"));
            reply.put("totPage", reply.getString("totalNo"));
            return reply;
        });
        s.on(JF, "luckySelect.do", r -> {
            Store.User u = r.user();
            JSONObject reply = ok();
            synchronized (st) {
                Random random = st.random;
                if ("1".equals(r.str("type"))) {
                    JSONObject award = st.live("awards", "awdId", String.valueOf(r.str("awdId")));
                    if (award == null || !"1".equals(award.getString("awdType"))) {
                        throw new Fail("JF0003", "奖品不存在");
                    }
                    pay(st, u, award.getIntValue("awdBal"), "抽奖：" + award.getString("awdNm"), "draw");
                    boolean won = award.getIntValue("lftCnt") > 0 && random.nextInt(100) < award.getIntValue("chance");
                    if (won) {
                        award.put("lftCnt", String.valueOf(award.getIntValue("lftCnt") - 1));
                        win(st, u, award.getString("awdNm"), award.getString("awdId"));
                        st.coupon(u, award);
                    }
                    reply.put("luckyFlg", won ? "1" : "0");
                    reply.put("luckyAwdId", award.getString("awdId"));
                } else {
                    pay(st, u, st.data.getJSONObject("points").getIntValue("drawCost"), "积分抽奖", "draw");
                    List<JSONObject> wheel = st.list("wheel");
                    int total = 0;
                    for (JSONObject w : wheel) {
                        total += w.getIntValue("weight");
                    }
                    int pick = random.nextInt(total);
                    JSONObject prize = wheel.get(0);
                    for (JSONObject w : wheel) {
                        pick -= w.getIntValue("weight");
                        if (pick < 0) {
                            prize = w;
                            break;
                        }
                    }
                    boolean won = prize.containsKey("points") || prize.containsKey("coupon");
                    if (prize.containsKey("points")) {
                        st.points(u, prize.getIntValue("points"), "抽奖获得：" + prize.getString("awdNm"), "draw");
                    }
                    if (prize.containsKey("coupon")) {
                        st.coupon(u, st.find("awards", "awdId", prize.getString("coupon")));
                    }
                    if (won) {
                        win(st, u, prize.getString("awdNm"), prize.getString("coupon") == null ? "" : prize.getString("coupon"));
                    }
                    reply.put("luckyFlg", won ? "1" : "0");
                    reply.put("luckyAwdId", prize.getString("awdId"));
                }
            }
            return reply;
        });
        s.on(JF, "exchange.do", r -> {
            Store.User u = r.user();
            synchronized (st) {
                JSONObject award = st.live("awards", "awdId", String.valueOf(r.str("awdId")));
                if (award == null || !"0".equals(award.getString("awdType"))) {
                    throw new Fail("JF0003", "奖品不存在");
                }
                if (award.getIntValue("lftCnt") <= 0) {
                    throw new Fail("JF0002", "奖品已兑完");
                }
                pay(st, u, award.getIntValue("dhBal"), "兑换：" + award.getString("awdNm"), "exchange");
                award.put("lftCnt", String.valueOf(award.getIntValue("lftCnt") - 1));
                st.coupon(u, award);
            }
            return ok();
        });
        s.on(JF, "winning.do", r -> {
            JSONObject reply = ok();
            synchronized (st) {
                reply.put("winnList", new ArrayList<>(st.winners));
            }
            return reply;
        });
        s.on(JF, "dhDetails.do", r -> {
            JSONObject award = st.find("awards", "awdId", String.valueOf(r.str("awdId")));
            if (award == null) {
                throw new Fail("JF0003", "奖品不存在");
            }
            Store.User u = r.optUser();
            JSONObject reply = ok();
            reply.putAll(award(st, award));
            int price = "0".equals(award.getString("awdType")) ? award.getIntValue("dhBal") : award.getIntValue("awdBal");
            reply.put("dhFlg", award.getIntValue("lftCnt") > 0 ? "1" : "0");
            reply.put("dhDescFlg", award.getIntValue("lftCnt") <= 0 ? "1" : u != null && u.points < price ? "2" : "0");
            reply.put("shareUrl", "{base}/page/prize?id=" + award.getString("awdId"));
            reply.put("shareTitle", award.getString("awdNm"));
            reply.put("shareImg", "");
            reply.put("shareContent", "积分就能换：" + award.getString("awdNm"));
            return reply;
        });
        s.on(JF, "myCoup.do", r -> {
            Store.User u = r.user();
            List<JSONObject> list = new ArrayList<>();
            synchronized (st) {
                for (JSONObject c : u.coupons) {
                    JSONObject copy = new JSONObject(c);
                    copy.put("state", couponState(c));
                    list.add(copy);
                }
            }
            JSONObject reply = ok();
            reply.put("coupList", list);
            return reply;
        });
    }

    /** An award with its images, as the points page and the prize page read it. */
    private static JSONObject award(Store st, JSONObject a) {
        JSONObject live = st.live("awards", "awdId", a.getString("awdId"));
        JSONObject award = new JSONObject(true);
        award.putAll(a);
        award.put("lftCnt", live.getString("lftCnt"));
        String id = a.getString("awdId");
        JSONArray images = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            JSONObject img = new JSONObject();
            img.put("imgUrl", "{base}/img/award_" + id + "_" + i + ".png");
            images.add(img);
        }
        award.put("prdSmallImg", images.toJSONString());
        award.put("prdLogoImg", "{base}/img/award_" + id + ".png");
        award.put("prdExplImg", "{base}/page/prize?id=" + id);
        return award;
    }

    private static void pay(Store st, Store.User u, int cost, String desc, String kind) {
        if (u.points < cost) {
            throw new Fail("JF0001", "积分不足");
        }
        st.points(u, -cost, desc, kind);
    }

    private static void win(Store st, Store.User u, String prize, String awardId) {
        JSONObject w = new JSONObject(true);
        w.put("mblNo", Store.mask(u.mblNo));
        w.put("awdNm", prize);
        st.winners.add(0, w);
        st.message(u, "7", "恭喜中奖", "您抽中了" + prize, awardId);
    }

    /** 0 usable, 1 used, 2 expired. */
    static String couponState(JSONObject c) {
        if (!"0".equals(c.getString("state"))) {
            return c.getString("state");
        }
        return c.getString("endDt").compareTo(LocalDate.now().format(Store.DAY)) < 0 ? "2" : "0";
    }
}
