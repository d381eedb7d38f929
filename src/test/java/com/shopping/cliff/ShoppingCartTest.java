/*
 * Drives the shopping cart screen against a local store server, after ShopSession.boot has run the
 * splash so the store details are in the preferences. Each test puts items in the cart through the
 * app's own REST call and then opens the cart. openCart waits until either rows or the empty-cart
 * view appear. The tests cover totals and quantity changes, removing and clearing with a
 * confirming alert, and the guest's login prompts. Those prompts come as a snackbar whose button
 * starts the login screen for a result. The last test covers the stock check that blocks checkout.
 * tearDown undoes boot's JVM property and stops the server.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        store = AppHost.startStore();
        // boot also turns on real spinner selection, which the quantity spinners below depend on
        // to report a choice.
        ShopSession.boot();
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared here rather than left for later test classes.
        ShopSession.done();
        store.stop();
    }

    private ShoppingCartActivity openCart() throws Exception {
        final ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        // Either condition ends the wait, so openCart also returns for an empty cart.
        AppHost.runUntil("the cart", () -> rows(cart).getChildCount() > 0
                || ShopSession.visible(cart.findViewById(R.id.cart_no_data_found)), 20000);
        return cart;
    }

    private static RecyclerView rows(ShoppingCartActivity cart) {
        return cart.findViewById(R.id.cart_recycler_view);
    }

    private static String text(ShoppingCartActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void guestCartShowsItemsChangesQuantityRemovesAndEmpties() throws Exception {
        ShopSession.addToCart("101", 1);
        ShopSession.addToCart("106", 2);
        final ShoppingCartActivity cart = openCart();
        assertEquals(2, rows(cart).getAdapter().getItemCount());
        assertTrue(ShopSession.shows(cart, "Canvas Cap"));
        // a row's Remove button sits inside the row, and the Checkout label reads on its button
        View remove = rows(cart).getChildAt(0).findViewById(R.id.cart_item_btn_remove);
        // The Remove button's right edge must lie within its parent's width, meaning it is not
        // clipped off the row.
        assertTrue(remove.getRight() <= ((View) remove.getParent()).getWidth());
        // Compares the Checkout label's text colour with the current default colour of its
        // button's background.
        assertTrue(AppHost.readable(((TextView) cart.findViewById(R.id.cart_tv_checkout)).getCurrentTextColor(),
                ((GradientDrawable) cart.findViewById(R.id.cart_btn_checkout).getBackground().getCurrent()).getColor().getDefaultColor()));
        // subtotal 60 + 2 x 45, tax 5%
        assertEquals("AED150.00", text(cart, R.id.tvSubtotal));
        // 5% of 150.00 is 7.50, and 150.00 + 7.50 gives the 157.50 grand total.
        assertEquals("AED7.50", text(cart, R.id.tvTax));
        assertEquals("AED157.50", text(cart, R.id.cart_tv_grand_total));

        // quantity 1 -> 3 on the Cotton Tee row: the row total and the subtotal follow the server's cart
        View teeRow = rows(cart).getChildAt(0);
        Spinner qty = teeRow.findViewById(R.id.cart_item_spinner_qty);
        // Index 2 is quantity 3, so the subtotal becomes 3 x 60 + 2 x 45 = 270 once the server
        // replies, and the Tee row shows 180.
        qty.setSelection(2);
        AppHost.runUntil("the new quantity", () -> text(cart, R.id.tvSubtotal).equals("AED270.00"), 20000);
        assertTrue(ShopSession.shows(cart, "AED180.00"));

        // remove asks first, then the row goes
        ShopSession.click(rows(cart).getChildAt(0).findViewById(R.id.cart_item_btn_remove));
        // Removal happens only after the alert's OK is pressed; the wait then sees the adapter
        // drop to one row.
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("one row left", () -> rows(cart).getAdapter().getItemCount() == 1, 20000);

        // the clear-all icon empties the cart
        ShopSession.click(cart.findViewById(R.id.action_bar_btn_clear_all));
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the empty cart", () -> ShopSession.visible(cart.findViewById(R.id.cart_no_data_found)), 20000);
        // it says so below the header
        View empty = cart.findViewById(R.id.cart_no_data_found);
        assertTrue(AppHost.visibleTexts(empty).contains(cart.getString(R.string.lbl_cart_empty)));
        assertTrue(empty.getTop() >= cart.findViewById(R.id.shopping_cart_header).getBottom());
        // Clearing everything also resets the stored cart count to "0".
        assertEquals("0", new UserPreferences(cart).getCartCount());
    }

    /** Waits for the login snackbar with this message and taps its login button; returns the login request. */
    private static ShadowActivity.IntentForResult loginFromSnackbar(final ShoppingCartActivity cart, final String message) throws Exception {
        // A one-element array lets both the polling lambda and the recursive search write the
        // found button.
        final View[] login = new View[1];
        AppHost.runUntil("the login prompt", () -> {
            // Cleared on every poll so a button found on an earlier pass is not reused.
            login[0] = null;
            // Every window's root view is searched, not only the activity's content view.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) findSnackbar(root, message, login);
            return login[0] != null;
        }, 5000);
        // Earlier started activities are dropped so the request read after the tap is the one this
        // tap started.
        shadowOf(cart).clearNextStartedActivities();
        login[0].performClick();
        return shadowOf(cart).getNextStartedActivityForResult();
    }

    private static void findSnackbar(View view, String message, View[] login) {
        TextView content = view.findViewById(R.id.snack_bat_content_tv);
        // A match needs the shown text to equal the message exactly; the login button is looked up
        // in the same parent as the text.
        if (content != null && content.isShown() && content.getText().toString().equals(message))
            login[0] = ((View) content.getParent()).findViewById(R.id.snack_bar_dismiss_tv);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findSnackbar(((ViewGroup) view).getChildAt(i), message, login);
    }

    @Test
    public void guestIsAskedToLogInToCheckOutAndToMoveAnItemToTheWishlist() throws Exception {
        ShopSession.addToCart("101", 1);
        ShopSession.addToCart("106", 1);
        final ShoppingCartActivity cart = openCart();

        ShopSession.click(cart.findViewById(R.id.cart_btn_checkout));
        ShadowActivity.IntentForResult checkoutLogin = loginFromSnackbar(cart, cart.getString(R.string.login_to_checkout));
        assertEquals(LoginActivity.class.getName(), checkoutLogin.intent.getComponent().getClassName());
        // The checkout prompt starts login with request code 101; the wishlist prompt uses 103.
        assertEquals(101, checkoutLogin.requestCode);

        // move the Cotton Tee: login first, then the reloaded cart moves it to the wishlist
        ShopSession.click(rows(cart).getChildAt(0).findViewById(R.id.cart_item_btn_wishlist));
        ShadowActivity.IntentForResult wishLogin = loginFromSnackbar(cart, cart.getString(R.string.not_loged_in));
        assertEquals(103, wishLogin.requestCode);
        LoginActivity login = ShopSession.login(wishLogin.intent);
        // Passing login's result back makes the cart reload and finish the pending move, which
        // leaves one row.
        shadowOf(cart).receiveResult(wishLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHost.runUntil("the moved item to leave", () -> rows(cart).getAdapter().getItemCount() == 1, 20000);
        // The server's wishlist now holds product 101, the moved Cotton Tee.
        assertTrue(AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("\"product_id\":\"101\""));

        ShopSession.click(cart.findViewById(R.id.cart_btn_checkout));
        // Now signed in, Checkout starts CheckoutActivity directly, and its "cart" extra holds the
        // one remaining item.
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, ((ModelCart) checkout.getSerializableExtra("cart")).getCartItems().size());
    }

    @Test
    public void moreThanTheStockMarksTheItemAndBlocksCheckout() throws Exception {
        ShopSession.addToCart("106", 1);
        final ShoppingCartActivity cart = openCart();
        Spinner qty = rows(cart).getChildAt(0).findViewById(R.id.cart_item_spinner_qty);
        // The last entry, at index 5, is "More", which opens a dialog for typing a larger
        // quantity.
        assertEquals("More", qty.getAdapter().getItem(5));
        qty.setSelection(5);
        AppHost.runUntil("the quantity dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("50");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the server refuses 50, the cart shows the stock message and disables Checkout, and
        // the row shows its quantity error and "Qty: 50".
        AppHost.runUntil("the stock verdict", () -> ShopSession.visible(cart.findViewById(R.id.tvExtensionDisabledMsg)), 20000);
        assertEquals("Some of the products cannot be ordered in the requested quantity.", text(cart, R.id.tvExtensionDisabledMsg));
        assertTrue(!cart.findViewById(R.id.cart_btn_checkout).isEnabled());
        assertTrue(ShopSession.shows(cart, "The requested qty is not available."));
        assertTrue(ShopSession.shows(cart, "Qty: 50"));
    }
}
