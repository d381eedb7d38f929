/*
 * Connects RegistrationActivity's view fields and click handlers to its layout, and detaches them
 * again. The constructor looks up each required view by id, assigns it to the activity's field,
 * and wires the sign-up and back buttons to performRegistration and goBack. It keeps both button
 * views so unbind can clear their listeners after nulling every field. unbind may run only once.
 */
package com.shopping.cliff.ui.registration;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private RegistrationActivity target;

  /**
   * Kept only so unbind can remove the sign-up listener.
   */
  private View viewSignUp;

  /**
   * Kept only so unbind can remove the back listener.
   */
  private View viewBack;

  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_fname, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_lname, "field 'etLastName'", EditText.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_email, "field 'etEmailId'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_password, "field 'etPassword'", EditText.class);
    target.tvTogglePassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_show_password, "field 'tvTogglePassword'", TextView.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.tvToggleConfirmPassword = Utils.findRequiredViewAsType(source, R.id.activity_registration_tv_show_confirm_password, "field 'tvToggleConfirmPassword'", TextView.class);
    // Looked up as a plain View first because the same view is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.activity_registration_btn_sign_up, "field 'btnSubmit' and method 'performRegistration'");
    target.btnSubmit = Utils.castView(view, R.id.activity_registration_btn_sign_up, "field 'btnSubmit'", LinearLayout.class);
    viewSignUp = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps before forwarding to
    // performRegistration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performRegistration();
      }
    });
    target.cbSubscribe = Utils.findRequiredViewAsType(source, R.id.activity_registration_cb_subscribe, "field 'cbSubscribe'", CheckBox.class);
    // Bound as a plain View because no specific widget type is needed.
    target.toolbar = Utils.findRequiredView(source, R.id.activity_registration_action_bar, "field 'toolbar'");
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_other_header_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.registerHeader = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails even if clearing is
    // interrupted.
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
    target.toolbar = null;
    target.btnBack = null;
    target.tvActivityName = null;
    target.tvRegister = null;
    target.toolbarLayout = null;
    target.registerHeader = null;

    // Removing the listeners stops taps from reaching an activity whose bound fields are now null.
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
