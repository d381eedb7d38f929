/*
 * Places eleven orders through ShopSession as a signed-in customer, then drives the My orders
 * screen of a launched HomeActivity: the first page shows ten orders newest first, scrolling loads
 * the eleventh, and the oldest order's detail is cancelled and then ordered again into the cart.
 * setUp starts the store, then boots and signs in the session; tearDown ends the session before
 * stopping the store.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.shoppingcart.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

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

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void orderListPagesByTheLastOrderAndDetailCancelsAndReorders() throws Exception {
        // The first order holds product 108 and the other ten product 106, so the oldest order,
        // #100000001, is the one whose reorder must put the Chef Knife in the cart.
        for (int n = 0; n < 11; n++) {
            ShopSession.placeOrder(n == 0 ? "108" : "106", 1, "cashondelivery");
        }
        final HomeActivity home = AppHost.launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ShopSession.click(home.findViewById(R.id.activity_home_btn_my_orders));
        // The wait also requires the list view to exist, since order_list_container is looked up
        // on home right after the click; a count of exactly 10 is the first page.
        AppHost.runUntil("the first page", () -> home.findViewById(R.id.order_list_container) != null
                && ((RecyclerView) home.findViewById(R.id.order_list_container)).getAdapter().getItemCount() == 10, 20000);
        final RecyclerView list = home.findViewById(R.id.order_list_container);
        // findViewById returns the first matching row, so #100000011 there means the newest order
        // comes first.
        assertEquals("#100000011", text(home, R.id.row_my_order_tv_order_id));
        // the newest order's tracking page is the store's own
        android.view.View track = list.getChildAt(0).findViewById(R.id.row_my_order_btn_track_order);
        assertTrue(ShopSession.visible(track));
        ShopSession.click(track);
        // Track opens a WebView on the store's track/11 page for the eleventh order.
        assertEquals(store.baseUrl() + "track/11", shadowOf((android.webkit.WebView) home.findViewById(R.id.order_tracking_webview)).getLastLoadedUrl());
        home.onBackPressed();

        // Scrolling far past the end asks for the next page; while it loads, position 10 holds a
        // row of view type 0, so the wait needs both a count of 11 and a different type at
        // position 10.
        list.scrollBy(0, 100000);
        // the loading row turns into the eleventh order
        AppHost.runUntil("the second page", () -> list.getAdapter().getItemCount() == 11
                && list.getAdapter().getItemViewType(10) != 0, 20000);
        list.scrollToPosition(10);
        AppHost.runUntil("the oldest order", () -> list.findViewHolderForAdapterPosition(10) != null, 5000);
        android.view.View oldest = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("#100000001", ((TextView) oldest.findViewById(R.id.row_my_order_tv_order_id)).getText().toString());

        // the oldest order (a Chef Knife): cancel it, then order it again
        ShopSession.click(oldest.findViewById(R.id.rootLayout));
        // The detail's status starts as Pending; after the confirmed cancel it must read Canceled
        // and the cancel option must be hidden.
        AppHost.runUntil("the order detail", () -> home.findViewById(R.id.order_details_tv_order_status) != null
                && text(home, R.id.order_details_tv_order_status).equals("Pending"), 20000);
        ShopSession.click(home.findViewById(R.id.order_detail_cancel_order_layout));
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the canceled order", () -> text(home, R.id.order_details_tv_order_status).equals("Canceled"), 20000);
        assertTrue(!ShopSession.visible(home.findViewById(R.id.order_detail_cancel_order_layout)));

        // Earlier started activities are cleared so the wait below sees only the intent started by
        // the reorder.
        shadowOf(home).clearNextStartedActivities();
        ShopSession.click(home.findViewById(R.id.order_detail_re_order_layout));
        ShopSession.confirmLatestDialog();
        AppHost.runUntil("the cart", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        Intent cart = shadowOf(home).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart opens without an alert_msg extra, and the store's cart, read through
        // AppHost.call, must now hold the Chef Knife.
        assertTrue(!cart.hasExtra("alert_msg"));
        assertTrue(AppHost.call((rest, cb) -> rest.getShoppingCart(cb)).contains("Chef Knife"));

        // Back from the order: the list is built again from the newest order
        home.onBackPressed();
        AppHost.runUntil("the list again", () -> home.findViewById(R.id.order_list_container) != null
                && ((RecyclerView) home.findViewById(R.id.order_list_container)).getAdapter().getItemCount() == 10, 20000);
        assertEquals("#100000011", text(home, R.id.row_my_order_tv_order_id));
    }
}
