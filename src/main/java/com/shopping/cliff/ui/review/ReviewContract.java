/*
 * Declares the review screen's view and presenter types, which add nothing to their base types.
 */
package com.shopping.cliff.ui.review;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface ReviewContract {
    interface ReviewView extends BaseView {

    }

    interface ReviewPresenter extends BaseContract<ReviewView> {

    }
}
