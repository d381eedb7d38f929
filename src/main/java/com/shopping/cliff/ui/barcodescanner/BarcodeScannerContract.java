/*
 * Pairs the scanner screen's view and presenter types; neither adds members to the base contracts.
 */
package com.shopping.cliff.ui.barcodescanner;

import com.shopping.cliff.ui.base.BaseContract;
import com.shopping.cliff.ui.base.BaseView;

public interface BarcodeScannerContract {

	interface BarcodeScannerView extends BaseView {

	}

	interface BarcodeScannerPresenter extends BaseContract<BarcodeScannerView> {

	}
}
