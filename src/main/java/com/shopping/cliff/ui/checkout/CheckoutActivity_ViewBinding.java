/*
 * Binds every checkout view field of CheckoutActivity by resource id and routes seven clickable
 * views to the activity's handlers: going back, changing address, going to payment, applying and
 * clearing a coupon, and refreshing shipping and payment. Views that carry a handler are found,
 * then cast, and kept in a private field so unbind can detach their listeners. unbind nulls every
 * bound field and listener in one pass, and a second call throws.
 */
package com.shopping.cliff.ui.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  /**
   * One field per view that received a click listener; the activity's own fields are nulled during
   * unbind, so these are the only remaining way back to those views.
   */
  private View view7f090037;

  private View view7f090100;

  private View view7f090209;

  private View view7f090107;

  private View view7f090108;

  private View view7f090416;

  private View view7f09029a;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in this order and each one throws if its id is absent from source, so a layout
   * lacking any bound id fails at bind time rather than later.
   */
  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    View view;
    // Views with both a field and a handler are fetched untyped first and then cast, so the same
    // View can be kept for unbinding; the description names both the field and the method, so an
    // error points at both.
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
    view7f090037 = view;
    // goBack runs through the debouncing listener, which drops rapid repeat clicks so one double
    // tap doesn't trigger it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBack();
      }
    });
    // Field-only views are fetched and cast in a single call.
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_sub_total, "field 'tvSubTotal'", TextView.class);
    target.tvShippingCost = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_shipping_cost, "field 'tvShippingCost'", TextView.class);
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_grand_total, "field 'tvGrandTotal'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_tax, "field 'tvTax'", TextView.class);
    target.tvDeliveryCharges = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_delivery_cost, "field 'tvDeliveryCharges'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mCheckoutLayout = Utils.findRequiredView(source, R.id.checkout_layout, "field 'mCheckoutLayout'");
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.discount_price_tv, "field 'tvDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_address_tv, "field 'tvChangeAddress' and method 'changeAddress'");
    target.tvChangeAddress = Utils.castView(view, R.id.change_address_tv, "field 'tvChangeAddress'", TextView.class);
    view7f090100 = view;
    // Same find, cast, store and listen pattern as the back button; every clickable binding below
    // repeats it with a different handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeAddress();
      }
    });
    target.containerOrderList = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_container_order_list, "field 'containerOrderList'", LinearLayout.class);
    // The payment trigger is cast to LinearLayout, so the view at this id must be one.
    view = Utils.findRequiredView(source, R.id.fragment_checkout_review_order_make_payment, "field 'btnGoForPayment' and method 'goForPayment'");
    target.btnGoForPayment = Utils.castView(view, R.id.fragment_checkout_review_order_make_payment, "field 'btnGoForPayment'", LinearLayout.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goForPayment();
      }
    });
    target.shippingContainer = Utils.findRequiredViewAsType(source, R.id.shipping_method_container_layout, "field 'shippingContainer'", LinearLayout.class);
    target.paymentContainer = Utils.findRequiredViewAsType(source, R.id.payment_method_container_layout, "field 'paymentContainer'", LinearLayout.class);
    // Applying and clearing a coupon are separate views with separate handlers; the code text
    // itself lives in etCouponCode, which is bound further down.
    view = Utils.findRequiredView(source, R.id.checkout_btn_apply_coupon_code, "field 'btnApplyCoupon' and method 'applyCouponCode'");
    target.btnApplyCoupon = Utils.castView(view, R.id.checkout_btn_apply_coupon_code, "field 'btnApplyCoupon'", Button.class);
    view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.applyCouponCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkout_btn_clear_coupon_code, "field 'btnClearCoupon' and method 'clearCouponCode'");
    target.btnClearCoupon = Utils.castView(view, R.id.checkout_btn_clear_coupon_code, "field 'btnClearCoupon'", ImageView.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearCouponCode();
      }
    });
    // No listener is attached to this view here; payment-refresh taps are bound through
    // ivPaymentRefresh below.
    target.btnRefreshPayment = Utils.findRequiredViewAsType(source, R.id.refresh_payment_method_iv, "field 'btnRefreshPayment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh_shipping_method_iv, "field 'btnRefreshShipping' and method 'refreshShippingLayout'");
    target.btnRefreshShipping = Utils.castView(view, R.id.refresh_shipping_method_iv, "field 'btnRefreshShipping'", ImageView.class);
    view7f090416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshShippingLayout();
      }
    });
    // Seventh and last clickable view; its listener is the last one detached in unbind.
    view = Utils.findRequiredView(source, R.id.ivPaymentRefresh, "field 'ivPaymentRefresh' and method 'refreshPaymentLayout'");
    target.ivPaymentRefresh = Utils.castView(view, R.id.ivPaymentRefresh, "field 'ivPaymentRefresh'", ImageView.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshPaymentLayout();
      }
    });
    // The remaining lookups only fill fields and attach nothing, so unbind just nulls them.
    target.etCouponCode = Utils.findRequiredViewAsType(source, R.id.checkout_et_coupon_code, "field 'etCouponCode'", EditText.class);
    target.shippingCardView = Utils.findRequiredViewAsType(source, R.id.checkout_shipping_method_cv, "field 'shippingCardView'", CardView.class);
    target.paymentMethodCardView = Utils.findRequiredViewAsType(source, R.id.checkout_payment_method_cv, "field 'paymentMethodCardView'", CardView.class);
    target.applyButtonRoot = Utils.findRequiredViewAsType(source, R.id.applyButtonRoot, "field 'applyButtonRoot'", CardView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvOrderhistory = Utils.findRequiredViewAsType(source, R.id.tvOrderhistory, "field 'tvOrderhistory'", TextView.class);
    target.tvGrandTotalLabel = Utils.findRequiredViewAsType(source, R.id.tvGrandTotalLabel, "field 'tvGrandTotalLabel'", TextView.class);
    // A second grand-total view, bound independently of tvGrandTotal above.
    target.tvGrandTotal2 = Utils.findRequiredViewAsType(source, R.id.fragment_review_order_tv_grand_total_2, "field 'tvGrandTotal2'", TextView.class);
    target.actionbarView = Utils.findRequiredView(source, R.id.activity_checkout_action_bar, "field 'actionbarView'");
    target.tvPlaceOrder = Utils.findRequiredViewAsType(source, R.id.tv_place_order, "field 'tvPlaceOrder'", TextView.class);
    target.checkoutHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_other_header_layout, "field 'checkoutHeader'", LinearLayout.class);
    target.checkoutProgressLayout = Utils.findRequiredViewAsType(source, R.id.checkout_progress_rootlayout, "field 'checkoutProgressLayout'", LinearLayout.class);
    target.ddsChargesLayout = Utils.findRequiredViewAsType(source, R.id.dds_charges_layout, "field 'ddsChargesLayout'", LinearLayout.class);
    // Must be a CardView in the layout; a different type makes the cast fail, with the field named
    // in the message.
    target.dateTimeMainView = Utils.findRequiredViewAsType(source, R.id.dateTimeSelectionView, "field 'dateTimeMainView'", CardView.class);
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a failure below cannot let
    // unbind run twice.
    this.target = null;

    // Nulling the activity's fields lets the detached views be reclaimed while the activity object
    // lives on.
    target.btnBack = null;
    target.tvSubTotal = null;
    target.tvShippingCost = null;
    target.tvGrandTotal = null;
    target.tvTax = null;
    target.tvDeliveryCharges = null;
    target.mCheckoutLayout = null;
    target.tvDiscount = null;
    target.tvChangeAddress = null;
    target.containerOrderList = null;
    target.btnGoForPayment = null;
    target.shippingContainer = null;
    target.paymentContainer = null;
    target.btnApplyCoupon = null;
    target.btnClearCoupon = null;
    target.btnRefreshPayment = null;
    target.btnRefreshShipping = null;
    target.ivPaymentRefresh = null;
    target.etCouponCode = null;
    target.shippingCardView = null;
    target.paymentMethodCardView = null;
    target.applyButtonRoot = null;
    target.tvActivityName = null;
    target.tvOrderhistory = null;
    target.tvGrandTotalLabel = null;
    target.tvGrandTotal2 = null;
    target.actionbarView = null;
    target.tvPlaceOrder = null;
    target.checkoutHeader = null;
    target.checkoutProgressLayout = null;
    target.ddsChargesLayout = null;
    target.dateTimeMainView = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f090416.setOnClickListener(null);
    view7f090416 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
  }
}
