/*
 * Presenter for the scanner screen that relies entirely on BasePresenter's attach, context and
 * preference handling.
 */
package com.shopping.cliff.ui.barcodescanner;

import com.shopping.cliff.ui.base.BasePresenter;

public class BarcodeScannerPresenter extends BasePresenter<BarcodeScannerContract.BarcodeScannerView> implements
		BarcodeScannerContract.BarcodeScannerPresenter {
}
