package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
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
 * 后端替身·企业账号页面：企业资料、图片、执照、部门、设置。
 * <pre>
 * 企业记录 companies（字段见 Views）另有本区的字段：
 *   cbusinessarea(业务领域编号，逗号分隔) cygrs cmoney ccardnumber(经营范围) cregdate chost cbus(交通) cmailid cbrand
 *   fls(福利编号) flss(福利名) cperson cpersonjob cpersontelphone cpersonmob cpersonfax cemail cqq
 *   cperson2 cpersonjob2 cpersontelphone2 cpersonmob2 copenflag(是否公开联系方式 Y/N)
 *   执照：lic_type(营业执照/其它证件) lic_name lic_code lic_pic(上传的图片路径) lic_status("0" 审核中)
 *   设置：consult_open(Y/N 是否开放咨询) msgoff(关掉的消息类别字母 A…H，以 | 分隔) sms_count sms_opt1 sms_opt2(True/False)
 *   微招聘：wei_status(NN 未申请 / N 审核中 / Y 已通过 / F 未通过) wei_way wei_color；注销：cancel_status(F 审核中)
 * App 的 EnterpriseCompanyInfo 与记录的字段名不全相同：cinfo5/cinfo5s 为行业（记录的 chy），chy/chys 为业务领域，
 *   chysz 为企业性质（记录的 copen），copen 为是否公开联系方式，cview 为公司简介（记录的 cinfo5）。
 * 表：departments     部门：id ccid cname（HomeOps 的“部门”选项也读它）
 *     company_images  企业形象图片：id ccid ctitle cpic cislogo(Y/N) cstatus("0" 审核中 / "1" 已通过) cdate
 *     questions       求职咨询（DetailsOps 写入）：回复时写 janswer nanswer，并给求职者发“咨询回复”通知
 * </pre>
 */
public class CompanyOps {

    public static final String DEPARTMENTS = "departments";
    public static final String IMAGES = "company_images";
    public static final String QUESTIONS = "questions";

    public static void register(Map<String, Handler> ops) {
        // ---------------------------------------------------------------- 公司信息
        ops.put("ID-R8033", r -> companyInfo(r.store, r.enterprise()));
        ops.put("ID-R8034", r -> {
            JsonObject c = r.enterprise();
            String[][] same = {{"ctitle", "ctitle"}, {"cinfo5", "chy"}, {"chy", "cbusinessarea"}, {"chysz", "copen"},
                    {"cygrs", "cygrs"}, {"cmoney", "cmoney"}, {"ccardnumber", "ccardnumber"}, {"cregdate", "cregdate"},
                    {"chost", "chost"}, {"caddress", "caddress"}, {"cbus", "cbus"}, {"cmailid", "cmailid"},
                    {"cbrand", "cbrand"}, {"fls", "fls"}, {"cperson", "cperson"}, {"cpersonjob", "cpersonjob"},
                    {"cpersontelphone", "cpersontelphone"}, {"cpersonmob", "cpersonmob"}, {"cpersonfax", "cpersonfax"},
                    {"cemail", "cemail"}, {"cqq", "cqq"}, {"cperson2", "cperson2"}, {"cpersonjob2", "cpersonjob2"},
                    {"cpersontelphone2", "cpersontelphone2"}, {"cpersonmob2", "cpersonmob2"}, {"copen", "copenflag"},
                    {"cview", "cinfo5"}};
            r.need("cinfo5", "请选择所属行业");
            r.need("caddress", "请输入公司地址");
            r.need("cperson", "请输入联系人姓名");
            for (String[] f : same) {
                if (f[0].equals("ctitle") && r.p("ctitle").isEmpty()) continue;
                c.addProperty(f[1], r.p(f[0]));
            }
            c.addProperty("flss", optionNames(r.store, "福利待遇", r.p("fls")));
            // 同步更新各职位的联系方式
            if (r.p("cupdate").equals("Y")) {
                for (JsonObject p : r.store.whereEq(Store.POSITIONS, "ccid", J.s(c, "id"))) {
                    for (String k : new String[]{"cperson", "cpersontelphone", "cpersonmob", "cemail"}) p.addProperty(k, J.s(c, k));
                }
            }
            return Reply.ok("保存成功", "");
        });

        // ---------------------------------------------------------------- 营业执照
        ops.put("ID-R8035", r -> {
            JsonObject c = r.enterprise();
            if (J.s(c, "lic_pic").isEmpty()) return Reply.fail("尚未上传营业执照");
            return J.obj("cinfo12", J.s(c, "lic_type"), "cinName", J.s(c, "lic_name"), "ccardnumber", J.s(c, "lic_code"),
                    "ccardpic", J.s(c, "lic_pic"), "ccardpics", r.abs(J.s(c, "lic_pic")));
        });
        ops.put("ID-R8036", r -> {
            JsonObject c = r.enterprise();
            Req.Upload f = r.firstFile();
            if (f == null || f.bytes.length == 0) return Reply.fail("请选择图片");
            license(r, c, r.store.saveFile(f.bytes, J.s(c, "id") + "_licence_" + f.filename));
            return Reply.ok("Y", "");
        });
        ops.put("ID-R8037", r -> {
            JsonObject c = r.enterprise();
            String pic = r.p("ccardpic");
            if (pic.isEmpty() || r.store.file(pic) == null) return Reply.fail("请选择图片");
            license(r, c, pic);
            return Reply.ok("Y", "");
        });

        // ---------------------------------------------------------------- 企业形象图片
        ops.put("ID-R8038", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            for (JsonObject i : r.store.whereEq(IMAGES, "ccid", J.s(c, "id"))) {
                a.add(J.obj("id", J.s(i, "id"), "ctitle", J.s(i, "ctitle"), "cpicurls", r.abs(J.s(i, "cpic")),
                        "cislogo", J.s(i, "cislogo"), "cstatuss", J.eq(i, "cstatus", "1") ? "已通过" : "审核中"));
            }
            return a;
        });
        ops.put("ID-R8039", r -> {
            JsonObject c = r.enterprise();
            String title = r.need("content", "请输入图片说明");
            if (r.files.isEmpty()) return Reply.fail("请选择图片");
            for (Req.Upload f : r.files.values()) {
                String path = r.store.saveFile(f.bytes, J.s(c, "id") + "_pic_" + f.filename);
                r.store.insert(IMAGES, J.obj("ccid", J.s(c, "id"), "ctitle", title, "cpic", path, "cislogo", "N",
                        "cstatus", "0", "cdate", Store.now()));
            }
            return Reply.ok("Y", "");
        });
        ops.put("ID-R8040", r -> {
            JsonObject i = ownImage(r);
            r.store.delete(IMAGES, J.s(i, "id"));
            if (J.eq(i, "cislogo", "Y")) r.enterprise().addProperty("clogos", "");
            return Reply.ok("删除成功", "");
        });
        ops.put("ID-R8041", r -> {
            JsonObject i = ownImage(r);
            for (JsonObject o : r.store.whereEq(IMAGES, "ccid", J.s(i, "ccid"))) o.addProperty("cislogo", "N");
            i.addProperty("cislogo", "Y");
            r.enterprise().addProperty("clogos", r.abs(J.s(i, "cpic")));
            return Reply.ok("设置成功", "");
        });

        // ---------------------------------------------------------------- 公司坐标
        ops.put("ID-R8042", r -> {
            JsonObject c = r.enterprise();
            if (J.s(c, "lng").isEmpty() || J.s(c, "lat").isEmpty()) return Reply.fail("尚未标注公司位置");
            JsonArray a = new JsonArray();
            a.add(J.obj("cjd", J.s(c, "lng"), "cwd", J.s(c, "lat")));
            return a;
        });
        ops.put("ID-R8043", r -> {
            JsonObject c = r.enterprise();
            double lng = r.d("lng", Double.NaN), lat = r.d("lat", Double.NaN);
            if (Double.isNaN(lng) || Double.isNaN(lat)) return Reply.fail("请选择公司位置");
            c.addProperty("lng", r.p("lng"));
            c.addProperty("lat", r.p("lat"));
            return Reply.ok("保存成功", "");
        });

        // ---------------------------------------------------------------- 招聘部门
        ops.put("ID-R8044", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            for (JsonObject d : r.store.whereEq(DEPARTMENTS, "ccid", J.s(c, "id"))) {
                int n = positionsOf(r.store, c, d).size();
                a.add(J.obj("id", J.s(d, "id"), "cname", J.s(d, "cname"), "count", n + "个职位"));
            }
            return a;
        });
        ops.put("ID-R8045", r -> {
            JsonObject c = r.enterprise();
            String name = departmentName(r, c, "");
            r.store.insert(DEPARTMENTS, J.obj("ccid", J.s(c, "id"), "cname", name));
            return Reply.ok("添加成功", "");
        });
        ops.put("ID-R8106", r -> {
            JsonObject c = r.enterprise();
            JsonObject d = ownDepartment(r, c);
            d.addProperty("cname", departmentName(r, c, J.s(d, "id")));
            return Reply.ok("修改成功", "");
        });
        ops.put("ID-R8107", r -> {
            JsonObject c = r.enterprise();
            JsonObject d = ownDepartment(r, c);
            if (!positionsOf(r.store, c, d).isEmpty()) return Reply.fail("该部门下还有职位，不能删除");
            r.store.delete(DEPARTMENTS, J.s(d, "id"));
            return Reply.ok("删除成功", "");
        });

        // ---------------------------------------------------------------- 求职咨询
        ops.put("ID-R8027", r -> {
            JsonObject c = r.enterprise();
            String state = r.p("state");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : Store.newestFirst(r.store.whereEq(QUESTIONS, "cid", J.s(c, "id")), "jcreate")) {
                boolean answered = !J.s(q, "janswer").isEmpty();
                if (state.equals("Y") && !answered || state.equals("N") && answered) continue;
                JsonObject p = r.store.find(Store.PERSONS, J.s(q, "pid"));
                JsonObject v = J.pick(q, "id", "jqustion", "jcreate", "janswer", "nanswer");
                v.addProperty("pperson", J.s(p, "pperson"));
                list.add(v);
            }
            return Store.page(list, r, 8);
        });
        ops.put("ID-R8028", r -> {
            JsonObject c = r.enterprise();
            int n = 0;
            for (String id : ids(r)) {
                n += r.store.deleteWhere(QUESTIONS, q -> J.eq(q, "id", id) && J.eq(q, "cid", J.s(c, "id")));
            }
            return n == 0 ? Reply.fail("删除失败") : Reply.ok("删除成功", "");
        });
        ops.put("ID-R8105", r -> {
            JsonObject c = r.enterprise();
            JsonObject q = r.store.find(QUESTIONS, r.p("id"));
            if (q == null || !J.eq(q, "cid", J.s(c, "id"))) return Reply.fail("咨询不存在");
            String content = r.need("content", "请输入回复内容");
            if (!J.s(q, "janswer").isEmpty()) return Reply.fail("该咨询已回复");
            q.addProperty("janswer", content);
            q.addProperty("nanswer", Store.now());
            Notices.send(r.store, Store.JOBSEEKER, J.s(q, "pid"), "咨询回复", J.s(c, "ctitle") + " 回复了您的咨询", content,
                    J.obj("cid", J.s(c, "id"), "cname", J.s(c, "ctitle"), "clogo", J.s(c, "clogos"), "qid", J.s(q, "id")));
            return Reply.ok("Y", "");
        });
        ops.put("ID-R8029", r -> Reply.ok(J.s(r.enterprise(), "consult_open").equals("N") ? "N" : "Y", ""));
        ops.put("ID-R8030", r -> {
            String open = r.p("open");
            if (!open.equals("Y") && !open.equals("N")) return Reply.fail("请选择是否开放咨询");
            r.enterprise().addProperty("consult_open", open);
            return Reply.ok("保存成功", "");
        });

        // ---------------------------------------------------------------- 设置
        // 修改密码（oldpwd、newpwd、newpwd2 为 App 加密后的密码）
        ops.put("ID-R1014", r -> {
            JsonObject u = r.user();
            if (!J.eq(u, "pwd", r.need("oldpwd", "请输入旧密码"))) return Reply.fail("旧密码错误");
            String pwd = r.need("newpwd", "请输入新密码");
            if (!pwd.equals(r.p("newpwd2"))) return Reply.fail("确认新密码和新密码不一致，请重新输入");
            u.addProperty("pwd", pwd);
            return Reply.ok("修改成功", "");
        });
        // 申请注销账号；注销申请的状态（msg：N 未申请，F 审核中）
        ops.put("ID-R1024", r -> {
            JsonObject u = r.user();
            if (J.eq(u, "cancel_status", "F")) return Reply.fail("注销审核中，请等待系统审核");
            u.addProperty("cancel_status", "F");
            u.addProperty("cancel_date", Store.now());
            return Reply.ok("Y", "");
        });
        ops.put("ID-R1025", r -> Reply.ok(J.s(r.user(), "cancel_status").isEmpty() ? "N" : J.s(r.user(), "cancel_status"), ""));
        // 消息设置：msg 为关掉的类别字母
        ops.put("ID-R3025", r -> Reply.ok(J.s(r.enterprise(), "msgoff"), ""));
        ops.put("ID-R3026", r -> {
            r.enterprise().addProperty("msgoff", r.p("codes"));
            return Reply.ok("保存成功", "");
        });
        // 短信设置：msg 为 剩余条数|选项一|选项二
        ops.put("ID-R8046", r -> {
            JsonObject c = r.enterprise();
            return Reply.ok(J.i(c, "sms_count", 0) + "|" + (J.s(c, "sms_opt1").isEmpty() ? "False" : J.s(c, "sms_opt1"))
                    + "|" + (J.s(c, "sms_opt2").isEmpty() ? "False" : J.s(c, "sms_opt2")), "");
        });
        ops.put("ID-R8047", r -> {
            JsonObject c = r.enterprise();
            for (String k : new String[]{"option1", "option2"}) {
                if (!r.p(k).equals("True") && !r.p(k).equals("False")) return Reply.fail("请选择短信设置");
            }
            c.addProperty("sms_opt1", r.p("option1"));
            c.addProperty("sms_opt2", r.p("option2"));
            return Reply.ok("保存成功", "");
        });
        // 微招聘：msg 为 状态|展示方式|颜色；保存（已通过时直接保存，否则提交审核）；预览（msg 为预览地址）
        ops.put("ID-R8048", r -> {
            JsonObject c = r.enterprise();
            String status = J.s(c, "wei_status").isEmpty() ? "NN" : J.s(c, "wei_status");
            return Reply.ok(status + "|" + J.s(c, "wei_way") + "|" + J.s(c, "wei_color"), "");
        });
        ops.put("ID-R8049", r -> {
            JsonObject c = r.enterprise();
            String way = weiWay(r), color = weiColor(r);
            if (J.eq(c, "wei_status", "N")) return Reply.fail("您的微招聘申请正在审核中");
            if (!J.eq(c, "wei_status", "Y")) c.addProperty("wei_status", "N");
            c.addProperty("wei_way", way);
            c.addProperty("wei_color", color);
            return Reply.ok("保存成功", "");
        });
        ops.put("ID-R8050", r -> {
            JsonObject c = r.enterprise();
            String url = r.abs("/wei/company.aspx?id=" + J.s(c, "id") + "&way=" + weiWay(r) + "&color="
                    + java.net.URLEncoder.encode(weiColor(r), "UTF-8"));
            return Reply.ok(url, "");
        });

        // ---------------------------------------------------------------- 已被屏蔽的职位
        ops.put("ID-R7010", r -> {
            JsonObject c = r.enterprise();
            JsonArray a = new JsonArray();
            List<JsonObject> list = Store.newestFirst(r.store.where(Store.POSITIONS,
                    p -> J.eq(p, "ccid", J.s(c, "id")) && J.eq(p, "rstatus", "2")), "crefresh");
            for (JsonObject p : Store.page(list, r, 10)) {
                a.add(J.obj("id", J.s(p, "id"), "cjob", J.s(p, "cjob"), "cparty", J.s(p, "cdept"),
                        "cendday", J.s(p, "cendday"), "rstatus", "F", "chot", PositionsOps.views(r, p)));
            }
            return a;
        });
        ops.put("ID-R7014", r -> {
            List<JsonObject> list = shielded(r);
            for (JsonObject p : list) {
                p.addProperty("rstatus", "1");
                p.addProperty("crefresh", Store.now());
            }
            return Reply.ok("激活成功", "");
        });
        ops.put("ID-R7015", r -> {
            for (JsonObject p : shielded(r)) r.store.delete(Store.POSITIONS, J.s(p, "id"));
            return Reply.ok("删除成功", "");
        });
    }

    /** 公司信息（EnterpriseCompanyInfo 的字段） */
    static JsonObject companyInfo(Store s, JsonObject c) {
        JsonObject v = J.pick(c, "ctitle", "cygrs", "cmoney", "ccardnumber", "cregdate", "chost", "caddress", "cbus",
                "cmailid", "cbrand", "fls", "flss", "cperson", "cpersonjob", "cpersontelphone", "cpersonmob", "cpersonfax",
                "cemail", "cqq", "cperson2", "cpersonjob2", "cpersontelphone2", "cpersonmob2", "cinfo4");
        v.addProperty("cinfo5", J.s(c, "chy"));
        v.addProperty("cinfo5s", J.s(c, "chy").isEmpty() ? "" : Views.industryName(s, J.s(c, "chy")));
        v.addProperty("chy", J.s(c, "cbusinessarea"));
        List<String> areas = new ArrayList<>();
        for (String id : split(J.s(c, "cbusinessarea"))) areas.add(Views.industryName(s, id));
        v.addProperty("chys", String.join(",", areas));
        v.addProperty("chysz", J.s(c, "copen"));
        v.addProperty("copen", J.s(c, "copenflag").isEmpty() ? "Y" : J.s(c, "copenflag"));
        v.addProperty("cview", J.s(c, "cinfo5"));
        return v;
    }

    /** 记下执照信息，进入审核 */
    static void license(Req r, JsonObject c, String pic) {
        // stype：0 营业执照、1 其它证件（App 有时直接发证件类型的名字）
        String type = r.p("stype");
        if (type.equals("0") || type.equals("营业执照")) type = "营业执照";
        else if (type.equals("1") || type.equals("其它证件")) type = "其它证件";
        else throw new Fail("请选择证件类型");
        c.addProperty("lic_type", type);
        c.addProperty("lic_name", r.need("ctitle", "请输入公司名称"));
        c.addProperty("lic_code", r.need("creditcode", "请输入证件注册号或统一社会信用代码"));
        c.addProperty("lic_pic", pic);
        c.addProperty("lic_status", "0");
        c.addProperty("lic_date", Store.now());
    }

    /** 本企业的一张形象图片（id） */
    static JsonObject ownImage(Req r) {
        JsonObject i = r.store.find(IMAGES, r.p("id"));
        if (i == null || !J.eq(i, "ccid", J.s(r.enterprise(), "id"))) throw new Fail("图片不存在");
        return i;
    }

    /** 本企业的一个部门（id） */
    static JsonObject ownDepartment(Req r, JsonObject c) {
        JsonObject d = r.store.find(DEPARTMENTS, r.p("id"));
        if (d == null || !J.eq(d, "ccid", J.s(c, "id"))) throw new Fail("部门不存在");
        return d;
    }

    /** 本企业属于某部门的职位（职位的 cdept 记部门编号或名称） */
    static List<JsonObject> positionsOf(Store s, JsonObject c, JsonObject d) {
        return s.where(Store.POSITIONS, p -> J.eq(p, "ccid", J.s(c, "id"))
                && (J.eq(p, "cdept", J.s(d, "id")) || J.eq(p, "cdept", J.s(d, "cname"))));
    }

    /** 部门名称：必填，且本企业内不与别的部门重名 */
    static String departmentName(Req r, JsonObject c, String selfId) {
        String name = r.need("name", "请输入部门名称");
        for (JsonObject d : r.store.whereEq(DEPARTMENTS, "ccid", J.s(c, "id"))) {
            if (J.eq(d, "cname", name) && !J.eq(d, "id", selfId)) throw new Fail("该部门已存在");
        }
        return name;
    }

    /** 请求里 ids 所指的、本企业已被屏蔽的职位 */
    static List<JsonObject> shielded(Req r) {
        JsonObject c = r.enterprise();
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids(r)) {
            JsonObject p = r.store.find(Store.POSITIONS, id);
            if (p != null && J.eq(p, "ccid", J.s(c, "id")) && J.eq(p, "rstatus", "2")) list.add(p);
        }
        if (list.isEmpty()) throw new Fail("请至少选择一条记录");
        return list;
    }

    static String weiWay(Req r) {
        String way = r.p("way");
        if (!Arrays.asList("1", "2", "3").contains(way)) throw new Fail("请选择展示方式");
        return way;
    }

    static String weiColor(Req r) {
        return r.need("color", "请选择背景颜色");
    }

    /** 逗号分隔的编号（去空） */
    static List<String> split(String s) {
        List<String> list = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) list.add(x.trim());
        return list;
    }

    /** 请求的 ids（逗号分隔） */
    static List<String> ids(Req r) {
        return split(r.p("ids"));
    }

    /** 选项编号（逗号分隔）对应的名字（逗号分隔） */
    static String optionNames(Store s, String list, String codes) {
        List<String> names = new ArrayList<>();
        for (String code : split(codes)) names.add(s.optionName(list, code));
        return String.join(",", names);
    }
}
