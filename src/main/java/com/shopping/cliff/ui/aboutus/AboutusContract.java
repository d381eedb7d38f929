/*
 * Pairs the about-us presenter, which takes the store details, with the view it drives, which
 * receives the page string to show.
 */
package com.shopping.cliff.ui.aboutus;

import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface AboutusContract {
    interface AboutusPresenter extends BaseContract<AboutusView> {
        void getAboutusUrl(ModelStoreDetails modelStoreDetails);
    }

    interface AboutusView extends BaseView {
        void startWebView(String url);
    }
}
