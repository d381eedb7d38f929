/*
 * Wires the billing-address fragment to its layout. The constructor looks up each required view in
 * source, assigns it to a fragment field, and attaches listeners that forward clicks, touches and
 * focus changes to fragment methods. Views that carry listeners are also kept in this object's own
 * fields so that unbind() can detach those listeners later. unbind() may be called only once;
 * afterwards the fragment's view fields are null.
 */
package com.shopping.cliff.ui.checkoutbillingaddress;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.searchableSpinner.SearchableSpinner;

public class CheckoutBillingAddressFragment_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null and uses that state to reject a second call.
   */
  private CheckoutBillingAddressFragment target;

  /**
   * Each view with a listener is kept here so that unbind() can still remove its listeners after
   * the fragment's fields have been cleared.
   */
  private View viewAddNewAddress;

  private View viewSaveAddress;

  private View viewOpenMap;

  private View viewCountry;

  private View viewRegion;

  private View viewProceed;

  public CheckoutBillingAddressFragment_ViewBinding(final CheckoutBillingAddressFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error message. castView then checks the same view against the
    // field's class and throws if the type does not match.
    view = Utils.findRequiredView(source, R.id.fragment_addresses_img_add_icon, "field 'btnAddNewAddress' and method 'addNewAddress'");
    target.btnAddNewAddress = Utils.castView(view, R.id.fragment_addresses_img_add_icon, "field 'btnAddNewAddress'", ImageView.class);
    viewAddNewAddress = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the add
    // icon triggers addNewAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
    // A view bound without a listener is cast directly by findRequiredViewAsType and needs no
    // separate reference for unbind().
    target.containerAddNewAddressForm = Utils.findRequiredViewAsType(source, R.id.checkoutfragment_my_addresses_container_address_form, "field 'containerAddNewAddressForm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.billing_page_btn_save_address, "field 'saveAddressLayout' and method 'saveAddress'");
    target.saveAddressLayout = Utils.castView(view, R.id.billing_page_btn_save_address, "field 'saveAddressLayout'", LinearLayout.class);
    viewSaveAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
    target.fNameEt = Utils.findRequiredViewAsType(source, R.id.first_name_address, "field 'fNameEt'", EditText.class);
    target.lNameEt = Utils.findRequiredViewAsType(source, R.id.last_name_address, "field 'lNameEt'", EditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyEt'", EditText.class);
    target.faxEt = Utils.findRequiredViewAsType(source, R.id.fax_address, "field 'faxEt'", EditText.class);
    target.telephoneEt = Utils.findRequiredViewAsType(source, R.id.telephone_address, "field 'telephoneEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_address, "field 'cityEt'", EditText.class);
    target.streetEt = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'streetEt'", EditText.class);
    target.postcodeEt = Utils.findRequiredViewAsType(source, R.id.postcode_address, "field 'postcodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frg_checkout_address_btn_map, "field 'ivOpenMap' and method 'fetchResultFromMap'");
    target.ivOpenMap = Utils.castView(view, R.id.frg_checkout_address_btn_map, "field 'ivOpenMap'", ImageView.class);
    viewOpenMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchResultFromMap();
      }
    });
    // The country view gets both a click listener and a touch listener, and unbind() has to clear
    // both.
    view = Utils.findRequiredView(source, R.id.country_address, "field 'countryEt', method 'clickCountryEt', and method 'onTouch'");
    target.countryEt = Utils.castView(view, R.id.country_address, "field 'countryEt'", TextView.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCountryEt();
      }
    });
    // The value from target.onTouch() is returned to the framework. It returns true, so the touch
    // is consumed and the click listener above does not fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // regionEt is cast to EditText while countryEt above is a TextView, and castView checks each
    // against its own class.
    view = Utils.findRequiredView(source, R.id.region_address, "field 'regionEt', method 'clickRegionEt', and method 'onFocusChange'");
    target.regionEt = Utils.castView(view, R.id.region_address, "field 'regionEt'", EditText.class);
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegionEt();
      }
    });
    // The hasFocus flag p1 is not forwarded, so target.onFocusChange() runs both when the region
    // field gains focus and when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange();
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.fragment_my_addresses_tv_label, "field 'tvLabel'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.checkout_loading_progress_bar, "field 'loadingProgress'", ProgressBar.class);
    target.address_list = Utils.findRequiredViewAsType(source, R.id.checkout_address_list, "field 'address_list'", RecyclerView.class);
    target.searchableSpinner = Utils.findRequiredViewAsType(source, R.id.searchable_spinner, "field 'searchableSpinner'", SearchableSpinner.class);
    view = Utils.findRequiredView(source, R.id.billing_method_btn_proceed, "field 'btnProceed' and method 'proceedToCheckout'");
    target.btnProceed = Utils.castView(view, R.id.billing_method_btn_proceed, "field 'btnProceed'", LinearLayout.class);
    viewProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedToCheckout();
      }
    });
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
    target.checkOutAddressHeader = Utils.findRequiredViewAsType(source, R.id.checkout_address_header, "field 'checkOutAddressHeader'", LinearLayout.class);
    target.newAdddressFormLayout = Utils.findRequiredViewAsType(source, R.id.new_address_form_layout, "field 'newAdddressFormLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckoutBillingAddressFragment target = this.target;
    // Clearing this.target first makes a second unbind() fail at once with this exception instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // lives on. Fragment code that reads these fields after unbind() gets null.
    target.btnAddNewAddress = null;
    target.containerAddNewAddressForm = null;
    target.saveAddressLayout = null;
    target.fNameEt = null;
    target.lNameEt = null;
    target.companyEt = null;
    target.faxEt = null;
    target.telephoneEt = null;
    target.cityEt = null;
    target.streetEt = null;
    target.postcodeEt = null;
    target.ivOpenMap = null;
    target.countryEt = null;
    target.regionEt = null;
    target.tvLabel = null;
    target.loadingProgress = null;
    target.address_list = null;
    target.searchableSpinner = null;
    target.btnProceed = null;
    target.tvProcess = null;
    target.tvSaveAddress = null;
    target.checkOutAddressHeader = null;
    target.newAdddressFormLayout = null;

    // Each anonymous listener captures target, so it is detached here as well as dropped.
    // Otherwise a view could keep the fragment reachable.
    viewAddNewAddress.setOnClickListener(null);
    viewAddNewAddress = null;
    viewSaveAddress.setOnClickListener(null);
    viewSaveAddress = null;
    viewOpenMap.setOnClickListener(null);
    viewOpenMap = null;
    // Country and region each registered two listeners, so both are removed.
    viewCountry.setOnClickListener(null);
    viewCountry.setOnTouchListener(null);
    viewCountry = null;
    viewRegion.setOnClickListener(null);
    viewRegion.setOnFocusChangeListener(null);
    viewRegion = null;
    viewProceed.setOnClickListener(null);
    viewProceed = null;
  }
}
