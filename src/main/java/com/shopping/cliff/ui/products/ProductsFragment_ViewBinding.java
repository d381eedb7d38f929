/*
 * Binds the views of a products screen's layout into fields of a ProductsFragment, and links three
 * header buttons to fragment methods. unbind undoes all of this. The constructor looks up each
 * required view in the given root and stores it on the target. unbind may be called only once;
 * afterwards the fragment's view fields are null and the buttons have no click listeners.
 */
package com.shopping.cliff.ui.products;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;

public class ProductsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProductsFragment target;

  /**
   * The raw button view is kept apart from the typed fragment field so that unbind can still
   * remove its click listener after the fragment field has been set to null.
   */
  private View btnToggleViewSource;

  /**
   * Kept so unbind can remove this button's listener.
   */
  private View btnSortingSource;

  /**
   * Kept so unbind can remove this button's listener.
   */
  private View btnFilterSource;

  /**
   * If a view is missing from source, the Utils lookups throw and name the field in the message,
   * so the layout must contain every id used here.
   */
  public ProductsFragment_ViewBinding(final ProductsFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    View view;
    // One found view serves both as the typed field and as the click source. The description names
    // both, so a failed lookup reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.product_header_view_toggle, "field 'btnToggleView' and method 'clickOnHeaderToggle'");
    target.btnToggleView = Utils.castView(view, R.id.product_header_view_toggle, "field 'btnToggleView'", ImageView.class);
    btnToggleViewSource = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one has been
    // handled, so rapid taps reach the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnHeaderToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_header_btn_sorting, "field 'btnSorting' and method 'showShortingFragment'");
    target.btnSorting = Utils.castView(view, R.id.product_header_btn_sorting, "field 'btnSorting'", ImageView.class);
    btnSortingSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showShortingFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_header_btn_filter, "field 'btnFilter' and method 'clickOnFilter'");
    target.btnFilter = Utils.castView(view, R.id.product_header_btn_filter, "field 'btnFilter'", ImageView.class);
    btnFilterSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOnFilter();
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.product_header_tv_category_name, "field 'tvCategory'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.product_header_tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvFilterCount = Utils.findRequiredViewAsType(source, R.id.product_list_filter_count, "field 'tvFilterCount'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frg_product_list_pull_to_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frg_product_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // header is bound as a plain View, with no type cast.
    target.header = Utils.findRequiredView(source, R.id.frg_product_list_header, "field 'header'");
    target.mNoDataFoundView = Utils.findRequiredViewAsType(source, R.id.frg_product_list_no_data_found, "field 'mNoDataFoundView'", NoDataFoundView.class);
    target.productListFilter = Utils.findRequiredViewAsType(source, R.id.product_list_filter, "field 'productListFilter'", FrameLayout.class);
    target.headerChildView = Utils.findRequiredViewAsType(source, R.id.product_header_child_layout, "field 'headerChildView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // A second unbind fails here at once instead of clearing fields on a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.btnToggleView = null;
    target.btnSorting = null;
    target.btnFilter = null;
    target.tvCategory = null;
    target.tvProductCount = null;
    target.tvFilterCount = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.header = null;
    target.mNoDataFoundView = null;
    target.productListFilter = null;
    target.headerChildView = null;

    // Listeners are removed through the saved views, not the fragment fields, because those fields
    // were just set to null above.
    btnToggleViewSource.setOnClickListener(null);
    btnToggleViewSource = null;
    btnSortingSource.setOnClickListener(null);
    btnSortingSource = null;
    btnFilterSource.setOnClickListener(null);
    btnFilterSource = null;
  }
}
