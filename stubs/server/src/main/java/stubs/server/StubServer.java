// Stand-in for the app's backend (stubs/server): the real servers can't be had here.
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend on 127.0.0.1, one port: the API server (api/), the file hosts
 * (data/ = dataHost, fill/ = fillHost), the Qiniu upload (upload), the pay SDK's checkout server
 * (checkout/) and the web pages the app opens (about.html, view/, rjyorder/). The catalogue
 * comes from the directory in system property stubs.server.data (default stubs/server/data).
 */
public final class StubServer {
    private static final String PREFIX = "FC";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Api api;
    private final Path data;

    private interface Handler {
        void handle(Http h, String path) throws Exception;
    }

    private StubServer(int port) throws IOException {
        data = Paths.get(System.getProperty("stubs.server.data", "stubs/server/data")).toAbsolutePath().normalize();
        api = new Api(new Catalog(data));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/api/", true, this::api);
        route("/data/", false, (h, path) -> file(h, path));
        route("/fill/", false, this::fill);
        route("/upload", false, this::upload);
        route("/checkout/", true, this::checkout);
        route("/", true, this::page);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test only: makes the registered user with this phone a VIP for a year. */
    public void makeVip(String phone) {
        api.makeVip(phone);
    }

    /** Test only: marks the checkout payment paid, and the app order it pays, whose user becomes VIP. */
    public void markPaid(long payId) {
        api.markPaid(payId);
    }

    /** Test only: the push client id the user with this phone bound through api/bind/, or null. */
    public String clientId(String phone) {
        return api.clientId(phone);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String root = "http://127.0.0.1:" + s.getPort();
        System.out.println("stub server at " + root + "/ (data " + s.data + ")");
        System.out.println("-Dfillcolor.baseUrl=" + root + "/ -Dfillcolor.dataHost=" + root + "/data/ -Dfillcolor.fillHost="
                + root + "/fill/ -Dfillcolor.checkoutHost=" + root + "/checkout -Dfillcolor.uploadHost=" + root + "/upload");
    }

    private void route(String prefix, boolean readForm, Handler handler) {
        server.createContext(prefix, exchange -> {
            try {
                Http h = new Http(exchange, readForm);
                handler.handle(h, exchange.getRequestURI().getPath().substring(prefix.length()));
            } catch (Exception e) {
                e.printStackTrace();
                byte[] msg = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, msg.length);
                exchange.getResponseBody().write(msg);
            } finally {
                exchange.close();
            }
        });
    }

    /** api/<name>/: two prefix characters and Base64 of the BaseResult JSON. */
    private void api(Http h, String path) throws IOException {
        String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        JsonObject result = api.call(name, h);
        if (result == null) {
            h.send(404, "text/plain", "no such api: " + name);
            return;
        }
        String body = PREFIX + Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8));
        h.send(200, "text/plain", body);
    }

    /** A file of the data directory (the catalogue pictures), or 404. */
    private void file(Http h, String path) throws IOException {
        Path file = data.resolve(path).normalize();
        if (!file.startsWith(data) || !Files.isRegularFile(file)) {
            h.send(404, "text/plain", "not found: " + path);
            return;
        }
        h.send(200, contentType(path), Files.readAllBytes(file));
    }

    /** fill/<key>: an uploaded file, else a file of the data directory. */
    private void fill(Http h, String key) throws IOException {
        byte[] bytes = api.uploaded(key);
        if (bytes == null) {
            file(h, key);
            return;
        }
        h.send(200, contentType(key), bytes);
    }

    /** The Qiniu stand-in's upload: POST upload?key=..&token=.., body = the file. */
    private void upload(Http h, String path) throws IOException, NoSuchAlgorithmException {
        String key = h.get("key");
        String error = api.upload(key, h.get("token"), h.body);
        JsonObject answer = new JsonObject();
        if (error != null) {
            answer.addProperty("error", error);
            h.send(401, "application/json", answer.toString());
            return;
        }
        answer.addProperty("key", key);
        answer.addProperty("hash", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(h.body)));
        h.send(200, "application/json", answer.toString());
    }

    private void checkout(Http h, String path) throws IOException {
        switch (path) {
            case "api/v1/pay/pre":
                h.send(200, "application/json", api.payPre(h, h.base() + "checkout").toString());
                break;
            case "api/v1/pay/query":
                h.send(200, "application/json", api.payQuery(h).toString());
                break;
            case "pay.jsp":
                Api.Pay pay = api.pay(h.getLong("payId", -1));
                String body = pay == null ? "<p>请选择支付方式。</p>"
                        : "<p>订单 " + esc(pay.orderNo) + "</p><p>金额 " + pay.amount / 100.0 + " 元</p><p>" + (pay.paid ? "已支付" : "未支付") + "</p>";
                html(h, 200, "收银台", body);
                break;
            default:
                html(h, 404, "未找到", "<p>" + esc(path) + "</p>");
        }
    }

    /** The web pages under the root: about.html, view/<article id>, rjyorder/. */
    private void page(Http h, String path) throws IOException {
        Catalog catalog = api.catalog;
        if (path.equals("about.html")) {
            html(h, 200, "关于", catalog.text("about"));
        } else if (path.startsWith("view/")) {
            JsonObject article = null;
            try {
                article = catalog.find("articles", Integer.parseInt(path.substring(5)));
            } catch (NumberFormatException e) {
                // not an article id
            }
            if (article == null) {
                html(h, 404, "未找到", "<p>文章不存在</p>");
                return;
            }
            article = Catalog.expand(article, h.base());
            html(h, 200, article.get("title").getAsString(), "<img src=\"" + esc(article.get("img").getAsString()) + "\" width=\"200\"><p>"
                    + esc(article.get("content").getAsString()) + "</p><p>" + esc(article.get("updatetime").getAsString()) + "</p>");
        } else if (path.startsWith("rjyorder")) {
            rjyOrder(h);
        } else {
            html(h, 404, "未找到", "<p>" + esc(path) + "</p>");
        }
    }

    /** rjyorder/?t&v&f&type&money&des&s[&token]: the VIP order page; it records an unpaid order. */
    private void rjyOrder(Http h) throws IOException {
        Api.User user = api.userByToken(h.get("token"));
        if (!Api.signed(h)) {
            html(h, 403, "会员订单", "<p>签名错误</p>");
        } else if (user == null) {
            html(h, 200, "会员订单", "<p>请先登录</p>");
        } else {
            JsonObject order = api.createOrder(user, h.getInt("type", -1), h.get("money"));
            if (order == null) {
                html(h, 200, "会员订单", "<p>无效的会员类型或金额</p>");
                return;
            }
            html(h, 200, "会员订单", "<p>" + esc(order.get("des").getAsString()) + "</p><p>订单号 " + esc(order.get("orderid").getAsString())
                    + "</p><p>金额 " + esc(order.get("money").getAsString()) + " 元</p><p>未支付</p>");
        }
    }

    private static void html(Http h, int status, String title, String body) throws IOException {
        h.send(status, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String contentType(String path) {
        return path.endsWith(".png") ? "image/png" : "application/octet-stream";
    }
}
