/*
 * Declares the two roles for changing currency: the presenter accepts a chosen currency through
 * updateCurrency and reports success back through onCurrencySelectionSuccess.
 */
package com.shopping.cliff.ui.currency;

import com.shopping.cliff.pojo.ModelAllowedCurrency;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface CurrencyContract {
    interface CurrencyView extends BaseView {
        void onCurrencySelectionSuccess(ModelAllowedCurrency currency);
    }

    interface CurrencyPresenter extends BaseContract<CurrencyView> {
        void updateCurrency(ModelAllowedCurrency currency);
    }
}
