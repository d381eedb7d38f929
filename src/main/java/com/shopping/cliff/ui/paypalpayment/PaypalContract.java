/*
 * Pairs the payment screen with its presenter: the presenter sets a cookie for a URL, and the view
 * exits with an intent.
 */
package com.shopping.cliff.ui.paypalpayment;

import android.content.Intent;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface PaypalContract {
    interface PaypalPresenter extends BaseContract<PaypalView> {
        void cookieInitialization(String url);
    }

    interface PaypalView extends BaseView {
        void leavePaymentScreen(Intent intent);
    }
}
