// Stands in for the store server: carts (quotes) and their totals, checkout, payment, orders, downloads.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static storeserver.Store.*;

final class Sales {
    final Store st;
    final Catalog cat;

    static final class Totals {
        double sub, disc, ship, fee, dds, tax, grand;
    }

    static final class Rate {
        String carrier, title, label;
        double price;
    }

    Sales(Store st, Catalog cat) {
        this.st = st;
        this.cat = cat;
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("cart/add", this::addToCart);
        m.put("cart/get", r -> cart(r, st.quote(r, false), "success", ""));
        m.put("cart/remove", this::remove);
        m.put("cart/update", this::update);
        m.put("checkout/billing", r -> saveAddress(r, "billing"));
        m.put("checkout/shippingaddress", r -> saveAddress(r, "shipping"));
        m.put("checkout/shippingmethods", this::shippingMethods);
        m.put("checkout/saveshippingmethod", this::saveShippingMethod);
        m.put("checkout/deliverydate", this::deliveryDate);
        m.put("checkout/coupon", this::coupon);
        m.put("checkout/paymentmethods", r -> paymentMethods(r));
        m.put("checkout/savepayment", this::savePayment);
        m.put("checkout/paymenturl", this::paymentUrl);
        m.put("checkout/placeorder", this::placeOrder);
        m.put("paypal/payer", r -> o("token", r.p("token")));
        m.put("checkout/success", this::success);
        m.put("order/list", this::orderList);
        m.put("order/detail", this::orderDetail);
        m.put("order/cancel", r -> own(r) == null ? status(false, "Order not found.")
                : cancel(own(r)) ? status(true, "The order has been canceled.") : status(false, "This order cannot be canceled."));
        m.put("order/reorder", this::reorder);
    }

    // ---- cart

    /** Adds a product (with its options) to the quote; returns an error message, or null when added. */
    String add(Req r, Quote q, JsonObject p, JsonObject grouped, JsonObject options, JsonObject custom, int qty) {
        if (qty < 1) return "Please enter a valid quantity.";
        String type = s(p, "type");
        if (type.equals("grouped")) {
            boolean any = false;
            for (JsonObject c : cat.children(p)) {
                int n = grouped == null || !has(grouped, s(c, "id")) ? 0 : Integer.parseInt("0" + s(grouped, s(c, "id")).replaceAll("\\D", ""));
                if (n <= 0) continue;
                String err = add(r, q, c, null, null, null, n);
                if (err != null) return err;
                any = true;
            }
            return any ? null : "Please specify the quantity of product(s).";
        }
        Line l = new Line();
        l.top = l.product = p;
        l.qty = qty;
        if (type.equals("configurable")) {
            for (JsonObject c : cat.children(p)) {
                boolean match = options != null;
                for (String attrId : strings(arr(p, "super")))
                    match &= options != null && s(obj(c, "attributes"), s(st.attributeById(attrId), "code")).equals(s(options, attrId));
                if (match) l.product = c;
            }
            if (l.product == p) return "Please specify product option(s).";
            for (String attrId : strings(arr(p, "super"))) {
                String code = s(st.attributeById(attrId), "code");
                l.options.add(new String[]{s(st.attributeById(attrId), "label"), cat.optionLabel(code, s(obj(l.product, "attributes"), code))});
            }
        }
        double unit = cat.finalPrice(l.product);
        if (type.equals("downloadable")) {
            Set<String> chosen = new HashSet<>();
            if (options != null) for (Map.Entry<String, JsonElement> e : options.entrySet()) chosen.add(e.getValue().getAsString());
            for (JsonElement e : arr(p, "links")) {
                JsonObject link = e.getAsJsonObject();
                if (b(p, "links_separately") && !chosen.contains(s(link, "id"))) continue;
                l.linkIds.add(s(link, "id"));
                if (b(p, "links_separately")) unit += d(link, "price");
            }
            if (l.linkIds.isEmpty()) return "Please specify product link(s).";
        }
        for (JsonElement e : arr(p, "custom_options")) {
            JsonObject opt = e.getAsJsonObject();
            JsonElement given = custom == null ? null : custom.get(s(opt, "id"));
            String value = given == null || given.isJsonNull() ? "" : given.isJsonObject() ? dateText(given.getAsJsonObject()) : given.getAsString().trim();
            if (value.isEmpty()) {
                if (b(opt, "required")) return "Please specify product's required option(s).";
                continue;
            }
            if (arr(opt, "values").size() == 0) {
                if (i(opt, "max_characters") > 0 && value.length() > i(opt, "max_characters"))
                    return "The text of \"" + s(opt, "title") + "\" is too long.";
                unit += d(opt, "price");
            } else {
                List<String> titles = new ArrayList<>();
                for (String id : value.split(",")) {
                    JsonObject v = find(arr(opt, "values"), "id", id.trim());
                    if (v == null) return "Please specify product's required option(s).";
                    titles.add(s(v, "title"));
                    unit += d(v, "price");
                }
                value = String.join(", ", titles);
            }
            l.options.add(new String[]{s(opt, "title"), value});
        }
        l.unit = unit;
        l.optionsJson = options == null ? null : options.toString();
        l.customJson = custom == null ? null : custom.toString();
        l.key = s(l.product, "id") + "|" + l.optionsJson + "|" + l.customJson;
        int inCart = qty;
        for (Line other : q.lines) if (other.product == l.product) inCart += other.qty;
        if (i(l.product, "qty") <= 0) return "This product is out of stock.";
        if (inCart > i(l.product, "qty")) return "The requested qty is not available.";
        merge(q, l);
        return null;
    }

    void merge(Quote q, Line l) {
        for (Line other : q.lines)
            if (other.key.equals(l.key)) {
                other.qty += l.qty;
                return;
            }
        l.id = st.id();
        q.lines.add(l);
    }

    private static String dateText(JsonObject v) {
        String date = has(v, "day") ? s(v, "day") + "-" + s(v, "month") + "-" + s(v, "year") : "";
        String time = has(v, "hour") ? (i(v, "hour") == 0 ? 12 : i(v, "hour")) + ":" + String.format("%02d", i(v, "minute")) + " " + s(v, "day_part") : "";
        return (date + " " + time).trim();
    }

    private Object addToCart(Req r) {
        JsonObject p = st.product(r.p("product_id"));
        if (p == null) return status(false, "Product not found.");
        Quote q = st.quote(r, true);
        String err = add(r, q, p, r.json("grouped"), r.json("options"), r.json("custom_options"), r.num("qty", 1));
        if (err != null) return status(false, err);
        JsonObject dds = r.json("dds");
        if (dds != null) {
            q.ddsDate = s(dds, "shipping_arrival_date");
            q.ddsSlot = s(dds, "shipping_arrival_slot");
            q.ddsComment = s(dds, "shipping_arrival_comments");
            q.callMe = s(dds, "deliverydate_callme");
        }
        return o("status", "success", "message", s(p, "name") + " was added to your shopping cart.", "cart_count", q.lines.size(), "quote_id", q.id);
    }

    private Object remove(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || !q.lines.removeIf(l -> l.id.equals(r.p("item_id")))) return cart(r, q, "error", "The item is not in your cart.");
        return cart(r, q, "success", "The item has been removed from your cart.");
    }

    private Object update(Req r) {
        Quote q = st.quote(r, false);
        if (q == null) return cart(r, null, "error", "Your cart is empty.");
        if (r.p("action").equals("empty_cart")) {
            q.lines.clear();
            q.coupon = "";
            return cart(r, q, "success", "Your cart has been emptied.");
        }
        JsonObject qtys = r.json("qty_json");
        if (qtys == null) return cart(r, q, "error", "Nothing to update.");
        for (Map.Entry<String, JsonElement> e : qtys.entrySet()) {
            Line line = null;
            for (Line l : q.lines) if (l.id.equals(e.getKey())) line = l;
            int qty;
            try {
                qty = Integer.parseInt(e.getValue().isJsonObject() ? s(e.getValue().getAsJsonObject(), "qty") : e.getValue().getAsString());
            } catch (NumberFormatException ex) {
                qty = -1;
            }
            if (line == null || qty < 0) return cart(r, q, "error", "Please enter a valid quantity.");
            if (qty == 0) q.lines.remove(line);
            else line.qty = qty;
        }
        return cart(r, q, "success", "Your cart has been updated.");
    }

    boolean virtual(Quote q) {
        for (Line l : q.lines) if (!s(l.product, "type").equals("virtual") && !s(l.top, "type").equals("downloadable")) return false;
        return !q.lines.isEmpty();
    }

    private JsonObject coupon(String code, double subtotal) {
        JsonObject c = find(arr(st.data, "coupons"), "code", code);
        return c != null && subtotal >= d(c, "min_subtotal") ? c : null;
    }

    Map<String, Rate> rates(Quote q) {
        Map<String, Rate> rates = new LinkedHashMap<>();
        if (q.shipping == null) return rates;
        int items = 0;
        double sub = 0;
        for (Line l : q.lines) {
            sub += l.unit * l.qty;
            if (!s(l.product, "type").equals("virtual") && !s(l.top, "type").equals("downloadable")) items += l.qty;
        }
        for (JsonElement e : arr(st.data, "shipping")) {
            JsonObject carrier = e.getAsJsonObject();
            List<String> countries = strings(arr(carrier, "countries"));
            if (!countries.isEmpty() && !countries.contains(s(q.shipping, "country_id")) || sub < d(carrier, "min_subtotal")) continue;
            for (JsonElement me : arr(carrier, "methods")) {
                JsonObject m = me.getAsJsonObject();
                Rate rate = new Rate();
                rate.carrier = s(carrier, "carrier");
                rate.title = s(carrier, "title");
                rate.label = s(m, "label");
                rate.price = d(m, "price") * (b(m, "per_item") ? items : 1);
                rates.put(rate.carrier + "_" + s(m, "code"), rate);
            }
        }
        return rates;
    }

    List<JsonObject> payments(Quote q) {
        List<JsonObject> list = new ArrayList<>();
        if (q == null || q.lines.isEmpty()) return list;
        JsonObject address = q.billing != null ? q.billing : q.shipping;
        for (JsonElement e : arr(st.data, "payments")) {
            List<String> countries = strings(arr(e.getAsJsonObject(), "countries"));
            if (countries.isEmpty() || address != null && countries.contains(s(address, "country_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    Totals totals(Quote q) {
        Totals t = new Totals();
        if (q == null) return t;
        for (Line l : q.lines) t.sub += l.unit * l.qty;
        JsonObject c = coupon(q.coupon, t.sub);
        if (c != null) t.disc = round2(has(c, "percent") ? t.sub * d(c, "percent") / 100 : Math.min(d(c, "amount"), t.sub));
        Rate rate = rates(q).get(q.method);
        if (!virtual(q) && rate != null) t.ship = rate.price;
        t.fee = d(find(a(payments(q)), "code", q.payment), "fee");
        t.dds = q.ddsCharge;
        t.tax = round2((t.sub - t.disc) * d(st.cfg, "tax_percent") / 100);
        t.grand = round2(t.sub - t.disc + t.ship + t.fee + t.dds + t.tax);
        return t;
    }

    JsonObject cart(Req r, Quote q, String status, String message) {
        if (q == null) {
            q = new Quote();
            q.id = "";
        }
        Totals t = totals(q);
        JsonObject items = new JsonObject();
        boolean stockOk = true;
        for (Line l : q.lines) {
            int wanted = 0;
            for (Line other : q.lines) if (other.product == l.product) wanted += other.qty;
            String msg = wanted > i(l.product, "qty") ? "The requested qty is not available." : "";
            stockOk &= msg.isEmpty();
            JsonArray options = new JsonArray();
            for (String[] opt : l.options) options.add(o("label", opt[0], "value", opt[1]));
            List<String> titles = new ArrayList<>();
            for (String id : l.linkIds) titles.add(s(find(arr(l.top, "links"), "id", id), "title"));
            items.add(l.id, o("product_id", s(l.top, "id"), "name", s(l.top, "name"), "type", s(l.top, "type"),
                    "price", r.money(l.unit), "row_total", r.money(l.unit * l.qty), "qty", l.qty, "pimg", cat.image(r, l.top, 1),
                    "disAmount", "", "options", options, "links", titles.isEmpty() ? "" : o("title", s(l.top, "links_title"), "link_details", titles),
                    "byi_url", "", "message", msg, "is_wishlist", cat.wish(r, s(l.top, "id")) != null, "notallowtoedit", false));
        }
        double min = d(st.cfg, "min_order_amount");
        String checkoutMessage = !stockOk ? "Some of the products cannot be ordered in the requested quantity."
                : t.sub < min && !q.lines.isEmpty() ? "Minimum order amount is " + r.money(min) + "." : "";
        return o("status", status, "message", message, "quote_id", q.id, "cart_count", q.lines.size(),
                "totals", o("subtotal", r.money(t.sub), "tax", r.money(t.tax), "shipping", r.money(t.ship),
                        "discount", r.money(-t.disc), "grand_total", r.money(t.grand)),
                "base_grand_total", dec(t.grand), "base_currency_code", s(st.cfg, "base_currency"), "coupon_code", q.coupon,
                "saved_shipping_method", q.method, "is_checkout_enable", !q.lines.isEmpty() && checkoutMessage.isEmpty(),
                "checkout_message", checkoutMessage, "payment_url_android", "", "is_contain_virtual_product", virtual(q) ? "1" : "0",
                "delivery_date_info", o("shipping_arrival_date", q.ddsDate, "shipping_arrival_slot", q.ddsSlot,
                        "delivery_charges", q.ddsCharge > 0 ? r.money(q.ddsCharge) : "", "selected_delivery_date", q.ddsDate,
                        "shipping_arrival_comments", q.ddsComment),
                "items", items);
    }

    // ---- checkout

    private Object saveAddress(Req r, String which) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return status(false, "Your cart is empty.");
        JsonObject address = r.json(which);
        String err = address == null ? "is missing" : Accounts.check(st, address);
        if (err != null) return status(false, "Please check the " + which + " address information: " + err);
        if (which.equals("billing")) {
            q.billing = address;
            return cart(r, q, "success", "");
        }
        q.shipping = address;
        if (!rates(q).containsKey(q.method)) q.method = "";
        return status(true, "");
    }

    private Object shippingMethods(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return o("shippingMethods", o("message", "Your cart is empty."));
        if (virtual(q)) return o("status", "success", "message", "");
        if (q.shipping == null) return o("shippingMethods", o("message", "Please specify a shipping address."));
        Map<String, Rate> rates = rates(q);
        if (rates.isEmpty()) return o("shippingMethods", o("message", "Sorry, no quotes are available for this order at this time."));
        JsonObject methods = new JsonObject();
        for (Map.Entry<String, Rate> e : rates.entrySet()) {
            Rate rate = e.getValue();
            if (!methods.has(rate.carrier)) methods.add(rate.carrier, o("label", rate.title, "values", new JsonArray()));
            methods.getAsJsonObject(rate.carrier).getAsJsonArray("values").add(o("value", e.getKey(), "label", rate.label, "rate", r.money(rate.price)));
        }
        JsonObject reply = o("shippingMethods", methods);
        if (b(st.features, "deliverydate_enabled") && b(st.features, "dds_support_enable")) reply.add("dds_config", ddsConfig(r));
        return reply;
    }

    private JsonObject dds() { return obj(st.data, "delivery_date"); }

    /** Whether deliveries can be made on a day: not a day off, not a disabled date, not before the earliest day. */
    private boolean deliverable(LocalDate day) {
        JsonObject dd = dds();
        return !day.isBefore(LocalDate.now().plusDays(i(dd, "day_diff")))
                && !Arrays.asList(s(dd, "day_offs").split(",")).contains(String.valueOf(day.getDayOfWeek().getValue() % 7))
                && !strings(arr(dd, "disabled_dates")).contains(day.toString());
    }

    private JsonObject ddsConfig(Req r) {
        JsonObject dd = dds();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern(s(dd, "date_format_java"), Locale.US);
        List<String> disabled = new ArrayList<>();
        for (String iso : strings(arr(dd, "disabled_dates"))) disabled.add(LocalDate.parse(iso).format(fmt));
        JsonArray days = new JsonArray();
        for (LocalDate day = LocalDate.now(); days.size() < i(dd, "slot_days") && day.isBefore(LocalDate.now().plusDays(60)); day = day.plusDays(1)) {
            if (!deliverable(day)) continue;
            JsonArray slots = new JsonArray();
            for (JsonElement e : arr(dd, "slots")) {
                JsonObject slot = e.getAsJsonObject();
                slots.add(o("slot_id", s(slot, "id"), "slot_value", s(slot, "value"), "disabled", false,
                        "delivery_charges", (int) Math.round(d(slot, "charges") * d(r.cur, "rate")), "delivery_price", r.money(d(slot, "charges"))));
            }
            days.add(o("delivery_date", day.toString(), "row_heading", day.format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.US)),
                    "delivery_day", day.format(DateTimeFormatter.ofPattern("EEEE", Locale.US)), "slots", slots));
        }
        return o("templateConfig", o("enabledMethod", s(dd, "method"), "deliverydateLabel", s(dd, "label"),
                        "deliverydateComments", s(dd, "comments_label"), "showHtml", i(dd, "show_html"), "displayHtml", s(dd, "html")),
                "general", o("disabledDates", disabled, "dayOffs", s(dd, "day_offs"), "dateFormat", s(dd, "date_format"),
                        "timeFormat", s(dd, "time_format"), "dayDiff", i(dd, "day_diff"), "isMandatory", i(dd, "mandatory"),
                        "useCallFeature", i(dd, "call_me"), "callMeLabel", s(dd, "call_me_label")),
                "calendar", o("options", o("buttonImage", "", "buttonText", s(dd, "button_text"), "maxDate", i(dd, "max_days"))),
                "timeslot", o("enabled_timeslots", days), "deliverydate_selection_label", s(dd, "selection_label"));
    }

    private Object saveShippingMethod(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return cart(r, q, "error", "Your cart is empty.");
        if (!rates(q).containsKey(r.p("shipping_method"))) return cart(r, q, "error", "The shipping method is not available.");
        q.method = r.p("shipping_method");
        return cart(r, q, "success", "");
    }

    private Object deliveryDate(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return cart(r, q, "error", "Your cart is empty.");
        String date = r.p("delivery_date");
        for (String pattern : new String[]{s(dds(), "date_format_java"), s(dds(), "date_format_java").replace("dd", "d")}) {
            try {
                if (!date.isEmpty() && !deliverable(LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern, Locale.US))))
                    return cart(r, q, "error", "Delivery is not available on " + date + ".");
                break;
            } catch (RuntimeException unreadable) {
                // try the next pattern; a date in neither is taken as given
            }
        }
        JsonObject slot = find(arr(dds(), "slots"), "value", r.p("time_slot"));
        q.ddsDate = date;
        q.ddsSlot = date.isEmpty() ? "" : r.p("time_slot");
        q.ddsComment = r.p("comment");
        q.callMe = r.p("call_me");
        q.ddsCharge = date.isEmpty() || slot == null ? 0 : d(slot, "charges");
        return cart(r, q, "success", "");
    }

    private Object coupon(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return cart(r, q, "error", "Your cart is empty.");
        if (r.flag("remove")) {
            q.coupon = "";
            return cart(r, q, "success", "You canceled the coupon code.");
        }
        JsonObject c = coupon(r.p("coupon_code"), totals(q).sub);
        if (c == null) return cart(r, q, "error", "The coupon code \"" + r.p("coupon_code") + "\" is not valid.");
        q.coupon = s(c, "code");
        return cart(r, q, "success", "You used coupon code \"" + q.coupon + "\".");
    }

    private Object paymentMethods(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject pm : payments(st.quote(r, false))) out.add(o("code", s(pm, "code"), "title", s(pm, "title"), "html", ""));
        return out;
    }

    private Object savePayment(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return cart(r, q, "error", "Your cart is empty.");
        String method = s(r.json("payment"), "method");
        if (find(a(payments(q)), "code", method) == null) return cart(r, q, "error", "The requested payment method is not available.");
        q.payment = method;
        return cart(r, q, "success", "");
    }

    private Object paymentUrl(Req r) {
        Quote q = st.quotes.get(r.p("quote_id"));
        Order o = q == null ? null : st.order(q.orderId);
        boolean online = o != null && b(find(arr(st.data, "payments"), "code", o.payment), "online") && o.status.equals("pending_payment");
        return o("payment_method", q == null ? "" : q.payment, "redirect", online ? r.base + "pay/" + o.id : "");
    }

    private Object placeOrder(Req r) {
        Quote q = st.quote(r, false);
        if (q == null || q.lines.isEmpty()) return status(false, "Your cart is empty.");
        String method = s(r.json("payment"), "method");
        if (!method.isEmpty()) {
            if (find(a(payments(q)), "code", method) == null) return status(false, "The requested payment method is not available.");
            q.payment = method;
        }
        JsonObject cart = cart(r, q, "", "");
        if (!b(cart, "is_checkout_enable")) return status(false, s(cart, "checkout_message"));
        if (q.billing == null) return status(false, "Please check the billing address information.");
        if (!virtual(q) && q.shipping == null) return status(false, "Please check the shipping address information.");
        if (!virtual(q) && !rates(q).containsKey(q.method)) return status(false, "Please specify a shipping method.");
        if (!virtual(q) && i(dds(), "mandatory") == 1 && b(st.features, "deliverydate_enabled") && q.ddsDate.isEmpty())
            return status(false, "Please select a delivery date.");
        if (find(a(payments(q)), "code", q.payment) == null) return status(false, "Please specify a payment method.");
        Order o = new Order();
        o.id = String.valueOf(st.orders.size() + 1);
        o.increment = String.valueOf(100000000 + st.orders.size() + 1);
        o.customer = r.customer();
        o.email = o.customer != null ? o.customer.email : s(q.billing, "email");
        o.name = s(q.billing, "firstname") + " " + s(q.billing, "lastname");
        o.storeId = s(r.store, "store_id");
        boolean online = b(find(arr(st.data, "payments"), "code", q.payment), "online");
        o.status = online ? "pending_payment" : "pending";
        o.quoteId = q.id;
        o.payment = q.payment;
        Rate rate = rates(q).get(q.method);
        o.shippingMethod = virtual(q) || rate == null ? "" : rate.title + " - " + rate.label;
        o.billing = q.billing;
        o.shipping = virtual(q) ? null : q.shipping;
        o.currency = r.cur;
        o.lines = new ArrayList<>(q.lines);
        o.totals = totals(q);
        o.ddsDate = q.ddsDate;
        o.ddsSlot = q.ddsSlot;
        o.ddsComment = q.ddsComment;
        for (Line l : o.lines) {
            l.product.addProperty("qty", i(l.product, "qty") - l.qty);
            l.top.addProperty("sold", i(l.top, "sold") + l.qty);
        }
        st.orders.add(o);
        q.orderId = o.id;
        if (o.customer != null) o.customer.quote = null;
        else r.s.quote = null;
        notify(o, "Your order #" + o.increment + " has been placed.");
        return o("status", "success", "message", "", "increment_id", o.increment, "last_order_id", o.id, "last_quote_id", q.id,
                "last_success_quote_id", q.id, "last_recurring_profile_ids", "", "redirect", online ? r.base + "pay/" + o.id : "");
    }

    private void notify(Order o, String message) {
        if (o.customer != null)
            o.customer.notes.add(o("notification_history_id", st.id(), "type", "order", "order_id", o.id, "order_increment_id", o.increment,
                    "title", "", "message", message, "created_at", now(), "offer_id", "", "filepath", "", "url", "", "category_id", "", "product_id", ""));
    }

    private boolean allVirtual(Order o) {
        for (Line l : o.lines) if (!s(l.product, "type").equals("virtual") && !s(l.top, "type").equals("downloadable")) return false;
        return true;
    }

    void markPaid(Order o) {
        if (!o.status.equals("pending_payment")) return;
        o.status = allVirtual(o) ? "complete" : "processing";
        notify(o, "Payment received for order #" + o.increment + ".");
    }

    boolean cancel(Order o) {
        if (!Arrays.asList("pending", "pending_payment", "processing").contains(o.status)) return false;
        o.status = "canceled";
        for (Line l : o.lines) l.product.addProperty("qty", i(l.product, "qty") + l.qty);
        notify(o, "Your order #" + o.increment + " has been canceled.");
        return true;
    }

    private Object success(Req r) {
        Order o = st.order(r.p("last_order_id"));
        if (o == null) return status(false, "Order not found.");
        if (r.p("payment_status").equals("failure") && cancel(o))
            return o("status", "error", "message", "The payment failed, so order #" + o.increment + " was canceled.",
                    "increment_id", o.increment, "entity_id", o.id);
        if (r.p("payment_status").equals("success")) markPaid(o);
        return o("status", "success", "increment_id", o.increment, "entity_id", o.id,
                "message", "Thank you for your purchase! Your order # is: " + o.increment + ".", "order_delivery_date", o.ddsDate);
    }

    // ---- orders

    private Order own(Req r) {
        Order o = st.order(r.p("entity_id"));
        return o == null || o.customer != null && o.customer != r.customer() ? null : o;
    }

    private static int qty(Order o) {
        int n = 0;
        for (Line l : o.lines) n += l.qty;
        return n;
    }

    private Object orderList(Req r) {
        JsonArray list = new JsonArray();
        int offset = r.num("offset", 0), limit = Math.max(1, r.num("limit", 10));
        for (int n = st.orders.size() - 1; n >= 0 && list.size() < limit; n--) {
            Order o = st.orders.get(n);
            if (r.customer() == null || o.customer != r.customer() || offset > 0 && Integer.parseInt(o.id) >= offset) continue;
            List<String> names = new ArrayList<>(), images = new ArrayList<>();
            for (Line l : o.lines) {
                if (!names.contains(s(l.top, "name"))) names.add(s(l.top, "name"));
                if (!images.contains(cat.image(r, l.top, 1))) images.add(cat.image(r, l.top, 1));
            }
            list.add(o("entity_id", o.id, "increment_id", o.increment, "order_name", String.join(", ", names), "store_id", o.storeId,
                    "customer_name", o.name, "status", o.status, "order_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(o.placed),
                    "scheduled_delivery_date", o.ddsDate, "grand_total", Req.money(o.currency, o.totals.grand),
                    "toal_qty", String.valueOf(qty(o)), "tracking_url", tracking(r, o), "product_images", images));
        }
        return o("orderlistdata", list);
    }

    /** An order with goods to ship has a tracking page on the store (StoreServer serves track/<order>). */
    private static String tracking(Req r, Order o) { return o.shipping == null ? "" : r.base + "track/" + o.id; }

    private JsonObject address(JsonObject a) {
        JsonObject country = st.country(s(a, "country_id"));
        return o("name", s(a, "firstname") + " " + s(a, "lastname"), "street", Accounts.street(a), "city", s(a, "city"),
                "region", Accounts.region(st, a), "postcode", s(a, "postcode"),
                "country", country == null ? s(a, "country") : s(country, "name"), "telephone", s(a, "telephone"));
    }

    private Object orderDetail(Req r) {
        Order o = own(r);
        if (o == null) return status(false, "Order not found.");
        JsonObject cur = o.currency;
        JsonArray products = new JsonArray();
        for (Line l : o.lines) {
            JsonArray info = new JsonArray();
            for (String[] opt : l.options) info.add(o("label", opt[0], "value", opt[1]));
            if (!l.linkIds.isEmpty()) {
                JsonObject links = new JsonObject();
                for (String id : l.linkIds) {
                    JsonObject link = find(arr(l.top, "links"), "id", id);
                    int limit = i(link, "downloads"), used = o.downloads.getOrDefault(id, 0);
                    links.add(id, o("title", s(link, "title"), "no_of_down", limit == 0 ? "Unlimited" : String.valueOf(limit - used),
                            "downloadable_link", r.base + "download/" + o.id + "/" + id,
                            "status", !o.status.equals("complete") ? "pending" : limit > 0 && used >= limit ? "expired" : "available"));
                }
                info.add(o("label", s(l.top, "links_title"), "links", links));
            }
            products.add(o("product_id", s(l.top, "id"), "name", s(l.top, "name"), "sku", s(l.product, "sku"),
                    "unit_price", Req.money(cur, l.unit), "ordered_qty", String.valueOf(l.qty), "row_total", Req.money(cur, l.unit * l.qty),
                    "options", "", "image", cat.image(r, l.top, 1), "attribute_info", info.toString()));
        }
        JsonArray dds = new JsonArray();
        if (!o.ddsDate.isEmpty()) {
            dds.add(o("label", "Delivery Date", "value", o.ddsDate));
            if (!o.ddsSlot.isEmpty()) dds.add(o("label", "Time Slot", "value", o.ddsSlot));
            if (o.totals.dds > 0) dds.add(o("label", "Delivery Charges", "value", Req.money(cur, o.totals.dds)));
            if (!o.ddsComment.isEmpty()) dds.add(o("label", "Comment", "value", o.ddsComment));
        }
        Totals t = o.totals;
        return o("orderlistdata", o(
                "basic_order_detail", o("entity_id", o.id, "increment_id", o.increment, "status", o.status,
                        "order_date", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(o.placed), "total_qty", String.valueOf(qty(o)),
                        "grand_total", Req.money(cur, t.grand), "sub_total", Req.money(cur, t.sub), "discount", Req.money(cur, -t.disc),
                        "base_tax_amount", Req.money(cur, t.tax), "tracking_url", tracking(r, o)),
                "customer_detail", o("customer_id", o.customer == null ? "" : o.customer.id, "customer_name", o.name, "customer_email", o.email),
                "billing_address", address(o.billing), "shipping_address", o.shipping == null ? new JsonArray() : address(o.shipping),
                "payment_info", o("payment_method", s(find(arr(st.data, "payments"), "code", o.payment), "title")),
                "shipping_info", o("shipping_method", o.shippingMethod, "shipping_charge", Req.money(cur, t.ship)),
                "product_detail", products,
                "is_invoice", o.status.equals("processing") || o.status.equals("complete"),
                "is_cancel", Arrays.asList("pending", "pending_payment", "processing").contains(o.status),
                "is_email", false, "is_reorder", o.customer != null, "delivery_date_info", dds));
    }

    private Object reorder(Req r) {
        Order o = own(r);
        JsonArray out = new JsonArray();
        if (o == null) return out;
        Quote q = st.quote(r, true);
        for (Line l : o.lines) {
            String err = add(r, q, l.top, null, parseObject(String.valueOf(l.optionsJson)), parseObject(String.valueOf(l.customJson)), l.qty);
            out.add(o("name", s(l.top, "name"), "status", err == null ? "success" : "error", "message", err == null ? "" : err));
        }
        return out;
    }

    // ---- files

    String sample(String linkId) {
        for (JsonObject p : st.products.values()) {
            JsonObject link = find(arr(p, "links"), "id", linkId);
            if (link != null && b(link, "sample")) return "Sample of " + s(p, "name") + ": " + s(link, "title") + "\n";
        }
        return null;
    }

    String download(String orderId, String linkId) {
        Order o = st.order(orderId);
        if (o == null || !o.status.equals("complete")) return null;
        for (Line l : o.lines) {
            JsonObject link = l.linkIds.contains(linkId) ? find(arr(l.top, "links"), "id", linkId) : null;
            if (link == null) continue;
            int used = o.downloads.getOrDefault(linkId, 0);
            if (i(link, "downloads") > 0 && used >= i(link, "downloads")) return null;
            o.downloads.put(linkId, used + 1);
            return s(l.top, "name") + ": " + s(link, "title") + "\nOrder #" + o.increment + "\n";
        }
        return null;
    }
}
