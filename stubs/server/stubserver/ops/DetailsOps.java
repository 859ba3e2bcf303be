package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Fail;
import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·详情、聊天与视频面试：职位、企业、简历页。
 * <pre>
 * 用到的表（其他业务区的列表也读它们）：
 * applications   见 AccountOps.apply（投递）
 * chats          见 InfoOps；本区另记 scontent_type(文本/简历/职位/位置/视频) jid
 * job_fav_classes 求职者的职位收藏夹：id pid jtypename
 * job_favs       收藏的职位：id pid jid classid fdate
 * job_views      求职者看过的职位：id pid jid vdate
 * greets         求职者向职位打过的招呼：id pid jid cid gdate
 * company_follows 关注的企业：id pid cid fdate
 * company_blocks 屏蔽的企业：id pid cid bdate
 * questions      向企业的提问：id cid pid jqustion jcreate janswer nanswer(回复时间)
 * reports        举报：id kind(企业/求职者/简历) target reporter_type reporter cause content rdate
 * resume_views   企业看过的简历：id cid pid vdate（SearchOps 读）
 * resume_contacts 企业查看过联系方式的简历：id cid pid vdate
 * resume_favs    企业收藏的简历：id cid pid classid fdate
 * 企业会员（查看联系方式）读 companies 的 viptype("按月"/"按量") vipend(到期日) vipcount(剩余次数)，见 PaidOps。
 * </pre>
 */
public class DetailsOps {

    public static final String CHATS = "chats";
    public static final String JOB_FAV_CLASSES = "job_fav_classes";
    public static final String JOB_FAVS = "job_favs";

    public static void register(Map<String, Handler> ops) {
        // ---------------------------------------------------------------- 职位详情
        // 职位详情（id 职位）
        ops.put("ID-R4001", r -> positionDetail(r));
        // 相似职位（同类别、在招），每次换一批
        ops.put("ID-R4002", r -> {
            JsonObject p = r.store.get(Store.POSITIONS, r.p("id"), "职位不存在");
            List<JsonObject> same = r.store.where(Store.POSITIONS, o -> Views.open(o) && !J.eq(o, "id", J.s(p, "id"))
                    && J.eq(o, "cjobtype", J.s(p, "cjobtype")));
            if (same.isEmpty()) {
                same = r.store.where(Store.POSITIONS, o -> Views.open(o) && !J.eq(o, "id", J.s(p, "id")));
            }
            same = Store.newestFirst(same, "crefresh");
            int size = 5;
            int batch = J.i(p, "recommend_batch", 0);
            int from = same.size() <= size ? 0 : (batch * size) % same.size();
            p.addProperty("recommend_batch", String.valueOf(batch + 1));
            JsonArray a = new JsonArray();
            for (int k = 0; k < Math.min(size, same.size()); k++) {
                JsonObject o = same.get((from + k) % same.size());
                JsonObject c = r.store.find(Store.COMPANIES, J.s(o, "ccid"));
                a.add(J.obj("id", J.s(o, "id"), "cjob", J.s(o, "cjob"), "ctitle", J.s(c, "ctitle"), "money", J.s(o, "cjobmoney")));
            }
            return a;
        });
        // 精准推广职位（按职位类别）：推广中的职位（表 precision_promotions：jid status("1" 推广中)）
        ops.put("ID-R4003", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject pp : r.store.whereEq("precision_promotions", "status", "1")) {
                JsonObject o = r.store.find(Store.POSITIONS, J.s(pp, "jid"));
                if (o == null || !Views.open(o) || !J.eq(o, "cjobtype", r.p("cjobtype"))) continue;
                JsonObject c = r.store.find(Store.COMPANIES, J.s(o, "ccid"));
                a.add(J.obj("jid", J.s(o, "id"), "cjob", J.s(o, "cjob"), "ctitle", J.s(c, "ctitle"), "money", J.s(o, "cjobmoney")));
            }
            return a;
        });
        // 申请职位（投递简历）
        ops.put("ID-R4004", r -> {
            JsonObject p = r.jobseeker();
            JsonObject job = r.store.get(Store.POSITIONS, r.p("jid"), "职位不存在");
            if (!hasResume(p)) throw new Fail("无简历|请先创建简历");
            if (J.eq(p, "pjobstatus", "0")) return new Reply("P", "您的简历处于完全屏蔽状态", "");
            if (!Views.open(job)) throw new Fail("该职位已停止招聘");
            if (applied(r.store, p, job)) throw new Fail("您已经申请过该职位，请耐心等待企业回复");
            AccountOps.apply(r.store, p, job);
            return Reply.ok("申请成功，请耐心等待企业回复|", "");
        });
        // 取消收藏职位
        ops.put("ID-R4005", r -> {
            JsonObject p = r.jobseeker();
            int n = r.store.deleteWhere(JOB_FAVS, f -> J.eq(f, "pid", J.s(p, "id")) && J.eq(f, "jid", r.p("jid")));
            if (n == 0) throw new Fail("您还没有收藏该职位");
            return Reply.ok("取消收藏成功", "");
        });
        // 向职位打招呼：第一次为 Y，打过后为 N
        ops.put("ID-R4006", r -> {
            JsonObject p = r.jobseeker();
            JsonObject job = r.store.get(Store.POSITIONS, r.p("jid"), "职位不存在");
            for (JsonObject g : r.store.whereEq("greets", "pid", J.s(p, "id"))) {
                if (J.eq(g, "jid", J.s(job, "id"))) throw new Fail("您已经向该职位打过招呼了");
            }
            r.store.insert("greets", J.obj("pid", J.s(p, "id"), "jid", J.s(job, "id"), "cid", J.s(job, "ccid"), "gdate", Store.now()));
            return Reply.ok("打招呼成功", "");
        });
        // 简历状态：有简历为 Y；没有为 N，msg 为 无简历|…
        ops.put("ID-R4007", r -> {
            JsonObject p = r.jobseeker();
            if (!hasResume(p)) return Reply.fail("无简历|请先创建简历");
            return Reply.ok(J.s(p, "id") + "|" + J.s(p, "pperson"), "");
        });

        // ---------------------------------------------------------------- 企业详情
        ops.put("ID-R4008", r -> companyDetail(r));
        // 企业的在招职位，按职位类别分组
        ops.put("ID-R4009", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : jobsByType(r.store, r.p("cid")).entrySet()) {
                JsonArray list = new JsonArray();
                for (JsonObject o : e.getValue()) {
                    list.add(J.obj("jid", J.s(o, "id"), "cjob", J.s(o, "cjob"), "Money", J.s(o, "cjobmoney"),
                            "ceducation", J.s(o, "ceducation"), "cexpryear", J.s(o, "cexpryear"), "ages", J.s(o, "ages"),
                            "caddress", J.s(o, "caddress"), "crefresh", Views.day(J.s(o, "crefresh"))));
                }
                a.add(J.obj("types", e.getKey(), "job_list", list));
            }
            return a;
        });
        // 企业可申请的职位（原始应答：content 为数组，每项的 job_list 为 {jid, cjob}）
        ops.put("ID-R4010", r -> {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : jobsByType(r.store, r.p("cid")).entrySet()) {
                JsonArray list = new JsonArray();
                for (JsonObject o : e.getValue()) list.add(J.obj("jid", J.s(o, "id"), "cjob", J.s(o, "cjob")));
                a.add(J.obj("types", e.getKey(), "job_list", list));
            }
            return Reply.raw("", a);
        });
        // 关注（attention）或取消关注（cancel）企业
        ops.put("ID-R4011", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            String pid = J.s(p, "id"), cid = J.s(c, "id");
            if (r.p("stype").equals("cancel")) {
                r.store.deleteWhere("company_follows", f -> J.eq(f, "pid", pid) && J.eq(f, "cid", cid));
                return Reply.ok("取消关注成功", "");
            }
            if (!follows(r.store, pid, cid)) r.store.insert("company_follows", J.obj("pid", pid, "cid", cid, "fdate", Store.now()));
            return Reply.ok("关注成功", "");
        });
        // 企业的提问数（msg）
        ops.put("ID-R4012", r -> Reply.ok(String.valueOf(r.store.whereEq("questions", "cid", r.p("cid")).size()), ""));
        // 企业的问答（新的在前）
        ops.put("ID-R4013", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject q : Store.page(Store.newestFirst(r.store.whereEq("questions", "cid", r.p("cid")), "jcreate"), r, 10)) {
                JsonObject p = r.store.find(Store.PERSONS, J.s(q, "pid"));
                String name = J.s(p, "pperson");
                a.add(J.obj("jpid", name.isEmpty() ? "匿名" : name.substring(0, 1) + "**", "pperson", name,
                        "jqustion", J.s(q, "jqustion"), "jcreate", J.s(q, "jcreate"),
                        "janswer", J.s(q, "janswer"), "nanswer", J.s(q, "nanswer")));
            }
            return a;
        });
        // 向企业提问；企业收到“求职咨询”通知
        ops.put("ID-R4014", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            String content = r.need("content", "请输入提问内容");
            JsonObject q = r.store.insert("questions", J.obj("cid", J.s(c, "id"), "pid", J.s(p, "id"), "jqustion", content,
                    "jcreate", Store.now(), "janswer", "", "nanswer", ""));
            Notices.send(r.store, Store.ENTERPRISE, J.s(c, "id"), "求职咨询", "收到求职咨询", content,
                    J.obj("pid", J.s(p, "id"), "pname", J.s(p, "pperson"), "psex", J.s(p, "psex"), "plogo", J.s(p, "picon"),
                            "cid", J.s(c, "id"), "qid", J.s(q, "id")));
            return Reply.ok("提问成功", "");
        });
        // 屏蔽、取消屏蔽企业
        ops.put("ID-R4015", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            if (blocks(r.store, J.s(p, "id"), J.s(c, "id"))) throw new Fail("您已屏蔽该企业");
            r.store.insert("company_blocks", J.obj("pid", J.s(p, "id"), "cid", J.s(c, "id"), "bdate", Store.now()));
            return Reply.ok("屏蔽成功", "");
        });
        ops.put("ID-R4016", r -> {
            JsonObject p = r.jobseeker();
            int n = r.store.deleteWhere("company_blocks", b -> J.eq(b, "pid", J.s(p, "id")) && J.eq(b, "cid", r.p("cid")));
            if (n == 0) throw new Fail("您没有屏蔽该企业");
            return Reply.ok("取消成功", "");
        });
        // 职位收藏夹（没有时建一个默认收藏夹），count 为其中的职位数
        ops.put("ID-R4017", r -> {
            JsonObject p = r.jobseeker();
            String pid = J.s(p, "id");
            if (r.store.whereEq(JOB_FAV_CLASSES, "pid", pid).isEmpty()) {
                r.store.insert(JOB_FAV_CLASSES, J.obj("pid", pid, "jtypename", "默认收藏夹"));
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : r.store.whereEq(JOB_FAV_CLASSES, "pid", pid)) {
                int n = r.store.where(JOB_FAVS, f -> J.eq(f, "pid", pid) && J.eq(f, "classid", J.s(c, "id"))).size();
                a.add(J.obj("id", J.s(c, "id"), "jpid", pid, "jtypename", J.s(c, "jtypename"), "count", String.valueOf(n)));
            }
            return a;
        });
        // 收藏职位到收藏夹
        ops.put("ID-R4018", r -> {
            JsonObject p = r.jobseeker();
            String pid = J.s(p, "id");
            JsonObject job = r.store.get(Store.POSITIONS, r.p("jid"), "职位不存在");
            JsonObject c = r.store.find(JOB_FAV_CLASSES, r.p("classid"));
            if (c == null || !J.eq(c, "pid", pid)) throw new Fail("请选择收藏夹");
            if (favorite(r.store, pid, J.s(job, "id"))) throw new Fail("您已经收藏过该职位");
            r.store.insert(JOB_FAVS, J.obj("pid", pid, "jid", J.s(job, "id"), "classid", J.s(c, "id"), "fdate", Store.now()));
            return Reply.ok("收藏成功", "");
        });
        // 求职者举报企业、企业举报求职者（聊天页右上的举报）
        ops.put("ID-R4019", r -> report(r, r.jobseeker(), "企业", r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在"), ""));
        ops.put("ID-R4020", r -> report(r, r.enterprise(), "求职者", r.store.get(Store.PERSONS, r.p("pid"), "求职者不存在"), ""));

        // ---------------------------------------------------------------- 简历详情（企业看）
        ops.put("ID-R8004", r -> resumeDetail(r));
        // 查看联系方式：投递过本企业的、看过的直接可看；否则按会员（按月到期日、按量剩余次数）
        ops.put("ID-R8005", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = r.store.get(Store.PERSONS, r.p("id"), "简历不存在");
            if (contactOpen(r.store, c, p)) return Reply.ok("", "");
            String type = J.s(c, "viptype");
            if (type.equals("按月") && Store.parseDate(J.s(c, "vipend")) != null && Store.daysSince(J.s(c, "vipend")) <= 0) {
                // 有效期内
            } else if (type.equals("按量") && J.i(c, "vipcount", 0) > 0) {
                c.addProperty("vipcount", String.valueOf(J.i(c, "vipcount", 0) - 1));
            } else {
                throw new Fail("您还不是会员或会员已失效，开通会员后可查看联系方式");
            }
            r.store.insert("resume_contacts", J.obj("cid", J.s(c, "id"), "pid", J.s(p, "id"), "vdate", Store.now()));
            return Reply.ok("", "");
        });
        // 取消收藏简历（jid 为简历）
        ops.put("ID-R8006", r -> {
            JsonObject c = r.enterprise();
            int n = r.store.deleteWhere("resume_favs", f -> J.eq(f, "cid", J.s(c, "id")) && J.eq(f, "pid", r.p("jid")));
            if (n == 0) throw new Fail("您还没有收藏该简历");
            return Reply.ok("取消收藏成功", "");
        });
        // 举报简历
        ops.put("ID-R8007", r -> {
            String cause = r.need("cause", "请选择举报原因");
            return report(r, r.enterprise(), "简历", r.store.get(Store.PERSONS, r.p("id"), "简历不存在"), cause);
        });

        // ---------------------------------------------------------------- 聊天
        // 求职者能否和企业聊天
        ops.put("ID-R3016", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            if (blocks(r.store, J.s(p, "id"), J.s(c, "id"))) throw new Fail("您已屏蔽该企业，取消屏蔽后才能和企业聊天");
            return Reply.ok("", "");
        });
        // 企业能否和求职者聊天
        ops.put("ID-R3017", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = r.store.get(Store.PERSONS, r.p("pid"), "求职者不存在");
            if (blocks(r.store, J.s(p, "id"), J.s(c, "id"))) throw new Fail("该求职者已屏蔽贵公司，无法聊天");
            return Reply.ok("", "");
        });
        // 聊天记录：求职者看与企业 cid 的（R3003）、企业看与求职者 pid 的（R3011）
        ops.put("ID-R3003", r -> history(r, J.s(r.jobseeker(), "id"), r.p("cid"), "P"));
        ops.put("ID-R3011", r -> history(r, r.p("pid"), J.s(r.enterprise(), "id"), "C"));
        // 对方发来的未读消息
        ops.put("ID-R3004", r -> unread(r, J.s(r.jobseeker(), "id"), r.p("cid"), "P"));
        ops.put("ID-R3012", r -> unread(r, r.p("pid"), J.s(r.enterprise(), "id"), "C"));
        // 求职者发消息（文本、简历）
        ops.put("ID-R3005", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            String type = r.p("ctype", "文本");
            if (type.equals("简历")) {
                if (!hasResume(p)) throw new Fail("您还没有简历，请先创建简历");
                JsonObject m = send(r.store, J.s(p, "id"), J.s(c, "id"), "P", "简历", J.s(p, "id"), "");
                JsonArray a = new JsonArray();
                a.add(message(r, m));
                return Reply.ok("发送成功", a);
            }
            String content = r.need("content", "请输入聊天内容");
            send(r.store, J.s(p, "id"), J.s(c, "id"), "P", type, content, "");
            return Reply.ok("发送成功", "");
        });
        // 求职者发送职位（咨询）给企业；原始应答，content 为职位数组，另带 time
        ops.put("ID-R3006", r -> sendPosition(r));
        ops.put("ID-R3007", r -> sendPosition(r));
        // 求职者发给企业的视频通话消息
        ops.put("ID-R3008", r -> {
            JsonObject p = r.jobseeker();
            JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
            send(r.store, J.s(p, "id"), J.s(c, "id"), "P", r.p("ctype", "视频"), r.need("content", "请输入聊天内容"), "");
            return Reply.ok("发送成功", "");
        });
        // 企业发消息给求职者（ctype 为空为文本，或 视频）
        ops.put("ID-R3009", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = r.store.get(Store.PERSONS, r.p("pid"), "求职者不存在");
            String content = r.need("content", "请输入聊天内容");
            send(r.store, J.s(p, "id"), J.s(c, "id"), "C", r.p("ctype", "文本"), content, "");
            return Reply.ok("发送成功", "");
        });
        // 企业发送公司位置（scontent 为 地址,经度,纬度）；没有位置时 msg 为 无位置
        ops.put("ID-R3010", r -> {
            JsonObject c = r.enterprise();
            JsonObject p = r.store.get(Store.PERSONS, r.p("pid"), "求职者不存在");
            if (J.s(c, "lng").isEmpty() || J.s(c, "lat").isEmpty()) return Reply.fail("无位置");
            String where = J.s(c, "caddress") + "," + J.s(c, "lng") + "," + J.s(c, "lat");
            JsonObject m = send(r.store, J.s(p, "id"), J.s(c, "id"), "C", "位置", where, "");
            JsonArray a = new JsonArray();
            a.add(message(r, m));
            return withTime(Reply.ok("位置发送成功", a), J.s(m, "dcreate_date"));
        });
        // 聊天输入联想：自己发过的含有这些字的文本（新的在前，最多 5 条）
        ops.put("ID-R3014", r -> suggestions(r, r.enterprise(), "C"));
        ops.put("ID-R3015", r -> suggestions(r, r.jobseeker(), "P"));
        // 企业的在招职位（聊天里选择发送）
        ops.put("ID-R3018", r -> chatPositions(r, r.store.where(Store.POSITIONS, o -> Views.open(o) && J.eq(o, "ccid", r.p("cid")))));
        ops.put("ID-R3020", r -> chatPositions(r, r.store.where(Store.POSITIONS, o -> Views.open(o) && J.eq(o, "ccid", r.p("cid")))));
        // 聊天里要定位的职位
        ops.put("ID-R3019", r -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject o = r.store.find(Store.POSITIONS, r.p("jid"));
            if (o != null) list.add(o);
            return chatPositions(r, list);
        });

        // ---------------------------------------------------------------- 视频面试
        // 企业（R1029）、求职者（R1030）绑定腾讯视频：给登录用户发一个签名
        ops.put("ID-R1029", r -> videoSign(r, r.enterprise()));
        ops.put("ID-R1030", r -> videoSign(r, r.jobseeker()));
    }

    // ------------------------------------------------------------------ 职位与企业

    static JsonObject positionDetail(Req r) {
        JsonObject p = r.store.get(Store.POSITIONS, r.p("id"), "参数有误或者该职务已删除");
        JsonObject c = r.store.find(Store.COMPANIES, J.s(p, "ccid"));
        JsonObject viewer = r.userOrNull();
        boolean seeker = viewer != null && J.eq(viewer, "utype", Store.JOBSEEKER);
        String pid = seeker ? J.s(viewer, "id") : "";
        // 浏览数：求职者的浏览记在 job_views，其他人的加在 cfocus（CompanyOps 两者相加）
        if (seeker) r.store.insert("job_views", J.obj("pid", pid, "jid", J.s(p, "id"), "vdate", Store.now()));
        else p.addProperty("cfocus", String.valueOf(J.i(p, "cfocus", 0) + 1));
        String phone = J.s(c, "cpersonmob").isEmpty() ? J.s(c, "cpersontelphone") : J.s(c, "cpersonmob");
        return J.obj("id", J.s(p, "id"), "ccid", J.s(p, "ccid"), "cjob", J.s(p, "cjob"), "cjobtype", J.s(p, "cjobtype"),
                "ccount", J.s(p, "cparty").replace("人", ""), "cparty", J.s(p, "cdept"),
                "csendperson", J.s(c, "cperson"), "csendtelphone", phone, "csendmail", J.s(c, "cemail"),
                "csendadr", J.s(c, "caddress"), "csendbus", "", "csendfax", "",
                "csex", J.s(p, "csex"), "age", J.s(p, "ages"), "ceat", J.s(p, "ceat"),
                "cfocus", J.eq(p, "chot", "1") ? "Y" : "N",
                "ccreatedate", J.s(p, "ccreatedate"), "cendday", J.s(p, "cendday"), "crefresh", J.s(p, "crefresh"),
                "caddress", J.s(p, "caddress"), "ceducation", J.s(p, "ceducation"), "cexpryear", J.s(p, "cexpryear"),
                "cjobmoney", J.s(p, "cjobmoney"), "money", J.s(p, "cjobmoney"), "cjobinf", J.s(p, "cjobinf"),
                "cfls", J.s(p, "cfls").replace(",", "|"), "chlyl", "", "chlgzj", "", "chlbx", "", "cpp", "",
                "ctitle", J.s(c, "ctitle"), "cmoney", J.s(c, "cmoney"), "cygrs", J.s(c, "cygrs"),
                "chysz", Views.industryName(r.store, J.s(c, "chy")), "cotherinf", J.s(c, "cinfo5"), "chost", J.s(c, "chost"),
                "clogos", r.abs(J.s(c, "clogos")), "cjd", J.s(p, "lng"), "cwd", J.s(p, "lat"), "csite", "",
                "copen", publicPhone(c, phone) ? "Y" : "N",
                "is_pdelivery", seeker && applied(r.store, viewer, p) ? "Y" : "N",
                "isfav", seeker && favorite(r.store, pid, J.s(p, "id")) ? "Y" : "N");
    }

    static JsonObject companyDetail(Req r) {
        JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
        String cid = J.s(c, "id");
        JsonObject viewer = r.userOrNull();
        boolean seeker = viewer != null && J.eq(viewer, "utype", Store.JOBSEEKER);
        String pid = seeker ? J.s(viewer, "id") : "";
        Set<String> fls = new LinkedHashSet<>();
        boolean delivered = false;
        for (JsonObject o : r.store.whereEq(Store.POSITIONS, "ccid", cid)) {
            for (String f : J.s(o, "cfls").split(",")) if (!f.trim().isEmpty()) fls.add(f.trim());
            if (seeker && applied(r.store, viewer, o)) delivered = true;
        }
        List<String> pics = new ArrayList<>();
        for (JsonObject img : r.store.where(CompanyOps.IMAGES, i -> J.eq(i, "ccid", cid) && J.eq(i, "cstatus", "1") && !J.eq(i, "cislogo", "Y"))) {
            pics.add(r.abs(J.s(img, "cpic")));
        }
        String phone = J.s(c, "cpersonmob").isEmpty() ? J.s(c, "cpersontelphone") : J.s(c, "cpersonmob");
        return J.obj("id", cid, "ccid", cid, "ctitle", J.s(c, "ctitle"), "caddress", J.s(c, "caddress"),
                "chysz", Views.industryName(r.store, J.s(c, "chy")), "cinfo5", J.s(c, "copen"), "cview", J.s(c, "cinfo5"),
                "cygrs", J.s(c, "cygrs"), "cmoney", J.s(c, "cmoney"), "cperson", J.s(c, "cperson"), "cpersontelphone", phone,
                "chost", J.s(c, "chost"), "clogos", r.abs(J.s(c, "clogos")), "cjd", J.s(c, "lng"), "cwd", J.s(c, "lat"),
                "copen", publicPhone(c, phone) ? "Y" : "N", "is_pdelivery", delivered ? "Y" : "N",
                "isActive", seeker && follows(r.store, pid, cid) ? "Y" : "N",
                "is_blacklist", seeker ? (blocks(r.store, pid, cid) ? "Y" : "N") : "",
                "fls", String.join("|", fls), "lbpic", String.join(",", pics), "ccardpic", "", "ccardstatus", "N", "bsearch", "",
                "ReCount", String.valueOf(r.store.whereEq(Store.POSITIONS, "ccid", cid).size()), "Sitepath", "", "urls", "",
                "vipstatus", J.eq(c, "cstatus", "0") ? "N" : "Y");
    }

    /** 企业公开联系电话（投递后显示）：有电话，且公司信息里的“是否公开联系方式”（copenflag）不为 N */
    static boolean publicPhone(JsonObject c, String phone) {
        return !phone.isEmpty() && !J.eq(c, "copenflag", "N");
    }

    /** 企业在招的职位，按职位类别名分组 */
    static Map<String, List<JsonObject>> jobsByType(Store s, String cid) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject o : Store.newestFirst(s.where(Store.POSITIONS, o -> Views.open(o) && J.eq(o, "ccid", cid)), "crefresh")) {
            m.computeIfAbsent(Views.categoryName(s, J.s(o, "cjobtype")), k -> new ArrayList<>()).add(o);
        }
        return m;
    }

    static boolean hasResume(JsonObject p) {
        return !J.s(p, "pperson").isEmpty();
    }

    static boolean applied(Store s, JsonObject p, JsonObject job) {
        for (JsonObject a : s.whereEq("applications", "pid", J.s(p, "id"))) if (J.eq(a, "jid", J.s(job, "id"))) return true;
        return false;
    }

    static boolean favorite(Store s, String pid, String jid) {
        return !s.where(JOB_FAVS, f -> J.eq(f, "pid", pid) && J.eq(f, "jid", jid)).isEmpty();
    }

    static boolean follows(Store s, String pid, String cid) {
        return !s.where("company_follows", f -> J.eq(f, "pid", pid) && J.eq(f, "cid", cid)).isEmpty();
    }

    static boolean blocks(Store s, String pid, String cid) {
        return !s.where("company_blocks", b -> J.eq(b, "pid", pid) && J.eq(b, "cid", cid)).isEmpty();
    }

    static Reply report(Req r, JsonObject reporter, String kind, JsonObject target, String cause) {
        String content = r.need("content", kind.equals("简历") ? "请输入举报描述" : "请输入举报内容");
        r.store.insert("reports", J.obj("kind", kind, "target", J.s(target, "id"), "reporter_type", J.s(reporter, "utype"),
                "reporter", J.s(reporter, "id"), "cause", cause, "content", content, "rdate", Store.now()));
        return Reply.ok("举报成功", "");
    }

    // ------------------------------------------------------------------ 简历

    /** 企业能否看此人的联系方式：投递过本企业，或已查看过 */
    static boolean contactOpen(Store s, JsonObject c, JsonObject p) {
        String cid = J.s(c, "id"), pid = J.s(p, "id");
        if (!s.where("applications", a -> J.eq(a, "pid", pid) && J.eq(a, "ccid", cid)).isEmpty()) return true;
        return !s.where("resume_contacts", x -> J.eq(x, "pid", pid) && J.eq(x, "cid", cid)).isEmpty();
    }

    static JsonObject resumeDetail(Req r) {
        JsonObject p = r.store.get(Store.PERSONS, r.p("id"), "简历不存在");
        if (!hasResume(p)) throw new Fail("该简历未通过管理员审核，暂时不能查看");
        JsonObject viewer = r.userOrNull();
        String look, vipStype = "", lookData = "", vipMsg = "", isopenvip = "N", isFav = "N";
        if (viewer == null) {
            look = "未登录";
        } else if (J.eq(viewer, "utype", Store.ENTERPRISE)) {
            String cid = J.s(viewer, "id");
            if (r.store.where("resume_views", x -> J.eq(x, "cid", cid) && J.eq(x, "pid", J.s(p, "id"))).isEmpty()) {
                r.store.insert("resume_views", J.obj("cid", cid, "pid", J.s(p, "id"), "vdate", Store.now()));
            }
            isFav = r.store.where("resume_favs", f -> J.eq(f, "cid", cid) && J.eq(f, "pid", J.s(p, "id"))).isEmpty() ? "N" : "Y";
            look = contactOpen(r.store, viewer, p) ? "已查看" : "未查看";
            String type = J.s(viewer, "viptype");
            String phone = J.s(r.store.refObject("config"), "enterprisePhone");
            if (type.equals("按月")) {
                vipStype = "按月会员";
                if (Store.daysSince(J.s(viewer, "vipend")) <= 0) {
                    lookData = J.s(viewer, "vipend") + "|" + (-Store.daysSince(J.s(viewer, "vipend")));
                } else {
                    vipStype = "按月会员失效";
                    lookData = phone;
                }
            } else if (type.equals("按量")) {
                vipStype = "按量会员";
                if (J.i(viewer, "vipcount", 0) > 0) {
                    lookData = J.s(viewer, "vipcount");
                } else {
                    vipStype = "按量会员失效";
                    lookData = "0|" + phone;
                }
            } else {
                isopenvip = "Y";
            }
        } else {
            look = J.eq(viewer, "id", J.s(p, "id")) ? "已查看" : "未查看";
        }
        JsonObject v = Views.person(r.store, p);
        JsonObject o = J.pick(v, "id", "jid", "pperson", "psex", "pbirthday", "pdegree", "pexpryears", "pjobmoney", "pjoboffice",
                "pjobaddress", "pjobtype", "phys", "penglish", "pmajor", "pgraduate", "pselfview", "pmarry", "pjobstatus",
                "prefresh", "ptall", "pcomputer", "pnativeplace", "presidence", "peduinfo", "pjoblog", "pjrzc", "pcertificate",
                "pjobinfo", "pinfo1", "phighlightss", "pwb", "resumeurl");
        o.addProperty("picon", r.abs(J.s(p, "picon")));
        boolean open = look.equals("已查看");
        for (String k : new String[]{"pmb", "ptelphone", "pqq", "pemail", "phost", "paddress"}) {
            o.addProperty(k, open ? J.s(v, k) : "");
        }
        o.addProperty("isvip", J.eq(p, "isvip", "1") ? "Y" : "N");
        o.addProperty("isFav", isFav);
        o.addProperty("Favid", "");
        o.addProperty("isopenvip", isopenvip);
        o.addProperty("lookStype", look);
        o.addProperty("lookMsg", "最近更新：" + Views.day(J.s(p, "prefresh")));
        o.addProperty("lookData", lookData);
        o.addProperty("vipStype", vipStype);
        o.addProperty("vipMsg", vipMsg);
        o.addProperty("vipresume_url", "");
        o.addProperty("strIds", "");
        return o;
    }

    // ------------------------------------------------------------------ 聊天

    /** 记一条私聊消息 */
    static JsonObject send(Store s, String pid, String cid, String sender, String type, String content, String jid) {
        return s.insert(CHATS, J.obj("pid", pid, "cid", cid, "sender", sender, "scontent_type", type, "scontent", content,
                "jid", jid, "dcreate_date", Store.now(), "isread", "0"));
    }

    /** 消息（InfoNoticeInfo 的字段） */
    static JsonObject message(Req r, JsonObject m) {
        JsonObject p = r.store.find(Store.PERSONS, J.s(m, "pid"));
        JsonObject c = r.store.find(Store.COMPANIES, J.s(m, "cid"));
        String type = J.s(m, "scontent_type").isEmpty() ? "文本" : J.s(m, "scontent_type");
        JsonObject v = J.obj("pkid", J.s(m, "id"), "stype", "用户私聊", "suser_type", J.s(m, "sender"), "scontent_type", type,
                "scontent", J.s(m, "scontent"), "dcreate_date", J.s(m, "dcreate_date"), "isread", J.eq(m, "isread", "1") ? "Y" : "N",
                "pid", J.s(p, "id"), "pname", J.s(p, "pperson"), "psex", J.s(p, "psex"), "plogo", r.abs(J.s(p, "picon")),
                "cid", J.s(c, "id"), "cname", J.s(c, "ctitle"), "clogo", r.abs(J.s(c, "clogos")), "jid", J.s(m, "jid"));
        if (type.equals("简历")) {
            JsonObject pv = Views.person(r.store, p);
            v.addProperty("jid", J.s(p, "id"));
            v.addProperty("pmoney", J.s(p, "pjobmoney"));
            v.addProperty("infos", J.s(pv, "infos"));
            v.addProperty("jobtype", J.s(p, "pjoboffice"));
        }
        if (type.equals("职位")) {
            JsonObject job = r.store.find(Store.POSITIONS, J.s(m, "jid"));
            v.addProperty("cjob", J.s(job, "cjob"));
            v.addProperty("ccount", J.s(job, "cparty"));
            v.addProperty("cmoney", J.s(job, "cjobmoney"));
            v.addProperty("cjobinfos", jobInfos(r.store, job));
        }
        return v;
    }

    static String jobInfos(Store s, JsonObject job) {
        return Views.regionName(s, J.s(job, "ccity")) + " | " + J.s(job, "ceducation") + " | " + J.s(job, "cexpryear");
    }

    static List<JsonObject> conversation(Store s, String pid, String cid) {
        return s.where(CHATS, m -> J.eq(m, "pid", pid) && J.eq(m, "cid", cid));
    }

    /** 一页聊天记录：编号小于 pkid 的最近 pageSize 条（由旧到新）；对方发来的记为已读 */
    static JsonArray history(Req r, String pid, String cid, String me) {
        List<JsonObject> all = conversation(r.store, pid, cid);
        int before = r.i("pkid", Integer.MAX_VALUE);
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject m : all) if (J.i(m, "id", 0) < before) older.add(m);
        int size = r.pageSize(8);
        JsonArray a = new JsonArray();
        for (JsonObject m : older.subList(Math.max(0, older.size() - size), older.size())) {
            if (!J.eq(m, "sender", me)) m.addProperty("isread", "1");
            a.add(message(r, m));
        }
        return a;
    }

    /** 对方发来的未读消息（由旧到新），取后记为已读 */
    static JsonArray unread(Req r, String pid, String cid, String me) {
        JsonArray a = new JsonArray();
        for (JsonObject m : conversation(r.store, pid, cid)) {
            if (J.eq(m, "sender", me) || J.eq(m, "isread", "1")) continue;
            m.addProperty("isread", "1");
            a.add(message(r, m));
        }
        return a;
    }

    static Reply sendPosition(Req r) {
        JsonObject p = r.jobseeker();
        JsonObject c = r.store.get(Store.COMPANIES, r.p("cid"), "企业不存在");
        JsonObject job = r.store.get(Store.POSITIONS, r.p("jid"), "职位不存在");
        if (!J.eq(job, "ccid", J.s(c, "id"))) throw new Fail("该职位不属于此企业");
        JsonObject m = send(r.store, J.s(p, "id"), J.s(c, "id"), "P", "职位", J.s(job, "id"), J.s(job, "id"));
        JsonArray a = new JsonArray();
        a.add(J.obj("id", J.s(job, "id"), "cjob", J.s(job, "cjob"), "ccount", J.s(job, "cparty"), "cmoney", J.s(job, "cjobmoney"),
                "cjobinfos", jobInfos(r.store, job)));
        return withTime(Reply.raw("发送成功", a), J.s(m, "dcreate_date"));
    }

    /** 应答另带发送时间 time（CommonJsonResult 的 time） */
    static Reply withTime(Reply base, String time) {
        return new Reply(base.success, base.msg, base.content) {
            @Override
            public JsonObject toJson() {
                JsonObject o = base.toJson();
                o.addProperty("time", time);
                return o;
            }
        };
    }

    static JsonArray chatPositions(Req r, List<JsonObject> jobs) {
        JsonArray a = new JsonArray();
        for (JsonObject job : jobs) {
            a.add(J.obj("id", J.s(job, "id"), "cjob", J.s(job, "cjob"), "cmoney", J.s(job, "cjobmoney"),
                    "ccount", J.s(job, "cparty"), "cjobinfos", jobInfos(r.store, job)));
        }
        return a;
    }

    static JsonArray suggestions(Req r, JsonObject u, String me) {
        String key = r.p("keyword").trim();
        JsonArray a = new JsonArray();
        if (key.isEmpty()) return a;
        Set<String> seen = new LinkedHashSet<>();
        String field = me.equals("P") ? "pid" : "cid";
        for (JsonObject m : Store.newestFirst(r.store.where(CHATS, m -> J.eq(m, field, J.s(u, "id")) && J.eq(m, "sender", me)
                && (J.s(m, "scontent_type").isEmpty() || J.eq(m, "scontent_type", "文本"))), "dcreate_date")) {
            String t = J.s(m, "scontent");
            if (t.contains(key) && !t.equals(key) && seen.add(t)) a.add(J.obj("scontent", t));
            if (seen.size() >= 5) break;
        }
        return a;
    }

    /** 视频签名：每个用户一个，记在用户记录的 videosign 里 */
    static JsonObject videoSign(Req r, JsonObject u) {
        if (J.s(u, "videosign").isEmpty()) u.addProperty("videosign", r.store.randomHex(24));
        return J.obj("is_enable", "Y", "sign", J.s(u, "videosign"), "ssite", J.s(r.store.refObject("config"), "siteName"));
    }
}
