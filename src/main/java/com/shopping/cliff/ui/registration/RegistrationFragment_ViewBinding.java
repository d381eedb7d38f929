/*
 * Binds RegistrationFragment's view fields from its inflated view and forwards sign-up taps to
 * performRegistration, then undoes the binding. Only the sign-up button gets a listener, so
 * viewSignUp is the only view kept for cleanup. unbind nulls every bound field and may run only
 * once.
 */
package com.shopping.cliff.ui.registration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private com.shopping.cliff.ui.registration.RegistrationFragment target;

  /**
   * Kept only so unbind can detach the sign-up listener.
   */
  private View viewSignUp;

  /**
   * source is the fragment's root view, and each required id must exist in it with the expected
   * type, or binding throws naming the field.
   */
  public RegistrationFragment_ViewBinding(final com.shopping.cliff.ui.registration.RegistrationFragment target, View source) {
    this.target = target;

    View view;
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_fname, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_lname, "field 'etLastName'", EditText.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_email, "field 'etEmailId'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_password, "field 'etPassword'", EditText.class);
    target.tvTogglePassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_show_password, "field 'tvTogglePassword'", TextView.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.tvToggleConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_show_confirm_password, "field 'tvToggleConfirmPassword'", TextView.class);
    // Looked up as a plain View because it serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.activity_registration_btn_sign_up, "field 'btnSubmit' and method 'performRegistration'");
    target.btnSubmit = Utils.castView(view, R.id.activity_registration_btn_sign_up, "field 'btnSubmit'", LinearLayout.class);
    viewSignUp = view;
    // The debouncing listener suppresses rapid repeat taps before calling performRegistration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performRegistration();
      }
    });
    target.cbSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_registration_cb_subscribe, "field 'cbSubscribe'", CheckBox.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", TextView.class);
    target.tvRegisterTitle = Utils.findRequiredViewAsType(source, R.id.tvRegisterTitle, "field 'tvRegisterTitle'", TextView.class);
    // Bound as a plain View; init only applies a drawable to it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    com.shopping.cliff.ui.registration.RegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails at the null check.
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etEmailId = null;
    target.etPassword = null;
    target.tvTogglePassword = null;
    target.etConfirmPassword = null;
    target.tvToggleConfirmPassword = null;
    target.btnSubmit = null;
    target.cbSubscribe = null;
    target.backIv = null;
    target.tvRegisterTitle = null;
    target.divider = null;

    // Detaching the listener stops taps from reaching a fragment whose bound fields are now null.
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
  }
}
