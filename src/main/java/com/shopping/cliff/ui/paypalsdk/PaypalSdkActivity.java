/*
 * Takes a cart and order details handed over in the launching intent, starts the PayPal service
 * and at once opens the PayPal payment screen for the cart's base grand total in its base
 * currency. The result comes back through onActivityResult under PAYPAL_REQUEST_CODE. A confirmed
 * payment is logged and parsed, and then the presenter is asked for the payer id using the token
 * from the intent. A cancelled payment closes this screen. The presenter calls
 * passDataToOrderConfirmationActivity to open order confirmation, and the service started in init
 * is stopped in onDestroy.
 */
package com.shopping.cliff.ui.paypalsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.ui.base.BaseActivity;
import com.shopping.cliff.ui.checkout.CheckoutActivity;
import com.shopping.cliff.ui.successfulorderconfirmation.OrderConfirmationActivity;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyResponseParser;

import java.math.BigDecimal;

import org.json.JSONException;

public class PaypalSdkActivity extends BaseActivity<PaypalSdkContract.PaypalSdkPresenter>
        implements PaypalSdkContract.PaypalSdkView {
    /**
     * Request code that onActivityResult matches to pick out results coming back from the PayPal
     * payment screen.
     */
    public static final int PAYPAL_REQUEST_CODE = 612;
    Activity mActivity;
    ModelOrderSuccess modelOrderSuccess;
    ModelCart modelCart;
    String method;
    /**
     * Filled from the intent's "token" extra in init and passed to the presenter's getPayerId once
     * a payment is confirmed.
     */
    String token = "";

    @Override
    protected int getResourceId() {
        return R.layout.activity_paypal_sdk;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new PaypalSdkPresenter());
        mActivity = this;
        // The service and the payment screen are both given CheckoutActivity.config, so they share
        // one PayPal configuration.
        startPaypalService();

        modelCart = new ModelCart();
        modelOrderSuccess = new ModelOrderSuccess();
        // The empty objects created just above are replaced by the intent extras, so a missing
        // extra leaves the field null.
        modelOrderSuccess = (ModelOrderSuccess) getIntent().getSerializableExtra("modelOrderSuccess");
        modelCart = (ModelCart) getIntent().getSerializableExtra("modelCart");
        method = getIntent().getStringExtra("method");

        token = getIntent().getStringExtra("token");

        // Payment starts straight from init, so the PayPal screen opens as soon as this activity
        // does.
        makePayment();
    }

    @Override
    public void makePayment() {
        BigDecimal price;
        try {
            // The total must be a plain number: "125.50" parses to 125.50, while "$125.50" throws,
            // shows an error dialog and launches nothing.
            price = new BigDecimal(modelCart.getBaseGrandTotal());
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            DialogUtils.showErrorDialog(mActivity, getString(R.string.alert), "Something went wrong");
            return;
        }
        //Creating a PayPal payment
        PayPalPayment payment = new PayPalPayment(price, modelCart.getBaseCurrencyCode(), "Order Total:", PayPalPayment.PAYMENT_INTENT_ORDER);

        // If the SDK reports the payment as not processable, no payment screen is started and only
        // the error dialog appears.
        if (payment.isProcessable()) {
            //Creating paypal payment intent
            Intent intent = new Intent(PaypalSdkActivity.this, PaymentActivity.class);

            //Putting paypal configuration and payment on the intent
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, CheckoutActivity.config);
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);

            //Starting the paypal payment activity for a result
            startActivityForResult(intent, PAYPAL_REQUEST_CODE);
        } else {
            DialogUtils.showErrorDialog(mActivity, getString(R.string.alert), "Something went wrong");
        }
    }

    private void startPaypalService() {
        Intent intent = new Intent(this, PayPalService.class);

        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, CheckoutActivity.config);

        //Starting paypal service
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service that startPaypalService started in init.
        stopService(new Intent(mActivity, PayPalService.class));
        super.onDestroy();
    }

    @Override
    public void passDataToOrderConfirmationActivity(ModelOrderSuccess modelOrderSuccess) {
        Intent intent = new Intent(mActivity, OrderConfirmationActivity.class);
        // These extra keys carry the order identifiers from the presenter's saveOrder result to
        // the confirmation screen.
        intent.putExtra("last_success_quote_id", modelOrderSuccess.getLastSuccessQuoteId());
        intent.putExtra("last_quote_id", modelOrderSuccess.getLastQuoteId());
        intent.putExtra("last_order_id", modelOrderSuccess.getLastOrderId());
        intent.putExtra("last_recurring_profile_ids", modelOrderSuccess.getLastRecurringProfileId());

        // The confirmation shows getGrandTotal, whereas the amount charged was built from
        // getBaseGrandTotal.
        intent.putExtra("total_amount", modelCart.getGrandTotal());
        startActivity(intent);
        // Finishing here keeps Back from returning the user to this payment step.
        finish();
        ActivityUtils.activitySlideInRightAnimation(mActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results carrying any other request code are ignored here beyond the super call.
        if (requestCode == PAYPAL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // If the confirmation extra is missing, nothing happens and the screen stays
                    // open.
                    PaymentConfirmation configuration = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                    if (configuration != null) {
                        try {
                            Utils.showLog(configuration.toJSONObject().toString());
                            String json = configuration.toJSONObject().toString(4);
                            Utils.showLog(json);
                            // The parser's result is not kept; the next step uses only the intent
                            // token.
                            new VolleyResponseParser(mActivity).parsePayPalPaymentResponse(json);
                            getPresenter().getPayerId(token);
                        } catch (JSONException e) {
                            Utils.showLog(e.toString());
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled payment closes this screen and returns to the previous one.
                mActivity.finish();
                Utils.showLog("Payment cancelled");
            } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
                // Invalid payment or configuration extras are only logged, and the screen stays
                // open.
                Utils.showLog("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        }
    }
}
