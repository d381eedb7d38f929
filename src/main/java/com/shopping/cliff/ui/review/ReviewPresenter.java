/*
 * Presenter for the review screen, adding nothing to BasePresenter.
 */
package com.shopping.cliff.ui.review;

import com.shopping.cliff.ui.base.BasePresenter;

public class ReviewPresenter extends BasePresenter<ReviewContract.ReviewView> implements ReviewContract.ReviewPresenter {

}
