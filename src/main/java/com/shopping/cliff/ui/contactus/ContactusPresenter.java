/*
 * Sends the contact form to the server and routes the reply back to the screen. A success status
 * goes to the view's success dialog. Error statuses, unparsed replies and network failures each go
 * to a separate error helper.
 */
package com.shopping.cliff.ui.contactus;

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

public class ContactusPresenter extends BasePresenter<ContactusContract.ContactusView> implements ContactusContract.ContactusPresenter {

    @Override
    public void contactUs(String fullName, String emailId, String telephone, String comment) {
        // Without an attached view there is nothing to report to, so no request is made. The
        // callbacks repeat this check because the view can go away while the request runs.
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        VolleyRestCall volleyRestCall = new VolleyRestCall(getContext());
        volleyRestCall.contactUs(fullName, emailId, telephone, comment, new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) return;
                VolleyResponseParser volleyResponseParser = new VolleyResponseParser(getContext());
                Object o = volleyResponseParser.parseSuccessStatusResponse(response);
                // The parser may return something other than a ModelStatus; any such object is
                // passed to the shared failure handler.
                if (o instanceof ModelStatus) {
                    ModelStatus modelStatus = (ModelStatus) o;
                    if (modelStatus.isStatus()) {
                        getView().showSuccessDialog(modelStatus.getMessage());
                    } else {
                        // The presenter's context is cast to an Activity here and below because
                        // the dialog and error helpers take one.
                        Activity activity = (Activity) getContext();
                        DialogUtils.showSimpleDialog(activity, getContext().getString(R.string.alert), modelStatus.getMessage(), "error");
                    }

                } else {
                    Utils.handleFailureResponse((Activity) getContext(), o);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
