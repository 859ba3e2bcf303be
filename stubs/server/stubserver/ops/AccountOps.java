package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import stubserver.Fail;
import stubserver.Handler;
import stubserver.J;
import stubserver.Notices;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·账号：登录、注册、找回密码、第三方登录、设置。
 * 账号字段（persons 与 companies 共用）：uname 登录名、phone 手机、email 邮箱、pwd 密码
 * （App 以 DesUtils.encrypt 加密后提交，服务器原样存、原样比），token 最近的会话令牌。
 * 登录成功：msg 为会话令牌，content 为用户记录（PersonInfo 的字段；企业同样给 id）。
 */
public class AccountOps {

    public static final String WRONG_PASSWORD = "密码错误，请重新输入";
    public static final String NO_ACCOUNT = "该账号不存在";

    public static void register(Map<String, Handler> ops) {
        // 求职者登录、企业登录
        ops.put("ID-R1001", r -> login(r, Store.JOBSEEKER));
        ops.put("ID-R1002", r -> login(r, Store.ENTERPRISE));
        // 微信注册求职账号并登录
        ops.put("ID-R1010", r -> {
            defaultThirdPartyAccount(r, "wx", "openid");
            JsonObject p = newPerson(r, r.p("realname"), r.p("phone"), r.p("email"));
            p.addProperty("picon", r.p("headimgurl"));
            p.addProperty("wx_openid", r.p("openid"));
            p.addProperty("wx_unionid", r.p("unionid"));
            return session(r, r.store.insert(Store.PERSONS, p));
        });
        // 微信注册企业账号并登录
        ops.put("ID-R1011", r -> {
            JsonObject c = newCompany(r);
            J.put(c, "wx_openid", r.p("openid"));
            J.put(c, "wx_unionid", r.p("unionid"));
            return session(r, r.store.insert(Store.COMPANIES, c));
        });
        // 微博（uid）或 QQ（无 uid 时的 openid）注册求职账号并登录
        ops.put("ID-R1012", r -> {
            boolean qq = r.p("uid").isEmpty();
            defaultThirdPartyAccount(r, qq ? "qq" : "wb", qq ? "openid" : "uid");
            JsonObject p = newPerson(r, r.p("realname"), r.p("phone"), r.p("email"));
            p.addProperty(qq ? "qq_openid" : "wb_uid", r.p(qq ? "openid" : "uid"));
            return session(r, r.store.insert(Store.PERSONS, p));
        });
        // 注册企业账号并登录
        ops.put("ID-R1035", r -> session(r, r.store.insert(Store.COMPANIES, newCompany(r))));
        // 第三方自动登录：QQ openid、微博 uid、微信 openid（求职者 / 企业）
        ops.put("ID-R1003", r -> thirdPartyLogin(r, Store.JOBSEEKER, "qq_openid", r.p("openid")));
        ops.put("ID-R1004", r -> thirdPartyLogin(r, Store.JOBSEEKER, "wb_uid", r.p("uid")));
        ops.put("ID-R1005", r -> thirdPartyLogin(r, Store.JOBSEEKER, "wx_openid", r.p("openid")));
        ops.put("ID-R1006", r -> thirdPartyLogin(r, Store.ENTERPRISE, "wx_openid", r.p("openid")));
        // 第三方账号绑定已有账号并登录：QQ openid 或（无 openid 时）微博 uid（求职者）、微信（求职者 / 企业）
        ops.put("ID-R1007", r -> r.p("openid").isEmpty() ? bind(r, Store.JOBSEEKER, "wb_uid", "uid")
                : bind(r, Store.JOBSEEKER, "qq_openid", "openid"));
        ops.put("ID-R1008", r -> bind(r, Store.JOBSEEKER, "wx_openid", "openid"));
        ops.put("ID-R1009", r -> bind(r, Store.ENTERPRISE, "wx_openid", "openid"));
        // 找回密码：按邮箱、按账号，新密码发到账号的邮箱
        ops.put("ID-R1017", r -> {
            String email = r.need("email", "请输入电子邮箱");
            JsonObject u = null;
            for (JsonObject o : r.store.table(Store.userTable(memberType(r)))) if (J.eq(o, "email", email)) u = o;
            if (u == null) return Reply.fail("该邮箱尚未注册");
            mailNewPassword(r.store, u);
            return Reply.ok("密码已发送", "");
        });
        ops.put("ID-R1018", r -> {
            String account = r.need("account", "请输入用户账号");
            JsonObject u = r.store.findBy(Store.userTable(memberType(r)), "uname", account);
            if (u == null) return Reply.fail(NO_ACCOUNT);
            if (J.s(u, "email").isEmpty()) return Reply.fail("该账号没有填写邮箱，请用手机号找回");
            mailNewPassword(r.store, u);
            return Reply.ok("密码已发送", "");
        });
        // 找回密码：核对图形验证码（ValidCode.aspx 的 stype=手机找回）后向手机发短信验证码；手机未注册时 success 为 New
        ops.put("ID-R1019", r -> {
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkCaptcha(phone, "手机找回", r.p("vcode"))) return Reply.fail("验证码错误");
            if (accountsByPhone(r, phone).isEmpty()) return new Reply("New", "手机号尚未注册", "");
            r.store.sendSms(phone, "找回密码");
            return Reply.ok("验证码已发送", "");
        });
        // 找回密码：核对短信验证码，content 为该手机下的账号（IsMoreAccountInfo：id、name）
        ops.put("ID-R1020", r -> {
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkSms(phone, r.p("smscode"))) return Reply.fail("短信验证码错误");
            List<JsonObject> list = accountsByPhone(r, phone);
            if (list.isEmpty()) return new Reply("New", "手机号尚未注册", "");
            JsonArray a = new JsonArray();
            for (JsonObject u : list) a.add(J.obj("id", J.s(u, "id"), "name", J.s(u, "uname")));
            return Reply.ok("", a);
        });
        // 找回密码：为所选账号设新密码，以短信发到手机
        ops.put("ID-R1021", r -> {
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkSms(phone, r.p("smscode"))) return Reply.fail("短信验证码错误");
            JsonObject u = null;
            for (JsonObject o : accountsByPhone(r, phone)) if (J.eq(o, "id", r.p("id"))) u = o;
            if (u == null) return Reply.fail(NO_ACCOUNT);
            u.addProperty("pwd", des(r.store.sendSms(phone, "新密码")));
            return Reply.ok("密码已发送", "");
        });
        // 取消绑定个推（求职者 / 企业）
        ops.put("ID-R1027", r -> unbindPush(r.jobseeker()));
        ops.put("ID-R1028", r -> unbindPush(r.enterprise()));
        // 新版本信息（data.json 的 config：versionCode、versionName、downloadUrl）
        ops.put("ID-R1033", r -> {
            JsonObject c = r.store.refObject("config");
            return J.obj("pkid", "1", "stype", r.p("stype"), "nver_no", J.s(c, "versionCode"), "sver_name", J.s(c, "versionName"),
                    "surl", J.s(c, "downloadUrl"), "sremark", "", "dcreate_time", Store.today(), "dmodi_time", Store.today(),
                    "ndownload_times", "0", "rownumber", "1");
        });
        // 意见反馈（表 feedbacks）
        ops.put("ID-R1034", r -> {
            JsonObject u = r.userOrNull();
            r.store.insert("feedbacks", J.obj("stype", r.need("stype", "请选择反馈类型"), "name", r.p("name"), "email", r.p("email"),
                    "phone", r.p("phone"), "title", r.p("title"), "content", r.need("content", "请输入反馈内容"),
                    "uid", u == null ? "" : J.s(u, "id"), "utype", u == null ? "" : J.s(u, "utype"), "dcreate_date", Store.now()));
            return Reply.ok("提交成功", "");
        });
        // 帮助中心（data.json 的 helpCenter）：列表、按标题取一条
        ops.put("ID-R1036", r -> r.store.ref("helpCenter"));
        ops.put("ID-R1037", r -> {
            for (com.google.gson.JsonElement e : r.store.ref("helpCenter")) {
                if (J.eq(e.getAsJsonObject(), "sitem", r.p("sitem"))) return e;
            }
            return Reply.fail("没有找到相关的帮助信息");
        });
        // 选择城市、选择职位类别（data.json 的 regions、positionCategories），企业性质
        ops.put("ID-R2010", r -> r.store.ref("regions"));
        ops.put("ID-R2011", r -> r.store.ref("positionCategories"));
        ops.put("ID-R2013", r -> r.store.options("企业性质"));
        // 创建微简历时获取注册短信验证码（vcode 为图形验证码，ValidCode.aspx 的 stype=求职注册）
        ops.put("ID-R5030", r -> {
            String phone = r.need("phone", "请输入手机号");
            if (!r.store.checkCaptcha(phone, "求职注册", r.p("vcode"))) return Reply.fail("图形验证码错误");
            if (r.store.findAccount(phone, Store.JOBSEEKER) != null) return Reply.fail("该手机号已被注册");
            r.store.sendSms(phone, "求职注册");
            return Reply.ok("验证码已发送", "");
        });
        // 创建微简历并注册求职账号（vcode 为短信验证码）；带 jid 时同时投递该职位
        ops.put("ID-R5031", r -> {
            String phone = r.need("pmb", "请输入手机号");
            r.need("pperson", "请填写姓名");
            if (!r.store.checkSms(phone, r.p("vcode"))) return Reply.fail("短信验证码错误");
            Store s = r.store;
            JsonObject p = newAccount(r, Store.JOBSEEKER, phone, "", "pname", "ppassword", "ppassword");
            J.put(p, "pperson", r.p("pperson"));
            J.put(p, "psex", r.p("psex"));
            J.put(p, "pbirthday", r.p("pbirthday"));
            J.put(p, "pdegree", s.optionName("学历要求1", r.p("pdegree")));
            J.put(p, "pexpryears", s.optionName("工作经验1", r.p("pexpryears")));
            J.put(p, "pjobmoney", s.optionName("月薪要求", r.p("reqmoney")));
            J.put(p, "pjoboffice", r.p("cjob"));
            J.put(p, "pjobtypeid", r.p("ptype"));
            J.put(p, "pjobcity", r.p("workplace"));
            J.put(p, "pjobaddress", r.p("workplace").isEmpty() ? "" : Views.regionName(s, r.p("workplace")));
            J.put(p, "pjobstatus", r.p("pjobstatus"));
            J.put(p, "phighlights", r.p("phighlights"));
            J.put(p, "ptelphone", phone);
            J.put(p, "pmb", phone);
            s.insert(Store.PERSONS, p);
            JsonObject job = s.find(Store.POSITIONS, r.p("jid"));
            if (job != null) apply(s, p, job);
            String token = s.newSession(p);
            JsonObject v = Views.person(s, p);
            v.addProperty("ppassword", J.s(p, "pwd"));
            JsonArray a = new JsonArray();
            a.add(v);
            return Reply.ok(token, a);
        });
    }

    /** 登录：按账号（登录名、手机或邮箱）找用户，核对密码，开会话 */
    static Object login(Req r, String utype) {
        String account = r.need("account", "请输入账号");
        String password = r.need("password", "请输入密码");
        JsonObject u = r.store.findAccount(account, utype);
        if (u == null) return Reply.fail(NO_ACCOUNT);
        if (!J.eq(u, "pwd", password)) return Reply.fail(WRONG_PASSWORD);
        return session(r, u);
    }

    /** 会员类型（stype：求职会员 / 企业会员）对应的用户类型 */
    static String memberType(Req r) {
        return "企业会员".equals(r.p("stype")) ? Store.ENTERPRISE : Store.JOBSEEKER;
    }

    /** 该会员类型下手机号为 phone 的账号 */
    static List<JsonObject> accountsByPhone(Req r, String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : r.store.table(Store.userTable(memberType(r)))) if (J.eq(o, "phone", phone)) list.add(o);
        return list;
    }

    /** 第三方注册不设独立账号（account 为空）时：以 前缀+第三方标识 为登录名、随机密码，只能经第三方登录 */
    static void defaultThirdPartyAccount(Req r, String prefix, String idField) {
        if (!r.p("account").isEmpty()) return;
        String pwd = des(Long.toHexString(new java.util.Random().nextLong()));
        r.form.put("account", prefix + r.need(idField, "缺少第三方标识"));
        r.form.put("password", pwd);
        r.form.put("password2", pwd);
    }

    /** 第三方自动登录：按记录里绑定的标识找用户 */
    static Object thirdPartyLogin(Req r, String utype, String field, String id) {
        if (id.isEmpty()) return Reply.fail("缺少第三方标识");
        JsonObject u = r.store.findBy(Store.userTable(utype), field, id);
        if (u == null) return Reply.fail("该账号尚未绑定");
        return session(r, u);
    }

    /** 第三方标识（参数 param）绑定到已有账号：核对账号密码，记下标识，登录 */
    static Object bind(Req r, String utype, String field, String param) {
        String openid = r.need(param, "缺少第三方标识");
        Object res = login(r, utype);
        if (!"Y".equals(((Reply) res).success)) return res;
        JsonObject u = r.store.findAccount(r.p("account"), utype);
        u.addProperty(field, openid);
        if (r.has("unionid")) u.addProperty("wx_unionid", r.p("unionid"));
        return res;
    }

    /** 取消个推绑定：清掉记录里的 clientid */
    static Reply unbindPush(JsonObject u) {
        u.addProperty("clientid", "");
        return Reply.ok("Y", "");
    }

    /** 设一个新密码并“发邮件”到账号的邮箱（记在表 mails，并打印到服务器日志） */
    static void mailNewPassword(Store s, JsonObject u) {
        String pwd = String.format("%06d", new java.util.Random().nextInt(1000000));
        u.addProperty("pwd", des(pwd));
        String text = "您的账号 " + J.s(u, "uname") + " 的新密码为 " + pwd;
        s.insert("mails", J.obj("email", J.s(u, "email"), "text", text, "pwd", pwd, "dcreate_date", Store.now()));
        System.out.println("[stubserver] 邮件 " + J.s(u, "email") + ": " + text);
    }

    /** 与 App 的 DesUtils.encrypt 相同的加密（DES/ECB/PKCS5Padding，密钥 quanolin，Base64）：服务器存的密码形式 */
    public static String des(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec("quanolin".getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 为用户开会话：msg 为令牌，content 为用户记录 */
    static Reply session(Req r, JsonObject u) {
        u.addProperty("plastdate", Store.now());
        String token = r.store.newSession(u);
        return Reply.ok(token, userView(r.store, u));
    }

    /** 登录后交给 App 的用户记录（PersonInfo 的字段） */
    public static JsonObject userView(Store store, JsonObject u) {
        JsonObject v = Store.ENTERPRISE.equals(J.s(u, "utype")) ? Views.company(store, u) : Views.person(store, u);
        v.addProperty("pname", J.s(u, "uname"));
        if (J.s(v, "pmb").isEmpty()) v.addProperty("pmb", J.s(u, "phone"));
        if (J.s(v, "pemail").isEmpty()) v.addProperty("pemail", J.s(u, "email"));
        return v;
    }

    /** 新企业（未入表）：企业资料与账号字段（account、password、password2） */
    static JsonObject newCompany(Req r) {
        String ctitle = r.need("ctitle", "请填写企业名称");
        if (r.store.findBy(Store.COMPANIES, "ctitle", ctitle) != null) throw new Fail("该企业名称已被注册");
        JsonObject c = newAccount(r, Store.ENTERPRISE, r.p("mobile"), r.p("email"));
        J.put(c, "ctitle", ctitle);
        J.put(c, "chy", r.p("industry"));
        J.put(c, "cbusinessarea", r.p("businessarea"));
        J.put(c, "copen", r.store.optionName("企业性质", r.p("nature")));
        J.put(c, "ccity", r.p("city"));
        J.put(c, "caddress", r.p("address"));
        J.put(c, "cperson", r.p("contact"));
        J.put(c, "cpersontelphone", r.p("phone"));
        J.put(c, "cpersonmob", r.p("mobile"));
        J.put(c, "cemail", r.p("email"));
        J.put(c, "cqq", r.p("qq"));
        J.put(c, "cinfo5", "");
        J.put(c, "clogos", "");
        J.put(c, "cregdate", Store.now());
        J.put(c, "cstatus", "0");
        return c;
    }

    /** 新求职者（账号字段 account、password、password2） */
    static JsonObject newPerson(Req r, String name, String phone, String email) {
        JsonObject p = newAccount(r, Store.JOBSEEKER, phone, email);
        J.put(p, "pperson", name);
        J.put(p, "pmb", phone);
        J.put(p, "ptelphone", phone);
        J.put(p, "pemail", email);
        return p;
    }

    /** 新账号记录（未入表）：核对必填、两次密码与重名 */
    static JsonObject newAccount(Req r, String utype, String phone, String email) {
        return newAccount(r, utype, phone, email, "account", "password", "password2");
    }

    static JsonObject newAccount(Req r, String utype, String phone, String email, String accountField, String pwdField, String pwd2Field) {
        String account = r.need(accountField, "请输入账号");
        String pwd = r.need(pwdField, "请输入密码");
        if (r.has(pwd2Field) && !r.p(pwd2Field).equals(pwd)) throw new stubserver.Fail("两次输入的密码不一致");
        if (r.store.findAccount(account, utype) != null) throw new stubserver.Fail("该账号已被注册");
        if (phone != null && !phone.isEmpty() && r.store.findAccount(phone, utype) != null) throw new stubserver.Fail("该手机号已被注册");
        JsonObject u = J.obj("utype", utype, "uname", account, "phone", phone, "email", email, "pwd", pwd);
        if (Store.JOBSEEKER.equals(utype)) {
            u.addProperty("pregdate", Store.now());
            u.addProperty("prefresh", Store.now());
            u.addProperty("pjobstatus", "1");
            u.addProperty("isvip", "0");
        }
        return u;
    }

    /**
     * 投递：求职者 p 向职位 job 投简历（表 applications：pid jid ccid jjob jcreatedate jisagree("0" 未处理)），
     * 并给企业发“收到简历”通知。已投过时不重复。
     */
    public static JsonObject apply(Store s, JsonObject p, JsonObject job) {
        String pid = J.s(p, "id"), jid = J.s(job, "id");
        JsonObject old = null;
        for (JsonObject a : s.whereEq("applications", "pid", pid)) if (J.eq(a, "jid", jid)) old = a;
        if (old != null) return old;
        JsonObject a = s.insert("applications", J.obj("pid", pid, "jid", jid, "ccid", J.s(job, "ccid"),
                "jjob", J.s(job, "cjob"), "jcreatedate", Store.now(), "jisagree", "0"));
        Notices.send(s, Store.ENTERPRISE, J.s(job, "ccid"), "收到简历", "收到新简历",
                J.s(p, "pperson") + " 投递了 " + J.s(job, "cjob"),
                J.obj("pid", pid, "pname", J.s(p, "pperson"), "psex", J.s(p, "psex"), "plogo", J.s(p, "picon"),
                        "jid", jid, "cjob", J.s(job, "cjob"), "cid", J.s(job, "ccid")));
        return a;
    }
}
