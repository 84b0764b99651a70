/*
 * API stand-in (see ApiServer): the discount keys under /mashup/Data2/ (start screen, banners,
 * cities, update check, merchants, activities, search, followed banks, group-buy orders).
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.ApiServer.DISCOUNT;
import static server.ApiServer.Fail;
import static server.ApiServer.Req;
import static server.ApiServer.ok;

final class DiscountApi {

    private DiscountApi() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.on(DISCOUNT, "splashScreen", r -> {
            JSONObject reply = ok();
            reply.putAll(st.data.getJSONObject("splash"));
            return reply;
        });
        s.on(DISCOUNT, "showImg", r -> {
            JSONObject reply = ok();
            reply.put("imgUrl", st.data.getJSONObject("splash").getString("logoUuid"));
            return reply;
        });
        s.on(DISCOUNT, "bannerCateg", r -> {
            JSONObject reply = ok();
            reply.put("categoryList", st.list("categories"));
            List<JSONObject> banners = st.list("banners");
            for (JSONObject b : banners) {
                b.put("imgUrl", "{base}/img/banner_" + b.getString("bannerType") + ".png");
            }
            reply.put("bannerList", banners);
            return reply;
        });
        s.on(DISCOUNT, "wonderAct", r -> {
            List<JSONObject> acts = new ArrayList<>();
            for (JSONObject a : activities(st)) {
                if ("1".equals(a.getString("wonder"))) {
                    acts.add(a);
                }
            }
            JSONObject reply = ok();
            reply.put("actList", acts);
            return reply;
        });
        s.on(DISCOUNT, "getCity", r -> {
            List<JSONObject> hot = new ArrayList<>(), all = st.list("cities");
            for (JSONObject c : all) {
                if ("1".equals(c.getString("hot"))) {
                    hot.add(c);
                }
            }
            all.sort(Comparator.comparing(c -> c.getString("cityPin")));
            JSONObject reply = ok();
            reply.put("hotCityList", hot);
            reply.put("dicCityList", all);
            return reply;
        });
        s.on(DISCOUNT, "checkVersion", DiscountApi::checkVersion);
        s.on(DISCOUNT, "initActPage", r -> {
            JSONObject reply = ok();
            reply.put("bankList", bankTabs(st));
            reply.put("actTypeList", st.list("actTypes"));
            return reply;
        });
        s.on(DISCOUNT, "activity", r -> {
            String bank = r.str("bankCode"), type = r.str("actType");
            boolean today = "1".equals(r.str("specialDay"));
            String weekday = String.valueOf(LocalDate.now().getDayOfWeek().getValue());
            List<JSONObject> acts = new ArrayList<>();
            for (JSONObject a : activities(st)) {
                if ((bank == null || bank.equals(a.getString("orgCode"))) && (type == null || type.equals(a.getString("actType")))
                        && (!today || a.getString("days").contains(weekday))) {
                    acts.add(a);
                }
            }
            JSONObject reply = ok();
            Store.page(acts, r, reply, "actList", st.data.getIntValue("pageNum"));
            return reply;
        });
        s.on(DISCOUNT, "queryActDetails", r -> {
            String id = r.str("actId");
            for (JSONObject a : activities(st)) {
                if (a.getString("activityId").equals(id)) {
                    JSONObject reply = ok();
                    reply.put("actInfo", a);
                    return reply;
                }
            }
            throw new Fail("ACT0001", "活动不存在或已结束");
        });
        s.on(DISCOUNT, "initPrefMerPage", r -> {
            List<JSONObject> types = new ArrayList<>();
            for (JSONObject c : st.list("categories")) {
                JSONObject t = new JSONObject(true);
                t.put("merValue", c.getString("cateValue"));
                t.put("merName", c.getString("cateName"));
                t.put("sortOrder", c.getString("sortOrder"));
                types.add("00".equals(t.getString("merValue")) ? 0 : types.size(), t);
            }
            JSONObject reply = ok();
            reply.put("bankList", bankTabs(st));
            reply.put("merTypeList", types);
            reply.put("specTypeList", st.list("specTypes"));
            return reply;
        });
        s.on(DISCOUNT, "prefMerchant", r -> {
            Store.User u = r.optUser();
            if (u != null) {
                st.task(u, "discountlist");
            }
            JSONObject reply = ok();
            Store.page(merchants(st, r, r.str("keyword"), 0), r, reply, "prefMerList", st.data.getIntValue("pageNum"));
            return reply;
        });
        s.on(DISCOUNT, "searchKeyword", r -> {
            String keyword = r.str("keyword", "searchKey");
            if (keyword == null) {
                throw new Fail("MER0002", "请输入搜索关键字");
            }
            JSONObject reply = ok();
            Store.page(merchants(st, r, keyword, 0), r, reply, "prefMerList", st.data.getIntValue("pageNum"));
            return reply;
        });
        s.on(DISCOUNT, "initSearchKeywordPage", r -> {
            List<JSONObject> words = new ArrayList<>();
            for (Object w : st.data.getJSONArray("hotWords")) {
                JSONObject word = new JSONObject();
                word.put("keywordName", w);
                words.add(word);
            }
            JSONObject reply = ok();
            reply.put("keywordList", words);
            return reply;
        });
        ApiServer.Handler near = r -> {
            if (r.position() == null) {
                throw new Fail("LOC0001", "无法获取您的位置，请开启定位");
            }
            List<JSONObject> list = merchants(st, r, null, st.data.getDoubleValue("nearRadiusKm"));
            JSONObject reply = ok();
            reply.put("prefMerList", list.subList(0, Math.min(list.size(), 10)));
            return reply;
        };
        s.on(DISCOUNT, "nearPrefMerchant", near);
        s.on(DISCOUNT, "nearBankPreferList", near);
        s.on(DISCOUNT, "queryMerDetails", r -> {
            String id = r.str("merId");
            JSONObject brand = brand(st, id);
            if (brand == null) {
                throw new Fail("MER0001", "商户不存在");
            }
            List<JSONObject> branches = branches(brand, id.equals(brand.getString("merchantId")) ? null : id, r.city(), r.position());
            if (branches.isEmpty()) {
                branches = branches(brand, null, null, r.position());
            }
            JSONObject reply = ok();
            reply.put("merInfo", prefMer(st, brand, branches.get(0), branches.size() > 1 ? "1" : "0"));
            return reply;
        });
        s.on(DISCOUNT, "merBranch", r -> {
            JSONObject brand = brand(st, r.str("merId"));
            if (brand == null) {
                throw new Fail("MER0001", "商户不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : branches(brand, null, r.city(), r.position())) {
                JSONObject m = prefMer(st, brand, b, "0");
                m.put("merchantId", b.getString("merchantId"));
                list.add(m);
            }
            JSONObject reply = ok();
            reply.put("prefMerList", list);
            return reply;
        });
        s.on(DISCOUNT, "setCorrectingInfo", r -> {
            String type = r.str("corType");
            if (brand(st, r.str("merSoId")) == null) {
                throw new Fail("MER0001", "商户不存在");
            }
            if (type == null || !"1234".contains(type) || type.length() != 1) {
                throw new Fail("MER0003", "请选择纠错类型");
            }
            synchronized (st) {
                st.corrections.add(new JSONObject(r.params));
            }
            return ok();
        });
        s.on(DISCOUNT, "myBank", r -> {
            Store.User u = r.user();
            List<JSONObject> orgs = new ArrayList<>();
            for (JSONObject bank : st.list("banks")) {
                JSONObject o = new JSONObject(true);
                o.put("orgCode", bank.getString("orgCode"));
                o.put("bankName", bank.getString("bankName"));
                o.put("gzFlg", u.banks.contains(bank.getString("orgCode")) ? "1" : "0");
                orgs.add(o);
            }
            JSONObject reply = ok();
            reply.put("orgList", orgs);
            return reply;
        });
        s.on(DISCOUNT, "setMyBank", r -> {
            Store.User u = r.user();
            String codes = r.str("orgCodeList");
            if (codes == null) {
                throw new Fail("CMM0003", "请选择关注的银行");
            }
            List<String> chosen = new ArrayList<>();
            for (String code : codes.split(",")) {
                if (!code.trim().isEmpty()) {
                    if (st.find("banks", "orgCode", code.trim()) == null) {
                        throw new Fail("CMM0004", "不支持的银行：" + code.trim());
                    }
                    chosen.add(code.trim());
                }
            }
            synchronized (st) {
                u.banks.clear();
                u.banks.addAll(chosen);
            }
            return ok();
        });
        s.on(DISCOUNT, "getGroupbuyOrder", r -> {
            JSONObject reply = ok();
            reply.put("myGroupList", r.user().groupOrders);
            return reply;
        });
    }

    /**
     * The update check. The posted appVersion is compared with the data's entry: at or below
     * stopVersion the app is told to exit (00001); below minVersion the update is forced ("2");
     * below latestVersion it is offered ("1"); else the app is up to date ("0").
     */
    private static JSONObject checkVersion(Req r) {
        JSONObject v = r.store.data.getJSONObject("version");
        String posted = r.str("appVersion", "version");
        if (posted == null || !posted.matches("\\d+(\\.\\d+)*")) {
            throw new Fail("SYS0002", "版本号格式错误");
        }
        if (compare(posted, v.getString("stopVersion")) <= 0) {
            throw new Fail("00001", v.getString("stopMsg"));
        }
        JSONObject reply = ok();
        reply.put("versionType", compare(posted, v.getString("minVersion")) < 0 ? "2"
                : compare(posted, v.getString("latestVersion")) < 0 ? "1" : "0");
        reply.put("versionMsg", v.getString("versionMsg"));
        reply.put("versionUrl", v.getString("versionUrl"));
        reply.put("addrUpdFlg", "0");
        return reply;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The bank tabs of the filter lists: "all banks" first, then each bank. */
    private static List<JSONObject> bankTabs(Store st) {
        List<JSONObject> tabs = new ArrayList<>();
        JSONObject all = new JSONObject(true);
        all.put("orgCode", "");
        all.put("orgName", "全部银行");
        all.put("bankName", "全部银行");
        tabs.add(all);
        for (JSONObject bank : st.list("banks")) {
            JSONObject t = new JSONObject(true);
            t.put("orgCode", bank.getString("orgCode"));
            t.put("orgName", bank.getString("bankName"));
            t.put("bankName", bank.getString("bankName"));
            tabs.add(t);
        }
        return tabs;
    }

    /** The activities that run today, each with its bank, links and images filled in. */
    static List<JSONObject> activities(Store st) {
        String today = LocalDate.now().format(Store.DAY);
        List<JSONObject> acts = new ArrayList<>();
        for (JSONObject a : st.list("activities")) {
            if (a.getString("beginDate").compareTo(today) <= 0 && a.getString("endDate").compareTo(today) >= 0) {
                String id = a.getString("activityId"), org = a.getString("orgCode");
                JSONObject bank = st.find("banks", "orgCode", org);
                a.put("bankName", st.bankName(org));
                a.put("tel", bank == null ? "" : bank.getString("tel"));
                a.put("bankLogoImg", "{base}/img/bank_" + org + ".png");
                a.put("activityImgUuid", "{base}/img/act_" + id + ".png");
                a.put("activityImgUuidMini", "{base}/img/act_" + id + "_mini.png");
                a.put("actUrl", "{base}/page/act?id=" + id);
                acts.add(a);
            }
        }
        return acts;
    }

    /** The brand with this id, or the brand of the branch with this id. */
    static JSONObject brand(Store st, String id) {
        for (JSONObject m : st.list("merchants")) {
            if (m.getString("merchantId").equals(id)) {
                return m;
            }
            for (JSONObject b : m.getJSONArray("branches").toJavaList(JSONObject.class)) {
                if (b.getString("merchantId").equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** A brand's branches (only the one with branchId, if given) in the city, nearest first. */
    private static List<JSONObject> branches(JSONObject brand, String branchId, String city, double[] pos) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : brand.getJSONArray("branches").toJavaList(JSONObject.class)) {
            if ((branchId == null || branchId.equals(b.getString("merchantId"))) && (city == null || city.equals(b.getString("cityName")))) {
                if (pos != null) {
                    b.put("km", Store.km(pos[0], pos[1], b.getDoubleValue("latitude"), b.getDoubleValue("longitude")));
                }
                list.add(b);
            }
        }
        if (pos != null) {
            list.sort(Comparator.comparingDouble(b -> b.getDoubleValue("km")));
        }
        return list;
    }

    /**
     * The brands that pass the request's filters (city, category, bank, offer type, keyword and,
     * with maxKm above 0, distance), each shown by its nearest branch, nearest first.
     */
    private static List<JSONObject> merchants(Store st, Req r, String keyword, double maxKm) {
        String category = r.str("categoryName", "category"), bank = r.str("bankCode"), type = r.str("specialType");
        if ("00".equals(category) || "全部".equals(category)) {
            category = null;
        }
        double[] pos = r.position();
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject m : st.list("merchants")) {
            String offers = m.getJSONArray("bankInfoList").toJSONString();
            String cateName = "";
            for (JSONObject c : st.list("categories")) {
                if (c.getString("cateValue").equals(m.getString("merCategoryName"))) {
                    cateName = c.getString("cateName");
                }
            }
            String text = (m.getString("merchantName") + " " + m.getString("keywords") + " " + cateName).toLowerCase();
            if ((category != null && !category.equals(m.getString("merCategoryName")))
                    || (bank != null && !offers.contains("\"orgCode\":\"" + bank + "\""))
                    || (type != null && !offers.contains("\"type\":\"" + type + "\""))
                    || (keyword != null && !text.contains(keyword.toLowerCase()))) {
                continue;
            }
            List<JSONObject> branches = branches(m, null, r.city(), pos);
            if (!branches.isEmpty() && (maxKm <= 0 || branches.get(0).getDoubleValue("km") <= maxKm)) {
                result.add(prefMer(st, m, branches.get(0), branches.size() > 1 ? "1" : "0"));
            }
        }
        if (pos != null) {
            result.sort(Comparator.comparingDouble(m -> m.getDoubleValue("km")));
        }
        return result;
    }

    /** One merchant as the app's PrefMer reads it: the brand shown at one branch. */
    private static JSONObject prefMer(Store st, JSONObject brand, JSONObject branch, String moreBranches) {
        JSONObject m = new JSONObject(true);
        m.put("merchantId", brand.getString("merchantId"));
        m.put("merchantName", brand.getString("merchantName") + "(" + branch.getString("branchName") + ")");
        m.put("merchantLogo", "{base}/img/merchant_" + brand.getString("merchantId") + ".png");
        m.put("address", branch.getString("address"));
        m.put("phone", branch.getString("phone"));
        m.put("latitude", branch.getString("latitude"));
        m.put("longitude", branch.getString("longitude"));
        m.put("cityName", branch.getString("cityName"));
        m.put("distance", branch.containsKey("km") ? String.format("%.1f", branch.getDoubleValue("km")) : "");
        m.put("km", branch.getDoubleValue("km"));
        m.put("starLevel", brand.getString("starLevel"));
        m.put("details", brand.getString("details"));
        m.put("merCategoryName", st.find("categories", "cateValue", brand.getString("merCategoryName")).getString("cateName"));
        m.put("isGroup", brand.getString("isGroup"));
        m.put("isBranchName", moreBranches);
        List<JSONObject> offers = brand.getJSONArray("bankInfoList").toJavaList(JSONObject.class);
        for (JSONObject o : offers) {
            o.put("bankName", st.bankName(o.getString("orgCode")));
        }
        m.put("bankInfoList", offers);
        m.put("dianpingGroup", brand.getJSONArray("dianpingGroup"));
        return m;
    }
}
