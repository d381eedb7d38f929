package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    static {
        // a spinner choice is reported after layout, with its view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        store = AppHost.startStore();
        ShopSession.boot();
    }

    @After
    public void tearDown() {
        store.stop();
    }

    private ShoppingCartActivity openCart() throws Exception {
        final ShoppingCartActivity cart = AppHost.launch(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        AppHost.runUntil("the cart", () -> ShopSession.shows(cart, "Cotton Tee")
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
        // subtotal 60 + 2 x 45, tax 5%
        assertEquals("AED150.00", text(cart, R.id.tvSubtotal));
        assertEquals("AED7.50", text(cart, R.id.tvTax));
        assertEquals("AED157.50", text(cart, R.id.cart_tv_grand_total));

        // quantity 1 -> 3 on the Cotton Tee row: the row total and the subtotal follow the server's cart
        View teeRow = rows(cart).getChildAt(0);
        Spinner qty = teeRow.findViewById(R.id.cart_item_spinner_qty);
        qty.setSelection(2);
        AppHost.runUntil("the new quantity", () -> text(cart, R.id.tvSubtotal).equals("AED270.00"), 20000);
        assertTrue(ShopSession.shows(cart, "AED180.00"));

        // remove asks first, then the row goes
        rows(cart).getChildAt(0).findViewById(R.id.cart_item_btn_remove).performClick();
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("one row left", () -> rows(cart).getAdapter().getItemCount() == 1, 20000);

        // the clear-all icon empties the cart
        cart.findViewById(R.id.action_bar_btn_clear_all).performClick();
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the empty cart", () -> ShopSession.visible(cart.findViewById(R.id.cart_no_data_found)), 20000);
        assertEquals("0", new com.shopping.cliff.utility.UserPreferences(cart).getCartCount());
    }

    @Test
    public void checkoutAsksGuestToLogInThenMovesToWishlistAndStartsCheckout() throws Exception {
        ShopSession.addToCart("101", 1);
        ShopSession.addToCart("106", 1);
        final ShoppingCartActivity cart = openCart();

        cart.findViewById(R.id.cart_btn_checkout).performClick();
        AppHost.runUntil("the login prompt", () -> cart.getWindow().getDecorView().findViewById(R.id.snack_bar_dismiss_tv) != null, 5000);
        cart.getWindow().getDecorView().findViewById(R.id.snack_bar_dismiss_tv).performClick();
        ShadowActivity.IntentForResult loginRequest = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        assertEquals(101, loginRequest.requestCode);
        LoginActivity login = ShopSession.login(loginRequest.intent);
        shadowOf(cart).receiveResult(loginRequest.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHost.runUntil("the merged cart", () -> rows(cart).getAdapter().getItemCount() == 2, 20000);

        // move the Cotton Tee to the wishlist: it leaves the cart and is in the customer's wishlist
        rows(cart).getChildAt(0).findViewById(R.id.cart_item_btn_wishlist).performClick();
        AppHost.runUntil("the moved item to leave", () -> rows(cart).getAdapter().getItemCount() == 1, 20000);
        assertTrue(ShopSession.call((rest, cb) -> rest.getWishList(cb)).contains("\"product_id\":\"101\""));

        cart.findViewById(R.id.cart_btn_checkout).performClick();
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(1, ((ModelCart) checkout.getSerializableExtra("cart")).getCartItems().size());
    }
}
