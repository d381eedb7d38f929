/*
 * Exercises the settings, currency and website screens reached from the home drawer, against a
 * store server started for each test. openFromDrawer starts home with HomeDashboardTest's helpers,
 * waits for "Top picks", opens the drawer and taps one item. Choices that change the store,
 * language, currency or website make the app start the splash screen with
 * FLAG_ACTIVITY_CLEAR_TASK. restarted checks that request and follows the splash on to the new
 * home screen. confirm presses OK on the latest alert and drains the main looper, so the confirmed
 * action has run before the next assertion.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.ui.currency.CurrencyFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.setting.SettingsFragment;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.ui.website.WebsiteFragment;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

/** Settings, the currency switch and the website switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    private static HomeActivity openFromDrawer(int item) throws Exception {
        HomeActivity home = HomeDashboardTest.startHome();
        HomeDashboardTest.waitForText(home, "Top picks");
        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        HomeDashboardTest.frames(home, 500);
        home.findViewById(item).performClick();
        HomeDashboardTest.frames(home, 500);
        return home;
    }

    /** The splash restart the app asks for, followed to its home screen. */
    private static HomeActivity restarted(HomeActivity from) throws Exception {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each restart
        // request can be read only once.
        Intent restart = shadowOf(from).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Clearing the task drops the old stack, so the old home must also be finishing.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(from.isFinishing());
        final SplashActivity splash = AppHost.launch(SplashActivity.class, restart);
        // The splash first loads store details; once it starts its next activity, follow launches
        // that activity, and the cast fails unless it is home.
        AppHost.runUntil("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        return (HomeActivity) AppHost.follow(splash);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk).performClick();
        // Idling runs the work the OK button posted, such as clearing tables or preferences, so
        // the caller's assertions see its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAnotherStoreLanguageRestartsTheAppInThatStore() throws Exception {
        HomeActivity home = openFromDrawer(R.id.drawer_menu_settings);
        assertTrue(HomeDashboardTest.current(home) instanceof SettingsFragment);
        // its Clear entries are in the switches' colour, not a disabled grey
        assertEquals(((TextView) home.findViewById(R.id.vibration_switch)).getCurrentTextColor(),
                ((TextView) home.findViewById(R.id.tv_settings_clear_search_history)).getCurrentTextColor());
        Spinner languages = home.findViewById(R.id.fragment_setting_spinner_language);
        // Three languages are offered; row 1's label must read "ARABIC", which is the row selected
        // below.
        assertEquals(3, languages.getAdapter().getCount());
        TextView second = (TextView) languages.getAdapter().getView(1, null, languages).findViewById(R.id.row_spinner_item_id);
        assertEquals("ARABIC", second.getText().toString());

        // The spinner is opened through its icon before index 1 is chosen, as a user would do.
        home.findViewById(R.id.ivSpinner).performClick();
        languages.setSelection(1);
        HomeDashboardTest.frames(home, 200);
        UserPreferences prefs = HomeDashboardTest.prefs();
        // Picking Arabic switches to store "2" and language "ar" before any restart; after the
        // restart these are kept and RTL is on.
        assertEquals("2", prefs.getStoreId());
        assertEquals("ar", prefs.getAppLanguage());
        HomeActivity arabic = restarted(home);
        assertEquals("2", prefs.getStoreId());
        assertTrue(prefs.isRtl());
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // the drawer's English labels sit by their icons (at the right), apart from their values
        HomeDashboardTest.frames(arabic, 10);
        // In RTL each drawer label must be right-aligned: its line starts past the left edge and
        // ends at the content width, which is the width minus the total left and right padding,
        // within 1f.
        for (int id : new int[]{R.id.tvTitleWebsite, R.id.tvStoreTitle, R.id.tvCurrencyTitle}) {
            TextView label = arabic.findViewById(id);
            assertTrue(label.getLayout().getLineLeft(0) > 0);
            assertEquals(label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight(), label.getLayout().getLineRight(0), 1f);
        }
    }

    @Test
    public void switchesAndLocalDataAreKeptOnTheDevice() throws Exception {
        HomeActivity home = openFromDrawer(R.id.drawer_menu_settings);
        HomeDashboardTest.waitForText(home, "Version 1.0.0.7");
        UserPreferences prefs = HomeDashboardTest.prefs();

        SwitchCompat all = home.findViewById(R.id.setting_switch_enable_all_notify);
        SwitchCompat order = home.findViewById(R.id.setting_switch_enable_order_notify);
        all.performClick();
        assertFalse(prefs.isAllNotificationEnable());
        // Turning all notifications off disables the order switch, so it is re-enabled by hand to
        // prove its own preference still toggles.
        assertFalse(order.isEnabled());
        order.setEnabled(true);
        order.performClick();
        assertFalse(prefs.isOrderNotificationEnabled());
        // turning everything on again turns the kinds on too
        all.performClick();
        assertTrue(prefs.isAllNotificationEnable());
        assertTrue(prefs.isOrderNotificationEnabled() && order.isChecked());
        home.findViewById(R.id.setting_switch_show_recent_product).performClick();
        // Hiding recent products also sets HomeActivity.reloadDashboard, so the dashboard rebuilds
        // without that section.
        assertFalse(prefs.isShowRecentProduct());
        assertTrue(HomeActivity.reloadDashboard);

        SQLController db = new SQLController(home);
        // One recent-product row and one search key are seeded so the test can show each Clear
        // entry empties only its own table.
        db.insert("101", "Cotton Tee", "", "AED60.00", "1", "{}", "", false);
        db.insertSearchKey("tee");
        home.findViewById(R.id.tv_settings_clear_recent_products).performClick();
        confirm();
        assertEquals(0, db.fetchAllRecords().getCount());
        assertEquals(1, db.getAllSearchKey().size());
        home.findViewById(R.id.tv_settings_clear_search_history).performClick();
        confirm();
        assertEquals(0, db.getAllSearchKey().size());

        home.findViewById(R.id.setting_btn_share_app).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share goes through a chooser; the real ACTION_SEND intent travels in the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.shopping.cliff"));
    }

    @Test
    public void clearingTheCacheSignsOutWipesTheSettingsAndRelaunches() throws Exception {
        HomeActivity home = openFromDrawer(R.id.drawer_menu_settings);
        UserPreferences prefs = HomeDashboardTest.prefs();
        // Notifications are turned off first, so finding them back on after the relaunch proves
        // the preferences were reset.
        prefs.setAllNotificationEnable(false);
        home.findViewById(R.id.setting_btn_clear_cache).performClick();
        confirm();
        AppHost.runUntil("the relaunch", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(prefs.isAllNotificationEnable());
        // The cached store list is emptied too, so the relaunched splash must fetch it again.
        assertEquals("", prefs.getStores());
    }

    @Test
    public void choosingACurrencyRestartsWithPricesInIt() throws Exception {
        HomeActivity home = openFromDrawer(R.id.currencyRootLayout);
        assertTrue(HomeDashboardTest.current(home) instanceof CurrencyFragment);
        RecyclerView list = home.findViewById(R.id.rvCurrency);
        // Two currencies are listed; tapping USD stores both its code and its sign before the
        // restart.
        assertEquals(2, list.getAdapter().getItemCount());
        HomeDashboardTest.clickText(list, "USD");
        UserPreferences prefs = HomeDashboardTest.prefs();
        assertEquals("USD", prefs.getCurrencyCode());
        assertEquals("$", prefs.getCurrencySign());
        HomeActivity again = restarted(home);
        HomeDashboardTest.waitForText(again, "Top picks");
        assertEquals("USD", prefs.getCurrencyCode());
        // After the restart the dashboard prices carry the "$" sign.
        assertTrue(AppHost.visibleTexts(again.getWindow().getDecorView()).contains("$16.34"));
    }

    @Test
    public void choosingAnotherWebsiteRestartsInItsDefaultStore() throws Exception {
        HomeActivity home = openFromDrawer(R.id.websiteRootLayout);
        // The website entry is visible in the drawer, and tapping it opens WebsiteFragment.
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.websiteRootLayout).getVisibility());
        assertTrue(HomeDashboardTest.current(home) instanceof WebsiteFragment);
        // Choosing "Outlet" moves to its default store "3" while the base URL stays on the same
        // server; after the restart its currency is USD.
        HomeDashboardTest.clickText(home.findViewById(R.id.rvWebsite), "Outlet");
        UserPreferences prefs = HomeDashboardTest.prefs();
        assertEquals("3", prefs.getStoreId());
        assertEquals(store.baseUrl(), prefs.getBaseUrl());
        HomeActivity again = restarted(home);
        assertEquals("Outlet", ((TextView) again.findViewById(R.id.tvSelectedWebsite)).getText().toString());
        assertEquals("USD", prefs.getCurrencyCode());
        HomeDashboardTest.waitForText(again, "$16.34");
    }
}
