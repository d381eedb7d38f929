/*
 * Sends a password-reset request for an email address and reports the outcome through dialogs. A
 * processing dialog is shown first. On success the response is parsed: a true ModelStatus hides
 * the dialog and shows a message that finishes the activity, while a false one shows an alert.
 * Other parse results and network errors go to shared helpers, and each step returns early if the
 * view is gone.
 */
package com.shopping.cliff.ui.forgotpassword;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

/**
 * Implementation of  {@link ForgotPasswordContarct.ForgotPasswordPresenter}
 */
public class ForgotPasswordPresenter extends BasePresenter<ForgotPasswordContarct.ForgotPasswordView>
        implements ForgotPasswordContarct.ForgotPasswordPresenter {

    public ForgotPasswordPresenter() {
    }

    @Override
    public void requestForPasswordReset(String emailTo) {
        if (getView() == null)
            return;

        // getContext() is cast to Activity for the dialogs below, so this presenter must be
        // attached with an Activity context.
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).forgotPassword(emailTo, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null)
                    return;

                Object result = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(response);
                // A ModelStatus carries the server's success flag and message, and any other
                // result is passed to the generic failure handler.
                if (result instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) result;

                    if (status.isStatus()) {
                        getView().hideLoadingDialog();
                        DialogUtils.showDialogToFinishActivity((Activity) getContext(), status.getMessage());
                    } else {
                        DialogUtils.showSimpleDialog((Activity) getContext(), getContext().getString(R.string.alert), status.getMessage(), "error");
                    }
                } else {
                    Utils.handleFailureResponse((Activity) getContext(), result);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null)
                    return;
                // The Volley error is handed to VolleyErrorHelper together with the activity.
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
