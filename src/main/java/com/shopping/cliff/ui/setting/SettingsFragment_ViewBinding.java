/*
 * Connects a SettingsFragment to the views of an already inflated layout using Butter Knife. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It also
 * attaches listeners that forward switch toggles, clicks and spinner selection to the fragment's
 * handler methods. Views that get a listener are also kept in private fields here, so unbind can
 * detach those listeners later. The fragment's fields are usable only between construction and
 * unbind, and unbind may run once; a second call throws.
 */
package com.shopping.cliff.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shopping.cliff.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind recognises that the
   * bindings were already cleared.
   */
  private SettingsFragment target;

  /**
   * Each of these fields holds a view that received a listener, kept only so unbind can remove
   * that listener; views bound without a listener get no field here.
   */
  private View viewAllNotificationSwitch;

  private View viewOrderNotificationSwitch;

  private View viewOfferNotificationSwitch;

  private View viewRecentProductSwitch;

  private View viewSearchHistorySwitch;

  private View viewCloseSetting;

  private View viewClearCache;

  private View viewLanguageSpinner;

  private View viewVibrationSwitch;

  private View viewShareApp;

  private View viewStore;

  private View viewClearRecentProducts;

  private View viewSpinnerIcon;

  private View viewClearSearchHistory;

  /**
   * source must contain every id looked up below; if one is missing, Butter Knife throws and
   * construction stops partway, leaving only the fragment fields assigned before that point set.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife puts this description into the exception it raises when no view with this id
    // exists, so it names the fragment field and handler that depend on the id.
    view = Utils.findRequiredView(source, R.id.setting_switch_enable_all_notify, "field 'switchAllNotification' and method 'onAllNotificationSwitchClicked'");
    // castView checks the found view against SwitchCompat and fails with a similar message if the
    // layout puts a different widget under this id.
    target.switchAllNotification = Utils.castView(view, R.id.setting_switch_enable_all_notify, "field 'switchAllNotification'", SwitchCompat.class);
    viewAllNotificationSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        // OnCheckedChangeListener fires whenever the checked state changes, including when code
        // calls setChecked with a new value, so this handler runs for programmatic changes as well
        // as taps.
        target.onAllNotificationSwitchClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_switch_enable_order_notify, "field 'switchOrderNotification' and method 'onOrderSwitchClicked'");
    target.switchOrderNotification = Utils.castView(view, R.id.setting_switch_enable_order_notify, "field 'switchOrderNotification'", SwitchCompat.class);
    viewOrderNotificationSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onOrderSwitchClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_switch_enable_offer_notify, "field 'switchOfferNotification' and method 'onOfferSwitchClicked'");
    target.switchOfferNotification = Utils.castView(view, R.id.setting_switch_enable_offer_notify, "field 'switchOfferNotification'", SwitchCompat.class);
    viewOfferNotificationSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onOfferSwitchClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_switch_show_recent_product, "field 'switchShowRecentProduct' and method 'onRecentViewProductSwitchClicked'");
    target.switchShowRecentProduct = Utils.castView(view, R.id.setting_switch_show_recent_product, "field 'switchShowRecentProduct'", SwitchCompat.class);
    viewRecentProductSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onRecentViewProductSwitchClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_switch_show_search_history, "field 'switchShowSearchHistory' and method 'onShowSearchHistorySwitchClicked'");
    target.switchShowSearchHistory = Utils.castView(view, R.id.setting_switch_show_search_history, "field 'switchShowSearchHistory'", SwitchCompat.class);
    viewSearchHistorySwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onShowSearchHistorySwitchClicked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_settings_btn_back, "field 'btnCloseSettingFragment' and method 'closeSetting'");
    target.btnCloseSettingFragment = Utils.castView(view, R.id.fragment_settings_btn_back, "field 'btnCloseSettingFragment'", ImageView.class);
    viewCloseSetting = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset, posted to the main
    // thread, has run, so a fast double tap calls closeSetting once; the flag is shared by all
    // debounced views, so a tap on another one in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_clear_cache, "field 'btnCacheClear' and method 'clearCache'");
    target.btnCacheClear = Utils.castView(view, R.id.setting_btn_clear_cache, "field 'btnCacheClear'", LinearLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_setting_spinner_language, "field 'languageSpinner' and method 'onItemSelected'");
    target.languageSpinner = Utils.castView(view, R.id.fragment_setting_spinner_language, "field 'languageSpinner'", Spinner.class);
    viewLanguageSpinner = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView,
          int position, long id) {
        // Only the position is forwarded; the row view and id are discarded. Android also reports
        // the spinner's initial selection once it is laid out, so onItemSelected can run without
        // any user action.
        target.onItemSelected(position);
      }

      // When the selection becomes empty nothing is forwarded, so the fragment gets no callback
      // for that case.
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    view = Utils.findRequiredView(source, R.id.vibration_switch, "field 'vibrationSwitch' and method 'onVibrationSwitchClicked'");
    target.vibrationSwitch = Utils.castView(view, R.id.vibration_switch, "field 'vibrationSwitch'", SwitchCompat.class);
    viewVibrationSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button,
          boolean isChecked) {
        target.onVibrationSwitchClicked(isChecked);
      }
    });
    // These views are only looked up and typed, with no listener, so they have no private field in
    // this class and unbind only clears the fragment's reference to them.
    target.cacheIv = Utils.findRequiredViewAsType(source, R.id.cache_iv, "field 'cacheIv'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_setting_root_layout, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_btn_share_app, "field 'shareAppLayout' and method 'shareApplication'");
    target.shareAppLayout = Utils.castView(view, R.id.setting_btn_share_app, "field 'shareAppLayout'", LinearLayout.class);
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApplication();
      }
    });
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.setting_share_iv, "field 'shareIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvStore, "field 'tvStore' and method 'openSpinner'");
    target.tvStore = Utils.castView(view, R.id.tvStore, "field 'tvStore'", TextView.class);
    viewStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSpinner();
      }
    });
    target.tvSettingsTitle = Utils.findRequiredViewAsType(source, R.id.tvSettingsTitle, "field 'tvSettingsTitle'", TextView.class);
    target.tv_settings_version_code = Utils.findRequiredViewAsType(source, R.id.tv_settings_version_code, "field 'tv_settings_version_code'", TextView.class);
    target.settingHeader = Utils.findRequiredViewAsType(source, R.id.fragment_setting_header, "field 'settingHeader'", LinearLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_settings_clear_recent_products, "field 'btnClearRecentproduct' and method 'clearRecentProducts'");
    target.btnClearRecentproduct = Utils.castView(view, R.id.tv_settings_clear_recent_products, "field 'btnClearRecentproduct'", TextView.class);
    viewClearRecentProducts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRecentProducts();
      }
    });
    // The icon's click goes to performSpinnerClick, while tvStore's click goes to openSpinner;
    // both only forward to the fragment and hold no state here.
    view = Utils.findRequiredView(source, R.id.ivSpinner, "field 'ivSpinner' and method 'performSpinnerClick'");
    target.ivSpinner = Utils.castView(view, R.id.ivSpinner, "field 'ivSpinner'", ImageView.class);
    viewSpinnerIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performSpinnerClick();
      }
    });
    // This view is bound for its click handler only; the fragment has no field for it, so it is
    // found untyped and never cast.
    view = Utils.findRequiredView(source, R.id.tv_settings_clear_search_history, "method 'clearSearchHistoryProducts'");
    viewClearSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchHistoryProducts();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // The first call nulls target, so a repeated call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the check above fails on a later call even if a step below
    // throws.
    this.target = null;

    // Nulling the fragment's view fields lets those views be collected while the fragment object
    // itself stays alive.
    target.switchAllNotification = null;
    target.switchOrderNotification = null;
    target.switchOfferNotification = null;
    target.switchShowRecentProduct = null;
    target.switchShowSearchHistory = null;
    target.btnCloseSettingFragment = null;
    target.btnCacheClear = null;
    target.languageSpinner = null;
    target.vibrationSwitch = null;
    target.cacheIv = null;
    target.rootLayout = null;
    target.shareAppLayout = null;
    target.shareIv = null;
    target.tvStore = null;
    target.tvSettingsTitle = null;
    target.tv_settings_version_code = null;
    target.settingHeader = null;
    target.settingLayout = null;
    target.btnClearRecentproduct = null;
    target.ivSpinner = null;

    ((CompoundButton) viewAllNotificationSwitch).setOnCheckedChangeListener(null);
    viewAllNotificationSwitch = null;
    ((CompoundButton) viewOrderNotificationSwitch).setOnCheckedChangeListener(null);
    viewOrderNotificationSwitch = null;
    ((CompoundButton) viewOfferNotificationSwitch).setOnCheckedChangeListener(null);
    viewOfferNotificationSwitch = null;
    ((CompoundButton) viewRecentProductSwitch).setOnCheckedChangeListener(null);
    viewRecentProductSwitch = null;
    ((CompoundButton) viewSearchHistorySwitch).setOnCheckedChangeListener(null);
    viewSearchHistorySwitch = null;
    // Each anonymous listener captures the fragment, so a listener left attached would keep the
    // fragment reachable from its view. The casts used for removal mirror the listener types set
    // in the constructor, so a view whose type changes needs both places updated.
    viewCloseSetting.setOnClickListener(null);
    viewCloseSetting = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    ((AdapterView<?>) viewLanguageSpinner).setOnItemSelectedListener(null);
    viewLanguageSpinner = null;
    ((CompoundButton) viewVibrationSwitch).setOnCheckedChangeListener(null);
    viewVibrationSwitch = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewClearRecentProducts.setOnClickListener(null);
    viewClearRecentProducts = null;
    viewSpinnerIcon.setOnClickListener(null);
    viewSpinnerIcon = null;
    viewClearSearchHistory.setOnClickListener(null);
    viewClearSearchHistory = null;
  }
}
