package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Store;

/**
 * 后端替身·启动与我的页面：主界面启动时的未读消息数与个推绑定、消息页删除私聊会话（自动登录与版本信息见 AccountOps，腾讯视频绑定见 DetailsOps），
 * 我的页面（求职者、企业）的统计、置顶信息与企业刷新。
 * <pre>
 * 绑定字段（persons、companies）：clientid（个推）。
 * 置顶信息：data.json 的 banners 里 stype 为 "求职者置顶"、"企业置顶" 的项（btitle、burl）。
 * </pre>
 */
public class StartOps {

    public static void register(Map<String, Handler> ops) {
        // 未读消息数量（msg）：未读的通知与对方发来的未读私聊
        ops.put("ID-R3001", r -> Reply.ok(String.valueOf(unread(r.store, r.jobseeker())), ""));
        ops.put("ID-R3002", r -> Reply.ok(String.valueOf(unread(r.store, r.enterprise())), ""));
        // 绑定个推 clientid 到登录用户
        ops.put("ID-R1026", r -> {
            JsonObject u = r.user();
            u.addProperty("clientid", r.need("clientid", "没有clientid"));
            return Reply.ok("绑定成功", "");
        });
        // 消息页删除私聊会话：企业删与求职者 pid 的、求职者删与企业 cid 的（表 chats，见 InfoOps）
        ops.put("ID-R3021", r -> {
            String me = J.s(r.enterprise(), "id"), pid = r.need("pid", "参数有误");
            int n = r.store.deleteWhere("chats", m -> J.eq(m, "cid", me) && J.eq(m, "pid", pid));
            return n == 0 ? Reply.fail("没有该会话") : Reply.ok("删除成功", "");
        });
        ops.put("ID-R3022", r -> {
            String me = J.s(r.jobseeker(), "id"), cid = r.need("cid", "参数有误");
            int n = r.store.deleteWhere("chats", m -> J.eq(m, "pid", me) && J.eq(m, "cid", cid));
            return n == 0 ? Reply.fail("没有该会话") : Reply.ok("删除成功", "");
        });
        // 我的求职信息
        ops.put("ID-R5001", r -> {
            JsonObject p = r.jobseeker();
            String id = J.s(p, "id");
            return J.obj("userid", id, "pperson", J.s(p, "pperson"), "picon", r.abs(J.s(p, "picon")),
                    "PJOBSTATUS", J.eq(p, "pjobstatus", "0") ? "不公开" : "公开",
                    "pstep", String.valueOf(resumeStep(p)),
                    "sqcount", String.valueOf(r.store.whereEq("applications", "pid", id).size()),
                    "jjcount", String.valueOf(Notices.of(r.store, p, "邀请面试").size()),
                    "qzdtcount", String.valueOf(Notices.of(r.store, p, "推荐职位").size()),
                    "zxcount", String.valueOf(unreadNotices(r.store, p, "咨询回复")),
                    "lettercount", String.valueOf(unreadChats(r.store, p)));
        });
        // 求职者、企业的置顶信息
        ops.put("ID-R5002", r -> {
            r.jobseeker();
            return sticky(r.store, "求职者置顶");
        });
        ops.put("ID-R7002", r -> {
            r.enterprise();
            return sticky(r.store, "企业置顶");
        });
        // 简历自助审核：没有简历（未填姓名）为“无简历”，简历不公开为“无公开”
        ops.put("ID-R5003", r -> {
            JsonObject p = r.jobseeker();
            if (J.s(p, "pperson").isEmpty()) return Reply.fail("无简历");
            if (J.eq(p, "pjobstatus", "0")) return Reply.fail("无公开");
            return Reply.ok(J.eq(p, "paudit", "1") ? "已审核" : "未审核", "");
        });
        // 我的企业信息
        ops.put("ID-R7001", r -> {
            JsonObject c = r.enterprise();
            String id = J.s(c, "id");
            boolean vip = J.eq(c, "isvip", "1");
            return J.obj("userid", id, "companytitle", J.s(c, "ctitle"), "picon", r.abs(J.s(c, "clogos")),
                    "cstatus", J.eq(c, "cstatus", "1") ? "已审核" : "未审核",
                    "cregdate", "注册" + Math.max(0, Store.daysSince(J.s(c, "cregdate"))) + "天",
                    "receiveCount", String.valueOf(r.store.whereEq("applications", "ccid", id).size()),
                    "tjjlcount", String.valueOf(Notices.of(r.store, c, "推荐简历").size()),
                    "qzzxcount", String.valueOf(unreadNotices(r.store, c, "求职咨询")),
                    "historyCount", J.s(c, "cviews").isEmpty() ? "0" : J.s(c, "cviews"),
                    "whoCount", String.valueOf(unreadChats(r.store, c)),
                    "randking", J.s(c, "crank"),
                    "cardStatus", J.s(c, "clicense").isEmpty() ? "N" : "Y",
                    "CompanyVipOpen", vip ? "Y" : "N", "VipStatus", vip ? "Y" : "N",
                    "VipstatusStr", vip ? "会员" : "非会员");
        });
        // 刷新企业：企业全部在招职位的刷新时间改为现在
        ops.put("ID-R7003", r -> {
            JsonObject c = r.enterprise();
            int n = 0;
            for (JsonObject p : r.store.whereEq(Store.POSITIONS, "ccid", J.s(c, "id"))) {
                if (!stubserver.Views.open(p)) continue;
                p.addProperty("crefresh", Store.now());
                n++;
            }
            if (n == 0) return Reply.fail("没有可刷新的职位");
            return Reply.ok("刷新成功，共刷新" + n + "个职位", "");
        });
    }

    /** 未读的通知与未读的私聊 */
    static int unread(Store store, JsonObject u) {
        return unreadNotices(store, u, "") + unreadChats(store, u);
    }

    static int unreadNotices(Store store, JsonObject u, String stype) {
        int n = 0;
        for (JsonObject x : Notices.of(store, u, stype)) if (!J.eq(x, "isread", "1")) n++;
        return n;
    }

    /** 对方发来、尚未读的私聊（表 chats，见 InfoOps） */
    static int unreadChats(Store store, JsonObject u) {
        boolean person = Store.JOBSEEKER.equals(J.s(u, "utype"));
        String me = J.s(u, "id");
        String mark = person ? "P" : "C";
        List<JsonObject> list = store.where("chats", m -> J.eq(m, person ? "pid" : "cid", me)
                && !J.eq(m, "sender", mark) && !J.eq(m, "isread", "1"));
        return list.size();
    }

    /** 简历完善度（百分比）：已填的简历项所占比例 */
    static int resumeStep(JsonObject p) {
        String[] fields = {"pperson", "psex", "pbirthday", "pdegree", "pexpryears", "pjobmoney", "pjoboffice",
                "pjobaddress", "phy", "pselfview", "ptelphone", "pemail", "picon"};
        int n = 0;
        for (String f : fields) if (!J.s(p, f).isEmpty()) n++;
        return n * 100 / fields.length;
    }

    /** banners 里某类的项（在有效期内、可见的） */
    static JsonArray sticky(Store store, String stype) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.ref("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!J.eq(b, "stype", stype) || !J.eq(b, "bvisiable", "1") || Store.daysSince(J.s(b, "benddate")) > 0) continue;
            a.add(J.pick(b, "btitle", "burl"));
        }
        return a;
    }
}
