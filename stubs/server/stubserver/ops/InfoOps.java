package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;

/**
 * 后端替身·消息：消息页的通知列表（表 notices，见 {@link Notices}）与私聊会话（表 chats）。
 * <pre>
 * chats：id pid(求职者) cid(企业) sender("P"/"C") scontent dcreate_date isread("0"/"1"，收件方是否已读)
 * </pre>
 */
public class InfoOps {

    public static void register(Map<String, Handler> ops) {
        // 消息页列表：各类通知（最新一条、未读数）与私聊会话
        ops.put("ID-Z00511", r -> {
            JsonObject u = r.user();
            String mark = Notices.userMark(J.s(u, "utype"));
            List<JsonObject> rows = new ArrayList<>();
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject n : Notices.of(r.store, u, "")) {
                JsonObject row = byType.get(J.s(n, "stype"));
                if (row == null) {
                    row = J.obj("stype", J.s(n, "stype"), "stitle", J.s(n, "stitle"), "dlast_date", J.s(n, "dcreate_date"),
                            "suser_type", mark, "noreadcount", 0, "cid", "", "cname", "", "clogo", "", "pid", "", "pname", "", "plogo", "");
                    byType.put(J.s(n, "stype"), row);
                    rows.add(row);
                }
                if (!J.eq(n, "isread", "1")) row.addProperty("noreadcount", String.valueOf(J.i(row, "noreadcount", 0) + 1));
            }
            rows.addAll(chatRows(r.store, u));
            return Store.newestFirst(rows, "dlast_date");
        });
        // 企业的通知（stype 类别，pid 求职者可选）
        ops.put("ID-Z00512", r -> noticePage(r, r.enterprise(), "pid"));
        // 求职者的通知（stype 类别，cid 企业可选）
        ops.put("ID-Z00513", r -> noticePage(r, r.jobseeker(), "cid"));
        // 求职者的系统消息：pkid 为已取到的最早一条（空为从最新起），往前取 pageSize 条；取到的记为已读
        ops.put("ID-R3013", r -> {
            JsonObject u = r.jobseeker();
            JsonArray a = new JsonArray();
            boolean started = r.p("pkid").isEmpty();
            for (JsonObject n : Notices.of(r.store, u, r.p("stype", "系统消息"))) {
                if (!started) {
                    started = J.eq(n, "id", r.p("pkid"));
                    continue;
                }
                if (a.size() >= r.pageSize(10)) break;
                a.add(listView(n));
                n.addProperty("isread", "1");
            }
            return a;
        });
        // 小助手等通知的详情（id 为 pkid），只取本人的；取到即已读
        ops.put("ID-R3029", r -> {
            JsonObject u = r.user();
            for (JsonObject n : Notices.of(r.store, u, "")) {
                if (!J.eq(n, "id", r.p("id"))) continue;
                n.addProperty("isread", "1");
                JsonObject v = n.deepCopy();
                v.addProperty("pkid", J.s(n, "id"));
                return v;
            }
            return Reply.fail("没有找到相关的消息");
        });
        // 清空某类通知；没有可清的时 msg 为空
        ops.put("ID-Z00514", r -> {
            JsonObject u = r.user();
            List<JsonObject> list = Notices.of(r.store, u, r.p("stype"));
            int n = 0;
            for (JsonObject x : list) {
                if (!r.p("pid").isEmpty() && !J.eq(x, "pid", r.p("pid"))) continue;
                r.store.delete(Notices.TABLE, J.s(x, "id"));
                n++;
            }
            return n == 0 ? Reply.ok("", "") : Reply.ok("清空成功", "");
        });
    }

    /** 一页通知（新的在前）；返回后这些通知记为已读 */
    static JsonArray noticePage(Req r, JsonObject u, String otherField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Notices.of(r.store, u, r.p("stype"))) {
            if (!r.p(otherField).isEmpty() && !J.eq(n, otherField, r.p(otherField))) continue;
            list.add(n);
        }
        JsonArray a = new JsonArray();
        for (JsonObject n : Store.page(list, r, 10)) {
            a.add(listView(n));
            n.addProperty("isread", "1");
        }
        return a;
    }

    /** 职位类通知（列表点开职位详情）与简历类通知（点开简历）：App 的列表从 scontent 的 "编号|名称" 取链接与名称 */
    static final List<String> POSITION_NOTICES = java.util.Arrays.asList("邀请面试", "面试通知", "推荐职位");
    static final List<String> RESUME_NOTICES = java.util.Arrays.asList("收到简历", "同意通知", "推荐简历", "拒绝通知");

    /**
     * 列表里的一条通知（InfoNoticeInfo）：pkid 为编号；职位类的 scontent 为 "职位编号|职位名"、sremark 为企业名，
     * 简历类的 scontent 为 "求职者编号|姓名"、sremark 为性别（发给求职者的拒绝通知为职位）；其余类别原样
     */
    static JsonObject listView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.addProperty("pkid", J.s(n, "id"));
        String stype = J.s(n, "stype");
        boolean toResume = RESUME_NOTICES.contains(stype) && !J.s(n, "pid").isEmpty() && J.eq(n, "suser_type", "C");
        if (toResume) {
            v.addProperty("scontent", J.s(n, "pid") + "|" + J.s(n, "pname"));
            v.addProperty("sremark", J.s(n, "psex"));
        } else if ((POSITION_NOTICES.contains(stype) || RESUME_NOTICES.contains(stype)) && !J.s(n, "jid").isEmpty()) {
            v.addProperty("scontent", J.s(n, "jid") + "|" + J.s(n, "cjob"));
            v.addProperty("sremark", J.s(n, "cname"));
        }
        return v;
    }

    /** 私聊会话：每个对方一行（最新一条、未读数） */
    static List<JsonObject> chatRows(Store store, JsonObject u) {
        boolean person = Store.JOBSEEKER.equals(J.s(u, "utype"));
        String me = J.s(u, "id");
        String mark = person ? "P" : "C";
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : Store.newestFirst(store.where("chats", m -> J.eq(m, person ? "pid" : "cid", me)), "dcreate_date")) {
            String other = J.s(m, person ? "cid" : "pid");
            JsonObject row = rows.get(other);
            if (row == null) {
                JsonObject p = store.find(Store.PERSONS, J.s(m, "pid"));
                JsonObject c = store.find(Store.COMPANIES, J.s(m, "cid"));
                row = J.obj("stype", "用户私聊", "stitle", J.s(m, "scontent"), "dlast_date", J.s(m, "dcreate_date"),
                        "suser_type", mark, "noreadcount", 0,
                        "pid", J.s(m, "pid"), "pname", J.s(p, "pperson"), "plogo", J.s(p, "picon"),
                        "cid", J.s(m, "cid"), "cname", J.s(c, "ctitle"), "clogo", J.s(c, "clogos"));
                rows.put(other, row);
            }
            if (!J.eq(m, "sender", mark) && !J.eq(m, "isread", "1")) {
                row.addProperty("noreadcount", String.valueOf(J.i(row, "noreadcount", 0) + 1));
            }
        }
        return new ArrayList<>(rows.values());
    }
}
