/*
 * Wires FilterActivity to its layout: it finds each required view by id, assigns the four
 * annotated fields, and attaches debouncing click listeners that call applyFilter,
 * goBackToProductList and clearFilter. The one-argument constructor binds against the window's
 * decor view, so the content view must already be set. unbind nulls the fields and listeners.
 */
package com.shopping.cliff.ui.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * The clicked views are kept so unbind can detach the listeners set on them.
   */
  private View applyFilterView;

  private View goBackView;

  private View clearFilterView;

  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the message names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.applyFilter, "field 'applyFilter' and method 'applyFilter'");
    target.applyFilter = Utils.castView(view, R.id.applyFilter, "field 'applyFilter'", LinearLayout.class);
    applyFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
    target.filterHeader = Utils.findRequiredViewAsType(source, R.id.filter_header, "field 'filterHeader'", LinearLayout.class);
    target.filterHeaderText = Utils.findRequiredViewAsType(source, R.id.filter_header_text, "field 'filterHeaderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.act_filter_iv_close, "method 'goBackToProductList'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackToProductList();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearFilter, "method 'clearFilter'");
    clearFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearFilter();
      }
    });
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyFilter = null;
    target.tvReset = null;
    target.filterHeader = null;
    target.filterHeaderText = null;

    applyFilterView.setOnClickListener(null);
    applyFilterView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    clearFilterView.setOnClickListener(null);
    clearFilterView = null;
  }
}
