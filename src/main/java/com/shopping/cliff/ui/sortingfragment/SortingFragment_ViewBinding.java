/*
 * Assigns SortingFragment.rootLayout from the inflated view by id and type, and clears it again on
 * unbind.
 */
package com.shopping.cliff.ui.sortingfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class SortingFragment_ViewBinding implements Unbinder {
  private SortingFragment target;

  @UiThread
  public SortingFragment_ViewBinding(SortingFragment target, View source) {
    this.target = target;

    // Throws if R.id.bottom_sheet_option_layout is missing or is not a LinearLayout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_option_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortingFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
