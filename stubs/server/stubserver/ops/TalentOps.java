package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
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
 * 后端替身·企业找人才：收到的简历、简历收藏夹、谁看过我与我看过的、推荐与智能匹配、面试邀请与通知、举报。
 * <pre>
 * 读的表：applications（AccountOps.apply：pid jid ccid jjob jcreatedate jisagree）——本区记 jisagree：
 *   "0" 未查阅、"1" 已查阅、"2" 已通知面试、"4" 已拒绝；job_views、resume_views、resume_contacts、reports（DetailsOps）。
 * 本区的表（求职者一方的列表也读它们）：
 * resume_fav_classes 简历收藏夹：id cid jtypename isdefault("1" 默认收藏夹，列表的第一项)
 * resume_favs        收藏的简历（DetailsOps 也读）：id cid pid classid fdate
 * interviews  面试通知（由收到的简历发出）：id cid pid jid aid(投递) ivdate ivdatemore ivaddr notice ccreatedate，
 *             以及求职者“面试通知”列表（JobACKInfo）的字段 ccompanyjobid cjob ctitle caddress cdate cnotice
 * refusals    拒绝通知：id cid pid jid aid jjob ctitle jremark(理由) ccreatedate（JobRefuseNoticeInfo 的字段另有 jcompanyjobid）
 * invites     面试邀请（经理来信）：id ccid pid jcompanyjobid cjob ctitle content ccreatedate cenddate
 *             status("0" 未查阅、"1" 已查阅、"2" 已同意、"3" 已拒绝)
 * 发出时分别给求职者发“面试通知”“拒绝通知”“邀请面试”通知。
 * precision_clicks 精准推广的点击：id ppid(推广) cid pid ddate price（谁记录点击见 PaidOps）
 * </pre>
 */
public class TalentOps {

    public static final String CLASSES = "resume_fav_classes";
    public static final String FAVS = "resume_favs";
    public static final String INTERVIEWS = "interviews";
    public static final String REFUSALS = "refusals";
    public static final String INVITES = "invites";
    static final String[] STATES = {"未查阅", "已查阅", "已通知面试", "", "已拒绝"};

    public static void register(Map<String, Handler> ops) {
        // ---------------------------------------------------------------- 收到的简历
        ops.put("ID-R8001", r -> {
            JsonObject c = r.enterprise();
            String state = r.p("state"), dept = r.p("department");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Store.newestFirst(r.store.whereEq("applications", "ccid", J.s(c, "id")), "jcreatedate")) {
                JsonObject p = r.store.find(Store.PERSONS, J.s(a, "pid"));
                JsonObject job = r.store.find(Store.POSITIONS, J.s(a, "jid"));
                if (p == null || !state.isEmpty() && !J.eq(a, "jisagree", state)) continue;
                if (!r.p("jid").isEmpty() && !J.eq(a, "jid", r.p("jid"))) continue;
                if (!dept.isEmpty() && !(J.eq(job, "cdept", dept) || J.eq(job, "cdept", J.s(r.store.find(CompanyOps.DEPARTMENTS, dept), "cname")))) continue;
                if (!personMatches(r, p)) continue;
                list.add(J.obj("id", J.s(a, "id"), "jpid", J.s(p, "id"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                        "jjob", J.s(a, "jjob"), "jcreatedate", J.s(a, "jcreatedate"), "status", STATES[J.i(a, "jisagree", 0)]));
            }
            return Store.page(list, r, 8);
        });
        ops.put("ID-R8002", r -> {
            List<JsonObject> list = ownApplications(r, r.p("ids"));
            for (JsonObject a : list) r.store.delete("applications", J.s(a, "id"));
            return Reply.ok("删除成功", "");
        });
        // 拒绝（id 为收到的简历）
        ops.put("ID-R8003", r -> {
            JsonObject c = r.enterprise();
            JsonObject a = ownApplications(r, r.p("id")).get(0);
            String reason = r.need("content", "请输入拒绝理由");
            if (J.eq(a, "jisagree", "4")) return Reply.fail("已拒绝过该简历");
            a.addProperty("jisagree", "4");
            r.store.insert(REFUSALS, J.obj("cid", J.s(c, "id"), "pid", J.s(a, "pid"), "jid", J.s(a, "jid"), "aid", J.s(a, "id"),
                    "jcompanyjobid", J.s(a, "jid"), "jjob", J.s(a, "jjob"), "ctitle", J.s(c, "ctitle"), "jremark", reason,
                    "ccreatedate", Store.now()));
            Notices.send(r.store, Store.JOBSEEKER, J.s(a, "pid"), "拒绝通知", J.s(c, "ctitle") + " 婉拒了您的申请", reason,
                    J.obj("cid", J.s(c, "id"), "cname", J.s(c, "ctitle"), "clogo", J.s(c, "clogos"), "jid", J.s(a, "jid"), "cjob", J.s(a, "jjob")));
            return Reply.ok("Y", "");
        });

        // ---------------------------------------------------------------- 简历收藏夹
        ops.put("ID-R8008", r -> classes(r, r.enterprise()));
        ops.put("ID-R8010", r -> classes(r, r.enterprise()));
        // 收藏简历到分类（ressns 为简历，没有时用 jwsns；已收藏的移到该分类）
        ops.put("ID-R8009", r -> {
            JsonObject c = r.enterprise();
            JsonObject k = ownClass(r, c, r.p("classid"));
            List<String> pids = CompanyOps.split(r.p("ressns"));
            if (pids.isEmpty()) pids = CompanyOps.split(r.p("jwsns"));
            if (pids.isEmpty()) return Reply.fail("请至少选择一份简历");
            for (String pid : pids) {
                if (r.store.find(Store.PERSONS, pid) == null) return Reply.fail("简历不存在");
                JsonObject f = fav(r.store, c, pid);
                if (f == null) f = r.store.insert(FAVS, J.obj("cid", J.s(c, "id"), "pid", pid, "fdate", Store.now()));
                f.addProperty("classid", J.s(k, "id"));
            }
            return Reply.ok("收藏成功", "");
        });
        ops.put("ID-R8011", r -> {
            JsonObject c = r.enterprise();
            r.store.insert(CLASSES, J.obj("cid", J.s(c, "id"), "jtypename", className(r, c, ""), "isdefault", "0"));
            return Reply.ok("添加成功", "");
        });
        ops.put("ID-R8012", r -> {
            JsonObject c = r.enterprise();
            JsonObject k = ownClass(r, c, r.p("id"));
            k.addProperty("jtypename", className(r, c, J.s(k, "id")));
            return Reply.ok("修改成功", "");
        });
        // 删除分类：其中的简历移到默认收藏夹
        ops.put("ID-R8013", r -> {
            JsonObject c = r.enterprise();
            JsonObject k = ownClass(r, c, r.p("id"));
            if (J.eq(k, "isdefault", "1")) return Reply.fail("默认收藏夹不能删除");
            JsonObject d = defaultClass(r.store, c);
            for (JsonObject f : r.store.whereEq(FAVS, "classid", J.s(k, "id"))) f.addProperty("classid", J.s(d, "id"));
            r.store.delete(CLASSES, J.s(k, "id"));
            return Reply.ok("删除成功", "");
        });
        // 把收藏的简历（id，逗号分隔）移到另一个分类
        ops.put("ID-R8014", r -> {
            JsonObject c = r.enterprise();
            JsonObject k = ownClass(r, c, r.p("classid"));
            List<JsonObject> favs = ownFavs(r, c, r.p("id"));
            for (JsonObject f : favs) f.addProperty("classid", J.s(k, "id"));
            return Reply.ok("更改成功", "");
        });
        ops.put("ID-R8108", r -> {
            JsonObject c = r.enterprise();
            JsonObject k = ownClass(r, c, r.p("classid"));
            JsonArray a = new JsonArray();
            for (JsonObject f : Store.page(Store.newestFirst(r.store.whereEq(FAVS, "classid", J.s(k, "id")), "fdate"), r, 8)) {
                JsonObject p = Views.person(r.store, r.store.find(Store.PERSONS, J.s(f, "pid")));
                a.add(J.obj("id", J.s(f, "id"), "jcid", J.s(c, "id"), "jpid", J.s(f, "pid"), "jjid", J.s(f, "pid"),
                        "jcreatedate", J.s(f, "fdate"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                        "pjoboffice", J.s(p, "pjoboffice"), "infos", J.s(p, "infos")));
            }
            return a;
        });
        ops.put("ID-R8109", r -> {
            for (JsonObject f : ownFavs(r, r.enterprise(), r.p("ids"))) r.store.delete(FAVS, J.s(f, "id"));
            return Reply.ok("删除成功", "");
        });

        // ---------------------------------------------------------------- 我看过的、谁看过我
        ops.put("ID-R8015", r -> {
            JsonObject c = r.enterprise();
            String state = r.p("state");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Store.newestFirst(r.store.whereEq("resume_views", "cid", J.s(c, "id")), "vdate")) {
                JsonObject p = r.store.find(Store.PERSONS, J.s(v, "pid"));
                if (p == null || !personMatches(r, p)) continue;
                boolean read = !r.store.where("resume_contacts", x -> J.eq(x, "cid", J.s(c, "id")) && J.eq(x, "pid", J.s(p, "id"))).isEmpty();
                if (state.equals("0") && read || state.equals("1") && !read) continue;
                list.add(seen(v, p, read ? "Y" : "N", "", J.s(v, "vdate")));
            }
            return Store.page(list, r, 8);
        });
        ops.put("ID-R8016", r -> {
            JsonObject c = r.enterprise();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Store.newestFirst(r.store.table("job_views"), "vdate")) {
                JsonObject job = r.store.find(Store.POSITIONS, J.s(v, "jid"));
                JsonObject p = r.store.find(Store.PERSONS, J.s(v, "pid"));
                if (job == null || p == null || !J.eq(job, "ccid", J.s(c, "id"))) continue;
                if (!r.p("jid").isEmpty() && !J.eq(job, "id", r.p("jid")) || !personMatches(r, p)) continue;
                list.add(seen(v, p, "", J.s(job, "cjob"), J.s(v, "vdate")));
            }
            return Store.page(list, r, 8);
        });

        // ---------------------------------------------------------------- 推荐简历与智能匹配
        ops.put("ID-R8017", r -> {
            JsonObject c = r.enterprise();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject job : openPositions(r.store, c)) {
                if (!r.p("jid").isEmpty() && !J.eq(job, "id", r.p("jid"))) continue;
                for (JsonObject p : matches(r.store, job)) {
                    if (!personMatches(r, p)) continue;
                    JsonObject v = Views.person(r.store, p);
                    list.add(J.obj("id", J.s(job, "id") + "_" + J.s(p, "id"), "cpid", J.s(p, "id"), "jid", J.s(p, "id"),
                            "cpname", J.s(p, "pperson"), "psex", J.s(p, "psex"), "pmarry", J.s(p, "pmarry"),
                            "infos", J.s(v, "infos"), "jobname", J.s(job, "cjob"), "jobid", J.s(job, "id"),
                            "cadddate", J.s(p, "prefresh")));
                }
            }
            return Store.page(list, r, 8);
        });
        ops.put("ID-R8018", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject job : openPositions(r.store, r.enterprise())) a.add(J.obj("id", J.s(job, "id"), "cjob", J.s(job, "cjob")));
            return a;
        });
        ops.put("ID-R8019", r -> {
            JsonObject c = r.enterprise();
            JsonObject job = r.store.find(Store.POSITIONS, r.p("id"));
            if (job == null || !J.eq(job, "ccid", J.s(c, "id"))) return Reply.fail("职位不存在");
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(matches(r.store, job), r, 8)) {
                JsonObject v = Views.person(r.store, p);
                a.add(J.obj("id", J.s(p, "id"), "jid", J.s(p, "id"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                        "infos", J.s(v, "infos"), "money", J.s(p, "pjobmoney"), "pjobaddress1", J.s(v, "pjobaddress1"),
                        "pjoboffices", J.s(p, "pjoboffice")));
            }
            return a;
        });

        // ---------------------------------------------------------------- 面试邀请（经理来信）
        ops.put("ID-R7024", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject job : Store.page(openPositions(r.store, r.enterprise()), r, 10)) {
                a.add(J.pick(job, "id", "cparty", "cjob", "chot", "cendday"));
            }
            return a;
        });
        ops.put("ID-R8022", r -> {
            JsonObject c = r.enterprise();
            JsonObject job = r.store.find(Store.POSITIONS, r.p("jid"));
            if (job == null || !J.eq(job, "ccid", J.s(c, "id")) || !Views.open(job)) return Reply.fail("请选择邀请职位");
            String content = r.need("content", "请输入邀请内容");
            List<String> pids = CompanyOps.split(r.p("pid"));
            if (pids.isEmpty()) return Reply.fail("请至少选择一份简历");
            for (String pid : pids) {
                JsonObject p = r.store.find(Store.PERSONS, pid);
                if (p == null) return Reply.fail("简历不存在");
                r.store.insert(INVITES, J.obj("ccid", J.s(c, "id"), "pid", pid, "jcompanyjobid", J.s(job, "id"),
                        "cjob", J.s(job, "cjob"), "ctitle", J.s(c, "ctitle"), "content", content, "ccreatedate", Store.now(),
                        "cenddate", J.s(job, "cendday"), "status", "0"));
                Notices.send(r.store, Store.JOBSEEKER, pid, "邀请面试", J.s(c, "ctitle") + " 邀请您面试 " + J.s(job, "cjob"), content,
                        J.obj("cid", J.s(c, "id"), "cname", J.s(c, "ctitle"), "clogo", J.s(c, "clogos"),
                                "jid", J.s(job, "id"), "cjob", J.s(job, "cjob"), "cmoney", J.s(job, "cjobmoney")));
            }
            return Reply.ok("邀请已发送，请等待求职者答复", "");
        });
        ops.put("ID-R8020", r -> {
            JsonObject c = r.enterprise();
            String state = r.p("state");
            String[] texts = {"未被查阅", "已被查阅", "已同意", "已被拒绝"};
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : Store.newestFirst(r.store.whereEq(INVITES, "ccid", J.s(c, "id")), "ccreatedate")) {
                JsonObject p = r.store.find(Store.PERSONS, J.s(i, "pid"));
                if (p == null || !state.isEmpty() && !J.eq(i, "status", state)) continue;
                if (!r.p("jid").isEmpty() && !J.eq(i, "jcompanyjobid", r.p("jid")) || !personMatches(r, p)) continue;
                list.add(J.obj("id", J.s(i, "id"), "cpid", J.s(p, "id"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                        "cjob", J.s(i, "cjob"), "ccreatedate", J.s(i, "ccreatedate"), "status", texts[J.i(i, "status", 0) % 4]));
            }
            return Store.page(list, r, 8);
        });
        ops.put("ID-R8021", r -> deleteOwn(r, INVITES, "ccid"));

        // ---------------------------------------------------------------- 面试通知
        // 上次发的面试通知（发新通知时带出地点、时间与内容）
        ops.put("ID-R8023", r -> {
            List<JsonObject> sent = Store.newestFirst(r.store.whereEq(INTERVIEWS, "cid", J.s(r.enterprise(), "id")), "ccreatedate");
            JsonArray a = new JsonArray();
            if (!sent.isEmpty()) a.add(J.pick(sent.get(0), "ivdate", "ivdatemore", "ivaddr", "notice"));
            return a;
        });
        // 通知面试（id 为收到的简历）
        ops.put("ID-R8024", r -> {
            JsonObject c = r.enterprise();
            JsonObject a = ownApplications(r, r.p("id")).get(0);
            interview(r, c, r.store.insert(INTERVIEWS, J.obj("cid", J.s(c, "id"), "pid", J.s(a, "pid"), "jid", J.s(a, "jid"),
                    "aid", J.s(a, "id"))));
            a.addProperty("jisagree", "2");
            return Reply.ok("Y", "");
        });
        // 重发面试通知（id 为面试通知，逗号分隔）
        ops.put("ID-R8025", r -> {
            JsonObject c = r.enterprise();
            List<JsonObject> list = own(r, INTERVIEWS, "cid", r.p("id"));
            for (JsonObject i : list) interview(r, c, i);
            return Reply.ok("Y", "");
        });
        ops.put("ID-R8026", r -> {
            String cid = J.s(r.enterprise(), "id");
            JsonArray a = new JsonArray();
            a.add(J.obj("name", "interviewCount", "count", r.store.whereEq(INTERVIEWS, "cid", cid).size()));
            a.add(J.obj("name", "refusedCount", "count", r.store.whereEq(REFUSALS, "cid", cid).size()));
            return a;
        });
        ops.put("ID-R8101", r -> sentNotices(r, INTERVIEWS));
        ops.put("ID-R8102", r -> sentNotices(r, REFUSALS));
        ops.put("ID-R8103", r -> deleteOwn(r, INTERVIEWS, "cid"));
        ops.put("ID-R8104", r -> deleteOwn(r, REFUSALS, "cid"));

        // ---------------------------------------------------------------- 举报与推广报告
        ops.put("ID-R8032", r -> {
            JsonObject c = r.enterprise();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : Store.newestFirst(r.store.where("reports", o -> J.eq(o, "reporter_type", Store.ENTERPRISE)
                    && J.eq(o, "reporter", J.s(c, "id"))), "rdate")) {
                JsonObject p = r.store.find(Store.PERSONS, J.s(x, "target"));
                list.add(J.obj("id", J.s(x, "id"), "jcid", J.s(c, "id"), "ctitle", J.s(c, "ctitle"), "jpid", J.s(x, "target"),
                        "pperson", J.s(p, "pperson"), "jwhy", J.s(x, "cause"), "jcreatedate", J.s(x, "rdate"),
                        "jstatus", J.s(x, "status").isEmpty() ? "0" : J.s(x, "status"),
                        "jremark", J.s(x, "remark").isEmpty() ? "待处理" : J.s(x, "remark"),
                        "jmodifydate", J.s(x, "rdate"), "jcount", "1"));
            }
            return Store.page(list, r, 8);
        });
        // 精准推广的点击明细：按日汇总点击次数与费用（起止日期为 yyyy年MM月dd日 或 yyyy-MM-dd）
        ops.put("ID-R9027", r -> {
            JsonObject c = r.enterprise();
            String from = day(r.p("startdate")), to = day(r.p("enddate"));
            Map<String, double[]> days = new java.util.TreeMap<>(Comparator.reverseOrder());
            for (JsonObject k : r.store.where("precision_clicks", o -> J.eq(o, "cid", J.s(c, "id")) && J.eq(o, "ppid", r.p("id")))) {
                String d = Views.day(J.s(k, "ddate"));
                if (!from.isEmpty() && d.compareTo(from) < 0 || !to.isEmpty() && d.compareTo(to) > 0) continue;
                double[] t = days.computeIfAbsent(d, x -> new double[2]);
                t[0]++;
                t[1] += J.d(k, "price", 0);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                list.add(J.obj("id", r.p("id"), "dcreate_date", e.getKey(), "nclick_time", (int) e.getValue()[0],
                        "npay_price", String.format("%.2f", e.getValue()[1])));
            }
            return Store.page(list, r, 8);
        });
    }

    // ------------------------------------------------------------------ 共用

    /** “谁看过我 / 我看过的”的一项（EnterpriseHasSeenMeInfo、EnterpriseHavaEverSeenInfo 的字段） */
    static JsonObject seen(JsonObject view, JsonObject p, String readTel, String job, String date) {
        return J.obj("id", J.s(view, "id"), "jpid", J.s(p, "id"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                "psex1", J.s(p, "psex"), "Job", J.s(p, "pjoboffice"), "jjob", job, "jpersonjobid", J.s(view, "jid"),
                "jreaddate", date, "pjobmoney", J.s(p, "pjobmoney"), "jisreadtel", readTel);
    }

    /** 发（或重发）面试通知：记下时间地点内容，给求职者发“面试通知” */
    static void interview(Req r, JsonObject c, JsonObject i) {
        JsonObject job = r.store.find(Store.POSITIONS, J.s(i, "jid"));
        String date = r.need("date", "请选择面试日期"), time = r.need("time", "请输入具体时间");
        String addr = r.need("address", "请输入面试地点"), notice = r.need("content", "请输入通知内容");
        for (Object[] kv : new Object[][]{{"ivdate", date}, {"ivdatemore", time}, {"ivaddr", addr}, {"notice", notice},
                {"ccreatedate", Store.now()}, {"ccompanyjobid", J.s(i, "jid")}, {"cjob", J.s(job, "cjob")},
                {"ctitle", J.s(c, "ctitle")}, {"caddress", addr}, {"cdate", date + " " + time}, {"cnotice", notice}}) {
            i.addProperty((String) kv[0], (String) kv[1]);
        }
        Notices.send(r.store, Store.JOBSEEKER, J.s(i, "pid"), "面试通知", J.s(c, "ctitle") + " 通知您面试 " + J.s(job, "cjob"),
                date + " " + time + "，" + addr + "。" + notice,
                J.obj("cid", J.s(c, "id"), "cname", J.s(c, "ctitle"), "clogo", J.s(c, "clogos"), "jid", J.s(i, "jid"),
                        "cjob", J.s(job, "cjob"), "sremark", J.s(i, "id")));
    }

    /** 已发的面试通知或拒绝通知（EnterpriseHavaInterviewNoticeInfo），按职位、简历条件与职位状态筛选 */
    static List<JsonObject> sentNotices(Req r, String table) {
        JsonObject c = r.enterprise();
        String state = r.p("state");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Store.newestFirst(r.store.whereEq(table, "cid", J.s(c, "id")), "ccreatedate")) {
            JsonObject p = r.store.find(Store.PERSONS, J.s(n, "pid"));
            JsonObject job = r.store.find(Store.POSITIONS, J.s(n, "jid"));
            if (p == null || !r.p("jid").isEmpty() && !J.eq(n, "jid", r.p("jid")) || !personMatches(r, p)) continue;
            if (state.equals("有效") && !Views.open(job) || state.equals("过期") && (job == null || Views.open(job))
                    || state.equals("未审核") && !J.eq(job, "rstatus", "0")) continue;
            list.add(J.obj("id", J.s(n, "id"), "pid", J.s(p, "id"), "pperson", J.s(p, "pperson"), "psex", J.s(p, "psex"),
                    "cjob", J.s(job, "cjob").isEmpty() ? J.s(n, "jjob") : J.s(job, "cjob"),
                    "ccreatedate", J.s(n, "ccreatedate"), "cdate", J.s(n, "cdate")));
        }
        return Store.page(list, r, 8);
    }

    /**
     * 简历是否符合筛选：reqsex（1/男、2/女，0 或不限为不限）、expscale 工作经验与 exprup（"1" 为以上）、
     * learn 学历、reqmoney 月薪与 moneyUp（"1" 为以上）、keyword 姓名。选项值可为编码或名字。
     */
    static boolean personMatches(Req r, JsonObject p) {
        String sex = r.store.optionName("性别要求", r.p("reqsex"));
        if (!sex.isEmpty() && !sex.equals("不限") && !J.eq(p, "psex", sex)) return false;
        if (!atLeast(r.store, "工作经验", r.p("expscale"), J.s(p, "pexpryears"), r.p("exprup").equals("1"))) return false;
        if (!atLeast(r.store, "学历要求", r.p("learn"), J.s(p, "pdegree"), false)) return false;
        if (!atLeast(r.store, "月薪要求", r.p("reqmoney"), J.s(p, "pjobmoney"), r.p("moneyUp").equals("1"))) return false;
        return Store.matches(r.p("keyword"), p, "pperson");
    }

    /** 人的选项值 have 是否符合所选 want（不限或空为符合；up 时在列表里不低于它即可） */
    static boolean atLeast(Store s, String list, String want, String have, boolean up) {
        String name = s.optionName(list, want);
        if (name.isEmpty() || name.equals("不限")) return true;
        if (!up) return name.equals(have);
        int w = s.optionIndex(list, name), h = s.optionIndex(list, have);
        return w >= 0 && h >= w;
    }

    /**
     * 智能匹配：公开的简历按与职位要求的相符程度排序。须意向类别（或意向职位名）相符、性别符合、
     * 学历与工作经验不低于要求；意向城市相同、期望月薪不高于职位所给的排在前面。
     */
    static List<JsonObject> matches(Store s, JsonObject job) {
        List<Object[]> scored = new ArrayList<>();
        for (JsonObject p : s.table(Store.PERSONS)) {
            if (!Views.visible(p)) continue;
            boolean type = CompanyOps.split(J.s(p, "pjobtypeid")).contains(J.s(job, "cjobtype"));
            boolean name = !J.s(job, "cjob").isEmpty() && (J.s(p, "pjoboffice").contains(J.s(job, "cjob")) || J.s(job, "cjob").contains(J.s(p, "pjoboffice")) && !J.s(p, "pjoboffice").isEmpty());
            if (!type && !name) continue;
            String sex = J.s(job, "csex");
            if (!sex.isEmpty() && !sex.equals("不限") && !J.eq(p, "psex", sex)) continue;
            if (!atLeast(s, "学历要求", J.s(job, "ceducation"), J.s(p, "pdegree"), true)) continue;
            if (!atLeast(s, "工作经验", J.s(job, "cexpryear"), J.s(p, "pexpryears"), true)) continue;
            int score = (type ? 40 : 0) + (name ? 30 : 0);
            if (J.eq(p, "pjobcity", J.s(job, "ccity"))) score += 20;
            int want = s.optionIndex("月薪要求", J.s(p, "pjobmoney")), give = s.optionIndex("月薪要求", J.s(job, "cjobmoney"));
            if (want >= 0 && give >= 0 && want <= give) score += 10;
            scored.add(new Object[]{score, p});
        }
        scored.sort(Comparator.comparing((Object[] o) -> (Integer) o[0]).reversed()
                .thenComparing(o -> J.s((JsonObject) o[1], "prefresh"), Comparator.reverseOrder()));
        List<JsonObject> list = new ArrayList<>();
        for (Object[] o : scored) list.add((JsonObject) o[1]);
        return list;
    }

    /** 本企业在招的职位（新刷新的在前） */
    static List<JsonObject> openPositions(Store s, JsonObject c) {
        return Store.newestFirst(s.where(Store.POSITIONS, p -> J.eq(p, "ccid", J.s(c, "id")) && Views.open(p)), "crefresh");
    }

    /** 收藏夹列表（EnterpriseResumeCollectInfo：id jtypename count），默认收藏夹在前 */
    static JsonArray classes(Req r, JsonObject c) {
        JsonObject d = defaultClass(r.store, c);
        List<JsonObject> list = new ArrayList<>();
        list.add(d);
        for (JsonObject k : r.store.whereEq(CLASSES, "cid", J.s(c, "id"))) if (k != d) list.add(k);
        JsonArray a = new JsonArray();
        for (JsonObject k : list) {
            a.add(J.obj("id", J.s(k, "id"), "jtypename", J.s(k, "jtypename"), "jpid", "",
                    "count", String.valueOf(r.store.whereEq(FAVS, "classid", J.s(k, "id")).size())));
        }
        return a;
    }

    /** 企业的默认收藏夹（没有时建一个） */
    static JsonObject defaultClass(Store s, JsonObject c) {
        for (JsonObject k : s.whereEq(CLASSES, "cid", J.s(c, "id"))) if (J.eq(k, "isdefault", "1")) return k;
        return s.insert(CLASSES, J.obj("cid", J.s(c, "id"), "jtypename", "默认收藏夹", "isdefault", "1"));
    }

    static JsonObject ownClass(Req r, JsonObject c, String id) {
        JsonObject k = r.store.find(CLASSES, id);
        if (k == null || !J.eq(k, "cid", J.s(c, "id"))) throw new Fail("请选择收藏夹分类");
        return k;
    }

    /** 分类名称：必填，不与本企业别的分类重名 */
    static String className(Req r, JsonObject c, String selfId) {
        String name = r.need("name", "请输入分类名称");
        for (JsonObject k : r.store.whereEq(CLASSES, "cid", J.s(c, "id"))) {
            if (J.eq(k, "jtypename", name) && !J.eq(k, "id", selfId)) throw new Fail("该分类已存在");
        }
        return name;
    }

    static JsonObject fav(Store s, JsonObject c, String pid) {
        for (JsonObject f : s.whereEq(FAVS, "cid", J.s(c, "id"))) if (J.eq(f, "pid", pid)) return f;
        return null;
    }

    static List<JsonObject> ownFavs(Req r, JsonObject c, String ids) {
        return own(r, FAVS, "cid", ids);
    }

    static List<JsonObject> ownApplications(Req r, String ids) {
        return own(r, "applications", "ccid", ids);
    }

    /** 表里编号在 ids（逗号分隔）中、属于登录企业（字段 owner）的记录；一条也没有时失败 */
    static List<JsonObject> own(Req r, String table, String owner, String ids) {
        String cid = J.s(r.enterprise(), "id");
        List<JsonObject> list = new ArrayList<>();
        for (String id : CompanyOps.split(ids)) {
            JsonObject o = r.store.find(table, id);
            if (o != null && J.eq(o, owner, cid)) list.add(o);
        }
        if (list.isEmpty()) throw new Fail("请至少选择一条记录");
        return list;
    }

    static Reply deleteOwn(Req r, String table, String owner) {
        for (JsonObject o : own(r, table, owner, r.p("ids"))) r.store.delete(table, J.s(o, "id"));
        return Reply.ok("删除成功", "");
    }

    /** “2024年05月01日”或“2024-05-01”→“2024-05-01”，空为空 */
    static String day(String s) {
        return s.replace("年", "-").replace("月", "-").replace("日", "").trim();
    }
}
