/*
 * Wires the fragment's webView field to the view with id payment_web_view on construction, and
 * unbind clears that field along with the stored target.
 */
package com.shopping.cliff.ui.paypalpayment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

/**
 * Binds the payment fragment's WebView; unbind must run exactly once.
 */
public class PayPalPaymentFragment_ViewBinding implements Unbinder {
  private PayPalPaymentFragment target;

  public PayPalPaymentFragment_ViewBinding(PayPalPaymentFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.payment_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PayPalPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a repeated unbind fail at the check above instead of
    // touching the fragment again.
    this.target = null;

    target.webView = null;
  }
}
