/*
 * Butterknife binding for the offer fragment. It finds the web view, back button and title by id,
 * and wires the back button to goBack through a debounced listener. unbind nulls those fields and
 * detaches that listener, and it may run only once.
 */
package com.shopping.cliff.ui.offer;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  /**
   * Kept only so unbind can clear the back button's listener.
   */
  private View btnBackView;

  public OfferFragment_ViewBinding(final OfferFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.offer_webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.fragment_offer_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view,R.id.fragment_offer_btn_back,  "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferTitle,"field 'tvOfferTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    // Calling unbind again throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.btnBack = null;
    target.tvOfferTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
