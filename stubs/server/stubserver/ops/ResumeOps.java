package stubserver.ops;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.Fail;
import stubserver.Handler;
import stubserver.J;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.Views;

/**
 * 后端替身·求职者简历：创建、编辑、预览、审核、刷新与置顶。
 * 简历就是 persons 里求职者自己的记录（简历编号 ressn 即其 id，有 pperson 即有简历），各步写入：
 * <pre>
 * 第一步（个人信息）psex("男"/"女") ptype("1" 应届毕业生 / "2" 社会人士) pcardtype("1".."5") pcardnum ptall pmarry
 *   pdegree(学历名) pbirthday presidence/presidenceid pnativeplace/pnativeplaceid pgraduate pmajor pcomputer penglish
 *   pexpryears(工作经验名) pmb ptelphone pemail paddress pqq phost pwb pmailid pjobview("1" 显示) pjobstatus(求职状态编码)
 *   phighlights(亮点编号) phighlightss(亮点名)
 * 求职意向 pjoboffice pjobtypeid pjobaddress pjobcity pjobmoney pjobtype pjobinfo
 * 技能专长 pjrzc pselfview；教育培训 peduinfo pcertificate；工作经历 pjoblog
 * 隐私 popen("Y"/"N" 简历公开) pprivacy("Y"/"N")；审核 pcheck 及 check_* 各项；置顶 ptopend(置顶到期日)
 * resume_top_orders  简历置顶订单：id pid planid stitle nrpice sstatus(N 待支付/Y 已支付/F 失效/S 超时) sinfo1(订单号) dcreate_date
 * auto_refresh_orders 职位自动刷新订单：id cid jid priceid stitle nrpice sstatus sinfo1 dcreate_date；
 *   支付后职位记 autorefreshend（自动刷新到期日）
 * </pre>
 */
public class ResumeOps {

    public static final String TOP_ORDERS = "resume_top_orders";
    public static final String REFRESH_ORDERS = "auto_refresh_orders";
    /** App 里学历的编码（MyJobseekerCreateResumeActivity.fillDetails 按它显示） */
    static final String[][] DEGREE_CODES = {{"不限", "0"}, {"小学", "10"}, {"初中", "20"}, {"高中", "30"}, {"中专", "40"},
            {"大专", "50"}, {"本科", "60"}, {"硕士", "70"}, {"博士", "80"}};
    static final List<String> CARD_TYPES = Arrays.asList("身份证", "护照", "军人证", "香港身份证", "其他");
    /** 每天最多下几次置顶订单 */
    static final int TOP_ORDERS_PER_DAY = 3;
    /** 自助审核须通过的认证项数（SelfhelpauditActivity 在不少于 4 项时才可提交） */
    static final int AUDIT_PASSES = 4;

    public static void register(Map<String, Handler> ops) {
        registerAutoRefresh(ops);
        // 个人亮点选项
        ops.put("ID-R2008", r -> {
            JsonArray a = new JsonArray();
            JsonArray list = r.store.options(r.p("stype", "个人亮点"));
            if (list != null) for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                a.add(J.obj("pkid", J.s(o, "Values"), "highlights", J.s(o, "Name")));
            }
            return a;
        });
        // 我的简历列表
        ops.put("ID-R5004", r -> resumes(r.jobseeker()));
        // 删除简历：每人至少保存一份
        ops.put("ID-R5005", r -> {
            JsonObject p = r.jobseeker();
            if (resumes(p).size() <= r.p("ids").split(",").length) return Reply.fail("至少保存一份简历");
            return Reply.ok("删除成功", "");
        });
        // 简历详情
        ops.put("ID-R5006", r -> {
            JsonObject p = r.jobseeker();
            if (!J.eq(p, "id", r.p("ressn"))) return Reply.fail("简历不存在");
            return details(r.store, p);
        });
        // 创建/修改简历第一步：个人信息
        ops.put("ID-R5007", r -> {
            JsonObject p = r.jobseeker();
            savePersonal(r, p);
            J.put(p, "pjobstatus", r.p("pjobstatus"));
            p.addProperty("rstep1", "1");
            return stepDone(r, p);
        });
        // 个人信息
        ops.put("ID-R5008", r -> {
            JsonObject p = r.jobseeker();
            JsonObject v = details(r.store, p);
            v.addProperty("pdegrees", J.s(p, "pdegree"));
            v.addProperty("presidencehidden", J.s(p, "presidenceid"));
            v.addProperty("pnativeplacehidden", J.s(p, "pnativeplaceid"));
            v.addProperty("pjobstatustxt", r.store.optionName("求职意向", J.s(p, "pjobstatus")));
            return v;
        });
        // 保存个人信息
        ops.put("ID-R5009", r -> {
            JsonObject p = r.jobseeker();
            savePersonal(r, p);
            J.put(p, "pjobstatus", r.p("pjobstatus"));
            J.put(p, "pmailid", r.p("pmailid"));
            J.put(p, "pwb", r.p("pwb"));
            p.addProperty("rstep1", "1");
            return Reply.ok("保存成功", "");
        });
        // 修改简历手机号：发短信验证码（图形验证码 stype=修改手机）
        ops.put("ID-R5010", r -> {
            r.jobseeker();
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkCaptcha(phone, "修改手机", r.p("vcode"))) return Reply.fail("图形验证码错误");
            r.store.sendSms(phone, "修改手机");
            return Reply.ok("验证码已发送", "");
        });
        // 教育培训
        ops.put("ID-R5011", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "peduinfo", r.p("peduinfo"));
            J.put(p, "pcertificate", r.p("certificate"));
            return stepDone(r, p);
        });
        // 工作经历
        ops.put("ID-R5012", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "pjoblog", r.need("pjoblog", "请输入工作经验"));
            return stepDone(r, p);
        });
        // 技能专长与自我评价
        ops.put("ID-R5013", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "pjrzc", r.need("pjrzc", "请输入技能专长"));
            J.put(p, "pselfview", r.p("pselfview"));
            return stepDone(r, p);
        });
        // 求职意向
        ops.put("ID-R5101", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "pjoboffice", r.need("pjoboffice", "请选择期望职位"));
            J.put(p, "pjobtypeid", r.p("pjobofficeid"));
            J.put(p, "pjobaddress", r.need("pjobaddress", "请选择工作地点"));
            J.put(p, "pjobcity", r.p("pjobaddressid"));
            J.put(p, "pjobmoney", r.store.optionName("月薪要求", r.p("pjobmoneyid", r.p("pjobmoney"))));
            J.put(p, "pjobtype", r.need("pjobtype", "请选择工作性质"));
            J.put(p, "pjobinfo", r.p("pjobinfo"));
            return stepDone(r, p);
        });
        // 隐私：msg 为联系方式是否公开，content 为简历列表
        ops.put("ID-R5014", r -> {
            JsonObject p = r.jobseeker();
            return Reply.ok(J.s(p, "pprivacy").isEmpty() ? "Y" : J.s(p, "pprivacy"), resumes(p));
        });
        ops.put("ID-R5015", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "pprivacy", r.p("state", "Y"));
            J.put(p, "popen", J.eq(p, "id", r.p("ressn")) ? "Y" : "N");
            return Reply.ok("保存成功", "");
        });
        // 刷新简历（同时更新联系方式）
        ops.put("ID-R5016", r -> {
            JsonObject p = r.jobseeker();
            if (!hasResume(p)) return Reply.fail("您还没有创建简历");
            J.put(p, "pemail", r.need("pemail", "邮箱不能为空，请先设置"));
            J.put(p, "pmb", r.need("pmb", "请输入手机号码"));
            J.put(p, "ptelphone", r.p("ptelphone"));
            J.put(p, "prefresh", Store.now());
            return Reply.ok("刷新成功", "");
        });
        // 自助审核信息
        ops.put("ID-R5017", r -> audit(r.jobseeker()));
        // 提交自助审核：通过的认证项够数才算通过
        ops.put("ID-R5018", r -> {
            JsonObject p = r.jobseeker();
            JsonObject a = audit(p);
            if (J.i(a, "check_count", 0) < AUDIT_PASSES) return Reply.fail("至少完成" + AUDIT_PASSES + "项认证才能自助审核");
            J.put(p, "pcheck", "Y");
            return Reply.ok("审核通过", "");
        });
        // 自助审核的一项：身份证、个人信息
        ops.put("ID-R5019", r -> {
            JsonObject p = r.jobseeker();
            String stype = r.p("stype");
            if (stype.equals("pcardnum")) {
                J.put(p, "pcardnum", r.need("pcardnum", "请输入身份证号"));
            } else if (stype.equals("personinfo")) {
                J.put(p, "pselfview", r.need("content", "请输入自我评价"));
                J.put(p, "paddress", r.need("address", "请输入联系地址"));
            }
            J.put(p, "check_" + stype, "Y");
            return Reply.ok("提交成功", "");
        });
        // 自助审核：工作经验与技能专长
        ops.put("ID-R5020", r -> {
            JsonObject p = r.jobseeker();
            J.put(p, "pjoblog", r.need("pjoblog", "请输入工作经验"));
            J.put(p, "pjrzc", r.need("pjrzc", "请输入技能专长"));
            J.put(p, "check_pjobinfo", "Y");
            return Reply.ok("提交成功", "");
        });
        // 自助审核：手机验证码
        ops.put("ID-R5021", r -> {
            r.jobseeker();
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkCaptcha(phone, "", r.p("vcode"))) return Reply.fail("图形验证码错误");
            r.store.sendSms(phone, "自助审核");
            return Reply.ok("验证码已发送", "");
        });
        ops.put("ID-R5022", r -> {
            JsonObject p = r.jobseeker();
            String phone = r.need("phone", "请输入手机号码");
            if (!r.store.checkSms(phone, r.p("smscode"))) return Reply.fail("短信验证码错误");
            J.put(p, "pmb", phone);
            J.put(p, "check_pmb", "Y");
            return Reply.ok("验证成功", "");
        });
        // 自助审核：邮箱验证码（替身不真发邮件，验证码同短信码一样记下）
        ops.put("ID-R5023", r -> {
            r.jobseeker();
            r.store.sendSms(r.need("email", "请输入邮箱"), "邮箱验证");
            return Reply.ok("验证码已发送到邮箱", "");
        });
        ops.put("ID-R5024", r -> {
            JsonObject p = r.jobseeker();
            String email = r.need("email", "请输入邮箱");
            if (!r.store.checkSms(email, r.p("emailcode"))) return Reply.fail("邮箱验证码错误");
            J.put(p, "pemail", email);
            J.put(p, "check_pemail", "Y");
            return Reply.ok("验证成功", "");
        });
        // 头像（msg 为 审核状态|头像地址）与上传
        Handler avatar = r -> {
            JsonObject p = r.jobseeker();
            return Reply.ok((J.eq(p, "check_picon", "Y") ? "已审核" : "未审核") + "|" + r.abs(J.s(p, "picon")), "");
        };
        ops.put("ID-R5025", avatar);
        ops.put("ID-R5027", avatar);
        Handler upload = r -> {
            JsonObject p = r.jobseeker();
            String images = r.need("images", "请选择图片");
            String first = images.split("\\|")[0];
            J.put(p, "picon", r.store.saveFile(Base64.getMimeDecoder().decode(first), "head_" + J.s(p, "id") + ".jpg"));
            J.put(p, "check_picon", "Y");
            return Reply.ok("上传成功", "");
        };
        ops.put("ID-R5026", upload);
        ops.put("ID-R5028", upload);
        // 创建微简历的信息（按进入的职位；登录时带上自己的资料）
        ops.put("ID-R5029", r -> {
            JsonObject job = r.store.find(Store.POSITIONS, r.p("jid"));
            JsonObject p = r.userOrNull();
            JsonObject v = J.obj("title", J.s(job, "cjob"), "job_type", Views.categoryName(r.store, J.s(job, "cjobtype")),
                    "job_typehidden", J.s(job, "cjobtype"), "caddress", Views.regionName(r.store, J.s(job, "ccity")),
                    "caddress_val", J.s(job, "ccity"), "money", J.s(job, "cjobmoney"));
            if (p != null && J.eq(p, "utype", Store.JOBSEEKER)) {
                J.put(v, "pperson", J.s(p, "pperson"));
                J.put(v, "pbirthday", J.s(p, "pbirthday"));
                J.put(v, "mobile", J.s(p, "pmb"));
                J.put(v, "pdegree", J.s(p, "pdegree"));
                J.put(v, "pdegree_val", r.store.optionCode("学历要求1", J.s(p, "pdegree")));
                J.put(v, "pexpryears", J.s(p, "pexpryears"));
                J.put(v, "pexpryears_val", r.store.optionCode("工作经验1", J.s(p, "pexpryears")));
                J.put(v, "presidencehidden", J.s(p, "presidenceid"));
                J.put(v, "pnativeplacehidden", J.s(p, "pnativeplaceid"));
            }
            return v;
        });
        // 创建微简历第一步：先建简历（账号在第二步设），msg 为简历的令牌
        ops.put("ID-R5032", r -> {
            String phone = r.need("pmb", "请输入手机号码");
            String name = r.need("pperson", "请输入真实姓名");
            if (r.store.findAccount(phone, Store.JOBSEEKER) != null) return Reply.fail("该手机号已被注册");
            Store s = r.store;
            JsonObject p = J.obj("utype", Store.JOBSEEKER, "uname", "", "phone", phone, "email", r.p("pemail"), "pwd", "",
                    "pperson", name, "psex", r.p("psex"), "pbirthday", r.p("pbirthday"), "pmb", phone, "ptelphone", phone,
                    "pemail", r.p("pemail"), "pjoboffice", r.p("cjob"), "pjobtypeid", r.p("ptype"),
                    "pjobcity", r.p("workplace"), "pjobaddress", r.p("workplace").isEmpty() ? "" : Views.regionName(s, r.p("workplace")),
                    "pjobmoney", s.optionName("月薪要求", r.p("reqmoney")), "presidenceid", r.p("presidence"),
                    "presidence", Views.regionName(s, r.p("presidence")), "paddress", r.p("paddress"),
                    "pdegree", s.optionName("学历要求1", r.p("pdegree")), "pexpryears", s.optionName("工作经验1", r.p("pexpryears")),
                    "pjoblog", r.p("pjoblog"), "pjrzc", r.p("pjrzc"), "pinviteid", r.p("pinviteid"),
                    "pregdate", Store.now(), "prefresh", Store.now(), "pjobstatus", "1", "isvip", "0");
            s.insert(Store.PERSONS, p);
            JsonObject job = s.find(Store.POSITIONS, r.p("jid"));
            if (job != null) AccountOps.apply(s, p, job);
            return Reply.ok(s.newSession(p), "");
        });
        // 创建微简历第二步：为令牌的简历设账号、密码与城市
        ops.put("ID-R5033", r -> {
            JsonObject p = r.store.userByToken(r.p("ptoken"));
            if (p == null) return Reply.fail(Store.LOGIN_TIMEOUT);
            String account = r.need("account", "请输入账号");
            String pwd = r.need("password", "请输入密码");
            JsonObject other = r.store.findAccount(account, Store.JOBSEEKER);
            if (other != null && other != p) return Reply.fail("该账号已被注册");
            J.put(p, "uname", account);
            J.put(p, "pwd", pwd);
            J.put(p, "pcity", r.p("city"));
            JsonArray a = new JsonArray();
            a.add(J.obj("id", J.s(p, "id"), "pname", account, "ppassword", pwd));
            return a;
        });

        // ---------------------------------------------------------------- 简历置顶（付费）
        // 是否超出支付次数：msg 为 Y 时今天不能再下单
        ops.put("ID-R9002", r -> {
            JsonObject p = r.jobseeker();
            int n = r.store.where(TOP_ORDERS, o -> J.eq(o, "pid", J.s(p, "id"))
                    && Views.day(J.s(o, "dcreate_date")).equals(Store.today())).size();
            return Reply.ok(n >= TOP_ORDERS_PER_DAY ? "Y" : "N", "");
        });
        // 置顶价格计划
        ops.put("ID-R9003", r -> {
            JsonObject p = r.jobseeker();
            if (!hasResume(p) || J.eq(p, "popen", "N")) return Reply.fail("无简历");
            if (Store.daysSince(J.s(p, "ptopend")) <= 0) return Reply.fail("已订购");
            return r.store.ref("topPlans");
        });
        // 置顶下单：记一张待支付的订单，msg 为订单号（支付成功前简历不置顶）
        ops.put("ID-R9004", r -> {
            JsonObject p = r.jobseeker();
            JsonObject plan = null;
            for (JsonElement e : r.store.ref("topPlans")) if (J.eq(e.getAsJsonObject(), "id", r.p("id"))) plan = e.getAsJsonObject();
            if (plan == null) return Reply.fail("请选择置顶方案");
            String no = "TOP" + Store.today().replace("-", "") + r.store.randomHex(4);
            r.store.insert(TOP_ORDERS, J.obj("pid", J.s(p, "id"), "planid", J.s(plan, "id"), "stitle", J.s(plan, "stitle"),
                    "nrpice", J.s(plan, "nprice"), "sstatus", "N", "sinfo1", no, "dcreate_date", Store.now()));
            return Reply.ok(no, "");
        });
        // 置顶消费记录（stype 为状态，空为全部）
        ops.put("ID-R9005", r -> {
            JsonObject p = r.jobseeker();
            List<JsonObject> list = Store.newestFirst(r.store.where(TOP_ORDERS, o -> J.eq(o, "pid", J.s(p, "id"))
                    && (r.p("stype").isEmpty() || J.eq(o, "sstatus", r.p("stype")))), "dcreate_date");
            return J.arr(Store.page(list, r, 8));
        });
    }

    /** 企业职位的自动刷新（付费）：选项、状态与下单（订单待支付，支付成功前不刷新） */
    static void registerAutoRefresh(Map<String, Handler> ops) {
        // pid 为 0 时列刷新天数；为某天数时列其单价
        ops.put("ID-R9006", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.store.ref("autoRefreshPlans")) {
                JsonObject d = e.getAsJsonObject();
                if (r.p("pid", "0").equals("0")) {
                    a.add(J.obj("id", J.s(d, "id"), "stitle", J.s(d, "stitle"), "prefresh_day", J.s(d, "prefresh_day")));
                } else if (J.eq(d, "id", r.p("pid"))) {
                    for (JsonElement x : d.getAsJsonArray("prices")) {
                        JsonObject v = x.getAsJsonObject().deepCopy();
                        v.addProperty("nparams_id", J.s(d, "id"));
                        v.addProperty("prefresh_day", J.s(d, "prefresh_day"));
                        a.add(v);
                    }
                }
            }
            return a;
        });
        // 自动刷新的状态：正在自动刷新时 success 为 F，msg 为 状态|客服电话
        ops.put("ID-R9007", r -> {
            JsonObject job = ownJob(r);
            if (Store.daysSince(J.s(job, "autorefreshend")) <= 0) {
                return new Reply("F", "自动刷新中，到期日 " + J.s(job, "autorefreshend") + "|"
                        + J.s(r.store.refObject("config"), "enterprisePhone"), "");
            }
            return Reply.ok("", "");
        });
        // 下单：msg 为订单号
        ops.put("ID-R9008", r -> {
            JsonObject job = ownJob(r);
            JsonObject price = null;
            for (JsonElement e : r.store.ref("autoRefreshPlans")) {
                for (JsonElement x : e.getAsJsonObject().getAsJsonArray("prices")) {
                    if (J.eq(x.getAsJsonObject(), "id", r.p("priceid"))) price = x.getAsJsonObject();
                }
            }
            if (price == null) return Reply.fail("请选择刷新套餐");
            String no = "REF" + Store.today().replace("-", "") + r.store.randomHex(4);
            r.store.insert(REFRESH_ORDERS, J.obj("cid", J.s(job, "ccid"), "jid", J.s(job, "id"), "priceid", J.s(price, "id"),
                    "stitle", J.s(price, "stitle"), "nrpice", J.s(price, "npay_price"), "sstatus", "N", "sinfo1", no,
                    "dcreate_date", Store.now()));
            return Reply.ok(no, "");
        });
    }

    /** 登录企业自己的职位（jid） */
    static JsonObject ownJob(Req r) {
        JsonObject c = r.enterprise();
        JsonObject job = r.store.find(Store.POSITIONS, r.p("jid"));
        if (job == null || !J.eq(job, "ccid", J.s(c, "id"))) throw new Fail("职位不存在");
        return job;
    }

    /** 有没有简历 */
    static boolean hasResume(JsonObject p) {
        return !J.s(p, "pperson").isEmpty();
    }

    /** 完善度：个人信息、求职意向、技能专长、教育培训、工作经历各 20 */
    static int score(JsonObject p) {
        int n = 0;
        for (String k : new String[]{"rstep1", "pjoboffice", "pjrzc", "peduinfo", "pjoblog"}) {
            if (!J.s(p, k).isEmpty()) n += 20;
        }
        return n;
    }

    /** 一步存好：msg 为 简历编号|完善度|动作 */
    static Reply stepDone(Req r, JsonObject p) {
        return Reply.ok(J.s(p, "id") + "|" + score(p) + "|" + r.p("stype", "add"), "");
    }

    /** 我的简历列表（JobPreviewYouResumeInfo） */
    static JsonArray resumes(JsonObject p) {
        JsonArray a = new JsonArray();
        if (hasResume(p)) {
            String title = J.s(p, "pjoboffice").isEmpty() ? J.s(p, "pperson") + "的简历" : J.s(p, "pjoboffice");
            a.add(J.obj("id", J.s(p, "id"), "ptitle", title, "pstep", String.valueOf(score(p)),
                    "popen", J.eq(p, "popen", "N") ? "N" : "Y", "pcheck", J.eq(p, "pcheck", "Y") ? "Y" : "N"));
        }
        return a;
    }

    /** 学历名 → App 的学历编码 */
    static String degreeCode(String name) {
        for (String[] d : DEGREE_CODES) if (name.contains(d[0])) return d[1];
        return "";
    }

    /** 学历：App 发来学历选项的值或 App 的学历编码，存学历名 */
    static String degreeName(Store s, String v) {
        for (String[] d : DEGREE_CODES) {
            if (d[1].equals(v)) {
                for (JsonElement e : s.options("学历要求1")) {
                    if (J.s(e.getAsJsonObject(), "Name").contains(d[0])) return J.s(e.getAsJsonObject(), "Name");
                }
                return d[0];
            }
        }
        return s.optionName("学历要求1", v);
    }

    /** 个人信息一页的字段（第一步与“个人信息”共用） */
    static void savePersonal(Req r, JsonObject p) {
        Store s = r.store;
        String phone = r.need("pmb", "请输入手机号码");
        if (!phone.equals(J.s(p, "pmb")) && !J.s(p, "pmb").isEmpty() && r.p("stype", "edit").equals("edit")
                && !s.checkSms(phone, r.p("vcode"))) {
            throw new Fail("短信验证码错误");
        }
        String sex = r.need("psex", "请选择性别");
        J.put(p, "psex", sex.equals("先生") ? "男" : sex.equals("女士") ? "女" : sex);
        String type = r.p("ptype");
        J.put(p, "ptype", type.equals("应届毕业生") || type.equals("1") ? "1" : "2");
        int card = CARD_TYPES.indexOf(r.p("pcardtype"));
        J.put(p, "pcardtype", card >= 0 ? String.valueOf(card + 1) : r.p("pcardtype"));
        J.put(p, "pcardnum", r.p("pcardnum"));
        J.put(p, "ptall", r.p("ptall"));
        J.put(p, "pdegree", degreeName(s, r.need("pdegree", "请选择学历")));
        J.put(p, "pbirthday", r.p("pbirthday"));
        J.put(p, "pmarry", r.p("pmarry"));
        J.put(p, "presidenceid", r.p("presidence"));
        J.put(p, "presidence", Views.regionName(s, r.p("presidence")));
        J.put(p, "pnativeplaceid", r.p("pnativeplace"));
        J.put(p, "pnativeplace", Views.regionName(s, r.p("pnativeplace")));
        J.put(p, "pgraduate", r.p("pgraduate"));
        J.put(p, "pmajor", r.p("pmajor"));
        J.put(p, "pcomputer", r.p("pcomputer"));
        J.put(p, "penglish", r.p("penglish"));
        J.put(p, "pexpryears", s.optionName("工作经验1", r.p("pexpryears")));
        J.put(p, "pmb", phone);
        J.put(p, "ptelphone", r.p("ptelphone"));
        J.put(p, "pemail", r.need("pemail", "请输入电子邮箱"));
        J.put(p, "paddress", r.p("paddress"));
        J.put(p, "pqq", r.p("pqq"));
        J.put(p, "phost", r.p("phost"));
        J.put(p, "pjobview", r.p("pjobview").equals("1") ? "1" : "0");
        J.put(p, "phighlights", r.p("phighlights"));
        List<String> names = new ArrayList<>();
        for (String id : r.p("phighlights").split(",")) {
            if (!id.trim().isEmpty()) names.add(s.optionName("个人亮点", id.trim()));
        }
        J.put(p, "phighlightss", String.join(",", names));
    }

    /** 简历详情（JobResumeDetailsInfo：选项给 App 的编码，地区给名字与编号） */
    static JsonObject details(Store s, JsonObject p) {
        JsonObject v = J.pick(p, "pperson", "psex", "pbirthday", "ptall", "pmarry", "pgraduate", "pmajor", "pjobstatus",
                "pjobview", "ptype", "pcardtype", "pcardnum", "presidence", "pnativeplace", "paddress", "phost", "pmailid",
                "pmb", "ptelphone", "pemail", "pqq", "pwb", "penglish", "pcomputer", "phighlights", "phighlightss", "peduinfo",
                "pjoblog", "pjrzc", "pselfview", "pjoboffice", "pjobaddress", "pjobmoney", "pjobtype", "pjobinfo", "prefresh");
        v.addProperty("id", J.s(p, "id"));
        v.addProperty("pname", J.s(p, "uname"));
        v.addProperty("ppassword", "");
        v.addProperty("pdegree", degreeCode(J.s(p, "pdegree")));
        v.addProperty("pexpryears", s.optionCode("工作经验1", J.s(p, "pexpryears")));
        v.addProperty("pexpryearss", J.s(p, "pexpryears"));
        v.addProperty("presidences", J.s(p, "presidenceid"));
        v.addProperty("pnativeplaces", J.s(p, "pnativeplaceid"));
        v.addProperty("pjobofficeid", J.s(p, "pjobtypeid"));
        v.addProperty("pjobaddressid", J.s(p, "pjobcity"));
        v.addProperty("pjobmoneyid", s.optionCode("月薪要求", J.s(p, "pjobmoney")));
        return v;
    }

    /** 自助审核（AutoAuditInfo）：各项 Y 已通过 / N 未通过，check_count 为已通过的项数 */
    static JsonObject audit(JsonObject p) {
        JsonObject a = J.obj("jid", J.s(p, "id"), "pstep", String.valueOf(score(p)));
        a.addProperty("check_pstep", score(p) >= 100 ? "Y" : "N");
        a.addProperty("check_wechat", J.s(p, "wx_openid").isEmpty() ? "N" : "Y");
        for (String k : new String[]{"pcardnum", "pemail", "personinfo", "picon", "pjobinfo", "pmb"}) {
            a.addProperty("check_" + k, J.eq(p, "check_" + k, "Y") ? "Y" : "N");
        }
        int passed = 0;
        for (String k : a.keySet()) if (k.startsWith("check_") && J.eq(a, k, "Y")) passed++;
        a.addProperty("check_count", String.valueOf(passed));
        return a;
    }
}
