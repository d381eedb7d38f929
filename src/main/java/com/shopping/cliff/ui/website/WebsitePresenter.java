/*
 * Asks the server to make a website's default store current. When the status confirms it, the
 * presenter tells the view, which restarts the app. Otherwise it shows the server's message in a
 * dialog, or hands VolleyErrorHelper a null error when that message is empty. Responses that
 * arrive after the view has detached are dropped.
 */
package com.shopping.cliff.ui.website;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class WebsitePresenter extends BasePresenter<WebsiteContract.WebsiteView> implements WebsiteContract.WebsitePresenter {
    @Override
    public void updateWebsite(ModelWebsite modelWebsite) {
        new VolleyRestCall(getContext()).setCurrentStoreAndWebsite(modelWebsite.getDefaultStoreId(), new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The request can finish after the screen is gone, and returning here keeps
                // callbacks off a detached view.
                if (getView() == null) return;
                Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(result);
                // A parsed result that is not a ModelStatus produces no callback and no dialog.
                if (object instanceof ModelStatus) {
                    ModelStatus status = (ModelStatus) object;
                    if (status.isStatus()) {
                        getView().onWebsiteSelectionSuccess(modelWebsite);
                    } else {
                        // With an empty server message, a null error goes to VolleyErrorHelper in
                        // place of a message.
                        if (!status.getMessage().isEmpty())
                            DialogUtils.showErrorDialog((Activity) getContext(), getContext().getString(R.string.alert), status.getMessage());
                        else VolleyErrorHelper.getMessage((Activity) getContext(), null);
                    }
                }

            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) return;
                // Hides the loading dialog before the error for the failed request is shown.
                getView().hideLoadingDialog();
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }

}
