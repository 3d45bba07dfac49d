// Stands in for the app's shop back end (index.php mapi routes, the login callback scripts) and for the UFile avatar storage: a small HTTP server on 127.0.0.1.
package shop;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in shop server. Serves
 * <ul>
 * <li>{@code GET|POST /index.php?route=mapi/<x>&...}: the app's routes (Shop), parameters from the
 * query string and/or a form body;</li>
 * <li>{@code /callback/weixinlogincallback.php} and {@code /callback/weibologincallback.php} (QQ and
 * Weibo);</li>
 * <li>{@code POST /upload} (multipart, field "file"; the stored name is the "key" field, else the
 * file name) answering {@code {"code":0,"msg":"ok","url":"<base>uploads/<name>","key":"<name>"}},
 * and {@code GET /uploads/<name>};</li>
 * <li>{@code GET /img/<name>}: the placeholder images (and product videos) in data/img.</li>
 * </ul>
 * Replies are HTTP 200 JSON; a cookie SHOPSESSID keeps the session. Every start reads the seed
 * files afresh (system property shop.data, default stubs/shop/data).
 */
public final class ShopServer {

    static final String COOKIE = "SHOPSESSID";
    private static final Pattern SAFE = Pattern.compile("[A-Za-z0-9._-]+");

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Shop shop;
    private final Path img;

    private ShopServer(HttpServer http, ExecutorService pool, Shop shop, Path img) {
        this.http = http;
        this.pool = pool;
        this.shop = shop;
        this.img = img;
    }

    /** Starts a server with fresh state on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) {
        Path data = Paths.get(System.getProperty("shop.data", "stubs/shop/data"));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            Shop shop = new Shop(data, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            });
            final ShopServer server = new ShopServer(http, pool, shop, data.resolve("img"));
            http.setExecutor(pool);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops all state and reads the seed files afresh, keeping the port. */
    public void reset() {
        try {
            shop = new Shop(img.getParent(), shop.base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:<port>/}, the app's base without "index.php?". */
    public String base() {
        return shop.base;
    }

    /** The code that the shop last sent to a phone or mailbox, e.g. "sms0:13800138000". */
    public String sentCode(String to) {
        return shop.sentCode(to);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ShopServer server = start(8765);
        System.out.println("shop stand-in: " + server.base());
    }

    // ---------------------------------------------------------------- one request

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Path file = img.resolve(name(path.substring(5)));
                send(ex, Files.isRegularFile(file) ? Files.readAllBytes(file) : null, type(path));
                return;
            }
            if (path.startsWith("/uploads/")) {
                send(ex, shop.uploaded(name(path.substring(9))), type(path));
                return;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            form(ex.getRequestURI().getRawQuery(), params);
            body(ex, params, files);
            String cookie = cookie(ex);
            Shop.Session session = shop.session(cookie);
            if (!session.id.equals(cookie)) {
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session.id + "; Path=/");
            }
            Shop.Call call = new Shop.Call(params, session);
            JSONObject reply;
            String route = call.get("route");
            if (path.equals("/index.php") || path.equals("/")) {
                reply = route.startsWith("mapi/") ? shop.handle(route.substring(5), call) : Json.reply(1, "fail");
            } else if (path.equals("/callback/weixinlogincallback.php")) {
                reply = shop.handle("callback/weixin", call);
            } else if (path.equals("/callback/weibologincallback.php")) {
                reply = shop.handle("callback/weibo", call);
            } else if (path.equals("/upload")) {
                reply = upload(params, files);
            } else {
                send(ex, null, "");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = Json.bytes(reply);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject upload(Map<String, String> params, Map<String, byte[]> files) {
        byte[] file = files.get("file");
        if (file == null) {
            return Json.reply(1, "没有上传文件");
        }
        String name = params.containsKey("key") ? params.get("key") : params.get("file");
        if (name == null || !SAFE.matcher(name).matches()) {
            name = UUID.randomUUID() + ".jpg";
        }
        shop.upload(name, file);
        JSONObject reply = Json.reply(0, "ok");
        reply.put("url", shop.base + "uploads/" + name);
        reply.put("key", name);
        return reply;
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String name(String text) {
        return SAFE.matcher(text).matches() ? text : "-";
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static void form(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** A form body (url-encoded or multipart): text fields join the parameters, file parts go to files. */
    private static void body(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), params);
            return;
        }
        Matcher m = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
        if (!type.toLowerCase().startsWith("multipart/") || !m.find()) {
            return;
        }
        byte[] delim = ("--" + (m.group(1) != null ? m.group(1) : m.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int split = indexOf(body, blank, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (name != null && filename != null) {
                files.put(name, content);
                params.put(name, filename);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
