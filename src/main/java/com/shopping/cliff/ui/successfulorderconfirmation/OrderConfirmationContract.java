/*
 * Declares the view and presenter interfaces for the order confirmation screen, so the activity
 * and presenter talk only through these two methods.
 */
package com.shopping.cliff.ui.successfulorderconfirmation;

import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface OrderConfirmationContract {

    interface OrderConfirmView extends BaseView {

        void setupOrderConfirmationDetail(ModelStatus orderConfirmation);
    }

    interface OrderConfirmPresenter extends BaseContract<OrderConfirmView> {

        /**
         * The view calls this once the ids and payment status are known.
         */
        void performOrderSuccessCall(String last_success_quote_id, String last_quote_id, String last_order_id, String last_recurring_profile_ids, String paymentStatus);
    }
}
