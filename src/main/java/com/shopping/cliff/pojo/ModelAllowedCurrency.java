/*
 * Holds one currency option, with its code, label and symbol, plus a selected flag; all strings
 * start empty.
 */
package com.shopping.cliff.pojo;

public class ModelAllowedCurrency {

    private String currencyCode = "";
    private String currencyLabel = "";
    private String currencySymbol = "";
    /**
     * The flag is per item, and nothing here clears it on other instances, so keeping a single
     * selection across a list is up to the caller.
     */
    private boolean isSelected = false;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyLabel() {
        return currencyLabel;
    }

    public void setCurrencyLabel(String currencyLabel) {
        this.currencyLabel = currencyLabel;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
