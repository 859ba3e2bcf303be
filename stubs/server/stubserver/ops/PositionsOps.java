package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Fail;
import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·企业职位：发布、修改、管理、统计。
 * <pre>
 * 职位记录（positions，字段见 Views）的状态 rstatus："1" 招聘中、"0" 待审核、"2" 已屏蔽（暂停招聘）、
 *   "3" 审核失败（sremark 为原因）、"4" 在回收站（cprevstatus 为删除前的状态）；招聘中而 cendday 已过为过期。
 * 本区另记：cdept 招聘部门、cfate 有效天数、csort 显示顺序、csyeaer/ceyear 年龄编号、cfl 福利编号、
 *   csendperson csendtelphone csendfax csendmail csendadr csendbus 联系方式、cotherinf 其他要求、
 *   cpp 匹配方式、cmail 自动邀约、cinfo1 推荐、cinfo2/cinfo3 自定义月薪、areatag/industrialareatag 标签编号、
 *   cautoinvite、autorefresh 自动刷新（"F" 未开通、"Y" 开启、"N" 暂停）。
 * </pre>
 */
public class PositionsOps {

    /** 自定义月薪在月薪选项里的编码 */
    static final String CUSTOM_SALARY = "11";

    public static void register(Map<String, Handler> ops) {
        // 职位管理各栏的数量
        ops.put("ID-R7004", r -> {
            JsonObject c = r.enterprise();
            int[] n = new int[6];
            for (JsonObject p : own(r, c)) {
                String s = J.s(p, "rstatus");
                if (s.equals("1") && expired(p)) n[4]++;
                else if (s.equals("1")) n[0]++;
                else if (s.equals("2")) n[1]++;
                else if (s.equals("0")) n[2]++;
                else if (s.equals("3")) n[3]++;
                else if (s.equals("4")) n[5]++;
            }
            String[] names = {"有效职位", "已被屏蔽职位", "待审核职位", "审核失败职位", "失效或过期的职位", "回收站"};
            JsonArray a = new JsonArray();
            for (int k = 0; k < names.length; k++) a.add(J.obj("name", names[k], "values", n[k]));
            return a;
        });
        // 有效职位、待审核、过期、回收站
        ops.put("ID-R7005", r -> managed(r, "1", false));
        ops.put("ID-R7006", r -> managed(r, "0", false));
        ops.put("ID-R7007", r -> managed(r, "1", true));
        ops.put("ID-R7009", r -> managed(r, "4", false));
        // 审核未通过的职位
        ops.put("ID-R7008", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(newest(r, "3", false), r, 10)) {
                a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"),
                        "chot", views(r, p), "cendday", J.s(p, "cendday"), "sremark", J.s(p, "sremark")));
            }
            return a;
        });
        // 刷新：刷新时间为现在；过期的按有效天数重新计截止日期
        ops.put("ID-R7011", r -> {
            for (JsonObject p : chosen(r)) {
                p.addProperty("crefresh", Store.now());
                if (expired(p)) p.addProperty("cendday", Store.dateAfter(fateDays(J.s(p, "cfate"))));
            }
            return Reply.ok("刷新成功", "");
        });
        // 删除：放入回收站
        ops.put("ID-R7012", r -> {
            for (JsonObject p : chosen(r)) {
                if (J.eq(p, "rstatus", "4")) continue;
                p.addProperty("cprevstatus", J.s(p, "rstatus"));
                p.addProperty("rstatus", "4");
            }
            return Reply.ok("删除成功", "");
        });
        // 屏蔽（暂停招聘）
        ops.put("ID-R7013", r -> {
            for (JsonObject p : chosen(r)) p.addProperty("rstatus", "2");
            return Reply.ok("屏蔽成功", "");
        });
        // 回收站恢复
        ops.put("ID-R7016", r -> {
            for (JsonObject p : chosen(r)) {
                if (!J.eq(p, "rstatus", "4")) continue;
                String before = J.s(p, "cprevstatus");
                p.addProperty("rstatus", before.isEmpty() ? "1" : before);
            }
            return Reply.ok("恢复成功", "");
        });
        // 回收站彻底删除
        ops.put("ID-R7017", r -> {
            for (JsonObject p : chosen(r)) {
                if (J.eq(p, "rstatus", "4")) r.store.delete(Store.POSITIONS, J.s(p, "id"));
            }
            return Reply.ok("删除成功", "");
        });
        // 自动刷新的开启与暂停（需先开通自动刷新）
        ops.put("ID-R7018", r -> {
            JsonObject p = ownPosition(r, r.p("id"));
            String state = J.s(p, "autorefresh");
            if (state.isEmpty() || state.equals("F")) throw new Fail("该职位未开通自动刷新");
            boolean start = r.p("stype").equals("start");
            p.addProperty("autorefresh", start ? "Y" : "N");
            return Reply.ok(start ? "已开启自动刷新" : "已暂停自动刷新", "");
        });
        // 本企业的职位详情
        ops.put("ID-R7019", r -> details(r, ownPosition(r, r.p("id"))));
        // 发布、修改职位
        ops.put("ID-R7020", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = new JsonObject();
            p.addProperty("ccid", J.s(c, "id"));
            fill(r, p, true);
            p.addProperty("chot", J.eq(p, "cfocusflag", "Y") ? "1" : "0");
            p.addProperty("rstatus", "1");
            p.addProperty("autorefresh", "F");
            p.addProperty("ccreatedate", Store.now());
            p.addProperty("crefresh", Store.now());
            p.addProperty("cfocus", "0");
            p.addProperty("lat", J.s(c, "lat"));
            p.addProperty("lng", J.s(c, "lng"));
            r.store.insert(Store.POSITIONS, p);
            return Reply.ok("职位发布成功，是否继续发布职位？", J.obj("id", J.s(p, "id")));
        });
        ops.put("ID-R7021", r -> {
            JsonObject p = ownPosition(r, r.p("id"));
            fill(r, p, false);
            p.addProperty("chot", J.eq(p, "cfocusflag", "Y") ? "1" : "0");
            p.addProperty("crefresh", Store.now());
            return Reply.ok("修改成功", "");
        });
        // 发布信息数量：会员类型与可发布数量或会员期限（开通会员见 PaidOps）
        ops.put("ID-R7022", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            String vip = J.s(c, "viptype");
            if (vip.equals("按量") && J.i(c, "vipcount", 0) > 0) {
                a.add(J.obj("stype", "按量会员", "data", J.s(c, "vipcount"), "datas", "1"));
            } else if (vip.equals("按月") && Store.daysSince(J.s(c, "vipend")) <= 0) {
                a.add(J.obj("stype", "按月会员", "data", Views.day(J.s(c, "vipend")),
                        "datas", -Store.daysSince(J.s(c, "vipend"))));
            } else {
                a.add(J.obj("stype", "请尽快申请为正式会员", "data", "", "datas", ""));
            }
            return a;
        });
        // 发布职位时带出的企业信息（联系人、电话、福利等）
        ops.put("ID-R7023", r -> {
            JsonObject c = r.enterprise();
            JsonObject v = Views.company(r.store, c);
            v.addProperty("cpersonfax", J.s(c, "cpersonfax"));
            v.addProperty("cbus", J.s(c, "cbus"));
            v.addProperty("fls", J.s(c, "fls"));
            v.addProperty("flss", welfareNames(r.store, J.s(c, "fls"), ","));
            return v;
        });
        // 地址标签、工业区标签（data.json 的选项表，按 stype）
        ops.put("ID-R2014", r -> {
            JsonArray list = r.store.options(r.p("stype"));
            if (list == null) throw new Fail("没有选项：" + r.p("stype"));
            JsonArray a = new JsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                a.add(J.obj("pkid", J.s(o, "Values"), "tag", J.s(o, "Name"), "csite", ""));
            }
            return a;
        });
        // 招聘统计：msg 为 浏览|简历|面试通知 的合计，content 为各职位的数目
        ops.put("ID-R8031", r -> {
            JsonObject c = r.enterprise();
            int seen = 0, resumes = 0, notices = 0;
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.newestFirst(own(r, c), "ccreatedate")) {
                if (J.eq(p, "rstatus", "4")) continue;
                String jid = J.s(p, "id");
                int v = views(r, p);
                int n = r.store.whereEq("applications", "jid", jid).size();
                int m = r.store.where(Notices.TABLE, x -> J.eq(x, "jid", jid)
                        && (J.eq(x, "stype", "邀请面试") || J.eq(x, "stype", "面试通知"))).size();
                seen += v;
                resumes += n;
                notices += m;
                a.add(J.obj("cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"), "lcount", v, "acount", n, "ncount", m));
            }
            return Reply.ok(seen + "|" + resumes + "|" + notices, a);
        });
    }

    // ------------------------------------------------------------------ 共用

    /** 登录企业的职位 */
    static List<JsonObject> own(Req r, JsonObject c) {
        return r.store.whereEq(Store.POSITIONS, "ccid", J.s(c, "id"));
    }

    /** 登录企业的一个职位，不是它的或没有时失败 */
    static JsonObject ownPosition(Req r, String id) {
        JsonObject c = r.enterprise();
        JsonObject p = r.store.find(Store.POSITIONS, id);
        if (p == null || !J.eq(p, "ccid", J.s(c, "id"))) throw new Fail("职位不存在");
        return p;
    }

    /** 表单 ids（逗号分隔）里登录企业的职位 */
    static List<JsonObject> chosen(Req r) {
        JsonObject c = r.enterprise();
        List<JsonObject> list = new ArrayList<>();
        for (String id : r.p("ids").split(",")) {
            JsonObject p = r.store.find(Store.POSITIONS, id.trim());
            if (p != null && J.eq(p, "ccid", J.s(c, "id"))) list.add(p);
        }
        if (list.isEmpty()) throw new Fail("请选择职位");
        return list;
    }

    /** 招聘中而已过截止日期 */
    static boolean expired(JsonObject p) {
        String end = J.s(p, "cendday");
        return !end.isEmpty() && Store.parseDate(end) != null && Store.daysSince(end) > 0;
    }

    /** 某状态的职位（新刷新的在前）；rstatus 为 "1" 时按 past 分有效与过期 */
    static List<JsonObject> newest(Req r, String rstatus, boolean past) {
        JsonObject c = r.enterprise();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : own(r, c)) {
            if (!J.eq(p, "rstatus", rstatus)) continue;
            if (rstatus.equals("1") && expired(p) != past) continue;
            list.add(p);
        }
        return Store.newestFirst(list, "crefresh");
    }

    /** 职位管理的列表项（EnterprisePositionManagementInfo）：rstatus 为自动刷新状态，chot 为浏览数 */
    static JsonArray managed(Req r, String rstatus, boolean past) {
        JsonArray a = new JsonArray();
        for (JsonObject p : Store.page(newest(r, rstatus, past), r, 10)) {
            String auto = J.s(p, "autorefresh");
            a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"),
                    "cendday", J.s(p, "cendday"), "rstatus", auto.isEmpty() ? "F" : auto, "chot", views(r, p)));
        }
        return a;
    }

    /** 阅读次数：cfocus 加求职者的浏览（job_views），与统计相同 */
    static int views(Req r, JsonObject p) {
        return J.i(p, "cfocus", 0) + r.store.whereEq("job_views", "jid", J.s(p, "id")).size();
    }

    /** "30天"、"30" → 30；认不出时 30 */
    static int fateDays(String fate) {
        String d = fate == null ? "" : fate.replaceAll("[^0-9]", "");
        try {
            return d.isEmpty() ? 30 : Integer.parseInt(d);
        } catch (NumberFormatException e) {
            return 30;
        }
    }

    /** 福利编号（Medals，逗号分隔）的名字，以 sep 连接 */
    static String welfareNames(Store store, String ids, String sep) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (b.length() > 0) b.append(sep);
            b.append(store.optionName("福利待遇", id.trim()));
        }
        return b.toString();
    }

    /** 年龄要求：两个编号（"0" 为不限，其余如 "18-25"）拼成 "18-30岁" 之类 */
    static String ages(String from, String to) {
        String lo = from.isEmpty() || from.equals("0") ? "" : from.split("-")[0];
        String[] t = to.split("-");
        String hi = to.isEmpty() || to.equals("0") ? "" : t[t.length - 1];
        if (lo.isEmpty() && hi.isEmpty()) return "不限";
        if (hi.isEmpty()) return lo + "岁以上";
        if (lo.isEmpty()) return hi + "岁以下";
        return lo + "-" + hi + "岁";
    }

    /** 把发布或修改的表单写进职位记录（字段名见 RecruitApi2.publishJob） */
    static void fill(Req r, JsonObject p, boolean create) {
        Store s = r.store;
        if (create) {
            String category = r.need("cjobtype", "请选择岗位类别");
            p.addProperty("cjobtype", category);
            String name = r.p("cjob").trim();
            p.addProperty("cjob", name.isEmpty() ? Views.categoryName(s, category) : name);
        }
        p.addProperty("jobkind", r.need("cjobinf", "请选择职位性质"));
        String money = r.need("cjobmoney", "请选择提供月薪");
        p.addProperty("cjobmoneyid", money);
        p.addProperty("cinfo2", r.p("cinfo2"));
        p.addProperty("cinfo3", r.p("cinfo3"));
        p.addProperty("cjobmoney", money.equals(CUSTOM_SALARY) ? r.p("cinfo2") + "-" + r.p("cinfo3")
                : s.optionName("月薪要求", money));
        p.addProperty("cparty", r.need("ccount", "请选择招聘人数"));
        String city = r.need("caddres", "请选择工作地点");
        p.addProperty("ccity", city);
        p.addProperty("caddress", Views.regionName(s, city));
        p.addProperty("ceducationid", r.p("ceducation"));
        p.addProperty("ceducation", s.optionName("学历要求", r.p("ceducation", "0")));
        p.addProperty("ceat", r.p("ceat"));
        p.addProperty("csex", r.p("csex"));
        p.addProperty("cexpryearid", r.p("cexpryear"));
        p.addProperty("cexpryear", s.optionName("工作经验", r.p("cexpryear", "0")));
        String fate = r.need("cendday", "请选择有效天数");
        p.addProperty("cfate", fate);
        p.addProperty("cendday", Store.dateAfter(fateDays(fate)));
        p.addProperty("cdept", r.p("cparty"));
        p.addProperty("csort", r.p("csort"));
        p.addProperty("csyeaer", r.p("csyeaer", "0"));
        p.addProperty("ceyear", r.p("ceyear", "0"));
        p.addProperty("ages", ages(r.p("csyeaer"), r.p("ceyear")));
        p.addProperty("cfl", r.p("cfl"));
        p.addProperty("cfls", welfareNames(s, r.p("cfl"), ","));
        for (String f : new String[]{"csendperson", "csendtelphone", "csendfax", "csendmail", "csendadr", "csendbus",
                "cotherinf", "cpp", "cmail", "cinfo1", "areatag", "industrialareatag", "cautoinvite"}) {
            p.addProperty(f, r.p(f));
        }
        p.addProperty("cjobinf", r.p("cotherinf"));
        p.addProperty("cfocusflag", r.p("cfocus", "N"));
        p.addProperty("areatags", tagNames(s, "地址标签", r.p("areatag")));
        p.addProperty("industrialareatags", tagNames(s, "工业区标签", r.p("industrialareatag")));
    }

    static String tagNames(Store s, String list, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            if (b.length() > 0) b.append(",");
            b.append(s.optionName(list, id.trim()));
        }
        return b.toString();
    }

    /** 本企业职位详情（EnterprisePositionDetailsInfo）：编号字段与显示字段各一 */
    static JsonObject details(Req r, JsonObject p) {
        JsonObject c = r.store.find(Store.COMPANIES, J.s(p, "ccid"));
        JsonObject v = J.pick(p, "id", "ccid", "cjob", "csort", "cjobtype", "ceyear", "csyeaer", "csendperson", "ages",
                "csex", "ceat", "cpp", "areatags", "areatag", "cinfo1", "cinfo2", "cinfo3", "cmail", "csendadr",
                "caddress", "cfl", "cotherinf", "crefresh", "csendbus", "csendfax", "csendmail", "csendtelphone",
                "industrialareatags", "industrialareatag", "ccreatedate", "cendday");
        v.addProperty("cparty", J.s(p, "cdept"));
        v.addProperty("ccount", J.s(p, "cparty"));
        v.addProperty("cfocus", J.s(p, "cfocusflag").isEmpty() ? (J.eq(p, "chot", "1") ? "Y" : "N") : J.s(p, "cfocusflag"));
        v.addProperty("cenddays", J.s(p, "cfate"));
        v.addProperty("chost", J.s(c, "chost"));
        v.addProperty("caddres", J.s(p, "ccity"));
        v.addProperty("ceducation", J.s(p, "ceducationid").isEmpty() ? r.store.optionCode("学历要求", J.s(p, "ceducation")) : J.s(p, "ceducationid"));
        v.addProperty("ceducations", J.s(p, "ceducation"));
        v.addProperty("cexpryear", J.s(p, "cexpryearid").isEmpty() ? r.store.optionCode("工作经验", J.s(p, "cexpryear")) : J.s(p, "cexpryearid"));
        v.addProperty("cexpryears", J.s(p, "cexpryear"));
        v.addProperty("cjobmoney", J.s(p, "cjobmoneyid").isEmpty() ? r.store.optionCode("月薪要求", J.s(p, "cjobmoney")) : J.s(p, "cjobmoneyid"));
        v.addProperty("moneys", J.s(p, "cjobmoney"));
        v.addProperty("cfls", J.s(p, "cfls").replace(",", "|"));
        v.addProperty("cjobinf", J.s(p, "jobkind"));
        if (J.s(p, "cotherinf").isEmpty()) v.addProperty("cotherinf", J.s(p, "cjobinf"));
        return v;
    }
}
