// Stands in for the store server: one API request with its parameters, session, store scope and display currency.
package storeserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class Req {
    final Map<String, String> params;
    final Store.Session s;
    final String base;
    final JsonObject store, cur;

    Req(Map<String, String> params, Store.Session s, String base, JsonObject store, JsonObject cur) {
        this.params = params;
        this.s = s;
        this.base = base;
        this.store = store;
        this.cur = cur;
    }

    String p(String key) {
        String v = params.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    boolean flag(String key) { return p(key).equals("1") || p(key).equalsIgnoreCase("true"); }

    int num(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JsonObject json(String key) { return Store.parseObject(p(key)); }

    Store.Customer customer() { return s.customer; }

    /** An amount in the base currency, converted and shown with the display currency's symbol. */
    String money(double base) { return money(cur, base); }

    /** An amount in the base currency, converted to the display currency as a plain decimal. */
    String dec(double base) { return Store.dec(base * Store.d(cur, "rate")); }

    static String money(JsonObject cur, double base) {
        return (base < 0 ? "-" : "") + Store.s(cur, "symbol") + Store.dec(Math.abs(base) * Store.d(cur, "rate"));
    }

    String url(String text) { return text.replace("{base}", base); }
}
