/*
 * Defines the two sides of the write-review screen. The view shows the product, the star rows and
 * a success dialog. The presenter reads the arguments, loads the rating attributes, checks and
 * serializes the stars held in a container of rows, and posts the review.
 */
package com.shopping.cliff.ui.writereview;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.shopping.cliff.pojo.ModelRating;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

import java.util.ArrayList;

public interface WriteReviewContract {

    interface WriteReviewView extends BaseView {

        void createRatingBar(ModelRating modelRating);

        void showSuccessDialog(ModelStatus modelStatus);

        void setProductId(String productId);

        void setProductName(String productName);
    }

    interface WriteReviewPresenter extends BaseContract<WriteReviewContract.WriteReviewView> {

        void getProductIdAndName(Bundle bundle);

        void getRatingAttributes();

        void addProductReview(String productId, String nickname, String reviewTitle, String reviewDetail, String rating);

        String createJsonFromRatingBar(ArrayList<ModelRating.Rating> ratingsList, LinearLayout ratingContainer);

        /**
         * Gives the position of an unrated row so the view can name it in a message.
         */
        int isAllRatingsProvided(LinearLayout ratingContainer);
    }
}
