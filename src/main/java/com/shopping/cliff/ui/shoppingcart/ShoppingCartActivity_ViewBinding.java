/*
 * Fills a ShoppingCartActivity's view fields by looking each one up by id under a root view, and
 * wires four of those views to the activity's click handlers. The one-argument constructor
 * supplies the window's decor view as that root. The two-argument constructor does every lookup,
 * cast and listener setup in one pass. unbind reverses this: it nulls every field it filled and
 * removes each listener, and it may run only once per binding.
 */
package com.shopping.cliff.ui.shoppingcart;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.customviews.NoDataFoundView;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is also how a second unbind
   * call is detected.
   */
  private ShoppingCartActivity target;

  /**
   * The clickable views are kept here as well as in the activity's fields, because unbind nulls
   * those fields first and still needs these views to remove their listeners.
   */
  private View checkoutView;

  private View backView;

  private View clearAllView;

  private View continueShoppingView;

  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a handler: the view is found once,
    // cast for the field, stored for unbind, then given its listener.
    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.cart_root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.cartRv = Utils.findRequiredViewAsType(source, R.id.cart_recycler_view, "field 'cartRv'", RecyclerView.class);
    target.mBlockInteraction = Utils.findRequiredView(source, R.id.blockInteraction, "field 'mBlockInteraction'");
    target.mNoDataFoundView = Utils.findRequiredViewAsType(source, R.id.cart_no_data_found, "field 'mNoDataFoundView'", NoDataFoundView.class);
    view = Utils.findRequiredView(source, R.id.cart_btn_checkout, "field 'mBtnCheckout' and method 'btnCheckout'");
    // castView checks the found view against LinearLayout, so a layout that uses another type for
    // this id fails here, when binding, rather than later when the field is used.
    target.mBtnCheckout = Utils.castView(view, R.id.cart_btn_checkout, "field 'mBtnCheckout'", LinearLayout.class);
    checkoutView = view;
    // The listener captures the final target parameter rather than this.target, so it keeps a
    // reference to the activity until unbind removes it. ButterKnife's debouncing listener drops
    // clicks that follow another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCheckout();
      }
    });
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.cart_tv_grand_total, "field 'tvGrandTotal'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tvSubtotal, "field 'tvSubtotal'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_btn_clear_all, "field 'mBtnClearAll' and method 'btnClearAll'");
    target.mBtnClearAll = Utils.castView(view, R.id.action_bar_btn_clear_all, "field 'mBtnClearAll'", FrameLayout.class);
    clearAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClearAll();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'title'", TextView.class);
    target.tvTaxLabel = Utils.findRequiredViewAsType(source, R.id.tvTaxLabel, "field 'tvTaxLabel'", TextView.class);
    target.tvSubTotalLabel = Utils.findRequiredViewAsType(source, R.id.tvSubTotalLabel, "field 'tvSubTotalLabel'", TextView.class);
    // mBlockInteraction and toolBar are looked up as plain View with no type check, so any view
    // type with these ids binds.
    target.toolBar = Utils.findRequiredView(source, R.id.cart_toolbar, "field 'toolBar'");
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", LinearLayout.class);
    target.actionbarBtnDelete = Utils.findRequiredViewAsType(source, R.id.action_bar_delete_icon, "field 'actionbarBtnDelete'", ImageView.class);
    target.cartCheckout = Utils.findRequiredViewAsType(source, R.id.cart_tv_checkout, "field 'cartCheckout'", TextView.class);
    target.shoppingcartHeader = Utils.findRequiredViewAsType(source, R.id.shopping_cart_header, "field 'shoppingcartHeader'", LinearLayout.class);
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tvTotalLabel, "field 'tvTotalLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_btn_continue_shopping, "field 'btnContinueShopping' and method 'goToHome'");
    target.btnContinueShopping = Utils.castView(view, R.id.cart_btn_continue_shopping, "field 'btnContinueShopping'", LinearLayout.class);
    continueShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToHome();
      }
    });
    target.tvExtensionDisabledMsg = Utils.findRequiredViewAsType(source, R.id.tvExtensionDisabledMsg, "field 'tvExtensionDisabledMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second call throws here, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field loop, so the binding already counts as unbound even if a
    // later step throws.
    this.target = null;

    target.mRootLayout = null;
    target.cartRv = null;
    target.mBlockInteraction = null;
    target.mNoDataFoundView = null;
    target.mBtnCheckout = null;
    target.tvGrandTotal = null;
    target.tvSubtotal = null;
    target.tvTax = null;
    target.btnBack = null;
    target.mBtnClearAll = null;
    target.title = null;
    target.tvTaxLabel = null;
    target.tvSubTotalLabel = null;
    target.toolBar = null;
    target.priceLayout = null;
    target.actionbarBtnDelete = null;
    target.cartCheckout = null;
    target.shoppingcartHeader = null;
    target.tvTotalLabel = null;
    target.btnContinueShopping = null;
    target.tvExtensionDisabledMsg = null;

    // Listeners are removed last, through the stored views, because the activity's fields pointing
    // at them are already null by this point.
    checkoutView.setOnClickListener(null);
    checkoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearAllView.setOnClickListener(null);
    clearAllView = null;
    continueShoppingView.setOnClickListener(null);
    continueShoppingView = null;
  }
}
