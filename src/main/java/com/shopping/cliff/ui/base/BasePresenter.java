/*
 * Holds the view, context and preferences that a host passes in. Callers can check isAttach before
 * using getView, which returns null after detach.
 */
package com.shopping.cliff.ui.base;

import android.content.Context;

import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Utils;

public class BasePresenter<V extends BaseView> implements BaseContract<V> {

	private V mView;
	private Context mContext;
	private UserPreferences mPreference;

	@Override
	public void attach(V view) {
		mView = view;
	}

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void setPreference(UserPreferences preference) {
		mPreference = preference;
	}

	@Override
	public void detach() {
		mView = null;
	}

	public V getView() {
		return mView;
	}

	public Context getContext() {
		return mContext;
	}

	public UserPreferences getPreference() {
		return mPreference;
	}

	@Override
	public boolean isAttach() {
		return mView != null;
	}

	@Override
	public boolean isTabDevice() {
		// Depends on setContext having been called, because it uses the stored context.
		return Utils.isTabletDevice(mContext);
	}

}
