/*
 * Persists the app's settings, session state and customer details as typed key/value pairs in one
 * private SharedPreferences file, so values outlive the process. Each getter reads one key and
 * falls back to a fixed default when the key is absent, and each setter writes one key through an
 * editor committed with apply. A few methods span several keys: logout resets the session-related
 * keys together, setCookies and setUserProfileInfo write their groups in one edit, and
 * clearPreference empties the whole file. Every instance built with a non-null context opens the
 * same file by name, so a value written through one instance is read back through any other.
 */
package com.shopping.cliff.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {

    /**
     * Public so other code can open the same file directly. Renaming it leaves previously stored
     * values behind in the old file, and every getter here would then fall back to its default.
     */
    public static final String PREFERENCE_NAME = "cart_preference";

    /**
     * The string value of each constant, not its Java name, is the key written to disk. Editing a
     * string makes existing installs lose that setting, because the getter then reads a key that
     * was never written and returns its default.
     */
    private static final String IS_APP_OPENED = "app_opened_before";
    private static final String IS_DEVICE_REGISTERED = "device_registered";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String WEBSITE_ID = "website_id";
    private static final String STORE_ID = "store_id";
    private static final String THEME_COLOR = "theme_color";
    private static final String BUTTON_TEXT_COLOR = "button_text_color";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String SECONDARY_COLOR = "secondary_color";
    private static final String THEME_ID = "theme_id";
    private static final String CURRENCY_CODE = "currency_code";
    private static final String CURRENCY_SIGN = "currency_sign";
    private static final String GOOGLE_ANALYTIC_KEY = "google_analytic_key";
    private static final String ENABLE_BYI = "enable_byi";
    private static final String IS_SOCIAL_ACCOUNT = "is_social_account";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String IS_MAGENTO_23 = "is_magento_23";
    private static final String DEVICE_UNIQUE_ID = "device_unique_id";
    private static final String PRIVACY_URL = "privacy_code";
    private static final String FORM_KEY = "form_key";
    private static final String EMAIL_ID = "email_id";
    private static final String CHANGED_EMAIL_ID = "changed_email_id";
    private static final String PASSWORD = "password";
    private static final String IS_SKIPPED = "is_skipped";
    private static final String IS_REMEMBER_ME = "is_remember";
    private static final String FB_ACCESS_TOKEN = "fb_access_token";
    private static final String WELCOME_TEXT = "welcome_text";
    private static final String CART_COUNT = "cart_count";
    private static final String SESSION_ID = "session_id";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String APP_LANGUAGE = "app_language";
    private static final String ENABLE_ALL_NOTIFICATION = "enable_all_notify";
    private static final String ENABLE_ORDER_NOTIFICATION = "enable_order_notify";
    private static final String ENABLE_OFFER_NOTIFICATION = "enable_offer_notify";
    private static final String ENABLE_SHOW_RECENT_PRODUCT = "enable_show_recent_view_product";
    private static final String ENABLE_SEARCH_HISTORY = "enable_search_history";
    private static final String ENABLE_VIBRATION = "enable_vibration";
    private static final String COOKIE_DOMAIN = "cookie_domain";
    private static final String COOKIE_NAME = "cookie_name";
    private static final String COOKIE_VALUE = "cookie_value";
    private static final String SORT_BY_SELECTION = "sort_by_selection";
    private static final String BILLING_ADDRESS = "billing_address";
    private static final String SHIPPING_ADDRESS = "shipping_address";
    private static final String IS_SUBSCRIBED = "is_subscribed";
    private static final String PROFILE_IMAGE = "profile_img";
    private static final String PROFILE_IMAGE_BITMAP = "profile_img_bitmap";
    private static final String HTTP_VALUE = "http_value";
    private static final String HTTP_PKG_LIST = "http_pkg_list";
    private static final String SHOW_BARCODE = "show_barcode";
    private static final String HELP_TOLL = "help_toll";
    private static final String HELP_EMAIL = "help_email";
    private static final String HELP_ADDERESS = "help_address";
    private static final String IS_RTL = "is_rtl";

    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String MOBILE_NUMBER = "mobile_number";
    private static final String IS_FIRST_TIME_LAUNCH = "is_first_time_launch";
    private static final String STORES = "stores";
    private static final String WEBSITES = "websites";
    private static final String CMS_PAGES = "cmc_pages";
    private static final String PLAY_STORE = "play_store";
    private static final String APP_STORE = "app_store";
    private static final String BASE_URL = "base_url";
    private static final String IS_DDS_ENABLED = "is_dds_enabled";
    private static final String IS_ZIP_VALIDATOR_ENABLED = "zip_validator_enable";
    private static final String IS_SHOW_ESTIMATED_TIME = "show_estimated_time";
    private static final String ZIP_CHECK_LABEL = "zip_check_label";
    private static final String ZIP_CHECK_BUTTON_TEXT = "zip_check_button_text";
    private static final String ZIP_ESTIMATED_TIME_FORMAT = "estimated_time_format";
    private static final String HAS_DDS_ADDON = "has_dds_addon";
    private static final String IS_DISPLAY_AT_PRODUCT_DETAIL = "is_display_at_product_detail";
    private static final String ZIP_CODE = "zip_code";
    private static final String IS_CALL_ME_BEFORE_DELIVERY = "is_call_me_before_delivery";
    private static final String DDS_COMMENT = "dds_comment";
    private static final String DDS_DATE_SELECTED = "dds_date_selected";
    private static final String DDS_TIME_HEADER_POS = "time_header_pos";
    private static final String DDS_TIME_SLOT_POS = "time_slot_pos";
    private static final String DDS_CALENDER_SELECTED_DATE_OR_TIME = "dds_date_selected_Date_or_time";
    private static final String DDS_TIME_SELECTED_DATE_OR_TIME = "dds_time_selected_Date_or_time";

    /**
     * Opened once in the constructor and used by every accessor. It stays null when the
     * constructor receives a null context.
     */
    private SharedPreferences mPreferences;
    /**
     * Needed by the cart-count methods for the package-name check and by getSharedPreference to
     * reopen the file.
     */
    private Context mContext;

    /**
     * A null context returns early and leaves both fields null, so the instance must be built with
     * a non-null context. Otherwise the first read or write through any accessor throws
     * NullPointerException.
     */
    public UserPreferences(Context context) {
        if (context == null) return;

        mContext = context;
        // MODE_PRIVATE limits the file to this app. Within one process, Context returns the same
        // SharedPreferences object for the same name, so separate instances of this class share
        // one in-memory map.
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reopens the same named file through the stored context rather than using the cached field.
     * It relies on the constructor having received a non-null context.
     */
    private SharedPreferences getSharedPreference() {
        return mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Defaults to false, so a fresh install or a file emptied by clearPreference reports the app
     * as not yet opened.
     */
    public boolean isAppOpened() {
        return mPreferences.getBoolean(IS_APP_OPENED, false);
    }

    /**
     * apply updates the in-memory map at once, so an immediate getter sees the new value, while
     * the disk write happens in the background and reports no result. Every setter below follows
     * this same pattern.
     */
    public void setAppOpened(boolean is_opened) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_APP_OPENED, is_opened);
        editor.apply();
    }

    public boolean isDeviceRegistered() {
        return mPreferences.getBoolean(IS_DEVICE_REGISTERED, false);
    }

    public void setDeviceRegistered(boolean is_registered) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_DEVICE_REGISTERED, is_registered);
        editor.apply();
    }

    public String getDeviceToken() {
        return mPreferences.getString(DEVICE_TOKEN,"");
    }

    /**
     * Null is turned into an empty string before the write. In the other string setters a null
     * argument reaches putString, which SharedPreferences treats as removing the key, so the
     * getter then returns its default.
     */
    public void setDeviceToken(String device_token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(DEVICE_TOKEN,device_token == null ? "" : device_token);
        editor.apply();
    }

    public String getDeviceUniqueId() {
        return mPreferences.getString(DEVICE_UNIQUE_ID,"");
    }

    /**
     * There is no null mapping here. A null id removes the key, and getDeviceUniqueId then returns
     * "".
     */
    public void setDeviceUniqueId(String deviceUniqueId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(DEVICE_UNIQUE_ID,deviceUniqueId);
        editor.apply();
    }

    /**
     * "1" is the only non-empty default among the id getters. A website id is therefore always
     * available, even before one is saved or after clearPreference.
     */
    public String getWebsiteId() {
        return mPreferences.getString(WEBSITE_ID,"1");
    }

    public void setWebsiteId(String websiteId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(WEBSITE_ID,websiteId);
        editor.apply();
    }

    /**
     * Empty when unset. Unlike getWebsiteId, this getter has no fallback id.
     */
    public String getStoreId() {
        return mPreferences.getString(STORE_ID,"");
    }

    public void setStoreId(String storeId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(STORE_ID,storeId);
        editor.apply();
    }

    /**
     * Colors are stored as hex strings. The theme and secondary defaults are equal, and so are the
     * button-text and background defaults, so an app with nothing saved still gets a full palette.
     */
    public String getThemeColor() {
        return mPreferences.getString(THEME_COLOR,"#0c155c");
    }

    public void setThemeColor(String themeColor) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(THEME_COLOR,themeColor);
        editor.apply();
    }

    public String getButtonTextColor() {
        return mPreferences.getString(BUTTON_TEXT_COLOR, "#FFFFFF");
    }

    public void setButtonTextColor(String buttonTextColor) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BUTTON_TEXT_COLOR,buttonTextColor);
        editor.apply();
    }

    public String getBackgroundColor() {
        return mPreferences.getString(BACKGROUND_COLOR, "#FFFFFF");
    }

    public void setBackgroundColor(String backgroundColor) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BACKGROUND_COLOR,backgroundColor);
        editor.apply();
    }

    public String getSecondaryColor() {
        return mPreferences.getString(SECONDARY_COLOR, "#0c155c");
    }

    public void setSecondaryColor(String secondaryColor) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(SECONDARY_COLOR,secondaryColor);
        editor.apply();
    }

    /**
     * Package-private, so only classes in this package can read or set the theme id. The default
     * is 1.
     */
    int getThemeId() {
        return mPreferences.getInt(THEME_ID, 1);
    }

    void setThemeId(int themeId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(THEME_ID, themeId);
        editor.apply();
    }

    /**
     * Code and sign are stored under separate keys and both default to empty. A formatter that
     * reads them before either is saved gets blank strings.
     */
    public String getCurrencyCode() {
        return mPreferences.getString(CURRENCY_CODE, "");
    }

    public void setCurrencyCode(String currencyCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CURRENCY_CODE, currencyCode);
        editor.apply();
    }

    public String getCurrencySign() {
        return mPreferences.getString(CURRENCY_SIGN, "");
    }

    public void setCurrencySign(String currencySign) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CURRENCY_SIGN, currencySign);
        editor.apply();
    }

    /**
     * The stored key is the string "privacy_code". Any other code that reads the file directly
     * must use that string.
     */
    public String getPrivacyUrl() {
        return mPreferences.getString(PRIVACY_URL, "");
    }

    public void setPrivacyUrl(String privacyUrl) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PRIVACY_URL, privacyUrl);
        editor.apply();
    }

    /**
     * This getter is package-private while its setter is public. Code anywhere can store the key,
     * but only this package can read it back.
     */
    String getGoogleAnalyticKey() {
        return mPreferences.getString(GOOGLE_ANALYTIC_KEY, "");
    }

    public void setGoogleAnalyticKey(String googleAnalyticKey) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(GOOGLE_ANALYTIC_KEY, googleAnalyticKey);
        editor.apply();
    }

    /**
     * Defaults to false, so the feature stays off until a value is saved.
     */
    public boolean isBYIEnable() {
        return mPreferences.getBoolean(ENABLE_BYI, false);
    }

    public void setEnableByi(boolean isBYIEnable) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_BYI, isBYIEnable);
        editor.apply();
    }

    /**
     * The login flag is a separate boolean from the session and customer ids, and setting it
     * writes neither id. logout is the one method that resets all three together.
     */
    public boolean isLoggedIn() {
        return mPreferences.getBoolean(IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean is_logged_in) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_LOGGED_IN, is_logged_in);
        editor.apply();
    }

    /**
     * Defaults to false. logout leaves this flag untouched.
     */
    public boolean isMagento23() {
        return mPreferences.getBoolean(IS_MAGENTO_23, false);
    }

    public void setMagento23(boolean is_magento_23) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_MAGENTO_23, is_magento_23);
        editor.apply();
    }

    /**
     * Empty by default. logout does not reset the form key, so it survives a sign-out.
     */
    public String getFormKey() {
        return mPreferences.getString(FORM_KEY, "");
    }

    public void setFormKey(String formKey) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(FORM_KEY, formKey);
        editor.apply();
    }

    /**
     * logout resets this flag to false after reading it, and uses the value read to decide whether
     * to clear the stored email.
     */
    public boolean isSocialAccount() {
        return mPreferences.getBoolean(IS_SOCIAL_ACCOUNT, false);
    }

    public void setSocialAccount(boolean is_social_account) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_SOCIAL_ACCOUNT, is_social_account);
        editor.apply();
    }

    /**
     * Defaults to false. logout resets it to false along with the other session keys.
     */
    public boolean isSkipped() {
        return mPreferences.getBoolean(IS_SKIPPED, false);
    }

    public void setSkipped(boolean is_skipped) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_SKIPPED, is_skipped);
        editor.apply();
    }

    /**
     * logout reads this flag to decide whether the stored password survives a sign-out.
     */
    public boolean isRememberMe() {
        return mPreferences.getBoolean(IS_REMEMBER_ME, false);
    }

    public void setRememberMe(boolean isRememberMe) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_REMEMBER_ME, isRememberMe);
        editor.apply();
    }

    /**
     * logout overwrites this token with "".
     */
    public String getFbAccessToken() {
        return mPreferences.getString(FB_ACCESS_TOKEN, "");
    }

    public void setFbAccessToken(String fbAccessToken) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(FB_ACCESS_TOKEN, fbAccessToken);
        editor.apply();
    }

    /**
     * Resets the session keys in one edit. For a social-account login, it then clears the email in
     * a second write. Keys are overwritten with "" rather than removed, so their getters return
     * "", and getCartCount turns the "" into "0". For a non-social account the email survives, and
     * so do names, mobile number, changed email, store, website and all settings; clearPreference
     * is the way to wipe everything.
     */
    public void logout() {
        // read before the flag is reset below
        boolean wasSocialAccount = isSocialAccount();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(SESSION_ID, "");
        editor.putString(CUSTOMER_ID, "");
        editor.putBoolean(IS_LOGGED_IN, false);

        editor.putBoolean(IS_SKIPPED, false);
        editor.putBoolean(IS_SOCIAL_ACCOUNT, false);
        editor.putString(FB_ACCESS_TOKEN, "");
        editor.putString(BILLING_ADDRESS, "");
        editor.putString(SHIPPING_ADDRESS, "");
        editor.putString(CART_COUNT, "");
        editor.putString(PROFILE_IMAGE, "");
        // isRememberMe reads the stored map, which the pending editor has not yet changed, so the
        // remember-me value from before logout decides. With remember-me off, the password key is
        // removed and getPassword then returns "".
        if (!isRememberMe()) {
            editor.remove(PASSWORD);
        }
        editor.apply();

        // setEmailId opens its own editor, so the email is cleared in a second apply after the
        // session keys have been written.
        if (wasSocialAccount) {
            setEmailId("");
        }
    }

    public String getEmailId() {
        return mPreferences.getString(EMAIL_ID, "");
    }

    public void setEmailId(String emailId) {
        // Maps the placeholder "N/A" to an empty string, so getEmailId reports no email the same
        // way as for an unset key. A null argument throws NullPointerException at this equals
        // call.
        if (emailId.equals("N/A")) {
            emailId = "";
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(EMAIL_ID, emailId);
        editor.apply();
    }

    /**
     * Returns "" after a logout with remember-me off, because logout removes this key.
     */
    public String getPassword() {
        return mPreferences.getString(PASSWORD, "");
    }

    public void setPassword(String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PASSWORD, password);
        editor.apply();
    }

    public String getWelcomeText() {
        return mPreferences.getString(WELCOME_TEXT, "");
    }

    public void setWelcomeText(String welcomeText) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(WELCOME_TEXT, welcomeText);
        editor.apply();
    }

    /**
     * Always returns a non-empty string. Stored "3" gives "3". A key never set gives the default
     * "0". A value containing the app's package name, such as "<package>.x", gives "0". Needs the
     * context, so it fails if the constructor got null.
     */
    public String getCartCount() {
        String value = mPreferences.getString(CART_COUNT , "0");
        // a value holding the package name is not a count
        if (value.contains(mContext.getPackageName())) {
            value = "0";
        }
        // The empty case comes from logout, which writes "" to this key rather than removing it.
        return value.isEmpty() ? "0" : value;
    }

    /**
     * Applies the same normalization on write as the getter does on read, so a value holding the
     * package name or an empty string is stored as "0". A null argument throws
     * NullPointerException at contains.
     */
    public void setCartCount(String cartCount) {
        if (cartCount.contains(mContext.getPackageName())) {
            cartCount = "0";
        }
        cartCount = cartCount.isEmpty() ? "0" : cartCount;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CART_COUNT, cartCount);
        editor.apply();
    }

    /**
     * logout resets the session id to "".
     */
    public String getSessionId() {
        return mPreferences.getString(SESSION_ID, "");
    }

    public void setSessionId(String sessionId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(SESSION_ID, sessionId);
        editor.apply();
    }

    /**
     * logout resets the customer id to "", alongside the session id.
     */
    public String getCustomerId() {
        return mPreferences.getString(CUSTOMER_ID, "");
    }

    public void setCustomerId(String customerId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CUSTOMER_ID, customerId);
        editor.apply();
    }

    /**
     * Returns "" when no language has been saved.
     */
    public String getAppLanguage() {
        return mPreferences.getString(APP_LANGUAGE, "");
    }

    public void setAppLanguage(String appLanguage) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_LANGUAGE, appLanguage);
        editor.apply();
    }

    /**
     * The notification, recent-product and search-history switches default to true, so each is on
     * until the user turns it off. Vibration, further down, defaults to false. logout leaves all
     * of these switches untouched.
     */
    public boolean isAllNotificationEnable() {
        return mPreferences.getBoolean(ENABLE_ALL_NOTIFICATION, true);
    }

    public void setAllNotificationEnable(boolean isAllNotificationEnable) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_ALL_NOTIFICATION, isAllNotificationEnable);
        editor.apply();
    }

    public boolean isOrderNotificationEnabled() {
        return mPreferences.getBoolean(ENABLE_ORDER_NOTIFICATION, true);
    }

    public void setEnableOrderNotification(boolean isOrderNotificationEnabled) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_ORDER_NOTIFICATION, isOrderNotificationEnabled);
        editor.apply();
    }

    public boolean isOfferNotificationEnabled() {
        return mPreferences.getBoolean(ENABLE_OFFER_NOTIFICATION, true);
    }

    public void setEnableOfferNotification(boolean isOfferNotificationEnabled) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_OFFER_NOTIFICATION, isOfferNotificationEnabled);
        editor.apply();
    }

    public boolean isShowRecentProduct() {
        return mPreferences.getBoolean(ENABLE_SHOW_RECENT_PRODUCT, true);
    }

    public void setEnableShowRecentProduct(boolean isShowRecentProduct) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_SHOW_RECENT_PRODUCT, isShowRecentProduct);
        editor.apply();
    }

    public boolean isEnableSearchHistory() {
        return mPreferences.getBoolean(ENABLE_SEARCH_HISTORY, true);
    }

    public void setEnableSearchHistory(boolean isEnableSearchHistory) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_SEARCH_HISTORY, isEnableSearchHistory);
        editor.apply();
    }

    public boolean isVibrationEnable() {
        return mPreferences.getBoolean(ENABLE_VIBRATION, false);
    }

    public void setVibrationEnable(boolean isVibrationEnable) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ENABLE_VIBRATION, isVibrationEnable);
        editor.apply();
    }

    /**
     * The three cookie parts are read through separate getters but written only together by
     * setCookies.
     */
    public String getCookieDomain() {
        return mPreferences.getString(COOKIE_DOMAIN, "");
    }

    public String getCookieName() {
        return mPreferences.getString(COOKIE_NAME, "");
    }

    public String getCookieValue() {
        return mPreferences.getString(COOKIE_VALUE, "");
    }

    /**
     * One editor carries all three writes, so after apply the stored name, value and domain always
     * come from the same call.
     */
    public void setCookies(String cookieName, String cookie, String cookieDomain) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(COOKIE_NAME, cookieName);
        editor.putString(COOKIE_VALUE, cookie);
        editor.putString(COOKIE_DOMAIN, cookieDomain);
        editor.apply();
    }

    /**
     * Returns 0 when no selection has been saved, and clearPreference restores that 0.
     */
    public int getSortBySelection() {
        return mPreferences.getInt(SORT_BY_SELECTION, 0);
    }

    public void setSortBySelection(int selection) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SORT_BY_SELECTION, selection);
        editor.apply();
    }

    /**
     * Addresses are kept as plain strings with no parsing here. logout overwrites both the billing
     * and the shipping address with "".
     */
    public String getBillingAddress() {
        return mPreferences.getString(BILLING_ADDRESS, "");
    }

    public void setBillingAddress(String billingAddress) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BILLING_ADDRESS, billingAddress);
        editor.apply();
    }

    public String getShippingAddress() {
        return mPreferences.getString(SHIPPING_ADDRESS, "");
    }

    public void setShippingAddress(String shippingAddress) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(SHIPPING_ADDRESS, shippingAddress);
        editor.apply();
    }

    /**
     * Defaults to false. logout leaves the subscription flag unchanged.
     */
    public boolean isSubscribed() {
        return mPreferences.getBoolean(IS_SUBSCRIBED, false);
    }

    public void setSubscribed(boolean subscribed) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_SUBSCRIBED, subscribed);
        editor.apply();
    }

    /**
     * logout overwrites this path with "". The bitmap-image key below uses a different key that
     * logout leaves in place.
     */
    public String getProfileImage() {
        return mPreferences.getString(PROFILE_IMAGE, "");
    }

    public void setProfileImage(String imagePath) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PROFILE_IMAGE, imagePath);
        editor.apply();
    }

    /**
     * Stored under its own key, separate from the profile image path. Neither logout nor
     * setProfileImage touches it.
     */
    public String getBitmapProfileImage() {
        return mPreferences.getString(PROFILE_IMAGE_BITMAP, "");
    }

    public void setBitmapProfileImage(String imagePath) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PROFILE_IMAGE_BITMAP, imagePath);
        editor.apply();
    }

    /**
     * Both HTTP strings default to empty. No method here reads or changes them apart from their
     * own getter and setter, and clearPreference.
     */
    public String getHttpValue() {
        return mPreferences.getString(HTTP_VALUE, "");
    }

    public void setHttpValue(String httpValue) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(HTTP_VALUE, httpValue);
        editor.apply();
    }

    public String getHttpPkgList() {
        return mPreferences.getString(HTTP_PKG_LIST, "");
    }

    public void setHttpPkgList(String httpPkgList) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(HTTP_PKG_LIST, httpPkgList);
        editor.apply();
    }



    /**
     * Writes a separate key from the one behind getEmailId. Neither the "N/A" mapping in
     * setEmailId nor logout touches this value.
     */
    public void setChengedEmailId(String emailId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CHANGED_EMAIL_ID, emailId);
        editor.apply();
    }

    public String getChangedEmailId() {
        return mPreferences.getString(CHANGED_EMAIL_ID, "");
    }

    /**
     * Defaults to false, and logout leaves it unchanged.
     */
    public boolean isShowBarcode() {
        return mPreferences.getBoolean(SHOW_BARCODE, false);
    }

    public void setShowBarcode(boolean showBarcode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SHOW_BARCODE, showBarcode);
        editor.apply();
    }

    /**
     * The help toll, email and address strings default to empty and are not reset by logout.
     */
    public String getHelpToll() {
        return mPreferences.getString(HELP_TOLL, "");
    }

    public void setHelpToll(String helpToll) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(HELP_TOLL, helpToll);
        editor.apply();
    }

    public String getHelpEmail() {
        return mPreferences.getString(HELP_EMAIL, "");
    }

    public void setHelpEmail(String helpEmail) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(HELP_EMAIL, helpEmail);
        editor.apply();
    }

    public String getHelpAdderess() {
        return mPreferences.getString(HELP_ADDERESS, "");
    }

    public void setHelpAdderess(String helpAdderess) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(HELP_ADDERESS, helpAdderess);
        editor.apply();
    }

    /**
     * Removes every key in the file, including the password and remember-me flag. Afterwards each
     * getter returns its default: for example, isFirstTimeLaunch is true again and getWebsiteId
     * returns "1".
     */
    public void clearPreference() {
        mPreferences.edit().clear().apply();
    }

    /**
     * Defaults to false. logout keeps this flag unchanged across a sign-out.
     */
    public boolean isRtl() {
        return mPreferences.getBoolean(IS_RTL, false);
    }

    public void setRtl(boolean isRtl) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_RTL, isRtl);
        editor.apply();
    }

    /**
     * Name and mobile fields are not reset by logout, so they survive a sign-out until overwritten
     * or cleared by clearPreference.
     */
    public String getFirstName() {
        return mPreferences.getString(FIRST_NAME, "");
    }

    public void setFirstName(String firstName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(FIRST_NAME, firstName);
        editor.apply();
    }

    public String getLastName() {
        return mPreferences.getString(LAST_NAME, "");
    }

    public void setLastName(String lastName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LAST_NAME, lastName);
        editor.apply();
    }

    public String getMobileNumber() {
        return mPreferences.getString(MOBILE_NUMBER, "");
    }

    public void setMobileNumber(String mobileNumber) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(MOBILE_NUMBER, mobileNumber);
        editor.apply();
    }

    /**
     * Writes the first name, last name and mobile number in one edit. The effect matches calling
     * the three single setters, but with a single apply.
     */
    public void setUserProfileInfo(String firstName, String lastName, String mobileNumber) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(FIRST_NAME, firstName);
        editor.putString(LAST_NAME, lastName);
        editor.putString(MOBILE_NUMBER, mobileNumber);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until
     * setIsFirstTimeLaunch(false) is stored. clearPreference makes it true again.
     */
    public boolean isFirstTimeLaunch() {
        return mPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setIsFirstTimeLaunch(boolean isFirstTimeLaunch) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTimeLaunch);
        editor.apply();
    }

    /**
     * Stores, websites and CMS pages are each kept as one opaque string. This class does no
     * parsing; any structure is up to the code that writes and reads them.
     */
    public String getStores() {
        return mPreferences.getString(STORES, "");
    }

    public void setStores(String stores) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(STORES, stores);
        editor.apply();
    }

    public String getWebsites() {
        return mPreferences.getString(WEBSITES, "");
    }

    public void setWebsites(String websites) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(WEBSITES, websites);
        editor.apply();
    }

    public String getCmsPages() {
        return mPreferences.getString(CMS_PAGES, "");
    }

    public void setCmsPages(String cmsPages) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(CMS_PAGES, cmsPages);
        editor.apply();
    }

    /**
     * Both store-listing URLs default to empty.
     */
    public String getPlayStoreURL() {
        return mPreferences.getString(PLAY_STORE, "");
    }

    public void setPlayStoreURL(String playStore) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PLAY_STORE, playStore);
        editor.apply();
    }

    public String getAppStoreURL() {
        return mPreferences.getString(APP_STORE, "");
    }

    public void setAppStoreURL(String appStore) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(APP_STORE, appStore);
        editor.apply();
    }

    /**
     * Unlike the other URL getters, this one has a non-empty default. Network code therefore has a
     * base address before any is saved, and again after clearPreference.
     */
    public String getBaseUrl() {
        return mPreferences.getString(BASE_URL, "https://store.example/magemobcart/");
    }

    public void setBaseUrl(String baseUrl) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(BASE_URL, baseUrl);
        editor.apply();
    }

    /**
     * The delivery and zip flags from here on all default to false, so each feature stays off
     * until a value is saved.
     */
    public boolean isDDSEnabled() {
        return mPreferences.getBoolean(IS_DDS_ENABLED, false);
    }

    public void setDDSEnabled(boolean isDDSEnabled) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_DDS_ENABLED, isDDSEnabled);
        editor.apply();
    }

    public boolean isZipValidatorEnabled() {
        return mPreferences.getBoolean(IS_ZIP_VALIDATOR_ENABLED, false);
    }

    public void setZipValidatorEnabled(boolean isZipValidatorEnabled) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_ZIP_VALIDATOR_ENABLED, isZipValidatorEnabled);
        editor.apply();
    }

    public boolean isShowEstimatedTime() {
        return mPreferences.getBoolean(IS_SHOW_ESTIMATED_TIME, false);
    }

    public void setShowEstimatedTime(boolean isShowEstimatedTime) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_SHOW_ESTIMATED_TIME, isShowEstimatedTime);
        editor.apply();
    }

    /**
     * The label, button text and time format are stored as given and stay empty until saved.
     */
    public String getZipCheckLabel() {
        return mPreferences.getString(ZIP_CHECK_LABEL, "");
    }

    public void setZipCheckLabel(String zipCheckLabel) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ZIP_CHECK_LABEL, zipCheckLabel);
        editor.apply();
    }

    public String getZipCheckButtonText() {
        return mPreferences.getString(ZIP_CHECK_BUTTON_TEXT, "");
    }

    public void setZipCheckButtonText(String zipCheckButtonText) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ZIP_CHECK_BUTTON_TEXT, zipCheckButtonText);
        editor.apply();
    }

    public String getZipEstimatedTimeFormat() {
        return mPreferences.getString(ZIP_ESTIMATED_TIME_FORMAT, "");
    }

    public void setZipEstimatedTimeFormat(String zipEstimatedTimeFormat) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ZIP_ESTIMATED_TIME_FORMAT, zipEstimatedTimeFormat);
        editor.apply();
    }

    public boolean hasDDSAddon() {
        return mPreferences.getBoolean(HAS_DDS_ADDON, false);
    }

    public void setDDSAddon(boolean hasDDSAddon) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HAS_DDS_ADDON, hasDDSAddon);
        editor.apply();
    }

    public boolean isDisplayAtProductDetailPage() {
        return mPreferences.getBoolean(IS_DISPLAY_AT_PRODUCT_DETAIL, false);
    }

    public void setDisplayAtProductDetail(boolean isDisplayAtProductDetailPage) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_DISPLAY_AT_PRODUCT_DETAIL, isDisplayAtProductDetailPage);
        editor.apply();
    }

    /**
     * Empty by default. logout does not clear the zip code.
     */
    public String getZipCode() {
        return mPreferences.getString(ZIP_CODE, "");
    }

    public void setZipCode(String zipCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(ZIP_CODE, zipCode);
        editor.apply();
    }

    /**
     * Defaults to false and, like the comment below, is not reset by logout.
     */
    public boolean isDDSCallMeBeforeDelivery() {
        return mPreferences.getBoolean(IS_CALL_ME_BEFORE_DELIVERY, false);
    }

    public void setIsDDSCallMeBeforeDelivery(boolean isDDSCallMeBeforeDelivery) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_CALL_ME_BEFORE_DELIVERY, isDDSCallMeBeforeDelivery);
        editor.apply();
    }

    /**
     * Returns "" until a comment is saved. Only clearPreference removes a saved comment.
     */
    public String getDDSComment() {
        return mPreferences.getString(DDS_COMMENT, "");
    }

    public void setDDSComment(String comment) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(DDS_COMMENT, comment);
        editor.apply();
    }
}
