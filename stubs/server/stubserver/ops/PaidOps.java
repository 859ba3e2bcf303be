package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import stubserver.Fail;
import stubserver.Handler;
import stubserver.J;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·付费：会员、推广账户（充值、余额）、精准/智能/置顶推广、支付订单与记录（替身总是答未支付）。
 * <pre>
 * orders     订单：id orderno uid utype stype(用途：账户充值、企业开通会员、求职开通会员……) title price paytype
 *            status("N" 未支付、"Y" 已支付) ctime paytime configid
 * promotions 推广：id ccid jid kind(精准、智能、置顶) sjob_name nclick_price nbudget sarea sareas sjobtype sjobtypes
 *            sstatus("3" 生效中、"1" 已关闭) sstatu dcreate_date dend_date nshow_time nclick_time npay_price days
 * usage      企业使用记录：id ccid ctype cremark cdate
 * 企业记录另有 balance（推广账户余额）、viptype（按月/按量）、vipend、vipcount；求职者记录有 isvip、vipend。
 * </pre>
 * 支付只有两条路：App 调起的支付宝、微信（替身里都答未支付），和测试自己调用的 {@link #markPaid}（扮演支付平台的到账通知）。
 * 下单一律记为未支付，任何操作都不会把订单改成已支付。
 */
public class PaidOps {

    /** 订单到账后按用途开通服务；其他业务区（简历置顶、自动刷新）可在此登记自己的用途 */
    public static final Map<String, BiConsumer<Store, JsonObject>> GRANTS = new LinkedHashMap<>();

    static {
        GRANTS.put("账户充值", (s, o) -> {
            JsonObject c = s.find(Store.COMPANIES, J.s(o, "uid"));
            c.addProperty("balance", money(J.d(c, "balance", 0) + J.d(o, "price", 0)));
            usage(s, J.s(c, "id"), "账户充值", "充值 " + J.s(o, "price") + " 元已到账");
        });
        GRANTS.put("企业开通会员", (s, o) -> {
            JsonObject c = s.find(Store.COMPANIES, J.s(o, "uid"));
            JsonObject m = config(s, "enterpriseMembers", J.s(o, "configid"));
            if (J.eq(m, "stype", "按量")) {
                c.addProperty("viptype", "按量");
                c.addProperty("vipcount", J.i(c, "vipcount", 0) + J.i(m, "count", 0));
            } else {
                c.addProperty("viptype", "按月");
                c.addProperty("vipend", extend(J.s(c, "vipend"), J.i(m, "months", 1)));
            }
            usage(s, J.s(c, "id"), "开通会员", J.s(o, "title"));
        });
        GRANTS.put("求职开通会员", (s, o) -> {
            JsonObject p = s.find(Store.PERSONS, J.s(o, "uid"));
            JsonObject m = config(s, "jobseekerMembers", J.s(o, "configid"));
            p.addProperty("isvip", "1");
            p.addProperty("vipend", extend(J.s(p, "vipend"), J.i(m, "months", 1)));
        });
    }

    public static void register(Map<String, Handler> ops) {
        // 是否超出支付次数：今天未支付的同用途订单达到上限时 msg 为 Y
        ops.put("ID-R9001", r -> {
            JsonObject u = r.user();
            String stype = r.p("stype");
            int limit = Integer.parseInt(J.s(r.store.refObject("paid"), "dailyPayLimit"));
            long n = r.store.where("orders", o -> J.eq(o, "uid", J.s(u, "id")) && J.eq(o, "utype", J.s(u, "utype"))
                    && J.s(o, "ctime").startsWith(Store.today()) && J.eq(o, "status", "N")
                    && J.s(o, "stype").contains(stype.equals("竞价推广") ? "账户充值" : stype)).size();
            return Reply.ok(n >= limit ? "Y" : "N", "");
        });
        // 求职者：会员类型、支付方式、下单、记录
        ops.put("ID-R9009", r -> members(r.store, "jobseekerMembers", null));
        ops.put("ID-R9010", r -> {
            JsonArray a = new JsonArray();
            a.add(r.store.refObject("paid").getAsJsonObject("payTypes"));
            return a;
        });
        ops.put("ID-R9011", r -> {
            JsonObject p = r.jobseeker();
            JsonObject m = config(r.store, "jobseekerMembers", r.p("id"));
            if (m == null) throw new Fail("请选择会员类型");
            JsonObject o = newOrder(r.store, p, "求职开通会员", J.s(m, "stitle"), J.s(m, "nprice"), r.p("paytype"));
            o.addProperty("configid", J.s(m, "id"));
            return Reply.ok(J.s(o, "orderno"), "");
        });
        ops.put("ID-R9012", r -> records(r, r.jobseeker(), "求职开通会员"));
        // 企业：会员记录、套餐、下单
        ops.put("ID-R9013", r -> records(r, r.enterprise(), "企业开通会员"));
        ops.put("ID-R9014", r -> members(r.store, "enterpriseMembers", r.p("stype")));
        ops.put("ID-R9015", r -> {
            JsonObject c = r.enterprise();
            JsonObject m = config(r.store, "enterpriseMembers", r.p("id"));
            if (m == null) throw new Fail("请选择套餐类型");
            JsonObject o = newOrder(r.store, c, "企业开通会员", J.s(m, "stitle"), J.s(m, "nprice"), r.p("paytype"));
            o.addProperty("configid", J.s(m, "id"));
            return Reply.ok(J.s(o, "orderno"), "");
        });
        // 企业：充值的消费记录（id 为订单号）
        ops.put("ID-R9016", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : Store.page(orders(r, r.enterprise(), "账户充值"), r, 10)) {
                a.add(J.obj("id", J.s(o, "orderno"), "stitle", J.s(o, "title"), "nrpice", J.s(o, "price"),
                        "spaytype", J.s(o, "paytype"), "dcreate_date", J.s(o, "ctime"), "sstatus", J.s(o, "status"),
                        "sinfo1", J.s(o, "orderno"), "billnumber", J.s(o, "orderno")));
            }
            return a;
        });
        // 推广账户充值下单
        ops.put("ID-R9017", r -> {
            JsonObject c = r.enterprise();
            double amount = r.d("amount", 0);
            if (amount <= 0) throw new Fail("请选择充值金额");
            JsonObject o = newOrder(r.store, c, "账户充值", "推广账户充值", money(amount), "");
            return Reply.ok(J.s(o, "orderno"), "");
        });
        // 推广账户（余额|今日消费|累计消费），精准与智能各算各的消费
        ops.put("ID-R9018", r -> Reply.ok(account(r, "精准"), ""));
        ops.put("ID-R9019", r -> Reply.ok(account(r, "智能"), ""));
        // 智能、精准推广列表
        ops.put("ID-R9020", r -> promotionList(r, "智能"));
        ops.put("ID-R9021", r -> promotionList(r, "精准"));
        // 新建精准推广可选的职位
        ops.put("ID-R9022", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : livePositions(r)) {
                a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cjobtype", J.s(p, "cjobtype"),
                        "cjobtypes", Views.categoryName(r.store, J.s(p, "cjobtype")),
                        "caddress", Views.regionName(r.store, J.s(p, "ccity")), "caddresss", J.s(p, "ccity")));
            }
            return a;
        });
        // 新建、修改精准推广
        ops.put("ID-R9023", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = PositionsOps.ownPosition(r, r.p("id"));
            double price = bid(r);
            needBalance(c, price);
            createPromotion(r, c, p, "精准", price, r.p("city"), r.p("cjobtype"));
            return Reply.ok("新建推广成功", "");
        });
        ops.put("ID-R9024", r -> {
            JsonObject c = r.enterprise();
            JsonObject m = ownPromotion(r, c, r.p("id"));
            m.addProperty("nclick_price", money(bid(r)));
            m.addProperty("nbudget", money(r.d("budget", 0)));
            setArea(r.store, m, r.p("city"), r.p("cjobtype"));
            return Reply.ok("修改推广成功", "");
        });
        // 推广排名：所选地区与类目里生效中的推广按出价排，msg 为 出价的名次|参与的推广数
        ops.put("ID-R9025", r -> ranking(r, "精准"));
        ops.put("ID-R9026", r -> ranking(r, "智能"));
        // 点击明细（表 precision_clicks：cid ppid(推广) ddate price sips，按日汇总的 ID-R9027 见 TalentOps）
        ops.put("ID-R9028", r -> {
            JsonObject m = ownPromotion(r, r.enterprise(), r.p("id"));
            JsonArray a = new JsonArray();
            for (JsonObject k : Store.page(Store.newestFirst(r.store.where("precision_clicks", x -> J.eq(x, "ppid", J.s(m, "id"))
                    && J.s(x, "ddate").startsWith(r.p("date"))), "ddate"), r, 10)) {
                a.add(J.obj("dcreate_date", J.s(k, "ddate"), "npay_price", J.s(k, "price"), "sips", J.s(k, "sips")));
            }
            return a;
        });
        // 新建智能推广可选的职位、新建智能推广
        ops.put("ID-R9029", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : livePositions(r)) {
                a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"),
                        "caddress", Views.regionName(r.store, J.s(p, "ccity")), "caddresss", J.s(p, "ccity"),
                        "cendday", J.s(p, "cendday"), "crefresh", J.s(p, "crefresh")));
            }
            return a;
        });
        ops.put("ID-R9030", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = PositionsOps.ownPosition(r, r.p("id"));
            double price = bid(r);
            needBalance(c, price);
            String category = r.p("stype").equals("自定义类目") ? r.need("jid", "请选择推广类目") : J.s(p, "cjobtype");
            createPromotion(r, c, p, "智能", price, r.p("areatag", J.s(p, "ccity")), category);
            return Reply.ok("新建推广成功", "");
        });
        // 新建置顶推广可选的职位（还没有生效中置顶的在招职位）
        ops.put("ID-R9031", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : livePositions(r)) {
                if (!r.store.where("promotions", m -> J.eq(m, "jid", J.s(p, "id")) && J.eq(m, "kind", "置顶")
                        && J.eq(m, "sstatus", "3")).isEmpty()) continue;
                a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"),
                        "cendday", J.s(p, "cendday"), "crefresh", J.s(p, "crefresh")));
            }
            return a;
        });
        // 推广详情、关闭信息、关闭（置顶按剩余天数退回余额）
        ops.put("ID-R9032", r -> view(r.store, ownPromotion(r, r.enterprise(), r.p("id"))));
        ops.put("ID-R9033", r -> {
            JsonObject m = ownPromotion(r, r.enterprise(), r.p("id"));
            JsonArray a = new JsonArray();
            a.add(J.obj("money", money(refund(m)), "time", Math.max(0, Store.daysSince(J.s(m, "dcreate_date"))) + "天"));
            return a;
        });
        ops.put("ID-R9034", r -> {
            JsonObject c = r.enterprise();
            JsonObject m = ownPromotion(r, c, r.p("id"));
            if (!J.eq(m, "sstatus", "3")) throw new Fail("该推广已关闭");
            double back = refund(m);
            m.addProperty("sstatus", "1");
            m.addProperty("sstatu", "已关闭");
            m.addProperty("dend_date", Store.today());
            if (back > 0) {
                c.addProperty("balance", money(J.d(c, "balance", 0) + back));
                usage(r.store, J.s(c, "id"), "推广退款", J.s(m, "sjob_name") + " 取消" + J.s(m, "kind") + "推广，退回 " + money(back) + " 元");
            }
            return Reply.ok("取消推广成功", "");
        });
        // 置顶推广：列表、价格、用余额购买
        ops.put("ID-R9036", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            for (JsonObject m : Store.newestFirst(r.store.where("promotions", x -> J.eq(x, "ccid", J.s(c, "id"))
                    && J.eq(x, "kind", "置顶")), "dcreate_date")) {
                a.add(view(r.store, m));
            }
            return a;
        });
        ops.put("ID-R9037", r -> r.store.refObject("paid").getAsJsonArray("topPromotionPrices"));
        ops.put("ID-R9038", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = PositionsOps.ownPosition(r, r.p("id"));
            JsonObject price = config(r.store, "topPromotionPrices", r.p("priceid"));
            if (price == null) throw new Fail("请选择推广天数");
            double cost = J.d(price, "nprice", 0);
            needBalance(c, cost);
            c.addProperty("balance", money(J.d(c, "balance", 0) - cost));
            JsonObject m = createPromotion(r, c, p, "置顶", 0, J.s(p, "ccity"), J.s(p, "cjobtype"));
            int days = J.i(price, "nspread_day", 0);
            m.addProperty("days", days);
            m.addProperty("npay_price", money(cost));
            m.addProperty("nbudget", money(cost));
            m.addProperty("dend_date", Store.dateAfter(days));
            JsonObject o = newOrder(r.store, c, "置顶推广", J.s(p, "cjob") + " 置顶" + days + "天", money(cost), "推广账户余额");
            o.addProperty("status", "Y");
            o.addProperty("paytime", Store.now());
            usage(r.store, J.s(c, "id"), "置顶推广", J.s(p, "cjob") + " 置顶" + days + "天，扣除余额 " + money(cost) + " 元");
            return Reply.ok(J.s(o, "orderno"), "");
        });
        // 微信支付参数：订单须存在且未支付；调起后由微信结果与到账通知决定，替身不会到账
        ops.put("ID-R9035", r -> {
            JsonObject u = r.user();
            JsonObject o = r.store.findBy("orders", "orderno", r.p("orderNumber"));
            if (o == null || !J.eq(o, "uid", J.s(u, "id")) || !J.eq(o, "utype", J.s(u, "utype"))) throw new Fail("订单不存在");
            if (J.eq(o, "status", "Y")) throw new Fail("订单已支付");
            o.addProperty("paytype", "微信");
            return J.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stubpartner", "prepayid", "wx" + J.s(o, "orderno"),
                    "noncestr", r.store.randomHex(8), "timestamp", String.valueOf(new Date().getTime() / 1000),
                    "package", "Sign=WXPay", "sign", r.store.randomHex(16));
        });
        // 企业使用记录
        ops.put("ID-R8051", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            for (JsonObject u : Store.page(Store.newestFirst(r.store.whereEq("usage", "ccid", J.s(c, "id")), "cdate"), r, 10)) {
                a.add(J.pick(u, "ctype", "cremark", "cdate"));
            }
            return a;
        });
    }

    // ------------------------------------------------------------------ 订单

    /** 下单：一律记为未支付，返回订单记录（orderno 为订单号） */
    public static JsonObject newOrder(Store s, JsonObject user, String stype, String title, String price, String paytype) {
        JsonObject o = s.insert("orders", J.obj("uid", J.s(user, "id"), "utype", J.s(user, "utype"), "stype", stype,
                "title", title, "price", price, "paytype", paytype, "status", "N", "ctime", Store.now(), "paytime", ""));
        o.addProperty("orderno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", J.i(o, "id", 0)));
        return o;
    }

    /**
     * 支付平台的到账通知：把订单记为已支付并按用途开通服务。只给测试调用（扮演付款成功）；
     * App 的任何操作都走不到这里。订单不存在或已支付时返回 false。
     */
    public static synchronized boolean markPaid(Store s, String orderNo) {
        synchronized (s) {
            JsonObject o = s.findBy("orders", "orderno", orderNo);
            if (o == null || J.eq(o, "status", "Y")) return false;
            o.addProperty("status", "Y");
            o.addProperty("paytime", Store.now());
            BiConsumer<Store, JsonObject> grant = GRANTS.get(J.s(o, "stype"));
            if (grant != null) grant.accept(s, o);
            return true;
        }
    }

    /** 用户某用途的订单（新的在前），按表单 stype 筛状态（Y 已支付、N 未支付，空为全部） */
    static List<JsonObject> orders(Req r, JsonObject u, String use) {
        String status = r.p("stype");
        return Store.newestFirst(r.store.where("orders", o -> J.eq(o, "uid", J.s(u, "id")) && J.eq(o, "utype", J.s(u, "utype"))
                && J.eq(o, "stype", use) && (status.isEmpty() || J.eq(o, "status", status))), "ctime");
    }

    /** 会员订单记录（KaitonghuiyuanJiluActivityInfos） */
    static JsonArray records(Req r, JsonObject u, String use) {
        JsonArray a = new JsonArray();
        for (JsonObject o : Store.page(orders(r, u, use), r, 10)) {
            a.add(J.obj("id", J.s(o, "id"), "billnumber", J.s(o, "orderno"), "dcreatetime", J.s(o, "ctime"),
                    "nconfigid", J.s(o, "configid"), "nprice", J.s(o, "price"), "sconfigtitle", J.s(o, "title"),
                    "spaytype", J.s(o, "paytype"), "sstatus", J.s(o, "status"), "susertype", J.s(u, "utype")));
        }
        return a;
    }

    /** data.json 的 paid 里某列表的一项，没有时为 null */
    static JsonObject config(Store s, String list, String id) {
        JsonArray a = s.refObject("paid").getAsJsonArray(list);
        if (a == null) return null;
        for (JsonElement e : a) if (J.eq(e.getAsJsonObject(), "id", id)) return e.getAsJsonObject();
        return null;
    }

    /** 会员套餐（EnterpriseKaitonghuiyuanInfo：id nprice stitle），stype 不为空时只取该类 */
    static JsonArray members(Store s, String list, String stype) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.refObject("paid").getAsJsonArray(list)) {
            JsonObject m = e.getAsJsonObject();
            if (stype != null && !J.eq(m, "stype", stype)) continue;
            a.add(J.pick(m, "id", "nprice", "stitle"));
        }
        return a;
    }

    /** 会员到期日：从现在或未到期的到期日起加若干月（按 30 天） */
    static String extend(String end, int months) {
        int from = Store.daysSince(end) <= 0 ? (int) -Store.daysSince(end) : 0;
        return Store.dateAfter(from + months * 30);
    }

    static void usage(Store s, String ccid, String type, String remark) {
        s.insert("usage", J.obj("ccid", ccid, "ctype", type, "cremark", remark, "cdate", Store.now()));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // ------------------------------------------------------------------ 推广

    /**
     * 求职者点开一个职位：该职位生效中的精准、智能推广各记一次点击（表 precision_clicks），
     * 从企业的推广账户按出价扣款；余额不够或超出当天预算时不再计费。由看职位详情的操作调用。
     */
    public static void click(Store s, JsonObject position, JsonObject person) {
        JsonObject c = s.find(Store.COMPANIES, J.s(position, "ccid"));
        for (JsonObject m : s.where("promotions", x -> J.eq(x, "jid", J.s(position, "id")) && J.eq(x, "sstatus", "3")
                && !J.eq(x, "kind", "置顶"))) {
            double price = J.d(m, "nclick_price", 0);
            double today = 0;
            for (JsonObject k : s.whereEq("precision_clicks", "ppid", J.s(m, "id"))) {
                if (J.s(k, "ddate").startsWith(Store.today())) today += J.d(k, "price", 0);
            }
            if (c == null || J.d(c, "balance", 0) < price || today + price > J.d(m, "nbudget", 0)) continue;
            c.addProperty("balance", money(J.d(c, "balance", 0) - price));
            m.addProperty("npay_price", money(J.d(m, "npay_price", 0) + price));
            m.addProperty("nclick_time", J.i(m, "nclick_time", 0) + 1);
            s.insert("precision_clicks", J.obj("ppid", J.s(m, "id"), "cid", J.s(c, "id"), "pid", J.s(person, "id"),
                    "ddate", Store.now(), "price", money(price), "sips", ""));
        }
    }

    /** 余额|今日消费|累计消费（某类推广） */
    static String account(Req r, String kind) {
        JsonObject c = r.enterprise();
        double today = 0, total = 0;
        for (JsonObject m : r.store.where("promotions", x -> J.eq(x, "ccid", J.s(c, "id")) && J.eq(x, "kind", kind))) {
            total += J.d(m, "npay_price", 0);
            for (JsonObject k : r.store.whereEq("precision_clicks", "ppid", J.s(m, "id"))) {
                if (J.s(k, "ddate").startsWith(Store.today())) today += J.d(k, "price", 0);
            }
        }
        return money(J.d(c, "balance", 0)) + "|" + money(today) + "|" + money(total);
    }

    static List<JsonObject> livePositions(Req r) {
        JsonObject c = r.enterprise();
        return Store.newestFirst(r.store.where(Store.POSITIONS, p -> J.eq(p, "ccid", J.s(c, "id")) && Views.open(p)), "crefresh");
    }

    static double bid(Req r) {
        double price = r.d("price", 0);
        if (price <= 0) throw new Fail("请输入每次点击出价");
        if (r.d("budget", 0) < price) throw new Fail("每天预算不能低于点击出价");
        return price;
    }

    /** 推广要从推广账户扣款：余额不够时失败 */
    static void needBalance(JsonObject c, double cost) {
        if (J.d(c, "balance", 0) < cost) throw new Fail("推广账户余额不足，请先充值");
    }

    static JsonObject createPromotion(Req r, JsonObject c, JsonObject p, String kind, double price, String city, String category) {
        JsonObject m = J.obj("ccid", J.s(c, "id"), "jid", J.s(p, "id"), "kind", kind, "sjob_name", J.s(p, "cjob"),
                "nclick_price", money(price), "nbudget", money(r.d("budget", 0)), "sstatus", "3", "sstatu", "生效中",
                "dcreate_date", Store.now(), "dend_date", "", "nshow_time", "0", "nclick_time", "0", "npay_price", "0.00");
        setArea(r.store, m, city, category);
        return r.store.insert("promotions", m);
    }

    static void setArea(Store s, JsonObject m, String city, String category) {
        m.addProperty("sarea", city);
        m.addProperty("sareas", Views.regionName(s, city));
        m.addProperty("sjobtype", category);
        m.addProperty("sjobtypes", Views.categoryName(s, category));
    }

    static JsonObject ownPromotion(Req r, JsonObject c, String id) {
        JsonObject m = r.store.find("promotions", id);
        if (m == null || !J.eq(m, "ccid", J.s(c, "id"))) throw new Fail("推广不存在");
        return m;
    }

    /** 置顶推广可退的金额：按未用的天数折算；其他推广按点击扣费，没有预付 */
    static double refund(JsonObject m) {
        if (!J.eq(m, "kind", "置顶") || !J.eq(m, "sstatus", "3")) return 0;
        int days = J.i(m, "days", 0);
        long used = Math.max(0, Store.daysSince(J.s(m, "dcreate_date")));
        return days <= 0 ? 0 : J.d(m, "npay_price", 0) * Math.max(0, days - used) / days;
    }

    /** 推广的列表项与详情（EnterprisePrecisionMarketingInfo、EnterpriseTopPromotionListInfo、EnterprisePrecisionDetailsInfo） */
    static JsonObject view(Store s, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.addProperty("njob_id", J.s(m, "jid"));
        v.addProperty("ncompany_id", J.s(m, "ccid"));
        v.addProperty("sspread_type", J.eq(m, "kind", "置顶") ? "1" : "");
        v.addProperty("sinfo1", J.s(m, "sjob_name"));
        v.addProperty("sinfo2", J.s(m, "kind") + "推广");
        v.addProperty("sinfo3", Views.day(J.s(m, "dcreate_date")) + (J.s(m, "dend_date").isEmpty() ? "" : " 至 " + J.s(m, "dend_date")));
        return v;
    }

    static JsonArray promotionList(Req r, String kind) {
        JsonObject c = r.enterprise();
        JsonArray a = new JsonArray();
        for (JsonObject m : Store.newestFirst(r.store.where("promotions", x -> J.eq(x, "ccid", J.s(c, "id"))
                && J.eq(x, "kind", kind)), "dcreate_date")) {
            a.add(view(r.store, m));
        }
        return a;
    }

    static Reply ranking(Req r, String kind) {
        r.enterprise();
        double bid = r.d("price", 0);
        List<JsonObject> list = new ArrayList<>(r.store.where("promotions", m -> J.eq(m, "kind", kind) && J.eq(m, "sstatus", "3")
                && (r.p("city").isEmpty() || J.eq(m, "sarea", r.p("city")))
                && (r.p("cjobtype").isEmpty() || J.eq(m, "sjobtype", r.p("cjobtype")))
                && (r.p("keyword").isEmpty() || Store.matches(r.p("keyword"), m, "sjob_name"))));
        list.sort((a, b) -> Double.compare(J.d(b, "nclick_price", 0), J.d(a, "nclick_price", 0)));
        int rank = 1;
        JsonArray a = new JsonArray();
        for (int k = 0; k < list.size(); k++) {
            JsonObject m = list.get(k);
            if (J.d(m, "nclick_price", 0) > bid) rank = k + 2;
            JsonObject v = view(r.store, m);
            JsonObject c = r.store.find(Store.COMPANIES, J.s(m, "ccid"));
            v.addProperty("ctitle", J.s(c, "ctitle"));
            v.addProperty("colnum", k + 1);
            a.add(v);
        }
        return Reply.ok(rank + "|" + list.size(), a);
    }
}
