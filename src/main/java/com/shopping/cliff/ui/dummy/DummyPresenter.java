/*
 * Presenter for the notification screen, adding nothing beyond the base presenter.
 */
package com.shopping.cliff.ui.dummy;

import com.shopping.cliff.ui.base.BasePresenter;

public class DummyPresenter extends BasePresenter<DummyContract.DummyView> implements DummyContract.DummyPresenter {
}
