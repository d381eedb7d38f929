/*
 * Walks through the forgot-password screen opened from the login screen. Empty and malformed
 * emails get field errors with no dialog, while a well-formed one gets a confirmation dialog whose
 * okay button closes the screen.
 */
package com.shopping.cliff;

import static com.shopping.cliff.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.shopping.cliff.ui.forgotpassword.ForgotPasswordActivity;
import com.shopping.cliff.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import storeserver.StoreServer;

/** Forgot password, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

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
    public void resetRequestIsConfirmedAndOkClosesTheScreen() throws Exception {
        // The login screen is launched with an empty intent, so it is the forgot button's own
        // navigation that opens the screen under test.
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.activity_login_btn_forgot_password));
        Activity forgot = AppHost.follow(login);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        View root = forgot.getWindow().getDecorView();
        View submit = forgot.findViewById(R.id.forgot_password_btn_submit);
        // The latest dialog is captured before any submit, so the check after the invalid submits
        // proves neither of them opened a new dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();

        click(submit);
        assertEquals(forgot.getString(R.string.registered_email_address), AccountSteps.error(root, R.id.forgot_password_et_email));
        // A non-empty but malformed address switches the field error from registered_email_address
        // to correct_email_address.
        AccountSteps.type(root, R.id.forgot_password_et_email, "ann@example");
        click(submit);
        assertEquals(forgot.getString(R.string.correct_email_address), AccountSteps.error(root, R.id.forgot_password_et_email));
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());

        AccountSteps.type(root, R.id.forgot_password_et_email, "ann@example.test");
        AlertDialog dialog = AccountSteps.clickForDialog(submit);
        assertTrue(AccountSteps.message(dialog).contains("ann@example.test you will receive an email"));
        // The screen stays open while the confirmation is showing, and the dialog's single okay
        // button then finishes it.
        assertFalse(forgot.isFinishing());
        click(dialog.findViewById(R.id.dBtnSingleOkay));
        assertTrue(forgot.isFinishing());
    }
}
