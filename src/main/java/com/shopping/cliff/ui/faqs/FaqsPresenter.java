package com.shopping.cliff.ui.faqs;

import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.base.BasePresenter;

public class FaqsPresenter extends BasePresenter<FaqsContract.FaqsView> implements FaqsContract.FaqsPresenter {

  @Override
  public void getFaqsUrl(ModelStoreDetails info) {
    String faqsUrl = info.getFaqsUrl();
    // Empty text or the literal "null" sends an empty value, so the view loads its bundled page.
    // getFaqsUrl must not return null, or this throws.
    if (!(faqsUrl.isEmpty() || faqsUrl.equals("null"))) {
      getView().startWebView(faqsUrl);
    } else {
      getView().startWebView("");
    }
  }
}
