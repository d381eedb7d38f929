/*
 * Binds the FAQ fragment's header, back button, web view and title to its fields within a given
 * root view, and a tap on the back button calls goBack. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.shopping.cliff.ui.faqs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class FaqsFragment_ViewBinding implements Unbinder {
  private FaqsFragment target;

  /**
   * Kept so unbind can remove the back button's listener, which references the fragment.
   */
  private View backButtonView;

  public FaqsFragment_ViewBinding(final FaqsFragment target, View source) {
    this.target = target;

    View view;
    target.faqsHeader = Utils.findRequiredViewAsType(source, R.id.faqs_header, "field 'faqsHeader'", LinearLayout.class);
    // A missing or wrongly typed view throws IllegalStateException here, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.fragment_faqs_btn_back, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.fragment_faqs_btn_back, "field 'btnBack'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.faqs_webview, "field 'webView'", WebView.class);
    target.tvFaqs = Utils.findRequiredViewAsType(source, R.id.tvFAQs, "field 'tvFaqs'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a later unbind fails at the check above.
    this.target = null;

    target.faqsHeader = null;
    target.btnBack = null;
    target.webView = null;
    target.tvFaqs = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
