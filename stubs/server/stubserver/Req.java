package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 execute.ashx 请求：表单字段、上传的文件、Store，以及登录用户的查找。
 */
public class Req {

    /** 上传的文件（multipart 表单里带 filename 的部分） */
    public static class Upload {
        public final String field;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String field, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final Store store;
    public final String nid;
    public final Map<String, String> form;
    public final Map<String, Upload> files;
    /** App 所用的服务器地址，如 "http://127.0.0.1:8080"（由请求的 Host 得来） */
    public String base = "";

    public Req(Store store, Map<String, String> form, Map<String, Upload> files) {
        this.store = store;
        this.form = form == null ? new LinkedHashMap<>() : form;
        this.files = files == null ? new LinkedHashMap<>() : files;
        this.nid = p("nid");
    }

    /** 表单字段，没有时为 ""；名字先按原样找，找不到再不分大小写找（App 有 pageSize/pagesize/Pagesize 之分） */
    public String p(String name) {
        String v = form.get(name);
        if (v == null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    v = e.getValue();
                    break;
                }
            }
        }
        return v == null ? "" : v;
    }

    /** 表单字段，没有或为空时为 def */
    public String p(String name, String def) {
        String v = p(name);
        return v.isEmpty() ? def : v;
    }

    /** 是否带了这个字段（不分大小写） */
    public boolean has(String name) {
        if (form.containsKey(name)) return true;
        for (String k : form.keySet()) if (k.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** 整数字段，没有或不是数时为 def */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 小数字段，没有或不是数时为 def */
    public double d(String name, double def) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 必填字段：为空时以 msg 失败 */
    public String need(String name, String msg) {
        String v = p(name).trim();
        if (v.isEmpty()) throw new Fail(msg);
        return v;
    }

    /** 页码（从 1 起），字段 pageIndex */
    public int pageIndex() {
        int v = i("pageIndex", 1);
        return v < 1 ? 1 : v;
    }

    /** 每页条数，字段 pageSize（或 pagesize） */
    public int pageSize(int def) {
        int v = i("pageSize", def);
        return v < 1 ? def : v;
    }

    /** 会话令牌：ctoken，没有时 ptoken，再没有时 token */
    public String token() {
        String t = p("ctoken");
        if (t.isEmpty()) t = p("ptoken");
        if (t.isEmpty()) t = p("token");
        return t;
    }

    /** 登录用户（求职者记录或企业记录），未登录时为 null */
    public JsonObject userOrNull() {
        JsonObject u = store.userByToken(p("ctoken"));
        if (u == null) u = store.userByToken(p("ptoken"));
        if (u == null) u = store.userByToken(p("token"));
        return u;
    }

    /** 登录用户；未登录或令牌失效时以 "登录超时" 失败（App 据此回到登录） */
    public JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail(Store.LOGIN_TIMEOUT);
        return u;
    }

    /** 登录的求职者（persons 表的记录）；不是求职者时失败 */
    public JsonObject jobseeker() {
        JsonObject u = user();
        if (!J.eq(u, "utype", Store.JOBSEEKER)) throw new Fail("请以求职者身份登录");
        return u;
    }

    /** 登录的企业（companies 表的记录）；不是企业时失败 */
    public JsonObject enterprise() {
        JsonObject u = user();
        if (!J.eq(u, "utype", Store.ENTERPRISE)) throw new Fail("请以企业身份登录");
        return u;
    }

    /** 本服务器上路径的绝对地址："/images/a.png" → "http://127.0.0.1:8080/images/a.png"；已是绝对地址或为空时原样 */
    public String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path == null ? "" : path;
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    /** 上传的文件（按表单字段名），没有时为 null */
    public Upload file(String field) {
        return files.get(field);
    }

    /** 第一个上传的文件，没有时为 null */
    public Upload firstFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }
}
