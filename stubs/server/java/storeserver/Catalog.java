// Stands in for the store server: store settings, categories, dashboard, product lists and pages, filters, zip check, reviews.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static storeserver.Store.*;

/**
 * Answers catalog requests by building JSON replies from the shared Store's configuration,
 * category tree, product map and review list, with routes registering one handler per request
 * path. Category and search lists keep only products not marked invisible, and a category also
 * takes in every category beneath it. Product lists, view-more pages and review lists are cut into
 * pages from the limit and page parameters, and they report a next page only while items remain
 * past the current one. A special price counts only when it is set and below the price, a grouped
 * product is priced at the lowest final price among its children, and a product with children has
 * its stock summed from their quantities. An added review goes into Store.reviews and is approved
 * at once unless the feature flags call for moderation.
 */
final class Catalog {
    final Store st;

    Catalog(Store st) { this.st = st; }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("store/details", this::storeDetails);
        m.put("store/secure", r -> o("success", "1", "is_secured_url", "0", "dom", r.base, "message", ""));
        m.put("store/formkey", r -> o("form_key", r.s.formKey));
        m.put("store/currency", this::setCurrency);
        m.put("store/switch", r -> st.storeOf(r.p("store_id")) != null && s(st.storeOf(r.p("store_id")), "store_id").equals(r.p("store_id"))
                ? status(true, "Store switched.") : status(false, "Unknown store."));
        m.put("catalog/categories", this::categories);
        m.put("home/dashboard", this::dashboard);
        m.put("catalog/products", this::productList);
        m.put("home/viewmore", this::viewMore);
        m.put("catalog/sortoptions", r -> st.cfg.get("sort"));
        m.put("catalog/filters", this::filters);
        m.put("catalog/product", this::productDetail);
        m.put("checkout/zipcheck", this::zipCheck);
        m.put("review/list", this::reviews);
        m.put("review/ratings", this::ratings);
        m.put("review/add", this::addReview);
    }

    // ---- store

    private Object storeDetails(Req r) {
        JsonArray websites = new JsonArray(), stores = new JsonArray(), cms = new JsonArray();
        for (JsonElement e : arr(st.cfg, "websites")) websites.add(e.getAsJsonObject().deepCopy());
        JsonObject f = st.features, zip = obj(st.cfg, "zip");
        for (JsonElement e : arr(st.cfg, "stores")) {
            JsonObject store = e.getAsJsonObject();
            String def = s(store, "default_currency");
            JsonArray currencies = new JsonArray();
            for (String code : strings(arr(store, "currencies"))) {
                JsonObject c = st.currency(code);
                currencies.add(o("code", code, "label", s(c, "label"), "symbol", s(c, "symbol"), "is_default", code.equals(def) ? 1 : 0));
            }
            stores.add(o("store_id", s(store, "store_id"), "store_name", s(store, "store_name"), "language_code", s(store, "language_code"),
                    "currency_code", def, "currency_sign", s(st.currency(def), "symbol"), "website_id", s(store, "website_id"),
                    "store_base_url", r.base, "is_default", i(store, "is_default"),
                    "deliverydate_enabled", b(f, "deliverydate_enabled"), "deliverydate_display_at", s(f, "deliverydate_display_at"),
                    "zip_validator_enable", b(f, "zip_validator_enable"), "show_estimated_time", b(f, "show_estimated_time"),
                    "zip_check_label", s(zip, "label"), "zip_check_button_text", s(zip, "button"),
                    "estimated_time_format", s(zip, "estimated_time_format"), "is_active_wishlist", b(f, "is_active_wishlist"),
                    "allowed_currencies", currencies));
        }
        for (JsonElement e : arr(st.cfg, "cms_pages"))
            cms.add(o("title", s(e.getAsJsonObject(), "title"), "content", s(e.getAsJsonObject(), "content")));
        JsonObject reply = o("enable", true, "website", websites, "stores", stores, "cms_pages", cms,
                "privacypage_url", s(st.cfg, "privacy_html"), "aboutuspage_url", s(st.cfg, "about_html"), "faq_url", s(st.cfg, "faq_html"),
                "dds_support_enable", b(f, "dds_support_enable"), "enable_contactus", b(f, "enable_contactus"),
                "magento_version", b(f, "magento_version"), "form_key", r.s.formKey, "googleapi", "",
                "byi_enabled", b(f, "byi_enabled"), "is_site_secure", "0", "is_barcode", s(f, "is_barcode"), "httpsCollection", new JsonArray());
        for (String group : new String[]{"help", "links", "colors"})
            for (Map.Entry<String, JsonElement> e : obj(st.cfg, group).entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    private Object setCurrency(Req r) {
        if (!strings(arr(r.store, "currencies")).contains(r.p("currency_code"))) return status(false, "This currency is not available.");
        r.s.currency = r.p("currency_code");
        return status(true, "Currency changed to " + s(st.currency(r.s.currency), "label") + ".");
    }

    // ---- categories

    private Object categories(Req r) {
        JsonArray cats = arr(st.data, "categories");
        return cats.size() == 0 ? "[]" : level(cats, null);
    }

    private JsonObject level(JsonArray cats, JsonObject parent) {
        JsonObject j = new JsonObject();
        if (parent != null) j.addProperty("9999", "All " + s(parent, "name"));
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject();
            j.addProperty(s(c, "id"), s(c, "name"));
            if (arr(c, "children").size() > 0) j.add("subcats_" + s(c, "id"), level(arr(c, "children"), c));
        }
        return j;
    }

    JsonObject category(JsonArray cats, String id) {
        for (JsonElement e : cats) {
            JsonObject c = e.getAsJsonObject(), found = s(c, "id").equals(id) ? c : category(arr(c, "children"), id);
            if (found != null) return found;
        }
        return null;
    }

    private Set<String> tree(JsonObject c, Set<String> into) {
        if (c != null) {
            into.add(s(c, "id"));
            for (JsonElement e : arr(c, "children")) tree(e.getAsJsonObject(), into);
        }
        return into;
    }

    private List<JsonObject> inCategory(String id) {
        Set<String> ids = tree(category(arr(st.data, "categories"), id), new HashSet<String>());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : visible())
            for (String c : strings(arr(p, "categories"))) if (ids.contains(c) && !list.contains(p)) list.add(p);
        return list;
    }

    // ---- product values

    List<JsonObject> visible() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : st.products.values()) if (!has(p, "visible") || b(p, "visible")) list.add(p);
        return list;
    }

    List<JsonObject> children(JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : strings(arr(p, "children"))) list.add(st.product(id));
        return list;
    }

    double price(JsonObject p) {
        if (!s(p, "type").equals("grouped")) return d(p, "price");
        double min = Double.MAX_VALUE;
        for (JsonObject c : children(p)) min = Math.min(min, finalPrice(c));
        return min == Double.MAX_VALUE ? 0 : min;
    }

    double special(JsonObject p) { return has(p, "special_price") && d(p, "special_price") < d(p, "price") ? d(p, "special_price") : 0; }

    double finalPrice(JsonObject p) { return special(p) > 0 ? special(p) : price(p); }

    int discount(JsonObject p) { return special(p) > 0 ? (int) Math.round((price(p) - special(p)) * 100 / price(p)) : 0; }

    int stock(JsonObject p) {
        if (arr(p, "children").size() == 0) return i(p, "qty");
        int sum = 0;
        for (JsonObject c : children(p)) sum += i(c, "qty");
        return sum;
    }

    boolean needsOptions(JsonObject p) {
        String type = s(p, "type");
        return type.equals("configurable") || type.equals("grouped") || arr(p, "custom_options").size() > 0
                || type.equals("downloadable") && b(p, "links_separately");
    }

    String image(Req r, JsonObject p, int n) { return r.base + "media/product/" + s(p, "id") + (n > 1 ? "_" + n : "") + ".png"; }

    private String byiUrl(Req r, JsonObject p) { return b(st.features, "byi_enabled") && b(p, "byi") ? r.base + "byi/product/" + s(p, "id") : ""; }

    Store.Wish wish(Req r, String productId) {
        if (r.customer() != null) for (Store.Wish w : r.customer().wishes) if (w.productId.equals(productId)) return w;
        return null;
    }

    /** {count, average percent} of the approved reviews of a product. */
    int[] rating(String productId) {
        int n = 0, sum = 0;
        for (Store.Review v : st.reviews)
            if (v.approved && v.productId.equals(productId)) {
                n++;
                sum += v.percent();
            }
        return new int[]{n, n == 0 ? 0 : sum / n};
    }

    String optionLabel(String code, String optionId) {
        JsonObject opt = find(arr(st.attributes.get(code), "options"), "id", optionId);
        return opt == null ? optionId : s(opt, "label");
    }

    JsonObject listItem(Req r, JsonObject p) {
        Store.Wish w = wish(r, s(p, "id"));
        int[] rating = rating(s(p, "id"));
        String byi = byiUrl(r, p);
        return o("id", s(p, "id"), "sku", s(p, "sku"), "name", s(p, "name"), "status", "1", "qty", String.valueOf(stock(p)),
                "in_stock", stock(p) > 0 ? "1" : "0", "price", r.money(price(p)), "special_price", special(p) > 0 ? r.money(special(p)) : "",
                "save_discount", discount(p), "image", image(r, p, 1), "type", s(p, "type"), "has_options", needsOptions(p) ? "1" : "0",
                "is_wishlisted", w != null, "wishlist_item_id", w == null ? "" : w.id,
                "review_count", String.valueOf(rating[0]), "average_rating", String.valueOf(rating[1]),
                "is_addtocart", true, "isPreloaded", false, "byi_url", byi, "byi_url_id", byi.isEmpty() ? "" : s(p, "id"),
                "design_id", "", "edit_url", "");
    }

    private JsonObject tile(Req r, JsonObject p) {
        String byi = byiUrl(r, p);
        return o("id", s(p, "id"), "name", s(p, "name"), "price", r.money(price(p)), "special_price", special(p) > 0 ? r.money(special(p)) : "",
                "save_discount", discount(p), "image", image(r, p, 1), "byi_url", byi, "byi_url_id", byi.isEmpty() ? "" : s(p, "id"),
                "isPreloaded", false);
    }

    private JsonObject page(Req r, List<JsonObject> list) {
        int limit = Math.max(1, r.num("limit", 20)), page = Math.max(1, r.num("page", 1)), from = (page - 1) * limit;
        JsonArray items = new JsonArray();
        for (JsonObject p : list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size()))) items.add(listItem(r, p));
        return o("productCollection", items, "current_page", String.valueOf(page),
                "next_page", from + limit < list.size() ? String.valueOf(page + 1) : "0", "item_count", String.valueOf(list.size()));
    }

    // ---- dashboard

    private List<JsonObject> blockProducts(JsonObject block) {
        String type = has(block, "product_type") ? s(block, "product_type") : s(block, "type");
        List<JsonObject> list;
        if (type.equals("category_products")) return inCategory(s(block, "category"));
        if (type.equals("new_products") || type.equals("best_seller")) {
            list = visible();
            list.sort(type.equals("new_products") ? Comparator.comparing((JsonObject p) -> s(p, "created_at")).reversed()
                    : Comparator.comparingInt((JsonObject p) -> i(p, "sold")).reversed());
            return list;
        }
        list = new ArrayList<>();
        for (String id : strings(arr(block, "products"))) if (st.product(id) != null) list.add(st.product(id));
        return list;
    }

    private Object dashboard(Req r) {
        JsonArray layout = new JsonArray();
        JsonObject banners = new JsonObject(), fcb = new JsonObject(), grid = new JsonObject(), phs = new JsonObject();
        int limit = i(st.cfg, "tile_limit");
        for (JsonElement e : arr(st.data, "dashboard")) {
            JsonObject block = e.getAsJsonObject();
            String type = s(block, "type"), key = s(block, "key");
            layout.add(o(type, key));
            if (type.equals("bannerslider")) {
                JsonArray data = new JsonArray();
                for (JsonElement be : arr(block, "banners")) {
                    JsonObject bn = be.getAsJsonObject();
                    data.add(o(key, s(bn, "id"), "title", s(bn, "title"), "filename", s(bn, "id") + ".png",
                            "filepath", r.base + "media/banner/" + s(bn, "id") + ".png", "type", s(bn, "type"),
                            "category", s(bn, "category"), "product_id", s(bn, "product_id"), "url", r.url(s(bn, "url")),
                            "status", 1, "is_showing", true));
                }
                banners.add(key, o("component_title", s(block, "title"), "bannerdata", data));
            } else if (type.equals("fcb")) {
                JsonArray data = new JsonArray();
                for (String id : strings(arr(block, "categories")))
                    data.add(o("fcb_id", id, "title", s(category(arr(st.data, "categories"), id), "name"), "category", id,
                            "filepath", r.base + "media/category/" + id + ".png"));
                fcb.add(key, o("display_type", s(block, "display_type"), "fcb_title", s(block, "title"), "fcbdata", data));
            } else if (type.equals("productgrid") || type.equals("phs")) {
                List<JsonObject> list = blockProducts(block);
                int shown = type.equals("productgrid") ? 4 : limit;
                JsonArray tiles = new JsonArray();
                for (JsonObject p : list.subList(0, Math.min(limit, list.size()))) tiles.add(tile(r, p));
                if (type.equals("productgrid")) {
                    grid.add(key, o("component_title", s(block, "title"), "is_viewmore", list.size() > shown, "productdata", tiles));
                } else {
                    String ptype = s(block, "product_type");
                    String name = ptype.equals("best_seller") || ptype.equals("new_products") ? ptype : "productdata";
                    phs.add(key, o("component_title", s(block, "title"), "product_type", ptype, "is_viewmore", list.size() > shown, name, tiles));
                }
            }
        }
        JsonArray newest = new JsonArray();
        List<JsonObject> latest = blockProducts(o("type", "new_products"));
        for (JsonObject p : latest.subList(0, Math.min(limit, latest.size()))) newest.add(listItem(r, p));
        Store.Quote q = st.quote(r, false);
        JsonObject reply = o("status", true, "message", "", "layout_component_data", layout, "bannerslider", banners, "fcb", fcb,
                "productgrid", grid, "phs", phs, "new_products", o("productCollection", newest),
                "notification_count", Accounts.unread(st, r) > 0, "cart_count", String.valueOf(q == null ? 0 : q.lines.size()));
        for (Map.Entry<String, JsonElement> e : obj(st.cfg, "colors").entrySet()) reply.add(e.getKey(), e.getValue());
        return reply;
    }

    private Object viewMore(Req r) {
        JsonObject block = find(arr(st.data, "dashboard"), "key", r.p("component_key"));
        return page(r, block == null ? new ArrayList<JsonObject>() : blockProducts(block));
    }

    // ---- lists, filters

    private Set<String> values(JsonObject p, String code) {
        Set<String> set = new HashSet<>();
        if (has(obj(p, "attributes"), code)) set.add(s(obj(p, "attributes"), code));
        for (JsonObject c : children(p)) if (has(obj(c, "attributes"), code)) set.add(s(obj(c, "attributes"), code));
        return set;
    }

    private boolean matches(JsonObject p, String code, Set<String> wanted) {
        if (!code.equals("price")) {
            Set<String> have = values(p, code);
            have.retainAll(wanted);
            return !have.isEmpty();
        }
        for (String range : wanted) {
            String[] lohi = range.split("-", -1);
            try {
                double lo = lohi[0].isEmpty() ? 0 : Double.parseDouble(lohi[0]);
                double hi = lohi.length < 2 || lohi[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(lohi[1]);
                if (finalPrice(p) >= lo && finalPrice(p) < hi) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    private Object productList(Req r) {
        List<JsonObject> list = r.p("category_id").isEmpty() ? visible() : inCategory(r.p("category_id"));
        String search = r.p("search").toLowerCase();
        if (!search.isEmpty())
            list.removeIf(p -> {
                String text = (s(p, "name") + " " + s(p, "sku") + " " + s(p, "description")).toLowerCase();
                for (String word : search.split("\\s+")) if (!text.contains(word)) return true;
                return false;
            });
        try {
            for (JsonElement e : JsonParser.parseString(r.p("filter")).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                Set<String> wanted = new HashSet<>(java.util.Arrays.asList(s(f, "option_id").split(",")));
                list.removeIf(p -> !matches(p, s(f, "attribute_code"), wanted));
            }
        } catch (RuntimeException noFilter) {
            // no or unreadable filter: the list stays unfiltered
        }
        String sort = r.p("sort_by");
        if (sort.equals("price") || sort.equals("name")) {
            Comparator<JsonObject> by = sort.equals("price") ? Comparator.comparingDouble(this::finalPrice) : Comparator.comparing((JsonObject p) -> s(p, "name"));
            list.sort(r.p("direction").equalsIgnoreCase("desc") ? by.reversed() : by);
        }
        return page(r, list);
    }

    private Object filters(Req r) {
        List<JsonObject> list = r.p("category_id").isEmpty() ? visible() : inCategory(r.p("category_id"));
        JsonArray out = new JsonArray();
        for (String code : strings(arr(st.cfg, "filters"))) {
            JsonArray options = new JsonArray();
            if (code.equals("price")) {
                int step = i(st.cfg, "price_step");
                TreeMap<Integer, Integer> buckets = new TreeMap<>();
                for (JsonObject p : list) buckets.merge((int) (finalPrice(p) / step), 1, Integer::sum);
                for (Map.Entry<Integer, Integer> b : buckets.entrySet())
                    options.add(o("value", b.getKey() * step + "-" + (b.getKey() + 1) * step,
                            "label", r.money(b.getKey() * step) + " - " + r.money((b.getKey() + 1) * step), "count", String.valueOf(b.getValue())));
            } else if (st.attributes.containsKey(code)) {
                for (JsonElement oe : arr(st.attributes.get(code), "options")) {
                    JsonObject opt = oe.getAsJsonObject();
                    int n = 0;
                    for (JsonObject p : list) if (values(p, code).contains(s(opt, "id"))) n++;
                    if (n > 0) options.add(o("value", s(opt, "id"), "label", s(opt, "label"), "count", String.valueOf(n)));
                }
            }
            if (options.size() > 0)
                out.add(o("attribute_code", code, "attribute_id", code.equals("price") ? "price" : s(st.attributes.get(code), "label"), "options", options));
        }
        return o("attribute_options", out);
    }

    // ---- product page

    private JsonObject priceFormat(Req r) {
        return o("pattern", s(r.cur, "symbol") + "%s", "precision", 2, "requiredPrecision", 2, "decimalSymbol", ".",
                "groupSymbol", ",", "groupLength", 3, "integerRequired", false);
    }

    private Object productDetail(Req r) {
        JsonObject p = st.product(r.p("product_id"));
        if (p == null && !r.p("sku").isEmpty())
            for (JsonObject c : st.products.values()) if (s(c, "sku").equalsIgnoreCase(r.p("sku"))) p = c;
        if (p != null && has(p, "visible") && !b(p, "visible"))
            for (JsonObject parent : st.products.values()) if (strings(arr(parent, "children")).contains(s(p, "id"))) p = parent;
        if (p == null) return o("status", "error", "message", "Product not found.", "productdata", new JsonArray());
        String id = s(p, "id"), type = s(p, "type");
        Store.Wish w = wish(r, id);
        int[] rating = rating(id);
        List<String> images = new ArrayList<>();
        for (int n = 1; n <= Math.max(1, i(p, "images")); n++) images.add(image(r, p, n));
        StringBuilder info = new StringBuilder("<table><tr><th>SKU</th><td>" + s(p, "sku") + "</td></tr>");
        for (Map.Entry<String, JsonElement> e : obj(p, "attributes").entrySet())
            info.append("<tr><th>").append(s(st.attributes.get(e.getKey()), "label")).append("</th><td>")
                    .append(optionLabel(e.getKey(), e.getValue().getAsString())).append("</td></tr>");
        String byi = byiUrl(r, p);
        JsonObject product = o("id", id, "sku", s(p, "sku"), "name", s(p, "name"), "type", type, "status", stock(p) > 0 ? "1" : "0",
                "qty", String.valueOf(stock(p)), "in_stock", stock(p) > 0 ? "1" : "0",
                "price", r.money(price(p)), "special_price", special(p) > 0 ? r.money(special(p)) : "", "save_discount", discount(p),
                "default_price", r.dec(price(p)), "default_special_price", r.dec(finalPrice(p)),
                "image", images.get(0), "all_images", images, "is_wishlisted", w != null, "wishlist_item_id", w == null ? "" : w.id,
                "review_count", String.valueOf(rating[0]), "rating_summary", String.valueOf(rating[1]),
                "short_description", s(p, "short_description"), "description", s(p, "description"),
                "additional_info", info.append("</table>").toString(), "product_url", r.base + "product/" + id + ".html",
                "byi_url", byi, "byi_url_id", byi.isEmpty() ? "" : id, "price_format", priceFormat(r));
        JsonArray related = new JsonArray();
        List<JsonObject> sameRoot = new ArrayList<>();
        for (JsonElement root : arr(st.data, "categories"))
            for (String c : strings(arr(p, "categories")))
                if (category(a(java.util.Collections.singletonList(root)), c) != null) sameRoot = inCategory(s(root.getAsJsonObject(), "id"));
        for (JsonObject other : sameRoot) {
            if (related.size() < 4 && other != p)
                related.add(o("id", s(other, "id"), "sku", s(other, "sku"), "name", s(other, "name"), "image", image(r, other, 1),
                        "status", "1", "qty", String.valueOf(stock(other)), "price", r.money(price(other)),
                        "save_discount", String.valueOf(discount(other)), "special_price", special(other) > 0 ? r.money(special(other)) : ""));
        }
        JsonObject config = o("status", stock(p) > 0 ? 1 : 0, "type", type);
        JsonObject custom = customOptions(r, p);
        if (type.equals("grouped")) {
            JsonArray kids = new JsonArray();
            for (JsonObject c : children(p))
                kids.add(o("product_id", s(c, "id"), "name", s(c, "name"), "price", r.dec(finalPrice(c)), "is_in_stock", i(c, "qty") > 0 ? "1" : "0"));
            config.add("config", kids);
        } else if (type.equals("configurable")) {
            JsonObject cfg = configurable(r, p);
            if (custom != null) cfg.add("custom_option", custom);
            config.add("config", cfg);
        } else if (custom != null) {
            config.add("config", o("custom_option", custom));
        }
        if (type.equals("downloadable")) {
            JsonArray links = new JsonArray();
            for (JsonElement e : arr(p, "links")) {
                JsonObject l = e.getAsJsonObject();
                links.add(o("id", s(l, "id"), "store_title", s(l, "title"), "price", r.money(d(l, "price")),
                        "sample", b(l, "sample") ? r.base + "sample/" + s(l, "id") : ""));
            }
            config.add("links", o("title", s(p, "links_title"), "links_purchased_separately", b(p, "links_separately") ? "1" : "0", "link_details", links));
        }
        return o("form_key", r.s.formKey, "productdata", a(java.util.Collections.singletonList(product)),
                "associated_products_list", related, "config_data", config);
    }

    private JsonObject configurable(Req r, JsonObject p) {
        JsonObject attrs = new JsonObject(), index = new JsonObject(), prices = new JsonObject();
        List<String> keys = strings(arr(p, "super"));
        for (String attrId : keys) {
            JsonObject attr = st.attributeById(attrId);
            String code = s(attr, "code");
            JsonArray options = new JsonArray();
            for (JsonElement oe : arr(attr, "options")) {
                JsonObject opt = oe.getAsJsonObject();
                List<String> ids = new ArrayList<>();
                for (JsonObject c : children(p))
                    if (i(c, "qty") > 0 && s(obj(c, "attributes"), code).equals(s(opt, "id"))) ids.add(s(c, "id"));
                if (!ids.isEmpty())
                    options.add(o("id", s(opt, "id"), "label", s(opt, "label"), "price", "0", "oldPrice", "0",
                            "image", has(opt, "swatch") ? r.base + "media/swatch/" + s(opt, "id") + ".png" : "", "products", ids));
            }
            attrs.add(attrId, o("id", attrId, "code", code, "label", s(attr, "label"), "options", options));
        }
        for (JsonObject c : children(p)) {
            if (i(c, "qty") <= 0) continue;
            JsonObject map = new JsonObject();
            for (String attrId : keys) map.addProperty(attrId, s(obj(c, "attributes"), s(st.attributeById(attrId), "code")));
            index.add(s(c, "id"), map);
            prices.add(s(c, "id"), o("allPrices", o("price", r.money(price(c)), "special_price", special(c) > 0 ? r.money(special(c)) : "",
                    "default_price", r.dec(price(c)), "default_special_price", r.dec(finalPrice(c)), "save_discount", discount(c))));
        }
        return o("attribute_keys", keys, "attributes", attrs, "index", index, "optionPrices", prices, "priceFormat", priceFormat(r),
                "currencyFormat", s(r.cur, "symbol") + "%s", "images", new JsonObject());
    }

    private JsonObject customOptions(Req r, JsonObject p) {
        if (arr(p, "custom_options").size() == 0) return null;
        JsonObject all = new JsonObject();
        int order = 1;
        for (JsonElement e : arr(p, "custom_options")) {
            JsonObject opt = e.getAsJsonObject();
            String type = s(opt, "type");
            JsonArray values = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            if (arr(opt, "values").size() == 0) rows.add(opt);
            for (JsonElement v : arr(opt, "values")) rows.add(v.getAsJsonObject());
            for (JsonObject v : rows)
                values.add(o("option_type_id", v == opt ? "" : s(v, "id"), "option_id", s(opt, "id"), "sku", "",
                        "default_title", s(v, "title"), "title", s(v, "title"), "max_characters", i(opt, "max_characters"),
                        "default_price", r.dec(d(v, "price")), "price", r.money(d(v, "price")), "default_price_type", "fixed", "type", type));
            all.add(s(opt, "id"), o("title", s(opt, "title"), "type", type, "is_required", b(opt, "required") ? "1" : "0",
                    "order", String.valueOf(order++), "config_option", values));
        }
        return all;
    }

    private Object zipCheck(Req r) {
        JsonObject zip = obj(st.cfg, "zip");
        String code = r.p("zipcode");
        boolean served = false;
        for (String pattern : strings(arr(zip, "served")))
            served |= !code.isEmpty() && (pattern.endsWith("*") ? code.startsWith(pattern.substring(0, pattern.length() - 1)) : code.equals(pattern));
        if (!served) return o("error", true, "dds_restriction", false, "zipcode", code, "message", "Sorry, we do not deliver to " + code + " yet.");
        String msg = b(st.features, "show_estimated_time") ? s(zip, "estimated_time_format").replace("{days}", s(zip, "days")) : "Delivery is available.";
        return o("error", false, "dds_restriction", strings(arr(zip, "dds_restricted")).contains(code), "zipcode", code, "message", msg);
    }

    // ---- reviews

    private Object reviews(Req r) {
        List<Store.Review> all = new ArrayList<>(), shown = new ArrayList<>();
        for (Store.Review v : st.reviews) if (v.approved && v.productId.equals(r.p("product_id"))) all.add(v);
        all.sort(Comparator.comparing((Store.Review v) -> v.created).reversed());
        Map<String, Integer> stars = new LinkedHashMap<>();
        for (int n = 1; n <= 5; n++) stars.put(String.valueOf(n), 0);
        for (Store.Review v : all) {
            stars.merge(String.valueOf(Math.max(1, Math.round(v.percent() / 20f))), 1, Integer::sum);
            if (r.p("type").equals("pos") ? v.percent() >= 80 : r.p("type").equals("neg") ? v.percent() <= 40 : true) shown.add(v);
        }
        int limit = Math.max(1, r.num("limit", 5)), page = Math.max(1, r.num("page", 1)), from = (page - 1) * limit;
        JsonArray items = new JsonArray();
        for (Store.Review v : shown.subList(Math.min(from, shown.size()), Math.min(from + limit, shown.size()))) {
            JsonArray details = new JsonArray();
            for (Map.Entry<String, Integer> e : v.ratings.entrySet())
                details.add(o("rating_code", s(find(arr(st.data, "ratings"), "id", e.getKey()), "code"), "option_value", String.valueOf(e.getValue())));
            items.add(o("review", o("review_id", v.id, "created_at", v.created, "title", v.title, "detail", v.detail, "nickname", v.nickname),
                    "rating_details", details, "average_rating", v.percent()));
        }
        return o("reviewsCollection", items, "next_page", from + limit < shown.size() ? String.valueOf(page + 1) : "",
                "totalReviews", all.size(), "star_wise_review", GSON.toJsonTree(stars));
    }

    private Object ratings(Req r) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : arr(st.data, "ratings")) {
            JsonArray options = new JsonArray();
            for (int star = 1; star <= 5; star++) options.add(o("option_id", String.valueOf(n * 5 + star), "option_value", String.valueOf(star)));
            out.add(o("rating_id", s(e.getAsJsonObject(), "id"), "rating_code", s(e.getAsJsonObject(), "code"), "rating_options", options));
            n++;
        }
        return out;
    }

    private Object addReview(Req r) {
        if (st.product(r.p("product_id")) == null) return status(false, "Product not found.");
        if (r.p("nickname").isEmpty() || r.p("title").isEmpty() || r.p("detail").isEmpty())
            return status(false, "Please enter a nickname, a summary and a review.");
        Store.Review v = new Store.Review();
        v.id = st.id(); v.productId = r.p("product_id"); v.nickname = r.p("nickname"); v.title = r.p("title");
        v.detail = r.p("detail"); v.created = now().substring(0, 10); v.approved = !b(st.features, "review_needs_approval");
        JsonObject given = r.json("ratings");
        if (given != null)
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                try {
                    if (find(arr(st.data, "ratings"), "id", e.getKey()) != null)
                        v.ratings.put(e.getKey(), (Integer.parseInt(e.getValue().getAsString()) - 1) % 5 + 1);
                } catch (RuntimeException ignored) {
                }
            }
        st.reviews.add(v);
        return status(true, v.approved ? "Your review has been added." : "Your review has been accepted for moderation.");
    }
}
