/*
 * Describes one store entry: ids, name, language and currency settings, a list of allowed
 * currencies, a base URL, and flags and labels for wish lists, DDS, zip-code checks and estimated
 * times. The constructor and the field initializers together give every text field a value, so a
 * new instance has no null strings. ModelStoreDetails keeps these in a list next to its
 * ModelWebsite entries, and both types carry a websiteId field.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelStore {
    private String websiteId;
    private String currencyCode;
    private String languageCode;
    private String storeName;
    private String storeId;
    private String currencySign;

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this store's allowed
     * currencies.
     */
    public ArrayList<ModelAllowedCurrency> getAllowedCurrencies() {
        return allowedCurrencies;
    }

    /**
     * Keeps the caller's list reference instead of copying it, and passing null replaces the empty
     * default with null.
     */
    public void setAllowedCurrencies(ArrayList<ModelAllowedCurrency> allowedCurrencies) {
        this.allowedCurrencies = allowedCurrencies;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's assignments to
     * these two are the values that stick; both are false either way.
     */
    private boolean isSelected = false;
    private boolean isDefault = false;

    private boolean isWishListEnabled;
    private String baseStoreURL;

    /**
     * Sets empty ids, names and codes, "$" as the currency sign, wish lists on and a fixed base
     * URL. The DDS, zip-code, estimated-time and product-detail settings keep their declared
     * values, which are all false or empty.
     */
    public ModelStore() {
        this.websiteId = "";
        this.currencyCode = "";
        this.languageCode = "";
        this.storeName = "";
        this.storeId = "";
        this.currencySign = "$";
        this.isSelected = false;
        this.isDefault = false;
        // The only flag in this class that starts true.
        this.isWishListEnabled=true;
        this.baseStoreURL="https://shop.example/magemobcart/";

    }

    /**
     * Initialized where it is declared and not touched by the constructor, so each instance starts
     * with its own empty list.
     */
    private ArrayList<ModelAllowedCurrency> allowedCurrencies=new ArrayList<>();

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public void setWebsiteId(String websiteId) {
        this.websiteId = websiteId;
    }

    public boolean isWishListEnabled() {
        return isWishListEnabled;
    }

    public void setWishListEnabled(boolean wishListEnabled) {
        isWishListEnabled = wishListEnabled;
    }

    public String getBaseStoreURL() {
        return baseStoreURL;
    }

    public void setBaseStoreURL(String baseStoreURL) {
        this.baseStoreURL = baseStoreURL;
    }

    public boolean isDDSEnabled() {
        return isDDSEnabled;
    }

    public void setDDSEnabled(boolean DDSEnabled) {
        isDDSEnabled = DDSEnabled;
    }

    public boolean isDisplayAtProductDetail() {
        return isDisplayAtProductDetail;
    }

    public void setDisplayAtProductDetail(boolean displayAtProductDetail) {
        isDisplayAtProductDetail = displayAtProductDetail;
    }

    private boolean isDisplayAtProductDetail=false;

    public boolean isZipCodeEnabled() {
        return isZipCodeEnabled;
    }

    public void setZipCodeEnabled(boolean zipCodeEnabled) {
        isZipCodeEnabled = zipCodeEnabled;
    }

    public boolean isShowEstimatedTime() {
        return isShowEstimatedTime;
    }

    public void setShowEstimatedTime(boolean showEstimatedTime) {
        isShowEstimatedTime = showEstimatedTime;
    }

    private boolean isDDSEnabled=false;

    public String getZipCheckLabel() {
        return zipCheckLabel;
    }

    public void setZipCheckLabel(String zipCheckLabel) {
        this.zipCheckLabel = zipCheckLabel;
    }

    public String getZipCheckButtonText() {
        return zipCheckButtonText;
    }

    public void setZipCheckButtonText(String zipCheckButtonText) {
        this.zipCheckButtonText = zipCheckButtonText;
    }

    /**
     * Starts empty and is only stored and returned here.
     */
    public String getZipEstimatedTimeFormat() {
        return zipEstimatedTimeFormat;
    }

    public void setZipEstimatedTimeFormat(String zipEstimatedTimeFormat) {
        this.zipEstimatedTimeFormat = zipEstimatedTimeFormat;
    }

    private boolean isShowEstimatedTime=false;
    private boolean isZipCodeEnabled=false;
    private String zipEstimatedTimeFormat="";
    private String zipCheckButtonText="";
    private String zipCheckLabel="";
}
