/*
 * Binds the review screen's views to the activity's fields, wires the back button's click to
 * goBack, and clears all of it again on unbind. The constructors look up each view under the given
 * root, by default the window's decor view. Each lookup fails with a message naming the field when
 * a view is missing or of the wrong type. unbind works once, and a second call throws.
 */
package com.shopping.cliff.ui.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.shopping.cliff.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  /**
   * Keeps the back button after binding so that unbind can detach its click listener.
   */
  private View view7f090037;

  public ReviewActivity_ViewBinding(ReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    target.reviewSummaryLayout = Utils.findRequiredViewAsType(source, R.id.review_summary_layout, "field 'reviewSummaryLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
    // The back button is both a bound field and a click target, which is why its lookup message
    // names the field and goBack.
    view7f090037 = view;
    // Butter Knife's debouncing listener drops a click that arrives while another click is still
    // being handled, so a fast double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.avgProductRating = Utils.findRequiredViewAsType(source, R.id.activity_full_screen_product_review_avg_rating, "field 'avgProductRating'", RatingBar.class);
    target.averageTv = Utils.findRequiredViewAsType(source, R.id.review_summary_average_tv, "field 'averageTv'", TextView.class);
    target.totalReviewCountTv = Utils.findRequiredViewAsType(source, R.id.review_summary_total_review_count, "field 'totalReviewCountTv'", TextView.class);
    target.reviewPager = Utils.findRequiredViewAsType(source, R.id.review_viewpager, "field 'reviewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.review_filter_layout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolBarLayout, "field 'collapsingToolBarLayout'", CollapsingToolbarLayout.class);
    target.ivReviewStar = Utils.findRequiredViewAsType(source, R.id.review_summery_star_image_view, "field 'ivReviewStar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReviewActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call to unbind fails the
    // check above.
    this.target = null;

    target.reviewSummaryLayout = null;
    target.btnBack = null;
    target.tvActivityName = null;
    target.avgProductRating = null;
    target.averageTv = null;
    target.totalReviewCountTv = null;
    target.reviewPager = null;
    target.tabLayout = null;
    target.collapsingToolBarLayout = null;
    target.ivReviewStar = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the
    // activity.
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
