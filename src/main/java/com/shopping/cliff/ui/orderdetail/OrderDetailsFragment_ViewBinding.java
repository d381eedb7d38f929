/*
 * Wires an OrderDetailsFragment to the views of its inflated layout and releases them again. The
 * constructor looks up each required view by resource id, casts it to the expected widget type and
 * stores it in the matching fragment field. It also attaches debounced click handlers to the back
 * button, the reorder layout and the cancel layout, and these forward to goBack,
 * clickOnReorderLayout and clickOnCancelOrderLayout. unbind reverses this: it drops the fragment
 * reference, nulls every field the constructor set and detaches the three listeners. It must run
 * at most once per binding, because a second call throws.
 */
package com.shopping.cliff.ui.orderdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can keep this object and later release its
 * view references through a single unbind call.
 */
public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and cleared by unbind, which treats
   * null as the sign that bindings were already released.
   */
  private OrderDetailsFragment target;

  /**
   * Holds the back button as a plain View so unbind can remove its click listener after the
   * fragment's own btnBack field has been nulled.
   */
  private View btnBackView;

  /**
   * Holds the reorder layout for the same reason: unbind detaches its listener after
   * target.reOrderLayout is already null.
   */
  private View reOrderLayoutView;

  /**
   * Holds the cancel layout so unbind can detach its listener once target.cancelOrderLayout has
   * been cleared.
   */
  private View cancelOrderLayoutView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the ButterKnife
   * helper throw, and the quoted description names the field and method in that error. Any fields
   * assigned before the failing lookup stay set, and the constructor throws before a binding
   * exists to unbind them.
   */
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    // Reused for the three views that need both a typed field and a click listener, so each one is
    // found once and then cast.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    // Found first as a plain View because the same instance is cast into btnBack and also receives
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.fragment_my_order_details_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_my_order_details_btn_back, "field 'btnBack'", ImageView.class);
    // Kept so unbind can call setOnClickListener(null) on it even though target.btnBack is nulled
    // earlier in unbind.
    btnBackView = view;
    // The debouncing listener lets only the first of several rapid taps through, so a double tap
    // does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the final constructor parameter rather than this.target. unbind removes
        // this listener, so no click reaches the fragment after bindings are cleared.
        target.goBack();
      }
    });
    target.tvOrderIdHeader = Utils.findRequiredViewAsType(source, R.id.fragment_my_order_details_tv_order_id, "field 'tvOrderIdHeader'", TextView.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_order_iv, "field 'cancelIv'", ImageView.class);
    target.reorderIv = Utils.findRequiredViewAsType(source, R.id.re_order_iv, "field 'reorderIv'", ImageView.class);
    // Bound like the back button: one lookup feeds both the reOrderLayout field and the listener
    // that calls clickOnReorderLayout.
    view = Utils.findRequiredView(source, R.id.order_detail_re_order_layout, "field 'reOrderLayout' and method 'clickOnReorderLayout'");
    target.reOrderLayout = Utils.castView(view, R.id.order_detail_re_order_layout, "field 'reOrderLayout'", LinearLayout.class);
    reOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs the fragment's reorder handler; rapid repeat taps are filtered by the debouncing
        // listener.
        target.clickOnReorderLayout();
      }
    });
    // Bound the same way for cancelling: the field plus a listener that calls
    // clickOnCancelOrderLayout.
    view = Utils.findRequiredView(source, R.id.order_detail_cancel_order_layout, "field 'cancelOrderLayout' and method 'clickOnCancelOrderLayout'");
    target.cancelOrderLayout = Utils.castView(view, R.id.order_detail_cancel_order_layout, "field 'cancelOrderLayout'", LinearLayout.class);
    cancelOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs the fragment's cancel handler, with repeat taps filtered the same way.
        target.clickOnCancelOrderLayout();
      }
    });
    // Uses findRequiredView without a type because the field only needs View methods, so no cast
    // is checked.
    target.verticalView = Utils.findRequiredView(source, R.id.vertical_bar_in_manage_order, "field 'verticalView'");
    target.orderCardView = Utils.findRequiredViewAsType(source, R.id.manage_order_card_view, "field 'orderCardView'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.order_details_customer_name, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.order_details_customer_email, "field 'tvEmail'", TextView.class);
    target.tvBillingHeader = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_billing_address_heading, "field 'tvBillingHeader'", TextView.class);
    target.tvBillingName = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_name, "field 'tvBillingName'", TextView.class);
    target.tvBillingStreet = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_street, "field 'tvBillingStreet'", TextView.class);
    target.tvBillingCity = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_city, "field 'tvBillingCity'", TextView.class);
    target.tvBillingRegion = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_region, "field 'tvBillingRegion'", TextView.class);
    target.tvBillingCountry = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_country, "field 'tvBillingCountry'", TextView.class);
    target.tvBillingPostalCode = Utils.findRequiredViewAsType(source, R.id.order_details_billing_address_postal_code, "field 'tvBillingPostalCode'", TextView.class);
    target.tvBillingTelephone = Utils.findRequiredViewAsType(source, R.id.order_details_billing_customer_mobile, "field 'tvBillingTelephone'", TextView.class);
    target.tvShippingName = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_name, "field 'tvShippingName'", TextView.class);
    target.tvShippingStreet = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_street, "field 'tvShippingStreet'", TextView.class);
    target.tvShippingCity = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_city, "field 'tvShippingCity'", TextView.class);
    target.tvShippingRegion = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_region, "field 'tvShippingRegion'", TextView.class);
    target.tvShippingCountry = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_country, "field 'tvShippingCountry'", TextView.class);
    target.tvShippingPostalCode = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_address_postal_code, "field 'tvShippingPostalCode'", TextView.class);
    target.tvShippingTelephone = Utils.findRequiredViewAsType(source, R.id.order_details_shipping_customer_mobile, "field 'tvShippingTelephone'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvOrderQty = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_qty, "field 'tvOrderQty'", TextView.class);
    target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_payment_method, "field 'tvPaymentMethod'", TextView.class);
    target.tvShippingMethod = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_shipping_method, "field 'tvShippingMethod'", TextView.class);
    // The field is typed as LinearLayout, so the layout's view for this id must be a LinearLayout
    // or the cast check throws.
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_order_details_container_product_list, "field 'productLayout'", LinearLayout.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_sub_total, "field 'tvSubTotal'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_discount, "field 'tvDiscount'", TextView.class);
    target.tvShippingCharge = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_shipping_charge, "field 'tvShippingCharge'", TextView.class);
    target.tvBaseTax = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_tax, "field 'tvBaseTax'", TextView.class);
    target.tvOrderDetail = Utils.findRequiredViewAsType(source, R.id.tvOrderDetail, "field 'tvOrderDetail'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvGrandTotal = Utils.findRequiredViewAsType(source, R.id.order_details_tv_order_grand_total, "field 'tvGrandTotal'", TextView.class);
    target.shippingAddressContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_shipping_address_container, "field 'shippingAddressContainer'", LinearLayout.class);
    target.orderDetailShippingMethodLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_shipping_method_layout, "field 'orderDetailShippingMethodLayout'", LinearLayout.class);
    target.orderDetailLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_layout, "field 'orderDetailLayout'", LinearLayout.class);
    target.orderDetailHeader = Utils.findRequiredViewAsType(source, R.id.order_detail_header, "field 'orderDetailHeader'", LinearLayout.class);
    target.deliveryChargesLayout = Utils.findRequiredViewAsType(source, R.id.deliveryChargesLayout, "field 'deliveryChargesLayout'", LinearLayout.class);
    // Last required lookup. The constructor only completes once every id above has been found with
    // the expected type.
    target.deliveryDateInfoView = Utils.findRequiredViewAsType(source, R.id.deliveryDateInfoView, "field 'deliveryDateInfoView'", LinearLayout.class);
  }

  /**
   * Releases the fragment's view references and click listeners; it must be called only after a
   * successful constructor call.
   */
  @Override
  public void unbind() {
    // Copied into a local so this.target can be cleared first while the local is still used to
    // null the fragment's fields.
    OrderDetailsFragment target = this.target;
    // A second unbind reaches this point with target already null and throws IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor assigned, in the same order, so the fragment no
    // longer references the old view hierarchy.
    target.rootLayout = null;
    target.btnBack = null;
    target.tvOrderIdHeader = null;
    target.cancelIv = null;
    target.reorderIv = null;
    target.reOrderLayout = null;
    target.cancelOrderLayout = null;
    target.verticalView = null;
    target.orderCardView = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvBillingHeader = null;
    target.tvBillingName = null;
    target.tvBillingStreet = null;
    target.tvBillingCity = null;
    target.tvBillingRegion = null;
    target.tvBillingCountry = null;
    target.tvBillingPostalCode = null;
    target.tvBillingTelephone = null;
    target.tvShippingName = null;
    target.tvShippingStreet = null;
    target.tvShippingCity = null;
    target.tvShippingRegion = null;
    target.tvShippingCountry = null;
    target.tvShippingPostalCode = null;
    target.tvShippingTelephone = null;
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.tvOrderDate = null;
    target.tvOrderQty = null;
    target.tvPaymentMethod = null;
    target.tvShippingMethod = null;
    target.productLayout = null;
    target.tvSubTotal = null;
    target.tvDiscount = null;
    target.tvShippingCharge = null;
    target.tvBaseTax = null;
    target.tvOrderDetail = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvGrandTotal = null;
    target.shippingAddressContainer = null;
    target.orderDetailShippingMethodLayout = null;
    target.orderDetailLayout = null;
    target.orderDetailHeader = null;
    target.deliveryChargesLayout = null;
    target.deliveryDateInfoView = null;

    // Listeners are removed through the saved views because the fragment fields are already null.
    // This drops the anonymous listeners that capture the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    reOrderLayoutView.setOnClickListener(null);
    reOrderLayoutView = null;
    cancelOrderLayoutView.setOnClickListener(null);
    cancelOrderLayoutView = null;
  }
}
