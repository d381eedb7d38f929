/*
 * Turns the entered card fields into the JSON string that the card activity returns. Card fields
 * are written only for the "ccsave" payment code. Every object also gets a "method" entry holding
 * the payment code.
 */
package com.shopping.cliff.ui.paymentcard;

import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.ui.base.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCardPresenter
        extends BasePresenter<PaymentCardContract.PaymentCardView>
        implements PaymentCardContract.PaymentCardPresenter {
    @Override
    public String createJSONForSavePaymentMethod(ModelPaymentMethod selectedPaymentMethod,
                                                 String card_month, String card_year,
                                                 String card_number, String card_name,
                                                 String card_cvn, int cardTypePosition) {
        JSONObject object = new JSONObject();
        try {
            // Any other code yields just {"method": code} and ignores the card arguments.
            if (selectedPaymentMethod.getPaymentCode()
                    .equals("ccsave")) {
                object.put("cc_exp_month", card_month);
                object.put("cc_exp_year", card_year);
                object.put("cc_number", card_number);
                object.put("cc_owner", card_name);
                object.put("cc_cid", card_cvn);
                // An out-of-range position or a missing card list stores an empty cc_type instead
                // of abandoning the rest of the object.
                try {
                    object.put("cc_type",
                            selectedPaymentMethod.getPaymentCards().get(cardTypePosition).getValue());
                } catch (Exception e) {
                    object.put("cc_type",
                            "");
                    e.printStackTrace();
                }
            }
            // If a JSONException occurred earlier, the object returned holds only the entries put
            // before it.
            object.put("method",
                    selectedPaymentMethod.getPaymentCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
