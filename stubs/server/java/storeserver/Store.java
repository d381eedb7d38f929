// Stands in for the store server: its data (loaded from /store-data.json), the state it keeps while it runs, and helpers.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject data, cfg, features;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, JsonObject> attributes = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> deviceSessions = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final List<Customer> customers = new ArrayList<>();
    final Map<String, Quote> quotes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<JsonObject> contactMessages = new ArrayList<>();
    final List<JsonObject> designs = new ArrayList<>();
    int seq = 1000;

    static final class Session {
        final String id = UUID.randomUUID().toString().replace("-", ""), formKey = id.substring(0, 16);
        Customer customer;
        Quote quote;
        String currency = "";
    }

    static final class Customer {
        String id, email, password, first, last;
        boolean subscribed;
        int resetRequests;
        Quote quote;
        final List<Address> addresses = new ArrayList<>();
        final List<Wish> wishes = new ArrayList<>();
        final List<JsonObject> notes = new ArrayList<>();
        final Set<String> readNotes = new HashSet<>(), deletedNotes = new HashSet<>();
        String name() { return first + " " + last; }
    }

    static final class Address {
        String id, first = "", last = "", street = "", city = "", region = "", regionId = "", countryId = "", postcode = "", telephone = "";
        boolean defBilling, defShipping;
    }

    static final class Wish {
        String id, productId, addedAt;
    }

    static final class Quote {
        String id, coupon = "", method = "", payment = "", orderId = "";
        String ddsDate = "", ddsSlot = "", ddsComment = "", callMe = "0";
        double ddsCharge;
        Customer owner;
        JsonObject billing, shipping;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Line {
        String id, key, optionsJson, customJson;
        JsonObject product, top;
        int qty;
        double unit;
        final List<String[]> options = new ArrayList<>();
        final List<String> linkIds = new ArrayList<>();
    }

    static final class Order {
        String id, increment, status, email, name, storeId, quoteId, payment, shippingMethod;
        Date placed = new Date();
        String ddsDate = "", ddsSlot = "", ddsComment = "";
        Customer customer;
        JsonObject billing, shipping, currency;
        List<Line> lines;
        Sales.Totals totals;
        final Map<String, Integer> downloads = new HashMap<>();
    }

    static final class Review {
        String id, productId, nickname, title, detail, created;
        final Map<String, Integer> ratings = new LinkedHashMap<>();
        boolean approved;
        int percent() {
            int sum = 0;
            for (int v : ratings.values()) sum += v;
            return ratings.isEmpty() ? 0 : Math.round(sum * 20f / ratings.size());
        }
    }

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/store-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("store-data.json not on the classpath", e);
        }
        cfg = data.getAsJsonObject("config");
        features = cfg.getAsJsonObject("features");
        for (JsonElement e : arr(data, "products")) products.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "attributes")) attributes.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : arr(data, "reviews")) {
            JsonObject j = e.getAsJsonObject();
            Review r = new Review();
            r.id = id(); r.productId = s(j, "product_id"); r.nickname = s(j, "nickname"); r.title = s(j, "title");
            r.detail = s(j, "detail"); r.created = s(j, "created_at"); r.approved = true;
            for (Map.Entry<String, JsonElement> m : obj(j, "ratings").entrySet()) r.ratings.put(m.getKey(), m.getValue().getAsInt());
            reviews.add(r);
        }
        for (JsonElement e : arr(data, "customers")) {
            JsonObject j = e.getAsJsonObject();
            Customer c = new Customer();
            c.id = id(); c.email = s(j, "email"); c.password = s(j, "password"); c.first = s(j, "firstname");
            c.last = s(j, "lastname"); c.subscribed = b(j, "is_subscribed");
            for (JsonElement a : arr(j, "addresses")) Accounts.fill(this, c, new Address(), a.getAsJsonObject());
            for (JsonElement d : arr(j, "designs")) {
                JsonObject design = d.getAsJsonObject().deepCopy();
                design.addProperty("customer_id", c.id);
                designs.add(design);
            }
            customers.add(c);
        }
    }

    String id() { return String.valueOf(++seq); }

    // ---- data lookups

    JsonObject product(String id) { return id == null ? null : products.get(id); }

    JsonObject storeOf(String storeId) {
        JsonObject def = null;
        for (JsonElement e : arr(cfg, "stores")) {
            JsonObject st = e.getAsJsonObject();
            if (s(st, "store_id").equals(storeId)) return st;
            if (i(st, "is_default") == 1 && def == null) def = st;
        }
        return def;
    }

    JsonObject currency(String code) { return find(arr(cfg, "currencies"), "code", code); }

    JsonObject country(String id) { return find(arr(data, "countries"), "id", id); }

    JsonObject attributeById(String id) { return find(arr(data, "attributes"), "id", id); }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list)
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    Customer customerByEmail(String email) {
        for (Customer c : customers) if (c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    /** The session's (or customer's) active quote; a guest may pick up its earlier quote by quote_id. */
    Quote quote(Req r, boolean create) {
        Customer c = r.customer();
        Quote q = c != null ? c.quote : r.s.quote;
        Quote earlier = quotes.get(r.p("quote_id"));
        if (q == null && c == null && earlier != null && earlier.owner == null && earlier.orderId.isEmpty()) q = r.s.quote = earlier;
        if (q == null && create) {
            q = new Quote();
            q.id = id();
            q.owner = c;
            quotes.put(q.id, q);
            if (c != null) c.quote = q;
            else r.s.quote = q;
        }
        return q;
    }

    Order order(String entityId) {
        for (Order o : orders) if (o.id.equals(entityId)) return o;
        return null;
    }

    // ---- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) put(j, (String) kv[n], kv[n + 1]);
        return j;
    }

    static void put(JsonObject j, String key, Object value) {
        if (value != null) j.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray arr = new JsonArray();
        for (Object v : items) arr.add(v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        return arr;
    }

    static boolean has(JsonObject j, String k) { return j != null && j.has(k) && !j.get(k).isJsonNull(); }

    static String s(JsonObject j, String k) {
        if (!has(j, k)) return "";
        JsonElement e = j.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject j, String k) { return has(j, k) ? j.get(k).getAsDouble() : 0; }

    static int i(JsonObject j, String k) { return has(j, k) ? j.get(k).getAsInt() : 0; }

    static boolean b(JsonObject j, String k) { return has(j, k) && j.get(k).getAsBoolean(); }

    static JsonArray arr(JsonObject j, String k) { return has(j, k) && j.get(k).isJsonArray() ? j.getAsJsonArray(k) : new JsonArray(); }

    static JsonObject obj(JsonObject j, String k) { return has(j, k) && j.get(k).isJsonObject() ? j.getAsJsonObject(k) : new JsonObject(); }

    static List<String> strings(JsonArray arr) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : arr) list.add(e.getAsString());
        return list;
    }

    /** Parses a JSON object sent as a request parameter; null when absent or not an object. */
    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    static String dec(double v) { return String.format(Locale.US, "%.2f", v); }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    static JsonObject status(boolean ok, String message) { return o("status", ok ? "success" : "error", "message", message); }
}
