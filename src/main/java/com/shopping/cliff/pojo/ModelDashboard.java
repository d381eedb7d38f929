/*
 * Gathers data for a dashboard: category block lists, featured category blocks, product lists,
 * grid and banner products, component data, colours, a cart count, a notification flag and a
 * status with message. Three pairs of list fields each start with one shared instance. Until a
 * setter replaces one side of a pair, an item added through either getter shows up in both. Only
 * setCartCount changes its input; every other accessor reads or writes one field.
 */
package com.shopping.cliff.pojo;

import java.util.ArrayList;

public class ModelDashboard {

    // banners and offers start out as one shared list
    private ArrayList<ModelCategoryBlocks> banners = offers = new ArrayList<>();
    /**
     * Has no initialiser, so it keeps the list assigned on the banners line above; adding an
     * initialiser here would overwrite it and split the pair.
     */
    private ArrayList<ModelCategoryBlocks> offers;
    private ArrayList<ModelFCB> ftCategoryBlocks = new ArrayList<>();
    // bestSellers and newArrivals start out as one shared list
    private ArrayList<ModelProducts> bestSellers = newArrivals = new ArrayList<>();
    /**
     * Same pattern: with no initialiser, it keeps the list assigned while bestSellers is
     * initialised.
     */
    private ArrayList<ModelProducts> newArrivals;
    /**
     * Both colours share the same default string, so secondaryColor equals themeColor until one of
     * them is set.
     */
    private String themeColor = "#0c155c";
    private String secondaryColor = "#0c155c";
    /**
     * The cart count is held as a String starting at "0", unlike the int count in ModelCart.
     */
    private String cartCount = "0";
    private boolean hasNewNotification = false;
    private String backgroundColor = "";
    private String buttonTextColor = "";
    private ArrayList<ModelComponentData> componentDataAl = new ArrayList<>();

    // gridProducts and phs start out as one shared list
    private ArrayList<ModelGridProduct> gridProducts = phs = new ArrayList<>();
    /**
     * Has no initialiser, so it keeps the list created on the gridProducts line.
     */
    private ArrayList<ModelGridProduct> phs;
    private ArrayList<ModelBannerProduct> bannerProductsAl = new ArrayList<>();

    private String msg = "";
    private boolean status = false;

    public ArrayList<ModelCategoryBlocks> getBanners() {
        return banners;
    }

    /**
     * Replacing banners detaches it from offers; from then on, the two fields hold separate lists.
     */
    public void setBanners(ArrayList<ModelCategoryBlocks> banners) {
        this.banners = banners;
    }

    public ArrayList<ModelCategoryBlocks> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<ModelCategoryBlocks> offers) {
        this.offers = offers;
    }

    public ArrayList<ModelFCB> getFtCategoryBlocks() {
        return ftCategoryBlocks;
    }

    public void setFtCategoryBlocks(ArrayList<ModelFCB> ftCategoryBlocks) {
        this.ftCategoryBlocks = ftCategoryBlocks;
    }

    public ArrayList<ModelProducts> getBestSellers() {
        return bestSellers;
    }

    public void setBestSellers(ArrayList<ModelProducts> bestSellers) {
        this.bestSellers = bestSellers;
    }

    public ArrayList<ModelProducts> getNewArrivals() {
        return newArrivals;
    }

    public void setNewArrivals(ArrayList<ModelProducts> newArrivals) {
        this.newArrivals = newArrivals;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getCartCount() {
        return cartCount;
    }

    public void setCartCount(String cartCount) {
        // An empty argument is stored as "0", so after setCartCount("") getCartCount() returns
        // "0"; a null argument throws NullPointerException from isEmpty.
        if(cartCount.isEmpty())
            cartCount = "0";

        this.cartCount = cartCount;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    /**
     * The getter has no is or get prefix; it returns hasNewNotification, which is false by
     * default.
     */
    public boolean hasNewNotification() {
        return hasNewNotification;
    }

    public void setHasNewNotification(boolean hasNewNotification) {
        this.hasNewNotification = hasNewNotification;
    }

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

    public ArrayList<ModelComponentData> getComponentDataAl() {
        return componentDataAl;
    }

    public void setComponentDataAl(ArrayList<ModelComponentData> componentDataAl) {
        this.componentDataAl = componentDataAl;
    }

    public ArrayList<ModelGridProduct> getGridProducts() {
        return gridProducts;
    }

    public void setGridProducts(ArrayList<ModelGridProduct> gridProducts) {
        this.gridProducts = gridProducts;
    }

    public ArrayList<ModelGridProduct> getPhs() {
        return phs;
    }

    public void setPhs(ArrayList<ModelGridProduct> phs) {
        this.phs = phs;
    }

    public ArrayList<ModelBannerProduct> getBannerProductsAl() {
        return bannerProductsAl;
    }

    public void setBannerProductsAl(ArrayList<ModelBannerProduct> bannerProductsAl) {
        this.bannerProductsAl = bannerProductsAl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
