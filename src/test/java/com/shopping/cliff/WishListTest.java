/*
 * Tests the wishlist screen against a local store server with a customer who is logged in through
 * ShopSession. The test fills the wishlist through direct REST calls, opens the list from the home
 * button, and then checks the title count and the layout of the old price. It then checks three
 * actions: adding a simple product to the cart moves it out of the wishlist, adding a product that
 * needs options opens its product page instead, and clearing empties both the screen and the
 * store. The teardown ends the ShopSession before stopping the server.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class WishListTest {

    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        store = AppHost.startStore();
        ShopSession.boot();
        ShopSession.login();
    }

    @After
    public void tearDown() {
        ShopSession.done();
        store.stop();
    }

    /**
     * Adds the product to the wishlist through the store API and returns the store's raw reply.
     */
    private static String wish(String productId) throws Exception {
        return AppHost.call((rest, cb) -> rest.updateWishList(productId, "0", null, cb));
    }

    @Test
    public void wishlistMovesItemsToTheCartOpensProductsThatNeedOptionsAndClears() throws Exception {
        // The list positions used below depend on the order in which the store returns these three
        // products.
        wish("106");
        wish("104");
        wish("108");
        final HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ShopSession.click(home.findViewById(R.id.activity_home_btn_wishlist));
        // The view may not exist yet, and getChildCount counts only laid-out rows, so the wait
        // holds until all three rows are on screen.
        AppHost.runUntil("the wishlist", () -> home.findViewById(R.id.rvWishlist) != null
                && ((RecyclerView) home.findViewById(R.id.rvWishlist)).getChildCount() == 3, 20000);
        final RecyclerView list = home.findViewById(R.id.rvWishlist);
        assertEquals("Wishlist (3)", ((TextView) home.findViewById(R.id.wishlist_title_tv)).getText().toString());
        // the Chef Knife's struck-out old price stays on one line
        assertEquals(1, CatalogListTest.findText(list, "AED120.00").getLineCount());

        // Canvas Cap goes to the cart and leaves the wishlist
        list.getChildAt(0).findViewById(R.id.wishlist_item_add_to_cart).performClick();
        AppHost.runUntil("the cap to leave the wishlist", () -> list.getAdapter().getItemCount() == 2, 20000);
        // The cart badge goes from empty to 1, and the store's cart now holds the cap.
        assertEquals("1", home.tvCartCount.getText().toString());
        assertTrue(AppHost.call((rest, cb) -> rest.getShoppingCart(cb)).contains("Canvas Cap"));

        // the Silk Blouse needs a fit: its product page opens instead and it stays listed
        shadowOf(home).clearNextStartedActivities();
        list.getChildAt(0).findViewById(R.id.wishlist_item_add_to_cart).performClick();
        AppHost.runUntil("the product page", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product page is told it was opened from the wishlist, and the list keeps its two
        // remaining items.
        assertTrue(detail.getBooleanExtra("isWishlist", false));
        assertEquals(2, list.getAdapter().getItemCount());

        ShopSession.click(home.findViewById(R.id.fragment_wishlist_btn_clear_all));
        // Clearing all asks for confirmation first; the wait only succeeds once the dialog is
        // confirmed and the empty-state view shows.
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the empty wishlist", () -> ShopSession.visible(home.findViewById(R.id.fragment_wishlist_container_empty)), 20000);
        // Checks the store's own wishlist, whose collection is now an empty JSON array.
        assertTrue(AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("\"wishlistCollection\":[]"));
    }
}
