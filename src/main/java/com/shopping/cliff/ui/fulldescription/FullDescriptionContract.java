/*
 * Pairs the full-description view and presenter types; neither adds anything to its base contract.
 */
package com.shopping.cliff.ui.fulldescription;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface FullDescriptionContract {

    interface FullDescriptionPresenter extends BaseContract<FullDescriptionView> {

    }

    interface FullDescriptionView extends BaseView {

    }

}
