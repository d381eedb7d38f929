/*
 * Wires the about-us fragment's fields to views found by id in the given root and routes
 * back-button clicks to goBack, and unbind reverses all of it. Each lookup is required, so a
 * missing id or a different view type fails as soon as the binding is built.
 */
package com.shopping.cliff.ui.aboutus;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View btnBackView;

  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    target.aboutusHeader = Utils.findRequiredViewAsType(source, R.id.about_us_header, "field 'aboutusHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_about_us_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_about_us_btn_back, "field 'btnBack'", ImageView.class);
    // Kept so unbind can detach the click listener from this view after the target's fields are
    // cleared.
    btnBackView = view;
    // The debouncing listener ignores repeat taps that land before the next frame, so a quick
    // double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.about_us_webview, "field 'webView'", WebView.class);
    target.tvAboutAs = Utils.findRequiredViewAsType(source, R.id.tvAboutAs, "field 'tvAboutAs'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutusHeader = null;
    target.btnBack = null;
    target.webView = null;
    target.tvAboutAs = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
