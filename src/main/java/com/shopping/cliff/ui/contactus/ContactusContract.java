/*
 * Pairs the contact screen's view and presenter: the presenter sends the four form values, and the
 * view shows the success message.
 */
package com.shopping.cliff.ui.contactus;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface ContactusContract {

    interface ContactusPresenter extends BaseContract<ContactusView>{

        void contactUs(String fullName, String emailId, String telephone, String comment);
    }

    interface ContactusView extends BaseView {

        void showSuccessDialog(String message);
    }
}
