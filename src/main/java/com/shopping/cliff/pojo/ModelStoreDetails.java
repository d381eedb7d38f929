/*
 * Gathers app-wide settings: lists of websites, stores and CMS pages, page URLs, theme colours,
 * help contact text, currency defaults, app store links and several on/off switches. Values are
 * set one field at a time through setters, and getters return what was stored; the list getters
 * return the live list. Starting values come from two places. Some fields are initialized where
 * they are declared and others only in the constructor, which runs after the initializers and so
 * decides any field that both assign.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;
import java.util.List;

public class ModelStoreDetails {
    /**
     * The three list fields start as empty lists owned by the instance, and their setters keep the
     * caller's list reference instead of copying it.
     */
    private List<ModelWebsite> websites = new ArrayList<>();

    public List<ModelWebsite> getWebsites() {
        return websites;
    }

    public void setWebsites(List<ModelWebsite> websites) {
        this.websites = websites;
    }

    public ArrayList<ModelStore> getStores() {
        return stores;
    }

    public void setStores(ArrayList<ModelStore> stores) {
        this.stores = stores;
    }

    private ArrayList<ModelStore> stores=new ArrayList<>();

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getFaqsUrl() {
        return faqsUrl;
    }

    public void setFaqsUrl(String faqsUrl) {
        this.faqsUrl = faqsUrl;
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }



    /**
     * These have no initializer, and the constructor sets them to empty strings, so a new instance
     * returns "" rather than null.
     */
    private String privacyUrl;
    private String faqsUrl;
    private String aboutUsUrl;
    /**
     * The declaration leaves this at Java's default false, but the constructor sets it to true, so
     * contact starts enabled.
     */
    private boolean isContactEnable;

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Gets its value only in the constructor, which uses the same colour string for
     * secondaryColor.
     */
    private String themeColor;

    public String getGoogleAnalyticKey() {
        return googleAnalyticKey;
    }

    public void setGoogleAnalyticKey(String googleAnalyticKey) {
        this.googleAnalyticKey = googleAnalyticKey;
    }

    /**
     * Starts empty, and the constructor does not assign it.
     */
    private String googleAnalyticKey = "";
    private ArrayList<ModelCMSPage> cmsPages=new ArrayList<>();

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String currencyCode = "";
    private String currencySign="$";

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public boolean isContactEnable() {
        return isContactEnable;
    }

    public void setContactEnable(boolean contactEnable) {
        isContactEnable = contactEnable;
    }

    public boolean isBYIEnable() {
        return isBYIEnable;
    }

    public void setBYIEnable(boolean BYIEnable) {
        isBYIEnable = BYIEnable;
    }

    public boolean isSiteSecure() {
        return isSiteSecure;
    }

    public void setSiteSecure(boolean siteSecure) {
        isSiteSecure = siteSecure;
    }

    public String getHttpPkgList() {
        return httpPkgList;
    }

    public void setHttpPkgList(String httpPkgList) {
        this.httpPkgList = httpPkgList;
    }

    /**
     * isBYIEnable is not assigned in the constructor and stays false until setBYIEnable is called,
     * while isSiteSecure is set to false there explicitly.
     */
    private boolean isBYIEnable;
    private boolean isSiteSecure;

    public boolean isBarcodeShow() {
        return isBarcodeShow;
    }

    public void setBarcodeShow(boolean barcodeShow) {
        isBarcodeShow = barcodeShow;
    }

    /**
     * Both have initializers, and the constructor assigns the same values again ("" and true).
     */
    private String httpPkgList = "";
    private boolean isBarcodeShow = true;


    /**
     * Runs after all field initializers. For helpToll, helpEmail, helpAddress, currencySign,
     * httpPkgList and isBarcodeShow it repeats their declared values. For themeColor,
     * secondaryColor, the button and background colours, the three app URLs and hasDDSAddon it
     * supplies their only starting values.
     */
    public ModelStoreDetails() {
        this.isContactEnable = true;
        this.themeColor = "#0c155c";
        this.secondaryColor = "#0c155c";
        // Button text and background colours start as empty strings, while the two theme colours
        // get a fixed value.
        this.buttonTextColor = "";
        this.backgroundColor = "";
        this.hasDDSAddon = false;
        this.inAppUpdateURL = "";
        this.playStoreURL = "";
        this.appStoreURL = "";
        this.isSiteSecure = false;
        this.httpPkgList = "";
        this.isBarcodeShow = true;
        this.currencySign = "$";
        this.helpAddress = "";
        this.helpEmail = "";
        this.helpToll = "";
        this.faqsUrl = "";
        this.aboutUsUrl = "";
        this.privacyUrl = "";
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    private String secondaryColor;

    public String getAppStoreURL() {
        return appStoreURL;
    }

    public void setAppStoreURL(String appStoreURL) {
        this.appStoreURL = appStoreURL;
    }

    private String appStoreURL;

    public String getPlayStoreURL() {
        return playStoreURL;
    }

    public void setPlayStoreURL(String playStoreURL) {
        this.playStoreURL = playStoreURL;
    }

    private String playStoreURL;

    public String getInAppUpdateURL() {
        return inAppUpdateURL;
    }

    public void setInAppUpdateURL(String inAppUpdateURL) {
        this.inAppUpdateURL = inAppUpdateURL;
    }

    private String inAppUpdateURL;

    //Help Info
    public String getHelpToll() {
        return helpToll;
    }

    public void setHelpToll(String helpToll) {
        this.helpToll = helpToll;
    }

    public String getHelpEmail() {
        return helpEmail;
    }

    public void setHelpEmail(String helpEmail) {
        this.helpEmail = helpEmail;
    }

    public String getHelpAddress() {
        return helpAddress;
    }

    public void setHelpAddress(String helpAddress) {
        this.helpAddress = helpAddress;
    }

    private String helpToll="";

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    private String buttonTextColor;
    private String backgroundColor;

    public ArrayList<ModelCMSPage> getCmsPages() {
        return cmsPages;
    }

    public void setCmsPages(ArrayList<ModelCMSPage> cmsPages) {
        this.cmsPages = cmsPages;
    }

    private String helpEmail="";
    private String helpAddress="";

    /**
     * The getter uses a "has" prefix, so JavaBeans introspection, which looks for "get" and "is",
     * sees only a write-only DDSAddon property.
     */
    public boolean hasDDSAddon() {
        return hasDDSAddon;
    }

    public void setDDSAddon(boolean DDSAddon) {
        hasDDSAddon = DDSAddon;
    }

    /**
     * Has no initializer, so its starting false comes from the constructor.
     */
    private boolean hasDDSAddon;




}
