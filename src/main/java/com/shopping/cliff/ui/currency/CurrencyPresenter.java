/*
 * Sends the chosen currency code to the server and tells the view when the change is accepted.
 * updateCurrency issues a setCurrency request. On success the response is parsed into a status: a
 * true status calls onCurrencySelectionSuccess, and a false one shows the server's message or a
 * fallback error. On failure it hides the loading dialog and shows the error. Both callbacks stop
 * early if the view has gone.
 */
package com.shopping.cliff.ui.currency;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class CurrencyPresenter extends BasePresenter<CurrencyContract.CurrencyView> implements CurrencyContract.CurrencyPresenter {
    @Override
    public void updateCurrency(ModelAllowedCurrency modelAllowedCurrency) {
        new VolleyRestCall(getContext()).setCurrency(modelAllowedCurrency.getCurrencyCode(), new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the view has detached; without this check the
                // getView() calls below would hit null.
                if (getView() == null) return;
                Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(response);
                // A parse result that is not a ModelStatus falls through with no message to the
                // user.
                if (object instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) object;
                    if (status.isStatus()) {
                        getView().onCurrencySelectionSuccess(modelAllowedCurrency);
                    } else if (!status.getMessage().isEmpty()) {
                        DialogUtils.showErrorDialog((Activity) getContext(), getContext().getString(R.string.alert), status.getMessage());
                    } else {
                        // With no server message and no Volley error, the helper is given null in
                        // place of an error.
                        VolleyErrorHelper.getMessage((Activity) getContext(), null);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                getView().hideLoadingDialog();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
