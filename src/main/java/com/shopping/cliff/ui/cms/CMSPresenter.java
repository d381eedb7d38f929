/*
 * Presenter for the content page; it adds no behaviour beyond its base class.
 */
package com.shopping.cliff.ui.cms;

import com.shopping.cliff.ui.base.BasePresenter;

public class CMSPresenter extends BasePresenter<CMSContract.CMSView> implements CMSContract.CMSPresenter {

}
