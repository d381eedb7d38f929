/*
 * Binds the footer holder's loading progress bar from its inflated view and clears that field on
 * unbind. Only one unbind is allowed, because the target reference is dropped before the field is
 * nulled.
 */
package com.shopping.cliff.ui.orderlist;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class OrderListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.FooterViewHolder target;

  public OrderListAdapter$FooterViewHolder_ViewBinding(OrderListAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if the view has no such id or the view found is not a ProgressBar.
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingProgress = null;
  }
}
