/*
 * Presenter for order tracking with no behaviour beyond BasePresenter.
 */
package com.shopping.cliff.ui.trackorder;

import com.shopping.cliff.ui.base.BasePresenter;

public class TrackOrderPresenter extends BasePresenter<TrackOrderContract.TrackOrderView> implements TrackOrderContract.TrackOrderPresenter {

}
