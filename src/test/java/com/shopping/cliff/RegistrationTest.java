/*
 * Drives the registration flow in Robolectric against a local store server that is started before
 * each test and stopped after it. Set-up opens the login screen, taps "Register here" and keeps
 * whatever activity that tap started for a result. The phone tests launch that intent themselves,
 * fill the form through fill and check the outcome in UserPreferences and on the server. Under the
 * "large" qualifier no such activity is started, and the form is the "registration" fragment
 * inside the login screen. On success, home is opened from the login screen in both layouts.
 */
package com.shopping.cliff;

import static com.shopping.cliff.AccountSteps.click;
import static com.shopping.cliff.AccountSteps.error;
import static com.shopping.cliff.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.registration.RegistrationActivity;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.volley.VolleyResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import storeserver.StoreServer;

/** Registration, reached from the login screen's "Register here". */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private StoreServer store;
    private LoginActivity login;
    /**
     * The request captured in set-up; the tablet test expects it to be null because the form stays
     * inside the login screen there.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void openRegistration() throws Exception {
        store = AppHost.startStore();
        login = AppHost.launch(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.activity_login_btn_register_here));
        // Read straight after the tap so each test can reuse this intent and check the request
        // code it was started with.
        opened = shadowOf(login).getNextStartedActivityForResult();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void registeringSignsTheNewCustomerInWithNewsletterAndLoginOpensHome() throws Exception {
        assertEquals(0, opened.requestCode);
        RegistrationActivity registration = AppHost.launch(RegistrationActivity.class, opened.intent);
        View root = registration.getWindow().getDecorView();
        // The newsletter box starts checked and is never touched, which is why the login check at
        // the end expects isSubscribed() to be true.
        assertTrue(((CheckBox) registration.findViewById(R.id.activity_registration_cb_subscribe)).isChecked());
        fill(root, "rita@example.test", "Passw0rdX", "Passw0rdX");
        click(registration.findViewById(R.id.activity_registration_btn_sign_up));
        // Polls until registration finishes itself, giving up after the 20000 limit; finishing is
        // the success signal, since a failure keeps the screen open.
        AppHost.runUntil("the registration to finish", registration::isFinishing, 20000);

        // Robolectric does not pass results between activities by itself, so registration's result
        // code and intent are handed to login as its onActivityResult would receive them.
        shadowOf(login).receiveResult(opened.intent, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        assertTrue(AppHost.follow(login) instanceof HomeActivity);
        UserPreferences prefs = new UserPreferences(login);
        assertTrue(prefs.isLoggedIn());
        assertTrue(prefs.isRememberMe());
        assertEquals("rita@example.test", prefs.getEmailId());
        assertFalse(prefs.getCustomerId().isEmpty());

        // A fresh login through the app's REST call confirms the account exists on the server,
        // with the names fill typed and the subscription flag.
        ModelLogin back = (ModelLogin) new VolleyResponseParser(login).parseLoginResponse(
                AppHost.call((rest, cb) -> rest.performLogin("rita@example.test", "Passw0rdX", cb)));
        assertTrue(back.isStatus());
        assertEquals("Rita", back.getFirstName());
        assertEquals("Reg", back.getLastName());
        assertTrue(back.isSubscribed());
    }

    @Test
    public void weakOrUnmatchedPasswordsAreRefusedAndATakenEmailShowsTheStoresMessage() throws Exception {
        RegistrationActivity registration = AppHost.launch(RegistrationActivity.class, opened.intent);
        View root = registration.getWindow().getDecorView();
        View signUp = registration.findViewById(R.id.activity_registration_btn_sign_up);
        // "password1" has a lower-case letter and a number but no upper-case letter, so the
        // strength rule rejects it on the password field.
        fill(root, "rita@example.test", "password1", "password1");
        click(signUp);
        assertEquals("The password must contain a lower-case letter, an upper-case letter and a number.", error(root, R.id.activity_registration_et_password));
        // The two passwords differ only in the last character, so the error moves to the confirm
        // field.
        fill(root, "rita@example.test", "Passw0rdX", "Passw0rdY");
        click(signUp);
        assertEquals(registration.getString(R.string.must_match_confirm_password), error(root, R.id.activity_registration_et_confirm_password));

        // This is the seed customer's address (ShopSession.EMAIL), already on the store, so the
        // server's refusal is shown in a dialog.
        fill(root, "ann@example.test", "Passw0rdX", "Passw0rdX");
        AlertDialog dialog = AccountSteps.clickForDialog(signUp);
        assertEquals("There is already an account with this email address.", AccountSteps.message(dialog));
        assertFalse(registration.isFinishing());
        assertFalse(new UserPreferences(registration).isLoggedIn());
    }

    @Test
    @Config(qualifiers = "large")
    public void onATabletTheFormOpensInsideLoginAndSuccessOpensHome() throws Exception {
        // With the large qualifier the login screen starts no activity for a result; the form is
        // looked up as a fragment instead.
        assertNull(opened);
        Fragment form = AccountSteps.fragment(login, "registration");
        View root = form.getView();
        fill(root, "tab@example.test", "Passw0rdX", "Passw0rdX");
        click(root.findViewById(R.id.activity_registration_btn_sign_up));
        // Home is started by the login activity itself here, so the wait watches login's started
        // activities.
        AppHost.runUntil("home to be started", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        assertTrue(AppHost.follow(login) instanceof HomeActivity);
        assertTrue(login.isFinishing());
        UserPreferences prefs = new UserPreferences(login);
        assertTrue(prefs.isLoggedIn());
        assertEquals("tab@example.test", prefs.getEmailId());
    }

    /**
     * The names are always Rita and Reg, which the first test's login check expects back from the
     * server.
     */
    private static void fill(View root, String email, String password, String confirm) {
        type(root, R.id.activity_registration_et_fname, "Rita");
        type(root, R.id.activity_registration_et_lname, "Reg");
        type(root, R.id.activity_registration_et_email, email);
        type(root, R.id.activity_registration_et_password, password);
        type(root, R.id.activity_registration_et_confirm_password, confirm);
    }
}
