/*
 * Routes the offer screen from its arguments. Missing or empty arguments, or no
 * "notify_content_url" key, open the dashboard. A URL that matches OfferFragment.URL_PATTERN is
 * loaded, and anything else becomes an alert showing the URL followed by the valid_url string.
 */
package com.shopping.cliff.ui.offer;

import android.os.Bundle;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BasePresenter;

public class OfferPresenter extends BasePresenter<OfferContract.OfferView> implements OfferContract.OfferPresenter {

    @Override
    public void getUrlFromBundle(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) {
            getView().startDashboardFragment();
        } else {
            if (bundle.containsKey("notify_content_url")) {
                String url = bundle.getString("notify_content_url");
                if (url == null || url.isEmpty() || !url.matches(OfferFragment.URL_PATTERN)) {
                    url = url + " " + getContext().getString(R.string.valid_url);
                    getView().showAlertDialog(getContext(), url);
                } else {
                    getView().loadValidURL(url);
                }

            } else {
                getView().startDashboardFragment();
            }
        }
    }
}
