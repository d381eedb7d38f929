/*
 * Ties the forgot-password screens to their presenter: the presenter exposes a single reset
 * request taking an email, and the view adds nothing to BaseView.
 */
package com.shopping.cliff.ui.forgotpassword;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

/**
 * Contract between view and presenter.
 */
public interface ForgotPasswordContarct {

    interface ForgotPasswordPresenter extends BaseContract<ForgotPasswordView> {
        void requestForPasswordReset(String email);
    }

    interface ForgotPasswordView extends BaseView {
    }
}
