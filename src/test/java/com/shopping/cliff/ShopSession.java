package com.shopping.cliff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the cart, checkout and order tests share: start-up, sign-in and filling the cart through the app's own calls. */
final class ShopSession {

    static final String EMAIL = "ann@example.test";
    static final String PASSWORD = "Secret123";

    private ShopSession() {
    }

    /** Runs the launcher until it hands over to its next screen, so the store details are in the preferences. */
    static void boot() throws Exception {
        // a spinner choice is made and reported after layout, with its view, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("the store details", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
    }

    /** Undoes what boot() set for this JVM. */
    static void done() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Signs in the seed customer on the login screen, as the cart's login prompt opens it. */
    static LoginActivity login() throws Exception {
        return login(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_required", true));
    }

    /** Signs in the seed customer on the login screen opened with this intent. */
    static LoginActivity login(Intent intent) throws Exception {
        final LoginActivity login = AppHost.launch(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.activity_login_et_email_id)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText(PASSWORD);
        click(login.findViewById(R.id.activity_login_btn_login));
        AppHost.runUntil("the login to finish", login::isFinishing, 20000);
        return login;
    }

    static String addToCart(String productId, int qty) throws Exception {
        return AppHost.call((rest, cb) -> rest.addToShoppingCart(productId, "simple", null, null, null, String.valueOf(qty), "", cb));
    }

    /** Places an order for the product through the app's own checkout calls, with the saved addresses and flat rate. */
    static String placeOrder(String productId, int qty, String method) throws Exception {
        final UserPreferences prefs = new UserPreferences(RuntimeEnvironment.getApplication());
        final String payment = "{\"method\":\"" + method + "\"}";
        addToCart(productId, qty);
        AppHost.call((rest, cb) -> rest.saveBillingAddress(prefs.getBillingAddress(), cb));
        AppHost.call((rest, cb) -> rest.saveShippingAddress(prefs.getShippingAddress(), cb));
        AppHost.call((rest, cb) -> rest.saveShippingMethod("flatrate_flatrate", cb));
        AppHost.call((rest, cb) -> rest.savePaymentMethod(payment, cb));
        return AppHost.call((rest, cb) -> rest.saveOrder(payment, cb));
    }

    /** Waits for the latest alert and presses its OK (positive) button. */
    static void confirmLatestDialog() throws Exception {
        AppHost.runUntil("a dialog", () -> dialogMessage() != null, 10000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dBtnOk));
    }

    /** Taps the view as a person would, one tap at a time (ButterKnife ignores a tap until the looper has run). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the app's alert on screen, or null when none is showing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.dMsg) == null) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.dMsg)).getText().toString();
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

}
