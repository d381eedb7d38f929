/*
 * Declares the policy screen's contract: a view needing nothing beyond BaseView, and a presenter
 * returning the stored privacy value.
 */
package com.shopping.cliff.ui.policy;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface PolicyContract {
    interface PolicyView extends BaseView {
    }

    interface PolicyPresenter extends BaseContract<PolicyView> {
        String getPrivacyUrl();
    }
}
