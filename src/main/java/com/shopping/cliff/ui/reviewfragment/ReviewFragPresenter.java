/*
 * Fetches one page of product reviews over Volley and hands the result to the view. Each callback
 * first checks that a view is still attached and returns early if not, then clears the view's
 * loading flag so the fragment can request another page. A parsed ModelReview updates the
 * availability flag, appends to the list and refreshes the host activity's review summary. Any
 * other parse result, or a network error, goes to the shared failure handlers.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelReview;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.ui.review.ReviewActivity;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

public class ReviewFragPresenter extends BasePresenter<ReviewFragContract.ReviewFragView> implements ReviewFragContract.ReviewFragPresenter {

    @Override
    public void getReviews(String productId, int limit, String offset, String sortType) {
        if (getView() == null) {
            return;
        }

        // only for 1st page
        if (offset.equals("1")) {
            // The blocking dialog appears only for the first page; later pages rely on the
            // fragment's footer row.
            getView().showProgressDialog(getContext().getString(R.string.loading), false);
        }

        new VolleyRestCall(getContext()).getProductReviews(productId, limit, offset, sortType, new VolleyCallback() {

            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }

                getView().setIsLoading(false);

                VolleyResponseParser parser = new VolleyResponseParser(getContext());
                Object responseObj = parser.parseReviews(response);
                if (responseObj instanceof ModelReview) {
                    ModelReview review = (ModelReview) responseObj;
                    getView().setDataAvailable(review.isDataAvailable());
                    getView().setupReviewList(review);
                    ((ReviewActivity) getContext()).setUpReviewSummary(review);
                    getView().hideLoadingDialog();
                } else {
                    Utils.handleFailureResponse((Activity) getContext(), responseObj);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                if (getView() == null) {
                    return;
                }
                getView().setIsLoading(false);
                VolleyErrorHelper.getMessage((Activity) getContext(), error);
            }
        });
    }
}
