package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·求职者页面：记录、收藏、推荐与账号。读别区记下的表（投递 applications、看过的职位 job_views、
 * 企业看过的简历 resume_views / resume_contacts、关注与屏蔽 company_follows / company_blocks、职位收藏
 * job_fav_classes / job_favs、提问 questions、面试通知 interviews、拒绝通知 refusals、面试邀请 invites）。
 * 求职者在自己的列表里删除一条时只给记录记上 phidden="1"（企业一方照旧看得到）。本区的表：
 * <pre>
 * job_recommend_hidden 求职者删掉的推荐职位：id pid jid
 * resume_sends         外发的简历：id pid email jjob jcompany jsenddate
 * </pre>
 * 求职者记录另记 psubscribe（邮件订阅 Y/N）、pcancel（"F" 注销审核中）。
 */
public class SeekerOps {

    public static final String RECOMMEND_HIDDEN = "job_recommend_hidden";
    public static final String SENDS = "resume_sends";
    static final String[] LETTER_STATES = {"未查阅", "已查阅", "已同意", "已拒绝"};

    public static void register(Map<String, Handler> ops) {
        // ---------------------------------------------------------------- 记录
        // 申请记录（state 为 jisagree）
        ops.put("ID-R6001", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : mine(r, "applications", pid, "jcreatedate", x -> r.p("state").isEmpty() || J.eq(x, "jisagree", r.p("state")))) {
                JsonObject c = r.store.find(Store.COMPANIES, J.s(a, "ccid"));
                list.add(J.obj("id", J.s(a, "id"), "jcompanyjobid", J.s(a, "jid"), "jjob", J.s(a, "jjob"), "ctitle", J.s(c, "ctitle"),
                        "jcreatedate", J.s(a, "jcreatedate"), "jisagree", J.s(a, "jisagree").isEmpty() ? "0" : J.s(a, "jisagree")));
            }
            return page(list, r);
        });
        ops.put("ID-R6002", r -> hide(r, "applications"));
        // 浏览过的职位（同一职位只列最近一次）
        ops.put("ID-R6003", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<JsonObject> list = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject v : mine(r, "job_views", pid, "vdate", x -> true)) {
                if (!seen.add(J.s(v, "jid"))) continue;
                JsonObject job = r.store.find(Store.POSITIONS, J.s(v, "jid"));
                if (job == null) continue;
                JsonObject c = r.store.find(Store.COMPANIES, J.s(job, "ccid"));
                list.add(J.obj("jcompanyjobid", J.s(job, "id"), "jjob", J.s(job, "cjob"), "ctitle", J.s(c, "ctitle"),
                        "jreaddate", J.s(v, "vdate")));
            }
            return page(list, r);
        });
        // 谁看过我（stype：Y 已查看联系方式，N 未查看）
        ops.put("ID-R6004", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Store.newestFirst(r.store.whereEq("resume_views", "pid", pid), "vdate")) {
                String cid = J.s(v, "cid");
                boolean tel = !r.store.where("resume_contacts", x -> J.eq(x, "pid", pid) && J.eq(x, "cid", cid)).isEmpty();
                if (!r.p("stype").isEmpty() && !r.p("stype").equals(tel ? "Y" : "N")) continue;
                list.add(J.obj("jcid", cid, "ctitle", J.s(r.store.find(Store.COMPANIES, cid), "ctitle"), "jreaddate", J.s(v, "vdate"),
                        "jisreadtel", tel ? "Y" : "N"));
            }
            return page(list, r);
        });
        // 经理来信（面试邀请；state 为状态）
        ops.put("ID-R6005", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : mine(r, TalentOps.INVITES, pid, "ccreatedate", x -> r.p("state").isEmpty() || J.eq(x, "status", r.p("state")))) {
                JsonObject v = J.pick(i, "id", "ccid", "jcompanyjobid", "cjob", "ctitle", "ccreatedate", "cenddate");
                boolean expired = !J.s(i, "cenddate").isEmpty() && Store.daysSince(J.s(i, "cenddate")) > 0;
                v.addProperty("rulestatus", expired ? "Y" : "N");
                v.addProperty("statuss", LETTER_STATES[Math.min(3, J.i(i, "status", 0))]);
                list.add(v);
            }
            return page(list, r);
        });
        ops.put("ID-R6006", r -> hide(r, TalentOps.INVITES));
        // 同意、拒绝面试邀请（告诉企业）
        ops.put("ID-R6007", r -> answerInvite(r, "2", ""));
        ops.put("ID-R6008", r -> answerInvite(r, "3", r.need("content", "请输入拒绝理由")));
        // 收到的面试通知
        ops.put("ID-R6009", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : mine(r, TalentOps.INTERVIEWS, J.s(r.jobseeker(), "id"), "ccreatedate", x -> !J.s(x, "cnotice").isEmpty())) {
                list.add(J.pick(i, "id", "ccompanyjobid", "cjob", "ctitle", "caddress", "cdate", "cnotice"));
            }
            return page(list, r);
        });
        ops.put("ID-R6010", r -> hide(r, TalentOps.INTERVIEWS));
        // 被拒绝通知（keyword 搜职位或企业名）
        ops.put("ID-R6011", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject i : mine(r, TalentOps.REFUSALS, J.s(r.jobseeker(), "id"), "ccreatedate",
                    x -> Store.matches(r.p("keyword"), x, "jjob", "ctitle"))) {
                list.add(J.pick(i, "id", "jcompanyjobid", "jjob", "ctitle", "jremark"));
            }
            return page(list, r);
        });
        ops.put("ID-R6012", r -> hide(r, TalentOps.REFUSALS));

        // ---------------------------------------------------------------- 推荐与匹配
        // 推荐职位：按简历的求职意向（职位类别或意向职位名）找在招的职位
        ops.put("ID-R6013", r -> {
            JsonObject p = r.jobseeker();
            String pid = J.s(p, "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject job : matching(r.store, p, false)) {
                if (!r.store.where(RECOMMEND_HIDDEN, h -> J.eq(h, "pid", pid) && J.eq(h, "jid", J.s(job, "id"))).isEmpty()) continue;
                JsonObject c = r.store.find(Store.COMPANIES, J.s(job, "ccid"));
                list.add(J.obj("id", J.s(job, "id"), "pjobname", J.s(job, "cjob"), "pcname", J.s(c, "ctitle"),
                        "padddate", Views.day(J.s(job, "ccreatedate"))));
            }
            return page(list, r);
        });
        ops.put("ID-R6014", r -> {
            String pid = J.s(r.jobseeker(), "id");
            for (String jid : ids(r)) r.store.insert(RECOMMEND_HIDDEN, J.obj("pid", pid, "jid", jid));
            return Reply.ok("删除成功", "");
        });
        // 自动匹配：意向职位且在意向城市的职位
        ops.put("ID-R6015", r -> {
            JsonObject p = r.jobseeker();
            if (!J.eq(p, "id", r.p("id"))) return Reply.fail("简历不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject job : matching(r.store, p, true)) {
                list.add(J.pick(Views.position(r.store, job), "id", "cjob", "ctitle", "caddress", "ceducation", "cexpryear", "cjobmoney"));
            }
            return page(list, r);
        });
        // 我的咨询（stype：Y 已回复，N 未回复）
        ops.put("ID-R6016", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : mine(r, "questions", J.s(r.jobseeker(), "id"), "jcreate",
                    x -> r.p("stype").isEmpty() || r.p("stype").equals(J.s(x, "janswer").isEmpty() ? "N" : "Y"))) {
                JsonObject v = J.pick(q, "jqustion", "jcreate", "janswer", "nanswer");
                v.addProperty("ctitle", J.s(r.store.find(Store.COMPANIES, J.s(q, "cid")), "ctitle"));
                list.add(v);
            }
            return page(list, r);
        });

        // ---------------------------------------------------------------- 收藏
        // 职位收藏夹（count 为其中的职位数）
        ops.put("ID-R6017", r -> {
            String pid = J.s(r.jobseeker(), "id");
            JsonArray a = new JsonArray();
            for (JsonObject c : r.store.whereEq(DetailsOps.JOB_FAV_CLASSES, "pid", pid)) {
                int n = r.store.where(DetailsOps.JOB_FAVS, f -> J.eq(f, "pid", pid) && J.eq(f, "classid", J.s(c, "id"))).size();
                a.add(J.obj("id", J.s(c, "id"), "jpid", pid, "jtypename", J.s(c, "jtypename"), "count", String.valueOf(n)));
            }
            return a;
        });
        ops.put("ID-R6018", r -> {
            String pid = J.s(r.jobseeker(), "id");
            String name = r.need("name", "请输入分类名称");
            if (!r.store.where(DetailsOps.JOB_FAV_CLASSES, c -> J.eq(c, "pid", pid) && J.eq(c, "jtypename", name)).isEmpty()) {
                return Reply.fail("该分类已存在");
            }
            r.store.insert(DetailsOps.JOB_FAV_CLASSES, J.obj("pid", pid, "jtypename", name));
            return Reply.ok("Y", "");
        });
        ops.put("ID-R6019", r -> {
            JsonObject c = ownClass(r);
            J.put(c, "jtypename", r.need("name", "请输入分类名称"));
            return Reply.ok("Y", "");
        });
        // 删除收藏夹连同其中的职位
        ops.put("ID-R6020", r -> {
            JsonObject c = ownClass(r);
            r.store.deleteWhere(DetailsOps.JOB_FAVS, f -> J.eq(f, "classid", J.s(c, "id")));
            r.store.delete(DetailsOps.JOB_FAV_CLASSES, J.s(c, "id"));
            return Reply.ok("Y", "");
        });
        // 收藏夹里的职位
        ops.put("ID-R6021", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : mine(r, DetailsOps.JOB_FAVS, pid, "fdate", x -> J.eq(x, "classid", r.p("classid")))) {
                JsonObject job = r.store.find(Store.POSITIONS, J.s(f, "jid"));
                if (job == null) continue;
                JsonObject v = Views.position(r.store, job);
                list.add(J.obj("id", J.s(f, "id"), "jjid", J.s(job, "id"), "cjob", J.s(job, "cjob"), "ctitle", J.s(v, "ctitle"),
                        "moneys", J.s(v, "moneys"), "jcreatedate", Views.day(J.s(f, "fdate")), "jenddate", J.s(job, "cendday")));
            }
            return page(list, r);
        });
        ops.put("ID-R6022", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<String> ids = ids(r);
            int n = r.store.deleteWhere(DetailsOps.JOB_FAVS, f -> J.eq(f, "pid", pid) && ids.contains(J.s(f, "id")));
            return n > 0 ? Reply.ok("取消收藏成功", "") : Reply.fail("取消收藏失败");
        });
        // 关注的企业：msg 为 关注的企业数|这些企业在招的职位数
        ops.put("ID-R6023", r -> {
            List<JsonObject> follows = r.store.whereEq("company_follows", "pid", J.s(r.jobseeker(), "id"));
            return Reply.ok(follows.size() + "|" + followedPositions(r.store, follows).size(), "");
        });
        ops.put("ID-R6101", r -> {
            String pid = J.s(r.jobseeker(), "id");
            JsonArray a = new JsonArray();
            for (JsonObject f : Store.newestFirst(r.store.whereEq("company_follows", "pid", pid), "fdate")) {
                a.add(J.obj("id", J.s(f, "id"), "jcid", J.s(f, "cid"), "jpid", pid,
                        "ctitle", J.s(r.store.find(Store.COMPANIES, J.s(f, "cid")), "ctitle"), "jcreate", Views.day(J.s(f, "fdate"))));
            }
            return a;
        });
        ops.put("ID-R6102", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<String> ids = ids(r);
            int n = r.store.deleteWhere("company_follows", f -> J.eq(f, "pid", pid) && ids.contains(J.s(f, "id")));
            return n > 0 ? Reply.ok("取消关注成功", "") : Reply.fail("取消关注失败");
        });
        ops.put("ID-R6103", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject job : followedPositions(r.store, r.store.whereEq("company_follows", "pid", J.s(r.jobseeker(), "id")))) {
                a.add(J.obj("cjob", J.s(job, "cjob"), "ctitle", J.s(r.store.find(Store.COMPANIES, J.s(job, "ccid")), "ctitle"),
                        "ccreatedate", J.s(job, "ccreatedate")));
            }
            return a;
        });
        // 屏蔽的企业
        ops.put("ID-R6024", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : Store.newestFirst(r.store.whereEq("company_blocks", "pid", J.s(r.jobseeker(), "id")), "bdate")) {
                list.add(J.obj("id", J.s(b, "id"), "scid", J.s(b, "cid"),
                        "ctitle", J.s(r.store.find(Store.COMPANIES, J.s(b, "cid")), "ctitle"), "sdate", Views.day(J.s(b, "bdate"))));
            }
            return page(list, r);
        });
        ops.put("ID-R6025", r -> {
            String pid = J.s(r.jobseeker(), "id");
            List<String> ids = ids(r);
            int n = r.store.deleteWhere("company_blocks", b -> J.eq(b, "pid", pid) && ids.contains(J.s(b, "id")));
            return n > 0 ? Reply.ok("取消屏蔽成功", "") : Reply.fail("取消屏蔽失败");
        });

        // ---------------------------------------------------------------- 外发简历与薪酬
        ops.put("ID-R5034", r -> {
            JsonObject p = r.jobseeker();
            if (!ResumeOps.hasResume(p)) return Reply.fail("您还没有创建简历");
            r.store.insert(SENDS, J.obj("pid", J.s(p, "id"), "email", r.need("email", "请输入邮箱"), "jjob", r.p("cjob"),
                    "jcompany", r.p("ctitle"), "jsenddate", Store.now()));
            return Reply.ok("Y", "");
        });
        ops.put("ID-R5035", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : Store.newestFirst(r.store.whereEq(SENDS, "pid", J.s(r.jobseeker(), "id")), "jsenddate")) {
                list.add(J.pick(s, "jcompany", "jjob", "jsenddate"));
            }
            return page(list, r);
        });
        // 薪酬查询：msg 为该类别（与城市）在招职位在 6 个月薪段的个数，逗号分隔
        ops.put("ID-R5036", r -> {
            String type = r.need("cjobtype", "请选择职位类别");
            List<String> types = Store.idsUnder(Store.findInTree(r.store.ref("positionCategories"), "class2", "lists", type), "class2", "lists");
            List<String> cities = r.p("city").isEmpty() ? null
                    : Store.idsUnder(Store.findInTree(r.store.ref("regions"), "class2", "lists", r.p("city")), "class2", "lists");
            int[] bins = new int[6];
            int total = 0;
            for (JsonObject job : r.store.where(Store.POSITIONS, Views::open)) {
                if (!types.contains(J.s(job, "cjobtype")) || cities != null && !cities.contains(J.s(job, "ccity"))) continue;
                int low = lowSalary(J.s(job, "cjobmoney"));
                if (low < 0) continue;
                int[] edges = {1500, 2000, 2500, 3000, 4000};
                int k = 0;
                while (k < edges.length && low >= edges[k]) k++;
                bins[k]++;
                total++;
            }
            if (total == 0) return Reply.fail("暂无该职位的薪酬数据");
            StringBuilder b = new StringBuilder();
            for (int k = 0; k < bins.length; k++) b.append(k == 0 ? "" : ",").append(bins[k]);
            return Reply.ok(b.toString(), "");
        });

        // ---------------------------------------------------------------- 邮件订阅与账号
        ops.put("ID-R3027", r -> Reply.ok(J.eq(r.jobseeker(), "psubscribe", "Y") ? "Y" : "N", ""));
        ops.put("ID-R3028", r -> {
            J.put(r.jobseeker(), "psubscribe", r.p("state").equals("Y") ? "Y" : "N");
            return Reply.ok("保存成功", "");
        });
        // 修改密码（密码为 App 加密后的文本）
        ops.put("ID-R1013", r -> {
            JsonObject p = r.jobseeker();
            if (!J.eq(p, "pwd", r.need("oldpwd", "请输入原密码"))) return Reply.fail("原密码错误");
            String pwd = r.need("newpwd", "请输入新密码");
            if (!pwd.equals(r.p("newpwd2"))) return Reply.fail("两次输入的密码不一致");
            J.put(p, "pwd", pwd);
            return Reply.ok("修改密码成功", "");
        });
        ops.put("ID-R1015", r -> {
            J.put(r.jobseeker(), "pwd", r.need("newpwd", "请输入新密码"));
            return Reply.ok("修改密码成功", "");
        });
        // 修改账号（登录名）
        ops.put("ID-R1016", r -> {
            JsonObject p = r.jobseeker();
            String account = r.need("account", "请输入新账号");
            if (!account.equals(r.p("account2"))) return Reply.fail("两次输入的账号不一致");
            JsonObject other = r.store.findAccount(account, Store.JOBSEEKER);
            if (other != null && other != p) return Reply.fail("该账号已被注册");
            J.put(p, "uname", account);
            return Reply.ok("修改账号成功", "");
        });
        // 注销账号：申请后待审核（msg：N 未申请，F 审核中）
        ops.put("ID-R1022", r -> {
            JsonObject p = r.jobseeker();
            if (J.eq(p, "pcancel", "F")) return Reply.fail("注销审核中，请等待系统审核");
            J.put(p, "pcancel", "F");
            J.put(p, "pcanceldate", Store.now());
            return Reply.ok("Y", "");
        });
        ops.put("ID-R1023", r -> Reply.ok(J.eq(r.jobseeker(), "pcancel", "F") ? "F" : "N", ""));
    }

    /** 某表里属于求职者 pid、未被他删掉且符合条件的记录，新的在前 */
    static List<JsonObject> mine(Req r, String table, String pid, String dateField, Predicate<JsonObject> p) {
        return Store.newestFirst(r.store.where(table, x -> J.eq(x, "pid", pid) && !J.eq(x, "phidden", "1") && p.test(x)), dateField);
    }

    static JsonArray page(List<JsonObject> list, Req r) {
        return J.arr(Store.page(list, r, 8));
    }

    /** 表单里以逗号分隔的 ids */
    static List<String> ids(Req r) {
        List<String> ids = new ArrayList<>();
        for (String s : r.p("ids").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        return ids;
    }

    /** 求职者从自己的列表里删除：记 phidden */
    static Reply hide(Req r, String table) {
        String pid = J.s(r.jobseeker(), "id");
        int n = 0;
        for (String id : ids(r)) {
            JsonObject x = r.store.find(table, id);
            if (x != null && J.eq(x, "pid", pid)) {
                x.addProperty("phidden", "1");
                n++;
            }
        }
        return n > 0 ? Reply.ok("删除成功", "") : Reply.fail("删除失败");
    }

    /** 同意或拒绝面试邀请，并通知企业 */
    static Object answerInvite(Req r, String status, String reason) {
        JsonObject p = r.jobseeker();
        JsonObject i = r.store.find(TalentOps.INVITES, r.p("id"));
        if (i == null || !J.eq(i, "pid", J.s(p, "id"))) return Reply.fail("邀请不存在");
        if (J.i(i, "status", 0) >= 2) return Reply.fail("该邀请已处理过");
        i.addProperty("status", status);
        i.addProperty("reason", reason);
        boolean agree = status.equals("2");
        JsonObject job = r.store.find(Store.POSITIONS, J.s(i, "jcompanyjobid"));
        if (agree && job != null) AccountOps.apply(r.store, p, job);
        Notices.send(r.store, Store.ENTERPRISE, J.s(i, "ccid"), agree ? "同意通知" : "拒绝通知",
                J.s(p, "pperson") + (agree ? " 同意了您的面试邀请" : " 拒绝了您的面试邀请"), agree ? J.s(i, "cjob") : reason,
                J.obj("pid", J.s(p, "id"), "pname", J.s(p, "pperson"), "jid", J.s(i, "jcompanyjobid"), "cjob", J.s(i, "cjob")));
        return Reply.ok("Y", "");
    }

    /** 自己的职位收藏夹（id），不是时失败 */
    static JsonObject ownClass(Req r) {
        JsonObject c = r.store.find(DetailsOps.JOB_FAV_CLASSES, r.p("id"));
        if (c == null || !J.eq(c, "pid", J.s(r.jobseeker(), "id"))) throw new stubserver.Fail("分类不存在");
        return c;
    }

    /** 合乎求职意向的在招职位（新的在前）：职位类别在意向类别里（或职位名含意向职位名）；inCity 时还须在意向城市 */
    static List<JsonObject> matching(Store s, JsonObject p, boolean inCity) {
        List<String> types = new ArrayList<>();
        for (String t : J.s(p, "pjobtypeid").split(",")) {
            if (!t.trim().isEmpty()) types.addAll(Store.idsUnder(Store.findInTree(s.ref("positionCategories"), "class2", "lists", t.trim()), "class2", "lists"));
        }
        String office = J.s(p, "pjoboffice");
        List<String> cities = Store.idsUnder(Store.findInTree(s.ref("regions"), "class2", "lists", J.s(p, "pjobcity")), "class2", "lists");
        List<JsonObject> list = new ArrayList<>();
        if (types.isEmpty() && office.isEmpty()) return list;
        for (JsonObject job : Store.newestFirst(s.where(Store.POSITIONS, Views::open), "ccreatedate")) {
            boolean fits = types.contains(J.s(job, "cjobtype")) || !office.isEmpty() && Arrays.stream(office.split(","))
                    .anyMatch(o -> !o.trim().isEmpty() && J.s(job, "cjob").contains(o.trim()));
            if (fits && (!inCity || cities.isEmpty() || cities.contains(J.s(job, "ccity")))) list.add(job);
        }
        return list;
    }

    /** 关注的企业在招的职位，新的在前 */
    static List<JsonObject> followedPositions(Store s, List<JsonObject> follows) {
        Set<String> cids = new LinkedHashSet<>();
        for (JsonObject f : follows) cids.add(J.s(f, "cid"));
        return Store.newestFirst(s.where(Store.POSITIONS, j -> Views.open(j) && cids.contains(J.s(j, "ccid"))), "ccreatedate");
    }

    /** 月薪文字的下限（"5000-8000" → 5000，"2000以下" → 0），面议等为 -1 */
    public static int lowSalary(String money) {
        if (money.endsWith("以下")) return 0;
        Matcher m = Pattern.compile("\\d+").matcher(money);
        return m.find() ? Integer.parseInt(m.group()) : -1;
    }
}
