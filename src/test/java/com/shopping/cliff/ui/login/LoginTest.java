/*
 * Tests LoginActivity against a local store server, started before each test and stopped after it.
 * Email login is driven through the form with the submit and type helpers, and its success is
 * checked in UserPreferences and in the next started activity. Local validation, store-refused
 * passwords and the intent extras that redirect a login are covered as well. The Google and
 * Facebook buttons are only followed as far as the permission request or the SDK hand-off. Social
 * login and the missing-email registration path are driven through the presenter, with Facebook's
 * /me reply faked by capturing the SDK's queued work.
 */
package com.shopping.cliff.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.shopping.cliff.AccountSteps;
import com.shopping.cliff.AppHost;
import com.shopping.cliff.R;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.registration.RegistrationActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StoreServer store;

    @Before
    public void startStore() throws Exception {
        store = AppHost.startStore();
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void emailLoginSavesTheSessionAndAddressOpensHomeAndIsRemembered() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.activity_login_cb_remember_me)).setChecked(true);
        // The remember-me box is ticked first, so this login must also store the credentials.
        submit(login, "ann@example.test", "Secret123");
        AppHost.runUntil("home to be started", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        assertTrue(AppHost.follow(login) instanceof HomeActivity);
        UserPreferences prefs = new UserPreferences(login);
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.isSocialAccount());
        assertFalse(prefs.getCustomerId().isEmpty());
        assertEquals("Ann", prefs.getFirstName());
        // Logging in also saves the customer's billing and shipping addresses.
        assertTrue(prefs.getBillingAddress().contains("1 Marina Walk"));
        assertTrue(prefs.getShippingAddress().contains("1 Marina Walk"));

        // A later login screen starts with both fields filled from the remembered credentials.
        LoginActivity again = AppHost.launch(LoginActivity.class, new Intent());
        assertEquals("ann@example.test", text(again, R.id.activity_login_et_email_id));
        assertEquals("Secret123", text(again, R.id.activity_login_et_password));
    }

    @Test
    public void badInputIsRefusedOnScreenAndAWrongPasswordShowsTheStoresMessage() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        submit(login, "", "Secret123");
        assertEquals(login.getString(R.string.required_email), error(login, R.id.activity_login_et_email_id));
        // An address with no dot after the @ is rejected as invalid.
        submit(login, "ann@example", "Secret123");
        assertEquals(login.getString(R.string.required_valid_email), error(login, R.id.activity_login_et_email_id));
        // "Secret1" has 7 characters, one short of the 8-character minimum.
        submit(login, "ann@example.test", "Secret1");
        assertEquals(login.getString(R.string.required_8_char_password), error(login, R.id.activity_login_et_password));
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());

        // A well-formed but wrong password reaches the store: the dialog title is the app's own
        // string, while the message is the store's text.
        type(login, "ann@example.test", "Wrong1234");
        AlertDialog dialog = AccountSteps.clickForDialog(login.findViewById(R.id.activity_login_btn_login));
        assertEquals(login.getString(R.string.authentication_failed), ((TextView) dialog.findViewById(R.id.dTitle)).getText().toString());
        assertEquals("Invalid login or password.", ((TextView) dialog.findViewById(R.id.dMsg)).getText().toString());
        assertFalse(new UserPreferences(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginAskedForByAnActionOrAnOrderNoticeGoesBackThere() throws Exception {
        // When a login was required by some action, success returns RESULT_OK with the product id
        // to the caller instead of starting a screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("login_required", true).putExtra("productId", "101");
        LoginActivity login = AppHost.launch(LoginActivity.class, intent);
        submit(login, "ann@example.test", "Secret123");
        AppHost.runUntil("the login to finish", login::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("101", shadowOf(login).getResultIntent().getStringExtra("productId"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // A login opened from an order notice instead starts HomeActivity, passing on the order id
        // and a notification flag.
        LoginActivity fromNotice = AppHost.launch(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("notify_order_id", "7"));
        submit(fromNotice, "ann@example.test", "Secret123");
        AppHost.runUntil("home to be started", () -> shadowOf(fromNotice).peekNextStartedActivity() != null, 20000);
        Intent home = shadowOf(fromNotice).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("7", home.getStringExtra("notify_order_id"));
        assertTrue(home.getBooleanExtra("notification", false));
    }

    @Test
    public void gmailButtonAsksForAccountsThenHandsOffToGoogleSignIn() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        AccountSteps.click(login.findViewById(R.id.login_btn_login_with_gmail));
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The Gmail button first asks for GET_ACCOUNTS, and the grant is fed back by hand.
        assertEquals(Manifest.permission.GET_ACCOUNTS, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, Google sign-in is started for result with request code 1, and the
        // intent resolves to an installed activity.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, signIn.requestCode);
        assertNotNull(login.getPackageManager().resolveActivity(signIn.intent, 0));

        // refused for good on a later visit: the settings snackbar shows its whole message
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginActivity again = AppHost.launch(LoginActivity.class, new Intent());
        AccountSteps.click(again.findViewById(R.id.login_btn_login_with_gmail));
        request = shadowOf(again).getLastRequestedPermission();
        again.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The snackbar's text gets a Layout only after it is laid out, so the wait checks for that
        // before the ellipsis count is read.
        AppHost.runUntil("the settings snackbar", () -> again.findViewById(R.id.snackbar_text) != null
                && ((TextView) again.findViewById(R.id.snackbar_text)).getLayout() != null, 5000);
        TextView note = again.findViewById(R.id.snackbar_text);
        // An ellipsis count of 0 on the last line means no part of the message is cut off.
        assertEquals(0, note.getLayout().getEllipsisCount(note.getLineCount() - 1));
    }

    @Test
    public void facebookButtonHandsOffToTheFacebookSdk() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        AccountSteps.click(login.findViewById(R.id.login_btn_login_with_facebook));
        Intent started = shadowOf(login).getNextStartedActivity();
        // The click must start an activity whose class is in the Facebook SDK's package.
        assertTrue(String.valueOf(started), started.getComponent().getClassName().startsWith("com.facebook."));
    }

    @Test
    public void socialLoginSignsInANewCustomerWithTheProviderPhoto() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // The presenter is called directly with provider data; the store then signs in this new
        // customer, and the photo URL is kept unchanged as the profile image.
        login.getPresenter().performSocialLogin("fay@example.test", "Fay", "Book", "https://graph.facebook.com/42/picture?type=normal");
        AppHost.runUntil("home to be started", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        assertTrue(AppHost.follow(login) instanceof HomeActivity);
        UserPreferences prefs = new UserPreferences(login);
        assertTrue(prefs.isLoggedIn());
        assertTrue(prefs.isSocialAccount());
        assertEquals("fay@example.test", prefs.getEmailId());
        assertEquals("Fay", prefs.getFirstName());
        assertEquals("https://graph.facebook.com/42/picture?type=normal", prefs.getProfileImage());
    }

    @Test
    public void socialAccountWithoutEmailIsOfferedARegistrationWithItsNamesThatOpensHome() throws Exception {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // Facebook answers the app's /me request with a profile that has no email
        List<Runnable> sent = new ArrayList<>();
        Executor executor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(sent::add);
        login.getPresenter().requestLoginData(new AccessToken("token", FacebookSdk.getApplicationId(), "42", null, null, null, null, null, null, null));
        FacebookSdk.setExecutor(executor);
        // Reflection reaches the batch through the captured task's enclosing instance and takes
        // its first request, the /me call.
        GraphRequest me = ((GraphRequestBatch) ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(sent.get(0), "this$0"), "getRequests")).get(0);
        // The request's callback gets a profile with an id and names but no email.
        me.getCallback().onCompleted(new GraphResponse(me, null, "", new JSONObject("{\"id\":\"42\",\"first_name\":\"Fay\",\"last_name\":\"Book\"}")));
        // Confirming the dialog opens registration for result with request code 0; it is then
        // launched by hand with that same intent.
        AccountSteps.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dBtnOk));
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(0, opened.requestCode);
        RegistrationActivity registration = AppHost.launch(RegistrationActivity.class, opened.intent);
        assertEquals("Fay", text(registration, R.id.activity_registration_et_fname));
        assertEquals("Book", text(registration, R.id.activity_registration_et_lname));
        // registering signs the shopper in and goes on to home
        ((EditText) registration.findViewById(R.id.activity_registration_et_email)).setText("fay@example.test");
        ((EditText) registration.findViewById(R.id.activity_registration_et_password)).setText("Passw0rdX");
        ((EditText) registration.findViewById(R.id.activity_registration_et_confirm_password)).setText("Passw0rdX");
        AccountSteps.click(registration.findViewById(R.id.activity_registration_btn_sign_up));
        AppHost.runUntil("the registration to finish", registration::isFinishing, 20000);
        // The registration's result is handed back to the login screen by hand, which then goes on
        // to home.
        shadowOf(login).receiveResult(opened.intent, shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        assertTrue(AppHost.follow(login) instanceof HomeActivity);
        assertTrue(new UserPreferences(login).isLoggedIn());
    }

    private static void submit(LoginActivity login, String email, String password) {
        type(login, email, password);
        AccountSteps.click(login.findViewById(R.id.activity_login_btn_login));
    }

    private static void type(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.activity_login_et_email_id)).setText(email);
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText(password);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        // String.valueOf turns a missing error into the text "null" instead of throwing.
        return String.valueOf(((EditText) activity.findViewById(id)).getError());
    }
}
