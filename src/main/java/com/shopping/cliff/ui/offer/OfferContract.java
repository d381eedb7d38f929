/*
 * Splits the offer screen into a presenter that reads the target URL from fragment arguments and a
 * view that loads it, alerts on error, or opens the dashboard.
 */
package com.shopping.cliff.ui.offer;

import android.content.Context;
import android.os.Bundle;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface OfferContract {
    interface OfferPresenter extends BaseContract<OfferView> {
        void getUrlFromBundle(Bundle bundle);
    }

    interface OfferView extends BaseView {
        void startDashboardFragment();

        void loadValidURL(String url);

        void showAlertDialog(Context context, String error);
    }
}
