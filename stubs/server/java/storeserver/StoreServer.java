// Stands in for the store server: the HTTP side (routes, sessions, cookie, images and plain web pages).
package storeserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * API: POST {base}{route}, form-urlencoded, JSON reply, always HTTP 200. Session cookie "mobsession".
 * GET serves product images (media/...), the payment page and the pages it names, product, CMS,
 * sample, download and order tracking pages.
 */
public final class StoreServer {
    static final String CONTEXT = "/magemobcart/";

    private final Store store = new Store();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Sales sales;
    private HttpServer http;
    private ExecutorService pool;
    private final java.util.Set<String> failing = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    private StoreServer() {
        Catalog catalog = new Catalog(store);
        sales = new Sales(store, catalog);
        catalog.routes(routes);
        sales.routes(routes);
        new Accounts(store, catalog, sales).routes(routes);
    }

    public static StoreServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StoreServer server = new StoreServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "store-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext(CONTEXT, server::handle);
        server.http.start();
        return server;
    }

    /** The store's settings ("config" of the data file), e.g. mobile_app_enabled, for a run to change. */
    public com.google.gson.JsonObject settings() { return store.cfg; }

    /** Makes a route answer HTTP 503, as a store that is down for it would. */
    public void failRoute(String route) { failing.add(route); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestURI().getPath().substring(CONTEXT.length());
            if (failing.contains(route)) {
                send(ex, 503, "text/plain; charset=utf-8", "Service unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                parseForm(new String(readAll(in), StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + CONTEXT;
            synchronized (store) {
                Function<Req, Object> api = routes.get(route);
                if (api == null && ex.getRequestMethod().equals("GET")) {
                    page(ex, route, base);
                    return;
                }
                Req r = request(ex, params, base);
                Object reply;
                if (!Store.b(store.cfg, "mobile_app_enabled"))
                    reply = Store.o("enable", false, "message", Store.s(store.cfg, "disabled_message"));
                else if (api == null)
                    reply = Store.status(false, "Unknown route: " + route);
                else
                    reply = api.apply(r);
                ex.getResponseHeaders().add("Set-Cookie", "mobsession=" + r.s.id + "; Path=/");
                send(ex, 200, "application/json; charset=utf-8",
                        (reply instanceof JsonElement ? Store.GSON.toJson((JsonElement) reply) : String.valueOf(reply)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    Store.GSON.toJson(Store.status(false, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Finds the session (session_id, then cookie, then the device's guest session), the store and the currency. */
    private Req request(HttpExchange ex, Map<String, String> params, String base) {
        Store.Session s = store.sessions.get(params.get("session_id"));
        if (s == null) s = store.sessions.get(cookie(ex));
        String device = params.get("device_id");
        Store.Session guest = device == null ? null : store.sessions.get(store.deviceSessions.get(device));
        if (s == null && guest != null && guest.customer == null) s = guest;
        if (s == null) {
            s = new Store.Session();
            store.sessions.put(s.id, s);
        }
        if (s.customer != null && params.containsKey("customer_id") && !s.customer.id.equals(params.get("customer_id"))) {
            s.customer = null;
            s.quote = null;
        }
        if (s.customer == null && device != null && !device.isEmpty()) store.deviceSessions.put(device, s.id);
        JsonObject st = store.storeOf(params.get("store_id"));
        JsonObject cur = null;
        for (String code : new String[]{params.get("currency_code"), s.currency, Store.s(st, "default_currency")})
            if (cur == null && code != null && Store.strings(Store.arr(st, "currencies")).contains(code)) cur = store.currency(code);
        return new Req(params, s, base, st, cur);
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null)
            for (String part : header.split(";"))
                if (part.trim().startsWith("mobsession=")) return part.trim().substring(11);
        return null;
    }

    // ---- plain pages and images

    private void page(HttpExchange ex, String route, String base) throws IOException {
        String[] seg = route.split("/");
        if (route.startsWith("media/") && route.endsWith(".png")) {
            send(ex, 200, "image/png", image(route));
            return;
        }
        String title, body;
        if (route.startsWith("pay/") && store.order(seg[1]) != null) {
            Store.Order o = store.order(seg[1]);
            title = "Payment for order #" + o.increment;
            body = "<p>Amount: " + Req.money(o.currency, o.totals.grand) + "</p>"
                    + "<p><a href=\"" + base + "magemobcart_payment/true/order_detail/" + o.increment + "/" + o.id + "\">Pay now</a></p>"
                    + "<p><a href=\"" + base + "checkout/onepage/failure/\">Cancel payment</a></p>";
        } else if (route.startsWith("magemobcart_payment/true/order_detail/") && seg.length > 4 && store.order(seg[4]) != null) {
            sales.markPaid(store.order(seg[4]));
            title = "Payment received";
            body = "<p>Thank you. Order #" + seg[3] + " is paid.</p>";
        } else if (route.startsWith("magemobcart_payment/false")) {
            title = "Payment cancelled";
            body = "<p>The payment was cancelled.</p>";
        } else if (route.startsWith("checkout/onepage/success")) {
            title = "Order placed";
            body = "<p>Thank you for your purchase.</p>";
        } else if (route.startsWith("checkout/onepage/failure") || route.startsWith("checkout/cart")) {
            title = "Payment failed";
            body = "<p>The payment did not go through.</p>";
        } else if (route.startsWith("product/") && store.product(seg[1].replace(".html", "")) != null) {
            JsonObject p = store.product(seg[1].replace(".html", ""));
            title = Store.s(p, "name");
            body = "<img src=\"" + base + "media/product/" + Store.s(p, "id") + ".png\">" + Store.s(p, "description");
        } else if (route.startsWith("page/") && Store.find(Store.arr(store.cfg, "cms_pages"), "identifier", seg[1]) != null) {
            JsonObject cms = Store.find(Store.arr(store.cfg, "cms_pages"), "identifier", seg[1]);
            title = Store.s(cms, "title");
            body = Store.s(cms, "content");
        } else if (route.startsWith("sample/") || route.startsWith("download/")) {
            String text = route.startsWith("sample/") ? sales.sample(seg[1]) : seg.length > 2 ? sales.download(seg[1], seg[2]) : null;
            if (text != null) {
                send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "text/plain; charset=utf-8", "This file is not available.".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (route.startsWith("track/") && store.order(seg[1]) != null && store.order(seg[1]).shipping != null) {
            Store.Order o = store.order(seg[1]);
            title = "Tracking for order #" + o.increment;
            body = "<p>Status: " + o.status + "</p><p>" + o.shippingMethod + " to " + o.name + ", " + Store.s(o.shipping, "city") + "</p>";
        } else if (route.startsWith("byi/")) {
            title = "Design studio";
            body = "<p>Design " + route.substring(4) + "</p>";
        } else {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>Not found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain placeholder PNG: swatches in their colour, everything else in a colour taken from the path. */
    private byte[] image(String route) throws IOException {
        byte[] png = images.get(route);
        if (png != null) return png;
        String name = route.substring(route.lastIndexOf('/') + 1, route.length() - 4);
        Color color = Color.getHSBColor((route.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f);
        if (route.startsWith("media/swatch/"))
            for (JsonObject attr : store.attributes.values()) {
                JsonObject opt = Store.find(Store.arr(attr, "options"), "id", name);
                if (opt != null && Store.has(opt, "swatch")) color = Color.decode(Store.s(opt, "swatch"));
            }
        int size = route.startsWith("media/banner/") ? 320 : 200, height = route.startsWith("media/banner/") ? 140 : 200;
        BufferedImage img = new BufferedImage(size, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, height);
        g.setColor(color.darker());
        g.fillOval(size / 4, height / 4, size / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(route, out.toByteArray());
        return out.toByteArray();
    }

    // ---- plumbing

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
