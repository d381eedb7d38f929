/*
 * Reads the privacy value straight from preference storage for PolicyFragment, which renders it as
 * HTML when it is non-empty.
 */
package com.shopping.cliff.ui.policy;

import com.shopping.cliff.ui.base.BasePresenter;

public class PolicyPresenter extends BasePresenter<PolicyContract.PolicyView>
        implements PolicyContract.PolicyPresenter {

    @Override
    public String getPrivacyUrl() {
        return getPreference().getPrivacyUrl();
    }
}
