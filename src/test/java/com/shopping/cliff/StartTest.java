/*
 * Runs the splash screen under Robolectric against a local store server that is started before
 * each test and stopped after it. Each test launches SplashActivity with a MAIN intent and then
 * polls through AppHost.runUntil, with a 20 second limit, until an activity start or a dialog
 * appears. The cases cover four outcomes: a normal start that reaches HomeActivity with the device
 * registered and the store language saved, a disabled mobile-app setting, a failing store-details
 * route, and a failing device-registration route. In the last case the splash still goes home but
 * leaves the device unregistered.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        // Each test gets a new server, so settings changed or routes failed by one test do not
        // carry over to the next.
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void launcherGoesToHomeWithTheStoresDashboardAndCategories() throws Exception {
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // peekNextStartedActivity only looks at the queued start without consuming it, so
        // AppHost.follow can still take that start on the next line.
        AppHost.runUntil("the home screen to be started", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        final Activity home = AppHost.follow(splash);
        assertTrue(home instanceof HomeActivity);
        // The home screen fills in asynchronously, so this waits until both a category name and a
        // dashboard product are among the visible texts.
        AppHost.runUntil("the dashboard and the category tree", () -> {
            List<String> texts = AppHost.visibleTexts(home.getWindow().getDecorView());
            return texts.contains("Women") && texts.contains("Cotton Tee");
        }, 20000);
        assertTrue(new UserPreferences(home).isDeviceRegistered());
        // the language saved on first start is the default store's, not a fallback from before
        assertEquals("en_US", new UserPreferences(home).getAppLanguage());
    }

    @Test
    public void disabledExtensionShowsTheExitDialogAndGoesNoFurther() throws Exception {
        // The flag is set before the launch because the splash reads the store settings while it
        // starts.
        store.settings().addProperty("mobile_app_enabled", false);
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = waitForDialog();
        assertEquals(splash.getString(R.string.extension_desable_msg), dialogText(dialog, R.id.dMsg));
        // Pressing the dialog's single OK button must finish the splash without starting any other
        // screen.
        dialog.findViewById(R.id.dBtnSingleOkay).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedStoreDetailsShowAnErrorAndTheSplashStays() throws Exception {
        // The route is failed before launch so the very first store-details request gets the
        // error.
        store.failRoute("store/details");
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = waitForDialog();
        assertEquals(splash.getString(R.string.server_error), dialogText(dialog, R.id.dMsg));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedDeviceRegistrationStillGoesHome() throws Exception {
        store.failRoute("device/register");
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("the home screen to be started", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        // Unlike the peek in the wait above, getNextStartedActivity consumes the queued start, so
        // it is read only once.
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new UserPreferences(splash).isDeviceRegistered());
    }

    private static Dialog waitForDialog() throws Exception {
        // The dialog must also be showing, not merely be the latest one created, before it is
        // returned.
        AppHost.runUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(Dialog dialog, int id) {
        // Casts the view to TextView, so an id that names a view of another type throws
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
