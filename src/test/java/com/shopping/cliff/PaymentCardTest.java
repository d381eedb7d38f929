/*
 * Builds a saved-card payment method by parsing a store-style JSON list with VolleyResponseParser,
 * opens PaymentCardActivity with it, and submits the card form three times: empty, with a bad card
 * number, and valid. The first two submits must each show their toast, and the last must finish
 * the activity with RESULT_OK and the entered details as a JSON string under payment_data. The
 * store server and session are started before and ended after the test.
 */
package com.shopping.cliff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.ui.paymentcard.PaymentCardActivity;
import com.shopping.cliff.volley.VolleyResponseParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentCardTest {

    private StoreServer store;

    @Before
    public void setUp() throws Exception {
        store = AppHost.startStore();
        ShopSession.boot();
    }

    @After
    public void tearDown() {
        ShopSession.done();
        store.stop();
    }

    @Test
    public void cardEntryChecksTheCardAndReturnsItsDetails() throws Exception {
        // a store's saved-card method, as the payment-method list describes it
        ModelPaymentMethod ccsave = new VolleyResponseParser(RuntimeEnvironment.getApplication()).parsePaymentMethod(
                "[{\"code\":\"ccsave\",\"title\":\"Pay by Debit/Credit (card)\",\"html\":{\"creditcard_form\":"
                        + "{\"Credit Card Type\":[{\"value\":\"VI\",\"label\":\"Visa\"}],\"ccv\":\"1\"}}}]").get(0);
        PaymentCardActivity card = AppHost.launch(PaymentCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentCardActivity.class).putExtra("payment_data", ccsave));

        ShopSession.click(card.findViewById(R.id.btnSubmit));
        assertEquals(card.getString(R.string.required_card_name), ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.payment_method_card_name_et)).setText("Ann Lee");
        ((EditText) card.findViewById(R.id.payment_method_card_numEt)).setText("4111111111111112");
        ((EditText) card.findViewById(R.id.payment_method_card_cvnEt)).setText("123");
        ((Spinner) card.findViewById(R.id.payment_method_card_yearTv)).setSelection(1);
        ShopSession.click(card.findViewById(R.id.btnSubmit));
        assertEquals(card.getString(R.string.card_number_not_valid), ShadowToast.getTextOfLatestToast());

        ((EditText) card.findViewById(R.id.payment_method_card_numEt)).setText("4111111111111111");
        ShopSession.click(card.findViewById(R.id.btnSubmit));
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        JSONObject sent = new JSONObject(shadowOf(card).getResultIntent().getStringExtra("payment_data"));
        assertEquals("ccsave", sent.getString("method"));
        assertEquals("4111111111111111", sent.getString("cc_number"));
        assertEquals("VI", sent.getString("cc_type"));
        assertEquals("123", sent.getString("cc_cid"));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), sent.getString("cc_exp_year"));
    }
}
