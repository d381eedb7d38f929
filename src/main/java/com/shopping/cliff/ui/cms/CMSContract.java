/*
 * Pairs the content page view with its presenter; neither adds members to its base type.
 */
package com.shopping.cliff.ui.cms;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface CMSContract {
    interface CMSView extends BaseView {
    }

    interface CMSPresenter extends BaseContract<CMSView> {
    }
}
