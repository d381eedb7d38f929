/*
 * Drives the cart and wishlist flows through the app's own screens against a local store server,
 * started fresh before each test and stopped after it. Tests reach products through the list and
 * detail helpers of CatalogListTest and CatalogDetailTest, and they sign in with signIn whenever
 * the app asks for a login. Each test then checks both what the screen shows and what the server
 * holds, read back through AppHost.call. Waits poll with AppHost.runUntil. The static
 * Constants.refreshWishlist flag is cleared before an action so that a later wait sees only the
 * change that action makes.
 */
package com.shopping.cliff;

import static com.shopping.cliff.CatalogListTest.findText;
import static com.shopping.cliff.CatalogListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.sampleproduct.SampleProductActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogCartTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /** Follows the login screen the activity started and signs the seed customer in there. */
    static void signIn(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so the caller must have just
        // started the login screen and nothing after it.
        Intent open = shadowOf(from).getNextStartedActivity();
        final LoginActivity login = AppHost.launch(LoginActivity.class, open);
        ((EditText) login.findViewById(R.id.activity_login_et_email_id)).setText("ann@example.test");
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText("Secret123");
        login.findViewById(R.id.activity_login_btn_login).performClick();
        // isFinishing turns true once the login screen closes itself after the sign-in; the 20
        // second limit covers the round trip to the server.
        AppHost.runUntil("the sign-in", login::isFinishing, 20000);
        // Robolectric does not return results by itself, so the login's result code and data are
        // handed to the starting activity as its onActivityResult would get them, letting it
        // resume what needed the login.
        shadowOf(from).receiveResult(open, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static UserPreferences preferences() {
        // A new instance per call reads the stored values at that moment, which the polling waits
        // rely on.
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void productPageAddsAfterSignInAndRequiredOption() throws Exception {
        final ProductDetailActivity detail = CatalogDetailTest.openProduct("Blouses", "(1/1 items)", "Silk Blouse");
        View addToCart = detail.findViewById(R.id.activity_product_detail_btn_add_to_cart);
        // The first tap, before any Fit value is chosen, only shows the toast and sends nothing.
        addToCart.performClick();
        assertEquals("Please select Fit", ShadowToast.getTextOfLatestToast());
        findText(detail.getWindow().getDecorView(), "Regular").performClick();
        // With the option chosen but no one signed in, the tap asks for a login instead of adding.
        addToCart.performClick();
        AppHost.runUntil("the login prompt", () -> findText(detail.getWindow().getDecorView(), "LOGIN") != null, 5000);
        findText(detail.getWindow().getDecorView(), "LOGIN").performClick();
        signIn(detail);
        assertTrue(preferences().isLoggedIn());

        // Same button as before, now signed in, so this tap reaches the server.
        addToCart.performClick();
        AppHost.runUntil("the cart count", () -> "1".equals(text(detail, R.id.action_bar_tv_items_in_shopping_cart)), 20000);
        assertEquals("1", preferences().getCartCount());
        assertEquals("Silk Blouse was added to your shopping cart.", ShadowToast.getTextOfLatestToast());
        // Reads the cart from the server, so the check covers what was stored and not only what
        // the screen claims.
        String cart = AppHost.call((rest, cb) -> rest.getShoppingCart(cb));
        assertTrue(cart, cart.contains("Silk Blouse") && cart.contains("Regular"));
    }

    @Test
    public void listQuickAddsSimpleProductsAndWishlistsAfterSignIn() throws Exception {
        final HomeActivity home = CatalogListTest.openCategory("Women", "(3/3 items)");
        // Summer Dress is added straight from its row, without opening its page.
        CatalogListTest.row(home, "Summer Dress").findViewById(R.id.product_list_btn_add_to_cart).performClick();
        AppHost.runUntil("the cart count", () -> "1".equals(preferences().getCartCount()), 20000);
        assertEquals("Summer Dress was added to your shopping cart.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(home, R.id.activity_home_tv_cart_count));

        CatalogListTest.row(home, "Cotton Tee").findViewById(R.id.product_list_btn_add_to_cart).performClick();
        // Cotton Tee's add button starts its product page, id 101, instead of adding, so the cart
        // count stays at 1.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("productId"));
        // Lets the started page and any pending main-thread work run before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        CatalogListTest.row(home, "Summer Dress").findViewById(R.id.product_list_item_product_not_wish_listed).performClick();
        AppHost.runUntil("the login prompt", () -> findText(home.getWindow().getDecorView(), "LOGIN") != null, 5000);
        findText(home.getWindow().getDecorView(), "LOGIN").performClick();
        // Cleared so the wait below passes only when the wish held back for the login is sent
        // after signing in.
        Constants.refreshWishlist = false;
        signIn(home);
        AppHost.runUntil("the list to take the wish", () -> Constants.refreshWishlist, 20000);
        assertTrue(AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("Summer Dress"));
        shadowOf(Looper.getMainLooper()).idle();

        // A second tap on the same heart removes the wish; the wait ends when the server's
        // wishlistCollection is an empty JSON array.
        CatalogListTest.row(home, "Summer Dress").findViewById(R.id.product_list_item_product_not_wish_listed).performClick();
        AppHost.runUntil("the removal", () -> AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("\"wishlistCollection\":[]"), 20000);
    }

    @Test
    public void productPageOpenedFromTheWishlistMovesTheItemToTheCart() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        signIn(home);
        ProductDetailActivity page = CatalogDetailTest.openProduct(home, "Blouses", "(1/1 items)", "Silk Blouse");
        page.findViewById(R.id.detail_btn_wishlist).performClick();
        AppHost.runUntil("the wish", () -> AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("Silk Blouse"), 20000);

        home.findViewById(R.id.activity_home_btn_wishlist).performClick();
        AppHost.runUntil("the wishlist", () -> home.findViewById(R.id.rvWishlist) != null
                && ((RecyclerView) home.findViewById(R.id.rvWishlist)).getChildCount() == 1, 20000);
        // Drops earlier started screens so the wait below and follow see only what the wishlist's
        // add button starts.
        shadowOf(home).clearNextStartedActivities();
        ((RecyclerView) home.findViewById(R.id.rvWishlist)).getChildAt(0).findViewById(R.id.wishlist_item_add_to_cart).performClick();
        AppHost.runUntil("the product page", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        final ProductDetailActivity detail = (ProductDetailActivity) AppHost.follow(home);
        AppHost.runUntil("the options", () -> findText(detail.getWindow().getDecorView(), "Regular") != null, 20000);
        findText(detail.getWindow().getDecorView(), "Regular").performClick();
        // an add the store refuses leaves the item in the wishlist
        JsonObject blouse = HomeDashboardTest.storeData(store).getAsJsonArray("products").get(8).getAsJsonObject();
        blouse.addProperty("qty", 0);
        Constants.refreshWishlist = false;
        detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).performClick();
        AppHost.runUntil("the refusal", () -> "This product is out of stock.".equals(ShopSession.dialogMessage()), 20000);
        shadowOf(Looper.getMainLooper()).idle();
        // Still false shows the wishlist was not reloaded after the refused add.
        assertFalse(Constants.refreshWishlist);
        assertTrue(AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("Silk Blouse"));

        // Back in stock, the same tap adds the blouse; the wait for an empty wishlist then shows
        // it was moved rather than copied.
        blouse.addProperty("qty", 10);
        detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).performClick();
        AppHost.runUntil("the move", () -> AppHost.call((rest, cb) -> rest.getWishList(cb)).contains("\"wishlistCollection\":[]"), 20000);
        assertTrue(AppHost.call((rest, cb) -> rest.getShoppingCart(cb)).contains("Silk Blouse"));
    }

    @Test
    public void datePickedForAnOptionReachesTheCartAsThatDay() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        signIn(home);
        final ProductDetailActivity detail = CatalogDetailTest.openProduct(home, "Kitchen", "(2/2 items)", "Chef Knife");
        AppHost.runUntil("the date option", () -> detail.findViewById(R.id.option_change_date_iv) != null, 20000);
        detail.findViewById(R.id.option_change_date_iv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from 0, so JANUARY is 0; the cart text checked below shows it as
        // 1, in day-month-year order: 15-1-2027.
        picker.updateDate(2027, Calendar.JANUARY, 15);
        // The positive button applies the date, and idling the looper lets the page take it before
        // the add.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).performClick();
        AppHost.runUntil("the cart count", () -> "1".equals(preferences().getCartCount()), 20000);
        String cart = AppHost.call((rest, cb) -> rest.getShoppingCart(cb));
        assertTrue(cart, cart.contains("15-1-2027"));
    }

    @Test
    public void configurableProductNeedsEveryAttributeAndAddsTheChosenChild() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        signIn(home);
        final ProductDetailActivity detail = CatalogDetailTest.openProduct(home, "Shirts", "(1/1 items)", "Linen Shirt");
        final View options = detail.findViewById(R.id.product_detail_option_container);
        // The chip groups are found by their view tags, and both must exist before the add is
        // tried.
        AppHost.runUntil("the option chips", () -> options.findViewWithTag("93") != null && options.findViewWithTag("141") != null, 20000);
        View addToCart = detail.findViewById(R.id.activity_product_detail_btn_add_to_cart);
        addToCart.performClick();
        // Which missing attribute the toast names first is left open, so either name passes.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Please select (Color|Size)"));

        ((View) options.findViewWithTag("93")).findViewWithTag("51").performClick();
        ((View) options.findViewWithTag("141")).findViewWithTag("167").performClick();
        // With both chips chosen, the page shows AED129.00, and the cart must carry the same
        // price.
        assertEquals("AED129.00", text(detail, R.id.activity_product_detail_tv_final_price));
        addToCart.performClick();
        AppHost.runUntil("the cart count", () -> "1".equals(preferences().getCartCount()), 20000);
        String cart = AppHost.call((rest, cb) -> rest.getShoppingCart(cb));
        assertTrue(cart, cart.contains("Blue") && cart.contains("AED129.00"));
    }

    @Test
    public void downloadableProductNeedsALinkAndPreviewsItsSample() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        signIn(home);
        final ProductDetailActivity detail = CatalogDetailTest.openProduct(home, "Books", "(2/2 items)", "Cooking Basics (e-book)");
        AppHost.runUntil("the links", () -> findText(detail.getWindow().getDecorView(), "Part 1: Basics (AED10.00)") != null, 20000);
        View addToCart = detail.findViewById(R.id.activity_product_detail_btn_add_to_cart);
        addToCart.performClick();
        // A downloadable product with no link ticked only shows this toast.
        assertEquals("Please select Parts", ShadowToast.getTextOfLatestToast());

        // The row holding the link label is its parent, and the sample and checkbox views are
        // looked up inside that row.
        View link = (View) findText(detail.getWindow().getDecorView(), "Part 1: Basics (AED10.00)").getParent();
        link.findViewById(R.id.option_link_sample_textview).performClick();
        // The sample link opens SampleProductActivity, whose WebView loads sample 5 from the
        // store.
        SampleProductActivity sample = (SampleProductActivity) AppHost.follow(detail);
        WebView page = sample.findViewById(R.id.sample_product_web_view);
        assertEquals(store.baseUrl() + "sample/5", shadowOf(page).getLastLoadedUrl());
        // Granted before the download tap so the app can enqueue the request at once rather than
        // ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sample.findViewById(R.id.iv_download).performClick();
        DownloadManager downloads = (DownloadManager) sample.getSystemService(Context.DOWNLOAD_SERVICE);
        // getRequest(0) is the first request the download manager got; its URI must be the same
        // sample address.
        assertEquals(store.baseUrl() + "sample/5", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Ticks only Part 1, so the cart must hold Part 1 and not Part 2.
        link.findViewById(R.id.option_link_checkbox).performClick();
        addToCart.performClick();
        AppHost.runUntil("the cart count", () -> "1".equals(preferences().getCartCount()), 20000);
        String cart = AppHost.call((rest, cb) -> rest.getShoppingCart(cb));
        assertTrue(cart, cart.contains("Part 1: Basics") && !cart.contains("Part 2: Baking"));
    }

    @Test
    public void groupedProductAddsTheChildQuantitiesChosenOnItsRows() throws Exception {
        final HomeActivity home = CatalogListTest.openHome();
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        signIn(home);
        final ProductDetailActivity detail = CatalogDetailTest.openProduct(home, "Kitchen", "(2/2 items)", "Coffee Mug Set");
        final View options = detail.findViewById(R.id.product_detail_option_container);
        // The row for the child tagged 302 appears only after the page has loaded its grouped
        // children.
        AppHost.runUntil("the child rows", () -> options.findViewWithTag("302") != null, 20000);
        View large = options.findViewWithTag("302");
        // Each + raises that row's quantity; two taps must lead to the qty of 2 checked below,
        // while Mug Small, left untouched, must not reach the cart.
        findText(large, "+").performClick();
        findText(large, "+").performClick();
        detail.findViewById(R.id.activity_product_detail_btn_add_to_cart).performClick();
        // Waits for any count other than 0 rather than a fixed number.
        AppHost.runUntil("the cart count", () -> !"0".equals(preferences().getCartCount()), 20000);
        String cart = AppHost.call((rest, cb) -> rest.getShoppingCart(cb));
        assertTrue(cart, cart.contains("\"name\":\"Mug Large\"") && cart.contains("\"qty\":2") && !cart.contains("Mug Small"));
    }
}
