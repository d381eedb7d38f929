/*
 * Sends the order success call for the confirmation screen and passes a good reply back to its
 * view. It shows a progress dialog, calls VolleyRestCall with the ids and payment status, and
 * handles the result in a callback. On success, the reply is parsed into a ModelStatus, and the
 * view is updated only when that status is true. Each step checks that the view is still attached
 * before using it.
 */
package com.shopping.cliff.ui.successfulorderconfirmation;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class OrderConfirmationPresenter extends BasePresenter<OrderConfirmationContract.OrderConfirmView> implements OrderConfirmationContract.OrderConfirmPresenter {

    @Override
    public void performOrderSuccessCall(String last_success_quote_id, String last_quote_id, String last_order_id, String last_recurring_profile_ids, String payment_status) {
        // Returns at once with no view, so no dialog is shown and no request is sent.
        if (getView() == null) return;
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).performSuccessCall(last_success_quote_id, last_quote_id,
                last_order_id, last_recurring_profile_ids, payment_status, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The view may have gone away while the request ran, so it is checked
                        // again before use.
                        if (getView() == null)
                            return;
                        getView().hideLoadingDialog();
                        VolleyResponseParser parser = new VolleyResponseParser(getContext());
                        Object o = parser.parseOrderConfirmationSuccessResponse(result);
                        // A reply that does not parse to a ModelStatus, or one whose status is
                        // false, just leaves the dialog hidden and the screen as init() set it.
                        if (o instanceof ModelStatus) {
                            ModelStatus m = (ModelStatus) o;
                            if (m.isStatus()) {
                                getView().setupOrderConfirmationDetail(m);
                            } else {
                                getView().hideLoadingDialog();
                            }
                        } else {
                            getView().hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        if (getView() == null)
                            return;
                        // Errors go to VolleyErrorHelper with the context cast to Activity, so the
                        // presenter's context must be an Activity.
                        VolleyErrorHelper.getMessage((Activity) getContext(), error);
                    }
                });
    }

}
