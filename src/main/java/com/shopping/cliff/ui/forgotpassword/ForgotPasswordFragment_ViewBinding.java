/*
 * Connects ForgotPasswordFragment's fields to views found under a given root view and sends submit
 * clicks to performForgotPasswordRequest. unbind clears the fields and the listener and throws if
 * it is called twice.
 */
package com.shopping.cliff.ui.forgotpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * Kept so that unbind can detach the submit listener.
   */
  private View view7f0901fe;

  /**
   * There is no window-based constructor here, so the caller supplies the fragment's root view.
   */
  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.forgot_password_et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_btn_submit, "field 'btnSubmit' and method 'performForgotPasswordRequest'");
    target.btnSubmit = Utils.castView(view, R.id.forgot_password_btn_submit, "field 'btnSubmit'", LinearLayout.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performForgotPasswordRequest();
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvResetPassTitle = Utils.findRequiredViewAsType(source, R.id.tvResetPassTitle, "field 'tvResetPassTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnSubmit = null;
    target.divider = null;
    target.tvResetPassTitle = null;

    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
