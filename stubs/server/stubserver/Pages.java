package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * WebView 打开的 .aspx 网页：由 Store 里的数据拼成的小 HTML。
 * 路径不分大小写，重复的斜杠已合并。找不到的页面返回 null（服务器答 404）。
 */
public final class Pages {

    private Pages() {
    }

    public static String render(Store store, String path, Map<String, String> q) {
        String p = path.toLowerCase();
        if (p.endsWith("/info/com_job.aspx")) return positionPage(store, q.getOrDefault("jid", ""));
        if (p.endsWith("/info/com_about.aspx")) return companyPage(store, q.getOrDefault("id", ""));
        if (p.endsWith("/info/resume.aspx")) return resumePage(store, q.getOrDefault("id", ""));
        if (p.endsWith("/aboutsdetail.aspx")) return aboutPage(store, q.getOrDefault("type", ""));
        if (p.endsWith("/newdetail.aspx")) return articlePage(store, q.getOrDefault("id", ""));
        if (p.endsWith("/diy/list.aspx")) return diyListPage(store, q.getOrDefault("ptoken", ""));
        return null;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String row(String label, String value) {
        return value == null || value.isEmpty() ? "" : "<p><b>" + esc(label) + "：</b>" + esc(value) + "</p>";
    }

    /** 职位分享页 /info/com_job.aspx?jid= */
    static String positionPage(Store store, String jid) {
        JsonObject p = store.find(Store.POSITIONS, jid);
        if (p == null) return html("职位不存在", "<p>该职位已关闭或不存在。</p>");
        JsonObject v = Views.position(store, p);
        return html(J.s(v, "cjob"), row("公司", J.s(v, "ctitle")) + row("月薪", J.s(v, "moneys"))
                + row("学历", J.s(v, "ceducations")) + row("经验", J.s(v, "cexpryears"))
                + row("地点", J.s(v, "caddress")) + row("招聘人数", J.s(v, "cparty"))
                + row("职位描述", J.s(v, "cjobinf")) + row("更新", J.s(v, "crefresh")));
    }

    /** 企业分享页 /info/com_about.aspx?id= */
    static String companyPage(Store store, String id) {
        JsonObject c = store.find(Store.COMPANIES, id);
        if (c == null) return html("企业不存在", "<p>该企业不存在。</p>");
        JsonObject v = Views.company(store, c);
        StringBuilder jobs = new StringBuilder();
        for (JsonObject p : store.whereEq(Store.POSITIONS, "ccid", id)) {
            jobs.append("<li>").append(esc(J.s(p, "cjob"))).append("</li>");
        }
        return html(J.s(v, "ctitle"), row("行业", J.s(v, "chys")) + row("规模", J.s(v, "cygrs"))
                + row("地址", J.s(v, "caddress")) + row("简介", J.s(v, "cinfo5"))
                + (jobs.length() > 0 ? "<h3>在招职位</h3><ul>" + jobs + "</ul>" : ""));
    }

    /** 简历网页 /info/resume.aspx?id=（ResumeInfo.resumeurl 指向它） */
    static String resumePage(Store store, String id) {
        JsonObject p = store.find(Store.PERSONS, id);
        if (p == null) return html("简历不存在", "<p>该简历不存在。</p>");
        JsonObject v = Views.person(store, p);
        return html(J.s(v, "pperson"), row("性别", J.s(v, "psex")) + row("年龄", J.s(v, "ages"))
                + row("学历", J.s(v, "pdegrees")) + row("工作经验", J.s(v, "pexpryearss"))
                + row("求职意向", J.s(v, "pjoboffices")) + row("期望月薪", J.s(v, "pjobmoneys"))
                + row("期望地点", J.s(v, "pjobaddress")) + row("自我评价", J.s(v, "pselfview")));
    }

    /** 协议与说明 /aboutsdetail.aspx?type=（data.json 的 "abouts"） */
    static String aboutPage(Store store, String type) {
        JsonElement e = store.refObject("abouts").get(type);
        if (e == null || !e.isJsonObject()) return html("用户协议", "<p>暂无内容。</p>");
        JsonObject a = e.getAsJsonObject();
        StringBuilder b = new StringBuilder();
        for (String para : J.s(a, "content").split("\n")) b.append("<p>").append(esc(para)).append("</p>");
        return html(J.s(a, "title"), b.toString());
    }

    /** 职场资讯正文 /newdetail.aspx?id=（data.json 的 "articles"） */
    static String articlePage(Store store, String id) {
        for (JsonElement e : store.ref("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (J.eq(a, "id", id)) {
                StringBuilder b = new StringBuilder(row("发布时间", J.s(a, "ndate")));
                for (String para : J.s(a, "ncontent").split("\n")) b.append("<p>").append(esc(para)).append("</p>");
                return html(J.s(a, "ntitle"), b.toString());
            }
        }
        return html("资讯不存在", "<p>该资讯不存在。</p>");
    }

    /** 个性化简历模板列表 /diy/list.aspx?ptoken=；非会员点选时调 App 的 test.hello("开通会员") */
    static String diyListPage(Store store, String ptoken) {
        JsonObject u = store.userByToken(ptoken);
        if (u == null) return html("VIP个性化简历", "<p>" + Store.LOGIN_TIMEOUT + "，请重新登录。</p>");
        boolean vip = J.eq(u, "isvip", "1");
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonElement e : store.ref("resumeTemplates")) {
            JsonObject t = e.getAsJsonObject();
            String action = vip ? "test.hello('已选用模板：" + esc(J.s(t, "name")) + "')" : "test.hello('开通会员')";
            b.append("<li><a href=\"javascript:").append(action).append("\">").append(esc(J.s(t, "name")))
                    .append("</a> ").append(esc(J.s(t, "remark"))).append("</li>");
        }
        b.append("</ul>");
        if (!vip) b.append("<p>开通会员后可使用个性化简历模板。</p>");
        return html("VIP个性化简历", b.toString());
    }
}
