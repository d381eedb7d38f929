/*
 * Empty view and presenter interfaces for the notification screen, built on the base types.
 */
package com.shopping.cliff.ui.dummy;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface DummyContract {
  interface DummyView extends BaseView {
  }

  interface DummyPresenter extends BaseContract<DummyView> {
  }
}
