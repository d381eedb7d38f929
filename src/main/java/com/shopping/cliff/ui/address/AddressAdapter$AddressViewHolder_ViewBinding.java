/*
 * Connects an address row holder to its views: eleven fields are filled by id lookups in the row
 * view, and four of them (container, action icon, edit and remove) also get click listeners that
 * call the holder's matching handler. Every lookup is required, so a layout lacking one of these
 * ids or holding a different view type fails as soon as the binding is built. unbind clears the
 * holder's fields and the four listeners and may run only once.
 */
package com.shopping.cliff.ui.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class AddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.AddressViewHolder target;

  /**
   * These four hold the clickable views so unbind can still remove their listeners after the
   * holder's fields are nulled.
   */
  private View rootLayoutView;

  private View btnActionView;

  private View btnEditView;

  private View btnRemoveView;

  public AddressAdapter$AddressViewHolder_ViewBinding(final AddressAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one required lookup is done and then
    // cast, so the same view object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.address_container, "field 'rootLayout' and method 'rootLayoutClick'");
    target.rootLayout = Utils.castView(view, R.id.address_container, "field 'rootLayout'", LinearLayout.class);
    rootLayoutView = view;
    // The debouncing listener shares one enabled flag with every other such listener and
    // re-enables it on the next frame, so a second tap anywhere before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootLayoutClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.first_name_tv, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.email_id_tv, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.mobile_id_tv, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_btn_action, "field 'btnAction' and method 'btnActionLayoutClick'");
    target.btnAction = Utils.castView(view, R.id.address_btn_action, "field 'btnAction'", ImageView.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnActionLayoutClick();
      }
    });
    // The card holding edit and remove gets no click handler here; the adapter only switches its
    // visibility.
    target.cvBtnContainer = Utils.findRequiredViewAsType(source, R.id.address_action_btn_container, "field 'cvBtnContainer'", CardView.class);
    view = Utils.findRequiredView(source, R.id.address_btn_edit, "field 'tvBtnEdit' and method 'btnEditClick'");
    target.tvBtnEdit = Utils.castView(view, R.id.address_btn_edit, "field 'tvBtnEdit'", TextView.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_btn_remove, "field 'tvBtnRemove' and method 'btnRemoveClick'");
    target.tvBtnRemove = Utils.castView(view, R.id.address_btn_remove, "field 'tvBtnRemove'", TextView.class);
    btnRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRemoveClick();
      }
    });
    target.tvAddFirstLine = Utils.findRequiredViewAsType(source, R.id.address_tv_first_line, "field 'tvAddFirstLine'", TextView.class);
    target.tvCityPincode = Utils.findRequiredViewAsType(source, R.id.address_tv_city_pincode, "field 'tvCityPincode'", TextView.class);
    target.tvCountryRegion = Utils.findRequiredViewAsType(source, R.id.address_tv_country_state, "field 'tvCountryRegion'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.AddressViewHolder target = this.target;
    // Guards against a double unbind: target is nulled first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.btnAction = null;
    target.cvBtnContainer = null;
    target.tvBtnEdit = null;
    target.tvBtnRemove = null;
    target.tvAddFirstLine = null;
    target.tvCityPincode = null;
    target.tvCountryRegion = null;

    // Listeners are detached through the kept view references, since the holder's fields are
    // already null at this point.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
  }
}
