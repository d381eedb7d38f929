/*
 * Runs the whole app under Robolectric against a local store server to check behaviour shared by
 * many screens: theme colours taken from the store settings, analytics hits, the exit and
 * disabled-app dialogs, and a failing dashboard request. Each test starts from the splash through
 * HomeDashboardTest's helpers. It then changes the store's settings or routes while the app runs,
 * reloads or relaunches the home screen, and polls for up to 20 seconds for the app's reaction.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;


import com.google.android.gms.analytics.Tracker;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.AppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import storeserver.StoreServer;

/** Theming from the store, analytics hits, error handling, exit. */
@RunWith(RobolectricTestRunner.class)
public class CrossCuttingTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    /**
     * JUnit runs this after every test, failed ones included, so no server outlives the test that
     * started it.
     */
    @After
    public void stopStore() {
        store.stop();
    }

    private static HomeActivity home() throws Exception {
        HomeActivity home = HomeDashboardTest.startHome();
        HomeDashboardTest.waitForText(home, "Top picks");
        return home;
    }

    /**
     * The home button makes the app fetch from the store again, so a changed setting is picked up.
     * The 100 ms of frames, five 20 ms steps, lets the reply's work run on the main looper.
     */
    private static void reloadDashboard(HomeActivity home) {
        home.findViewById(R.id.activity_home_button).performClick();
        HomeDashboardTest.frames(home, 100);
    }

    @Test
    public void newStoreColoursAreSavedAndTheHomeScreenRebuilt() throws Exception {
        HomeActivity home = home();
        // The saved colour starts as the seed store's value, so the later assertion proves the new
        // value came from the store.
        assertEquals("#0c155c", HomeDashboardTest.prefs().getThemeColor());
        store.settings().getAsJsonObject("colors").addProperty("color", "#2e7d32");
        reloadDashboard(home);
        // A new colour makes the home screen finish itself and start a fresh copy. The wait polls
        // isFinishing for up to 20 seconds.
        AppHost.runUntil("the restart", home::isFinishing, 20000);
        assertEquals("#2e7d32", HomeDashboardTest.prefs().getThemeColor());
        // getNextStartedActivity takes the restart intent off the queue, and relaunching with that
        // intent checks that it really rebuilds the home screen.
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity again = AppHost.launch(HomeActivity.class, restart);
        HomeDashboardTest.waitForText(again, "Top picks");
        // The relaunched screen already has the new colour saved, so it must stay open rather than
        // finish again.
        assertFalse(again.isFinishing());
    }

    @Test
    public void splashEventAndPageViewsReachTheAnalyticsTracker() throws Exception {
        Tracker tracker = AppController.getTracker();
        // Hits are counted before launching, so index before is the first hit of this launch,
        // which is the splash screen's event.
        int before = tracker.getHits().size();
        HomeActivity home = home();
        List<Map<String, String>> hits = tracker.getHits();
        Map<String, String> splash = hits.get(before);
        // Each hit is a map keyed by Measurement Protocol parameters: "&t" is the hit type, "&ec"
        // and "&el" are the event category and label, and "&cd" is the screen name.
        assertEquals("event", splash.get("&t"));
        assertEquals("UX", splash.get("&ec"));
        assertEquals("Splash Screen", splash.get("&el"));
        assertEquals("SplashActivity", splash.get("&cd"));

        home.findViewById(R.id.activity_home_nav_drawer_open).performClick();
        HomeDashboardTest.frames(home, 500);
        home.findViewById(R.id.drawer_menu_privacy_policy).performClick();
        HomeDashboardTest.frames(home, 500);
        hits = tracker.getHits();
        Map<String, String> page = hits.get(hits.size() - 1);
        assertEquals("screenview", page.get("&t"));
        assertEquals(home.getString(R.string.fragment_our_policies), page.get("&cd"));
    }

    @Test
    public void exitIsAskedADisabledExtensionClosesAndFailuresAreShown() throws Exception {
        // back on the dashboard asks before leaving the app
        HomeActivity home = home();
        home.onBackPressed();
        assertEquals(home.getString(R.string.dialog_content_exit), HomeDashboardTest.dialogMessage());
        // its button labels can be read on the theme colour the buttons are painted with
        Button yes = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk);
        assertTrue(AppHost.readable(yes.getCurrentTextColor(), Color.parseColor(HomeDashboardTest.prefs().getThemeColor())));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnCancel).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second back press shows a fresh dialog. getLatestAlertDialog returns that one, and its
        // Ok finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk).performClick();
        assertTrue(home.isFinishing());

        store.settings().addProperty("mobile_app_enabled", false);
        final HomeActivity disabled = AppHost.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        AppHost.runUntil("the notice", () -> disabled.getString(R.string.extension_desable_msg).equals(HomeDashboardTest.dialogMessage()), 20000);
        Button exit = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnSingleOkay);
        assertEquals(home.getString(R.string.text_exit), exit.getText().toString());
        exit.performClick();
        assertTrue(disabled.isFinishing());

        store.settings().addProperty("mobile_app_enabled", true);
        // With the dashboard route made to fail, the launch must end in the server_error dialog.
        // The finished home activity is still used only to read that string resource.
        store.failRoute("home/dashboard");
        AppHost.launch(HomeActivity.class, new Intent(home, HomeActivity.class));
        AppHost.runUntil("the error", () -> home.getString(R.string.server_error).equals(HomeDashboardTest.dialogMessage()), 20000);
    }
}
