/*
 * Binds a checkout address row's view holder fields to the views in its inflated layout and sends
 * clicks on the billing and shipping checkboxes to the holder's handlers. The constructor looks up
 * each view by id and fails at once if one is missing or of the wrong type. It keeps the two
 * clickable views so `unbind` can detach their listeners later. `unbind` clears every field and
 * listener and may run only once per binding.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class CustomerAddressAdapter$CustomerCheckoutAddressViewHolder_ViewBinding implements Unbinder {
  private CustomerAddressAdapter.CustomerCheckoutAddressViewHolder target;

  /**
   * Kept only so `unbind` can remove the click listener attached in the constructor.
   */
  private View billingCbView;

  private View shippingCbView;

  public CustomerAddressAdapter$CustomerCheckoutAddressViewHolder_ViewBinding(
      final CustomerAddressAdapter.CustomerCheckoutAddressViewHolder target, View source) {
    this.target = target;

    View view;
    target.fname = Utils.findRequiredViewAsType(source, R.id.first_name_tv, "field 'fname'", TextView.class);
    target.mobileNo = Utils.findRequiredViewAsType(source, R.id.mobile_number_tv, "field 'mobileNo'", TextView.class);
    target.emailId = Utils.findRequiredViewAsType(source, R.id.email_id_tv, "field 'emailId'", TextView.class);
    target.street = Utils.findRequiredViewAsType(source, R.id.street_tv, "field 'street'", TextView.class);
    target.cityPostcodeTv = Utils.findRequiredViewAsType(source, R.id.city_postcode_tv, "field 'cityPostcodeTv'", TextView.class);
    target.regionCountryTv = Utils.findRequiredViewAsType(source, R.id.region_country_tv, "field 'regionCountryTv'", TextView.class);
    // The description string is used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.billing_checkbox, "field 'billingCb' and method 'onBillingCheckedChanged'");
    target.billingCb = Utils.castView(view, R.id.billing_checkbox, "field 'billingCb'", AppCompatCheckBox.class);
    billingCbView = view;
    // A click listener, not a checked-change listener, triggers the handler. A checkbox toggles
    // its own state before calling its click listener, so `isChecked()` inside the handler already
    // gives the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillingCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.shipping_checkbox, "field 'shippingCb' and method 'onShippingCheckedChanged'");
    target.shippingCb = Utils.castView(view, R.id.shipping_checkbox, "field 'shippingCb'", AppCompatCheckBox.class);
    shippingCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShippingCheckedChanged();
      }
    });
    target.shippingCbLayout = Utils.findRequiredViewAsType(source, R.id.shipping_check_box_layout, "field 'shippingCbLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomerAddressAdapter.CustomerCheckoutAddressViewHolder target = this.target;
    // A second call throws rather than silently doing nothing, because the fields and stored views
    // were already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fname = null;
    target.mobileNo = null;
    target.emailId = null;
    target.street = null;
    target.cityPostcodeTv = null;
    target.regionCountryTv = null;
    target.billingCb = null;
    target.shippingCb = null;
    target.shippingCbLayout = null;

    // Detaching the listeners stops the anonymous classes from keeping `target` reachable through
    // the views.
    billingCbView.setOnClickListener(null);
    billingCbView = null;
    shippingCbView.setOnClickListener(null);
    shippingCbView = null;
  }
}
