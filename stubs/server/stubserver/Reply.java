package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 完整的应答：{"success":"Y"|"N","msg":"...","content":"&lt;JSON 文本&gt;"}。
 * content 通常是装着 JSON 的字符串（App 再 gson.fromJson(getContent())）；
 * 少数页面用 org.json 直接取 content 数组，这时用 {@link #raw} 让 content 就是 JSON 本身。
 */
public class Reply {
    public final String success;
    public final String msg;
    public final String content;
    /** 不为 null 时，content 以此 JSON 原样放出（不是字符串） */
    public final JsonElement rawContent;

    public Reply(String success, String msg, String content) {
        this(success, msg, content, null);
    }

    private Reply(String success, String msg, String content, JsonElement rawContent) {
        this.success = success;
        this.msg = msg == null ? "" : msg;
        this.content = content == null ? "" : content;
        this.rawContent = rawContent;
    }

    /** 成功，content 为对象转成的 JSON 文本（String 原样） */
    public static Reply ok(String msg, Object content) {
        return new Reply("Y", msg, J.text(content));
    }

    public static Reply ok(Object content) {
        return ok("", content);
    }

    /** 成功，content 是 JSON 本身（数组或对象），不是字符串 */
    public static Reply raw(String msg, JsonElement content) {
        return new Reply("Y", msg, "", content);
    }

    public static Reply fail(String msg) {
        return new Reply("N", msg, "");
    }

    /** 失败，并带内容 */
    public static Reply fail(String msg, Object content) {
        return new Reply("N", msg, J.text(content));
    }

    /** 应答的 JSON */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        if (rawContent != null) o.add("content", rawContent);
        else o.addProperty("content", content);
        return o;
    }
}
