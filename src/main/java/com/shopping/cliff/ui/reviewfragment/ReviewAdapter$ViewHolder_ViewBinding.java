/*
 * Fills each view field of a review row holder by looking up its id in the row view, with each
 * lookup typed to the field's class, and unbind reverses this by nulling every field. The holder's
 * constructor runs this binding through ButterKnife.bind, so every field is set before the adapter
 * reads it.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.ViewHolder target;

  public ReviewAdapter$ViewHolder_ViewBinding(ReviewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if the layout lacks the id or holds a
    // different view type, so the row layout must contain all eight ids.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.product_review_username, "field 'tvUsername'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.product_review_users_review_title, "field 'tvTitle'", TextView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.product_review_users_review_description, "field 'tvReview'", TextView.class);
    target.tvReviewDate = Utils.findRequiredViewAsType(source, R.id.product_review_date, "field 'tvReviewDate'", TextView.class);
    target.rbRating = Utils.findRequiredViewAsType(source, R.id.product_review_rb_rating_type_1, "field 'rbRating'", RatingBar.class);
    target.usersRatingLayout = Utils.findRequiredViewAsType(source, R.id.product_users_rating_layout, "field 'usersRatingLayout'", LinearLayout.class);
    target.tvUserRating = Utils.findRequiredViewAsType(source, R.id.product_review_users_rating, "field 'tvUserRating'", TextView.class);
    target.ivuserRatingStar = Utils.findRequiredViewAsType(source, R.id.product_users_rating_star_image_view, "field 'ivuserRatingStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeat unbind hits this check rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvTitle = null;
    target.tvReview = null;
    target.tvReviewDate = null;
    target.rbRating = null;
    target.usersRatingLayout = null;
    target.tvUserRating = null;
    target.ivuserRatingStar = null;
  }
}
