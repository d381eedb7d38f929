/*
 * Supplies string helpers and network calls for the PayPal screen. getPrice and getPaymentMethod
 * only transform strings. saveOrder and getPayerId send requests through VolleyRestCall and handle
 * the replies in callbacks, which return early if the view has gone. A successful save hands a
 * ModelOrderSuccess back to the view's passDataToOrderConfirmationActivity, and any other saved
 * result shows an error dialog.
 */
package com.shopping.cliff.ui.paypalsdk;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalSdkPresenter extends BasePresenter<PaypalSdkContract.PaypalSdkView>
        implements PaypalSdkContract.PaypalSdkPresenter {

    @Override
    public String getPrice(String grandTotal) {
        // Removes every occurrence of the stored currency sign, for example with sign "$",
        // "$49.99" becomes "49.99".
        if (grandTotal.contains(getPreference().getCurrencySign()))
            grandTotal = grandTotal.replace(getPreference().getCurrencySign(), "");
        return grandTotal;
    }

    @Override
    public String getPaymentMethod(String method) {
        try {
            JSONObject jsonObject = new JSONObject(method);
            // For {"method":"paypal_express"} this returns "paypal_express"; malformed JSON or a
            // missing key falls through to an empty string.
            return jsonObject.getString("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void saveOrder(String requestJson, final ModelCart modelCart) {
        // With no view attached, no request is sent at all.
        if (getView() == null)
            return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).saveOrder(requestJson, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // The view may have detached while the request was in flight.
                if (getView() == null)
                    return;
                getView().hideLoadingDialog();
                Object model = new VolleyResponseParser(getContext()).parseOrderSuccessResponse(response);
                // A parsed result that is not a ModelOrderSuccess is dropped silently, after the
                // progress dialog has already been hidden.
                if (model instanceof ModelOrderSuccess) {
                    ModelOrderSuccess modelOrderSuccess = (ModelOrderSuccess) model;

                    // A false status shows the server's own title and message instead of moving
                    // on.
                    if (modelOrderSuccess.isStatus()) {
                        getView().passDataToOrderConfirmationActivity(modelOrderSuccess);
                    } else
                        DialogUtils.showErrorDialog((Activity) getContext(), modelOrderSuccess.getStatusTitle(), modelOrderSuccess.getMsg());
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                // The context is cast to Activity, so the presenter must be attached to one for
                // error display.
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

    @Override
    public void getPayerId(final String token) {
        // Unlike saveOrder, this request is sent even if no view is attached; only the reply
        // checks the view.
        new VolleyRestCall(getContext()).getPayerId(token, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // If the reply's token differs from the requested one, ignoring case, the
                    // lookup repeats with the new token; a matching token ends the chain.
                    if (!jsonObject.get("token").toString().equalsIgnoreCase(token)) {
                        getPayerId(jsonObject.get("token").toString());
                    }
                    Utils.showLog(jsonObject.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
