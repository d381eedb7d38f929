/*
 * Callbacks each screen implements for logging, toasts, empty-state and progress-dialog display,
 * and theme setup.
 */
package com.shopping.cliff.ui.base;

public interface BaseView {
	void showLog(String message);

	void showToast(String message);

	void showNoDataLayout();

	void hideNoDataLayout();

	void hideLoadingDialog();

	void showProgressDialog(String message, boolean animationView);

	void initThemeSetup();
}
