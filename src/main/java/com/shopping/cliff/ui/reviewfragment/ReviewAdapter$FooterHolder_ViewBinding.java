/*
 * Looks up the loading progress bar inside a footer row's view and assigns it to the FooterHolder,
 * and unbind clears that reference again. Because the target is nulled first, a second unbind
 * throws IllegalStateException.
 */
package com.shopping.cliff.ui.reviewfragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ReviewAdapter$FooterHolder_ViewBinding implements Unbinder {
  private ReviewAdapter.FooterHolder target;

  public ReviewAdapter$FooterHolder_ViewBinding(ReviewAdapter.FooterHolder target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReviewAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
