/*
 * Holds price values for one product id: the current price and special price, their default
 * counterparts, and an integer saving that starts at 0. All prices are strings that start empty,
 * and nothing here relates the current values to the defaults.
 */
package com.shopping.cliff.pojo;

public class ModelOptionPrice {

    private String productId = "";
    private String productPrice = "";
    /**
     * The field name is capitalised, so its setter assigns it without this; the parameter
     * specialPrice differs from it only in case.
     */
    private String SpecialPrice = "";
    private int saveDiscount = 0;
    private String defaultProductPrice = "";
    private String defaultSpecialPrice = "";

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getSpecialPrice() {
        return SpecialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        SpecialPrice = specialPrice;
    }

    public int getSaveDiscount() {
        return saveDiscount;
    }

    public void setSaveDiscount(int saveDiscount) {
        this.saveDiscount = saveDiscount;
    }

    public String getDefaultProductPrice() {
        return defaultProductPrice;
    }

    public void setDefaultProductPrice(String defaultProductPrice) {
        this.defaultProductPrice = defaultProductPrice;
    }

    public String getDefaultSpecialPrice() {
        return defaultSpecialPrice;
    }

    public void setDefaultSpecialPrice(String defaultSpecialPrice) {
        this.defaultSpecialPrice = defaultSpecialPrice;
    }
}
