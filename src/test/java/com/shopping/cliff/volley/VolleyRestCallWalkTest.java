/*
 * A single test walks one shopper through splash, home, product list, product page, cart, login,
 * checkout and order history against the local store. Each reply is read with the parser call its
 * screen uses. Values taken from one step feed later ones: the guest quote id goes into
 * GVs.QuoteId, the customer and session ids go into preferences, the first saved address becomes
 * the checkout address JSON, the chosen shipping value is saved back, and the payment JSON is
 * reused to place the order. The steps must run in this order, because each call depends on the
 * server session, cart and preferences left by the earlier ones. The file also holds the Call
 * interface and the blocking reply helper that VolleyResponseParserTest uses.
 */
package com.shopping.cliff.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.shopping.cliff.AppHost;
import com.shopping.cliff.pojo.ModelAddress;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelCategory;
import com.shopping.cliff.pojo.ModelConfig;
import com.shopping.cliff.pojo.ModelDashboard;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.pojo.ModelMyAddress;
import com.shopping.cliff.pojo.ModelOrder;
import com.shopping.cliff.pojo.ModelOrderDetail;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.pojo.ModelProductDetails;
import com.shopping.cliff.pojo.ModelProductList;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.pojo.ModelSubCategory;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.UserPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import storeserver.StoreServer;

/** A shopper's calls in order, each reply read with the parser call its screen makes. */
@RunWith(RobolectricTestRunner.class)
public class VolleyRestCallWalkTest {

    /**
     * One request waiting for a callback; a lambda or a method reference such as
     * rest::getShoppingCart fits it, and reply supplies its own callback.
     */
    interface Call {
        void send(VolleyCallback callback);
    }

    private StoreServer store;
    private Context context;
    private UserPreferences prefs;
    private VolleyRestCall rest;
    private VolleyResponseParser parser;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
        context = RuntimeEnvironment.getApplication();
        prefs = new UserPreferences(context);
        rest = new VolleyRestCall(context);
        parser = new VolleyResponseParser(context);
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /**
     * Static and package-visible so the parser test can use it too; what labels the step in
     * timeouts and failures.
     */
    static String reply(String what, Call call) throws Exception {
        // One-element arrays let the anonymous callback store its result, since it cannot assign
        // to the method's locals.
        final String[] body = new String[1];
        final VolleyError[] error = new VolleyError[1];
        call.send(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }

            @Override
            public void onFailure(VolleyError e) {
                error[0] = e;
            }
        });
        // Runs until either slot is filled, with the limit of 20000 handed to runUntil; whichever
        // callback fires first ends the wait.
        AppHost.runUntil(what, () -> body[0] != null || error[0] != null, 20000);
        // A failed call stops the test here with the step's name, instead of passing null to a
        // parser.
        if (error[0] != null) {
            throw new AssertionError(what + " failed: " + error[0]);
        }
        return body[0];
    }

    @Test
    public void shopperBrowsesBuysAndSeesTheOrder() throws Exception {
        // Splash: store details, then the device (id and token as the splash saves them).
        ModelStoreDetails details = (ModelStoreDetails) parser.parseStoreDetails(
                reply("store details", cb -> rest.getStoreDetails(false, cb)));
        // Parsing the store details also saved the store's base URL, store id 1 and AED as both
        // code and sign into preferences.
        assertEquals(3, details.getStores().size());
        assertEquals(store.baseUrl(), prefs.getBaseUrl());
        assertEquals("1", prefs.getStoreId());
        assertEquals("AED", prefs.getCurrencyCode());
        assertEquals("AED", prefs.getCurrencySign());
        assertFalse(prefs.getFormKey().isEmpty());
        // registerDevice takes only the callback, so the device id and token it sends have to be
        // in preferences first.
        prefs.setDeviceUniqueId("walk-device");
        prefs.setDeviceToken("walk-token");
        ModelStatus registered = (ModelStatus) parser.parseSuccessStatusResponse(reply("device", rest::registerDevice));
        assertTrue(registered.isStatus());

        // Home: drawer categories and the dashboard.
        @SuppressWarnings("unchecked")
        ArrayList<ModelCategory> categories = (ArrayList<ModelCategory>) parser.parseCategoryResponse(
                reply("categories", rest::getCategories));
        // The first drawer category is Women, with key 3.
        assertEquals("3", categories.get(0).getKey());
        assertEquals("Women", categories.get(0).getValue());
        // The third subcategory, All Women, reuses its parent's key 3, so choosing it lists the
        // whole category.
        ModelSubCategory all = categories.get(0).getSubCategories().get(2);
        assertEquals("All Women", all.getValue());
        assertEquals("3", all.getKey());
        ModelDashboard dashboard = (ModelDashboard) parser.parseDashboardResponse(reply("dashboard", rest::getDashboard));
        assertFalse(dashboard.getComponentDataAl().isEmpty());
        assertFalse(dashboard.getGridProducts().get(0).getModelProductsAl().isEmpty());
        // Cart count comes as a string, and it is 0 before anything is added.
        assertEquals("0", dashboard.getCartCount());

        // Women, by price high to low, two a page, page 2: the cheapest one is last.
        ModelProductList list = (ModelProductList) parser.parseProductList(reply("product list",
                cb -> rest.getProductList("3", 2, "2", "price", "desc", null, null, cb)));
        assertEquals(1, list.getProductList().size());
        assertEquals("Cotton Tee", list.getProductList().get(0).getName());
        assertEquals("AED80.00", list.getProductList().get(0).getPrice());
        assertEquals("AED60.00", list.getProductList().get(0).getSpecialPrice());
        // The discount is worked out from price and special price: (80 − 60) / 80 = 25 percent.
        assertEquals("25", list.getProductList().get(0).getDiscount());
        assertEquals("2", list.getCurrentPage());
        // A next page of 0 means there is no page after this one.
        assertEquals("0", list.getNextPage());
        assertEquals("3", list.getItemCount());

        ModelProductDetails product = (ModelProductDetails) parser.parseProductDetails(
                reply("product page", cb -> rest.getProductDetail("101", "", cb)));
        assertEquals("Cotton Tee", product.getProduct().getName());
        // The selection price is a plain number with no currency sign, unlike the list prices.
        assertEquals("60.00", product.getProduct().getSelectionPrice());
        ModelConfig.CustomOption wrap = product.getConfig().getCustomOptions().get(1);
        assertEquals("Gift wrap", wrap.getTitle());
        // The first value of the Gift wrap option, which the add below selects.
        String red = wrap.getConfigOptions().get(0).getOptionTypeId();

        // Product page add (read raw, as the page does), then a quick add from a list.
        JSONObject added = new JSONObject(reply("add tee", cb -> rest.addToShoppingCart("101", "simple", null, null,
                "{\"" + wrap.getOptionId() + "\":\"" + red + "\"}", "1", "", cb)));
        assertEquals("success", added.getString("status"));
        assertEquals("1", added.getString("cart_count"));
        // The guest quote id is kept in the global, and the cart read below must report the same
        // id.
        GVs.QuoteId = added.getString("quote_id");
        // A list's quick add returns a cart, here holding two lines.
        ModelCart quick = (ModelCart) parser.parseShoppingCart(
                reply("add cap", cb -> rest.addToShoppingCart("106", "simple", null, null, null, "1", "", cb)));
        assertTrue(quick.isSuccess());
        assertEquals(2, quick.getCartCount());

        ModelCart cart = (ModelCart) parser.parseShoppingCart(reply("cart", rest::getShoppingCart));
        assertEquals(2, cart.getCartItems().size());
        // The tee's line is 65, five more than its special price of 60, which comes from the gift
        // wrap. With the cap at 45, subtotal 110, tax 5.50 (5 percent) and total 115.50.
        assertEquals("AED65.00", cart.getCartItems().get(0).getPrice());
        assertEquals("AED110.00", cart.getSubTotal());
        assertEquals("AED5.50", cart.getTax());
        assertEquals("AED115.50", cart.getGrandTotal());
        assertEquals(GVs.QuoteId, cart.getQuoteId());

        // Log in (the guest cart goes along), then the address the login screen keeps for checkout.
        ModelLogin login = (ModelLogin) parser.parseLoginResponse(
                reply("login", cb -> rest.performLogin("ann@example.test", "Secret123", cb)));
        assertTrue(login.isStatus());
        assertEquals("Ann", login.getFirstName());
        // The login reply still counts two lines, so the guest cart followed the shopper into the
        // account.
        assertEquals("2", login.getCartCount());
        // The test saves these itself, as the login screen does, before any call that needs a
        // signed-in customer.
        prefs.setLoggedIn(true);
        prefs.setCustomerId(login.getCustomerId());
        prefs.setSessionId(login.getSessionId());
        ModelMyAddress addresses = (ModelMyAddress) parser.parseAddressListResponse(reply("addresses", rest::getAddressList));
        assertEquals("ann@example.test", addresses.getEmail());
        ModelAddress home = addresses.getAddressList().get(0);
        assertEquals("Dubai", home.getCity());
        String address = addressJson(home, addresses.getEmail(), login.getCustomerId());

        // Checkout.
        String billing = reply("billing", cb -> rest.saveBillingAddress(address, cb));
        // Any status other than error counts as saved; the same reply is also read as a cart that
        // still has both lines.
        assertNotEquals("error", new JSONObject(billing).optString("status"));
        assertEquals(2, ((ModelCart) parser.parseShoppingCart(billing)).getCartItems().size());
        String shipping = reply("shipping address", cb -> rest.saveShippingAddress(address, cb));
        assertNotEquals("error", new JSONObject(shipping).optString("status"));
        ModelShipping methods = (ModelShipping) parser.parseShippingMethod(reply("shipping methods", rest::getShippingMethods));
        // An empty message means methods are offered.
        assertEquals("", methods.getMessage());
        assertEquals("Flat Rate", methods.getMethods().get(0).getName());
        ModelShipping.MethodValue flat = methods.getMethods().get(0).getMethodValues().get(0);
        assertEquals("AED20.00", flat.getRate());
        assertTrue(methods.isDDSInCheckOutPage());
        ModelCart shipped = (ModelCart) parser.parseShoppingCart(
                reply("save shipping method", cb -> rest.saveShippingMethod(flat.getValue(), cb)));
        assertTrue(shipped.isSuccess());
        assertEquals(flat.getValue(), shipped.getSavedShippingMethod());
        assertEquals("AED20.00", shipped.getShippingCharge());
        List<String> codes = new ArrayList<>();
        for (ModelPaymentMethod method : parser.parsePaymentMethod(reply("payment methods", rest::getPaymentMethods))) {
            codes.add(method.getPaymentCode());
        }
        assertTrue(codes.contains("cashondelivery"));
        // The body is {"method":"cashondelivery"}, reused unchanged to place the order.
        String payment = new JSONObject().put("method", "cashondelivery").toString();
        ModelCart paid = (ModelCart) parser.parseShoppingCart(reply("save payment", cb -> rest.savePaymentMethod(payment, cb)));
        // Either a success status or an empty message is accepted here.
        assertTrue(paid.isSuccess() || paid.getMessage().isEmpty());
        // This grand total is the figure the order list and the order detail must both repeat.
        assertEquals("AED145.50", paid.getGrandTotal());

        ModelOrderSuccess placed = (ModelOrderSuccess) parser.parseOrderSuccessResponse(
                reply("place order", cb -> rest.saveOrder(payment, cb)));
        // The server's message is the assertion message, so a refused order shows why.
        assertTrue(placed.getMsg(), placed.isStatus());
        assertFalse(placed.getIncrementId().isEmpty());

        // My orders.
        ModelOrder orders = (ModelOrder) parser.parseOrders(reply("orders", cb -> rest.getOrderList(10, "0", cb)));
        // A fresh store holds only this one order.
        assertEquals(1, orders.getOrder().size());
        ModelOrder.Order order = orders.getOrder().get(0);
        assertEquals(placed.getIncrementId(), order.getIncrementId());
        assertEquals("AED145.50", order.getGrandTotal());
        // The order quantity is the line count, given as a string.
        assertEquals("2", order.getQty());
        ModelOrderDetail detail = (ModelOrderDetail) parser.parseOrderDetails(
                reply("order detail", cb -> rest.getOrderDetail(order.getEntityId(), cb)));
        assertEquals(placed.getIncrementId(), detail.getIncrementId());
        assertEquals(2, detail.getProducts().size());
        assertEquals("Ann Lee", detail.getBillingAddress().getFirstName());
        // The same address JSON was saved for billing and shipping.
        assertTrue(detail.isBillingShippingSame());
        assertEquals("AED20.00", detail.getShippingCharge());
        assertEquals("AED145.50", detail.getGrandTotal());
        assertTrue(detail.isCancel());
    }

    /** The billing/shipping JSON the login screen saves from the first address. */
    private static String addressJson(ModelAddress a, String email, String customerId) throws Exception {
        // Street goes as a one-element array, postcode comes from getPostalCode, and customer_id
        // is the id from login rather than anything stored in the address.
        return new JSONObject().put("firstname", a.getFirstName()).put("lastname", a.getLastName())
                .put("street", new JSONArray().put(a.getStreet())).put("city", a.getCity()).put("email", email)
                .put("region_id", a.getRegionId()).put("country_id", a.getCountryId()).put("region", a.getRegion())
                .put("telephone", a.getTelephone()).put("postcode", a.getPostalCode()).put("country", a.getCountry())
                .put("address_id", a.getAddressId()).put("customer_id", customerId).toString();
    }
}
