/*
 * Connects ForgotPasswordActivity's annotated fields to views in its layout and routes clicks on
 * the back and submit views to goBack and clickSubmitBtn. The one-argument constructor searches
 * the window's decor view. unbind clears every field and both listeners and may be called only
 * once.
 */
package com.shopping.cliff.ui.forgotpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and null means the bindings have been released.
   */
  private ForgotPasswordActivity target;

  /**
   * Keeps the back button view so that unbind can remove its click listener.
   */
  private View view7f090037;

  /**
   * Keeps the submit view so that unbind can remove its click listener.
   */
  private View view7f0901fe;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The whole window is used as the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source, and the quoted text names
    // the field in the exception message.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.forgot_password_et_email, "field 'etEmail'", EditText.class);
    target.toolbar = Utils.findRequiredView(source, R.id.forgot_password_toolbar, "field 'toolbar'");
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvActivityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_bar_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.action_bar_btn_back, "field 'btnBack'", ImageView.class);
    view7f090037 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // cleared, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_btn_submit, "field 'btnSubmit' and method 'clickSubmitBtn'");
    target.btnSubmit = Utils.castView(view, R.id.forgot_password_btn_submit, "field 'btnSubmit'", LinearLayout.class);
    view7f0901fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmitBtn();
      }
    });
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_other_header_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.forgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'forgotPasswordLayout'", LinearLayout.class);
    target.tvForgotSubmit = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password_submit, "field 'tvForgotSubmit'", TextView.class);
    target.bullet1 = Utils.findRequiredViewAsType(source, R.id.forgot_password_bullet_1, "field 'bullet1'", TextView.class);
    target.bullet2 = Utils.findRequiredViewAsType(source, R.id.forgot_password_bullet_2, "field 'bullet2'", TextView.class);
    target.forgotPasswordtext1 = Utils.findRequiredViewAsType(source, R.id.forgot_password_text_1, "field 'forgotPasswordtext1'", TextView.class);
    target.forgotPasswordtext2 = Utils.findRequiredViewAsType(source, R.id.forgot_password_text_2, "field 'forgotPasswordtext2'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.toolbar = null;
    target.tvActivityName = null;
    target.btnBack = null;
    target.btnSubmit = null;
    target.toolbarLayout = null;
    target.forgotPasswordLayout = null;
    target.tvForgotSubmit = null;
    target.bullet1 = null;
    target.bullet2 = null;
    target.forgotPasswordtext1 = null;
    target.forgotPasswordtext2 = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click classes.
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f0901fe.setOnClickListener(null);
    view7f0901fe = null;
  }
}
