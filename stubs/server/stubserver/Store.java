package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Predicate;

/**
 * 后端替身的数据：内存里的表（每表一列 JsonObject 记录，各有字符串 "id"），
 * 登录会话、验证码、短信码、上传的文件，以及数据文件 data.json 里的参考列表。
 * 表不定结构：各业务区的操作自己决定记录里放哪些字段，不必改这个类。
 *
 * 常用的表：persons（求职者账号与简历）、companies（企业账号与资料）、positions（职位）。
 * 服务器一次只处理一个请求（在 Store 上同步），操作里不必再加锁。
 * 取当前时间用 new Date()（Robolectric 会把测试进程里 System.currentTimeMillis() 的调用换成它的假时钟）。
 */
public class Store {

    public static final String JOBSEEKER = "1";
    public static final String ENTERPRISE = "2";
    public static final String PERSONS = "persons";
    public static final String COMPANIES = "companies";
    public static final String POSITIONS = "positions";
    /** App 以此提示判断会话失效 */
    public static final String LOGIN_TIMEOUT = "登录超时";

    private final Path dataFile;
    private JsonObject data = new JsonObject();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new LinkedHashMap<>();
    private final Map<String, String[]> sessions = new LinkedHashMap<>();
    private final Map<String, String> captchas = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final List<String[]> smsLog = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** 用默认的数据文件（见 {@link #defaultDataFile()}） */
    public Store() {
        this(defaultDataFile());
    }

    public Store(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    /**
     * 数据文件的位置：系统属性 stubserver.data；否则从当前目录起向上找 stubs/server/data.json。
     */
    public static Path defaultDataFile() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path p = dir.resolve("stubs/server/data.json");
            if (Files.exists(p)) return p;
            p = dir.resolve("data.json");
            if (Files.exists(p) && Files.exists(dir.resolve("stubserver"))) return p;
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data.json");
    }

    public Path dataFile() {
        return dataFile;
    }

    /** 回到初始状态：清空一切，重读数据文件，把其中 "tables" 的记录放进各表 */
    public synchronized void reset() {
        tables.clear();
        lastIds.clear();
        sessions.clear();
        captchas.clear();
        smsCodes.clear();
        smsLog.clear();
        files.clear();
        try {
            String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            data = relativeDates(JsonParser.parseString(text)).getAsJsonObject();
        } catch (IOException ex) {
            throw new IllegalStateException("读不到数据文件 " + dataFile.toAbsolutePath(), ex);
        }
        JsonObject seed = data.has("tables") ? data.getAsJsonObject("tables") : new JsonObject();
        for (Entry<String, JsonElement> t : seed.entrySet()) {
            for (JsonElement e : t.getValue().getAsJsonArray()) insert(t.getKey(), e.getAsJsonObject().deepCopy());
        }
    }

    /**
     * 数据文件里的相对日期："@today"、"@today-3"、"@today+60"，可接 " 08:30:00"；
     * 载入时换成真实日期，这样种子数据总是“新”的。
     */
    static JsonElement relativeDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(relativeDates(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, relativeDates(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            java.util.regex.Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
                return new com.google.gson.JsonPrimitive(dateAfter(days) + (m.group(2) == null ? "" : m.group(2)));
            }
        }
        return e;
    }

    private static final java.util.regex.Pattern RELATIVE_DATE = java.util.regex.Pattern.compile("@today([+-]\\d+)?( \\d{2}:\\d{2}(:\\d{2})?)?");

    // ------------------------------------------------------------------ 参考列表（data.json）

    /** 整个数据文件（只读着用） */
    public JsonObject data() {
        return data;
    }

    /** 数据文件顶层的一个列表（如 "industries"、"regions"、"banners"），没有时为空列表 */
    public JsonArray ref(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** 数据文件顶层的一个对象（如 "config"、"abouts"），没有时为空对象 */
    public JsonObject refObject(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** 选项列表（data.json 的 "options" 里按中文名，如 "学历要求"、"月薪要求"），没有时为 null */
    public JsonArray options(String name) {
        JsonObject o = refObject("options");
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    /**
     * 选项的名字：在列表里找 Values、Medals 或 Name 等于 v 的一项，返回其 Name；找不到时返回 v 本身。
     * 记录里存的是选项的名字（文字），App 发来的筛选值可以是编码也可以是名字，先用此换成名字再比。
     */
    public String optionName(String list, String v) {
        int k = optionIndex(list, v);
        return k < 0 ? (v == null ? "" : v) : J.s(options(list).get(k).getAsJsonObject(), "Name");
    }

    /** 选项在列表里的位置（按 Values、Medals 或 Name 找），找不到时为 -1；用于“往上匹配”之类的比较 */
    public int optionIndex(String list, String v) {
        JsonArray a = options(list);
        if (a == null || v == null || v.isEmpty()) return -1;
        for (int k = 0; k < a.size(); k++) {
            JsonObject o = a.get(k).getAsJsonObject();
            if (J.eq(o, "Values", v) || J.eq(o, "Medals", v)) return k;
        }
        for (int k = 0; k < a.size(); k++) {
            if (J.eq(a.get(k).getAsJsonObject(), "Name", v)) return k;
        }
        return -1;
    }

    /** 选项的编码：在列表里找 Name 等于 name 的一项，返回其 Values（或 Medals）；找不到时返回 "" */
    public String optionCode(String list, String name) {
        JsonArray a = options(list);
        if (a == null) return "";
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (J.eq(o, "Name", name)) return o.has("Values") ? J.s(o, "Values") : J.s(o, "Medals");
        }
        return "";
    }

    /**
     * 在树形列表（每项有 idKey 和子列表 childKey）里按编号找一项，找不到为 null。
     * 例：findInTree(ref("regions"), "class2", "lists", "4403")。
     */
    public static JsonObject findInTree(JsonArray tree, String idKey, String childKey, String id) {
        if (tree == null || id == null || id.isEmpty()) return null;
        for (JsonElement e : tree) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            if (J.eq(o, idKey, id)) return o;
            JsonElement c = o.get(childKey);
            if (c != null && c.isJsonArray()) {
                JsonObject f = findInTree(c.getAsJsonArray(), idKey, childKey, id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** 一项的所有下级编号（含自己），用于“选了省则含其下各市”的筛选 */
    public static List<String> idsUnder(JsonObject node, String idKey, String childKey) {
        List<String> ids = new ArrayList<>();
        if (node == null) return ids;
        ids.add(J.s(node, idKey));
        JsonElement c = node.get(childKey);
        if (c != null && c.isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray()) ids.addAll(idsUnder(e.getAsJsonObject(), idKey, childKey));
        }
        return ids;
    }

    // ------------------------------------------------------------------ 表

    /** 一张表（没有时新建空表）；返回的列表就是表本身 */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** 所有表名 */
    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /** 新编号（表内从 1 递增，跳过已有的编号） */
    public synchronized String nextId(String table) {
        int n = lastIds.getOrDefault(table, 0) + 1;
        lastIds.put(table, n);
        return String.valueOf(n);
    }

    /** 插入记录：没有 "id" 时给它新编号；返回记录本身 */
    public synchronized JsonObject insert(String table, JsonObject rec) {
        String id = J.s(rec, "id");
        if (id.isEmpty()) {
            id = nextId(table);
            rec.addProperty("id", id);
        } else {
            try {
                int n = Integer.parseInt(id);
                if (n > lastIds.getOrDefault(table, 0)) lastIds.put(table, n);
            } catch (NumberFormatException ignored) {
            }
        }
        table(table).add(rec);
        return rec;
    }

    /** 按编号找记录，没有时为 null */
    public synchronized JsonObject find(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject o : table(table)) if (J.eq(o, "id", id)) return o;
        return null;
    }

    /** 按编号找记录，没有时以 msg 失败 */
    public JsonObject get(String table, String id, String msg) {
        JsonObject o = find(table, id);
        if (o == null) throw new Fail(msg);
        return o;
    }

    /** 第一条某字段等于 value 的记录，没有时为 null */
    public synchronized JsonObject findBy(String table, String field, String value) {
        for (JsonObject o : table(table)) if (J.eq(o, field, value)) return o;
        return null;
    }

    /** 符合条件的记录（新列表，按表内次序） */
    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) r.add(o);
        return r;
    }

    /** 某字段等于 value 的记录 */
    public List<JsonObject> whereEq(String table, String field, String value) {
        return where(table, o -> J.eq(o, field, value));
    }

    /** 删除一条记录，返回是否删了 */
    public synchronized boolean delete(String table, String id) {
        return table(table).removeIf(o -> J.eq(o, "id", id));
    }

    /** 删除符合条件的记录，返回删了几条 */
    public synchronized int deleteWhere(String table, Predicate<JsonObject> p) {
        List<JsonObject> t = table(table);
        int n = t.size();
        t.removeIf(p);
        return n - t.size();
    }

    /** 取一页（pageIndex 从 1 起）；越界时为空列表 */
    public static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageIndex < 1) pageIndex = 1;
        if (pageSize < 1) pageSize = 10;
        int from = (pageIndex - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** 按请求里的 pageIndex/pageSize 取一页 */
    public static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        return page(all, r.pageIndex(), r.pageSize(defaultSize));
    }

    /** 按某字段（日期时间文本）倒序排序，新的在前；同时刻的按编号倒序 */
    public static List<JsonObject> newestFirst(List<JsonObject> list, String field) {
        List<JsonObject> r = new ArrayList<>(list);
        r.sort(Comparator.comparing((JsonObject o) -> J.s(o, field))
                .thenComparingInt(o -> J.i(o, "id", 0)).reversed());
        return r;
    }

    // ------------------------------------------------------------------ 账号与会话

    /** 求职者或企业的记录所在的表 */
    public static String userTable(String utype) {
        return ENTERPRISE.equals(utype) ? COMPANIES : PERSONS;
    }

    /** 为用户开一个会话，返回令牌（ctoken），记录里的 "token" 也记下最近的令牌 */
    public synchronized String newSession(JsonObject user) {
        String token = randomHex(16);
        sessions.put(token, new String[]{userTable(J.s(user, "utype")), J.s(user, "id")});
        user.addProperty("token", token);
        return token;
    }

    /** 这个用户领过的会话令牌数（每次登录一个） */
    public synchronized long sessionsOf(JsonObject user) {
        String table = userTable(J.s(user, "utype")), id = J.s(user, "id");
        return sessions.values().stream().filter(v -> v[0].equals(table) && v[1].equals(id)).count();
    }

    /** 结束会话 */
    public synchronized void endSession(String token) {
        if (token != null) sessions.remove(token);
    }

    /** 令牌对应的用户记录（persons 或 companies 里的），无效时为 null */
    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String[] ref = sessions.get(token);
        return ref == null ? null : find(ref[0], ref[1]);
    }

    /**
     * 按账号找用户：在给定类型（JOBSEEKER、ENTERPRISE，或 null 为两者）的用户里
     * 找用户名 uname、手机 phone 或邮箱 email 等于 account 的记录。
     */
    public synchronized JsonObject findAccount(String account, String utype) {
        if (account == null || account.trim().isEmpty()) return null;
        String a = account.trim();
        List<String> ts = new ArrayList<>();
        if (utype == null || JOBSEEKER.equals(utype)) ts.add(PERSONS);
        if (utype == null || ENTERPRISE.equals(utype)) ts.add(COMPANIES);
        for (String t : ts) {
            for (JsonObject o : table(t)) {
                if (J.eq(o, "uname", a) || J.eq(o, "phone", a) || J.eq(o, "email", a)) return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 图形验证码与短信码

    /** 验证码的键：手机号与用途（ValidCode.aspx 的 sphone 与 stype） */
    public static String captchaKey(String phone, String stype) {
        return (phone == null ? "" : phone.trim()) + "|" + (stype == null ? "" : stype.trim());
    }

    /** 为键生成新的四位验证码并记下 */
    public synchronized String newCaptcha(String key) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 4; k++) b.append(chars.charAt(random.nextInt(chars.length())));
        captchas.put(key, b.toString());
        return b.toString();
    }

    /** 记下的验证码（测试用），没有时为 null */
    public synchronized String captcha(String key) {
        return captchas.get(key);
    }

    /** 核对验证码（不分大小写） */
    public synchronized boolean checkCaptcha(String key, String code) {
        String c = captchas.get(key);
        return c != null && code != null && c.equalsIgnoreCase(code.trim());
    }

    /** 核对手机号与用途的验证码；用途为空时认该手机号任一用途的验证码 */
    public synchronized boolean checkCaptcha(String phone, String stype, String code) {
        if (stype != null && !stype.isEmpty()) return checkCaptcha(captchaKey(phone, stype), code);
        String prefix = captchaKey(phone, "");
        for (Entry<String, String> e : captchas.entrySet()) {
            if (e.getKey().startsWith(prefix) && code != null && e.getValue().equalsIgnoreCase(code.trim())) return true;
        }
        return false;
    }

    /** “发送”短信码：生成六位数记下，并打印到服务器日志（替身不真发短信） */
    public synchronized String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsLog.add(new String[]{phone, purpose, code});
        System.out.println("[stubserver] 短信 " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** 最近发给该手机的短信码，没有时为 null */
    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** 核对短信码 */
    public synchronized boolean checkSms(String phone, String code) {
        String c = smsCodes.get(phone);
        return c != null && code != null && c.equals(code.trim());
    }

    // ------------------------------------------------------------------ 上传的文件

    /** 存一个上传的文件，返回它在本服务器上的路径（如 "/upload/3_logo.jpg"），GET 该路径可取回 */
    public synchronized String saveFile(byte[] bytes, String filename) {
        String name = (filename == null || filename.isEmpty()) ? "file.bin" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + (files.size() + 1) + "_" + name;
        files.put(path, bytes);
        return path;
    }

    /** 取回存过的文件，没有时为 null */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ------------------------------------------------------------------ 时间、距离、杂项

    /** 现在，"yyyy-MM-dd HH:mm:ss" */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 今天，"yyyy-MM-dd" */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 距今若干天的日期，"yyyy-MM-dd"（days 可为负） */
    public static String dateAfter(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Date().getTime() + days * 86400000L));
    }

    /** 解析 "yyyy-MM-dd[ HH:mm[:ss]]"，不成时为 null */
    public static Date parseDate(String s) {
        if (s == null) return null;
        String t = s.trim().replace('/', '-').replace('T', ' ');
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** 距今多少天（不成时为很大的数） */
    public static long daysSince(String date) {
        Date d = parseDate(date);
        if (d == null) return Long.MAX_VALUE / 2;
        return (new Date().getTime() - d.getTime()) / 86400000L;
    }

    /** 由生日算周岁，不成时为 -1 */
    public static int age(String birthday) {
        Date d = parseDate(birthday);
        if (d == null) return -1;
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTime(d);
        java.util.Calendar n = java.util.Calendar.getInstance();
        int a = n.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        if (n.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) a--;
        return a;
    }

    /** 两点间的距离（公里，haversine） */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** 文本里是否含有关键字（关键字为空时算含有）；可给多个字段 */
    public static boolean matches(String keyword, JsonObject o, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase();
        for (String f : fields) if (J.s(o, f).toLowerCase().contains(k)) return true;
        return false;
    }

    /** 随机十六进制串 */
    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** 不可改的记录列表视图（调试用） */
    public synchronized List<JsonObject> snapshot(String table) {
        return Collections.unmodifiableList(new ArrayList<>(table(table)));
    }
}
