package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Handler;
import stubserver.J;
import stubserver.Reply;
import stubserver.Store;
import stubserver.Views;

/** 后端替身·首页：各列表、导航、轮播、公告、资讯、参考列表 */
public class HomeOps {

    public static void register(Map<String, Handler> ops) {
        // 首页模块配置（msg 为 "B1|B2|…|ModeB"）
        ops.put("ID-Z00010", r -> Reply.ok(J.s(r.store.refObject("config"), "homeModules"), ""));
        // 网站公告
        ops.put("ID-Z00011", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject n : articles(r.store, "网站公告")) a.add(J.pick(n, "id", "ntitle", "ndate"));
            return a;
        });
        // 热门关键词（stype 求职/招聘）
        ops.put("ID-Z00012", r -> hotKeywords(r.store, r.p("stype"), r.i("pagesize", 1000)));
        // 福利待遇、月薪要求
        ops.put("ID-Z00013", r -> optionList(r.store, "福利待遇"));
        ops.put("ID-Z00014", r -> optionList(r.store, "月薪要求"));
        // 轮播图与广告（stype 轮播图/广告）
        ops.put("ID-Z00015", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.store.ref("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (!r.p("stype").isEmpty() && !J.eq(b, "stype", r.p("stype"))) continue;
                if (!J.eq(b, "bvisiable", "1") || Store.daysSince(J.s(b, "benddate")) > 0) continue;
                JsonObject v = b.deepCopy();
                v.addProperty("bimageurl", r.abs(J.s(b, "bimageurl")));
                a.add(v);
            }
            return a;
        });
        // 首页导航：各大类与其职位
        ops.put("ID-Z00016", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.store.ref("positionCategories")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement s : c.getAsJsonArray("lists")) items.add(J.obj("name", J.s(s.getAsJsonObject(), "name")));
                a.add(J.obj("nav", J.s(c, "name"), "lists", items));
            }
            return a;
        });
        // 最新人才
        ops.put("ID-Z00017", r -> personnel(r.store, inSite(r, newestPersons(r.store), "pjobcity"), r.pageSize(10)));
        // 兼职实习人才（jobkind、jobkindto 为求职类型）
        ops.put("ID-Z00019", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : inSite(r, newestPersons(r.store), "pjobcity")) {
                if (J.eq(p, "pjobtype", r.p("jobkind")) || J.eq(p, "pjobtype", r.p("jobkindto"))) list.add(p);
            }
            return personnel(r.store, list, 10);
        });
        // 推荐职位（TJ_keystr 为求职意向）
        ops.put("ID-Z00020", r -> positions(r.store, inSite(r, matchingPositions(r.store, r.p("TJ_keystr")), "ccity"), 10));
        // 最新职位
        ops.put("ID-Z00021", r -> positions(r.store, inSite(r, openPositions(r.store), "ccity"), 10));
        // 登记意向职位并返回相符的职位
        ops.put("ID-Z00023", r -> {
            String keystr = r.need("keystr", "请填写意向职位");
            r.store.insert("intentions", J.obj("keystr", keystr, "phone", r.p("Phone"), "ctime", Store.now()));
            return positions(r.store, inSite(r, matchingPositions(r.store, keystr), "ccity"), 10);
        });
        // 热门职位
        ops.put("ID-Z00024", r -> hotKeywords(r.store, "招聘", r.i("pagesize", 10)));
        // 行业（按行业分类、业务领域）
        ops.put("ID-Z00005", r -> industries(r.store));
        // 职位类别（按职位分类）
        ops.put("ID-Z00025", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.store.ref("positionCategories")) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject c = s.getAsJsonObject();
                    a.add(J.obj("id", J.s(c, "class2"), "jtype", J.s(c, "name"), "jpm2", J.s(c, "class2")));
                }
            }
            return a;
        });
        // 地区（按地区分类）：各城市
        ops.put("ID-Z00026", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.store.ref("regions")) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject c = s.getAsJsonObject();
                    a.add(J.obj("pssf", J.s(c, "name"), "pm2", J.s(c, "class2")));
                }
            }
            return a;
        });
        // 应届毕业生
        ops.put("ID-Z00028", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : inSite(r, newestPersons(r.store), "pjobcity")) if (J.eq(p, "pexpryears", "应届毕业生")) list.add(p);
            return personnel(r.store, list, r.pageSize(10));
        });
        // 切换站点
        ops.put("ID-Z00009", r -> r.store.ref("sites"));
        // 行业分类格子（content 为 JSON 数组本身）
        ops.put("ID-Z00203", r -> {
            List<JsonObject> list = new ArrayList<>();
            int sort = 0;
            for (JsonObject i : industries(r.store)) {
                sort++;
                list.add(J.obj("id", J.s(i, "inumber"), "harea", "", "htitle", J.s(i, "iname"), "hicon", "",
                        "hhyid", J.s(i, "inumber"), "hsort", sort, "hremark", ""));
            }
            return Reply.raw("", J.arr(Store.page(list, r, 8)));
        });
        // 行业推荐企业：行业里的企业，各带两个在招职位
        ops.put("ID-Z00204", r -> {
            JsonArray a = new JsonArray();
            int sort = 0;
            for (JsonObject c : inSite(r, r.store.whereEq(Store.COMPANIES, "chy", r.p("ID")), "ccity")) {
                List<JsonObject> jobs = companyPositions(r.store, J.s(c, "id"));
                JsonObject e = J.obj("id", J.s(c, "id"), "tarea", J.s(c, "ccity"), "thy", J.s(c, "chy"),
                        "tinfo1", J.s(c, "ctitle"), "turl1", J.s(c, "id"), "tsite", "", "tsort", ++sort, "ttype", "企业");
                e.addProperty("tinfo2", jobs.size() > 0 ? J.s(jobs.get(0), "cjob") : "");
                e.addProperty("turl2", jobs.size() > 0 ? J.s(jobs.get(0), "id") : "");
                e.addProperty("tinfo3", jobs.size() > 1 ? J.s(jobs.get(1), "cjob") : "");
                e.addProperty("turl3", jobs.size() > 1 ? J.s(jobs.get(1), "id") : "");
                a.add(e);
            }
            return a;
        });
        // 行业招聘信息：行业里有在招职位的企业
        ops.put("ID-Z00205", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : inSite(r, companiesByActivity(r.store), "ccity")) {
                if (!r.p("ID").isEmpty() && !J.eq(c, "chy", r.p("ID"))) continue;
                list.add(companyJobs(r.store, c, "data"));
            }
            return Store.page(list, r, 10);
        });
        // 行业人才
        ops.put("ID-Z00206", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : inSite(r, newestPersons(r.store), "pjobcity")) if (J.eq(p, "phy", r.p("ID"))) list.add(p);
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(list, r, 10)) {
                JsonObject v = Views.person(r.store, p);
                v.addProperty("jtype", J.s(p, "pjobtype"));
                a.add(v);
            }
            return a;
        });
        // 最新招聘（职位）
        ops.put("ID-Z00207", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.page(inSite(r, openPositions(r.store), "ccity"), r, 10)) {
                JsonObject v = Views.position(r.store, p);
                v.addProperty("ccids", J.s(v, "ctitle"));
                v.addProperty("sid", J.s(p, "id"));
                v.addProperty("sspread_type", "");
                a.add(v);
            }
            return a;
        });
        // 近期招聘（企业及其职位）
        ops.put("ID-Z00208", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : inSite(r, companiesByActivity(r.store), "ccity")) list.add(companyJobs(r.store, c, "datas"));
            return Store.page(list, r, 10);
        });
        // 最新简历（workplace 为城市编号或名称）
        ops.put("ID-Z00209", r -> {
            List<JsonObject> list = new ArrayList<>();
            String place = r.p("workplace");
            List<String> ids = Store.idsUnder(Store.findInTree(r.store.ref("regions"), "class2", "lists", place), "class2", "lists");
            for (JsonObject p : inSite(r, newestPersons(r.store), "pjobcity")) {
                if (place.isEmpty() || ids.contains(J.s(p, "pjobcity")) || J.s(p, "pjobaddress").contains(place)) list.add(p);
            }
            return Views.persons(r.store, Store.page(list, r, 10));
        });
        // 普工专区：意向职位含关键字的人才
        ops.put("ID-Z00210", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : inSite(r, newestPersons(r.store), "pjobcity")) {
                if (Store.matches(r.p("keyword"), p, "pjoboffice", "pselfview")) list.add(p);
            }
            return Views.persons(r.store, Store.page(list, r, 10));
        });
        // 选项（stype 为选项表名）：职位选项、简历选项、通用选项、筛选选项（职位/部门为本企业的）、月薪选项
        for (String nid : new String[]{"ID-R2001", "ID-R2002", "ID-R2003", "ID-R2004", "ID-R2005", "ID-R2006", "ID-R2007"}) {
            ops.put(nid, r -> options(r, r.p("stype")));
        }
        // 行业列表、业务领域
        ops.put("ID-R2009", r -> industries(r.store));
        ops.put("ID-R2012", r -> industries(r.store));
        // 系统参数（服务电话等）：skey、values、ssite
        ops.put("ID-R1031", r -> systemParams(r.store));
        ops.put("ID-R1032", r -> systemParams(r.store));
        // 职场资讯（stype 为栏目）
        ops.put("ID-Z00211", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject n : Store.page(articles(r.store, r.p("stype")), r, 10)) {
                a.add(J.pick(n, "id", "ntitle", "ninf", "ndate", "nitem"));
            }
            return a;
        });
    }

    // ------------------------------------------------------------------ 共用

    /**
     * 选项表：data.json 的 options；"职位"、"职位二" 为登录企业的职位，"部门"、"部门二" 为登录企业的部门
     * （表 departments：id ccid cname），都以 Name/Values 作答。没有这张表时答 N。
     */
    static Object options(stubserver.Req r, String name) {
        if (name.matches("(职位|部门)二?")) {
            JsonObject c = r.enterprise();
            boolean jobs = name.startsWith("职位");
            JsonArray a = new JsonArray();
            for (JsonObject o : r.store.whereEq(jobs ? Store.POSITIONS : "departments", "ccid", J.s(c, "id"))) {
                a.add(J.obj("Name", J.s(o, jobs ? "cjob" : "cname"), "Values", J.s(o, "id")));
            }
            return a;
        }
        JsonArray a = r.store.options(name);
        if (a == null) return Reply.fail("没有选项：" + name);
        return a;
    }

    /** 系统参数：data.json 的 config 各项 */
    static JsonArray systemParams(Store store) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> e : store.refObject("config").entrySet()) {
            a.add(J.obj("skey", e.getKey(), "values", e.getValue().getAsString(), "ssite", ""));
        }
        return a;
    }

    /** 选项列表（data.json 的 options），没有时为空 */
    static JsonArray optionList(Store store, String name) {
        JsonArray a = store.options(name);
        return a == null ? new JsonArray() : a;
    }

    /** 行业列表（inumber、iname） */
    static List<JsonObject> industries(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.ref("industries")) list.add(J.pick(e.getAsJsonObject(), "inumber", "iname"));
        return list;
    }

    /** 某栏目的资讯（新的在前），栏目为空时为全部 */
    static List<JsonObject> articles(Store store, String item) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.ref("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (item == null || item.isEmpty() || J.eq(a, "nitem", item)) list.add(a);
        }
        return Store.newestFirst(list, "ndate");
    }

    /** 热门关键词（HotJobsInfo/HotResumeInfo 的 skeyword） */
    static JsonArray hotKeywords(Store store, String stype, int max) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.ref("hotKeywords")) {
            JsonObject k = e.getAsJsonObject();
            if (a.size() >= max) break;
            if (stype == null || stype.isEmpty() || J.eq(k, "stype", stype)) a.add(J.pick(k, "skeyword"));
        }
        return a;
    }

    /** 站点（siteid 为 sites 的 sitecode）城市里的记录，field 为城市编号字段；没有城市的站点（如全国站）时为全部 */
    static List<JsonObject> inSite(stubserver.Req r, List<JsonObject> list, String field) {
        for (JsonElement e : r.store.ref("sites")) {
            String city = J.s(e.getAsJsonObject(), "site_city");
            if (J.eq(e.getAsJsonObject(), "sitecode", r.p("siteid")) && !city.isEmpty()) list.removeIf(o -> !J.eq(o, field, city));
        }
        return list;
    }

    /** 在招的职位，新刷新的在前 */
    public static List<JsonObject> openPositions(Store store) {
        return Store.newestFirst(store.where(Store.POSITIONS, Views::open), "crefresh");
    }

    /** 公开的简历，新刷新的在前 */
    public static List<JsonObject> newestPersons(Store store) {
        return Store.newestFirst(store.where(Store.PERSONS, Views::visible), "prefresh");
    }

    /** 与意向相符的在招职位：职位名或类别名含意向里的某个词；意向为空时为全部 */
    static List<JsonObject> matchingPositions(Store store, String keystr) {
        List<JsonObject> all = openPositions(store);
        if (keystr == null || keystr.trim().isEmpty()) return all;
        String[] words = keystr.trim().split("[,，|\\s]+");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : all) {
            String text = J.s(p, "cjob") + " " + Views.categoryName(store, J.s(p, "cjobtype"));
            for (String w : words) {
                if (!w.isEmpty() && (text.contains(w) || w.contains(J.s(p, "cjob")))) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    /** 企业的在招职位 */
    static List<JsonObject> companyPositions(Store store, String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : openPositions(store)) if (J.eq(p, "ccid", cid)) list.add(p);
        return list;
    }

    /** 有在招职位的企业，按最近刷新的职位排序 */
    static List<JsonObject> companiesByActivity(Store store) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject p : openPositions(store)) {
            JsonObject c = store.find(Store.COMPANIES, J.s(p, "ccid"));
            if (c != null && !seen.containsKey(J.s(c, "id"))) seen.put(J.s(c, "id"), c);
        }
        return new ArrayList<>(seen.values());
    }

    /** 企业及其在招职位："jid,cjob|jid,cjob" 放在 field 里 */
    static JsonObject companyJobs(Store store, JsonObject c, String field) {
        List<JsonObject> jobs = companyPositions(store, J.s(c, "id"));
        StringBuilder b = new StringBuilder();
        for (JsonObject p : jobs) {
            if (b.length() > 0) b.append('|');
            b.append(J.s(p, "id")).append(',').append(J.s(p, "cjob"));
        }
        return J.obj("ccid", J.s(c, "id"), "ctitle", J.s(c, "ctitle"),
                "crefresh", jobs.isEmpty() ? "" : Views.day(J.s(jobs.get(0), "crefresh")), field, b.toString());
    }

    /** 人才列表项（HomePersonnelInfo 等），取前 max 个 */
    static JsonArray personnel(Store store, List<JsonObject> list, int max) {
        return Views.persons(store, Store.page(list, 1, max));
    }

    /** 职位列表项（HomePositionInfo 等），取前 max 个 */
    static JsonArray positions(Store store, List<JsonObject> list, int max) {
        return Views.positions(store, Store.page(list, 1, max));
    }
}
