/*
 * Shows a full-screen camera scanner and returns the first decoded barcode to the caller.
 * BaseActivity sets the presenter before onCreate installs the scanner view. The camera runs only
 * between onResume and onPause, and handleResult closes the screen with the decoded text.
 */
package com.shopping.cliff.ui.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.shopping.cliff.ui.base.BaseActivity;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends BaseActivity<BarcodeScannerContract.BarcodeScannerPresenter> implements
		BarcodeScannerContract.BarcodeScannerView, ZXingScannerView.ResultHandler {

	private ZXingScannerView mScannerView;
	private ArrayList<Integer> mSelectedIndices;

	@Override
	protected int getResourceId() {
		// Zero makes BaseActivity skip its own setContentView and view binding, because the
		// scanner view is set in onCreate instead.
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScannerView = new ZXingScannerView(this);
		setContentView(mScannerView);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setPresenter(new BarcodeScannerPresenter());
	}

	@Override
	public void onResume() {
		super.onResume();
		mScannerView.setResultHandler(this);
		mScannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		mScannerView.stopCamera();
	}

	@Override
	public void handleResult(Result result) {
		showLog(result.getText());
		showLog(result.getBarcodeFormat().toString());
		Intent intent = new Intent();
		// The caller reads the decoded text from the "barcode" extra; the barcode format is only
		// logged.
		intent.putExtra("barcode", result.getText());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
