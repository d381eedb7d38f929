/*
 * Pairs the dashboard screen's callbacks with the presenter calls that drive them, linked through
 * BaseContract.
 */
package com.shopping.cliff.ui.dashboard;

import com.shopping.cliff.pojo.ModelDashboard;
import com.shopping.cliff.pojo.ModelProducts;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface DashboardContract {

    /**
     * Callbacks the presenter makes on the screen: show the loaded dashboard, toggle the progress
     * bar and scrolling, and fill the recently viewed list.
     */
    interface DashboardView extends BaseView {
        void setupDashboard(ModelDashboard dashboard);

        void startProgressbar();

        void stopProgressbar();

        void startScrolling();

        void stopScrolling();

        void setupRecentViewedLayout(ArrayList<ModelProducts> recentViewProducts);
    }

    /**
     * In the presenter in this package, checkChangedFormKey calls getDashboard after a successful
     * check.
     */
    interface DashboardPresenter extends BaseContract<DashboardView> {
        void getDashboard();

        void checkChangedFormKey();

        void fetchAllRecentViewedProducts();

        /**
         * Turns a stored timestamp string into the text shown for when a product was viewed.
         */
        String getViewedDate(String timeStamp);
    }
}
