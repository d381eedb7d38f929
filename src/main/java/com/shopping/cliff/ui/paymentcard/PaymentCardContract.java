/*
 * Declares the view and presenter roles for the card screen. The view adds nothing to BaseView,
 * and the presenter's one method turns the entered card fields into a JSON string.
 */
package com.shopping.cliff.ui.paymentcard;

import com.shopping.cliff.pojo.ModelPaymentMethod;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface PaymentCardContract {


    interface PaymentCardView extends BaseView {

    }

    interface PaymentCardPresenter extends BaseContract<PaymentCardView> {

        /**
         * cardTypePosition is an index into the method's card list, not the card's value.
         */
        String createJSONForSavePaymentMethod(ModelPaymentMethod selectedPaymentMethod,
                                              String card_month, String card_year, String card_number,
                                              String card_name, String card_cvn, int cardTypePosition);

    }
}
