/*
 * Hosts the settings screen: it ties the notification, vibration, search-history and
 * recent-product switches to stored preferences, shows the app version, and offers share,
 * clear-history and clear-storage actions. When the view is created, init() themes the views and
 * makes an empty languageList, and setUserSettings() copies saved preferences into the switches.
 * The presenter then fills languageList and installs the spinner adapter, which the spinner code
 * that follows depends on. Clearing storage goes through the presenter's logout, which calls back
 * into clearLocalData to wipe preferences and database and restart the app. Picking a different
 * store saves it, clears data and restarts from the splash screen.
 */
package com.shopping.cliff.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.shopping.cliff.R;
import com.shopping.cliff.database.SQLController;
import com.shopping.cliff.listeners.OnDialogClickListener;
import com.shopping.cliff.pojo.ModelStore;
import com.shopping.cliff.ui.base.BaseFragment;
import com.shopping.cliff.ui.home.HomeActivity;
import com.shopping.cliff.ui.splash.SplashActivity;
import com.shopping.cliff.utility.Constants;
import com.shopping.cliff.utility.DialogUtils;
import com.shopping.cliff.utility.SetLocalLanguage;
import com.shopping.cliff.utility.ThemeUtils;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsFragment extends BaseFragment<SettingContract.SettingPresenter> implements SettingContract.SettingView {

    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;
    @BindView(R.id.fragment_setting_btn_back)
    ImageView btnCloseSettingFragment;
    @BindView(R.id.tv_settings_version_code)
    TextView tv_settings_version_code;
    @BindView(R.id.setting_share_iv)
    ImageView shareIv;

    @BindView(R.id.cache_iv)
    ImageView cacheIv;
    @BindView(R.id.fragment_setting_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.setting_btn_clear_cache)
    LinearLayout btnCacheClear;
    @BindView(R.id.setting_btn_share_app)
    LinearLayout shareAppLayout;
    @BindView(R.id.fragment_setting_header)
    LinearLayout settingHeader;
    @BindView(R.id.tvSettingsTitle)
    TextView tvSettingsTitle;
    @BindView(R.id.tv_settings_clear_recent_products)
    TextView btnClearRecentproduct;
    @BindView(R.id.setting_switch_enable_all_notify)
    SwitchCompat switchAllNotification;
    @BindView(R.id.setting_switch_enable_order_notify)
    SwitchCompat switchOrderNotification;
    @BindView(R.id.setting_switch_enable_offer_notify)
    SwitchCompat switchOfferNotification;
    @BindView(R.id.vibration_switch)
    SwitchCompat vibrationSwitch;

    @BindView(R.id.setting_switch_show_search_history)
    SwitchCompat switchShowSearchHistory;
    @BindView(R.id.setting_switch_show_recent_product)
    SwitchCompat switchShowRecentProduct;
    @BindView(R.id.fragment_setting_spinner_language)
    Spinner languageSpinner;
    @BindView(R.id.ivSpinner)
    ImageView ivSpinner;
    /**
     * Created in setSpinnerLanguageAdapter only when the presenter found at least one store;
     * otherwise it stays null.
     */
    private SpinnerLanguageAdapter spinnerAdapter;
    private AppCompatActivity mActivity;
    private SQLController controller;
    /**
     * Shared with the presenter, which appends stores to this same list. init() recreates it empty
     * before each fill.
     */
    private ArrayList<ModelStore> languageList;

    @BindView(R.id.tvStore)
     TextView tvStore;

    /**
     * Creates the presenter and the SQLController and shows the version name. onViewCreated relies
     * on the presenter set here.
     */
    @Override
    protected void init(Bundle savedInstanceState, View view) {
        setPresenter(new SettingPresenter());
        this.mActivity = (AppCompatActivity) getActivity();
        controller = new SQLController(mActivity);
        setVersioncode(getPresenter().getVersionCode());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() must run first, because it creates languageList, which setupLanguageSpinner and
        // the checks below use.
        init();
        setUserSettings();
        vibrationSwitch.setChecked(getPreference().isVibrationEnable());
        setupLanguageSpinner();
        // The spinner and its arrow are shown only when there are at least two stores to choose
        // from; the tap handlers below use the same threshold.
        if (languageList.size()>1) {
            languageSpinner.setVisibility(View.VISIBLE);
            ivSpinner.setVisibility(View.VISIBLE);

        } else
            languageSpinner.setVisibility(View.GONE);

        // When a language is saved, selects the entry whose store id matches the saved store and
        // shows its name; the first match wins.
        if (!getPreference().getAppLanguage().isEmpty()) {
            for (int i = 0; i < languageList.size(); i++) {
                if (getPreference().getStoreId().equals(languageList.get(i).getStoreId())) {
                    languageSpinner.setSelection(i);
                    tvStore.setText(languageList.get(i).getStoreName());
                    spinnerAdapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        ThemeUtils.setImageDrawableColor(shareIv, 0);
    }

    /**
     * Acts only when the chosen store differs from the saved one, so picking the current store
     * again does nothing. Otherwise it saves the new language and store id, empties the cached
     * categories and the local database, and applies the locale. It then restarts at the splash
     * screen with the task cleared, so no screen built for the old store remains.
     */
    void onItemSelected(int position) {
        String languageCode = languageList.get(position).getLanguageCode();
        if (!getPreference().getStoreId().equals(languageList.get(position).getStoreId())) {
            getPreference().setAppLanguage(languageCode);
            getPreference().setStoreId(languageList.get(position).getStoreId());
            Constants.categories=new ArrayList<>();

            controller.clearDatabase(mActivity);
            new SetLocalLanguage(mActivity);
            Intent intent = new Intent(mActivity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            mActivity.finish();

        }

    }

    /**
     * The store name and the arrow both open the spinner, but only when there is a real choice of
     * more than one store.
     */
    @OnClick({R.id.tvStore})
    void performSpinnerClick() {
        if (languageList.size() > 1)
            languageSpinner.performClick();
    }

    @OnClick({R.id.ivSpinner})
    void openSpinner() {
        if (languageList.size() > 1)
            languageSpinner.performClick();
    }

    /**
     * Master switch. Turning it on enables both child switches and runs their handlers with true,
     * so they are checked and their preferences saved. Turning it off disables and grays the
     * children but leaves their saved on/off values as they were.
     */
    @OnCheckedChanged(R.id.setting_switch_enable_all_notify)
    void onAllNotificationSwitchClicked(boolean isChecked) {
        if (isChecked) {
            getPreference().setAllNotificationEnable(true);
            switchOrderNotification.setEnabled(true);
            switchOfferNotification.setEnabled(true);
            ThemeUtils.manageSwitchTheme(switchAllNotification);
            onOfferSwitchClicked(true);
            onOrderSwitchClicked(true);
        } else {
            getPreference().setAllNotificationEnable(false);
            switchOrderNotification.setEnabled(false);
            switchOfferNotification.setEnabled(false);
            ThemeUtils.manageDeselectSwitchTheme(switchAllNotification);
            ThemeUtils.manageDeselectSwitchTheme(switchOrderNotification);
            ThemeUtils.manageDeselectSwitchTheme(switchOfferNotification);
        }

    }

    @OnCheckedChanged(R.id.setting_switch_enable_order_notify)
    void onOrderSwitchClicked(boolean isChecked) {

        // setChecked(true) keeps the switch in step when this runs from the master switch rather
        // than from a direct tap.
        if (isChecked) {
            switchOrderNotification.setChecked(true);
            ThemeUtils.manageSwitchTheme(switchOrderNotification);
            getPreference().setEnableOrderNotification(true);
        } else {
            getPreference().setEnableOrderNotification(false);
            ThemeUtils.manageDeselectSwitchTheme(switchOrderNotification);

        }

    }

    @OnCheckedChanged(R.id.setting_switch_enable_offer_notify)
    void onOfferSwitchClicked(boolean isChecked) {

        if (isChecked) {
            switchOfferNotification.setChecked(true);
            ThemeUtils.manageSwitchTheme(switchOfferNotification);
            getPreference().setEnableOfferNotification(true);
        } else {
            getPreference().setEnableOfferNotification(false);
            ThemeUtils.manageDeselectSwitchTheme(switchOfferNotification);

        }
    }

    @OnCheckedChanged(R.id.setting_switch_show_recent_product)
    void onRecentViewProductSwitchClicked(boolean isChecked) {

        if (isChecked){
            ThemeUtils.manageSwitchTheme(switchShowRecentProduct);
            getPreference().setEnableShowRecentProduct(true);
        }
        else {
            ThemeUtils.manageDeselectSwitchTheme(switchShowRecentProduct);
            getPreference().setEnableShowRecentProduct(false);
        }
        // Set on both branches so the home screen rebuilds its dashboard with the new setting.
        HomeActivity.reloadDashboard = true;

    }

    @OnCheckedChanged(R.id.setting_switch_show_search_history)
    void onShowSearchHistorySwitchClicked(boolean isChecked) {
        if (isChecked){
            ThemeUtils.manageSwitchTheme(switchShowSearchHistory);
            getPreference().setEnableSearchHistory(true);
        }
        else{
            ThemeUtils.manageDeselectSwitchTheme(switchShowSearchHistory);
            getPreference().setEnableSearchHistory(false);
        }
    }
    @OnCheckedChanged(R.id.vibration_switch)
    void onVibrationSwitchClicked(boolean isChecked) {
        if (isChecked)
            getPreference().setVibrationEnable(true);
        else
            getPreference().setVibrationEnable(false);
    }

    @OnClick({R.id.btn_clear_search_hsitory_products})
    void clearSearchHistoryProducts() {

        // Clears the search history table only after the user confirms; cancelling does nothing.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.caution_dialog_title), mActivity.getString(R.string.history_deleted_are_you_sure), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                controller.clearSearchHistoryDatabase(mActivity);

            }

            @Override
            public void onNegativeClick() {
            }
        });

    }

    @OnClick({R.id.tv_settings_clear_recent_products})
    void clearRecentProducts() {

        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.caution_dialog_title), mActivity.getString(R.string.recently_viewed_products_deleted_are_you_sure), R.drawable.ic_vector_exclamation, new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // Marks the dashboard for reload along with deleting the recent-view rows, so home
                // rebuilds without them.
                HomeActivity.reloadDashboard = true;
                controller.clearProductRecentViewDatabase(mActivity);
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }


    @OnClick(R.id.fragment_setting_btn_view)
    void closeSetting() {

        // Closes the screen the same way as the system back action.
        mActivity.onBackPressed();
    }

    @OnClick(R.id.setting_btn_clear_cache)
    void clearCache() {

        // On confirm, shows a progress dialog and asks the presenter to log out. The presenter's
        // reply handling then calls either clearLocalData or forceClearData.
        DialogUtils.showTwoCallBackAlertDialog(mActivity, getString(R.string.caution_dialog_title), getString(R.string.clear_storage_alert_msg), R.drawable.ic_vector_exclamation,
                new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        DialogUtils.showProgressDialog(mActivity, mActivity.getString(R.string.loading));
                        getPresenter().performLogout();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    @OnClick({R.id.setting_btn_share_app})
    void shareApplication() {

        final String appName = getString(R.string.app_name);
        final String packageName = mActivity.getPackageName();
        final String link;
        // Uses the saved store URL when one is set; otherwise builds the store listing link from
        // this package name.
        if (getPreference().getPlayStoreURL().isEmpty())
            link = "https://play.google.com/store/apps/details?id=" + packageName;
        else
            link = getPreference().getPlayStoreURL();

        // The second link is added as stored, two line breaks after the first link.
        final String link2 = getPreference().getAppStoreURL();

        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + link + "\n\n" + link2);
            sharingIntent.setType("text/plain");

            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser lets the user pick any app that accepts plain text. Any exception from
            // starting it is only logged.
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies theme colors and resets languageList before the presenter fills it. The master
     * switch starts checked, and setUserSettings then sets it from preferences.
     */
    private void init() {
        ThemeUtils.manageSwitchTheme(switchAllNotification);
        ThemeUtils.manageSwitchTheme(vibrationSwitch);
        ThemeUtils.manageSwitchTheme(switchOfferNotification);
        ThemeUtils.manageSwitchTheme(switchOrderNotification);
        ThemeUtils.manageSwitchTheme(switchShowRecentProduct);
        ThemeUtils.manageSwitchTheme(switchShowSearchHistory);

        languageList = new ArrayList<>();

        ThemeUtils.setTextColor(tvSettingsTitle);
        ThemeUtils.setImageDrawableColor(btnCloseSettingFragment, 0);
        ThemeUtils.setImageDrawableColor(cacheIv, 0);
        ThemeUtils.setImageDrawableColor(ivSpinner, 0);

        ThemeUtils.setBgShapeColor(settingHeader);
        switchAllNotification.setChecked(true);
        // setOnClickListener makes the layout clickable even with a null listener, so taps on
        // empty areas are consumed by this screen instead of reaching views beneath it.
        rootLayout.setOnClickListener(null);

        // The store name aligns to the start edge in right-to-left layouts and to the end edge
        // otherwise.
        if (getPreference().isRtl())
            tvStore.setGravity(Gravity.START);
        else
            tvStore.setGravity(Gravity.END);
    }

    /**
     * Copies each saved preference into its switch, and does nothing at all when the fragment has
     * no activity. Disabling the child switches matches the master switch's off branch.
     */
    private void setUserSettings() {
        if (mActivity != null) {
            if (getPreference().isAllNotificationEnable()) {
                switchAllNotification.setChecked(true);
            } else {
                switchAllNotification.setChecked(false);
                switchOrderNotification.setEnabled(false);
                switchOfferNotification.setEnabled(false);
            }

            if (getPreference().isOrderNotificationEnabled()) {
                switchOrderNotification.setChecked(true);
            } else {
                switchOrderNotification.setChecked(false);
            }

            if (getPreference().isOfferNotificationEnabled()) {
                switchOfferNotification.setChecked(true);
            } else {
                switchOfferNotification.setChecked(false);
            }

            if (getPreference().isShowRecentProduct()) {
                switchShowRecentProduct.setChecked(true);
            } else {
                switchShowRecentProduct.setChecked(false);
            }

            if (getPreference().isEnableSearchHistory()) {
                switchShowSearchHistory.setChecked(true);
            } else {
                switchShowSearchHistory.setChecked(false);
            }
        }

    }

    @Override
    public void setVersioncode(String versioncode) {
        // An empty name, as returned when the package lookup fails, shows the fixed version_code
        // string instead of the label plus version.
        if (!versioncode.isEmpty())
            tv_settings_version_code.setText(getString(R.string.version)+" "+versioncode);
        else
            tv_settings_version_code.setText(getString(R.string.version_code));
    }


    @Override
    public void clearLocalData() {
        // Clears the cart_preference file and the local database, then relaunches the app's
        // launcher activity in a fresh task. It throws if the package has no launch intent.
        mActivity.getSharedPreferences("cart_preference", 0).edit().clear().apply();
        controller.clearDatabase(mActivity);
        hideLoadingDialog();
        Intent i = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
        Objects.requireNonNull(i).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void setSpinnerLanguageAdapter(ArrayList<ModelStore> languageList) {
        // Builds a new adapter on each call. The fragment keeps it so onViewCreated can refresh it
        // after setting the selection.
        spinnerAdapter = new SpinnerLanguageAdapter(mActivity, languageList);
        languageSpinner.setAdapter(spinnerAdapter);
    }

    private void setupLanguageSpinner() {
        // Runs synchronously: when this returns, languageList is filled and, if it is not empty,
        // the adapter is set. The visibility check in onViewCreated depends on this.
        getPresenter().listCartLanguage(languageList);
    }

    @Override
    protected int getContentresourceId() {
        return R.layout.fragment_settings;
    }

}
