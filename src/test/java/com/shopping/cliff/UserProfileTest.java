/*
 * Tests the customer profile screen end to end against a local store server. The setup logs in as
 * one customer, opens the profile fragment by clicking the drawer header, and keeps its root view
 * and the user preferences for the tests to read. Each test edits fields through AccountSteps
 * helpers and then checks three things: the screen, the saved preferences, and the store's own
 * state. The store's state is read through direct REST calls made with AppHost.call, whose login
 * replies are parsed into ModelLogin. The cases cover editing names, newsletter and photo,
 * changing the email, changing the password, and logging out.
 */
package com.shopping.cliff;

import static com.shopping.cliff.AccountSteps.click;
import static com.shopping.cliff.AccountSteps.error;
import static com.shopping.cliff.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.login.LoginActivity;
import com.shopping.cliff.ui.userprofile.UserProfileFragment;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.volley.VolleyResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import storeserver.StoreServer;

/** The user profile (details, newsletter, photo, password, logout) and logout, opened from the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    /**
     * Set in the setup and shared by every test: the server, the home screen, the profile's root
     * view and the preferences.
     */
    private StoreServer store;
    private HomeActivity home;
    private View root;
    private UserPreferences prefs;

    @Before
    public void openProfile() throws Exception {
        store = AppHost.startStore();
        home = AccountSteps.loginToHome("ann@example.test", "Secret123");
        click(home.findViewById(R.id.drawer_header_layout));
        UserProfileFragment profile = AccountSteps.fragment(home, "UserProfile");
        root = profile.getView();
        prefs = new UserPreferences(home);
        // These checks act as a precondition: a test stops here if the profile did not load the
        // customer's email, subscription and street.
        assertEquals("ann@example.test", AccountSteps.text(root, R.id.frg_profile_et_email));
        assertTrue(((CheckBox) root.findViewById(R.id.frg_profile_cb_subscribe)).isChecked());
        assertEquals("1 Marina Walk", AccountSteps.text(root, R.id.profile_street_tv));
    }

    @After
    public void stopStore() {
        store.stop();
    }

    @Test
    public void editedNamesNewsletterAndPhotoAreSavedAndShownAndChangeAddressOpensTheBook() throws Exception {
        // The same edit icon switches the form into editing on the first click and submits it on
        // the second.
        click(root.findViewById(R.id.profile_edit_iv));
        // A first name of one space counts as missing, so this submit is refused with the
        // required-first-name error and nothing is saved.
        type(root, R.id.frg_profile_et_fname, " ");
        click(root.findViewById(R.id.profile_edit_iv));
        assertEquals(home.getString(R.string.required_first_name), error(root, R.id.frg_profile_et_fname));

        click(root.findViewById(R.id.btn_edit_profile_pic));
        // The photo source chooser is an AppCompat dialog; the camera option is picked and then
        // confirmed with its positive button.
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.rb_capture_photo).performClick();
        click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        // Robolectric does not answer permission requests by itself, so the permissions are
        // granted and the recorded request is answered by hand with its own request code.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        type(root, R.id.frg_profile_et_fname, "Anna");
        type(root, R.id.frg_profile_et_lname, "Lane");
        ((CheckBox) root.findViewById(R.id.frg_profile_cb_subscribe)).setChecked(false);
        click(root.findViewById(R.id.profile_edit_iv));
        // The save completes asynchronously, and the success toast is the signal that the store
        // answered.
        AppHost.runUntil("the saved toast", () -> "You saved the account information.".equals(ShadowToast.getTextOfLatestToast()), 20000);

        assertTrue(prefs.isLoggedIn());
        assertEquals("Anna", prefs.getFirstName());
        assertFalse(prefs.isSubscribed());
        assertTrue(new File(prefs.getProfileImage()).isFile());
        // After a successful save the fields are disabled again, and the drawer shows the new full
        // name.
        assertFalse(root.findViewById(R.id.frg_profile_et_fname).isEnabled());
        assertTrue(AccountSteps.text(home.getWindow().getDecorView(), R.id.activity_home_tv_username).endsWith("Anna Lane"));
        // A fresh login against the store confirms that the names and the unsubscribe were stored
        // on the server and not only on the device.
        ModelLogin back = login("ann@example.test", "Secret123");
        assertEquals("Anna", back.getFirstName());
        assertEquals("Lane", back.getLastName());
        assertFalse(back.isSubscribed());

        // The change-address link must open the fragment tagged "Address"; AccountSteps.fragment
        // is the check.
        click(root.findViewById(R.id.profile_change_add_tv));
        AccountSteps.fragment(home, "Address");
    }

    @Test
    public void changedEmailEndsTheSessionAndAsksForLoginAgain() throws Exception {
        click(root.findViewById(R.id.profile_edit_iv));
        type(root, R.id.frg_profile_et_email, "ann.new@example.test");
        // Submitting a new email brings up a caution dialog, and the session is already cleared
        // before its OK button is pressed.
        AlertDialog caution = AccountSteps.clickForDialog(root.findViewById(R.id.profile_edit_iv));
        assertEquals(home.getString(R.string.email_change_logout_dialog_msg), AccountSteps.message(caution));
        assertFalse(prefs.isLoggedIn());
        click(caution.findViewById(R.id.dBtnSingleOkay));
        assertTrue(AppHost.follow(home) instanceof LoginActivity);
        // The store now accepts the new email with the unchanged password.
        assertTrue(login("ann.new@example.test", "Secret123").isStatus());
    }

    @Test
    public void passwordChangeChecksTheOldOneThenSignsOut() throws Exception {
        // Like the profile edit icon, this tick first opens the password fields and then submits
        // them on later clicks.
        View tick = root.findViewById(R.id.profile_change_pwd_iv);
        click(tick);
        type(root, R.id.frg_profile_old_pwd, "Secret123");
        type(root, R.id.frg_profile_new_pwd, "NewPass12");
        type(root, R.id.frg_profile_confirm_pwd, "NewPass13");
        click(tick);
        // A new and confirm password that differ are refused on screen with a field error.
        assertEquals(home.getString(R.string.must_match_confirm_password), error(root, R.id.frg_profile_confirm_pwd));

        type(root, R.id.frg_profile_old_pwd, "Wrong1234");
        type(root, R.id.frg_profile_confirm_pwd, "NewPass12");
        // A wrong old password reaches the store, whose message is shown in a dialog, and the
        // customer stays logged in.
        assertEquals("The password doesn't match this account.", AccountSteps.message(AccountSteps.clickForDialog(tick)));
        assertTrue(prefs.isLoggedIn());

        type(root, R.id.frg_profile_old_pwd, "Secret123");
        click(tick);
        // With the right old password the app signs out and opens the login screen; afterwards
        // only the new password works at the store.
        AppHost.runUntil("the login screen", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        assertTrue(AppHost.follow(home) instanceof LoginActivity);
        assertFalse(prefs.isLoggedIn());
        assertFalse(login("ann@example.test", "Secret123").isStatus());
        assertTrue(login("ann@example.test", "NewPass12").isStatus());
    }

    @Test
    public void logoutEndsTheSessionHereAndAtTheStore() throws Exception {
        String session = prefs.getSessionId(), customer = prefs.getCustomerId();
        // The store answers this pre-logout request with the customer's address book.
        assertTrue(addressesOf(session, customer).contains("1 Marina Walk"));
        click(root.findViewById(R.id.profile_logout_iv));
        AppHost.runUntil("home to restart", () -> shadowOf(home).peekNextStartedActivity() != null, 20000);
        assertTrue(home.isFinishing());
        // Logout finishes this home screen and restarts home as a guest.
        HomeActivity guest = (HomeActivity) AppHost.follow(home);
        // a guest's drawer names no customer
        assertFalse(AppHost.visibleTexts(guest.findViewById(R.id.drawer_header_layout)).toString().contains("Ann Lee"));
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getCustomerId());
        assertEquals("", prefs.getSessionId());
        assertEquals("", prefs.getBillingAddress());
        // The same session and customer ids are refused by the store after logout, so the session
        // ended on the server too.
        assertTrue(addressesOf(session, customer).contains("Please sign in"));
    }

    /** The store's answer for the address book when asked in the given (former) session as that customer. */
    private String addressesOf(String session, String customer) throws Exception {
        // Writes the given ids into the preferences before the request is made; they stay there
        // after the call and replace whatever was stored.
        prefs.setSessionId(session);
        prefs.setCustomerId(customer);
        return AppHost.call((rest, cb) -> rest.getAddressList(cb));
    }

    private ModelLogin login(String email, String password) throws Exception {
        // Returns the store's raw login reply parsed into ModelLogin; isStatus on the result tells
        // whether the store accepted the credentials.
        return (ModelLogin) new VolleyResponseParser(home).parseLoginResponse(
                AppHost.call((rest, cb) -> rest.performLogin(email, password, cb)));
    }
}
