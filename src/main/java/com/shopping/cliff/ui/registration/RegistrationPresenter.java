/*
 * Runs user sign-up for the registration screen. It hides the keyboard, shows a progress dialog,
 * sends the form fields through a network call and routes the parsed reply back to the view. A
 * ModelLogin reply goes to the view's success handler. A false Boolean shows the
 * extension-disabled notice, and a null reply or a network failure shows an error message. Each
 * step first checks that a view is still attached, because the reply can arrive after the screen
 * is gone.
 */
package com.shopping.cliff.ui.registration;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelLogin;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class RegistrationPresenter extends BasePresenter<RegistrationContract.RegistrationView> implements RegistrationContract.RegistrationPresenter {

    @Override
    public void performUserRegistration(String username, String emailId, String password, String mobile, String referralCode, boolean addToNewsletter) {
        // With no view attached there is no context to cast and no dialog to show, so the request
        // is never sent.
        if (getView() == null) {
            return;
        }

        // The cast requires the presenter's context to be an Activity.
        Functions.hideKeyboard((Activity) getContext());
        getView().showProgressDialog(getContext().getString(R.string.processing),false);
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.performUserRegistration(username, emailId, password, mobile, referralCode, addToNewsletter, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();
                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                // The parser can return a ModelLogin, a Boolean or null, and each branch below
                // handles one of these.
                Object object = volleyResponseParser.parseLoginResponse(result);
                if (object instanceof ModelLogin) {
                    getView().onRegistrationSuccess((ModelLogin) object);
                } else if (object instanceof Boolean) {
                    if (!((Boolean) object)) {
                        Functions.showExtensionDisabled((Activity) getContext());
                    }
                } else if (object == null) {
                    // A null error is passed on so the helper still shows a message when the reply
                    // could not be parsed.
                    VolleyErrorHelper.getMessage((Activity) getContext(),null);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }

                getView().hideLoadingDialog();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
