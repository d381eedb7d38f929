/*
 * Pairs an empty view and presenter interface for the order-tracking screen, adding nothing beyond
 * the base types.
 */
package com.shopping.cliff.ui.trackorder;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface TrackOrderContract {
    interface TrackOrderView extends BaseView {
    }

    interface TrackOrderPresenter extends BaseContract<TrackOrderView> {
    }
}
