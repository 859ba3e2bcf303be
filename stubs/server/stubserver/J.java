package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/** JSON 小工具：记录（JsonObject）的读写、拼装与转文本。 */
public final class J {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private J() {
    }

    /** 对象转 JSON 文本；String 原样；null 为空串 */
    public static String text(Object o) {
        if (o == null) return "";
        if (o instanceof String) return (String) o;
        return GSON.toJson(o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o));
    }

    /** 记录的字段（字符串形式），没有时为 "" */
    public static String s(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return GSON.toJson(e);
    }

    /** 记录的整数字段，没有或不是数时为 def */
    public static int i(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 记录的小数字段，没有或不是数时为 def */
    public static double d(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(s(o, key).trim());
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /** 由 键,值,键,值… 拼一个记录（值为 null 时记为 ""） */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) put(o, String.valueOf(kv[k]), kv[k + 1]);
        return o;
    }

    /** 写一个字段：字符串、数、布尔、JsonElement、集合或 Map */
    public static JsonObject put(JsonObject o, String key, Object v) {
        o.add(key, el(v));
        return o;
    }

    public static JsonElement el(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number || v instanceof Boolean || v instanceof Character) return new JsonPrimitive(String.valueOf(v));
        if (v instanceof Collection || v instanceof Map || v.getClass().isArray()) return GSON.toJsonTree(v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** 取记录的几个字段组成新记录（没有的字段记为 ""）；用来按 App 的模型作答 */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            r.add(k, e == null || e instanceof JsonNull ? new JsonPrimitive("") : e.deepCopy());
        }
        return r;
    }

    /** 记录的深拷贝 */
    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** 把一组记录放进 JsonArray */
    public static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** 字段值是否等于 v（都按字符串比较） */
    public static boolean eq(JsonObject o, String key, String v) {
        return s(o, key).equals(v == null ? "" : v);
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
