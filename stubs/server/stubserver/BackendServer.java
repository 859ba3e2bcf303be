package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import stubserver.ops.AccountOps;
import stubserver.ops.CompanyOps;
import stubserver.ops.DetailsOps;
import stubserver.ops.HomeOps;
import stubserver.ops.InfoOps;
import stubserver.ops.NearbyOps;
import stubserver.ops.PaidOps;
import stubserver.ops.PositionsOps;
import stubserver.ops.ResumeOps;
import stubserver.ops.SearchOps;
import stubserver.ops.SeekerOps;
import stubserver.ops.StartOps;
import stubserver.ops.TalentOps;

/**
 * 后端替身：扮演 App 的服务器（JDK 的 com.sun.net.httpserver，只绑 127.0.0.1）。
 * <ul>
 * <li>POST（或 GET）/execute.ashx：读表单（url 编码或 multipart），按 nid 找操作，
 * 答 {"success":"Y"|"N","msg":"...","content":"&lt;JSON 文本&gt;"}；</li>
 * <li>GET /ValidCode.aspx?sphone=&amp;stype=：验证码 PNG，服务器按手机号与用途记下验证码；</li>
 * <li>GET 其他 .aspx：WebView 打开的网页（见 {@link Pages}）；GET /upload/...：上传过的文件；
 * GET /images/名字.png：按名字画的占位图（data.json 里的轮播图等用它）；</li>
 * <li>GET /sns/oauth2/access_token、/sns/userinfo：微信登录服务（见 {@link #wechat}）。</li>
 * </ul>
 * 单独运行：java stubserver.BackendServer [端口]；测试里：new BackendServer().start(0)。
 */
public class BackendServer {

    private final Store store;
    private final Map<String, Handler> ops = new TreeMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        registerAll(ops);
    }

    /** 各业务区：每区一个类，各自在 register(Map) 里放自己的操作；新的业务区只在这里加一行 */
    static final List<Consumer<Map<String, Handler>>> AREAS = Arrays.asList(
            AccountOps::register,
            HomeOps::register,
            SearchOps::register,
            DetailsOps::register,
            NearbyOps::register,
            InfoOps::register,
            ResumeOps::register,
            SeekerOps::register,
            CompanyOps::register,
            PositionsOps::register,
            TalentOps::register,
            PaidOps::register,
            StartOps::register);

    /** 收集各业务区的操作；两区注册同一个 nid 时报错 */
    static void registerAll(Map<String, Handler> ops) {
        for (Consumer<Map<String, Handler>> area : AREAS) {
            Map<String, Handler> own = new TreeMap<>();
            area.accept(own);
            for (String nid : own.keySet()) {
                if (ops.containsKey(nid)) throw new IllegalStateException("操作 " + nid + " 注册了两次");
            }
            ops.putAll(own);
        }
    }

    public Store store() {
        return store;
    }

    /** 已注册的操作（nid → 处理） */
    public Map<String, Handler> ops() {
        return ops;
    }

    /** 在 127.0.0.1 的端口上开始服务（0 为任一空闲端口），返回实际端口 */
    public synchronized int start(int port) throws IOException {
        if (http != null) return port();
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return port();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** 服务器地址，如 "http://127.0.0.1:8080"（给 AppSession.baseUrl 用） */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer();
        server.start(port);
        System.out.println("[stubserver] 后端替身在 " + server.url() + " 上服务（" + server.ops.size()
                + " 个操作，数据文件 " + server.store.dataFile().toAbsolutePath().normalize() + "）");
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String lower = path.toLowerCase();
            Map<String, String> query = parseUrlEncoded(ex.getRequestURI().getRawQuery());
            if (lower.endsWith("/execute.ashx")) {
                execute(ex, query);
            } else if (lower.endsWith("/validcode.aspx")) {
                String code = store.newCaptcha(Store.captchaKey(query.get("sphone"), query.get("stype")));
                send(ex, 200, "image/png", Captcha.png(code));
            } else if (lower.endsWith("/geocoder")) {
                send(ex, 200, "application/json; charset=utf-8", geocode(query.get("location")).getBytes(StandardCharsets.UTF_8));
            } else if (lower.startsWith("/sns/")) {
                send(ex, 200, "application/json; charset=utf-8", wechat(lower, query).getBytes(StandardCharsets.UTF_8));
            } else if (lower.startsWith("/images/")) {
                String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8").replaceAll("\\.[A-Za-z]+$", "");
                send(ex, 200, "image/png", Captcha.picture(name));
            } else if (lower.startsWith("/upload/")) {
                byte[] b = store.file(path);
                if (b == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, guessType(path), b);
            } else {
                String page;
                synchronized (store) {
                    page = Pages.render(store, path, query);
                }
                if (page == null) send(ex, 404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * 微信登录服务的替身：授权码 code 代表一个微信用户。access_token 以 code 换得令牌（即 code）与 openid（wx_code）、
     * unionid（un_code）；userinfo 按令牌答该用户的资料（昵称、按名字画的头像）。缺 code 或令牌时答微信的错误。
     */
    private String wechat(String lower, Map<String, String> query) {
        boolean token = lower.endsWith("/access_token");
        String code = query.get(token ? "code" : "access_token");
        if (code == null || code.isEmpty()) return J.obj("errcode", 40029, "errmsg", "invalid code").toString();
        JsonObject o = J.obj("openid", "wx_" + code, "unionid", "un_" + code);
        if (token) return J.put(o, "access_token", code).toString();
        return J.put(J.put(o, "nickname", "微信用户" + code), "headimgurl", url() + "/images/" + code + ".png").toString();
    }

    /** 百度地图逆地理编码的替身：location=纬度,经度，答离它最近（50 公里内）的地区，没有则为空 */
    private String geocode(String location) {
        String best = null;
        double bestKm = 50;
        try {
            String[] ll = location.split(",");
            double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
            for (com.google.gson.JsonElement province : store.ref("regions")) {
                for (com.google.gson.JsonElement city : province.getAsJsonObject().getAsJsonArray("lists")) {
                    JsonObject c = city.getAsJsonObject();
                    if (!c.has("lat")) continue;
                    double km = Store.distanceKm(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble());
                    if (km < bestKm) {
                        bestKm = km;
                        best = J.s(province.getAsJsonObject(), "name") + J.s(c, "name");
                    }
                }
            }
        } catch (RuntimeException e) {
            best = null;
        }
        return J.text(J.obj("status", "OK", "result", J.obj("formatted_address", best == null ? "" : best)));
    }

    private void execute(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, String> form = new LinkedHashMap<>(query);
        Map<String, Req.Upload> files = new LinkedHashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (ctype != null && ctype.toLowerCase().startsWith("multipart/")) {
            Multipart.parse(body, ctype, form, files);
        } else if (body.length > 0) {
            form.putAll(parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1)));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Reply reply = call(form, files, host == null ? url() : "http://" + host);
        send(ex, 200, "application/json; charset=utf-8", J.text(reply.toJson()).getBytes(StandardCharsets.UTF_8));
    }

    /** 执行一个操作（不经 HTTP；测试也可直接调用） */
    public Reply call(Map<String, String> form, Map<String, Req.Upload> files) {
        return call(form, files, url());
    }

    /** 执行一个操作；base 为 App 所用的服务器地址（拼图片等的绝对地址用） */
    public Reply call(Map<String, String> form, Map<String, Req.Upload> files, String base) {
        synchronized (store) {
            Req r = new Req(store, form, files);
            r.base = base;
            Handler h = ops.get(r.nid);
            if (h == null) return Reply.fail("未知的操作：" + r.nid);
            try {
                Object result = h.handle(r);
                if (result instanceof Reply) return (Reply) result;
                return Reply.ok(result);
            } catch (Fail f) {
                return Reply.fail(f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.fail("服务器出错：" + e);
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** 解析 a=1&amp;b=2（UTF-8 的百分号编码）；同名字段取最后一个 */
    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
