/*
 * Empty view and presenter interfaces tying the delivery-date screen to the shared base types.
 */
package com.shopping.cliff.ui.deliverydate;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

interface DeliveryDateContract {
  interface DeliveryDateView extends BaseView {
  }

  interface DeliveryDatePresenter extends BaseContract<DeliveryDateView> {
  }
}
