/*
 * Stand-in for the app's back end, which can't be had: a small working replacement on the JDK's
 * HTTP server. It answers every API key the main program sends under the URL prefixes that
 * com.bratelio.service.Service gives, computing each flat JSON reply (rspCd, rspInf and the reply's
 * fields) from the request and from its data file (stubs/server/data.json, or the path in the
 * system property server.data). It also serves the placeholder images, the simple pages the app
 * opens in its WebView, and the payment page, which always answers unpaid.
 * Run on its own: java -cp ... server.ApiServer [port]
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the app's HTTP API on the loopback address from a cached pool of daemon threads, using
 * one in-memory Store loaded from the data file. The constructor has each Api class register its
 * handlers under prefix plus key, before the server starts. serve picks a branch by path:
 * generated or uploaded images, the payment page, named WebView pages, then the routes. For a
 * route, the query string and the JSON or form body are merged into one Req. A Fail thrown by a
 * handler becomes the rspCd and rspInf of an otherwise empty reply. Each {base} in the reply text
 * becomes the scheme and Host the request came to. Other runtime errors give a 500 with the
 * exception's text. png builds a 64x64 single-colour PNG by hand: unfiltered rows, deflated, with
 * CRC-checked chunks.
 */
public class ApiServer {

    /** One API key: computes the reply fields from the request. */
    interface Handler {
        JSONObject handle(Req r);
    }

    /** A refused request: its code and Chinese message become rspCd and rspInf. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String OK = "00000";
    static final String DISCOUNT = "/mashup/Data2/";
    static final String URM = "/usr/urm/v1/";
    static final String BIL = "/usr/bil/v1/";
    static final String CMM = "/usr/cmm/v1/";
    static final String P2P = "/fnc/p2p/v1/";
    static final String CRD = "/fnc/crd/v1/";
    static final String JF = "/usr/jf/v1/";

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();

    private ApiServer(int port) throws IOException {
        store = new Store(System.getProperty("server.data", "stubs/server/data.json"));
        DiscountApi.register(this);
        UserApi.register(this);
        BillApi.register(this);
        WealthApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(run -> {
            Thread t = new Thread(run, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to a mobile number, as the phone would receive it. */
    public String smsCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    void on(String prefix, String key, Handler handler) {
        routes.put(prefix + key, handler);
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("rspCd", OK);
        reply.put("rspInf", "成功");
        return reply;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            Req r = new Req(store, base, parse(ex), ex);
            if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                byte[] img = path.startsWith("/img/") ? png(path.substring(5)) : store.upload(path.substring(8));
                send(ex, img == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", img == null ? new byte[0] : img);
            } else if (path.equals("/pay")) {
                String order = r.str("orderNo");
                send(ex, 200, "text/html;charset=UTF-8", html("支付", "<p>" + (order == null ? "账户" : "订单" + escape(order))
                        + "未支付。</p><p>支付服务不可用，未发生任何扣款。</p>"));
            } else if (path.startsWith("/page/") && store.data.getJSONObject("pages").containsKey(path.substring(6))) {
                send(ex, 200, "text/html;charset=UTF-8", page(r, path.substring(6)));
            } else if (routes.containsKey(path)) {
                String key = path.substring(path.lastIndexOf('/') + 1);
                JSONObject reply;
                try {
                    reply = routes.get(path).handle(r);
                } catch (Fail f) {
                    reply = new JSONObject(true);
                    reply.put("rspCd", f.code);
                    reply.put("rspInf", f.getMessage());
                }
                String json = JSON.toJSONString(reply).replace("{base}", base);
                System.out.println("[ApiServer] " + key + " " + r.params + " -> " + reply.getString("rspCd"));
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A simple page the app opens in its WebView: its title, and the activity or bank it names. */
    private byte[] page(Req r, String name) {
        String title = store.data.getJSONObject("pages").getString(name), text = "";
        JSONObject act = store.find("activities", "activityId", String.valueOf(r.str("id")));
        if (name.equals("act") && act != null) {
            title = act.getString("title");
            text = act.getString("details");
        } else if (r.str("bank") != null) {
            title = store.bankName(r.str("bank")) + title;
        }
        return html(title, "<p>" + escape(text) + "</p>");
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The posted fields: a JSON object or name=value pairs, plus those of the query string. */
    private static JSONObject parse(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-type"));
        String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String body = new String(bytes.toByteArray(), charset).trim();
        JSONObject params = new JSONObject(true);
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), charset, params);
        }
        if (body.startsWith("{")) {
            try {
                params.putAll(JSON.parseObject(body));
            } catch (RuntimeException e) {
                throw new Fail("SYS0001", "请求报文格式错误");
            }
        } else if (!body.isEmpty() && !body.equals("null")) {
            form(body, charset, params);
        }
        return params;
    }

    private static void form(String text, String charset, JSONObject params) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
                } catch (Exception e) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 PNG of one colour, the colour taken from the image's name. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode();
        byte r = (byte) (60 + (h & 0xFF) % 160), g = (byte) (60 + (h >> 8 & 0xFF) % 160), b = (byte) (60 + (h >> 16 & 0xFF) % 160);
        int size = 64;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (size * 3 + 1) + 1 + x * 3;
                raw[i] = r;
                raw[i + 1] = g;
                raw[i + 2] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(int32(data.length));
        out.write(head);
        out.write(data);
        out.write(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    /** One request: its fields and the caller it comes from. */
    static class Req {
        final Store store;
        final String base;
        final JSONObject params;
        private final HttpExchange ex;

        Req(Store store, String base, JSONObject params, HttpExchange ex) {
            this.store = store;
            this.base = base;
            this.params = params;
            this.ex = ex;
        }

        /** The first of the named fields that is not empty, trimmed; else null. */
        String str(String... names) {
            for (String name : names) {
                String v = params.getString(name);
                if (v != null && !v.trim().isEmpty() && !v.equals("null")) {
                    return v.trim();
                }
            }
            return null;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        String token() {
            String token = str("tokenId", "token");
            if (token == null) {
                token = ex.getRequestHeaders().getFirst("tokenId");
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (token == null && cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && (kv[0].equals("tokenId") || kv[0].equals("WOWEALTH_JSESSIONID"))) {
                        token = kv[1];
                    }
                }
            }
            return token;
        }

        /** The logged-in user; a missing or unknown token is refused with URM0005. */
        Store.User user() {
            Store.User u = optUser();
            if (u == null) {
                throw new Fail("URM0005", token() == null ? "请先登录" : "登录已失效，请重新登录");
            }
            return u;
        }

        Store.User optUser() {
            String token = token();
            return token == null ? null : store.byToken(token);
        }

        /** The device the request comes from, under which its uploaded location is kept. */
        String device() {
            String id = str("termindId", "terminalId", "appUserId");
            return id != null ? id : ex.getRemoteAddress().getAddress().getHostAddress();
        }

        /** The posted position, else the one last uploaded by this device or user; null if none. */
        double[] position() {
            Double lat = Store.toDouble(str("latitude", "lat")), lng = Store.toDouble(str("longitude", "lng", "lon"));
            if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                return new double[]{lat, lng};
            }
            Store.User u = optUser();
            double[] user = u == null ? null : store.location(u.mblNo);
            return user != null ? user : store.location(device());
        }

        String city() {
            return Store.city(str("cityName", "city"));
        }
    }
}
