/*
 * Presenter for the delivery-date screen, adding nothing beyond the base presenter.
 */
package com.shopping.cliff.ui.deliverydate;

import com.shopping.cliff.ui.base.BasePresenter;

class DeliveryDatePresenter extends BasePresenter<DeliveryDateContract.DeliveryDateView> implements DeliveryDateContract.DeliveryDatePresenter {
}
