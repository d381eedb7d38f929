/*
 * Pairs the PayPal payment screen with its presenter. The view launches payment and opens order
 * confirmation, while the presenter strips currency signs, reads payment method names, saves
 * orders and looks up payer ids.
 */
package com.shopping.cliff.ui.paypalsdk;

import com.shopping.cliff.pojo.ModelCart;
import com.shopping.cliff.pojo.ModelOrderSuccess;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface PaypalSdkContract {

    interface PaypalSdkView extends BaseView {
        void makePayment();

        void passDataToOrderConfirmationActivity(ModelOrderSuccess modelOrderSuccess);
    }

    interface PaypalSdkPresenter extends BaseContract<PaypalSdkView> {
        String getPrice(String grandTotal);

        String getPaymentMethod(String method);

        void saveOrder(String requestJson, ModelCart modelCart);

        void getPayerId(String token);
    }
}
