/*
 * Looks up each view of the address screen inside a source view by resource id and stores it into
 * fields of an AddressFragment. It then attaches click and touch listeners that forward events to
 * fragment methods. The five views that get listeners are also kept in private fields of this
 * binding, so that unbind can detach those listeners after the fragment's own fields are cleared.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.shopping.cliff.ui.address;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;
import com.shopping.cliff.searchableSpinner.SearchableSpinner;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is what makes a
   * second unbind call fail.
   */
  private AddressFragment target;

  /**
   * This and the next four fields hold the only views that get listeners, so unbind can still
   * reach them after the matching fragment fields have been nulled.
   */
  private View countryViewRef;

  private View regionViewRef;

  private View addAddressIconViewRef;

  private View mapButtonViewRef;

  private View saveAddressViewRef;

  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType raises an error if the id is not found under source or
    // the view is not of the given class; the quoted string is the description it uses in that
    // error.
    target.containerAddNewAddressForm = Utils.findRequiredViewAsType(source, R.id.fragment_my_addresses_container_address_form, "field 'containerAddNewAddressForm'", LinearLayout.class);
    target.btnAddNewAddress = Utils.findRequiredViewAsType(source, R.id.fragment_my_addresses_add_new, "field 'btnAddNewAddress'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.addAddressView = Utils.findRequiredView(source, R.id.fragment_my_addresses_included_add_new_address_form, "field 'addAddressView'");
    target.addAddressScrollview = Utils.findRequiredViewAsType(source, R.id.addAddressScrollView, "field 'addAddressScrollview'", ScrollView.class);
    target.address_list = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'address_list'", RecyclerView.class);
    target.fNameEt = Utils.findRequiredViewAsType(source, R.id.first_name_address, "field 'fNameEt'", EditText.class);
    target.lNameEt = Utils.findRequiredViewAsType(source, R.id.last_name_address, "field 'lNameEt'", EditText.class);
    target.companyEt = Utils.findRequiredViewAsType(source, R.id.company_address, "field 'companyEt'", EditText.class);
    target.faxEt = Utils.findRequiredViewAsType(source, R.id.fax_address, "field 'faxEt'", EditText.class);
    target.telephoneEt = Utils.findRequiredViewAsType(source, R.id.telephone_address, "field 'telephoneEt'", EditText.class);
    target.cityEt = Utils.findRequiredViewAsType(source, R.id.city_address, "field 'cityEt'", EditText.class);
    target.streetEt = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'streetEt'", EditText.class);
    target.postcodeEt = Utils.findRequiredViewAsType(source, R.id.postcode_address, "field 'postcodeEt'", EditText.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.my_address_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The view is looked up once and reused both to fill the typed field through castView and to
    // attach listeners; the description names the field and both handler methods.
    view = Utils.findRequiredView(source, R.id.country_address, "field 'countryEt', method 'onCountryClick', and method 'onCountryTouch'");
    target.countryEt = Utils.castView(view, R.id.country_address, "field 'countryEt'", TextView.class);
    countryViewRef = view;
    // A DebouncingOnClickListener ignores a click that comes too soon after another debounced
    // click, so quick repeated taps trigger onCountryClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryClick();
      }
    });
    // onCountryTouch returns true, so the touch is consumed and the view's own click handling
    // never runs. onCountryClick then only fires through its performClick.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onCountryTouch(v, event);
      }
    });
    // The region view gets only a touch listener and no click listener, so every interaction with
    // it goes through onRegionTouch.
    view = Utils.findRequiredView(source, R.id.region_address, "field 'regionEt' and method 'onRegionTouch'");
    target.regionEt = Utils.castView(view, R.id.region_address, "field 'regionEt'", EditText.class);
    regionViewRef = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's boolean is returned unchanged, so the fragment decides whether the touch
        // event is consumed.
        return target.onRegionTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_addresses_img_add_icon, "field 'addAddressIv' and method 'addNewAddress'");
    target.addAddressIv = Utils.castView(view, R.id.fragment_my_addresses_img_add_icon, "field 'addAddressIv'", ImageView.class);
    addAddressIconViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Tapping the add icon calls addNewAddress on the fragment.
        target.addNewAddress();
      }
    });
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.my_address_header_tv, "field 'headerTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_addresses, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.frg_address_btn_map, "field 'ivMap' and method 'goToMapActivity'");
    target.ivMap = Utils.castView(view, R.id.frg_address_btn_map, "field 'ivMap'", ImageView.class);
    mapButtonViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMapActivity();
      }
    });
    target.mSearchableSpinner = Utils.findRequiredViewAsType(source, R.id.searchable_spinner, "field 'mSearchableSpinner'", SearchableSpinner.class);
    // The save button is bound as a LinearLayout and its clicks call saveAddress.
    view = Utils.findRequiredView(source, R.id.billing_page_btn_save_address, "field 'btnSaveAddress' and method 'saveAddress'");
    target.btnSaveAddress = Utils.castView(view, R.id.billing_page_btn_save_address, "field 'btnSaveAddress'", LinearLayout.class);
    saveAddressViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAddress();
      }
    });
    target.tvSaveAddress = Utils.findRequiredViewAsType(source, R.id.tv_save_address, "field 'tvSaveAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any clearing, so a repeated
    // call hits the null check and throws IllegalStateException instead of clearing twice.
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here, so the fragment keeps no references
    // to these views after unbinding.
    target.containerAddNewAddressForm = null;
    target.btnAddNewAddress = null;
    target.addAddressView = null;
    target.addAddressScrollview = null;
    target.address_list = null;
    target.fNameEt = null;
    target.lNameEt = null;
    target.companyEt = null;
    target.faxEt = null;
    target.telephoneEt = null;
    target.cityEt = null;
    target.streetEt = null;
    target.postcodeEt = null;
    target.swipeRefresh = null;
    target.countryEt = null;
    target.regionEt = null;
    target.addAddressIv = null;
    target.headerTv = null;
    target.rootLayout = null;
    target.ivMap = null;
    target.mSearchableSpinner = null;
    target.btnSaveAddress = null;
    target.tvSaveAddress = null;

    // Listeners are removed through the saved references because the fragment's matching fields
    // are already null at this point.
    countryViewRef.setOnClickListener(null);
    countryViewRef.setOnTouchListener(null);
    countryViewRef = null;
    regionViewRef.setOnTouchListener(null);
    regionViewRef = null;
    addAddressIconViewRef.setOnClickListener(null);
    addAddressIconViewRef = null;
    mapButtonViewRef.setOnClickListener(null);
    mapButtonViewRef = null;
    saveAddressViewRef.setOnClickListener(null);
    saveAddressViewRef = null;
  }
}
