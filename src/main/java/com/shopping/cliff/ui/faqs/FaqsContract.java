/*
 * View and presenter pair for the FAQ screen: the presenter reads store details and answers
 * through startWebView.
 */
package com.shopping.cliff.ui.faqs;

import com.shopping.cliff.pojo.ModelStoreDetails;
import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface FaqsContract {
  interface FaqsView extends BaseView {
    void startWebView(String faqsUrl);
  }

  interface FaqsPresenter extends BaseContract<FaqsView> {
    void getFaqsUrl(ModelStoreDetails info);
  }
}
