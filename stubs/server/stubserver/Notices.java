package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * 消息通知：表 notices，一条记录是发给一个用户的一条通知，消息页按类别（stype）列出。
 * <pre>
 * id(=pkid) nreceive_id(收件用户编号) suser_type("P" 求职者 / "C" 企业，指收件人) stype(类别)
 * stitle scontent isread("0"/"1") dcreate_date ssite sremark
 * 以及与之相关的字段（App 的 InfoNoticeInfo 读）：pid pname psex plogo cid cname clogo jid cjob ……
 * </pre>
 * 类别：系统消息、招聘小助手、求职小助手、邀请面试、收到简历、拒绝通知、求职咨询、咨询回复、面试通知、
 * 推荐职位、推荐简历、同意通知。其他业务区在做事时发通知，例如投递简历：
 * {@code Notices.send(store, Store.ENTERPRISE, cid, "收到简历", "收到新简历", "张伟 投递了 Java工程师", J.obj("pid", pid, "jid", jid))}。
 */
public final class Notices {

    public static final String TABLE = "notices";

    private Notices() {
    }

    /** 收件人类型的记法：求职者 "P"，企业 "C" */
    public static String userMark(String utype) {
        return Store.ENTERPRISE.equals(utype) ? "C" : "P";
    }

    /** 发一条通知，返回记录；extra 的字段并入记录 */
    public static JsonObject send(Store store, String utype, String receiverId, String stype, String title, String content, JsonObject extra) {
        JsonObject n = new JsonObject();
        if (extra != null) for (Map.Entry<String, JsonElement> e : extra.entrySet()) n.add(e.getKey(), e.getValue().deepCopy());
        n.addProperty("nreceive_id", receiverId);
        n.addProperty("suser_type", userMark(utype));
        n.addProperty("stype", stype);
        n.addProperty("stitle", title == null ? "" : title);
        n.addProperty("scontent", content == null ? "" : content);
        n.addProperty("isread", "0");
        n.addProperty("dcreate_date", Store.now());
        n.addProperty("ssite", "");
        if (!n.has("sremark")) n.addProperty("sremark", "");
        store.insert(TABLE, n);
        n.addProperty("pkid", J.s(n, "id"));
        return n;
    }

    /** 某用户的通知（新的在前），stype 为空时为全部类别 */
    public static List<JsonObject> of(Store store, JsonObject user, String stype) {
        String mark = userMark(J.s(user, "utype"));
        String id = J.s(user, "id");
        return Store.newestFirst(store.where(TABLE, n -> J.eq(n, "nreceive_id", id) && J.eq(n, "suser_type", mark)
                && (stype == null || stype.isEmpty() || J.eq(n, "stype", stype))), "dcreate_date");
    }
}
