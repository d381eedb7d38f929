/*
 * Binds the content page fragment's header, back button, web view and title view, and sends
 * back-button clicks to `goBack` through a debouncing listener. Each lookup fails immediately if
 * the view id is missing or has the wrong type. `unbind` nulls the fields, detaches the stored
 * listener, and throws if called a second time.
 */
package com.shopping.cliff.ui.cms;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class CMSFragment_ViewBinding implements Unbinder {
  private CMSFragment target;

  /**
   * Kept so `unbind` can detach the back button's listener.
   */
  private View goBackBtnView;

  public CMSFragment_ViewBinding(final CMSFragment target, View source) {
    this.target = target;

    View view;
    target.cmsHeader = Utils.findRequiredViewAsType(source, R.id.cms_header, "field 'cmsHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_cms_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_cms_btn_back, "field 'btnBack'", ImageView.class);
    goBackBtnView = view;
    // The debouncing listener ignores a click that closely follows another, so a double tap does
    // not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.cms_webview, "field 'webView'", WebView.class);
    target.tvCMSTitle = Utils.findRequiredViewAsType(source, R.id.tvCMSTitle, "field 'tvCMSTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CMSFragment target = this.target;
    // A second unbind fails loudly, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cmsHeader = null;
    target.btnBack = null;
    target.webView = null;
    target.tvCMSTitle = null;

    goBackBtnView.setOnClickListener(null);
    goBackBtnView = null;
  }
}
