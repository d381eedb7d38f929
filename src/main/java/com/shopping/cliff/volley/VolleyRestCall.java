/*
 * Builds and queues Volley string requests for the shop's server API. Each public method names a
 * route and its own fields, then calls post. post lays those fields over the session and device
 * context read from UserPreferences, turns nulls into empty strings, and queues one POST on the
 * VolleySingleton queue with no retry. A cookie stored by saveCookie from an earlier reply goes
 * out in the Cookie header of later requests, so requests share session state through
 * UserPreferences. Replies are decoded in their declared charset and handed unparsed to the
 * VolleyCallback.
 */
package com.shopping.cliff.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelNotification;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.UserPreferences;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends every store request: a form-encoded POST to base url + route, carrying the common
 * request context plus the call's own parameters. The raw body goes to the callback.
 */
public class VolleyRestCall {

    /**
     * Thirty seconds for the single attempt. With a retry count of zero this is the whole wait
     * before onFailure receives a TimeoutError.
     */
    private static final int TIMEOUT_MS = 30000;

    private Context mContext;
    /**
     * Preferences are read again on every request, so a store, currency, login or cookie change
     * saved there applies to the next call without a new VolleyRestCall.
     */
    private UserPreferences mPreferences;

    public VolleyRestCall(Context context) {
        mContext = context;
        mPreferences = new UserPreferences(context);
    }

    /**
     * Returns a new map on each call because post changes it. quote_id comes from the static
     * GVs.QuoteId, not from preferences. Any value here may be null; post turns it into an empty
     * string.
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("store_id", mPreferences.getStoreId());
        params.put("website_id", mPreferences.getWebsiteId());
        params.put("currency_code", mPreferences.getCurrencyCode());
        params.put("customer_id", mPreferences.getCustomerId());
        params.put("session_id", mPreferences.getSessionId());
        params.put("form_key", mPreferences.getFormKey());
        params.put("quote_id", GVs.QuoteId);
        params.put("app_language", mPreferences.getAppLanguage());
        params.put("device_id", mPreferences.getDeviceUniqueId());
        params.put("device_token", mPreferences.getDeviceToken());
        params.put("platform", "android");
        return params;
    }

    /**
     * keyValues are name/value pairs; they override common parameters of the same name.
     * Null values are sent as "".
     */
    private void post(String route, final VolleyCallback callback, String... keyValues) {
        // keyValues are read two at a time: ("limit", "10", "page", "2") puts limit=10, then
        // page=2. An odd count throws ArrayIndexOutOfBoundsException on the last key. The puts run
        // after the common values are added, so a call's own store_id, currency_code or quote_id
        // replaces the saved one.
        final Map<String, String> params = getCommonParams();
        for (int i = 0; i < keyValues.length; i += 2)
            params.put(keyValues[i], keyValues[i + 1]);
        // Volley's form encoding fails on a null value, so every null, whether common or per-call,
        // becomes an empty string before the request is built.
        for (Map.Entry<String, String> entry : params.entrySet())
            if (entry.getValue() == null)
                entry.setValue("");

        // The route is appended with no separator added, so base url "…/api/" plus "cart/get"
        // works only if the stored base already ends with the slash.
        final String url = mPreferences.getBaseUrl() + route;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the map built above. StringRequest form-encodes it as the POST body in
                // UTF-8.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // A Cookie header is added only once a cookie name has been stored, so requests
                // sent before any Set-Cookie reply carry none. Because this runs at send time, a
                // cookie saved from one reply is used by every request sent after it.
                if (!mPreferences.getCookieName().isEmpty())
                    headers.put("Cookie", mPreferences.getCookieName() + "=" + mPreferences.getCookieValue());
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Only replies that Volley treats as successful reach parseNetworkResponse, so a
                // cookie is taken only from those. Error replies leave the stored cookie as it is.
                saveCookie(url, response);
                String body;
                try {
                    // The charset comes from the Content-Type header and is UTF-8 when that header
                    // names none. If the name is not a supported encoding, the platform default is
                    // used instead.
                    body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    body = new String(response.data);
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Requests change server state (cart, order), so a timed-out one is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(request);
    }

    /**
     * Keeps the first session cookie of the reply (name, value, domain) for later requests and
     * for the payment WebView.
     */
    private void saveCookie(String url, NetworkResponse response) {
        // Without the full header list there is no Set-Cookie to read, and the stored cookie is
        // kept.
        if (response.allHeaders == null)
            return;
        for (Header header : response.allHeaders) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getName()))
                continue;
            // The first segment is name=value and the rest are attributes: "sid=abc; path=/;
            // domain=X" gives name sid, value abc and domain X. A first segment with no '=' or
            // with '=' at its start is skipped, and the next header is tried.
            String[] parts = header.getValue().split(";");
            int eq = parts[0].indexOf('=');
            if (eq <= 0)
                continue;
            // Without a Domain attribute, the host of the request URL becomes the cookie's domain.
            String domain = Uri.parse(url).getHost();
            for (int i = 1; i < parts.length; i++) {
                String attr = parts[i].trim();
                // The attribute name matches in any case, and substring(7) drops the seven
                // characters of "domain=", so the value keeps its own case.
                if (attr.toLowerCase().startsWith("domain="))
                    domain = attr.substring(7);
            }
            mPreferences.setCookies(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim(), domain);
            // Stops at the first usable Set-Cookie, so later cookies in the same reply are not
            // stored.
            return;
        }
    }

    /**
     * Booleans are sent to the server as "1" or "0".
     */
    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    // Store

    public void getStoreDetails(boolean isSecure, VolleyCallback callback) {
        post("store/details", callback, "is_secure", flag(isSecure));
    }

    public void getSecureSiteDetail(VolleyCallback callback) {
        post("store/secure", callback);
    }

    public void registerDevice(VolleyCallback callback) {
        post("device/register", callback);
    }

    public void checkFormKey(VolleyCallback callback) {
        post("store/formkey", callback);
    }

    public void setCurrency(String currencyCode, VolleyCallback callback) {
        post("store/currency", callback, "currency_code", currencyCode);
    }

    public void setCurrentStoreAndWebsite(String storeId, VolleyCallback callback) {
        // Only store_id is overridden here; website_id and currency_code still come from the saved
        // preferences.
        post("store/switch", callback, "store_id", storeId);
    }

    // Catalogue

    public void getCategories(VolleyCallback callback) {
        post("catalog/categories", callback);
    }

    public void getDashboard(VolleyCallback callback) {
        post("home/dashboard", callback);
    }

    public void getProductList(String categoryId, int limit, String page, String sortBy, String direction,
                               String searchText, String filterJson, VolleyCallback callback) {
        // limit is sent as decimal text. page, sort and direction are passed through as given, so
        // callers decide how pages are numbered. A null search or filter is sent as an empty
        // string.
        post("catalog/products", callback, "category_id", categoryId, "limit", String.valueOf(limit),
                "page", page, "sort_by", sortBy, "direction", direction, "search", searchText, "filter", filterJson);
    }

    public void getViewMoreProducts(String componentKey, int limit, String page, String listType, VolleyCallback callback) {
        post("home/viewmore", callback, "component_key", componentKey, "limit", String.valueOf(limit),
                "page", page, "list_type", listType);
    }

    public void getShoringAttributes(VolleyCallback callback) {
        post("catalog/sortoptions", callback);
    }

    public void getFilterAttributes(String categoryId, VolleyCallback callback) {
        post("catalog/filters", callback, "category_id", categoryId);
    }

    public void getProductDetail(String productId, String sku, VolleyCallback callback) {
        post("catalog/product", callback, "product_id", productId, "sku", sku);
    }

    public void checkZipcode(String zipcode, VolleyCallback callback) {
        post("checkout/zipcheck", callback, "zipcode", zipcode);
    }

    // Cart and wishlist

    public void addToShoppingCart(String productId, String type, String groupedJson, String optionsJson,
                                  String customOptionsJson, String qty, String ddsJson, VolleyCallback callback) {
        // The grouped, options, custom_options and dds values are JSON already serialised by the
        // caller; each is sent as one form field, not expanded into separate fields.
        post("cart/add", callback, "product_id", productId, "type", type, "grouped", groupedJson,
                "options", optionsJson, "custom_options", customOptionsJson, "qty", qty, "dds", ddsJson);
    }

    public void getShoppingCart(VolleyCallback callback) {
        post("cart/get", callback);
    }

    public void deleteShoppingCart(String itemId, VolleyCallback callback) {
        post("cart/remove", callback, "item_id", itemId);
    }

    public void updateShoppingCart(String action, String qtyJson, VolleyCallback callback) {
        // qty_json carries the new quantities as one JSON string; action is sent exactly as the
        // caller passes it.
        post("cart/update", callback, "action", action, "qty_json", qtyJson);
    }

    public void updateWishList(String productId, String action, String wishlistItemId, VolleyCallback callback) {
        // A null wishlist_item_id is sent as an empty string.
        post("wishlist/update", callback, "product_id", productId, "action", action, "wishlist_item_id", wishlistItemId);
    }

    public void getWishList(VolleyCallback callback) {
        post("wishlist/get", callback);
    }

    public void clearWishList(VolleyCallback callback) {
        post("wishlist/clear", callback);
    }

    // Customer

    public void performLogin(String email, String password, VolleyCallback callback) {
        post("customer/login", callback, "email", email, "password", password);
    }

    public void performSocialLogin(String email, String firstName, String lastName, VolleyCallback callback) {
        post("customer/sociallogin", callback, "email", email, "firstname", firstName, "lastname", lastName);
    }

    public void performUserRegistration(String email, String firstName, String lastName, String password,
                                        String confirmPassword, boolean isSubscribed, VolleyCallback callback) {
        post("customer/register", callback, "email", email, "firstname", firstName, "lastname", lastName,
                "password", password, "confirm_password", confirmPassword, "is_subscribed", flag(isSubscribed));
    }

    public void forgotPassword(String email, VolleyCallback callback) {
        post("customer/forgotpassword", callback, "email", email);
    }

    public void performLogout(VolleyCallback callback) {
        post("customer/logout", callback);
    }

    public void updateProfileCall(String userId, String firstName, String lastName, String email,
                                  boolean isSubscribed, VolleyCallback callback) {
        post("customer/update", callback, "user_id", userId, "firstname", firstName, "lastname", lastName,
                "email", email, "is_subscribed", flag(isSubscribed));
    }

    public void changePassword(String oldPassword, String newPassword, String confirmPassword, VolleyCallback callback) {
        post("customer/changepassword", callback, "old_password", oldPassword, "new_password", newPassword,
                "confirm_password", confirmPassword);
    }

    // Addresses

    public void getAddressList(VolleyCallback callback) {
        post("address/list", callback);
    }

    public void addUpdateAddress(boolean isNew, ModelAddress address, VolleyCallback callback) {
        // address is read directly, so it must not be null. Every field is sent even when isNew is
        // "1", and a missing address id goes out as an empty string.
        post("address/save", callback, "is_new", flag(isNew), "address_id", address.getAddressId(),
                "firstname", address.getFirstName(), "lastname", address.getLastName(),
                "street", address.getStreet(), "city", address.getCity(), "region", address.getRegion(),
                "region_id", address.getRegionId(), "country", address.getCountry(),
                "country_id", address.getCountryId(), "postcode", address.getPostalCode(),
                "telephone", address.getTelephone());
    }

    public void deleteAddress(String addressId, VolleyCallback callback) {
        post("address/delete", callback, "address_id", addressId);
    }

    public void getCountryList(VolleyCallback callback) {
        post("directory/countries", callback);
    }

    public void getRegionList(String countryId, VolleyCallback callback) {
        post("directory/regions", callback, "country_id", countryId);
    }

    // Checkout

    public void saveBillingAddress(String billingJson, VolleyCallback callback) {
        post("checkout/billing", callback, "billing", billingJson);
    }

    public void saveShippingAddress(String shippingJson, VolleyCallback callback) {
        post("checkout/shippingaddress", callback, "shipping", shippingJson);
    }

    public void getShippingMethods(VolleyCallback callback) {
        post("checkout/shippingmethods", callback);
    }

    public void saveShippingMethod(String shippingMethod, VolleyCallback callback) {
        post("checkout/saveshippingmethod", callback, "shipping_method", shippingMethod);
    }

    public void saveDeliveryDateInfo(String quoteId, String deliveryDate, String timeSlot, String charges,
                                     String comment, String callMe, VolleyCallback callback) {
        // This quote_id replaces the GVs.QuoteId value that the common parameters would otherwise
        // send.
        post("checkout/deliverydate", callback, "quote_id", quoteId, "delivery_date", deliveryDate,
                "time_slot", timeSlot, "charges", charges, "comment", comment, "call_me", callMe);
    }

    public void applyCouponCode(String couponCode, String remove, VolleyCallback callback) {
        // remove is passed through as text, unlike the boolean fields that go through flag.
        post("checkout/coupon", callback, "coupon_code", couponCode, "remove", remove);
    }

    public void getPaymentMethods(VolleyCallback callback) {
        post("checkout/paymentmethods", callback);
    }

    public void savePaymentMethod(String paymentJson, VolleyCallback callback) {
        post("checkout/savepayment", callback, "payment", paymentJson);
    }

    public void getPaymentURL(String quoteId, VolleyCallback callback) {
        // The quote_id given here replaces the common one, so the payment URL is requested for
        // that quote.
        post("checkout/paymenturl", callback, "quote_id", quoteId);
    }

    public void saveOrder(String paymentJson, VolleyCallback callback) {
        post("checkout/placeorder", callback, "payment", paymentJson);
    }

    public void getPayerId(String token, VolleyCallback callback) {
        post("paypal/payer", callback, "token", token);
    }

    public void performSuccessCall(String lastSuccessQuoteId, String lastQuoteId, String lastOrderId,
                                   String lastRecurringProfileIds, String paymentStatus, VolleyCallback callback) {
        // All five values are sent as given; nulls become empty strings, so the server receives
        // every key even when a value is unknown.
        post("checkout/success", callback, "last_success_quote_id", lastSuccessQuoteId, "last_quote_id", lastQuoteId,
                "last_order_id", lastOrderId, "last_recurring_profile_ids", lastRecurringProfileIds,
                "payment_status", paymentStatus);
    }

    // Orders

    public void getOrderList(int limit, String offset, VolleyCallback callback) {
        // offset is text chosen by the caller, while limit is converted from an int.
        post("order/list", callback, "limit", String.valueOf(limit), "offset", offset);
    }

    public void getOrderDetail(String entityId, VolleyCallback callback) {
        post("order/detail", callback, "entity_id", entityId);
    }

    public void cancelOrder(String entityId, VolleyCallback callback) {
        post("order/cancel", callback, "entity_id", entityId);
    }

    public void reOrder(String entityId, VolleyCallback callback) {
        post("order/reorder", callback, "entity_id", entityId);
    }

    // Reviews

    public void getProductReviews(String productId, int limit, String page, String type, VolleyCallback callback) {
        post("review/list", callback, "product_id", productId, "limit", String.valueOf(limit), "page", page, "type", type);
    }

    public void getProductRatingAttributes(VolleyCallback callback) {
        post("review/ratings", callback);
    }

    public void addProductReview(String productId, String nickname, String title, String detail, String ratingsJson,
                                 VolleyCallback callback) {
        post("review/add", callback, "product_id", productId, "nickname", nickname, "title", title,
                "detail", detail, "ratings", ratingsJson);
    }

    // Notifications, contact, BYI

    public void getAllNotification(VolleyCallback callback) {
        post("notification/list", callback);
    }

    public void deleteNotification(boolean isAll, ModelNotification notification, VolleyCallback callback) {
        // notification.getId() is called even when isAll is true, so a non-null notification must
        // be passed in both cases.
        post("notification/delete", callback, "all", flag(isAll), "notification_id", notification.getId());
    }

    public void setReadStatus(ModelNotification notification, VolleyCallback callback) {
        post("notification/read", callback, "notification_id", notification.getId());
    }

    public void contactUs(String name, String email, String telephone, String comment, VolleyCallback callback) {
        post("contact/send", callback, "name", name, "email", email, "telephone", telephone, "comment", comment);
    }

    public void getByiProducts(VolleyCallback callback) {
        post("byi/list", callback);
    }

    public void deleteByiProduct(String designId, VolleyCallback callback) {
        post("byi/delete", callback, "design_id", designId);
    }
}
