/*
 * Connects WriteReviewFragment's fields to the views under a given root by id, failing if a
 * required view is missing or has the wrong type. Clicks on the back and submit views go to goBack
 * and submitReview through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.shopping.cliff.ui.writereview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class WriteReviewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private WriteReviewFragment target;

  /**
   * Kept so unbind can remove the click listeners from the back and submit views.
   */
  private View viewBack;

  private View viewSubmitReview;

  public WriteReviewFragment_ViewBinding(final WriteReviewFragment target, View source) {
    this.target = target;

    View view;
    target.ratingListContainer = Utils.findRequiredViewAsType(source, R.id.write_review_rating_bar_container, "field 'ratingListContainer'", LinearLayout.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.write_review_et_nickname, "field 'etNickname'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.write_review_et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.write_review_et_review_content, "field 'etContent'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.write_review_main_layout, "field 'scrollView'", ScrollView.class);
    // The same view is both the btnBack field and the click source for goBack, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.fragment_write_review_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_write_review_btn_back, "field 'btnBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.productName = Utils.findRequiredViewAsType(source, R.id.write_review_product_name, "field 'productName'", TextView.class);
    target.tvWriteReview = Utils.findRequiredViewAsType(source, R.id.tvWriteReview, "field 'tvWriteReview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.write_review_btn_submit_review, "field 'btnSubmitReview' and method 'submitReview'");
    target.btnSubmitReview = Utils.castView(view, R.id.write_review_btn_submit_review, "field 'btnSubmitReview'", LinearLayout.class);
    viewSubmitReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitReview();
      }
    });
    target.submitReviewTv = Utils.findRequiredViewAsType(source, R.id.tv_write_review_submit, "field 'submitReviewTv'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.write_review_parent_layout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WriteReviewFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingListContainer = null;
    target.etNickname = null;
    target.etTitle = null;
    target.etContent = null;
    target.scrollView = null;
    target.btnBack = null;
    target.productName = null;
    target.tvWriteReview = null;
    target.btnSubmitReview = null;
    target.submitReviewTv = null;
    target.parentLayout = null;

    // Listeners are cleared so the views stop calling into the fragment after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmitReview.setOnClickListener(null);
    viewSubmitReview = null;
  }
}
