/*
 * Drives the write-review screen's network calls and star rows. It copies the product id and name
 * from the arguments to the view, fetches the rating attributes and passes a parsed ModelRating to
 * createRatingBar, and posts a review, showing the success dialog only when the parsed status is
 * true. Each async callback returns early once the view is gone, so no result reaches a detached
 * view. The two row methods walk the container in child order and assume that row i matches rating
 * i of the list.
 */
package com.shopping.cliff.ui.writereview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.android.volley.VolleyError;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelRating;
import com.shopping.cliff.pojo.ModelStatus;
import com.shopping.cliff.ui.base.BasePresenter;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.Utils;
import com.shopping.cliff.volley.VolleyCallback;
import com.shopping.cliff.volley.VolleyErrorHelper;
import com.shopping.cliff.volley.VolleyResponseParser;
import com.shopping.cliff.volley.VolleyRestCall;

import java.util.ArrayList;

import org.json.JSONObject;

public class WriteReviewPresenter extends BasePresenter<WriteReviewContract.WriteReviewView>
        implements WriteReviewContract.WriteReviewPresenter {

    @Override
    public void getProductIdAndName(Bundle bundle) {
        if (bundle != null) {
            // Each key is applied only if present with a non-null value, so a missing name leaves
            // the product name text unchanged.
            if (bundle.containsKey("productId") && bundle.getString("productId") != null) {
                getView().setProductId(bundle.getString("productId"));
            }
            if (bundle.containsKey("product_name") && bundle.getString("product_name") != null) {
                getView().setProductName(bundle.getString("product_name"));
            }
        }
    }

    @Override
    public void getRatingAttributes() {
        if (getView() == null) {
            return;
        }
        // The dialog is hidden again in both the success and failure callbacks below.
        getView().showProgressDialog(getContext().getString(R.string.loading), false);
        new VolleyRestCall(getContext()).getProductRatingAttributes(new VolleyCallback() {
            @Override
            public void onSuccess(String response) {
                if (getView() == null) {
                    return;
                }
                // The parser yields a ModelRating on success; any other object goes to
                // handleFailureResponse.
                Object object = new VolleyResponseParser(getContext()).parseRatingAttribute(response);
                getView().hideLoadingDialog();
                if (object instanceof ModelRating) {
                    ModelRating modelRating = (ModelRating) object;
                    getView().createRatingBar(modelRating);
                } else {
                    Utils.handleFailureResponse((Activity) getContext(), object);
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);
            }
        });
    }

    @Override
    public void addProductReview(String productId, String nickname, String reviewTitle, String reviewDetail, String rating) {
        if (getView() == null) {
            return;
        }
        getView().showProgressDialog(getContext().getString(R.string.processing), false);
        new VolleyRestCall(getContext()).addProductReview(productId, nickname, reviewTitle, reviewDetail,
                rating, new VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (getView() == null) {
                            return;
                        }
                        Object object = new VolleyResponseParser(getContext()).parseSuccessStatusResponse(response);
                        if (object instanceof ModelStatus) {
                            ModelStatus modelStatus = (ModelStatus) object;
                            // A false status shows its message in an alert dialog and keeps the
                            // user on the form.
                            if (modelStatus.isStatus()) {
                                getView().showSuccessDialog(modelStatus);
                            } else {
                                DialogUtils.showSimpleDialog((Activity)
                                        getContext(), getContext().getString(R.string.alert),
                                        modelStatus.getMessage(), "error");
                            }
                        } else {
                            Utils.handleFailureResponse((Activity) getContext(), object);
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        if (getView() == null) {
                            return;
                        }
                        VolleyErrorHelper.getMessage((Activity) getContext(), volleyError);
                    }
                });
    }

    @Override
    public String createJsonFromRatingBar(ArrayList<ModelRating.Rating> ratingsList, LinearLayout ratingContainer) {
        JSONObject ratingObject = new JSONObject();
        String ratingString = null;
        // With no attributes the result is the empty object string "{}".
        if (ratingsList.isEmpty()) {
            ratingString = ratingObject.toString();
        } else {
            // Builds one entry per rated row, keyed by the row's tag. For example, a row tagged
            // "4" with 3 stars maps to the option at index 2 of rating i, giving {"4": that
            // option's id}. Unrated rows only raise a toast and add nothing, and an exception in
            // one row is printed while the loop goes on.
            for (int i = 0; i < ratingContainer.getChildCount(); i++) {
                LinearLayout parentLayout = (LinearLayout) ratingContainer.getChildAt(i);
                RatingBar ratingBar = parentLayout.findViewById(R.id.ratingBar);
                try {
                    String ratingId = ratingBar.getTag().toString();
                    // The float rating is truncated, so a value of 2.5 would pick option index 1.
                    int ratingValue = (int) ratingBar.getRating();
                    ArrayList<ModelRating.Option> optionList = ratingsList.get(i).getOptions();
                    if (ratingValue != 0) {
                        ratingObject.put(ratingId, optionList.get(ratingValue - 1).getOptionId());
                        // ratingString is refreshed after each put, so it stays null if no row is
                        // rated.
                        ratingString = ratingObject.toString();
                    } else {
                        getView().showToast(getContext().getString(R.string.please_rate) + ratingsList.get(i).getRatingCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        getView().showLog("Rating Json : " + ratingString);
        return ratingString;
    }

    @Override
    public int isAllRatingsProvided(LinearLayout ratingContainer) {
        // Returns the index of the first row whose star value truncates to 0, or -1 when every row
        // is rated or the container is empty.
        int position = -1;
        for (int i = 0; i < ratingContainer.getChildCount(); i++) {
            LinearLayout parentLayout = (LinearLayout) ratingContainer.getChildAt(i);
            RatingBar ratingBar = parentLayout.findViewById(R.id.ratingBar);
            int ratingValue = (int) ratingBar.getRating();
            if (ratingValue == 0) {
                position = i;
                break;
            }
        }

        return position;
    }
}
