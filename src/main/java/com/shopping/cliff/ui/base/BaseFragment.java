/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and calls init with
 * the root view. Subclasses call setPresenter, which attaches the presenter and passes it the host
 * activity and preferences. Analytics is fetched only while an activity is present, and onStart
 * reports the screen only in that case. When the host is HomeActivity, resuming hides its search
 * UI.
 */
package com.shopping.cliff.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.shopping.cliff.R;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

public abstract class BaseFragment<T extends BaseContract> extends Fragment implements BaseView {

	private T mPresenter;
	private UserPreferences mPreferences;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getContentresourceId(), container, false);
		// Setting a listener, even a null one, makes the root clickable, so touches stop here
		// instead of reaching views behind the fragment.
		view.setOnClickListener(null);
		ButterKnife.bind(this, view);
		// Runs after binding, so init can use the bound views.
		init(savedInstanceState, view);
		return view;
	}

	public T getPresenter() {
		return mPresenter;
	}

	public void setPresenter(T presenter) {
		mPresenter = presenter;
		presenter.attach(this);
		presenter.setContext(getActivity());
		mPreferences = new UserPreferences(getActivity());
		// getActivity() is null when the fragment is detached, so the analytics instance may stay
		// null; onStart checks for that.
		if (getActivity() != null) mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		mPresenter.setPreference(mPreferences);
	}

	public UserPreferences getPreference() {
		return mPreferences;
	}

	@Override
	public void onDestroy() {
		// The guard lets a fragment that never set a presenter still be destroyed.
		if (mPresenter != null) {
			mPresenter.detach();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getActivity() != null && mFirebaseAnalytics != null)
			mFirebaseAnalytics.setCurrentScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
	}

	@Override
	public void showLog(String message) {
		Utils.showLog(message);
	}

	@Override
	public void showToast(String message) {
		Functions.showToast(getActivity(), message);
	}

	@Override
	public void hideNoDataLayout() {

	}

	@Override
	public void hideLoadingDialog() {
		DialogUtils.hideProgressDialog();
	}

	@Override
	public void showProgressDialog(String message, boolean animationView) {
		DialogUtils.showProgressDialog(getActivity(), getString(R.string.loading));
	}

	@Override
	public void showNoDataLayout() {

	}

	@Override
	public void initThemeSetup() {

	}

	@Override
	public void onResume() {
		super.onResume();
		if (getContext() instanceof HomeActivity) {
			((HomeActivity) getContext()).hideSearch();
		}
	}

	protected abstract int getContentresourceId();

	protected abstract void init(Bundle savedInstanceState, View view);

}
