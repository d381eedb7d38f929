/*
 * Wires the footer holder's progressBar field to the loading_progress_bar view in the holder's
 * layout and clears that field on unbind. Because unbind nulls target first, a second call throws
 * instead of clearing again.
 */
package com.shopping.cliff.ui.products;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ProductListAdapter$FooterHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.FooterHolder target;

  public ProductListAdapter$FooterHolder_ViewBinding(ProductListAdapter.FooterHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductListAdapter.FooterHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
  }
}
