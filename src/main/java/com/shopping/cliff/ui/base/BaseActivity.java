/*
 * Base activity that applies the app language, sets the theme and system bars, optionally inflates
 * and binds a layout, and then hands off to the subclass's init. Subclasses call setPresenter from
 * init. That call attaches the presenter, gives it the context and preferences, and creates the
 * analytics instance that onStart reports screens to. onDestroy detaches the presenter from the
 * finishing activity.
 */
package com.shopping.cliff.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shopping.cliff.R;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.utility.ActivityUtils;
import com.shopping.cliff.utility.AppController;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.UserPreferences;
import com.shopping.cliff.utility.Functions;
import com.shopping.cliff.utility.Utils;

import java.util.Locale;

public abstract class BaseActivity<T extends BaseContract> extends AppCompatActivity implements BaseView {

	private T mPresenter;
	UserPreferences mPreferences;
	FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before setLocale, because that method reads the saved language and may save the
		// store id.
		mPreferences = new UserPreferences(this);
		// Runs before super.onCreate, so the resources carry the chosen locale before any layout
		// is inflated.
		setLocale(AppController.getInstance());
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);
		ActivityUtils.hideSystemUI(this);
		ActivityUtils.setStatusBarColor(this);
		// A zero id means the subclass sets its own content view, so ButterKnife binding is
		// skipped as well.
		if (getResourceId() != 0) {
			setContentView(getResourceId());
			ButterKnife.bind(this);
		}
		// Called last, so subclasses can use bound views and set their presenter here.
		init(savedInstanceState);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public UserPreferences getPreference() {
		return mPreferences;
	}

	public T getPresenter() {
		return mPresenter;
	}

	private String getDefaultLanguageCode() {
		String defaultLocale = "en";
		ModelStore defaultStore = Utils.getCurrentStore(this);
		// Stays "en" when the current store has an empty id. Otherwise the store's language code
		// is used and its id is saved.
		if (!defaultStore.getStoreId().isEmpty()) {
			defaultLocale = defaultStore.getLanguageCode();
			mPreferences.setStoreId(defaultStore.getStoreId());
		}
		return defaultLocale;
	}

	/**
	 * Applies the saved language, or the store default; SetLocalLanguage saves it once the store is
	 * known. Any exception is printed and swallowed, and the configuration is left as it was.
	 */
	private void setLocale(Context context) {
		try {
			String languageToLoad;
			if (!mPreferences.getAppLanguage().isEmpty()) {
				languageToLoad = mPreferences.getAppLanguage();
			} else {
				languageToLoad = getDefaultLanguageCode();
			}

			// Example: a saved code "ar_SA" marks the layout RTL, and the split below keeps "ar"
			// for the Locale.
			mPreferences.setRtl(languageToLoad.contains("ar"));
			if (languageToLoad.contains("_")) {
				languageToLoad = languageToLoad.split("_")[0];
			}

			Configuration configuration = context.getResources().getConfiguration();
			configuration.setLocale(new Locale(languageToLoad));
			context.getApplicationContext().createConfigurationContext(configuration);

			Locale locale = new Locale(languageToLoad);
			Resources resources = context.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			Configuration conf = resources.getConfiguration();
			conf.locale = locale;
			resources.updateConfiguration(conf, dm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPresenter(T presenter) {
		mPresenter = presenter;
		mPresenter.attach(this);
		presenter.setContext(this);
		// Replaces the instance made in onCreate with a new one, which is then handed to the
		// presenter.
		mPreferences = new UserPreferences(this);
		// Only assigned here, and onStart uses it without a null check, so setPresenter must run
		// during init.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		mPresenter.setPreference(mPreferences);
	}

	public void showLog(String message) {
		Utils.showLog(message);
	}

	public void showToast(String message) {
		Functions.showToast(this, message);
	}

	@Override
	protected void onDestroy() {
		// Also assumes setPresenter ran. Detaching makes the presenter's isAttach() return false
		// from here on.
		getPresenter().detach();
		super.onDestroy();
	}

	public void hideLoadingDialog() {
		 DialogUtils.hideProgressDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both the screen name and the class override are the subclass's simple name, for example
		// "BarcodeScannerActivity".
		mFirebaseAnalytics.setCurrentScreen(this, getClass().getSimpleName(), getClass().getSimpleName());
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	protected abstract int getResourceId();

	protected abstract void init(Bundle savedInstanceState);

	@Override
	public void initThemeSetup() {
	}

	@Override
	public void showProgressDialog(String message, boolean animationView) {
		// Shows the shared R.string.loading text whatever message is passed in.
		DialogUtils.showProgressDialog(this, getString(R.string.loading));
	}

	@Override
	public void showNoDataLayout() {

	}

	@Override
	public void hideNoDataLayout() {

	}

}
