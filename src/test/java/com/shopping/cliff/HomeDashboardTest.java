/*
 * Tests the home screen's drawer and dashboard against a local store server, and holds the helpers
 * the other tests reuse. Those helpers launch the splash and follow it to the home screen, log in
 * the seed customer, and poll for visible text. They also pump the main looper in 20 ms frames,
 * find and tap views by their shown text, and read the latest dialog, the saved preferences and,
 * by reflection, the server's JSON data. Tests change that data in place, reload the dashboard,
 * and assert which fragment or activity each tap opens and with what id.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shopping.cliff.customviews.ViewMoreButton;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.ui.dashboard.DashboardFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.productdetail.ProductDetailActivity;
import com.shopping.cliff.ui.products.ProductsFragment;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import storeserver.StoreServer;

/** The home shell and the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    // ---- helpers shared with the other tests of these jobs

    /** Launches the app and follows the splash to the home screen. */
    static HomeActivity startHome() throws Exception {
        // ACTION_MAIN launches the splash as a launcher would. peekNextStartedActivity only looks
        // at the queue, leaving the intent for AppHost.follow, and the cast requires the splash to
        // lead straight to the home screen.
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        return (HomeActivity) AppHost.follow(splash);
    }

    /** Logs in the seed customer through the drawer's login entry; returns the home screen the login opens. */
    static HomeActivity login(HomeActivity home) throws Exception {
        home.findViewById(R.id.activity_home_tv_login_status).performClick();
        final LoginActivity login = (LoginActivity) AppHost.follow(home);
        ((EditText) login.findViewById(R.id.activity_login_et_email_id)).setText("ann@example.test");
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText("Secret123");
        login.findViewById(R.id.activity_login_btn_login).performClick();
        // Login counts as done once the login screen starts its next activity, polled for up to 20
        // seconds. The cast expects that activity to be the home screen.
        AppHost.runUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        return (HomeActivity) AppHost.follow(login);
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        // visibleTexts must contain the exact string, so a substring or differently cased text
        // keeps the poll waiting.
        AppHost.runUntil("\"" + text + "\" on screen", () -> AppHost.visibleTexts(activity.getWindow().getDecorView()).contains(text), 20000);
    }

    /** The first shown TextView with exactly this text. */
    static TextView findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so collapsed or hidden rows are
        // never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Text is trimmed before the exact comparison. Children are searched depth first, so the
        // first match in layout order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper and draws frames, as the screen does while animations (the drawer) move. */
    static void frames(Activity activity, int ms) {
        // The 8x8 bitmap only gives draw a target. Drawing the decor view at every step runs the
        // views' draw code as a real frame would.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // There is one step per 20 ms, rounded up: frames(home, 100) takes five steps, and
        // frames(home, 30) takes two, covering 40 ms.
        for (int t = 0; t < ms; t += 20) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text where a person would: the nearest view around it that reacts to a tap. */
    static void clickText(View root, String text) {
        // The matched text is often a plain label inside a clickable row, so the loop below climbs
        // to parents until one has a click listener.
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Swipes the dashboard's banner pager to the page and taps it. */
    static void tapBanner(HomeActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.ak_viewpager);
        pager.setCurrentItem(page, false);
        frames(home, 100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager keeps neighbouring pages as children too, and its child order need not
            // follow page order. The shown page is the child whose left edge equals the pager's
            // scroll offset, reached after the jump without smooth scrolling and 100 ms of frames.
            if (child.getLeft() == pager.getScrollX()) {
                child.findViewById(R.id.dashboard_view_pager_image).performClick();
                frames(home, 300);
                return;
            }
        }
        // Reached when no child's left edge lines up with the pager's scroll offset.
        throw new AssertionError("no banner page " + page);
    }

    static Fragment current(HomeActivity home) {
        // Idling first lets pending fragment transactions commit, so the lookup sees the fragment
        // a tap has just asked for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no dialog or the latest one was dismissed, which lets polls
        // wait for a dialog to appear.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.dMsg)).getText().toString();
    }

    /** The stand-in's data, which a test may change before the app asks for it. */
    static JsonObject storeData(StoreServer server) throws Exception {
        // Reflection reads the server's private store field, then that object's private data
        // field. The JsonObject returned is that same object, not a copy, so tests edit it in
        // place.
        Field storeField = StoreServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object st = storeField.get(server);
        Field data = st.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(st);
    }

    static UserPreferences prefs() {
        return new UserPreferences(RuntimeEnvironment.getApplication());
    }

    // ---- home shell

    @Test
    public void drawerShowsVersionAndCategoryTreeAndOpensACategory() throws Exception {
        HomeActivity home = startHome();
        waitForText(home, "Top picks");
        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        // 800 ms, forty 20 ms steps, lets the drawer finish opening before its contents are read.
        frames(home, 800);
        View drawer = home.findViewById(R.id.navigation_drawer_list);
        assertTrue(AppHost.visibleTexts(drawer).contains("Version 1.0.0.7"));
        // the lower entries are in the category rows' colour, not a disabled grey
        assertEquals(findText(drawer, "Women").getCurrentTextColor(), ((TextView) home.findViewById(R.id.drawer_menu_settings)).getCurrentTextColor());
        assertEquals("0", home.tvCartCount.getText().toString());
        View tree = home.findViewById(R.id.category_container);
        // The children of a collapsed category are not VISIBLE, so findText returns null for
        // "Tops" until the arrow beside "Women" is clicked.
        assertEquals(null, findText(tree, "Tops"));
        // the arrow beside "Women" shows its children
        ((View) findText(tree, "Women").getParent()).findViewById(R.id.drawer_category_expand).performClick();
        clickText(tree, "Tops");
        frames(home, 800);
        assertFalse(((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.navigation_drawer_layout)).isDrawerOpen(drawer));
        Fragment page = current(home);
        assertTrue(page instanceof ProductsFragment);
        assertEquals("10", page.getArguments().getString("categoryId"));
        waitForText(home, "Cotton Tee");
    }

    @Test
    public void loggedInDrawerGreetsTheCustomerAndShowsTheAccountMenu() throws Exception {
        HomeActivity home = login(startHome());
        assertTrue(home.findViewById(R.id.activity_home_login_menu_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_tv_login_status).getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.activity_home_tv_username)).getText().toString().contains("Ann Lee"));
        // the seed store's broadcasts are unread: the dashboard lights the bell's badge
        AppHost.runUntil("the notification badge", () -> home.tvNotiCount.getVisibility() == View.VISIBLE, 20000);
    }

    // ---- dashboard

    /** The dashboard's product grid section. */
    private static View grid(HomeActivity home) {
        // findViewById also checks the view itself, so the climb stops at the first ancestor of
        // the "Top picks" title that contains fcb_block_0, which is the grid section.
        View grid = findText(current(home).getView(), "Top picks");
        while (grid.findViewById(R.id.fcb_block_0) == null) grid = (View) grid.getParent();
        return grid;
    }

    @Test
    public void dashboardBuildsTheStoresSectionsAndTheyOpenWhatTheyShow() throws Exception {
        HomeActivity home = startHome();
        waitForText(home, "Top picks");
        List<String> texts = AppHost.visibleTexts(home.getWindow().getDecorView());
        for (String t : new String[]{"Shop by category", "Men", "New arrivals", "Best sellers", "For the kitchen", "Our picks"})
            assertTrue(t + " in " + texts, texts.contains(t));

        // banners: a category offer opens its products, a product offer the product's page
        tapBanner(home, 0);
        Fragment page = current(home);
        assertTrue(page instanceof ProductsFragment);
        assertEquals("11", page.getArguments().getString("categoryId"));
        home.onBackPressed();
        assertTrue(current(home) instanceof DashboardFragment);
        waitForText(home, "Top picks");
        tapBanner(home, 1);
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the next tap starts.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // A product banner passes its id as notify_product_id, while grid and row tiles use
        // productId.
        assertEquals("108", next.getStringExtra("notify_product_id"));

        // a category block opens its products
        clickText(home, "Books");
        page = current(home);
        assertTrue(page instanceof ProductsFragment);
        assertEquals("6", page.getArguments().getString("categoryId"));
        home.onBackPressed();
        assertTrue(current(home) instanceof DashboardFragment);
        waitForText(home, "Top picks");

        // "view more" of the grid opens the products of that block
        ((ViewMoreButton) grid(home).findViewById(R.id.ak_productgrid_title)).getButton().performClick();
        page = current(home);
        assertTrue(page instanceof ProductsFragment);
        assertEquals("productgrid_1", page.getArguments().getString("view_more"));
        // The header "(6/6 items)" shows that all six products of the productgrid_1 block were
        // loaded.
        waitForText(home, "(6/6 items)");
        home.onBackPressed();
        assertTrue(current(home) instanceof DashboardFragment);
        waitForText(home, "Top picks");

        // a grid tile opens the product page on that product
        grid(home).findViewById(R.id.fcb_block_1).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("productId"));
        // its size chips stay white: the dashboard paints its offer handle's drawable, not theirs
        final ProductDetailActivity shirt = AppHost.launch(ProductDetailActivity.class, next);
        AppHost.runUntil("the size chips", () -> shirt.findViewById(R.id.option_tv) != null, 20000);
        // option_tv's background is a GradientDrawable, and its fill colour must stay plain white.
        assertEquals(Color.WHITE, ((GradientDrawable) shirt.findViewById(R.id.option_tv).getBackground()).getColor().getDefaultColor());
        // so does a tile of a product row ("New arrivals" starts with the newest product)
        clickText(current(home).getView(), "Gift Card");
        frames(home, 100);
        next = shadowOf(home).getNextStartedActivity();
        assertEquals("112", next.getStringExtra("productId"));

        // a product seen on this device appears in its own row
        new SQLController(home).insert("104", "Silk Blouse", "", "AED130.00", "1", "{}", "", false);
        // The row inserted into the device database marks product 104 as viewed. This reload
        // rebuilds the dashboard, which then shows the recently viewed row.
        home.findViewById(R.id.activity_home_button).performClick();
        waitForText(home, home.getString(R.string.recent_viewed));
        // a viewed product's tile shows no offer
        assertFalse(AppHost.visibleTexts(home.getWindow().getDecorView()).contains("% " + home.getString(R.string.per_off_string)));
    }

    @Test
    public void dashboardWithoutSectionsTellsTheStoreIsNotConfigured() throws Exception {
        HomeActivity home = startHome();
        waitForText(home, "Top picks");
        // getAsJsonArray returns the server's own array, and the loop below empties it in place.
        // The reload at the home button therefore fetches a layout with no sections.
        JsonArray layout = storeData(store).getAsJsonArray("dashboard");
        while (layout.size() > 0) layout.remove(0);
        home.findViewById(R.id.activity_home_button).performClick();
        AppHost.runUntil("the configuration dialog", () -> dialogMessage() != null, 20000);
        assertEquals(home.getString(R.string.home_page_configuration), dialogMessage());
        assertFalse(home.isFinishing());
    }
}
