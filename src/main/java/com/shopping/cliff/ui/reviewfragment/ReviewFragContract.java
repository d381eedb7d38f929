/*
 * Pairs the review list view, which receives parsed pages plus loading and availability flags,
 * with a presenter that fetches one page of reviews per call.
 */
package com.shopping.cliff.ui.reviewfragment;

import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface ReviewFragContract {

    interface ReviewFragView extends BaseView {

        void setupReviewList(ModelReview modelReview);

        void setDataAvailable(boolean isDataAvailble);

        void notifyItemInserted(int index);

        void setIsLoading(boolean isloading);

        boolean getDataAvailable();
    }

    interface ReviewFragPresenter extends BaseContract<ReviewFragView> {

        /**
         * The offset is a page value sent as a string, and "1" marks the first page.
         */
        void getReviews(String productId, int limit, String offset, String sortType);
    }
}
