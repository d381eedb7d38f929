package com.shopping.cliff.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.shopping.cliff.AppHost;
import com.shopping.cliff.R;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    public void emailLoginSavesTheSessionAndAddressAndOpensHome() throws Exception {
        final LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.activity_login_et_email_id)).setText("ann@example.test");
        ((EditText) login.findViewById(R.id.activity_login_et_password)).setText("Secret123");
        login.findViewById(R.id.activity_login_btn_login).performClick();
        AppHost.runUntil("home to be started", () -> shadowOf(login).peekNextStartedActivity() != null, 20000);
        Activity next = AppHost.follow(login);
        assertTrue(next instanceof HomeActivity);
        UserPreferences prefs = new UserPreferences(login);
        assertTrue(prefs.isLoggedIn());
        assertEquals("ann@example.test", prefs.getEmailId());
        assertTrue(prefs.getBillingAddress().contains("\"customer_id\""));
    }
}
