// Stands in for the store server: devices, customers and sessions, addresses, directory, wishlist, notifications, contact, BYI designs.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static storeserver.Store.*;

final class Accounts {
    final Store st;
    final Catalog cat;
    final Sales sales;

    Accounts(Store st, Catalog cat, Sales sales) {
        this.st = st;
        this.cat = cat;
        this.sales = sales;
    }

    void routes(Map<String, Function<Req, Object>> m) {
        m.put("device/register", this::registerDevice);
        m.put("customer/login", this::login);
        m.put("customer/sociallogin", this::socialLogin);
        m.put("customer/register", this::register);
        m.put("customer/forgotpassword", this::forgotPassword);
        m.put("customer/logout", r -> {
            r.s.customer = null;
            r.s.quote = null;
            return status(true, "You have signed out.");
        });
        m.put("customer/update", this::updateProfile);
        m.put("customer/changepassword", this::changePassword);
        m.put("address/list", this::addresses);
        m.put("address/save", this::saveAddress);
        m.put("address/delete", this::deleteAddress);
        m.put("directory/countries", this::countries);
        m.put("directory/regions", this::regions);
        m.put("wishlist/get", r -> r.customer() == null ? status(false, "Please sign in to use your wishlist.") : wishlist(r, "success", ""));
        m.put("wishlist/update", this::updateWishlist);
        m.put("wishlist/clear", r -> {
            if (r.customer() == null) return status(false, "Please sign in to use your wishlist.");
            r.customer().wishes.clear();
            return wishlist(r, "success", "Your wishlist has been cleared.");
        });
        m.put("notification/list", r -> o("items", a(notifications(st, r))));
        m.put("notification/read", this::readNotification);
        m.put("notification/delete", this::deleteNotification);
        m.put("contact/send", this::contact);
        m.put("byi/list", this::designs);
        m.put("byi/delete", this::deleteDesign);
    }

    private Object registerDevice(Req r) {
        String device = r.p("device_id"), token = r.p("device_token");
        if (device.isEmpty() && token.isEmpty()) return status(false, "The device is not identified.");
        st.devices.put(device.isEmpty() ? token : device, o("device_id", device, "device_token", token, "platform", r.p("platform"),
                "customer_id", r.customer() == null ? "" : r.customer().id, "store_id", s(r.store, "store_id"), "registered_at", now()));
        return status(true, "Device registered.");
    }

    // ---- customers

    private static boolean validEmail(String email) { return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    private static String passwordProblem(String password, String confirm) {
        if (password.length() < 8 || !password.matches(".*[a-z].*") || !password.matches(".*[A-Z].*") || !password.matches(".*\\d.*"))
            return "The password needs at least 8 characters, with lower and upper case letters and a digit.";
        return password.equals(confirm) ? null : "Please make sure your passwords match.";
    }

    private static JsonObject loginFailed(String message) { return o("status", false, "message", message); }

    private Object signIn(Req r, Customer c) {
        Quote guest = r.s.quote;
        r.s.customer = c;
        r.s.quote = null;
        if (guest != null && guest.orderId.isEmpty() && !guest.lines.isEmpty()) {
            if (c.quote == null) {
                c.quote = guest;
                guest.owner = c;
            } else {
                for (Line l : guest.lines) sales.merge(c.quote, l);
            }
        }
        return o("status", true, "message", "", "welcome_text", "Welcome, " + c.name() + "!", "customer_id", c.id, "session_id", r.s.id,
                "firstname", c.first, "lastname", c.last, "cart_count", String.valueOf(c.quote == null ? 0 : c.quote.lines.size()),
                "wishlist_count", String.valueOf(c.wishes.size()), "is_subscribed", c.subscribed ? "1" : "0");
    }

    private Object login(Req r) {
        Customer c = st.customerByEmail(r.p("email"));
        if (c == null || !c.password.equals(r.params.get("password"))) return loginFailed("Invalid login or password.");
        return signIn(r, c);
    }

    private Object socialLogin(Req r) {
        if (!validEmail(r.p("email"))) return loginFailed("The social account has no usable email address.");
        Customer c = st.customerByEmail(r.p("email"));
        if (c == null) {
            c = newCustomer(r.p("email"), r.p("firstname"), r.p("lastname"), UUID.randomUUID().toString());
        }
        return signIn(r, c);
    }

    private Customer newCustomer(String email, String first, String last, String password) {
        Customer c = new Customer();
        c.id = st.id();
        c.email = email;
        c.first = first;
        c.last = last;
        c.password = password;
        st.customers.add(c);
        return c;
    }

    private Object register(Req r) {
        if (!validEmail(r.p("email"))) return loginFailed("Please enter a valid email address.");
        if (r.p("firstname").isEmpty() || r.p("lastname").isEmpty()) return loginFailed("Please enter your first and last name.");
        if (st.customerByEmail(r.p("email")) != null) return loginFailed("There is already an account with this email address.");
        String problem = passwordProblem(r.params.getOrDefault("password", ""), r.params.getOrDefault("confirm_password", ""));
        if (problem != null) return loginFailed(problem);
        Customer c = newCustomer(r.p("email"), r.p("firstname"), r.p("lastname"), r.params.get("password"));
        c.subscribed = r.flag("is_subscribed");
        return signIn(r, c);
    }

    private Object forgotPassword(Req r) {
        if (!validEmail(r.p("email"))) return status(false, "Please enter a valid email address.");
        Customer c = st.customerByEmail(r.p("email"));
        if (c != null) c.resetRequests++;
        return status(true, "If there is an account associated with " + r.p("email") + " you will receive an email with a link to reset your password.");
    }

    private Object updateProfile(Req r) {
        Customer c = r.customer();
        if (c == null || !r.p("user_id").isEmpty() && !r.p("user_id").equals(c.id)) return status(false, "Please sign in again.");
        if (r.p("firstname").isEmpty() || r.p("lastname").isEmpty() || !validEmail(r.p("email")))
            return status(false, "Please enter your first name, last name and a valid email address.");
        Customer other = st.customerByEmail(r.p("email"));
        if (other != null && other != c) return status(false, "A customer with the same email address already exists.");
        c.first = r.p("firstname");
        c.last = r.p("lastname");
        c.email = r.p("email");
        c.subscribed = r.flag("is_subscribed");
        return status(true, "You saved the account information.");
    }

    private Object changePassword(Req r) {
        Customer c = r.customer();
        if (c == null) return status(false, "Please sign in again.");
        if (!c.password.equals(r.params.get("old_password"))) return status(false, "The password doesn't match this account.");
        String problem = passwordProblem(r.params.getOrDefault("new_password", ""), r.params.getOrDefault("confirm_password", ""));
        if (problem != null) return status(false, problem);
        c.password = r.params.get("new_password");
        return status(true, "Your password has been changed.");
    }

    // ---- addresses and directory

    static String street(JsonObject a) {
        if (!has(a, "street") || !a.get("street").isJsonArray()) return s(a, "street");
        List<String> lines = strings(a.getAsJsonArray("street"));
        lines.removeIf(String::isEmpty);
        return String.join(", ", lines);
    }

    static String region(Store st, JsonObject a) {
        JsonObject region = find(arr(st.country(s(a, "country_id")), "regions"), "id", s(a, "region_id"));
        return region == null ? s(a, "region") : s(region, "name");
    }

    /** What is wrong with an address (as the app sends it), or null when it is complete. */
    static String check(Store st, JsonObject a) {
        for (String key : new String[]{"firstname", "lastname", "city", "country_id", "telephone"})
            if (s(a, key).trim().isEmpty()) return key + " is required.";
        if (street(a).trim().isEmpty()) return "street is required.";
        JsonObject country = st.country(s(a, "country_id"));
        if (country == null) return "we do not serve this country.";
        if (b(country, "zip_required") && s(a, "postcode").trim().isEmpty()) return "postcode is required.";
        if (b(country, "region_required") && region(st, a).trim().isEmpty()) return "region is required.";
        return null;
    }

    /** Stores a checked address (new when it has no id yet); the first address becomes the default. */
    static String fill(Store st, Customer c, Address a, JsonObject j) {
        String problem = check(st, j);
        if (problem != null) return problem;
        a.first = s(j, "firstname"); a.last = s(j, "lastname"); a.street = street(j); a.city = s(j, "city");
        a.countryId = s(j, "country_id"); a.regionId = s(j, "region_id"); a.region = region(st, j);
        a.postcode = s(j, "postcode"); a.telephone = s(j, "telephone");
        if (a.id == null) {
            a.id = st.id();
            a.defBilling = a.defShipping = c.addresses.isEmpty();
            c.addresses.add(a);
        }
        return null;
    }

    private Object addresses(Req r) {
        Customer c = r.customer();
        if (c == null) return status(false, "Please sign in to see your addresses.");
        JsonArray list = new JsonArray();
        for (Address a : c.addresses)
            list.add(o("address_id", a.id, "firstname", a.first, "lastname", a.last, "street", a.street, "city", a.city,
                    "region_id", a.regionId, "region", a.region, "postcode", a.postcode, "country_id", a.countryId,
                    "country", s(st.country(a.countryId), "name"), "telephone", a.telephone,
                    "billing_type", a.defBilling ? "1" : "0", "shipping_type", a.defShipping ? "1" : "0"));
        return o("basic_details", o("entity_id", c.id, "firstname", c.first, "lastname", c.last, "email", c.email), "address_list", list);
    }

    private Address address(Customer c, String id) {
        for (Address a : c.addresses) if (a.id.equals(id)) return a;
        return null;
    }

    private Object saveAddress(Req r) {
        Customer c = r.customer();
        if (c == null) return status(false, "Please sign in to save addresses.");
        Address a = r.flag("is_new") ? new Address() : address(c, r.p("address_id"));
        if (a == null) return status(false, "The address was not found.");
        JsonObject j = new JsonObject();
        for (String key : new String[]{"firstname", "lastname", "street", "city", "region", "region_id", "country_id", "postcode", "telephone"})
            j.addProperty(key, r.p(key));
        String problem = fill(st, c, a, j);
        return problem == null ? status(true, "You saved the address.") : status(false, "Please check the address: " + problem);
    }

    private Object deleteAddress(Req r) {
        Customer c = r.customer();
        Address a = c == null ? null : address(c, r.p("address_id"));
        if (a == null) return status(false, "The address was not found.");
        c.addresses.remove(a);
        if (!c.addresses.isEmpty() && a.defBilling) c.addresses.get(0).defBilling = true;
        if (!c.addresses.isEmpty() && a.defShipping) c.addresses.get(0).defShipping = true;
        return status(true, "You deleted the address.");
    }

    private Object countries(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(st.data, "countries")) {
            JsonObject c = e.getAsJsonObject();
            list.add(o("value", s(c, "id"), "label", s(c, "name"), "is_region_visible", arr(c, "regions").size() > 0 || b(c, "region_required"),
                    "is_region_required", b(c, "region_required"), "is_zipcode_required", b(c, "zip_required")));
        }
        return o("countries", list);
    }

    private Object regions(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(st.country(r.p("country_id")), "regions")) {
            JsonObject g = e.getAsJsonObject();
            list.add(o("region_id", s(g, "id"), "country_id", r.p("country_id"), "code", s(g, "code"), "name", s(g, "name")));
        }
        return o("regions", list);
    }

    // ---- wishlist

    private JsonObject wishlist(Req r, String status, String message) {
        JsonArray items = new JsonArray();
        Customer c = r.customer();
        for (Wish w : c.wishes) {
            JsonObject p = st.product(w.productId), detail = cat.listItem(r, p);
            detail.addProperty("has_custom_option", arr(p, "custom_options").size() > 0);
            detail.addProperty("rating_summary", s(detail, "average_rating"));
            items.add(o("wishlist_item_id", w.id, "wishlist_id", c.id, "product_id", w.productId, "store_id", s(r.store, "store_id"),
                    "added_at", w.addedAt, "description", "", "qty", "1", "product_detail", detail));
        }
        return o("status", status, "message", message, "wishlistCollection", items);
    }

    private Object updateWishlist(Req r) {
        Customer c = r.customer();
        if (c == null) return status(false, "Please sign in to use your wishlist.");
        if (!b(st.features, "is_active_wishlist")) return status(false, "The wishlist is not available.");
        if (r.p("action").equals("0")) {
            JsonObject p = st.product(r.p("product_id"));
            if (p == null) return status(false, "Product not found.");
            if (cat.wish(r, r.p("product_id")) == null) {
                Wish w = new Wish();
                w.id = st.id();
                w.productId = r.p("product_id");
                w.addedAt = now();
                c.wishes.add(w);
            }
            return wishlist(r, "success", s(p, "name") + " has been added to your wishlist.");
        }
        Wish found = null;
        for (Wish w : c.wishes) if (w.id.equals(r.p("wishlist_item_id"))) found = w;
        if (found == null && r.p("wishlist_item_id").isEmpty()) found = cat.wish(r, r.p("product_id"));
        if (found == null) return status(false, "The item is not in your wishlist.");
        c.wishes.remove(found);
        return wishlist(r, "success", s(st.product(found.productId), "name") + " has been removed from your wishlist.");
    }

    // ---- notifications

    /** The signed-in customer's notifications: the store's broadcasts plus their own order messages, newest first. */
    static List<JsonObject> notifications(Store st, Req r) {
        List<JsonObject> list = new ArrayList<>();
        Customer c = r.customer();
        if (c == null) return list;
        for (JsonElement e : arr(st.data, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            list.add(o("notification_history_id", s(n, "id"), "type", s(n, "type"), "order_id", "", "order_increment_id", "",
                    "title", s(n, "title"), "message", s(n, "message"), "created_at", s(n, "created_at"), "offer_id", "",
                    "filepath", "", "url", r.url(s(n, "url")), "category_id", "", "product_id", ""));
        }
        for (JsonObject n : c.notes) list.add(n.deepCopy());
        list.removeIf(n -> c.deletedNotes.contains(s(n, "notification_history_id")));
        for (JsonObject n : list) n.addProperty("is_read", c.readNotes.contains(s(n, "notification_history_id")) ? "1" : "0");
        list.sort(Comparator.comparing((JsonObject n) -> s(n, "created_at")).reversed());
        return list;
    }

    static int unread(Store st, Req r) {
        int n = 0;
        for (JsonObject note : notifications(st, r)) if (s(note, "is_read").equals("0")) n++;
        return n;
    }

    private boolean exists(Req r, String id) {
        for (JsonObject n : notifications(st, r)) if (s(n, "notification_history_id").equals(id)) return true;
        return false;
    }

    private Object readNotification(Req r) {
        if (r.customer() == null || !exists(r, r.p("notification_id"))) return status(false, "The notification was not found.");
        r.customer().readNotes.add(r.p("notification_id"));
        return status(true, "");
    }

    private Object deleteNotification(Req r) {
        Customer c = r.customer();
        if (c == null) return status(false, "Please sign in.");
        if (r.flag("all")) {
            for (JsonObject n : notifications(st, r)) c.deletedNotes.add(s(n, "notification_history_id"));
            return status(true, "All notifications have been deleted.");
        }
        if (!exists(r, r.p("notification_id"))) return status(false, "The notification was not found.");
        c.deletedNotes.add(r.p("notification_id"));
        return status(true, "The notification has been deleted.");
    }

    // ---- contact, BYI designs

    private Object contact(Req r) {
        if (r.p("name").isEmpty() || !validEmail(r.p("email")) || r.p("comment").isEmpty())
            return status(false, "Please enter your name, a valid email address and your comment.");
        st.contactMessages.add(o("name", r.p("name"), "email", r.p("email"), "telephone", r.p("telephone"), "comment", r.p("comment"), "received_at", now()));
        return status(true, "Thanks for contacting us with your comments and questions. We'll respond to you very soon.");
    }

    private Object designs(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : st.designs) {
            JsonObject p = st.product(s(d, "product_id"));
            if (r.customer() == null || !s(d, "customer_id").equals(r.customer().id) || p == null) continue;
            JsonObject item = cat.listItem(r, p);
            item.addProperty("name", s(d, "name"));
            item.addProperty("design_id", s(d, "design_id"));
            item.addProperty("edit_url", r.base + "byi/design/" + s(d, "design_id"));
            list.add(item);
        }
        return o("productCollection", list, "current_page", "1", "next_page", "0", "item_count", String.valueOf(list.size()));
    }

    private Object deleteDesign(Req r) {
        boolean removed = r.customer() != null
                && st.designs.removeIf(d -> s(d, "design_id").equals(r.p("design_id")) && s(d, "customer_id").equals(r.customer().id));
        return removed ? status(true, "The design has been deleted.") : status(false, "The design was not found.");
    }
}
