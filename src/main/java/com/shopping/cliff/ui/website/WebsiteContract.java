/*
 * Pairs the presenter call that records a chosen website with the view callback that reports the
 * change succeeded.
 */
package com.shopping.cliff.ui.website;

import com.shopping.cliff.pojo.ModelWebsite;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface WebsiteContract {
    interface WebsitePresenter extends BaseContract<WebsiteView> {
        void updateWebsite(ModelWebsite modelWebsite);
    }

    interface WebsiteView extends BaseView {
        void onWebsiteSelectionSuccess(ModelWebsite modelWebsite);
    }
}
