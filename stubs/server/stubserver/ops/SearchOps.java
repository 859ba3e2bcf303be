package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.J;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·搜索：职位与人才。
 * 筛选值可以是选项编码（Values/Medals）也可以是名字；为空或“不限”时不筛。
 */
public class SearchOps {

    public static void register(Map<String, Handler> ops) {
        // 职位搜索
        ops.put("ID-Z00301", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(searchPositions(r), r, 10)) {
                JsonObject v = Views.position(r.store, p);
                v.addProperty("zdtype", J.s(p, "zdtype"));
                a.add(v);
            }
            return a;
        });
        // 简历搜索、人才搜索
        ops.put("ID-Z00302", r -> resumePage(r));
        ops.put("ID-Z00303", r -> resumePage(r));
        // 求职消息设置：msg 为关掉的各项的编码（如 "A|C"），为空时全开；存在求职者记录的 msgset 里
        ops.put("ID-R3023", r -> Reply.ok(J.s(r.jobseeker(), "msgset"), ""));
        ops.put("ID-R3024", r -> {
            J.put(r.jobseeker(), "msgset", r.p("codes"));
            return Reply.ok("设置成功", "");
        });
    }

    /** “往上匹配”之类的开关：App 发 "Y"（或 "1"） */
    static boolean yes(String v) {
        return v.equals("Y") || v.equals("1");
    }

    static JsonArray resumePage(Req r) {
        JsonObject viewer = r.userOrNull();
        JsonArray a = new JsonArray();
        for (JsonObject p : Store.page(searchResumes(r), r, 10)) {
            JsonObject v = Views.person(r.store, p);
            boolean read = viewer != null && !r.store.where("resume_views",
                    x -> J.eq(x, "cid", J.s(viewer, "id")) && J.eq(x, "pid", J.s(p, "id"))).isEmpty();
            v.addProperty("is_read", read ? "1" : "0");
            v.addProperty("isphone", J.s(p, "ptelphone").isEmpty() ? "0" : "1");
            v.addProperty("isvip", J.eq(p, "isvip", "1") ? "1" : "0");
            v.addProperty("zdtype", J.s(p, "zdtype"));
            a.add(v);
        }
        return a;
    }

    /** 不筛的值 */
    static boolean any(String v) {
        return v == null || v.trim().isEmpty() || v.equals("不限") || v.equals("-1");
    }

    /** 选项筛选：记录里的名字与筛选值（编码或名字）相同；upward 时记录的选项在列表里不低于筛选值 */
    static boolean option(Store store, String list, String recorded, String wanted, boolean upward) {
        if (any(wanted)) return true;
        String name = store.optionName(list, wanted);
        if (name.equals("不限")) return true;
        if (!upward) return recorded.equals(name);
        int want = store.optionIndex(list, wanted);
        int have = store.optionIndex(list, recorded);
        return want < 0 ? recorded.equals(name) : have >= want;
    }

    /** 地区筛选：编号为省时含其下各市 */
    static boolean region(Store store, String recordedId, String recordedText, String wanted) {
        if (any(wanted)) return true;
        JsonObject node = Store.findInTree(store.ref("regions"), "class2", "lists", wanted);
        if (node == null) return recordedText.contains(wanted);
        return Store.idsUnder(node, "class2", "lists").contains(recordedId);
    }

    /** 职位类别筛选：编号为大类时含其下各职位；recordedIds 可为逗号分隔的多个编号 */
    static boolean category(Store store, String recordedIds, String wanted) {
        if (any(wanted)) return true;
        JsonObject node = Store.findInTree(store.ref("positionCategories"), "class2", "lists", wanted);
        List<String> ids = node == null ? Arrays.asList(wanted) : Store.idsUnder(node, "class2", "lists");
        for (String id : recordedIds.split(",")) if (ids.contains(id.trim())) return true;
        return false;
    }

    /** 求职类型筛选（全职/兼职/实习，两个值为“或”） */
    static boolean kind(String recorded, String kind1, String kind2) {
        if (any(kind1) && any(kind2)) return true;
        return (!any(kind1) && recorded.equals(kind1)) || (!any(kind2) && recorded.equals(kind2));
    }

    /** 职位搜索（ID-Z00301 的表单），在招职位，新刷新的在前 */
    public static List<JsonObject> searchPositions(Req r) {
        Store store = r.store;
        boolean moneyUp = yes(r.p("moneyUp"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : HomeOps.openPositions(store)) {
            JsonObject c = store.find(Store.COMPANIES, J.s(p, "ccid"));
            if (!Store.matches(r.p("keyword"), p, "cjob", "cjobinf") && !Store.matches(r.p("keyword"), c, "ctitle")) continue;
            if (!region(store, J.s(p, "ccity"), J.s(p, "caddress"), r.p("jcity1Hidden"))) continue;
            // 高级搜索未选月薪时发 "0"（与学历、经验、性别的 "0" 一样是不限）
            if (!r.p("money").equals("0") && !option(store, "月薪要求", J.s(p, "cjobmoney"), r.p("money"), moneyUp)) continue;
            if (!option(store, "工作经验", J.s(p, "cexpryear"), r.p("expscale"), false)) continue;
            if (!option(store, "学历要求", J.s(p, "ceducation"), r.p("school"), false)) continue;
            if (!option(store, "性别要求", J.s(p, "csex"), r.p("sex"), false)) continue;
            if (!category(store, J.s(p, "cjobtype"), r.p("jtype1Hidden"))) continue;
            if (r.i("datescale", 0) > 0 && Store.daysSince(J.s(p, "crefresh")) > r.i("datescale", 0)) continue;
            if (!kind(J.s(p, "jobkind"), r.p("jobkind"), r.p("jobkindto"))) continue;
            if (!any(r.p("Industry")) && !J.eq(c, "chy", r.p("Industry"))) continue;
            if (!any(r.p("EntProperty1")) && !J.eq(c, "copen", store.optionName("企业性质", r.p("EntProperty1")))) continue;
            if (r.p("Urgent").equals("1") && !J.eq(p, "chot", "1")) continue;
            if (!any(r.p("Medals"))) {
                boolean all = true;
                for (String m : r.p("Medals").split("[,|]")) {
                    if (!m.isEmpty() && !J.s(p, "cfls").contains(store.optionName("福利待遇", m))) all = false;
                }
                if (!all) continue;
            }
            list.add(p);
        }
        return list;
    }

    /** 简历搜索（ID-Z00302/ID-Z00303 的表单），公开的简历，新刷新的在前 */
    public static List<JsonObject> searchResumes(Req r) {
        Store store = r.store;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : HomeOps.newestPersons(store)) {
            if (!Store.matches(r.p("keyword"), p, "pperson", "pjoboffice", "pselfview", "pmajor")) continue;
            String industry = any(r.p("Industry")) ? r.p("phy") : r.p("Industry");
            if (!any(industry) && !J.eq(p, "phy", industry)) continue;
            if (!category(store, J.s(p, "pjobtypeid"), r.p("job"))) continue;
            if (!region(store, J.s(p, "pjobcity"), J.s(p, "pjobaddress"), r.p("workplace"))) continue;
            if (!option(store, "月薪要求", J.s(p, "pjobmoney"), r.p("reqmoney"), yes(r.p("moneyUp")))) continue;
            if (!option(store, "工作经验1", J.s(p, "pexpryears"), r.p("expscale"), yes(r.p("exprup")))) continue;
            if (!option(store, "性别要求", J.s(p, "psex"), r.p("reqsex"), false)) continue;
            if (!option(store, "学历要求1", J.s(p, "pdegree"), r.p("learn"), true)) continue;
            if (!option(store, "英文水平1", J.s(p, "penglish"), r.p("english"), true)) continue;
            int age = Store.age(J.s(p, "pbirthday"));
            if (r.i("minage", 0) > 0 && (age < 0 || age < r.i("minage", 0))) continue;
            if (r.i("maxage", 0) > 0 && (age < 0 || age > r.i("maxage", 200))) continue;
            if (r.i("datescale", 0) > 0 && Store.daysSince(J.s(p, "prefresh")) > r.i("datescale", 0)) continue;
            if (!kind(J.s(p, "pjobtype"), r.p("jobkind"), r.p("jobkindto"))) continue;
            list.add(p);
        }
        return list;
    }
}
