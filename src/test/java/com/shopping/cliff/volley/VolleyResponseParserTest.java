/*
 * Robolectric tests that check how VolleyResponseParser reads replies from a local store server,
 * which is started fresh before each test and stopped after it. Requests go out through
 * VolleyRestCall. The walk test's static reply helper waits for each callback and returns the body
 * as text. Each result is cast to the model its screen expects and checked. The tests cover the
 * disabled-extension gate and the dialog it leads to, each parser's own rule for what counts as
 * success, how the currency sign is added to cart totals, a refused login, and an empty cart.
 * Parser, rest client and preferences share the application context, so preferences set here are
 * what the parser reads.
 */
package com.shopping.cliff.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.shopping.cliff.AppHost;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.pojo.ModelShipping;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelWishList;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

/** The reading rules of VolleyResponseParser that every screen's job rests on. */
@RunWith(RobolectricTestRunner.class)
public class VolleyResponseParserTest {

    /**
     * A new server for each test, so no cart, login or setting carries over from one test to the
     * next.
     */
    private StoreServer store;
    private Context context;
    /**
     * Same context as rest and parser: the currency test sets the sign here and expects the parser
     * to put it on the totals.
     */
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
     * Blocks until the call's callback fires; a failure becomes an AssertionError that names the
     * step.
     */
    private String reply(String what, VolleyRestCallWalkTest.Call call) throws Exception {
        return VolleyRestCallWalkTest.reply(what, call);
    }

    /**
     * The walk test shows that reading store details leaves the base URL, store id, currency code,
     * currency sign and form key in preferences, so tests that go on to talk to the store call
     * this first.
     */
    private void loadStore() throws Exception {
        parser.parseStoreDetails(reply("store details", cb -> rest.getStoreDetails(false, cb)));
    }

    /**
     * Reads a TextView from the dialog's own layout; a missing or differently typed view ends the
     * test with an exception rather than a failed assertion.
     */
    private static String dialogText(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void disabledExtensionGivesFalseAndTheExitDialog() throws Exception {
        // The setting is switched off before any call, so every reply below comes from a store
        // with the app turned off.
        store.settings().addProperty("mobile_app_enabled", false);
        // Each parser is fed the reply to its own request; the wishlist parser is fed a
        // hand-written body instead, whose enable value is the string false.
        Object[] results = {parser.parseStoreDetails(reply("store details", cb -> rest.getStoreDetails(false, cb))),
                parser.parseSuccessStatusResponse(reply("device", rest::registerDevice)),
                parser.parseCategoryResponse(reply("categories", rest::getCategories)),
                parser.parseDashboardResponse(reply("dashboard", rest::getDashboard)),
                parser.parseProductList(reply("products", cb -> rest.getProductList("3", 20, "1", "", "", null, null, cb))),
                parser.parseProductDetails(reply("product", cb -> rest.getProductDetail("101", "", cb))),
                parser.parseShoppingCart(reply("cart", rest::getShoppingCart)),
                parser.parseLoginResponse(reply("login", cb -> rest.performLogin("ann@example.test", "Secret123", cb))),
                parser.parseShippingMethod(reply("shipping methods", rest::getShippingMethods)),
                parser.parseOrderSuccessResponse(reply("place order", cb -> rest.saveOrder("", cb))),
                parser.parseOrders(reply("orders", cb -> rest.getOrderList(10, "0", cb))),
                parser.parseWishlistResponse("{\"enable\":\"false\"}")};
        for (Object result : results) {
            // assertSame demands the Boolean.FALSE instance itself, so a model or a null would
            // fail; the autoboxed false is that same instance.
            assertSame(Boolean.FALSE, result);
        }
        // Only a boolean false closes the gate; a 0 counts as enabled, and an empty reply is no reply.
        assertTrue(parser.parseSuccessStatusResponse("{\"enable\":0,\"status\":\"success\"}") instanceof ModelStatus);
        assertNull(parser.parseShoppingCart("[]"));

        // A real activity gives the dialog a window to show in, and ShadowAlertDialog hands back
        // the one shown last.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.handleFailureResponse(activity, Boolean.FALSE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.extension_desable_title), dialogText(dialog, R.id.dTitle));
        assertEquals(activity.getString(R.string.extension_desable_msg), dialogText(dialog, R.id.dMsg));
        assertEquals(activity.getString(R.string.text_exit), dialogText(dialog, R.id.dBtnSingleOkay));
        // A null result, meaning no usable reply, gives the generic try-again message instead of
        // the exit dialog; the newest dialog is read again.
        Utils.handleFailureResponse(activity, null);
        assertEquals(activity.getString(R.string.try_again_alert_msg),
                dialogText(ShadowAlertDialog.getLatestAlertDialog(), R.id.dMsg));
    }

    @Test
    public void eachParserHasItsOwnSuccessConvention() {
        // The same message under three spellings of success: the string success, boolean true and
        // the string true.
        String text = "{\"status\":\"success\",\"message\":\"ok\"}";
        String bool = "{\"status\":true,\"message\":\"ok\"}";
        String trueText = "{\"status\":\"true\",\"message\":\"ok\"}";

        // The status parser accepts all three spellings; a missing status or any other string
        // reads as not successful.
        assertTrue(((ModelStatus) parser.parseSuccessStatusResponse(text)).isStatus());
        assertTrue(((ModelStatus) parser.parseSuccessStatusResponse(bool)).isStatus());
        assertTrue(((ModelStatus) parser.parseSuccessStatusResponse(trueText)).isStatus());
        assertFalse(((ModelStatus) parser.parseSuccessStatusResponse("{\"message\":\"ok\"}")).isStatus());
        assertFalse(((ModelStatus) parser.parseSuccessStatusResponse("{\"status\":\"error\"}")).isStatus());

        // The cart parser accepts only the string success; boolean true and the string true both
        // come back unsuccessful.
        assertTrue(((ModelCart) parser.parseShoppingCart(text)).isSuccess());
        assertFalse(((ModelCart) parser.parseShoppingCart(bool)).isSuccess());
        assertFalse(((ModelCart) parser.parseShoppingCart(trueText)).isSuccess());

        assertTrue(((ModelLogin) parser.parseLoginResponse(bool)).isStatus());
        assertTrue(((ModelLogin) parser.parseLoginResponse(trueText)).isStatus());
        // The login parser is the reverse: it accepts the boolean and the string true, but for the
        // string success it returns null instead of a model.
        assertNull(parser.parseLoginResponse(text));

        // The wishlist parser accepts both the boolean and the string success.
        assertTrue(((ModelWishList) parser.parseWishlistResponse(bool)).isStatus());
        assertTrue(((ModelWishList) parser.parseWishlistResponse(text)).isStatus());
        assertFalse(((ModelWishList) parser.parseWishlistResponse("{\"status\":\"error\"}")).isStatus());

        ModelOrderSuccess refused = (ModelOrderSuccess) parser.parseOrderSuccessResponse("{\"status\":\"error\",\"message\":\"No.\"}");
        assertFalse(refused.isStatus());
        // A refused order keeps the raw status word as its title, so a screen can show it.
        assertEquals("error", refused.getStatusTitle());
        assertTrue(((ModelOrderSuccess) parser.parseOrderSuccessResponse(text)).isStatus());

        // Zip check: a body with only a message passes, and one with error set to true fails.
        assertTrue(((ModelStatus) parser.parseZipCodeCheckResponse("{\"message\":\"ok\"}")).isStatus());
        assertFalse(((ModelStatus) parser.parseZipCodeCheckResponse("{\"error\":true}")).isStatus());
    }

    @Test
    public void cartTotalsCarryTheSavedCurrencySignOnce() throws Exception {
        loadStore();
        // A guest adds product 106 with quantity 1; the add reply is ignored and only the cart
        // read afterwards is checked.
        reply("add cap", cb -> rest.addToShoppingCart("106", "simple", null, null, null, "1", "", cb));
        // The currency screen's pick: the code goes to the store, the sign stays with the app.
        prefs.setCurrencyCode("USD");
        // These overwrite the AED code and sign that loadStore saved.
        prefs.setCurrencySign("$");
        // With the code set to USD the server sends USD figures, and the parser puts the saved
        // sign in front: 12.25 becomes $12.25.
        ModelCart cart = (ModelCart) parser.parseShoppingCart(reply("cart", rest::getShoppingCart));
        assertEquals("$12.25", cart.getSubTotal());
        assertEquals("$12.87", cart.getGrandTotal());

        // A hand-written cart with no currency of its own, used to show that the sign is added
        // exactly once.
        ModelCart bare = (ModelCart) parser.parseShoppingCart("{\"totals\":{\"subtotal\":\"12.00\",\"tax\":\"$1.00\"}}");
        // The bare subtotal 12.00 gets the sign and becomes $12.00.
        assertEquals("$12.00", bare.getSubTotal());
        // The tax already starts with $, so it is not prefixed again and stays $1.00.
        assertEquals("$1.00", bare.getTax());
        // Shipping is missing from the totals but still comes back as $0.00, sign included.
        assertEquals("$0.00", bare.getShippingCharge());
    }

    @Test
    public void wrongPasswordIsARefusedLogin() throws Exception {
        loadStore();
        // Secret124 is one digit off the account's Secret123.
        Object result = parser.parseLoginResponse(reply("login", cb -> rest.performLogin("ann@example.test", "Secret124", cb)));
        ModelLogin login = (ModelLogin) result;
        assertFalse(login.isStatus());
        assertEquals("Invalid login or password.", login.getMessage());
        // A refusal still gives a model, not null, with empty ids, so the screen can show the
        // message.
        assertEquals("", login.getCustomerId());
        assertEquals("", login.getSessionId());
    }

    @Test
    public void emptyCartHasNothingToCheckOut() throws Exception {
        loadStore();
        // On a fresh store the guest cart is empty, yet the read still counts as a success.
        ModelCart cart = (ModelCart) parser.parseShoppingCart(reply("cart", rest::getShoppingCart));
        assertTrue(cart.isSuccess());
        assertTrue(cart.getCartItems().isEmpty());
        assertEquals(0, cart.getCartCount());
        assertFalse(cart.isCheckoutEnable());
        // No currency was set in this test, so the total carries the store's AED sign from
        // loadStore.
        assertEquals("AED0.00", cart.getGrandTotal());

        // Asking for shipping methods with an empty cart gives a message instead of methods.
        ModelShipping shipping = (ModelShipping) parser.parseShippingMethod(reply("shipping methods", rest::getShippingMethods));
        assertEquals("Your cart is empty.", shipping.getMessage());
        // Placing an order is refused with the same message even when a payment method is sent.
        ModelOrderSuccess order = (ModelOrderSuccess) parser.parseOrderSuccessResponse(
                reply("place order", cb -> rest.saveOrder("{\"method\":\"cashondelivery\"}", cb)));
        assertFalse(order.isStatus());
        assertEquals("Your cart is empty.", order.getMsg());
    }
}
