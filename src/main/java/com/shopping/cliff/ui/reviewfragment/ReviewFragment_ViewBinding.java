/*
 * Binds the fragment's review list, the no-data view and a NestedScrollView from the fragment
 * layout, and unbind nulls those three fields so the fragment stops referring to the views. Each
 * lookup fails with the named field if the id is missing or holds another view type.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  public ReviewFragment_ViewBinding(ReviewFragment target, View source) {
    this.target = target;

    target.mNoDataFoundView = Utils.findRequiredViewAsType(source, R.id.no_review_found_view, "field 'mNoDataFoundView'", NoDataFoundView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.review_recycler_view, "field 'rvReviews'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataLayout'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // Because the target is cleared first, a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataFoundView = null;
    target.rvReviews = null;
    target.mNoDataLayout = null;
  }
}
