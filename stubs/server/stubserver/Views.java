package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * 三种核心记录（职位、求职者、企业）连同它们的显示字段：在记录的拷贝上补上
 * App 各模型要读的别名（jid、pid、ccidname、moneys、ceducations、infos……）与地区、类别、行业名。
 * 记录里的选项字段存选项的名字（文字，如 ceducation="本科"，cjobmoney="5000-8000"），
 * 因为详情页原样显示它们；筛选时用 store.optionName(列表, 值) 把 App 发来的编码换成名字再比。
 * 地区、职位类别、行业另存编号（ccity、cjobtype、chy、pjobcity、pjobtypeid、phy）以便筛选。
 * 各业务区按自己的模型从这些视图里取字段（多余的字段 App 会忽略）。
 *
 * <pre>
 * 职位 positions：id ccid(企业编号) cjob cjobtype(类别编号) ceducation cexpryear cjobmoney csex ages
 *   cparty(招聘人数) ccity(城市编号) caddress(工作地点文字) cjobinf(描述) jobkind(全职/兼职/实习) ceat(住宿)
 *   cfls(福利，逗号分隔) cendday(截止日期) chot("1" 急聘) rstatus("1" 招聘中) ccreatedate crefresh
 *   cfocus(浏览数) lng lat
 * 求职者 persons：id utype="1" uname phone email pwd token  pperson psex("男"/"女") pbirthday pdegree
 *   pexpryears pjobmoney pjoboffice(意向职位文字) pjobtypeid(意向类别编号，逗号分隔) pjobaddress(意向地点文字)
 *   pjobcity(意向城市编号) pjobtype(全职/兼职/实习) phy(行业编号) penglish pmajor pgraduate pselfview ptelphone
 *   pemail paddress picon prefresh pregdate pjobstatus lng lat isvip
 * 企业 companies：id utype="2" uname phone email pwd token  ctitle chy(行业编号) cygrs(员工人数) cmoney(注册资金)
 *   copen(性质) caddress ccity cperson cpersontelphone cpersonmob cemail cinfo5(简介) clogos cregdate lng lat
 * </pre>
 */
public final class Views {

    private Views() {
    }

    /** 地区编号的名字（data.json 的 regions，找不到时原样） */
    public static String regionName(Store store, String id) {
        JsonObject n = Store.findInTree(store.ref("regions"), "class2", "lists", id);
        return n == null ? (id == null ? "" : id) : J.s(n, "name");
    }

    /** 职位类别编号的名字（data.json 的 positionCategories） */
    public static String categoryName(Store store, String id) {
        JsonObject n = Store.findInTree(store.ref("positionCategories"), "class2", "lists", id);
        return n == null ? (id == null ? "" : id) : J.s(n, "name");
    }

    /** 行业编号的名字（data.json 的 industries） */
    public static String industryName(Store store, String id) {
        JsonObject n = Store.findInTree(store.ref("industries"), "inumber", "lists", id);
        return n == null ? (id == null ? "" : id) : J.s(n, "iname");
    }

    /** 日期时间只取日期 */
    public static String day(String datetime) {
        return datetime.length() >= 10 ? datetime.substring(0, 10) : datetime;
    }

    /** “今天”“3天前”之类 */
    public static String ago(String datetime) {
        long d = Store.daysSince(datetime);
        if (d > 100000) return "";
        if (d <= 0) return "今天";
        if (d == 1) return "昨天";
        if (d < 30) return d + "天前";
        return day(datetime);
    }

    /** 职位连同显示字段 */
    public static JsonObject position(Store store, JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject c = store.find(Store.COMPANIES, J.s(p, "ccid"));
        v.addProperty("jid", J.s(p, "id"));
        v.addProperty("ctitle", J.s(c, "ctitle"));
        v.addProperty("ccidname", J.s(c, "ctitle"));
        v.addProperty("clogos", J.s(c, "clogos"));
        v.addProperty("chy", J.s(c, "chy"));
        v.addProperty("chys", industryName(store, J.s(c, "chy")));
        v.addProperty("ceducations", J.s(p, "ceducation"));
        v.addProperty("cexpryears", J.s(p, "cexpryear"));
        String money = J.s(p, "cjobmoney");
        v.addProperty("moneys", money);
        v.addProperty("money", money);
        v.addProperty("cjobmoneys", money);
        v.addProperty("ccitys", regionName(store, J.s(p, "ccity")));
        if (J.s(p, "caddress").isEmpty()) v.addProperty("caddress", regionName(store, J.s(p, "ccity")));
        v.addProperty("cjobtypes", categoryName(store, J.s(p, "cjobtype")));
        v.addProperty("crefreshs", day(J.s(p, "crefresh")));
        v.addProperty("crefresh_txt", ago(J.s(p, "crefresh")));
        v.addProperty("jztype", J.eq(p, "chot", "1") ? "急" : "");
        if (J.s(p, "cfocus").isEmpty()) v.addProperty("cfocus", "0");
        return v;
    }

    /** 求职者（简历）连同显示字段（不含密码与令牌） */
    public static JsonObject person(Store store, JsonObject p) {
        JsonObject v = p.deepCopy();
        v.remove("pwd");
        v.remove("token");
        String id = J.s(p, "id");
        v.addProperty("pid", id);
        v.addProperty("jid", id);
        v.addProperty("pname", J.s(p, "uname"));
        if (J.s(p, "pmb").isEmpty()) v.addProperty("pmb", J.s(p, "phone"));
        int age = Store.age(J.s(p, "pbirthday"));
        String ages = age < 0 ? "" : age + "岁";
        v.addProperty("ages", ages);
        v.addProperty("pbirthdays", ages);
        v.addProperty("pdegrees", J.s(p, "pdegree"));
        v.addProperty("pexpryearss", J.s(p, "pexpryears"));
        v.addProperty("pjobmoneys", J.s(p, "pjobmoney"));
        v.addProperty("pjoboffices", J.s(p, "pjoboffice"));
        String place = J.s(p, "pjobaddress");
        if (place.isEmpty()) place = regionName(store, J.s(p, "pjobcity"));
        v.addProperty("pjobaddress", place);
        v.addProperty("pjobaddress1", place);
        v.addProperty("phys", industryName(store, J.s(p, "phy")));
        v.addProperty("prefreshs", day(J.s(p, "prefresh")));
        StringBuilder infos = new StringBuilder();
        for (String part : new String[]{ages, J.s(p, "pdegree"), J.s(p, "pexpryears")}) {
            if (part.isEmpty()) continue;
            if (infos.length() > 0) infos.append(" | ");
            infos.append(part);
        }
        v.addProperty("infos", infos.toString());
        v.addProperty("resumeurl", "info/resume.aspx?id=" + id);
        return v;
    }

    /** 企业连同显示字段（不含密码与令牌） */
    public static JsonObject company(Store store, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("pwd");
        v.remove("token");
        v.addProperty("ccid", J.s(c, "id"));
        v.addProperty("chys", industryName(store, J.s(c, "chy")));
        v.addProperty("ccitys", regionName(store, J.s(c, "ccity")));
        return v;
    }

    /** 一组记录各自的视图 */
    public static JsonArray positions(Store store, Iterable<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) a.add(position(store, p));
        return a;
    }

    public static JsonArray persons(Store store, Iterable<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) a.add(person(store, p));
        return a;
    }

    /** 职位是否在招（rstatus 为空或 "1"，且未过截止日期） */
    public static boolean open(JsonObject p) {
        String s = J.s(p, "rstatus");
        if (!s.isEmpty() && !s.equals("1")) return false;
        String end = J.s(p, "cendday");
        return end.isEmpty() || Store.parseDate(end) == null || Store.daysSince(end) <= 0;
    }

    /** 简历是否公开（pjobstatus 不为 "0"，且填了意向） */
    public static boolean visible(JsonObject p) {
        return !J.eq(p, "pjobstatus", "0") && !J.s(p, "pperson").isEmpty();
    }
}
