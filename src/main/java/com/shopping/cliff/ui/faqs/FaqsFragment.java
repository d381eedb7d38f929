/*
 * Shows the store's FAQ page in a web view. Once its view exists, it styles the header and back
 * button, then hands the global store details to the presenter. The presenter calls back
 * startWebView, which renders the given text or falls back to a bundled page when the text is
 * empty.
 */
package com.shopping.cliff.ui.faqs;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.utility.GVs;
import com.shopping.cliff.utility.ThemeUtils;

public class FaqsFragment extends BaseFragment<FaqsContract.FaqsPresenter> implements FaqsContract.FaqsView {
  @BindView(R.id.fragment_faqs_btn_back)
  ImageView btnBack;

  @BindView(R.id.faqs_webview)
  WebView webView;

  @BindView(R.id.tvFAQs)
  TextView tvFaqs;

  @BindView(R.id.faqs_header)
  LinearLayout faqsHeader;

  /**
   * Host activity cached in init; goBack relies on it being set.
   */
  private AppCompatActivity mActivity;

  @OnClick(R.id.fragment_faqs_btn_back)
  void goBack() {
    mActivity.onBackPressed();
  }

  @Override
  protected int getContentresourceId() {
    return R.layout.fragment_faqs;
  }

  @Override
  protected void init(Bundle savedInstanceState, View contentView) {
    setPresenter(new FaqsPresenter());
    mActivity = (AppCompatActivity) getActivity();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null listener still makes the header clickable, so taps on it are consumed instead of
    // reaching views behind it.
    faqsHeader.setOnClickListener(null);
    ThemeUtils.setTextColor(tvFaqs);
    ThemeUtils.setImageDrawableColor(btnBack, 0);
    ThemeUtils.setBgShapeColor(faqsHeader);
    getPresenter().getFaqsUrl(GVs.storeDetails);
  }

  @Override
  public void startWebView(String faqsUrl) {
    // faqsUrl must not be null, or isEmpty throws here.
    if (!faqsUrl.isEmpty()) {
      // The value is loaded as HTML content, not opened as an address; with a null base URL,
      // relative links in it have nothing to resolve against.
      webView.loadDataWithBaseURL(null, faqsUrl, "text/html", "utf-8", null);
    } else {
      // fall back to the bundled FAQ page
      webView.loadUrl("file:///android_asset/faqs.html");
    }
  }
}
