package com.shopping.cliff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyRestCall;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Steps the cart, checkout and order tests share: start-up, sign-in and filling the cart through the app's own calls. */
final class ShopSession {

    static final String EMAIL = "ann@example.test";
    static final String PASSWORD = "Secret123";

    private ShopSession() {
    }

    /** Runs the launcher until it hands over to its next screen, so the store details are in the preferences. */
    static void boot() throws Exception {
        GVs.QuoteId = "";
        GVs.PAYMENT_URL = "";
        final SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.runUntil("the store details", () -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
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
        login.findViewById(R.id.activity_login_btn_login).performClick();
        AppHost.runUntil("the login to finish", login::isFinishing, 20000);
        return login;
    }

    /** Sends one request through the app's VolleyRestCall and returns the raw reply. */
    static String call(Request request) throws Exception {
        final AtomicReference<String> reply = new AtomicReference<>();
        request.send(new VolleyRestCall(RuntimeEnvironment.getApplication()), new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFailure(VolleyError error) {
                reply.set("failure: " + error);
            }
        });
        AppHost.runUntil("the store's reply", () -> reply.get() != null, 20000);
        return reply.get();
    }

    static String addToCart(String productId, int qty) throws Exception {
        return call((rest, cb) -> rest.addToShoppingCart(productId, "simple", null, null, null, String.valueOf(qty), "", cb));
    }

    /** Waits for the latest alert and presses its OK (positive) button. */
    static void confirmLatestDialog() throws Exception {
        AppHost.runUntil("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk).performClick();
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    interface Request {
        void send(VolleyRestCall rest, VolleyCallback callback);
    }
}
